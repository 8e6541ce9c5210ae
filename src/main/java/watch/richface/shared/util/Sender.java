/*
 * Static helpers that send data and commands between watch and phone through WearConnectionHelper,
 * plus one that opens the app's Play Store page on the connected device. Settings values go out as
 * a DataMap through sendDataMapAsync on the settings path. Commands and weather or Google Fit
 * payloads go as messages, each on its own path from CommonConstants. Each helper only builds its
 * payload and hands it to the async send methods.
 */
package watch.richface.shared.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.wear.remote.interactions.RemoteActivityHelper;

import com.google.android.gms.wearable.DataMap;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import watch.richface.shared.connection.WearConnectionHelper;
import watch.richface.shared.preference.TypeUtil;
import watch.richface.shared.settings.ConstantsDataUtil;
import watch.richface.shared.settings.constants.CommonConstants;

public class Sender {

    private static final Executor STORE_EXECUTOR = Executors.newSingleThreadExecutor();

    private Sender() {
    }

    /**
     * Same as sendData: it uses the DataMap route on the settings path whichever side calls it.
     */
    public static void sendDataToPhone(Context context, String key, Object data) {
        sendData(context, key, data);
    }

    public static void sendData(Context context, String key, Object data) {
        DataMap dataMap = new DataMap();
        // TypeUtil writes the value into the map under the key, so the receiver reads it back by
        // that same key.
        TypeUtil.saveObject(dataMap, key, data);
        // Sent as a DataMap rather than a message, on the settings path shared with sendDataMap.
        WearConnectionHelper.getInstance(true).sendDataMapAsync(context, dataMap, CommonConstants.SETTINGS_DATA_PATH);
    }

    public static void sendDataMap(Context context, DataMap dataMap) {
        WearConnectionHelper.getInstance(true).sendDataMapAsync(context, dataMap, CommonConstants.SETTINGS_DATA_PATH);
    }

    /* DataMap Actions*/
    public static void startWatchFaceActionDataMap(Context context) {
        // The empty DataMap carries nothing; the path alone tells the receiver which action to
        // run.
        WearConnectionHelper.getInstance(true).sendMessageAsync(context, new DataMap(), CommonConstants.START_WATCH_FACE_PATH);
    }

    public static void stopWatchFaceActionDataMap(Context context) {
        WearConnectionHelper.getInstance(true).sendMessageAsync(context, new DataMap(), CommonConstants.STOP_WATCH_FACE_PATH);
    }

    public static void sendGoogleFitDataToWear(Context context, DataMap dataMap) {
        // Uses getInstance(false), unlike the request helpers, and sends the Fit values already
        // placed in the map by the caller.
        WearConnectionHelper.getInstance(false).sendMessageAsync(context, dataMap, CommonConstants.GOOGLE_FIT_DATA_PATH);
    }

    public static void sendWeatherDataToWear(Context context, String weatherDataJson) {
        DataMap dataMap = new DataMap();
        // The weather arrives here as a JSON string and is stored under the weather-data key for
        // the receiver to read.
        TypeUtil.saveObject(dataMap, ConstantsDataUtil.KEY_WEATHER_DATA, weatherDataJson);
        WearConnectionHelper.getInstance(false).sendMessageAsync(context, dataMap, CommonConstants.WEATHER_DATA_PATH);
    }

    public static void sendRequestForGoogleFitData(Context context) {
        DataMap dataMap = new DataMap();
        WearConnectionHelper.getInstance(true).sendMessageAsync(context, dataMap, CommonConstants.REQUEST_GOOGLE_FIT_PATH);
    }

    public static void sendRequestForWeatherData(Context context) {
        WearConnectionHelper.getInstance(true).sendMessageAsync(context, new DataMap(), CommonConstants.REQUEST_WEATHER_PATH);
    }

    /* openSettings */
    public static void sendRequestToOpenSettingsInPhone(Context context) {
        WearConnectionHelper.getInstance(true).sendMessageAsync(context, new DataMap(), CommonConstants.OPEN_SETTINGS_ON_PHONE_PATH);
    }

    public static void sendBatterLevelRequest(Context context) {
        WearConnectionHelper.getInstance(true).sendMessageAsync(context, new DataMap(), CommonConstants.PHONE_BATTERY_PATH);
    }

    /* OPEN WEAR MARKET */
    public static void sendRequestToOpenWearStore(Context context) {

        // Each call creates a new helper; all of them share one single-thread executor.
        RemoteActivityHelper remoteActivityHelper = new RemoteActivityHelper(context,
                STORE_EXECUTOR);

        // Play Store page of this app
        final String url = "http://play.google.com/store/apps/details?id=" + context.getPackageName();
        // A browsable VIEW intent for the store page of this app's package, opened on the remote
        // device.
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .addCategory(Intent.CATEGORY_BROWSABLE)
                .setData(Uri.parse(url));

        // The returned future is not kept, so the caller gets no notice whether the page opened.
        remoteActivityHelper.startRemoteActivity(intent);
    }
}
