/*
 * Tests two rules against a backend started for each test. The first grows the feed to two pages,
 * loads both, then pulls down and expects only the first page again. The second opens the same
 * post menu as a manager and as a plain member and compares which menu rows are visible.
 * openMenuOnFirstPost reopens the detail screen for each user, so each check reads a menu built
 * for that user.
 */
package hongbao.app.activity.groupActivity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import backend.Server;
import hongbao.app.R;
import hongbao.app.bean.CommunityBean;
import hongbao.app.pulltorefresh.PullToRefreshListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The rules the community jobs rest on: paging by sortNumber, the moderator-only post actions. */
@RunWith(RobolectricTestRunner.class)
public class CommunityRulesTest {
    private Server server;

    @Before
    public void start() throws Exception { server = Backend.start(); }

    @After
    public void stop() { server.stop(); }

    /** The feed pages by the last row's sortNumber; a pull-down afterwards starts again at the top. */
    @Test
    public void aRefreshAfterPagingShowsTheFirstPageAgain() throws Exception {
        Community.addPosts(server, 8);
        PullToRefreshListView ptr = (PullToRefreshListView) Community.feed().findViewById(R.id.lv_listview);
        ListView l = ptr.getRefreshableView();
        // A pull-up (true) appends the page after the last row, giving 10 plus 5 rows.
        Community.pull(ptr, true);
        assertEquals(15, l.getAdapter().getCount());
        // A pull-down (false) replaces the rows with the first page, so the count drops from 15
        // back to 10 and the top post returns to row 0.
        Community.pull(ptr, false);
        assertEquals(10, l.getAdapter().getCount());
        assertTrue(Community.row(l, 0), Community.row(l, 0).contains("周六早上七点，建国里公园集合。"));
    }

    /** Pin, label, mute and block are offered only to a manager of the post's community; a member may report. */
    @Test
    public void onlyTheCommunitysManagerIsOfferedTheModeratorActions() {
        // Pin, label, mute, block and delete: all five must be visible for the manager and gone
        // for a member.
        int[] moderator = {R.id.ll_toTop, R.id.ll_addLable, R.id.ll_no_speak, R.id.ll_close_num, R.id.ll_del};
        // laowang manages the community of the first post.
        Community.signIn("laowang", "888888");
        openMenuOnFirstPost();
        for (int id : moderator) assertEquals(View.VISIBLE, Community.popView(id).getVisibility());
        // Signing in as a plain member and reopening rebuilds the menu for that user.
        Community.signIn("13800000002", "654321");
        openMenuOnFirstPost();
        for (int id : moderator) assertEquals(View.GONE, Community.popView(id).getVisibility());
        // Report stays available to the member.
        assertEquals(View.VISIBLE, Community.popView(R.id.ll_report).getVisibility());
    }

    private static void openMenuOnFirstPost() {
        Activity d = Community.open(CommunityDetail.class, new Intent().putExtra("bean", Community.jianguoli()).putExtra("isattention", "1"));
        ListView l = ((PullToRefreshListView) d.findViewById(R.id.lv_listview)).getRefreshableView();
        // getView builds row 0 outside the visible list. Its iv_delete opens the post menu whose
        // rows popView then looks up.
        l.getAdapter().getView(0, null, l).findViewById(R.id.iv_delete).performClick();
    }
}
