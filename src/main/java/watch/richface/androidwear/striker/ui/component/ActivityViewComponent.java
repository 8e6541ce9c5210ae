/*
 * Shows the fitness summary held in ConfigData as a bar chart of one metric per day, or a centered
 * "No activities" message when the summary lacks data for the selected view option. onUpdate calls
 * reloadData, which picks a title and then calls initBarChartData. initBarChartData chooses one of
 * the per-metric builders and hands the array it returns to the BarChartView. Each builder keys
 * its bars 0, 1, 2… in summary order, which the chart's get(i) loop needs. initComponent must run
 * before onColorChange or reloadData, since both use the paint and chart it creates.
 */
package watch.richface.androidwear.striker.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.SparseArray;

import java.util.Calendar;

import watch.richface.androidwear.striker.R;
import watch.richface.androidwear.striker.model.Position;
import watch.richface.androidwear.striker.model.WatchModel;
import watch.richface.androidwear.striker.ui.component.base.BaseComponent;
import watch.richface.androidwear.striker.util.BarData;
import watch.richface.shared.fit.ActivitiesData;
import watch.richface.shared.fit.DailyFitnessDataSummary;
import watch.richface.shared.fit.DistanceUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.DistanceUnit;
import watch.richface.shared.settings.enums.PresetColor;
import watch.richface.shared.time.TimeUtil;

public class ActivityViewComponent extends BaseComponent {

    private Paint noValuePaint;
    private String title;

    private StringBuilder noValueText = new StringBuilder("No activities");
    /**
     * Reused buffer that every builder clears. The steps, calories and activity builders refill it
     * and return this same object, so the array the chart holds changes whenever one of them runs.
     */
    SparseArray<BarData> data = new SparseArray<BarData>();

    private BarChartView mBarChartView;

    public ActivityViewComponent(Context context) {
        super(context);
    }

    @Override
    public void initComponent(Position position) {
        noValuePaint = new Paint();
        noValuePaint.setAntiAlias(true);
        // The size is a design value times the model scale, e.g. 38 × 1.5 = 57 px at scale 1.5.
        noValuePaint.setTextSize(38 * WatchModel.get().getScale());
        noValuePaint.setTypeface(WatchModel.get().getPrimaryTypeface());
        noValuePaint.setColor(Color.WHITE);

        // Created before the onColorChange call below, which sets its color. initBarChartData
        // replaces the decimal flag for each metric.
        mBarChartView = new BarChartView(true);

        onColorChange(false);
    }

    @Override
    public void drawInteractiveMode(Canvas canvas, Object... objects) {
        if (!hasActivities()) {
            canvas.save();
            // Shifting left by half the text width centers the text on the watch's center x
            // instead of starting it there.
            canvas.translate(-getHalfTextLength(noValuePaint, noValueText.toString()), 0);

            canvas.drawText(noValueText.toString(),
                    WatchModel.get().getCenterX(),
                    WatchModel.get().getCenterY(),
                    noValuePaint);
            canvas.restore();
        } else {
            mBarChartView.onDraw(canvas);
        }
    }

    /**
     * True only when a summary exists and holds data of the kind the current view option shows.
     * Any other option, such as the clock view, yields false, so the placeholder text is drawn
     * instead of the chart.
     */
    private boolean hasActivities() {
        switch (ConfigData.get().viewOption) {
            case STEPS:
                return !(ConfigData.get().fitnessDataSummary == null || !ConfigData.get().fitnessDataSummary.hasSteps());
            case CALORIES:
                return !(ConfigData.get().fitnessDataSummary == null || !ConfigData.get().fitnessDataSummary.hasCalories());
            case DISTANCE:
                return !(ConfigData.get().fitnessDataSummary == null || !ConfigData.get().fitnessDataSummary.hasDistances());

            case ACTIVITY_WALKING:
                return !(ConfigData.get().fitnessDataSummary == null || !ConfigData.get().fitnessDataSummary.hasActivity("walking"));
            case ACTIVITY_RUNNING:
                return !(ConfigData.get().fitnessDataSummary == null || !ConfigData.get().fitnessDataSummary.hasActivity("running"));
            case ACTIVITY_BIKING:
                return !(ConfigData.get().fitnessDataSummary == null || !ConfigData.get().fitnessDataSummary.hasActivity("biking"));

        }

        return false;
    }

