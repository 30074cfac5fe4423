/*
 * Works on the order list opened from the fourth tab after signing in, with a fresh backend and
 * list built before every test. One test walks orders through the list and a detail, cancelling,
 * confirming receipt and deleting, and checks each step in the server's orders family through
 * status. The others open the title menu's status lists. Each must show only the goods of its own
 * status, and the cancelled list, which has none, shows the empty view.
 */
package hongbao.app.activity.mineActivity.myorder;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TabHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Backend;
import backend.Server;
import hongbao.app.R;
import hongbao.app.Screens;
import hongbao.app.Shopper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My orders from the fourth tab; cancel, detail, confirm receipt, delete; the status lists. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderJobTest {
    private Server server;
    /**
     * Holds the order list that every test uses, opened anew in openMyOrders.
     */
    private Activity orders;

    @Before
    public void openMyOrders() throws Exception {
        server = Backend.start();
        Shopper.signIn("13800000001", "123456"); // orders 1 待付款, 2 待发货, 3 待收货, 4 已完成
        Activity main = Screens.launch();
        Screens.startedName(main);
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        Screens.pump(1500);
        main.findViewById(R.id.rl_order).performClick();
        // follow returns the screen that the click just started.
        orders = Shopper.follow(main);
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /**
     * Finds an order's status by orderId. An id no longer in the family reads as deleted.
     */
    private String status(String order) {
        for (com.google.gson.JsonObject o : server.fam("orders")) if (o.get("orderId").getAsString().equals(order)) return o.get("status").getAsString();
        return "deleted";
    }

    private void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_ok).performClick();
        Screens.pump(1500);
    }

    @Test
    public void cancelsConfirmsReceiptAndDeletes() throws Exception {
        assertTrue(Shopper.texts(orders).toString(), Shopper.texts(orders).containsAll(java.util.Arrays.asList("待付款", "待发货", "待收货", "已完成")));
        // The 取消订单 button belongs to order 1, the unpaid one. After confirming, the server marks
        // it status 5.
        Shopper.tap(orders, "取消订单");
        confirm();
        assertEquals("取消订单成功", ShadowToast.getTextOfLatestToast());
        assertEquals("5", status("1"));
        // Clicks ll_parent in the row showing this product, order 3, which awaits receipt, to open
        // its detail.
        Shopper.tap(orders, "南汇水蜜桃", R.id.ll_parent);
        Activity detail = Shopper.follow(orders);
        Shopper.tap(detail, "确认收货");
        confirm();
        assertEquals("确认收货成功！", ShadowToast.getTextOfLatestToast());
        // Confirming receipt moves order 3 to status 4. The detail must then show 已完成 and list the
        // product exactly once.
        assertEquals("4", status("3"));
        List<String> t = Shopper.texts(detail);
        assertTrue(t.toString(), t.contains("已完成") && t.indexOf("南汇水蜜桃") == t.lastIndexOf("南汇水蜜桃"));
        Shopper.tap(detail, "删除订单");
        confirm();
        assertEquals("删除订单成功", ShadowToast.getTextOfLatestToast());
        assertEquals("deleted", status("3"));
    }

    /** The menu's lists each show their own status only; one with no orders (code 30000) shows the empty state. */
    @Test
    public void eachStatusListShowsItsOwnOrders() throws Exception {
        // Pairs each menu entry with the product its list should show: unpaid, to ship, to
        // receive, finished, cancelled. null marks the cancelled list, which has no orders.
        int[] menu = {R.id.ll_topay, R.id.ll_send_goods, R.id.ll_toreceive, R.id.ll_havefinided, R.id.ll_havecancled};
        String[] goods = {"平谷大桃", "京西稻米", "南汇水蜜桃", "密云板栗", null};
        for (int i = 0; i < menu.length; i++) {
            orders.findViewById(R.id.tv_title_right).performClick();
            PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            pop.getContentView().findViewById(menu[i]).performClick();
            Activity list = Shopper.follow(orders);
            List<String> t = Shopper.texts(list);
            // For list i, each product must appear exactly when it equals goods[i]. The null entry
            // is never expected, so contains(null) must be false.
            for (String g : goods) assertEquals(t.toString() + " " + g, g != null && g.equals(goods[i]), t.contains(g));
            // The empty view is visible only on the list whose expected product is null.
            assertEquals(goods[i] == null ? View.VISIBLE : View.GONE, list.findViewById(R.id.ll_order_null).getVisibility());
        }
    }

    /** On the 已完成 list, 删除订单 deletes the order and takes its row away. */
    @Test
    public void theFinishedListDeletesAnOrder() throws Exception {
        orders.findViewById(R.id.tv_title_right).performClick();
        // Opens the finished list from the title menu.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_havefinided).performClick();
        Activity list = Shopper.follow(orders);
        Shopper.tap(list, "删除订单");
        confirm();
        // Order 4 is the finished one, so deleting from this list removes it from the server's
        // family.
        assertEquals("deleted", status("4"));
        assertTrue(Shopper.texts(list).toString(), !Shopper.texts(list).contains("密云板栗"));
    }
}
