/*
 * Signs in and works through the group list, started directly as MyGroupActivity, with a fresh
 * backend per test. From its rows the test checks a forming group's detail text, the product id
 * sent by the pay button, and cancelling a group. The list is then rebuilt, and the cancelled
 * group's detail offers 再拼一次, which leads to the group page. Calling gopay on that page must start
 * PayOrderActivity for product 2.
 */
package hongbao.app.activity.mineActivity.myorder.groupdetail;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.Backend;
import backend.Server;
import hongbao.app.R;
import hongbao.app.Screens;
import hongbao.app.activity.houActivity.HomeLandActivity;
import hongbao.app.activity.mineActivity.myorder.MyGroupActivity;
import hongbao.app.activity.mineActivity.myorder.payorder.PayOrderActivity;
import hongbao.app.pulltorefresh.PullToRefreshListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My groups (MyGroupActivity, which no screen starts: started from the host), a group's detail, cancel, join again
 *  through the group page's bridge, pay. */
@RunWith(RobolectricTestRunner.class)
public class GroupJobTest {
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
     * Builds a new list with setup and waits for its data. It is called again to see the server's
     * state after a change.
     */
    static Activity groups() {
        Activity g = Robolectric.buildActivity(MyGroupActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyGroupActivity.class)).setup().get();
        Screens.pump(1500);
        return g;
    }

    static View row(Activity a, int i) {
        ListView l = ((PullToRefreshListView) a.findViewById(R.id.pull_refresh)).getRefreshableView();
        return l.getAdapter().getView(i, null, l);
    }

    @Test
    public void groupsDetailCancelJoinAgainAndPay() throws Exception {
        Screens.signIn("13800000001", "123456");
        Activity g = groups();
        // Row 0's detail must show that the group is one member short.
        Screens.tap(row(g, 0), "查看团详情");
        List<String> open = Screens.texts(Screens.next(g).getWindow().getDecorView());
        assertTrue(open.toString(), open.contains("还差1人，盼你如南方人暖暖气~"));
        // 去支付 on row 2 must start a screen carrying productId 2. The next started intent is only
        // read, not followed.
        Screens.tap(row(g, 2), "去支付");
        assertEquals("2", shadowOf(g).getNextStartedActivity().getStringExtra("productId"));
        Screens.tap(row(g, 2), "取消");
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_ok).performClick();
        Screens.pump(1500);

        // The list is rebuilt after the cancel, and row 2's detail now offers 再拼一次.
        g = groups();
        Screens.tap(row(g, 2), "查看团详情");
        Activity failed = Screens.next(g);
        Screens.tap(failed.getWindow().getDecorView(), "再拼一次");
        HomeLandActivity page = (HomeLandActivity) Screens.next(failed);
        // Calls the page's gopay directly, as its bridge would, with product id 2 and 1 as the
        // second argument.
        page.gopay("2", "1");
        Intent pay = shadowOf(page).getNextStartedActivity();
        assertEquals(PayOrderActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("2", pay.getStringExtra("productId"));
    }
}
