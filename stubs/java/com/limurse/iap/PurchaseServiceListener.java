/*
 * Stand-in for the billing library's purchase listener (com.limurse.iap), which is not served
 * here. See IapConnector.
 */
package com.limurse.iap;

import java.util.List;
import java.util.Map;

public interface PurchaseServiceListener {
    void onPricesUpdated(Map<String, ? extends List<DataWrappers.ProductDetails>> iapKeyPrices);

    void onProductPurchased(DataWrappers.PurchaseInfo purchaseInfo);

    void onProductRestored(DataWrappers.PurchaseInfo purchaseInfo);
}