    /**
     * Decimals are on only for distance, whose converted values are fractional; steps, calories
     * and activity durations print as whole numbers.
     */
    private void initBarChartData() {
        SparseArray<BarData> data = null;
        switch (ConfigData.get().viewOption) {
            case STEPS:
                data = getStepsData();
                mBarChartView.setUseDecimals(false);
                break;
            case CALORIES:
                data = getCaloriesData();
                mBarChartView.setUseDecimals(false);
                break;
            case DISTANCE:
                data = getDistanceData();
                mBarChartView.setUseDecimals(true);
                break;
            case ACTIVITY_WALKING:
                data = getActivityWalkingData();
                mBarChartView.setUseDecimals(false);
                break;
            case ACTIVITY_RUNNING:
                data = getActivityRunningData();
                mBarChartView.setUseDecimals(false);
                break;
            case ACTIVITY_BIKING:
                data = getActivityBikingData();
                mBarChartView.setUseDecimals(false);
                break;
        }

        // The chart keeps this array itself rather than a copy, so a later builder run that clears
        // the shared data field also changes what it draws.
        mBarChartView.init(data, title);
        PresetColor presetColor = getPresetColor(false);
        mBarChartView.setColor(presetColor.getTextColor());
    }

    /**
     * Sets the title for the current view option and then rebuilds the chart data. onUpdate calls
     * it, so the chart follows ConfigData at each update.
     */
    public void reloadData() {
        switch (ConfigData.get().viewOption) {
            case STEPS:
                title = context.getString(R.string.title_steps);
                break;
            case CALORIES:
                title = context.getString(R.string.title_calories);
                break;
            case DISTANCE:
                title = context.getString(R.string.title_distance);
                break;
            case ACTIVITY_WALKING:
                title = context.getString(R.string.title_walking);
                break;
            case ACTIVITY_RUNNING:
                title = context.getString(R.string.title_running);
                break;
            case ACTIVITY_BIKING:
                title = context.getString(R.string.title_biking);
                break;
        }

        mBarChartView.setTitle(title);

        initBarChartData();
    }

    @Override
    public void drawAmbientMode(Canvas canvas, Object... objects) {

    }

    @Override
    public void onColorChange(boolean fullAmbient) {
        super.onColorChange(fullAmbient);
        PresetColor presetColor = getPresetColor(fullAmbient);

        // The placeholder uses the primary text color and the chart the secondary one. Both
        // objects must already exist, which is why initComponent calls this last.
        noValuePaint.setColor(presetColor.getTextColor());
        mBarChartView.setColor(presetColor.getTextColor2());
    }

    @Override
    public void onUpdate() {
        super.onUpdate();

        reloadData();

        // The color is set again after reloadData because initBarChartData leaves the chart in the
        // primary text color.
        PresetColor presetColor = getPresetColor(false);
        mBarChartView.setColor(presetColor.getTextColor2());
    }

    private SparseArray<BarData> getActivityBikingData() {
        return getActivityData("biking");
    }

    private SparseArray<BarData> getActivityRunningData() {
        return getActivityData("running");
    }

    private SparseArray<BarData> getActivityWalkingData() {
        return getActivityData("walking");
    }

