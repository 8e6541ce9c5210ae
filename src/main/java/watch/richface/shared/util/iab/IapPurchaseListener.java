package watch.richface.shared.util.iab;

/**
 * Told the result of a purchase or restore: true when it is the premium product.
 */
public interface IapPurchaseListener {
    void onProductPurchased(boolean isPremium);
}
