/*
 * Signs in, opens another author's post and the user's own post from the feed, and reacts to each.
 * It also provides open, which the other postdetail tests use to tap a feed row and get the screen
 * it starts. Menu actions go through the post's menu button, then Community.pop picks an entry and
 * Community.ok confirms it. Adding the author twice checks that the second request is refused with
 * a different toast. Deleting the user's own post finishes its screen.
 */
package hongbao.app.activity.groupActivity.postdetail;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import backend.Server;
import hongbao.app.R;
import hongbao.app.Screens;
import hongbao.app.activity.groupActivity.Community;
import hongbao.app.activity.mineActivity.CommunityActivity;
import hongbao.app.pulltorefresh.PullToRefreshListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Read a post from the feed and react: like, report, add the author, the author's page, its likers, delete my own. */
@RunWith(RobolectricTestRunner.class)
public class PostDetailJobTest {
    private Server server;

    @Before
    public void start() throws Exception { server = Backend.start(); }

    @After
    public void stop() { server.stop(); }

    @Test
    public void readAPostAndReact() throws Exception {
        Community.signIn("13800000001", "123456");
        Activity feed = Community.feed();
        Activity other = open(feed, 2); // 老王's post
        assertTrue(Community.texts(other).contains("推荐几个适合带孩子的公园。"));
        // The like button's text is the like count, which must read 1 after this like once the
        // reply is pumped in.
        other.findViewById(R.id.rb_post_like).performClick();
        Screens.pump(1500);
        assertEquals("1", ((TextView) other.findViewById(R.id.rb_post_like)).getText().toString());
        other.findViewById(R.id.img_send_flower).performClick();
        Community.pop(R.id.rb_report);
        Community.ok();
        assertEquals("举报成功", Community.toast());
        // The friend request is sent twice; only the toast from the second request is asserted.
        for (int i = 0; i < 2; i++) {
            other.findViewById(R.id.img_send_flower).performClick();
            Community.pop(R.id.rb_friends);
        }
        assertEquals("你们已经是好友！", Community.toast());
        // The author's icon queues the author's CommunityActivity page.
        other.findViewById(R.id.img_icon).performClick();
        assertEquals(CommunityActivity.class.getName(), Screens.startedName(other));

        Activity mine = open(feed, 0);
        // The two trailing spaces are part of the likers' text as the screen renders it.
        assertTrue(Community.texts(mine).contains("小红  ")); // who liked it
        mine.findViewById(R.id.tv_delete).performClick();
        Community.pop(R.id.tv_del);
        Community.ok();
        assertEquals("删除成功", Community.toast());
        assertTrue(mine.isFinishing());
    }

    /** Taps row i of the feed and starts the detail screen it opens. */
    static Activity open(Activity feed, int i) {
        // getRefreshableView gives the ListView inside the pull-to-refresh wrapper.
        ListView l = ((PullToRefreshListView) feed.findViewById(R.id.lv_listview)).getRefreshableView();
        // A fresh view for row i is built and clicked, so the row does not need to be laid out on
        // screen; Community.next then returns the screen that click started.
        l.getAdapter().getView(i, null, l).findViewById(R.id.rl_content).performClick();
        return Community.next(feed);
    }
}
