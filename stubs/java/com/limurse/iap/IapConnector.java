/*
 * Stand-in for the billing library's IapConnector (com.limurse.iap), which is not served here.
 * Billing is a store service that is not rebuilt: this answers unpaid. A purchase reports no
 * product, unless a test itself has called setTestPurchase.
 */
package com.limurse.iap;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class IapConnector {

    private static final String TAG = "IapConnector";

    private static String testPurchasedSku;

    private final List<PurchaseServiceListener> listeners = new ArrayList<>();

    public IapConnector(Context context, List<String> nonConsumableKeys, List<String> consumableKeys,
                        List<String> subscriptionKeys, String key, boolean enableLogging) {
    }

    /**
     * For tests only: the SKU that the next purchase reports as bought, or null for none.
     */
    public static void setTestPurchase(String sku) {
        testPurchasedSku = sku;
    }

    public void addPurchaseListener(PurchaseServiceListener listener) {
        listeners.add(listener);
    }

    public void purchase(Activity activity, String sku, String obfuscatedAccountId, String obfuscatedProfileId) {
        if (testPurchasedSku == null) {
            Log.d(TAG, "purchase " + sku + ": no billing here, not purchased");
            return;
        }
        DataWrappers.PurchaseInfo purchaseInfo = new DataWrappers.PurchaseInfo(testPurchasedSku);
        for (PurchaseServiceListener listener : listeners) {
            listener.onProductPurchased(purchaseInfo);
        }
    }
}
