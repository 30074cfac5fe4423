/*
 * Exercises the address book reached from the fourth tab and the pick mode used by checkout, with
 * a fresh backend started and stopped around each test. The first test adds an address through the
 * form, using pick to turn each region popup's wheel to a named region. It then makes that address
 * the default and deletes it, reading the server's addresses family after each step. The second
 * test opens the list with from=1 and checks that tapping a row returns that address as the
 * activity result.
 */
package hongbao.app.activity.mineActivity.myaddress;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import backend.Server;
import hongbao.app.R;
import hongbao.app.Screens;
import hongbao.app.bean.AddressBean;
import hongbao.app.widget.WheelView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The delivery addresses of the fourth tab ("地址") and the pick that the checkout screens ask for (from=1). */
@RunWith(RobolectricTestRunner.class)
public class AddressJobTest {
    private Server server;

    @Before
    public void startBackend() throws Exception {
        server = Backend.start();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /**
     * Builds row i fresh from the adapter, detached from the screen, so its texts and buttons can
     * be read and tapped without laying out the list.
     */
    static View row(Activity a, int i) {
        ListView l = (ListView) a.findViewById(R.id.address_manage_listView);
        return l.getAdapter().getView(i, null, l);
    }

    /**
     * Accepts the latest confirmation dialog and waits for the server call it triggers.
     */
    static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_ok).performClick();
        Screens.pump(1500);
    }

    /** Taps a region row, turns the wheel that pops up to the name and confirms it. */
    static void pick(Activity form, int row, String name) {
        form.findViewById(row).performClick();
        Screens.pump(1000);
        // The application's latest popup window is the region wheel that the row tap just opened.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        WheelView wheel = (WheelView) pop.findViewById(R.id.wv_region);
        // Steps the wheel one item at a time from the top until the selected region's name
        // matches. The loop has no bound, so the name must be one of the wheel's items.
        for (int i = 0; !name.equals(wheel.getSeletedItem().getRegionName()); i++) wheel.setSeletion(i + 1);
        Screens.tap(pop, "确定");
    }

    @Test
    public void addAnAddressMakeItTheDefaultThenDeleteIt() throws Exception {
        Activity mine = Screens.mine("13800000001", "123456");
        mine.findViewById(R.id.rl_address).performClick();
        Activity list = Screens.next(mine);
        list.findViewById(R.id.bt_add_address).performClick();
        Activity form = Screens.next(list);
        ((EditText) form.findViewById(R.id.et_consignee)).setText("老李");
        ((EditText) form.findViewById(R.id.et_mobile)).setText("13900000000");
        ((EditText) form.findViewById(R.id.et_detail_address)).setText("长安街9号");
        pick(form, R.id.rl_province, "北京市");
        pick(form, R.id.rl_city, "北京市");
        pick(form, R.id.rl_area, "朝阳区");
        form.findViewById(R.id.bt_address_commit).performClick();
        Screens.pump(1500);
        assertTrue(form.isFinishing());
        // The new address is at index 0 of the family. Later checks read isdefault from this same
        // object and test the family for it, so they rely on the server changing it in place.
        JsonObject added = server.fam("addresses").get(0);
        assertEquals("老李 朝阳区 长安街9号", added.get("name").getAsString() + " " + added.get("regionName").getAsString() + " " + added.get("address").getAsString());

        // The list is reopened from the main screen each time, so it shows the server's current
        // data.
        mine.findViewById(R.id.rl_address).performClick();
        list = Screens.next(mine);
        Screens.tap(row(list, 0), "设为默认");
        confirm();
        assertEquals("1", added.get("isdefault").getAsString());
        mine.findViewById(R.id.rl_address).performClick();
        list = Screens.next(mine);
        assertTrue(Screens.texts(row(list, 0)).contains("默认地址"));
        Screens.tap(row(list, 0), "删除");
        confirm();
        assertFalse(server.fam("addresses").contains(added));
        // After the delete, the list holds two rows, the addresses the server started with.
        assertEquals(2, ((ListView) list.findViewById(R.id.address_manage_listView)).getAdapter().getCount());
    }

    @Test
    public void checkoutPicksAnAddressFromTheList() throws Exception {
        Screens.signIn("13800000001", "123456");
        // from=1 opens the list in the pick mode that checkout uses.
        Activity list = Robolectric.buildActivity(MyAddressActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyAddressActivity.class).putExtra("from", 1)).setup().get();
        Screens.pump(1500);
        // Row 1 is the address with id 2. Tapping it must finish the screen and hand the bean back
        // in the address extra.
        row(list, 1).performClick();
        assertTrue(list.isFinishing());
        AddressBean picked = (AddressBean) shadowOf(list).getResultIntent().getSerializableExtra("address");
        assertEquals("2", picked.getId());
    }
}
