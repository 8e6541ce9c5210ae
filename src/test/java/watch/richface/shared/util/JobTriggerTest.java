/*
 * Robolectric tests for JobTrigger, which decides when the weather, Google Fit and battery
 * requests are due. Time moves by idling the main looper, which advances Robolectric's clock, and
 * the instrumented package makes JobTrigger's own time reads follow it. setUp calls onDestroy,
 * then get and init. It then sets the weather interval to one hour and the fit interval to 30
 * minutes.
 */
package watch.richface.shared.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import watch.richface.shared.settings.ConfigData;

/**
 * JobTrigger reads System.currentTimeMillis; instrumenting its package lets the test move the
 * clock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "watch.richface.shared.util")
public class JobTriggerTest {

    private JobTrigger trigger;

    @Before
    public void setUp() {
        JobTrigger.get().onDestroy();
        trigger = JobTrigger.get();
        trigger.init();
        ConfigData.get().weatherUpdateTime = "HOUR_1";
        ConfigData.get().googleFitUpdateTime = "MIN_30";
        // Ten days is far past every interval, so each request starts out due.
        advance(Duration.ofDays(10));
    }

    private static void advance(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    @Test
    public void weatherFiresFirstThenRetriesEveryTwentyMinutesThreeTimes() {
        assertTrue(trigger.shouldTriggerWeatherRequest());
        // A check that answers true also counts as the request being made, so the next check
        // answers false.
        assertFalse(trigger.shouldTriggerWeatherRequest());

        // no answer came: three retries, 20 minutes apart
        for (int retry = 0; retry < 3; retry++) {
            advance(Duration.ofMinutes(19));
            assertFalse(trigger.shouldTriggerWeatherRequest());
            advance(Duration.ofMinutes(2));
            // 19 minutes is too early, and 21 is past the 20-minute retry gap.
            assertTrue(trigger.shouldTriggerWeatherRequest());
        }
        // after the third retry the configured hour applies again
        advance(Duration.ofMinutes(21));
        assertFalse(trigger.shouldTriggerWeatherRequest());
        advance(Duration.ofMinutes(40));
        // 21 + 40 = 61 minutes after the third retry passes the one-hour interval.
        assertTrue(trigger.shouldTriggerWeatherRequest());
    }

    @Test
    public void weatherAnswerWaitsForTheConfiguredInterval() {
        assertTrue(trigger.shouldTriggerWeatherRequest());
        // Recording an answer skips the retries: nothing is due at 59 minutes, and the request is
        // due again at 61.
        trigger.setLastWeatherUpdateTimeNow();
        advance(Duration.ofMinutes(59));
        assertFalse(trigger.shouldTriggerWeatherRequest());
        advance(Duration.ofMinutes(2));
        assertTrue(trigger.shouldTriggerWeatherRequest());
    }

    @Test
    public void googleFitWaitsForTheConfiguredInterval() {
        assertTrue(trigger.shouldTriggerGoogleFitRequest());
        assertFalse(trigger.shouldTriggerGoogleFitRequest());
        advance(Duration.ofMinutes(31));
        assertTrue(trigger.shouldTriggerGoogleFitRequest());
        // Stamping a fit update starts the 30-minute wait again.
        trigger.setLastGoogleFitUpdateTimeNow();
        assertFalse(trigger.shouldTriggerGoogleFitRequest());
    }

    @Test
    public void batteryWaitsHundredHours() {
        assertTrue(trigger.shouldTriggerBatteryRequest());
        // The battery wait is 100 hours whatever the settings: 99 hours is too early, and 101 is
        // due.
        advance(Duration.ofHours(99));
        assertFalse(trigger.shouldTriggerBatteryRequest());
        advance(Duration.ofHours(2));
        assertTrue(trigger.shouldTriggerBatteryRequest());
        trigger.setLastBatteryUpdateTimeNow();
        assertFalse(trigger.shouldTriggerBatteryRequest());
    }
}
