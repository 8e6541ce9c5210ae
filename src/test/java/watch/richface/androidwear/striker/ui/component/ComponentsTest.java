/*
 * Robolectric tests for the watch-face drawing components. They cover the complication slot that
 * picks a component from a stored type name, the activity and forecast charts, the day, week and
 * month totals, and the colour palette with the background it paints. Each test puts input into
 * the shared ConfigData singleton, either directly or through ConstantsDataUtil. It then calls
 * initComponent, reloadData or draw and reads back the text the shadow canvas recorded. setUp
 * resets screen size, time, the image and position helpers and the ConfigData fields that tests
 * change, because that singleton outlives each test.
 */
package watch.richface.androidwear.striker.ui.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.wearable.DataMap;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import watch.richface.androidwear.striker.model.WatchModel;
import watch.richface.androidwear.striker.ui.component.base.Component;
import watch.richface.androidwear.striker.ui.component.complication.*;
import watch.richface.androidwear.striker.util.ColorPalletUtil;
import watch.richface.androidwear.striker.util.ImageUtil;
import watch.richface.androidwear.striker.util.PositionUtil;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.ConstantsDataUtil;
import watch.richface.shared.settings.constants.ColorConstants;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.ComplicationType;
import watch.richface.shared.settings.enums.PresetColor;
import watch.richface.shared.settings.enums.WatchOption;
import watch.richface.shared.weather.model.CurrentWeatherData;

@RunWith(RobolectricTestRunner.class)
public class ComponentsTest {

    /**
     * One day in milliseconds, used to space the fit summaries and forecast entries.
     */
    private static final long DAY = 86400000L;

    private final Context context = ApplicationProvider.getApplicationContext();
    private final ConfigData data = ConfigData.get();

    @Before
    public void setUp() {
        // The screen size matches the 480 by 480 bitmaps the tests draw into.
        WatchModel.get().setScreenSize(480, 480);
        WatchModel.get().setTime(System.currentTimeMillis());
        ImageUtil.get().init(context);
        PositionUtil.getInstance().init(context);
        data.viewOption = WatchOption.CLOCK;
        // Clearing the fit summary and replacing the weather object stops data from an earlier
        // test from reaching charts that should draw their empty text.
        data.fitnessDataSummary = null;
        data.currentWeatherData = new CurrentWeatherData();
        data.fullAmbient = false;
        data.backgroundColor = 0;
    }

    private static Canvas canvas() {
        return new Canvas(Bitmap.createBitmap(480, 480, Bitmap.Config.ARGB_8888));
    }

