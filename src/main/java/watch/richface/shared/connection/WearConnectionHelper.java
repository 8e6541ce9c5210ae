package watch.richface.shared.connection;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;

/**
 * Sends data items and messages to the paired device through the Wearable data layer. The calls
 * return at once; a failed send is logged.
 */
public class WearConnectionHelper {

    private static final String TAG = "WearConnectionHelper";

    private static WearConnectionHelper wearInstance;
    private static WearConnectionHelper phoneInstance;

    /**
     * True on the watch's side, sending to the phone.
     */
    private final boolean fromWear;

    private WearConnectionHelper(boolean fromWear) {
        this.fromWear = fromWear;
    }

    public static synchronized WearConnectionHelper getInstance(boolean fromWear) {
        if (fromWear) {
            if (wearInstance == null) wearInstance = new WearConnectionHelper(true);
            return wearInstance;
        }
        if (phoneInstance == null) phoneInstance = new WearConnectionHelper(false);
        return phoneInstance;
    }

    /**
     * Puts the DataMap as a data item at the path.
     */
    public void sendDataMapAsync(Context context, DataMap dataMap, String path) {
        Log.d(TAG, "sendDataMapAsync: " + path + (fromWear ? " to phone" : " to wear") + ": " + dataMap);
        PutDataMapRequest request = PutDataMapRequest.create(path);
        request.getDataMap().putAll(dataMap);
        Wearable.getDataClient(context).putDataItem(request.asPutDataRequest().setUrgent())
                .addOnFailureListener(e -> Log.w(TAG, "sendDataMapAsync failed: " + path, e));
    }

    /**
     * Sends the DataMap's bytes as a message on the path to every connected node.
     */
    public void sendMessageAsync(Context context, DataMap dataMap, String path) {
        Log.d(TAG, "sendMessageAsync: " + path + (fromWear ? " to phone" : " to wear") + ": " + dataMap);
        byte[] data = dataMap.toByteArray();
        Wearable.getNodeClient(context).getConnectedNodes()
                .addOnSuccessListener(nodes -> {
                    for (Node node : nodes) {
                        Wearable.getMessageClient(context).sendMessage(node.getId(), path, data)
                                .addOnFailureListener(e -> Log.w(TAG, "sendMessageAsync failed: " + path, e));
                    }
                })
                .addOnFailureListener(e -> Log.w(TAG, "sendMessageAsync: no nodes for " + path, e));
    }
}
