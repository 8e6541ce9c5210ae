/*
 * Checks that IapUtil reports premium through its callback only for the premium SKU, and not at
 * all when nothing is bought. The billing connector's static test hook chooses which SKU, if any,
 * a purchase returns.
 */
package watch.richface.shared.util.iab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.limurse.iap.IapConnector;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IapUtilTest {

    private Boolean reported;

    @After
    public void tearDown() {
        // The test SKU is static, so without this reset it would carry into the next test's
        // purchase.
        IapConnector.setTestPurchase(null);
    }

    private Boolean purchase() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Cleared on each call, so a null result shows that the callback never fired.
        reported = null;
        new IapUtil(activity, isPremium -> reported = isPremium).purchase(activity);
        return reported;
    }

    @Test
    public void unpaidPurchaseReportsNoPremium() {
        assertNull(purchase());
    }

    @Test
    public void onlyThePremiumSkuReportsPremium() {
        IapConnector.setTestPurchase("premium_striker_sku");
        assertEquals(true, purchase());
        IapConnector.setTestPurchase("other_sku");
        assertEquals(false, purchase());
    }
}
