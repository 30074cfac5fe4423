/*
 * Adds posts on the backend, opens the second tab's feed, and checks that only the first page is
 * loaded. It then pulls up and checks that the next page is appended. The PullToRefreshListView
 * wraps the ListView whose adapter count reflects the rows loaded so far.
 */
package hongbao.app.activity.groupActivity;

import android.app.Activity;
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

/** The second tab's post feed, paged. */
@RunWith(RobolectricTestRunner.class)
public class FeedJobTest {
    private Server server;

    @Before
    public void start() throws Exception { server = Backend.start(); }

    @After
    public void stop() { server.stop(); }

    @Test
    public void theFeedShowsThePostsAndAPullUpAppendsTheNextPage() throws Exception {
        Community.addPosts(server, 8); // 15 community posts: a page of 10, then 5
        Activity a = Community.feed();
        PullToRefreshListView ptr = (PullToRefreshListView) a.findViewById(R.id.lv_listview);
        ListView l = ptr.getRefreshableView();
        // On opening, the feed loads only its first page of ten.
        assertEquals(10, l.getAdapter().getCount());
        assertTrue(Community.row(l, 0), Community.row(l, 0).contains("周六早上七点，建国里公园集合。"));
        // true means a pull-up, which appends rows instead of replacing them.
        Community.pull(ptr, true);
        assertEquals(15, l.getAdapter().getCount());
        // Row 14 is the last of the 15 and holds 帖子108, one of the added posts.
        assertTrue(Community.row(l, 14), Community.row(l, 14).contains("帖子108"));
    }
}
