/*
 * Leaves the components, drawing and tap handling to subclasses, while the inner Engine owns every
 * platform registration and forwards events to them. Engine.onCreate registers the preference
 * listener, battery receiver, step sensor and redraw loop; onSurfaceChanged then creates the
 * components once and initialises them for each new size; onDraw stamps the frame time into
 * WatchModel before handing over to the subclass. Components read shared state from the ConfigData
 * and WatchModel singletons, which the engine updates before calling invalidate. Engine.release
 * undoes the registrations, and the started flag makes that happen once.
 */
package watch.richface.androidwear.striker.service;

import android.Manifest;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.AlarmClock;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.watchface.CanvasWatchFaceService;
import android.util.Log;
import android.util.SparseArray;
import android.view.SurfaceHolder;

import androidx.core.content.ContextCompat;

import java.util.List;
import java.util.concurrent.TimeUnit;

import watch.richface.androidwear.striker.model.WatchModel;
import watch.richface.androidwear.striker.ui.component.base.Component;
import watch.richface.androidwear.striker.ui.component.complication.ComplicationComponent;
import watch.richface.androidwear.striker.util.ImageUtil;
import watch.richface.androidwear.striker.util.PositionUtil;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.ConstantsDataUtil;
import watch.richface.shared.settings.constants.ColorConstants;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.WatchOption;
import watch.richface.shared.util.JobTrigger;
import watch.richface.shared.util.Sender;

/**
 * A watch face made of components. Its engine feeds them: the screen and the frame time, ambient
 * and colour changes, complication data, settings changes, the battery level, the step counter
 * and heart-rate readings; it redraws each second while interactive and sends the requests that
 * JobTrigger allows on each time tick.
 */
public abstract class WatchFace extends CanvasWatchFaceService {

    private static final String TAG = "WatchFace";
    private static final long INTERACTIVE_UPDATE_RATE_MS = TimeUnit.SECONDS.toMillis(1);

    /**
     * Set by onCreateEngine; isAmbient and invalidate tolerate null, but onComplicationTap and
     * startHeartRate need the engine to exist already.
     */
    private Engine engine;

    /**
     * Called only while getComponents() is empty, and expected to fill it through addComponent.
     */
    protected abstract void onCreateComponents();

    /**
     * Must return a list that accepts additions, because addComponent adds to it.
     */
    protected abstract List<Component> getComponents();

    protected abstract void onDraw(Canvas canvas, Rect bounds, boolean isInAmbientMode);

    protected abstract void onTapCommand(int tapType, int x, int y, long eventTime);

    protected void addComponent(Component component) {
        getComponents().add(component);
    }

    /**
     * Initialises every component for the current screen.
     */
    public void onInitComponents() {
        for (Component component : getComponents()) {
            // The components shown here ignore the position argument and fetch their own
            // positions.
            component.initComponent(null);
        }
    }

    @Override
    public Engine onCreateEngine() {
        engine = new Engine();
        return engine;
    }

    protected boolean isAmbient() {
        return engine != null && engine.isInAmbientMode();
    }

    protected void invalidate() {
        if (engine != null) engine.invalidate();
    }

    /**
     * Fires the tap action of the latest data of that complication.
     */
    protected void onComplicationTap(int complicationId) {
        // Holds whatever onComplicationDataUpdate last stored; an id never received gives null and
        // only a log line.
        ComplicationData data = engine.complicationData.get(complicationId);
        if (data == null || data.getTapAction() == null) {
            Log.d(TAG, "onComplicationTap: no tap action for " + complicationId);
            return;
        }
        try {
            // A cancelled PendingIntent throws here, and catching it keeps a stale tap action from
            // crashing the face.
            data.getTapAction().send();
        } catch (PendingIntent.CanceledException e) {
            Log.w(TAG, "onComplicationTap: tap action cancelled", e);
        }
    }

    /**
     * Reads the heart rate until the sensor gives a value.
     */
    protected void startHeartRate() {
        engine.startHeartRate();
    }

