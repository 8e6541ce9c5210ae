/*
 * Runs UpdateWeatherService through WorkManager's test driver against a local WeatherServer that
 * reads a CSV file, with a device location set through Robolectric shadows. Each test enqueues the
 * unique work, marks its constraints met so that it runs, then inspects the work state, the shared
 * ConfigData weather, preferences, the logged wear message or EventBus events. The watch path
 * (fromPhone false) is expected to store the weather locally. The phone path (true) is expected to
 * send JSON and post one event. A missing location or server is expected to leave the work
 * enqueued for a retry. The last test feeds the phone's JSON to WearConnectionService and checks
 * that the watch reads the same values back.
 */
package watch.richface.shared.weather.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import androidx.test.core.app.ApplicationProvider;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.google.android.gms.wearable.DataMap;
import com.sun.net.httpserver.HttpServer;

import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import watch.richface.androidwear.striker.service.WearConnectionService;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.constants.WeatherConstants;
import watch.richface.shared.weather.WeatherUtil;
import watch.richface.shared.weather.model.CurrentWeatherData;
import weather.WeatherServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateWeatherServiceTest {

    /**
     * Must match the unique work name that UpdateWeatherService enqueues under, or the lookups
     * below return an empty list and get(0) throws.
     */
    private static final String WORK_NAME = "UpdateWeatherServ";

    private final Context context = ApplicationProvider.getApplicationContext();
    private HttpServer server;
    /**
     * JUnit creates a new instance for each test, so this count starts at zero in every test.
     */
    private int events;

    @Before
    public void setUp() throws Exception {
        // Installs the test WorkManager, whose default executor is synchronous, before any work is
        // enqueued; runOnce relies on this to see each result straight away.
        WorkManagerTestInitHelper.initializeTestWorkManager(context);
        // The server binds the fixed default port in every test, and tearDown stops it so that the
        // next test can bind that port again.
        server = WeatherServer.start(Paths.get("stubs/server/weather/weather-data.csv"), WeatherServer.DEFAULT_PORT);
        // Each test starts from a fresh CurrentWeatherData; the retry test compares its forecast
        // against this one.
        ConfigData.get().currentWeatherData = new CurrentWeatherData();
    }

    @After
    public void tearDown() {
        WorkManagerTestInitHelper.closeWorkDatabase();
        // server is already null when the retry test has stopped it itself.
        if (server != null) server.stop(0);
    }

    @Subscribe
    public void onWeatherChange(watch.richface.shared.event.OnWeatherChangeEvent event) {
        events++;
    }

    private void reportLocation(double latitude, double longitude) {
        // Granted here and not in setUp, so a test that skips reportLocation runs with no location
        // permission and no stored fix.
        shadowOf((Application) context).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /**
     * Meeting the constraints runs the worker at once, so the info fetched afterwards already
     * holds the outcome: SUCCEEDED, or ENQUEUED with one attempt counted when the worker asked for
     * a retry.
     */
    private WorkInfo runOnce(boolean fromPhone) throws Exception {
        UpdateWeatherService.startOneTime(fromPhone);
        WorkManager workManager = WorkManager.getInstance(context);
        // the request needs a network: the test driver says it is there
        WorkManagerTestInitHelper.getTestDriver(context).setAllConstraintsMet(workManager.getWorkInfosForUniqueWork(WORK_NAME).get().get(0).getId());
        // Fetched again because a WorkInfo is a snapshot, and the one read before the run still
        // shows the old state.
        return workManager.getWorkInfosForUniqueWork(WORK_NAME).get().get(0);
    }

    @Test
    public void watchBranchFillsWeatherForTheDeviceLocation() throws Exception {
        // The server answers with the CSV row nearest these coordinates, and the expected 8, 2 and
        // 7 come from that row.
        reportLocation(48.9, 2.3);

        assertEquals(WorkInfo.State.SUCCEEDED, runOnce(false).getState());

        CurrentWeatherData weather = ConfigData.get().currentWeatherData;
        // Fixed before getCurrentTemp is read, because the expected 8 is stated in CELSIUS.
        weather.unit = "CELSIUS";
        assertEquals(8, weather.getCurrentTemp());
        assertEquals(2, weather.symbol);
        assertEquals(7, weather.getForecast().size());
        assertTrue(PreferencesUtil.getPreferences(context).contains("LAST_WEATHER_UPDATE_TIME"));
    }

    @Test
    public void phoneBranchSendsJsonAndPostsEvent() throws Exception {
        reportLocation(-33.9, 151.2);
        // Subscribed only around the run, and unregistered in finally, so a failing run does not
        // leave this instance on the default bus for later tests.
        EventBus.getDefault().register(this);
        try {
            assertEquals(WorkInfo.State.SUCCEEDED, runOnce(true).getState());
        } finally {
            EventBus.getDefault().unregister(this);
        }

        assertEquals(1, events);
        assertEquals(0, ConfigData.get().currentWeatherData.symbol);
        // The sent message is checked through the WearConnectionHelper log: its path and a JSON
        // temperature of 24.0.
        assertTrue(ShadowLog.getLogsForTag("WearConnectionHelper").stream()
                .anyMatch(log -> log.msg.contains("/striker_wear_weather_data") && log.msg.contains("\"temp\":24.0")));
    }

    @Test
    public void noLocationOrNoServerAsksForRetry() throws Exception {
        // With no permission and no fix, the worker is expected to ask for a retry, which leaves
        // the work ENQUEUED after one attempt.
        WorkInfo noLocation = runOnce(false);
        assertEquals(WorkInfo.State.ENQUEUED, noLocation.getState());
        assertEquals(1, noLocation.getRunAttemptCount());

        reportLocation(52.5, 13.4);
        server.stop(0);
        // Nulled so that tearDown does not stop the server a second time; a location is now known,
        // but the HTTP request has no server to reach.
        server = null;
        WorkInfo noServer = runOnce(false);
        assertEquals(WorkInfo.State.ENQUEUED, noServer.getState());
        assertEquals(1, noServer.getRunAttemptCount());
        // A failed fetch must leave the stored forecast equal to that of the fresh
        // CurrentWeatherData set in setUp.
        assertEquals(new CurrentWeatherData().getForecast(), ConfigData.get().currentWeatherData.getForecast());
    }

    @Test
    public void periodicWorkUsesTheStoredUpdateTime() throws Exception {
        PreferencesUtil.savePrefs(context, WeatherConstants.KEY_WEATHER_UPDATE_TIME, "HOUR_3");

        // Periodic work is enqueued without running it here, so only its repeat interval is
        // checked: HOUR_3 should give 3 × 3,600,000 = 10,800,000 ms.
        UpdateWeatherService.startPeriodic(context);

        WorkInfo info = WorkManager.getInstance(context).getWorkInfosForUniqueWork(WORK_NAME).get().get(0);
        assertEquals(TimeUnit.HOURS.toMillis(3), info.getPeriodicityInfo().getRepeatIntervalMillis());
    }

    @Test
    public void phoneJsonIsWhatTheWatchReadsBack() {
        reportLocation(40.7, -74.0);
        // Fetched directly, without WorkManager, for the location set above.
        CurrentWeatherData sent = WeatherUtil.getWeather(context, watch.richface.shared.location.LocationUtil.retrieveLocation(context));
        // FAHRENHEIT here, while the watch-branch test read CELSIUS; the watch is expected to read
        // back 30 in this unit.
        sent.unit = "FAHRENHEIT";

        DataMap message = new DataMap();
        message.putString("WEATHER_DATA", WeatherUtil.getConvertedCurrentWeatherDataAsJson(sent));
        // The JSON travels under the WEATHER_DATA key on the same path as in the phone-branch log,
        // and the watch's message handler is expected to store what it parses in ConfigData.
        WearConnectionService service = Robolectric.buildService(WearConnectionService.class).create().get();
        service.onMessageReceived(watch.richface.androidwear.striker.StartWatchFace.message("/striker_wear_weather_data", message));

        CurrentWeatherData read = ConfigData.get().currentWeatherData;
        assertEquals(sent.getCurrentTemp(), read.getCurrentTemp());
        assertEquals(30, read.getCurrentTemp());
        assertEquals(sent.symbol, read.symbol);
        assertEquals(sent.getForecast().size(), read.getForecast().size());
        // Index 6 is the seventh and last forecast day in the earlier test's data, so this checks
        // that the time at the end of the list survives the trip.
        assertEquals(sent.getForecast().get(6).getTime(), read.getForecast().get(6).getTime());
    }
}
