/*
 * Signs in, opens the goods collection and then the topic collection from the fourth tab, and
 * deletes the first row of each through its edit mode. deleteFirst does the screen work and
 * asserts that one row remains. mine then counts the signed-in user's entries left in the server
 * family, so each collection starts with two of them.
 */
package hongbao.app.activity.mineActivity.mycollect;

import android.app.Activity;
import android.widget.ListView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import backend.Server;
import hongbao.app.R;
import hongbao.app.Screens;
import hongbao.app.pulltorefresh.PullToRefreshListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The two collections of the fourth tab, browsed, then one of each deleted through the edit mode. */
@RunWith(RobolectricTestRunner.class)
public class CollectJobTest {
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
     * Counts the family entries whose uid is 1, the signed-in user. An entry without a uid field
     * would make the get call return null and throw.
     */
    private int mine(String family) {
        int n = 0;
        for (JsonObject x : server.fam(family)) if ("1".equals(x.get("uid").getAsString())) n++;
        return n;
    }

    /** Opens the collection, checks its first title, selects the first row in the edit mode and deletes it. */
    static void deleteFirst(Activity main, int entry, String title) throws Exception {
        main.findViewById(entry).performClick();
        Activity c = Screens.next(main);
        assertTrue(Screens.texts(c.getWindow().getDecorView()).contains(title));
        // 编辑 puts the list into its edit mode, so the item click that follows selects the row for
        // deletion.
        Screens.tap(c.getWindow().getDecorView(), "编辑");
        ListView l = ((PullToRefreshListView) c.findViewById(R.id.pull_refresh)).getRefreshableView();
        // The click is sent through performItemClick for position 0, with a row view built from
        // the adapter.
        l.performItemClick(l.getAdapter().getView(0, null, l), 0, 0);
        Screens.tap(c.getWindow().getDecorView(), "删除");
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_ok).performClick();
        // Deleting asks for confirmation. After the server call, the adapter must hold exactly the
        // one remaining item.
        Screens.pump(1500);
        assertEquals(1, l.getAdapter().getCount());
    }

    @Test
    public void browseAndDeleteCollections() throws Exception {
        Activity main = Screens.mine("13800000001", "123456");
        deleteFirst(main, R.id.rl_collect, "中关村书店开业");
        assertEquals(1, mine("collections"));
        deleteFirst(main, R.id.rl_collect_news, "中关村技术沙龙");
        assertEquals(1, mine("topicCollects"));
    }
}
