/*
 * Signs in, opens a community's detail screen with its bean and an attention flag, and checks the
 * rows in its list. It then switches to the other tab and opens the square from the hub. A backend
 * server is started before each test and stopped after it, so every test works against its own
 * running server.
 */
package hongbao.app.activity.groupActivity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import backend.Server;
import hongbao.app.R;
import hongbao.app.pulltorefresh.PullToRefreshListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A community's posts (its 推荐 and 全部 tabs) and the square, opened from the hub's "更多". */
@RunWith(RobolectricTestRunner.class)
public class CommunityJobTest {
    /**
     * Backend server that the community screens call during the test.
     */
    private Server server;

    @Before
    public void start() throws Exception { server = Backend.start(); }

    @After
    public void stop() { server.stop(); }

    @Test
    public void aCommunityAndTheSquareListTheirPosts() {
        // The community screens read this signed-in user when they load.
        Community.signIn("13800000001", "123456");
        // The bean names the community, and isattention "1" is passed as the subscription flag.
        Activity d = Community.open(CommunityDetail.class, new Intent().putExtra("bean", Community.jianguoli()).putExtra("isattention", "1"));
        ListView l = list(d);
        // The 推荐 tab shows two posts on opening.
        assertEquals(2, l.getAdapter().getCount());
        assertTrue(Community.row(l, 0), Community.row(l, 0).contains("周六早上七点，建国里公园集合。"));
        // Tapping btn_happy_games switches to the 全部 tab; the 2000 ms pump lets its reload finish
        // before the count is read.
        d.findViewById(R.id.btn_happy_games).performClick();
        hongbao.app.Screens.pump(2000);
        assertEquals(2, l.getAdapter().getCount());

        // The hub's "更多" control opens the square, and Community.next picks up the screen that the
        // tap started.
        Activity hub = Community.open(GroupHometownActivity.class, new Intent());
        hub.findViewById(R.id.layout_more_hometown).performClick();
        ListView square = list(Community.next(hub));
        assertEquals(2, square.getAdapter().getCount());
        assertTrue(Community.row(square, 1), Community.row(square, 1).contains("晚上的江边真美。"));
    }

    /**
     * Unwraps the pull-to-refresh wrapper to its inner ListView, whose adapter holds the rows.
     * ModerationJobTest uses this helper too.
     */
    static ListView list(Activity a) { return ((PullToRefreshListView) a.findViewById(R.id.lv_listview)).getRefreshableView(); }
}
