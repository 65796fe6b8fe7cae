package com.lorrenia.quasato.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrenia.quasato.R;
import com.lorrenia.quasato.user.TestAccounts;
import com.lorrenia.quasato.user.TestServer;
import com.lorrenia.quasato.user.UserAccount;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.start.AppDriver;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The VIP recharge page shows the store's offers, and buying one through the billing stand-in
 * leaves the user unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class VipRechargeTest {

    @BeforeClass
    public static void startBackend() {
        // before the app builds its API clients, so that they point at the backend replacement
        TestServer.get();
    }

    @After
    public void tearDown() {
        UserAccount.helper.clearUserData();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        AppDriver.waitFor(condition, Duration.ofSeconds(10));
    }

    @Test
    public void theOffersShowAndAPurchaseStaysUnpaid() throws Exception {
        TestAccounts.signIn("mira@example.com", "mira-sings");
        VipRechargeActivity page = Robolectric.buildActivity(VipRechargeActivity.class).setup().get();
        LinearLayout products = page.findViewById(R.id.lyt_products);
        waitFor(() -> products.getChildCount() > 0);
        assertEquals(2, products.getChildCount());
        assertEquals("vip_month", ((Button) products.getChildAt(0)).getText().toString());

        ShadowToast.reset();
        products.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the app's toasts show their text in their own view
        Toast toast = ShadowToast.getLatestToast();
        assertNotNull(toast);
        TextView message = toast.getView().findViewById(com.lorrenia.quasato.framework.R.id.tv_message_frawork_view_smtoast);
        assertEquals(page.getString(R.string.purchase_google_service_wrong), message.getText().toString());
        assertFalse(UserManager.INSTANCE.isVip());
    }
}