    /**
     * Each day's value is the value of the last matching activity in that day's list. Days without
     * the type get 0 and a null formatted value, so the chart prints the plain number for them.
     * The value is cast to long before formatting, which drops any fraction.
     */
    private SparseArray<BarData> getActivityData(String type) {
        data.clear();

        if (ConfigData.get().fitnessDataSummary == null || !ConfigData.get().fitnessDataSummary.hasActivity(type)) {
            return data;
        }

        int index = 0;
        // One Calendar serves as the reference for getWeekName on every day.
        Calendar date = Calendar.getInstance();
        for (DailyFitnessDataSummary summary : ConfigData.get().fitnessDataSummary.getDataSummaries()) {
            String xDay = TimeUtil.getWeekName(summary.getStartTime(), date);
            float yValue = 0;
            String formattedValue = null;
            for (ActivitiesData activity : summary.getActivities()) {
                if (activity.getType().equals(type)) {
                    yValue = activity.getValue();
                    formattedValue = TimeUtil.formatTimeUnit((long) yValue);
                }
            }
            BarData barData = new BarData(yValue, formattedValue, index, xDay, "");
            // Keys run 0, 1, 2… in summary order. BarChartView reads bars with get(i) for each i
            // below size, so the keys must stay contiguous from 0.
            data.put(index, barData);
            index ++;
        }

        return data;
    }

    private SparseArray<BarData> getStepsData() {
        data.clear();

        if (ConfigData.get().fitnessDataSummary == null || !ConfigData.get().fitnessDataSummary.hasSteps()) {
            return data;
        }

        int index = 0;
        for (DailyFitnessDataSummary summary : ConfigData.get().fitnessDataSummary.getDataSummaries()) {
            String xDay = TimeUtil.getWeekName(summary.getStartTime(), Calendar.getInstance());
            // A day without a steps record plots as 0 rather than being skipped, keeping one bar
            // per summary.
            int yValue = summary.getSteps() != null ? summary.getSteps().getStepsCount() : 0;
            BarData barData = new BarData(yValue, null, index, xDay, "");
            data.put(index, barData);
            index ++;
        }

        return data;
    }

    private SparseArray<BarData> getCaloriesData() {
        data.clear();

        if (ConfigData.get().fitnessDataSummary == null || !ConfigData.get().fitnessDataSummary.hasCalories()) {
            return data;
        }

        int index = 0;
        for (DailyFitnessDataSummary summary: ConfigData.get().fitnessDataSummary.getDataSummaries()) {
            String xDay = TimeUtil.getWeekName(summary.getStartTime(), Calendar.getInstance());
            // A missing calories record likewise becomes a 0 bar.
            float yValue = summary.getCalories() != null ? summary.getCalories().getCalories() : 0;
            BarData barData = new BarData(yValue, null, index, xDay, "");
            data.put(index, barData);
            index ++;
        }

        return data;
    }

    private SparseArray<BarData> getDistanceData() {
        data.clear();

        if (ConfigData.get().fitnessDataSummary == null || !ConfigData.get().fitnessDataSummary.hasDistances()) {
            return data;
        }

        // Unlike the other builders, this one fills a new array, leaving the shared data field
        // cleared and empty.
        SparseArray<BarData> result = new SparseArray<>();
        int index = 0;
        Calendar date = Calendar.getInstance();
        // Any unit setting other than the KM name is treated as miles.
        boolean isKm = ConfigData.get().distanceUnit.equals(DistanceUnit.KM.toString());
        mBarChartView.setTitle("Distance in " + (isKm ? "km" : "miles"));

        for (DailyFitnessDataSummary summary : ConfigData.get().fitnessDataSummary.getDataSummaries()) {
            String xDay = TimeUtil.getWeekName(summary.getStartTime(), date);
            float value = summary.getDistance() != null ? summary.getDistance().getDistance() : 0;

            // The raw distance from the summary is converted to the chosen unit by DistanceUtil.
            float yValue = isKm ? DistanceUtil.convertDistanceInKm(value) : DistanceUtil.convertDistanceInMiles(value);

            result.put(index, new BarData(yValue, null, index, xDay, ""));
            index ++;
        }

        return result;
    }
}
