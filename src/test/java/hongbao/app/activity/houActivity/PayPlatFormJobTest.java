/*
 * Pays an unpaid order from MyOrderActivity through the payment platform screen with each payment
 * box in turn, and reads the order's status from the backend's order records. Only the wallet box
 * moves order "1" from status "1" to "2"; the other two boxes leave it at "1" and only show a
 * failure toast. A second account whose balance is below its order's total stays on the platform
 * screen with the 余额不足 warning. pay() repeats the whole path from a new order list on every call,
 * so one attempt's screens never carry into the next.
 */
package hongbao.app.activity.houActivity;

import android.app.Activity;
import android.widget.CheckBox;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.Server;
import hongbao.app.R;
import hongbao.app.Screens;
import hongbao.app.Shopper;
import hongbao.app.activity.mineActivity.myorder.MyOrderActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Pay a placed order from my orders: Alipay and WeChat go to their stand-ins (unpaid), the wallet pays. */
@RunWith(RobolectricTestRunner.class)
public class PayPlatFormJobTest {
    private Server server;

    @Before
    public void startBackend() throws Exception {
        server = Backend.start();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** My orders, 支付 on the unpaid order, the given way of paying, then 支付 on the platform screen. */
    private Activity pay(int box) throws Exception {
        // A new MyOrderActivity on every call, so the 支付 tap always lands on a freshly loaded
        // list.
        Activity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        Screens.pump(1500);
        Shopper.tap(orders, "支付");
        Activity p = Shopper.follow(orders);
        ((CheckBox) p.findViewById(box)).setChecked(true);
        Shopper.tap(p, R.id.tv_sdh_pay);
        return p;
    }

    private String status(String order) {
        // Scans the backend's stored orders for a matching orderId and returns its status as a
        // string, or null when no order matches.
        for (com.google.gson.JsonObject o : server.fam("orders")) if (o.get("orderId").getAsString().equals(order)) return o.get("status").getAsString();
        return null;
    }

    @Test
    public void paysWithTheWalletOnly() throws Exception {
        Shopper.signIn("13800000001", "123456"); // ¥500, order 1 unpaid ¥59.8
        pay(R.id.cb_alipay);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        pay(R.id.cb_wx_pay);
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
        // After both failed attempts the status is still "1", so neither of them changed the
        // order.
        assertEquals("1", status("1"));
        Activity p = pay(R.id.cb_sdh_pay);
        // The wallet box shows the available balance and the order's total on the platform screen.
        assertTrue(Shopper.texts(p).toString(), Shopper.texts(p).containsAll(java.util.Arrays.asList("可用余额", "500", "¥59.8")));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals("2", status("1"));
    }

    /** A balance below the order's total shows 余额不足, and the wallet does not pay. */
    @Test
    public void aLowBalanceDoesNotPay() throws Exception {
        Shopper.signIn("13800000002", "654321"); // ¥0.50, order 5 unpaid ¥28.8
        Activity p = pay(R.id.cb_sdh_pay);
        assertTrue(Shopper.texts(p).toString(), Shopper.texts(p).contains("余额不足"));
        // The platform screen does not finish, and order 5 keeps status "1".
        assertFalse(p.isFinishing());
        assertEquals("1", status("5"));
    }
}
