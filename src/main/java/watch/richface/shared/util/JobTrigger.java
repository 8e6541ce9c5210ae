/*
 * Rate-limits three repeated requests (weather, Google Fit, battery) through one process-wide
 * instance returned by get(). Each shouldTrigger method compares the time since its last recorded
 * request with an interval. When that interval has passed, it records the current time and returns
 * true, so a caller that polls it gets true at most once per interval. The weather check adds a
 * retry phase. After a trigger it rechecks on a 20-minute delay until setLastWeatherUpdateTimeNow
 * reports an update or the retry count runs out.
 */
package watch.richface.shared.util;

import android.util.Log;

import java.util.concurrent.TimeUnit;

import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.GoogleFitUpdateTime;
import watch.richface.shared.settings.enums.WeatherUpdateTime;

public final class JobTrigger {
    private static final String TAG = "JobTrigger";

    /**
     * Created eagerly. onDestroy clears it, and get() then builds a fresh one whose timestamps are
     * 0, so each check fires on its next call.
     */
    private static JobTrigger INSTANCE = new JobTrigger();
    private long lastWeatherRequestTime;
    private long lastGoogleFitRequestTime;
    private long lastBatteryRequestTime;
    private WeatherUpdateTime lastWeatherUpdate;
    private GoogleFitUpdateTime lastGoogleFitUpdate;

    private static final long UPDATE_WEATHER_DELAY = TimeUnit.MINUTES.toMillis(20);
    private static final long UPDATE_BATTERY_DELAY = TimeUnit.HOURS.toMillis(100);
    private static final int MAX_DELAY_COUNT_REQUESTS = 3;
    /**
     * Counts weather triggers since the last setLastWeatherUpdateTimeNow. Zero means the
     * configured interval applies; above zero the 20-minute retry delay applies.
     */
    private int delayCountRequests = 0;

    private JobTrigger() {
    }

    public boolean shouldTriggerWeatherRequest() {
        // Re-resolves the cached enum only when it is unset or the configured name differs, so a
        // settings change takes effect on the next check.
        if (lastWeatherUpdate == null || (!lastWeatherUpdate.name().equals(ConfigData.get().weatherUpdateTime))) {
            lastWeatherUpdate = WeatherUpdateTime.getTimeByName(ConfigData.get().weatherUpdateTime);
        }

        boolean condition;

        // Example: a trigger at t0 sets the count to 1. With no confirmation, the next three
        // checks each made more than 20 minutes after the previous trigger return true with counts
        // 2, 3 and 4. At 4 the count resets to 0, so the configured interval is used again.
        if (delayCountRequests > 0) {
            condition = (System.currentTimeMillis() - lastWeatherRequestTime) > UPDATE_WEATHER_DELAY;
            if (condition) {
                lastWeatherRequestTime = System.currentTimeMillis();
                delayCountRequests++;
                // After too many delayed requests, reset so the delay does not get stuck
                if (delayCountRequests > MAX_DELAY_COUNT_REQUESTS) {
                    setLastWeatherUpdateTimeNow();
                }

                Log.d(TAG, "next REQUEST for trigger for weather data: " + UPDATE_WEATHER_DELAY + ", "
                        + " request count is: " + delayCountRequests);
            }

        } else {
            // The configured time is in seconds; a value of 3600 fires once more than 3,600,000 ms
            // have passed since the last request.
            condition = (System.currentTimeMillis() - lastWeatherRequestTime)
                    > TimeUnit.SECONDS.toMillis(lastWeatherUpdate.getTime());
            if (condition) {
                delayCountRequests++;
                lastWeatherRequestTime = System.currentTimeMillis();
                Log.d(TAG, "next trigger for weather data: " + ConfigData.get().weatherUpdateTime);
            }
        }

        return condition;
    }

    public boolean shouldTriggerGoogleFitRequest() {
        if (lastGoogleFitUpdate == null || (!lastGoogleFitUpdate.name().equals(ConfigData.get().googleFitUpdateTime))) {
            lastGoogleFitUpdate = GoogleFitUpdateTime.getTimeByName(ConfigData.get().googleFitUpdateTime);
        }

        boolean condition = (System.currentTimeMillis() - lastGoogleFitRequestTime)
                > TimeUnit.SECONDS.toMillis(lastGoogleFitUpdate.getTime());
        if (condition) {
            lastGoogleFitRequestTime = System.currentTimeMillis();
            Log.d(TAG, "next trigger for google fit: " + ConfigData.get().googleFitUpdateTime);
        }

        return condition;
    }

    public boolean shouldTriggerBatteryRequest() {
        boolean condition = (System.currentTimeMillis() - lastBatteryRequestTime) > UPDATE_BATTERY_DELAY;
        if (condition) {
            lastBatteryRequestTime = System.currentTimeMillis();
            Log.d(TAG, "next trigger for battery level: " + TimeUnit.MILLISECONDS.toMinutes(UPDATE_BATTERY_DELAY));
        }

        return condition;
    }

    public void setLastGoogleFitUpdateTimeNow() {
        lastGoogleFitRequestTime = System.currentTimeMillis();
    }

    public void setLastWeatherUpdateTimeNow() {
        Log.d(TAG, "setLastWeatherUpdateTimeNow:");
        lastWeatherRequestTime = System.currentTimeMillis();
        delayCountRequests = 0;
    }

    public void setLastBatteryUpdateTimeNow() {
        lastBatteryRequestTime = System.currentTimeMillis();
    }

    public static JobTrigger get() {
        if (INSTANCE == null) {
            INSTANCE = new JobTrigger();
        }

        return INSTANCE;
    }

    /**
     * Zero timestamps make the weather and Google Fit checks fire on their next call; the battery
     * timestamp keeps its value.
     */
    public void init() {
        this.lastWeatherRequestTime = 0;
        this.lastGoogleFitRequestTime = 0;
        this.delayCountRequests = 0;
    }

    public void onDestroy() {
        INSTANCE = null;
    }
}