    private static List<String> texts(Canvas canvas) {
        List<String> texts = new ArrayList<>();
        // Robolectric's shadow canvas records every drawText call in order, so tests can check
        // both the strings and how many were drawn.
        for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) {
            texts.add(shadowOf(canvas).getDrawnTextEvent(i).text);
        }
        return texts;
    }

    /**
     * Draws in interactive mode (false) onto a fresh canvas, so only this call's text is returned.
     */
    private List<String> draw(Component component) {
        Canvas canvas = canvas();
        component.draw(canvas, false);
        return texts(canvas);
    }

    /**
     * Ten days of fit data, newest last; day i has 1000 * (i + 1) steps, 500 * (i + 1) metres
     * and i + 1 walking minutes, and the newest one 30 running minutes.
     */
    private void receiveFitData() {
        long now = System.currentTimeMillis();
        StringBuilder json = new StringBuilder("{\"dataSummaries\":[");
        // Entry i starts (9 - i) days ago, so i = 9 is the newest, stamped now. Only that entry
        // adds a running activity of 30 minutes.
        for (int i = 0; i < 10; i++) {
            json.append(i > 0 ? "," : "").append("{\"startTime\":").append(now - (9 - i) * DAY)
                    .append(",\"steps\":{\"stepsCount\":").append(1000 * (i + 1))
                    .append("},\"distance\":{\"distance\":").append(500 * (i + 1))
                    .append("},\"activities\":[{\"type\":\"walking\",\"value\":").append(i + 1).append("}")
                    .append(i == 9 ? ",{\"type\":\"running\",\"value\":30}" : "").append("]}");
        }
        DataMap dataMap = new DataMap();
        dataMap.putString("GOOGLE_FIT_DATA", json.append("]}").toString());
        // ConstantsDataUtil is expected to parse this JSON into ConfigData's fit summary, where
        // the components read it.
        ConstantsDataUtil.setFitData(dataMap);
    }

    @Test
    public void eachStoredTypeGivesItsComponentAndAChangedSettingSwapsIt() {
        // Types missing from this map, such as EXTERNAL, are expected to select no component at
        // all.
        Map<ComplicationType, Class<?>> expected = new EnumMap<>(ComplicationType.class);
        expected.put(ComplicationType.WEATHER, FreeWeatherComponent.class);
        expected.put(ComplicationType.COFFEE_COUNTER, CoffeeCounterComponent.class);
        expected.put(ComplicationType.WATER_COUNTER, WaterCounterComponent.class);
        expected.put(ComplicationType.BUILT_IN_STEPS, BuiltInStepsComponent.class);
        expected.put(ComplicationType.WATCH_BATTERY, WatchBatteryComponent.class);
        expected.put(ComplicationType.PHONE_BATTERY, PhoneBatteryComponent.class);
        expected.put(ComplicationType.WATCH_AND_PHONE_BATTERY, WatchAndPhoneBatteryComponent.class);
        expected.put(ComplicationType.FIT_STEPS, StepsComponent.class);
        expected.put(ComplicationType.FIT_DISTANCE, DistanceComponent.class);
        expected.put(ComplicationType.FIT_CALORIES, CaloriesComponent.class);
        expected.put(ComplicationType.FIT_WALKING, WalkingComponent.class);
        expected.put(ComplicationType.FIT_RUNNING, RunningComponent.class);
        expected.put(ComplicationType.FIT_BIKING, BikingComponent.class);
        expected.put(ComplicationType.FIT_STATS, StatsComponent.class);
        expected.put(ComplicationType.HEART_RATE, HeartRateComponent.class);
        expected.put(ComplicationType.STOPWATCH, StopwatchComponent.class);
        expected.put(ComplicationType.DATE, FreeDateComponent.class);

        for (ComplicationType type : ComplicationType.values()) {
            for (ComplicationPosition slot : new ComplicationPosition[]{ComplicationPosition.RIGHT, ComplicationPosition.BOTTOM}) {
                // Each type is stored under both slot keys, and the new ComplicationComponent
                // reads it in initComponent.
                PreferencesUtil.savePrefs(context, slot.getKeyValue(), type.name());
                ComplicationComponent complication = new ComplicationComponent(context, slot);
                complication.initComponent(null);
                Component selected = complication.getSelectedComponent();
                assertEquals(type.name(), expected.get(type), selected == null ? null : selected.getClass());

                // Drawing interactive, then ambient, then full ambient must run without throwing
                // for every type, including those with no selected component. fullAmbient is reset
                // so the next round starts interactive.
                Canvas canvas = canvas();
                complication.draw(canvas, false);
                complication.onAmbientModeChange(true);
                complication.draw(canvas, true);
                data.fullAmbient = true;
                complication.draw(canvas, true);
                data.fullAmbient = false;
            }
        }

        PreferencesUtil.savePrefs(context, ComplicationPosition.RIGHT.getKeyValue(), "FIT_STEPS");
        ComplicationComponent right = new ComplicationComponent(context, ComplicationPosition.RIGHT);
        right.initComponent(null);
        Component steps = right.getSelectedComponent();
        // updateComponent with the slot's own ordinal, while the stored setting is unchanged,
        // keeps the same component instance.
        right.updateComponent(ComplicationPosition.RIGHT.ordinal());
        assertSame(steps, right.getSelectedComponent());

        PreferencesUtil.savePrefs(context, ComplicationPosition.RIGHT.getKeyValue(), "STOPWATCH");
        // An ordinal for another slot is ignored even though this slot's stored type has changed;
        // only the matching ordinal reloads it.
        right.updateComponent(ComplicationPosition.BOTTOM.ordinal());
        assertSame(steps, right.getSelectedComponent());
        right.updateComponent(ComplicationPosition.RIGHT.ordinal());
        assertTrue(right.getSelectedComponent() instanceof StopwatchComponent);
        // A newly built stopwatch draws 00:00:00.
        assertTrue(draw(right).contains("00:00:00"));

        PreferencesUtil.savePrefs(context, ComplicationPosition.RIGHT.getKeyValue(), "EXTERNAL");
        right.updateComponent(ComplicationPosition.RIGHT.ordinal());
        assertNull(right.getSelectedComponent());
        // No component exists for EXTERNAL, but the slot still reports the stored name.
        assertEquals("EXTERNAL", right.getComplicationTypeEnumName());
    }

    @Test
    public void activityChartShowsEachMetricInItsUnit() {
        receiveFitData();
        ActivityViewComponent activity = new ActivityViewComponent(context);
        activity.initComponent(null);

        data.viewOption = WatchOption.STEPS;
        activity.reloadData();
        List<String> steps = draw(activity);
        assertTrue(steps.contains("Steps"));
        assertTrue(steps.contains("10000"));
        // Ten days give 21 drawn texts, two for each day plus one more, and the newest day's 10000
        // is among them.
        assertEquals(10 * 2 + 1, steps.size());

        data.viewOption = WatchOption.DISTANCE;
        data.distanceUnit = "KM";
        activity.reloadData();
        // The newest day's 5000 metres reads 5.00 in km and 3.11 in miles (5 / 1.609 ≈ 3.107).
        // reloadData is called after each change of view or unit, before drawing.
        assertTrue(draw(activity).contains("5.00"));
        data.distanceUnit = "MILES";
        activity.reloadData();
        assertTrue(draw(activity).contains("3.11"));

        data.viewOption = WatchOption.ACTIVITY_WALKING;
        activity.reloadData();
        List<String> walking = draw(activity);
        assertTrue(walking.contains("Walking"));
        assertTrue(walking.contains("10m"));

        data.viewOption = WatchOption.ACTIVITY_RUNNING;
        activity.reloadData();
        List<String> running = draw(activity);
        // Only the newest day has running, so 30m appears and the other days show 0.
        assertTrue(running.contains("30m"));
        assertTrue(running.contains("0"));

        // The fit data holds no calories or biking values, so both views draw only the empty text.
        for (WatchOption none : new WatchOption[]{WatchOption.CALORIES, WatchOption.ACTIVITY_BIKING}) {
            data.viewOption = none;
            activity.reloadData();
            assertEquals(List.of("No activities"), draw(activity));
        }
    }

    @Test
    public void forecastChartShowsTemperaturesInTheConfiguredUnit() {
        ForecastChartComponent forecast = new ForecastChartComponent(context);
        forecast.initComponent(null);
        // Before any weather arrives, the fresh CurrentWeatherData from setUp yields only the
        // empty text.
        assertEquals(List.of("No forecast"), draw(forecast));

        DataMap weather = new DataMap();
        weather.putString("WEATHER_DATA", "{\"temp\":4,\"symbol\":1,\"forecast\":[{\"time\":"
                + System.currentTimeMillis() + ",\"temp\":5},{\"time\":" + (System.currentTimeMillis() + DAY) + ",\"temp\":-10}]}");
        ConstantsDataUtil.setWeatherData(weather);
        data.weatherUnit = "FAHRENHEIT";
        forecast.reloadData();
        List<String> fahrenheit = draw(forecast);
        assertTrue(fahrenheit.contains("Forecast"));
        // Temperatures arrive in Celsius and are converted: 5 gives 5 * 9 / 5 + 32 = 41, and -10
        // gives 14. The first entry, stamped now, is labelled with today's short weekday.
        assertTrue(fahrenheit.contains("41\u00b0F"));
        assertTrue(fahrenheit.contains("14\u00b0F"));
        assertTrue(fahrenheit.contains(watch.richface.shared.date.DateUtil.getDayOfWeekShort(java.util.Calendar.getInstance())));

        data.weatherUnit = "CELSIUS";
        forecast.reloadData();
        assertTrue(draw(forecast).contains("-10\u00b0C"));
    }

    @Test
    public void totalsSumTheNewestDayWeekAndMonth() {
        receiveFitData();
        data.distanceUnit = "KM";
        TotalViewComponent total = new TotalViewComponent(context);
        total.initComponent(null);

        data.viewOption = WatchOption.TODAY_VIEW;
        // TODAY uses the newest summary: 10000 steps, 5000 m as 5.00 km, 10 walking minutes and 30
        // running minutes. Calories and biking are absent, so they read 0.
        assertEquals(List.of("TODAY", "Steps 10000", "Calories 0", "Distance 5.00 km", "Walking 10m", "Running 30m", "Biking 0m"), draw(total));

        data.viewOption = WatchOption.WEEK_VIEW;
        List<String> week = draw(total);
        assertEquals("WEEK", week.get(0));
        // WEEK sums the seven newest days, i = 3 to 9. That gives (4 + ... + 10) * 1000 = 49000
        // steps, 49 * 500 m = 24.50 km and 49 walking minutes.
        assertEquals("Steps 49000", week.get(1));
        assertEquals("Distance 24.50 km", week.get(3));
        assertEquals("Walking 49m", week.get(4));

        data.viewOption = WatchOption.MONTH_VIEW;
        List<String> month = draw(total);
        assertEquals("MONTH", month.get(0));
        // MONTH covers all ten days: (1 + ... + 10) * 1000 = 55000 steps and 55 walking minutes.
        assertEquals("Steps 55000", month.get(1));
        assertEquals("Walking 55m", month.get(4));
    }

    /**
     * NATIVE graphics mode makes Robolectric rasterise real pixels, which the getPixel checks at
     * the end depend on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void paletteMovesToTheNextPresetWrapsAndRecolours() {
        int last = PresetColor.values().length - 1;
        data.backgroundColor = last;
        data.setPremium(false);
        BackgroundComponent background = new BackgroundComponent(context);
        background.initComponent(null);

        // Starting from the last preset, one step wraps to index 0. Background, text colour and
        // the stored background preference all follow the new index.
        ColorPalletUtil.setColorPallet(context);
        assertEquals(0, data.backgroundColor);
        assertEquals(0, data.textColor);
        assertEquals(0, ColorConstants.getInstance().getColorByKey(context, ColorConstants.KEY_BG_INTERACTIVE_COLOR));

        ColorPalletUtil.setColorPallet(context);
        assertEquals(1, data.backgroundColor);
        assertEquals(1, ColorConstants.getInstance().getColorByKey(context, ColorConstants.KEY_TEXT_INTERACTIVE_COLOR));

        // onColorChange is called after the palette step and before drawing. The canvas is first
        // filled with borderColor.
        background.onColorChange(false);
        Bitmap frame = Bitmap.createBitmap(480, 480, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        canvas.drawColor(data.borderColor);
        background.draw(canvas, false);
        // Index 1 is PRESET_COLOR_2. A pixel near the bottom edge is expected in its colour id,
        // and a pixel near the corner in its background colour.
        assertEquals(PresetColor.PRESET_COLOR_2.getColorId(), frame.getPixel(240, 467));
        assertEquals(PresetColor.PRESET_COLOR_2.getBgColor(), frame.getPixel(2, 2));
    }
}
