package watch.richface.androidwear.striker.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static watch.richface.androidwear.striker.StartWatchFace.message;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataItemAsset;
import com.google.android.gms.wearable.DataMap;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.constants.ColorConstants;
import watch.richface.shared.settings.constants.ComplicationConstants;
import watch.richface.shared.settings.constants.GoogleFitConstants;
import watch.richface.shared.settings.constants.WatchFaceConstants;
import watch.richface.shared.util.JobTrigger;

@RunWith(RobolectricTestRunner.class)
public class WearConnectionServiceTest {

    private WearConnectionService service;
    private ConfigData data;

    @Before
    public void setUp() {
        // buildService(...).create() runs the service's onCreate, so the handlers below run on a
        // started service rather than a bare instance.
        service = Robolectric.buildService(WearConnectionService.class).create().get();
        // ConfigData.get() returns one shared object, and the assertions read the fields the
        // service writes into it.
        data = ConfigData.get();
        JobTrigger.get().init();
    }

    public static DataEvent dataEvent(int type, String path, DataMap dataMap) {
        byte[] bytes = dataMap.toByteArray();
        DataItem item = new DataItem() {
            public Uri getUri() { return Uri.parse("wear://phone" + path); }
            public byte[] getData() { return bytes; }
            public Map<String, DataItemAsset> getAssets() { return Collections.emptyMap(); }
            public DataItem setData(byte[] data) { return this; }
            public DataItem freeze() { return this; }
            public boolean isDataValid() { return true; }
        };
        return new DataEvent() {
            public int getType() { return type; }
            public DataItem getDataItem() { return item; }
            public DataEvent freeze() { return this; }
            public boolean isDataValid() { return true; }
        };
    }

    public static DataEventBuffer buffer(DataEvent... events) {
        List<DataEvent> list = Arrays.asList(events);
        DataEventBuffer buffer = mock(DataEventBuffer.class);
        // thenAnswer hands out a new iterator on every call; thenReturn would give a single
        // iterator that is already spent after the first loop over the buffer.
        when(buffer.iterator()).thenAnswer(invocation -> list.iterator());
        when(buffer.getCount()).thenReturn(list.size());
        return buffer;
    }

    @Test
    public void settingsMessageReachesConfigDataAndPreferences() {
        DataMap settings = new DataMap();
        settings.putInt(ColorConstants.KEY_BG_INTERACTIVE_COLOR, 2);
        settings.putString(ComplicationConstants.KEY_RIGHT_COMPLICATION, "FIT_STEPS");
        settings.putInt(GoogleFitConstants.KEY_GOALS_STEPS, 9000);
        settings.putBoolean(WatchFaceConstants.KEY_USE_24H_FORMAT, true);

        // One message carries keys from four settings groups, and the assertions expect each value
        // both in ConfigData and in the stored preferences.
        service.onMessageReceived(message("/striker_wear_settings_data", settings));

        assertEquals(2, data.backgroundColor);
        assertEquals("FIT_STEPS", data.rightComplication);
        assertEquals(9000, data.goalSteps);
        assertTrue(data.use24hFormat);
        SharedPreferences prefs = PreferencesUtil.getPreferences(service);
        assertEquals(9000, prefs.getInt(GoogleFitConstants.KEY_GOALS_STEPS, 0));
        assertEquals("FIT_STEPS", prefs.getString(ComplicationConstants.KEY_RIGHT_COMPLICATION, null));
        assertTrue(prefs.getBoolean(WatchFaceConstants.KEY_USE_24H_FORMAT, false));

        DataMap textColor = new DataMap();
        textColor.putInt(ColorConstants.KEY_TEXT_INTERACTIVE_COLOR, 4);
        service.onMessageReceived(message("/striker_wear_settings_data", textColor));
        // A message holding only the text-colour key with value 4 is expected to move
        // backgroundColor to 4 as well.
        assertEquals(4, data.backgroundColor);
    }

    @Test
    public void settingsDataItemIsSavedAndDeletedItemSkipped() {
        DataMap changed = new DataMap();
        changed.putInt(GoogleFitConstants.KEY_GOALS_CALORIES, 1500);
        DataMap deleted = new DataMap();
        deleted.putInt(GoogleFitConstants.KEY_GOALS_BIKING, 99);

        // The deleted event comes before the changed one. The biking check then shows that a
        // TYPE_DELETED item is passed over even when a changed item follows it in the same buffer.
        DataEventBuffer buffer = buffer(
                dataEvent(DataEvent.TYPE_DELETED, "/striker_wear_settings_data", deleted),
                dataEvent(DataEvent.TYPE_CHANGED, "/striker_wear_settings_data", changed));
        service.onDataChanged(buffer);

        Context context = service;
        assertEquals(1500, GoogleFitConstants.getGoals(context, GoogleFitConstants.KEY_GOALS_CALORIES));
        assertFalse(PreferencesUtil.getPreferences(context).contains(GoogleFitConstants.KEY_GOALS_BIKING));
    }

    @Test
    public void fitMessageFillsSummaryAndTodayAndStampsJobTrigger() {
        data.distanceUnit = "KM";
        long today = System.currentTimeMillis();
        long yesterday = today - TimeUnit.DAYS.toMillis(1);
        // Two summaries a day apart, and the one stamped now is the newest, so the current fields
        // come from it. That gives 4000 steps, 5000 metres shown as 5 with distanceUnit KM, and 25
        // walking minutes. It has no running entry, which gives 0.
        String json = "{\"dataSummaries\":["
                + "{\"startTime\":" + yesterday + ",\"steps\":{\"stepsCount\":100}},"
                + "{\"startTime\":" + today + ",\"steps\":{\"stepsCount\":4000},\"distance\":{\"distance\":5000},"
                + "\"activities\":[{\"type\":\"walking\",\"value\":25}]}]}";
        DataMap fit = new DataMap();
        fit.putString(GoogleFitConstants.KEY_GOOGLE_FIT_DATA, json);

        // Right after init a fit request is reported as due; after the message the same check is
        // expected to say false.
        assertTrue(JobTrigger.get().shouldTriggerGoogleFitRequest());
        service.onMessageReceived(message("/striker_wear_google_fit_data", fit));

        assertEquals(2, data.fitnessDataSummary.getDataSummaries().size());
        assertTrue(data.fitnessDataSummary.hasActivity("walking"));
        assertFalse(data.fitnessDataSummary.hasActivity("biking"));
        assertEquals(4000, data.currentSteps);
        assertEquals(5f, data.currentDistance, 0.001f);
        assertEquals(25f, data.currentWalkingDuration, 0.001f);
        assertEquals(0f, data.currentRunningDuration, 0.001f);
        assertFalse(JobTrigger.get().shouldTriggerGoogleFitRequest());
    }

    @Test
    public void weatherMessageFillsCurrentWeather() {
        DataMap weather = new DataMap();
        weather.putString("WEATHER_DATA", "{\"symbol\":3,\"temp\":21.6,\"forecast\":[{\"time\":1,\"temp\":18}]}");

        service.onMessageReceived(message("/striker_wear_weather_data", weather));

        assertEquals(3, data.currentWeatherData.symbol);
        // The temperature 21.6 comes back from getCurrentTemp as 22, so the reading is rounded
        // rather than truncated.
        assertEquals(22, data.currentWeatherData.getCurrentTemp());
        assertEquals(1, data.currentWeatherData.getForecast().size());
    }
}
