package hongbao.app.activity.houActivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import backend.Backend;
import backend.Server;
import hongbao.app.R;
import hongbao.app.adapter.ShopListAdapter;
import hongbao.app.Screens;
import hongbao.app.Shopper;
import hongbao.app.bean.ForthwithBuyShopBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cart tab: select goods, change a quantity, delete; checkout sends exactly the goods selected. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCartJobTest {
    private Server server;
    private Activity main;

    @Before
    public void openTheCartTab() throws Exception {
        server = Backend.start();
        Shopper.signIn("13800000001", "123456"); // cart: 密云板栗 ×1 ¥19.8, 南汇水蜜桃 ×2 ¥45.0
        main = Screens.launch();
        Screens.startedName(main);
        tab(2);
    }

    @After
    public void stopBackend() {
        tab(0); // the cart leaves the (process-wide) EventBus
        server.stop();
    }

    private void tab(int i) {
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(i);
        Screens.pump(1500);
    }

    private void tap(String goods, int id) {
        Shopper.tap(main, goods, id);
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void selectsChangesTheQuantityAndDeletes() throws Exception {
        assertTrue(Shopper.texts(main).toString(), Shopper.texts(main).containsAll(java.util.Arrays.asList("密云板栗", "¥19.8", "南汇水蜜桃", "¥45.0")));
        tap("密云板栗", R.id.cbgoods);
        assertEquals("总金额:19.80", text(R.id.tvtotal_money));
        assertEquals("结算(1)", text(R.id.btn_pay));
        tap("密云板栗", R.id.btn_add);
        assertEquals("总金额:39.60", text(R.id.tvtotal_money));
        assertEquals(39.6, checkout().getOrder_sumPrice(), 0.001); // 结算 sends the quantity shown
        assertTrue(Shopper.texts(main).toString(), Shopper.texts(main).contains("2"));
        main.findViewById(R.id.tv_edit).performClick();
        Shopper.tap(main, R.id.btn_delete);
        List<String> t = Shopper.texts(main);
        assertTrue(t.toString(), !t.contains("密云板栗") && t.contains("南汇水蜜桃"));
        assertEquals("总金额:0.00", text(R.id.tvtotal_money));
    }

    private ForthwithBuyShopBean checkout() throws Exception {
        Shopper.tap(main, R.id.btn_pay);
        Intent i = shadowOf(main).getNextStartedActivity();
        return (ForthwithBuyShopBean) i.getSerializableExtra("bean");
    }

    /** Unchecking or deleting a selected item takes it out of what checkout sends, and a reloaded cart starts unselected. */
    @Test
    public void checkoutSendsWhatIsSelectedNow() throws Exception {
        tap("密云板栗", R.id.cbgoods);
        tap("南汇水蜜桃", R.id.cbgoods);
        assertEquals("总金额:109.80", text(R.id.tvtotal_money));
        tap("密云板栗", R.id.cbgoods);
        assertEquals(90.0, checkout().getOrder_sumPrice(), 0.001);
        tab(0);
        tab(2); // back to the cart: it reloads unselected
        assertEquals("结算(0)", text(R.id.btn_pay));
        tap("密云板栗", R.id.cbgoods);
        tap("南汇水蜜桃", R.id.cbgoods);
        tap("南汇水蜜桃", R.id.tv_laji);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.pump(500);
        assertEquals(19.8, checkout().getOrder_sumPrice(), 0.001);
    }

    /** Unticking a store takes its ticked goods' cart ids out too, so a later delete leaves them in the cart. */
    @Test
    public void aStoreUntickLeavesNoCartIdOfItsGoodsBehind() throws Exception {
        tap("密云板栗", R.id.cbgoods); // its store's only goods: the store is ticked with it
        tap("朝阳特产馆", R.id.cbshop);
        tap("南汇水蜜桃", R.id.cbgoods);
        main.findViewById(R.id.tv_edit).performClick();
        Shopper.tap(main, R.id.btn_delete);
        List<String> t = Shopper.texts(main);
        assertTrue(t.toString(), t.contains("密云板栗") && !t.contains("南汇水蜜桃"));
    }

    /** Select-all in the store cart ticks every store's goods, and on an empty cart does no harm. */
    @Test
    public void theStoreCartSelectsAllGoodsOfEveryStore() throws Exception {
        Activity two = Robolectric.buildActivity(ShoppingCartTwoActivity.class).setup().get();
        Screens.pump(1500);
        Shopper.tap(two, R.id.ll_choosedAll);
        Shopper.texts(two);
        ListView stores = (ListView) two.findViewById(R.id.address_manage_listView);
        assertEquals(2, stores.getChildCount());
        for (int i = 0; i < stores.getChildCount(); i++) {
            ShopListAdapter goods = (ShopListAdapter) ((GridView) stores.getChildAt(i).findViewById(R.id.ll_shop_cart_list)).getAdapter();
            assertEquals(goods.getCount(), goods.selectMap.size());
        }
        server.fam("carts").clear();
        Activity empty = Robolectric.buildActivity(ShoppingCartTwoActivity.class).setup().get();
        Screens.pump(1500);
        Shopper.tap(empty, R.id.ll_choosedAll);
        assertEquals("结算(0)", ((TextView) empty.findViewById(R.id.bt_pay)).getText().toString());
    }

    /** The store cart (ShoppingCartTwoActivity) checks out the goods of the ticked stores only. */
    @Test
    public void theStoreCartChecksOutTheTickedStoresOnly() throws Exception {
        Activity two = Robolectric.buildActivity(ShoppingCartTwoActivity.class).setup().get();
        Screens.pump(1500);
        Shopper.tap(two, "浦东农场", R.id.ll_select_area_shop);
        Shopper.tap(two, R.id.bt_pay);
        Intent i = shadowOf(two).getNextStartedActivity();
        assertEquals("5", i.getStringExtra("productSendId"));
        assertEquals("2", i.getStringExtra("productSendNum"));
    }
}