    protected void setOptionView(WatchOption option) {
        // TotalViewComponent reads viewOption at draw time, so the redraw shows the new view.
        ConfigData.get().viewOption = option;
        invalidate();
    }

    protected void openAlarm() {
        // NEW_TASK is needed because the activity is started from a service, not an activity.
        startActivity(new Intent(AlarmClock.ACTION_SHOW_ALARMS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public void onDestroy() {
        // release does nothing after its first run, so the call here and the one in
        // Engine.onDestroy cannot unregister twice.
        if (engine != null) engine.release();
        for (Component component : getComponents()) {
            component.onDestroy();
        }
        JobTrigger.get().onDestroy();
        super.onDestroy();
    }

    private class Engine extends CanvasWatchFaceService.Engine
            implements SharedPreferences.OnSharedPreferenceChangeListener, SensorEventListener {

        /**
         * Latest data per complication id, kept for the tap actions.
         */
        private final SparseArray<ComplicationData> complicationData = new SparseArray<>();
        private final Handler updateHandler = new Handler(Looper.getMainLooper());
        /**
         * Reposts itself every second; onAmbientModeChanged and release remove it, so it runs only
         * while interactive.
         */
        private final Runnable updateTime = new Runnable() {
            @Override
            public void run() {
                invalidate();
                updateHandler.postDelayed(this, INTERACTIVE_UPDATE_RATE_MS);
            }
        };
        private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                // Converts to a percentage: level 45 of scale 50 gives 90; a scale of 0 or less
                // falls back to the raw level.
                ConfigData.get().watchBatteryLevel = scale > 0 ? level * 100 / scale : level;
                invalidate();
            }
        };
        private SensorManager sensorManager;
        /**
         * Guards release, because unregisterReceiver throws for a receiver that is no longer
         * registered.
         */
        private boolean started;
        /**
         * Both start at 0, so the first onSurfaceChanged with a nonzero size always counts as a
         * change.
         */
        private int surfaceWidth;
        private int surfaceHeight;

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);
            started = true;
            JobTrigger.get().init();
            // Settings are loaded before the listener is registered, so the components start from
            // the stored values.
            ConstantsDataUtil.loadConfigData(WatchFace.this);
            PreferencesUtil.getPreferences(WatchFace.this).registerOnSharedPreferenceChangeListener(this);
            // The battery broadcast is sticky, so the receiver gets the current level soon after
            // registering rather than at the next change.
            registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            // Activity recognition became a runtime permission in Android Q; on older versions the
            // step counter is registered without a check. The check runs only here, when the
            // engine is created.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || ContextCompat.checkSelfPermission(WatchFace.this,
                    Manifest.permission.ACTIVITY_RECOGNITION) == PackageManager.PERMISSION_GRANTED) {
                registerSensor(Sensor.TYPE_STEP_COUNTER);
            }
            updateHandler.post(updateTime);
        }

        /**
         * A new screen size initialises the components for it; the components are created once.
         */
        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // Only a real size change re-initialises; a same-size call goes straight to the
            // superclass.
            if (width != surfaceWidth || height != surfaceHeight) {
                surfaceWidth = width;
                surfaceHeight = height;
                WatchModel.get().setScreenSize(width, height);
                // Both utilities are set up before the components, because initComponent reads
                // them, as LockerComponent does.
                ImageUtil.get().init(WatchFace.this);
                PositionUtil.getInstance().init(WatchFace.this);
                if (getComponents().isEmpty()) {
                    onCreateComponents();
                }
                onInitComponents();
            }
            super.onSurfaceChanged(holder, format, width, height);
        }

        @Override
        public void onDraw(Canvas canvas, Rect bounds) {
            // Set just before drawing, so every component reads the same time within one frame.
            WatchModel.get().setTime(System.currentTimeMillis());
            WatchFace.this.onDraw(canvas, bounds, isInAmbientMode());
        }

        @Override
        public void onAmbientModeChanged(boolean inAmbientMode) {
            super.onAmbientModeChanged(inAmbientMode);
            for (Component component : getComponents()) {
                component.onAmbientModeChange(inAmbientMode);
            }
            // Removing first keeps a repeated switch to interactive from starting a second loop.
            updateHandler.removeCallbacks(updateTime);
            if (!inAmbientMode) {
                updateHandler.post(updateTime);
            }
            invalidate();
        }

        @Override
        public void onTapCommand(int tapType, int x, int y, long eventTime) {
            WatchFace.this.onTapCommand(tapType, x, y, eventTime);
            invalidate();
        }

        @Override
        public void onTimeTick() {
            // Each request is sent only when JobTrigger allows it; the tick itself only triggers
            // the checks and a redraw.
            if (JobTrigger.get().shouldTriggerWeatherRequest()) {
                Sender.sendRequestForWeatherData(WatchFace.this);
            }
            if (JobTrigger.get().shouldTriggerGoogleFitRequest()) {
                Sender.sendRequestForGoogleFitData(WatchFace.this);
            }
            if (JobTrigger.get().shouldTriggerBatteryRequest()) {
                Sender.sendBatterLevelRequest(WatchFace.this);
            }
            invalidate();
        }

        @Override
        public void onComplicationDataUpdate(int complicationId, ComplicationData data) {
            // Stored before the components hear of it, so a tap right after already sees the new
            // data.
            complicationData.put(complicationId, data);
            for (Component component : getComponents()) {
                component.onComplicationUpdate(complicationId, data);
            }
            invalidate();
        }

        /**
         * A setting stored from the phone, by the palette or by the weather worker: applied to
         * ConfigData and passed on to the components.
         */
        @Override
        public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
            // A null key comes when the preferences are cleared; nothing specific changed, so
            // nothing is applied.
            if (key == null) {
                return;
            }
            // ConfigData is updated first, so onColorChange and onUpdate below see the new value.
            ConstantsDataUtil.setConfigValue(WatchFace.this, key);
            boolean colorKey = ColorConstants.getInstance().getDefaultValueMap().containsKey(key);
            for (Component component : getComponents()) {
                if (colorKey) {
                    component.onColorChange(isInAmbientMode());
                }
                if (component instanceof ComplicationComponent) {
                    for (ComplicationPosition position : ComplicationPosition.values()) {
                        // A key belonging to a complication position makes that component reload
                        // the slot whose number is the position's ordinal.
                        if (position.getKeyValue().equals(key)) {
                            ((ComplicationComponent) component).updateComponent(position.ordinal());
                        }
                    }
                }
                // Every component gets onUpdate for any key, so ForecastChartComponent, for
                // example, rebuilds its bars on each setting change.
                component.onUpdate();
            }
            invalidate();
        }

        void startHeartRate() {
            // True only if the device has a heart-rate sensor and registering succeeded; otherwise
            // the face never shows a reading in progress.
            ConfigData.get().readingHeartRate = registerSensor(Sensor.TYPE_HEART_RATE);
            invalidate();
        }

        private boolean registerSensor(int type) {
            Sensor sensor = sensorManager.getDefaultSensor(type);
            // getDefaultSensor returns null on devices without that sensor.
            return sensor != null && sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_STEP_COUNTER) {
                // The step counter reports a running total since the last reboot as a float; the
                // cast drops any fraction.
                ConfigData.get().builtInSteps = (int) event.values[0];
            } else if (event.sensor.getType() == Sensor.TYPE_HEART_RATE && event.values[0] > 0) {
                ConfigData.get().heartRate = Math.round(event.values[0]);
                ConfigData.get().readingHeartRate = false;
                sensorManager.unregisterListener(this, event.sensor);
            }
            invalidate();
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override
        public void onDestroy() {
            release();
            super.onDestroy();
        }

        /**
         * Lets go of all the engine registered.
         */
        void release() {
            if (!started) {
                return;
            }
            started = false;
            updateHandler.removeCallbacks(updateTime);
            PreferencesUtil.getPreferences(WatchFace.this).unregisterOnSharedPreferenceChangeListener(this);
            unregisterReceiver(batteryReceiver);
            // Unregistering without a sensor drops every sensor this engine listens to.
            sensorManager.unregisterListener(this);
        }
    }
}
