/*
 * Builds its bars from ConfigData's weather data when initialised and again on each onUpdate, then
 * draws either the chart or a centred message. Paints and the chart are created in initComponent,
 * which must run before onColorChange or reloadData can use them.
 */
package watch.richface.androidwear.striker.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.SparseArray;

import java.util.Calendar;
import java.util.List;

import watch.richface.androidwear.striker.R;
import watch.richface.androidwear.striker.model.Position;
import watch.richface.androidwear.striker.model.WatchModel;
import watch.richface.androidwear.striker.ui.component.base.BaseComponent;
import watch.richface.androidwear.striker.util.BarData;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.PresetColor;
import watch.richface.shared.settings.enums.WeatherUnit;
import watch.richface.shared.time.TimeUtil;
import watch.richface.shared.weather.model.CurrentWeatherData;

/**
 * Shows the weather forecast as a bar chart, one bar a day with its temperature in the configured
 * unit, or a message when there is no forecast.
 */
public class ForecastChartComponent extends BaseComponent {

    private Paint noValuePaint;
    private String noValueText;
    private BarChartView barChartView;
    /**
     * Bars keyed by forecast index 0 to n-1, cleared on each reload, so they never keep days from
     * an older forecast.
     */
    private final SparseArray<BarData> data = new SparseArray<>();

    public ForecastChartComponent(Context context) {
        super(context);
    }

    @Override
    public void initComponent(Position position) {
        noValueText = context.getString(R.string.no_forecast);
        noValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        noValuePaint.setTextSize(getScaledSize(38));
        noValuePaint.setTypeface(WatchModel.get().getPrimaryTypeface());
        barChartView = new BarChartView(false);
        // Runs only after the paint and chart exist, because onColorChange sets colours on both.
        onColorChange(false);
        reloadData();
    }

    /**
     * Builds the bars from the current forecast.
     */
    public void reloadData() {
        data.clear();
        CurrentWeatherData weather = ConfigData.get().currentWeatherData;
        // The configured unit is written into the shared weather data before toUnit runs below.
        weather.unit = ConfigData.get().weatherUnit;
        String unitCode = WeatherUnit.getUnitTimeByName(weather.unit).getShortCode();
        List<CurrentWeatherData.Forecast> forecast = weather.getForecast();
        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < forecast.size(); i++) {
            float temp = weather.toUnit(forecast.get(i).getTemp());
            // The label is rounded: 21.6 becomes "22" plus the unit code; one Calendar is reused
            // for every day name.
            data.put(i, new BarData(temp, Math.round(temp) + unitCode, i, TimeUtil.getWeekName(forecast.get(i).getTime(), calendar), ""));
        }
        barChartView.init(data, context.getString(R.string.title_forecast));
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... args) {
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... args) {
        if (data.size() == 0) {
            // Centres the message by moving left half its width from the screen centre.
            canvas.drawText(noValueText, WatchModel.get().getCenterX() - getHalfTextLength(noValuePaint, noValueText),
                    WatchModel.get().getCenterY(), noValuePaint);
        } else {
            barChartView.onDraw(canvas);
        }
    }

    @Override
    public void onColorChange(boolean ambient) {
        super.onColorChange(ambient);
        PresetColor presetColor = getPresetColor(ambient);
        noValuePaint.setColor(presetColor.getTextColor());
        barChartView.setColor(presetColor.getTextColor2());
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
        reloadData();
    }
}
