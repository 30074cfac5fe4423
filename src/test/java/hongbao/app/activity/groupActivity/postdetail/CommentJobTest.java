/*
 * Signs in, opens the first feed post through PostDetailJobTest.open and follows its comment list
 * as it grows and shrinks. The list goes from 2 comments, to 3 after a comment, to 4 after a
 * reply, then back to 3 after a delete. The comment count in the header follows the list. Tapping
 * a commenter's name turns the input hint into a reply to that person, so the next send is a
 * reply. send fills the shared input box, taps send and waits 2000 ms for the post and the reload.
 */
package hongbao.app.activity.groupActivity.postdetail;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A post's comments: read them, comment, reply to a commenter, delete my comment. */
@RunWith(RobolectricTestRunner.class)
public class CommentJobTest {
    private Server server;

    @Before
    public void start() throws Exception { server = Backend.start(); }

    @After
    public void stop() { server.stop(); }

    @Test
    public void commentReplyAndDeleteMyComment() throws Exception {
        Community.signIn("13800000001", "123456");
        Activity post = PostDetailJobTest.open(Community.feed(), 0);
        ListView comments = (ListView) post.findViewById(R.id.lv_comments);
        assertEquals(2, comments.getAdapter().getCount());
        assertTrue(Community.row(comments, 0), Community.row(comments, 0).contains("我报名！"));
        send(post, "我也去");
        assertEquals(3, comments.getAdapter().getCount());
        assertTrue(Community.texts(post), Community.texts(post).contains("评论  3"));
        // The name is clicked on a fresh row view for position 0, which must be enough to set the
        // reply target even though that view is not on screen.
        comments.getAdapter().getView(0, null, comments).findViewById(R.id.tv_post_title).performClick(); // 小红
        assertEquals("回复小红:", ((EditText) post.findViewById(R.id.et_input)).getHint().toString());
        send(post, "七点见");
        assertEquals(4, comments.getAdapter().getCount());
        // The reply is added at the end of the list, position 3.
        assertTrue(Community.row(comments, 3), Community.row(comments, 3).contains("七点见"));
        // Position 2 is the comment this user sent above. A long press asks for confirmation,
        // Community.ok accepts it, and the list drops back to 3.
        comments.getAdapter().getView(2, null, comments).findViewById(R.id.rl_parent).performLongClick();
        Community.ok();
        assertEquals("删除成功！", Community.toast());
        assertEquals(3, comments.getAdapter().getCount());
    }

    private static void send(Activity post, String text) {
        ((EditText) post.findViewById(R.id.et_input)).setText(text);
        post.findViewById(R.id.imgb_sendout).performClick();
        Screens.pump(2000);
    }
}
