/*
 * Receives data from a paired device through the Wearable data layer and stores it in the app's
 * shared settings. Messages on the Fit, weather and settings paths are decoded into DataMaps and
 * passed to ConstantsDataUtil; Fit and weather messages also record their update time in
 * JobTrigger. Changed data items on the settings path are saved to preferences, and the connection
 * callbacks only log.
 */
package watch.richface.androidwear.striker.service;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.wearable.CapabilityInfo;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.WearableListenerService;

import java.util.List;

import watch.richface.shared.settings.ConstantsDataUtil;
import watch.richface.shared.settings.constants.CommonConstants;
import watch.richface.shared.util.JobTrigger;

public class WearConnectionService extends WearableListenerService {

    private static final String TAG = "WearConnectionService";

    public WearConnectionService() {
    }

    /**
     * a new Node (remote device) was connected
     */
    @Override
    public void onPeerConnected(Node peer) {
        super.onPeerConnected(peer);
        Log.d(TAG, "onPeerConnected() called with: node = [" + peer + "]");
    }

    /**
     * all connected nodes (=remote devices)
     */
    @Override
    public void onConnectedNodes(List<Node> nodes) {
        super.onConnectedNodes(nodes);
        Log.d(TAG, "onConnectedNodes() called with: list = [" + nodes + "]");
    }

    @Override
    public void onPeerDisconnected(Node peer) {
        super.onPeerDisconnected(peer);
        Log.d(TAG, "onPeerDisconnected() called with: node = [" + peer + "]");
    }

    @Override
    public void onCapabilityChanged(CapabilityInfo capabilityInfo) {
        super.onCapabilityChanged(capabilityInfo);
        Log.d(TAG, "onCapabilityChanged() called with: capabilityInfo = [" + capabilityInfo + "]");

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);

    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        super.onMessageReceived(messageEvent);

        final String path = messageEvent.getPath();

        Log.d(TAG, "Message received on path " + path);

        // The path selects the decoder; a Java string switch compares with equals, so the sending
        // side must use exactly these paths.
        switch (path) {

            case CommonConstants.GOOGLE_FIT_DATA_PATH:
                DataMap dataMap = DataMap.fromByteArray(messageEvent.getData());
                ConstantsDataUtil.setFitData(dataMap);
                // The timestamp is set only after the data has been stored, so if decoding above
                // throws, the last update time stays unchanged.
                JobTrigger.get().setLastGoogleFitUpdateTimeNow();
                break;
            case CommonConstants.WEATHER_DATA_PATH:
                DataMap dataMapWeather = DataMap.fromByteArray(messageEvent.getData());
                ConstantsDataUtil.setWeatherData(dataMapWeather);
                JobTrigger.get().setLastWeatherUpdateTimeNow();
                break;
            case CommonConstants.SETTINGS_DATA_PATH:
                DataMap dataMapSettings = DataMap.fromByteArray(messageEvent.getData());
                // Settings messages are applied at once and record no update time.
                ConstantsDataUtil.setConstantsValueFromDataMap(this, dataMapSettings);
                break;


            // Paths not listed are handed to the base class.
            default:
                super.onMessageReceived(messageEvent);

        }

    }

    /**
     * Handles batches of data item changes pushed by the data layer.
     */
    @Override
    public void onDataChanged(DataEventBuffer dataEvents) {

        try {
            // Traverse through the data events
            for (DataEvent dataEvent : dataEvents) {

                // Deleted items are skipped, so removing the settings item leaves the stored
                // preferences as they were.
                if (dataEvent.getType() != DataEvent.TYPE_CHANGED)
                    continue;

                // Get DataItem refering to an event
                final DataItem dataItem = dataEvent.getDataItem();
                Log.d(TAG, "onDataChanged: path: " + dataItem.getUri().getPath());
                // see if it is the path we care about
                if (CommonConstants.SETTINGS_DATA_PATH.equals(dataItem.getUri().getPath())) {

                    Log.d(TAG, "path: " + dataItem.getUri().getPath());

                    // Only the settings path reaches here; the item's full DataMap is written to
                    // preferences in one call.
                    DataMap dataMap = DataMapItem.fromDataItem(dataItem).getDataMap();

                    ConstantsDataUtil.saveAllDataToPreference(this, dataMap);

                    // The isLoggable check avoids building the DataMap string when debug logging
                    // is off.
                    if (Log.isLoggable(TAG, Log.DEBUG)) {
                        Log.d(TAG, "Settings data update:" + dataMap);
                    }

                }
            }
        } finally {
            // Closing the buffer in finally releases it even when reading or saving an item
            // throws.
            dataEvents.close();
        }

    }
}
