/*
 * Wraps an IapConnector set up for one in-app product and turns its purchase and restore callbacks
 * into a single boolean for the caller's IapPurchaseListener. The constructor creates the
 * connector and registers the callbacks. purchase then starts the buy flow for that same product
 * id from an Activity.
 */
package watch.richface.shared.util.iab;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.limurse.iap.DataWrappers;
import com.limurse.iap.IapConnector;
import com.limurse.iap.PurchaseServiceListener;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import watch.richface.shared.R;

public class IapUtil {
    private static final String TAG = "IapUtil";

    private final IapConnector iapConnector;
    private final IapPurchaseListener listener;

    private final static String WEAR_APP_SKU_PRODUCT_ID = "premium_striker_sku";

    public IapUtil(Context context, IapPurchaseListener listener) {
        // Only the one product id is registered, with the second and third lists empty; the key
        // comes from the key_iab string resource.
        iapConnector = new IapConnector(context,
                Collections.singletonList(WEAR_APP_SKU_PRODUCT_ID), Collections.emptyList(), Collections.emptyList(), context.getString(R.string.key_iab), true);
        this.listener = listener;

        iapConnector.addPurchaseListener(new PurchaseServiceListener() {
            @Override
            public void onPricesUpdated(Map<String, ? extends List<DataWrappers.ProductDetails>> map) {
                Log.d(TAG, "onPricesUpdated: ");
            }

            @Override
            public void onProductPurchased(DataWrappers.PurchaseInfo purchaseInfo) {
                if (purchaseInfo != null) {
                    Log.d(TAG, "onProductPurchased: " + purchaseInfo.getSku());
                    // The value is true only when the purchased SKU is this app's product; any
                    // other SKU is reported as false.
                    listener.onProductPurchased(WEAR_APP_SKU_PRODUCT_ID.equals(purchaseInfo.getSku()));
                } else {
                    Log.d(TAG, "onProductPurchased: purchaseInfo IS EMPTY!");
                }
            }

            @Override
            public void onProductRestored(DataWrappers.PurchaseInfo purchaseInfo) {
                if (purchaseInfo != null) {
                    Log.d(TAG, "onProductRestored: " + purchaseInfo.getSku());
                    listener.onProductPurchased(WEAR_APP_SKU_PRODUCT_ID.equals(purchaseInfo.getSku()));
                }
            }
        });
    }

    public void purchase(Activity context) {
        // Both trailing arguments are passed to IapConnector as null.
        iapConnector.purchase(context, WEAR_APP_SKU_PRODUCT_ID, null, null);
    }

}
