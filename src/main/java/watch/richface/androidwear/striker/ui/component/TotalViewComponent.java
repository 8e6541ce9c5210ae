/*
 * Each draw rebuilds its text from ConfigData: getTotals picks the day count from viewOption, sums
 * the newest summaries and formats a title line plus one line per total. drawInteractiveMode then
 * stacks the lines as one block, with the title in its own paint. Nothing is drawn in ambient
 * mode.
 */
package watch.richface.androidwear.striker.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import watch.richface.androidwear.striker.R;
import watch.richface.androidwear.striker.model.Position;
import watch.richface.androidwear.striker.model.WatchModel;
import watch.richface.androidwear.striker.ui.component.base.BaseComponent;
import watch.richface.shared.fit.ActivitiesData;
import watch.richface.shared.fit.DailyFitnessDataSummary;
import watch.richface.shared.fit.DistanceUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.DistanceUnit;
import watch.richface.shared.settings.enums.PresetColor;
import watch.richface.shared.time.TimeUtil;

/**
 * Shows the fit totals of the newest day (TODAY_VIEW), 7 days (WEEK_VIEW) or 30 days
 * (MONTH_VIEW): steps, calories, distance in the configured unit, and walking, running and biking
 * minutes.
 */
public class TotalViewComponent extends BaseComponent {

    /**
     * Spacing between lines, passed as is to drawTextInCenterHorizontal.
     */
    private static final float LINE_HEIGHT = 34f;

    private Paint titlePaint;
    private Paint textPaint;

    public TotalViewComponent(Context context) {
        super(context);
    }

    @Override
    public void initComponent(Position position) {
        titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        titlePaint.setTypeface(WatchModel.get().getSecondaryTypeface());
        titlePaint.setTextSize(getScaledSize(34));
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTypeface(WatchModel.get().getPrimaryTypeface());
        textPaint.setTextSize(getScaledSize(26));
        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... args) {
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... args) {
        List<String> lines = getTotals();
        // Starts half a block above the middle: 7 lines give -119, the title sits there and line i
        // at -119 + 34i + 10, so the last one is at 95.
        float y = -LINE_HEIGHT * lines.size() / 2f;
        drawTextInCenterHorizontal(canvas, titlePaint, lines.get(0), 0, y);
        for (int i = 1; i < lines.size(); i++) {
            // The extra 10 separates the body lines from the title.
            drawTextInCenterHorizontal(canvas, textPaint, lines.get(i), 0, y + LINE_HEIGHT * i + 10);
        }
    }

    /**
     * The view's name, then a line a total.
     */
    private List<String> getTotals() {
        int days;
        int titleId;
        // Any other option, TODAY_VIEW included, counts one day.
        switch (ConfigData.get().viewOption) {
            case WEEK_VIEW:
                days = 7;
                titleId = R.string.title_week;
                break;
            case MONTH_VIEW:
                days = 30;
                titleId = R.string.title_month;
                break;
            default:
                days = 1;
                titleId = R.string.title_today;
        }

        List<DailyFitnessDataSummary> newest = new ArrayList<>();
        // With no summary the list stays empty and every total is zero.
        if (ConfigData.get().fitnessDataSummary != null) {
            newest.addAll(ConfigData.get().fitnessDataSummary.getDataSummaries());
            // Sorting a copy newest first lets the sublist take the latest days without reordering
            // the shared list.
            newest.sort((a, b) -> Long.compare(b.getStartTime(), a.getStartTime()));
        }
        long steps = 0;
        float calories = 0, metres = 0, walking = 0, running = 0, biking = 0;
        // Fewer days than asked are summed as they are: a 30-day view with 12 summaries sums 12.
        for (DailyFitnessDataSummary day : newest.subList(0, Math.min(days, newest.size()))) {
            // A day without steps, calories or distance adds 0 for that total.
            steps += day.getSteps() != null ? day.getSteps().getStepsCount() : 0;
            calories += day.getCalories() != null ? day.getCalories().getCalories() : 0;
            metres += day.getDistance() != null ? day.getDistance().getDistance() : 0;
            for (ActivitiesData activity : day.getActivities()) {
                // Activity types other than these three are ignored.
                switch (activity.getType()) {
                    case "walking": walking += activity.getValue(); break;
                    case "running": running += activity.getValue(); break;
                    case "biking": biking += activity.getValue(); break;
                }
            }
        }
        // Any distance unit other than KM is shown in miles.
        boolean isKm = DistanceUnit.KM.toString().equals(ConfigData.get().distanceUnit);

        List<String> lines = new ArrayList<>();
        lines.add(context.getString(titleId));
        lines.add(context.getString(R.string.title_steps) + " " + steps);
        lines.add(context.getString(R.string.title_calories) + " " + Math.round(calories));
        // Two decimals in the default locale, so some locales show a comma as the separator.
        lines.add(context.getString(R.string.title_distance) + " " + String.format(Locale.getDefault(), "%.2f %s",
                isKm ? DistanceUtil.convertDistanceInKm(metres) : DistanceUtil.convertDistanceInMiles(metres), isKm ? "km" : "mi"));
        // The cast drops the fraction of each summed activity value before formatting.
        lines.add(context.getString(R.string.title_walking) + " " + TimeUtil.formatTimeUnit((long) walking));
        lines.add(context.getString(R.string.title_running) + " " + TimeUtil.formatTimeUnit((long) running));
        lines.add(context.getString(R.string.title_biking) + " " + TimeUtil.formatTimeUnit((long) biking));
        return lines;
    }

    @Override
    public void onColorChange(boolean ambient) {
        super.onColorChange(ambient);
        PresetColor presetColor = getPresetColor(ambient);
        // The title takes the second text colour and the body lines the first.
        titlePaint.setColor(presetColor.getTextColor2());
        textPaint.setColor(presetColor.getTextColor());
    }
}
