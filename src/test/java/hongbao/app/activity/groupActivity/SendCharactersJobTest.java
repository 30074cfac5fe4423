/*
 * Signs in as a user with two peaches, opens a post and its send screen, and confirms an amount.
 * Sending one succeeds, updating the post's count and the author's stored balance. Asking for five
 * exceeds the balance and opens the balance dialog instead, leaving the screen open and the
 * balance unchanged. send fills the post and send fields that the tests then read.
 */
package hongbao.app.activity.groupActivity;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import hongbao.app.R;
import hongbao.app.Screens;
import hongbao.app.Taps;
import hongbao.app.ui.BalanceLackDialog;

import static org.junit.Assert.*;

/** Peaches sent to a post's author; too few peaches (code 60000) opens BalanceLackDialog. */
@RunWith(RobolectricTestRunner.class)
public class SendCharactersJobTest extends Taps.WithBackend {
    /**
     * Set by send so that each test can check both screens afterwards.
     */
    Activity post, send;

    void send(String peaches) throws Exception {
        Taps.login("13800000002", "654321"); // 小红 holds 2 peaches
        post = Taps.post("周六早上七点");
        // rb_post_flowers on the post opens the send screen.
        send = Taps.open(post, post.findViewById(R.id.rb_post_flowers));
        ((EditText) send.findViewById(R.id.et_flowersum)).setText(peaches);
        // 1500 ms lets the reply arrive before the toast or dialog is read.
        send.findViewById(R.id.add_branch_confim).performClick();
        Screens.pump(1500);
    }

    @Test
    public void sendsAPeachToTheAuthor() throws Exception {
        send("1");
        assertEquals("送桃成功", ShadowToast.getTextOfLatestToast());
        Taps.back(send);
        // After the send screen closes, the post's peach count reads 2.
        assertEquals("2", ((TextView) post.findViewById(R.id.rb_post_flowers)).getText().toString());
        // users index 0 is the author, whose stored balance reads 51 after receiving the peach.
        assertEquals(51, server.fam("users").get(0).get("peach").getAsInt());
    }

    @Test
    public void tooFewPeachesOpensTheBalanceDialog() throws Exception {
        send("5");
        Dialog d = ShadowDialog.getLatestDialog();
        // Code 60000 from the backend leads to this dialog.
        assertTrue(d instanceof BalanceLackDialog && d.isShowing());
        assertTrue(Screens.texts(d.getWindow().getDecorView()).contains("您的桃子余量不足"));
        // exit_login closes the dialog.
        d.findViewById(R.id.exit_login).performClick();
        assertFalse(d.isShowing());
        assertFalse(send.isFinishing());
        // users index 1 is the sender, who keeps 2 because the send failed.
        assertEquals(2, server.fam("users").get(1).get("peach").getAsInt());
    }
}
