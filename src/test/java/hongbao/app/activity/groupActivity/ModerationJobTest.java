/*
 * Signs in as the manager, opens the detail screen, and applies label, mute and delete to the
 * first post in turn, checking each toast. act repeats the same path each time: open the post's
 * menu, pick a row, confirm. After the delete the list has one row fewer.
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

import static org.junit.Assert.assertEquals;

/** The community's manager labels, mutes and deletes a post through the post menu of CommunityDetailActivity. */
@RunWith(RobolectricTestRunner.class)
public class ModerationJobTest {
    private Server server;

    @Before
    public void start() throws Exception { server = Backend.start(); }

    @After
    public void stop() { server.stop(); }

    @Test
    public void theManagerLabelsMutesAndDeletesAPost() {
        Community.signIn("laowang", "888888");
        // isattention is "2" here, where the other community tests pass "1".
        Activity d = Community.open(CommunityDetailActivity.class, new Intent().putExtra("bean", Community.jianguoli()).putExtra("isattention", "2"));
        ListView l = CommunityJobTest.list(d);
        act(l, R.id.ll_addLable);
        assertEquals("加精成功", Community.toast());
        act(l, R.id.ll_no_speak);
        assertEquals("禁言成功", Community.toast());
        act(l, R.id.ll_del);
        assertEquals("删除成功", Community.toast());
        // Two rows before the delete and one after.
        assertEquals(1, l.getAdapter().getCount());
    }

    /**
     * row is the id of a menu row, not a list position.
     */
    private static void act(ListView l, int row) {
        // Row 0 is built fresh on each call, so every action targets the current first post.
        l.getAdapter().getView(0, null, l).findViewById(R.id.iv_delete).performClick();
        Community.pop(row);
        // Each action runs only after this confirm.
        Community.ok();
    }
}
