/*
 * Robolectric tests that run the real CoreWatchFace engine on a 480 by 480 bitmap surface and
 * check what it draws and what it changes in ConfigData. Each test resets the fields the face
 * mutates, then builds the face and a WearConnectionService. It drives them with taps at fixed
 * points, ambient changes, time ticks, sensor events, broadcasts and settings messages. Drawn text
 * is read back from the shadow canvas and started activities from the shadow application. Outgoing
 * sends are counted from the WearConnectionHelper log.
 */
package watch.richface.androidwear.striker.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.AlarmClock;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationText;
import android.support.wearable.watchface.CanvasWatchFaceService;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataMap;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;

import watch.richface.androidwear.striker.StartWatchFace;
import watch.richface.androidwear.striker.StartWatchFace.BitmapSurfaceHolder;
import watch.richface.androidwear.striker.activity.BodySensorPermissionActivity;
import watch.richface.androidwear.striker.activity.StepsPermissionActivity;
import watch.richface.shared.preference.TypeUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.PresetColor;
import watch.richface.shared.settings.enums.WatchOption;
import watch.richface.shared.weather.model.CurrentWeatherData;

/**
 * The face as its engine runs it: started by the host, fed taps, ambient changes, time ticks and
 * what the phone sends.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreWatchFaceTest {

    /**
     * The path of settings messages and data items. phoneSettings sends to it, and sends() counts
     * outgoing messages on it.
     */
    private static final String SETTINGS = "/striker_wear_settings_data";
    /**
     * Tap points in pixels on the 480 by 480 surface. They follow the face's hit areas, so moving
     * a hit area means updating these.
     */
    private static final int[] CENTER = {240, 240}, LOCKER = {295, 60}, BACK = {247, 371},
            RIGHT = {365, 205}, BOTTOM = {115, 330}, PLAY = {180, 380}, STOP = {330, 390};

    private final Application app = ApplicationProvider.getApplicationContext();
    /**
     * Every test works on the same ConfigData object the face reads. So start() resets the fields
     * the tests change before building the face.
     */
    private final ConfigData data = ConfigData.get();
    private CoreWatchFace face;
    private CanvasWatchFaceService.Engine engine;
    private BitmapSurfaceHolder holder;
    private WearConnectionService phone;

    @Before
    public void start() {
        data.viewOption = WatchOption.CLOCK;
        data.locked = false;
        data.currentCoffee = 0;
        data.currentWater = 0;
        data.readingHeartRate = false;
        data.isStopWatchRunning = false;
        data.currentWeatherData = new CurrentWeatherData();
        // The face is created before its engine. The engine then gets onCreate and
        // onSurfaceChanged with the holder's size, so drawing lands on the bitmap.
        face = Robolectric.buildService(CoreWatchFace.class).create().get();
        engine = face.onCreateEngine();
        holder = new BitmapSurfaceHolder(480, 480);
        engine.onCreate(holder);
        engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 480, 480);
        // Settings messages and data items reach ConfigData through this service's callbacks.
        phone = Robolectric.buildService(WearConnectionService.class).create().get();
    }

    @After
    public void stop() {
        face.onDestroy();
    }

    private List<String> frame() {
        // Clears earlier draw calls so the list holds only this frame's text.
        shadowOf(holder.getCanvas()).resetCanvasHistory();
        engine.invalidate();
        // invalidate only posts the redraw. Idling the main looper runs it before the text history
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < shadowOf(holder.getCanvas()).getTextHistoryCount(); i++) {
            texts.add(shadowOf(holder.getCanvas()).getDrawnTextEvent(i).text);
        }
        return texts;
    }

    private void phoneSettings(Object... keyValues) {
        DataMap dataMap = new DataMap();
        // Arguments alternate key and value, so an odd count throws on the last key. In these
        // tests the keys "1" and "2" set the RIGHT and BOTTOM slots, matching those positions'
        // ordinals.
        for (int i = 0; i < keyValues.length; i += 2) {
            TypeUtil.saveObject(dataMap, (String) keyValues[i], keyValues[i + 1]);
        }
        // Goes through the real message callback. The test asserts right after the call, so the
        // preferences and ConfigData are expected to be updated by the time it returns.
        phone.onMessageReceived(StartWatchFace.message(SETTINGS, dataMap));
    }

    private void tap(int[] at) {
        engine.onTapCommand(CanvasWatchFaceService.TAP_TYPE_TAP, at[0], at[1], 0);
    }

    private static boolean hasTime(List<String> texts) {
        // Matches clock text such as "9:05" or " 12:30", with one optional leading space.
        return texts.stream().anyMatch(text -> text.matches("\\s?\\d{1,2}:\\d\\d"));
    }

    private Class<?> nextStartedActivity() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Returns null when nothing was started, and Intent.class for an implicit intent with no
        // component. Otherwise it returns the target class. Each call consumes one started intent.
        return intent == null ? null : intent.getComponent() == null ? Intent.class : shadowOf(intent).getIntentClass();
    }

    private int sends(String path) {
        // Counts log lines that contain the path followed by a space. One send counts once, and a
        // longer path that shares the prefix is not counted.
        return (int) ShadowLog.getLogsForTag("WearConnectionHelper").stream().filter(log -> log.msg.contains(path + " ")).count();
    }

    @Test
    public void drawsClockAndAmbientFramesFreeAndPremium() {
        // The free face shows the time and the default 0°C but not built-in steps. Free ambient
        // drops the weather. Premium adds the steps in interactive mode, and with FULL_AMBIENT the
        // ambient frame keeps both weather and steps.
        data.builtInSteps = 4321;
        List<String> free = frame();
        assertTrue(hasTime(free));
        assertTrue(free.contains("0\u00b0C"));
        assertFalse(free.contains("4321"));

        engine.onAmbientModeChanged(true);
        List<String> freeAmbient = frame();
        assertTrue(hasTime(freeAmbient));
        assertFalse(freeAmbient.contains("0\u00b0C"));

        phoneSettings("BUY_PREMIUM", true);
        assertTrue(data.isPremium());
        engine.onAmbientModeChanged(false);
        assertTrue(frame().contains("4321"));

        phoneSettings("FULL_AMBIENT", true);
        engine.onAmbientModeChanged(true);
        List<String> premiumAmbient = frame();
        assertTrue(hasTime(premiumAmbient));
        assertTrue(premiumAmbient.contains("0\u00b0C"));
        assertTrue(premiumAmbient.contains("4321"));
    }

    @Test
    public void freeTapsChangeNothing() {
        // Without premium, tapping every hit area in turn must leave the view, lock and colour
        // unchanged and start nothing.
        for (int[] at : new int[][]{CENTER, LOCKER, RIGHT, BOTTOM, BACK}) {
            tap(at);
        }
        assertEquals(WatchOption.CLOCK, data.viewOption);
        assertFalse(data.locked);
        assertEquals(0, data.backgroundColor);
        assertNull(nextStartedActivity());
    }

    @Test
    public void premiumTapsLockRecolourOpenViewsAndGoBack() {
        // Premium plus WEATHER in the right slot, so a right tap opens the forecast.
        phoneSettings("BUY_PREMIUM", true, "1", "WEATHER");

        tap(LOCKER);
        assertTrue(data.locked);
        // While locked, the colour and view taps are ignored.
        tap(CENTER);
        tap(RIGHT);
        assertEquals(0, data.backgroundColor);
        assertEquals(WatchOption.CLOCK, data.viewOption);
        tap(LOCKER);
        assertFalse(data.locked);

        // Clears the log so only the send caused by the colour tap is counted.
        ShadowLog.clear();
        tap(CENTER);
        // One centre tap moves from preset 0 to preset 1, sets the border to that preset's
        // bgColor, and sends the settings once.
        assertEquals(1, data.backgroundColor);
        assertEquals(PresetColor.PRESET_COLOR_2.getBgColor(), data.borderColor);
        assertEquals(1, sends(SETTINGS));

        tap(RIGHT);
        assertEquals(WatchOption.FORECAST, data.viewOption);
        // The empty forecast list of the default weather object gives the "No forecast" text.
        assertTrue(frame().contains("No forecast"));
        tap(BACK);
        assertEquals(WatchOption.CLOCK, data.viewOption);

        phoneSettings("1", "FIT_STATS");
        // FIT_STATS in the right slot opens the today view. Each centre tap then steps through
        // week and month and back to today.
        tap(RIGHT);
        assertEquals(WatchOption.TODAY_VIEW, data.viewOption);
        tap(CENTER);
        assertEquals(WatchOption.WEEK_VIEW, data.viewOption);
        assertTrue(frame().contains("WEEK"));
        tap(CENTER);
        assertEquals(WatchOption.MONTH_VIEW, data.viewOption);
        tap(CENTER);
        assertEquals(WatchOption.TODAY_VIEW, data.viewOption);
    }

    @Test
    public void complicationTapsActByType() {
        phoneSettings("BUY_PREMIUM", true, "1", "COFFEE_COUNTER", "2", "WATER_COUNTER");
        // The right slot counts coffee and the bottom slot water, one per tap, so the counts end
        // at 1 and 2.
        tap(RIGHT);
        tap(BOTTOM);
        tap(BOTTOM);
        assertEquals(1, data.currentCoffee);
        assertEquals(2, data.currentWater);

        phoneSettings("2", "FIT_DISTANCE");
        tap(BOTTOM);
        assertEquals(WatchOption.DISTANCE, data.viewOption);
        tap(BACK);

        // Without permission, the heart rate and built-in steps taps open their permission
        // activities and start no reading.
        phoneSettings("1", "HEART_RATE", "2", "BUILT_IN_STEPS");
        tap(RIGHT);
        assertEquals(BodySensorPermissionActivity.class, nextStartedActivity());
        assertFalse(data.readingHeartRate);
        tap(BOTTOM);
        assertEquals(StepsPermissionActivity.class, nextStartedActivity());

        // With the permission granted and a heart rate sensor present, the tap starts a reading.
        // The first event stores 72 and ends it.
        shadowOf(app).grantPermissions(Manifest.permission.BODY_SENSORS);
        SensorManager sensors = (SensorManager) app.getSystemService(SensorManager.class);
        Sensor heart = ShadowSensor.newInstance(Sensor.TYPE_HEART_RATE);
        shadowOf(sensors).addSensor(heart);
        tap(RIGHT);
        assertTrue(data.readingHeartRate);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(heart).setValues(new float[]{72}).build());
        assertEquals(72, data.heartRate);
        assertFalse(data.readingHeartRate);
        assertTrue(frame().contains("72 BPM"));

        phoneSettings("2", "STOPWATCH");
        // Play starts the stopwatch and stop halts it. Tapping the slot while it runs also stops
        // it, and the frame then reads 00:00:00.
        tap(PLAY);
        assertTrue(data.isStopWatchRunning);
        tap(STOP);
        assertFalse(data.isStopWatchRunning);
        tap(PLAY);
        tap(BOTTOM);
        assertFalse(data.isStopWatchRunning);
        assertTrue(frame().contains("00:00:00"));

        // An EXTERNAL slot runs the provider's own tap action. This one launches a known activity
        // so its start can be seen.
        Intent action = new Intent(app, StepsPermissionActivity.class);
        phoneSettings("1", "EXTERNAL");
        engine.onComplicationDataUpdate(ComplicationPosition.RIGHT.ordinal(),
                new ComplicationData.Builder(ComplicationData.TYPE_SHORT_TEXT)
                        .setShortText(ComplicationText.plainText("7"))
                        .setTapAction(PendingIntent.getActivity(app, 0, action, PendingIntent.FLAG_IMMUTABLE))
                        .build());
        tap(RIGHT);
        assertEquals(StepsPermissionActivity.class, nextStartedActivity());
    }

    @Test
    public void timeTickSendsRequestsOnlyWhenJobTriggerAllows() {
        ShadowLog.clear();
        // The first tick sends one weather, fit and battery request each. A second tick right
        // after sends none, because the job trigger does not yet allow it.
        engine.onTimeTick();
        assertEquals(1, sends("/striker_wear_request_weather"));
        assertEquals(1, sends("/striker_wear_request_google_fit"));
        assertEquals(1, sends("/striker_wear_phone_battery_data"));

        ShadowLog.clear();
        engine.onTimeTick();
        assertEquals(0, sends("/striker_wear_request_weather"));
        assertEquals(0, sends("/striker_wear_request_google_fit"));
        assertEquals(0, sends("/striker_wear_phone_battery_data"));
    }

    @Test
    public void batteryBroadcastShowsItsLevel() {
        // Level 37 on a scale of 50 is drawn as 74 percent, so the face divides by the scale
        // rather than assuming 100.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 37).putExtra(BatteryManager.EXTRA_SCALE, 50));
        assertTrue(frame().contains("74%"));
    }

    @Test
    public void stepCounterShowsInBuiltInStepsComplication() {
        // The step sensor and the permission must exist before the face is built. So the face from
        // start() is destroyed and built again.
        stop();
        shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
        SensorManager sensors = (SensorManager) app.getSystemService(SensorManager.class);
        Sensor steps = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensors).addSensor(steps);
        start();
        phoneSettings("1", "BUILT_IN_STEPS");
        // The counter's raw value 1234 is shown unchanged in the built-in steps slot.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(steps).setValues(new float[]{1234}).build());
        assertTrue(frame().contains("1234"));
    }

    @Test
    public void premiumAlarmTapShowsAlarms() {
        phoneSettings("BUY_PREMIUM", true);
        // With premium, a tap at this point opens the system alarm list.
        tap(new int[]{75, 255});
        assertEquals(AlarmClock.ACTION_SHOW_ALARMS, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void settingsDataItemChangesTheNextFrame() {
        phoneSettings("BUY_PREMIUM", true);
        // The premium face starts with no coffee counter on screen.
        assertFalse(frame().contains("coffee"));

        DataMap settings = new DataMap();
        settings.putString(ComplicationPosition.RIGHT.getKeyValue(), "COFFEE_COUNTER");
        // A changed data item on the settings path is applied just like a message, so the next
        // frame draws the coffee counter.
        phone.onDataChanged(WearConnectionServiceTest.buffer(WearConnectionServiceTest.dataEvent(DataEvent.TYPE_CHANGED, SETTINGS, settings)));

        assertTrue(frame().contains("coffee"));
    }
}
