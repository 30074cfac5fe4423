/*
 * Robolectric tests that drive four checkout paths of the shop screens against a loopback backend
 * started fresh before each test and signed in as one shopper. Each test reaches a confirm screen,
 * checks the shopper and price texts shown there, and hands it to placed(). That helper submits
 * the order and reads the backend's newest order record directly to match it against the payment
 * screen's extras.
 */
package hongbao.app.activity.mineActivity.myorder.payorder;

import android.app.Activity;
import android.content.Intent;
import android.widget.TabHost;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.Backend;
import backend.Server;
import hongbao.app.R;
import hongbao.app.Screens;
import hongbao.app.Shopper;
import hongbao.app.activity.houActivity.PayPlatFormActivity;
import hongbao.app.activity.houActivity.RoarDetailsActivity;
import hongbao.app.activity.houActivity.ShoppingCartActivity;
import hongbao.app.activity.houActivity.shopsActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Checkout of the cart's selection and buy-now: the order is placed with the default address, then paid. */
@RunWith(RobolectricTestRunner.class)
public class PayOrderJobTest {
    /**
     * Shared by the setup, the teardown and placed(), which reads the server's in-memory orders
     * family without going over HTTP.
     */
    private Server server;

    @Before
    public void startBackend() throws Exception {
        server = Backend.start();
        Shopper.signIn("13800000001", "123456");
    }

    @After
    public void stopBackend() {
        // HttpServer.stop(0) closes the listener at once, without waiting for open exchanges to
        // finish.
        server.stop();
    }

    /** The order the backend placed last: its total, and the payment screen's extras. */
    private void placed(Activity confirm, String total) {
        // Submitting the confirm screen must start PayPlatFormActivity next, so this call must
        // come before the intent is read.
        Shopper.tap(confirm, R.id.btn_pay);
        Intent pay = shadowOf(confirm).getNextStartedActivity();
        assertEquals(PayPlatFormActivity.class.getName(), pay.getComponent().getClassName());
        // The stub's order handler inserts each new order at index 0, so the first record is the
        // one this tap just placed.
        JsonObject order = server.fam("orders").get(0);
        assertEquals(order.get("orderId").getAsString(), pay.getStringExtra("orderId"));
        // The stub computes the total as the sum of pref_price × quantity over the order's goods,
        // rounded to cents.
        assertEquals(total, order.get("order_sumPrice").getAsString());
        // "1" is the state the stub gives a new order, and it is the only state its pay handler
        // accepts, so the order is placed but not yet paid.
        assertEquals("1", order.get("status").getAsString());
    }

    @Test
    public void checksOutTheCartSelection() throws Exception {
        Activity main = Screens.launch();
        Screens.startedName(main);
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        Screens.pump(1500);
        Shopper.tap(main, "南汇水蜜桃", R.id.cbgoods);
        Shopper.tap(main, R.id.btn_pay);
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(0);
        Activity confirm = Shopper.follow(main);
        List<String> t = Shopper.texts(confirm);
        assertTrue(t.toString(), t.containsAll(java.util.Arrays.asList("小明    13800000001", "南汇水蜜桃", "¥90.0")));
        confirm.findViewById(R.id.ll_select_area).performClick(); // a checkout row is not the old cart's row
        placed(confirm, "90.0");
    }

    /** The goods cart (ShoppingCartActivity) checks out every ticked good in one order. */
    @Test
    public void ordersEveryGoodOfTheGoodsCart() throws Exception {
        Activity cart = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        Screens.pump(1500);
        Shopper.tap(cart, R.id.ll_choosedAll);
        Shopper.tap(cart, R.id.bt_pay);
        placed(Shopper.follow(cart), "109.8");
        // The stub writes one detailList entry per ordered good, so choosing all goods put two
        // goods into the single order.
        assertEquals(2, server.fam("orders").get(0).getAsJsonArray("detailList").size());
    }

    @Test
    public void buysOneProductNow() throws Exception {
        RoarDetailsActivity product = Robolectric.buildActivity(RoarDetailsActivity.class, new Intent().putExtra("id", "1")).setup().get();
        Screens.pump(1500);
        Screens.startedName(product);
        product.findViewById(R.id.ll_pay).performClick();
        Activity sheet = Shopper.follow(product);
        // Buy-now passes through the quantity sheet before it reaches the order screen.
        assertEquals(shopsActivity.class, sheet.getClass());
        sheet.findViewById(R.id.button_in).performClick();
        Shopper.tap(sheet, R.id.confirm);
        Activity confirm = Shopper.follow(sheet);
        // The same product totals 29.9 when it is bought on its own below. The 59.8 here is
        // therefore two pieces, the quantity after one button_in click.
        assertTrue(Shopper.texts(confirm).containsAll(java.util.Arrays.asList("小明    13800000001", "59.8")));
        placed(confirm, "59.8");
    }

    /** The callers other than the quantity sheet send only the product's id (here the page's 单独购买). */
    @Test
    public void opensTheOrderForACallerThatSendsOnlyTheProduct() throws Exception {
        RoarDetailsActivity product = Robolectric.buildActivity(RoarDetailsActivity.class, new Intent().putExtra("id", "1")).setup().get();
        Screens.pump(1500);
        Screens.startedName(product);
        product.findViewById(R.id.bt_goplay).performClick();
        Activity confirm = Shopper.follow(product);
        // This caller skips the quantity sheet and opens the order screen directly, with the
        // product id as its only input.
        assertEquals(PayOrderActivity.class, confirm.getClass());
        assertTrue(Shopper.texts(confirm).toString(), Shopper.texts(confirm).containsAll(java.util.Arrays.asList("小明    13800000001", "29.9")));
        placed(confirm, "29.9");
    }
}
