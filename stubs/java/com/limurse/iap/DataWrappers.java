/*
 * Stand-in for the billing library's data classes (com.limurse.iap), which is not served here.
 * See IapConnector.
 */
package com.limurse.iap;

public final class DataWrappers {

    private DataWrappers() {
    }

    public static class ProductDetails {
    }

    public static class PurchaseInfo {
        private final String sku;

        public PurchaseInfo(String sku) {
            this.sku = sku;
        }

        public String getSku() {
            return sku;
        }
    }
}
