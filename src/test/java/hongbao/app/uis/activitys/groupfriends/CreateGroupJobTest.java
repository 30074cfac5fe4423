/*
 * Runs the group-creation job from the launch screen under Robolectric, against a Backend server
 * started afresh for each test. After signing in, it opens the contact picker, checks that two
 * known contacts are listed, picks the first two rows, names the group and confirms on the naming
 * screen. The naming screen's result must be handed back to the picker by hand, so the steps must
 * run in this order: confirm, pump, deliver the result, pump again. It then checks the toast, that
 * the picker is finishing, the new tribe's member count, and the latest message in user
 * 10000001003's conversation list.
 */
package hongbao.app.uis.activitys.groupfriends;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Backend;
import backend.Server;
import hongbao.app.Flow;
import hongbao.app.R;
import hongbao.app.Screens;
import hongbao.app.util.openim.LoginSampleHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** "+" → 发起群聊: my contacts (im/user/partner at Host.Host_IM), two picked, the group named, both invited. */
@RunWith(RobolectricTestRunner.class)
public class CreateGroupJobTest {
    private Server server;

    @Before
    public void startBackend() throws Exception {
        server = Backend.start();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void createsAGroupOfTwoContacts() throws Exception {
        Flow.signIn("13800000001", "123456");
        Activity rooms = Flow.tap(Screens.launch(), R.id.iv_shopping_cart);
        Activity create = Flow.tap(Flow.tap(rooms, R.id.iv_right), R.id.re_chatroom);
        List<String> texts = Screens.texts(create.getWindow().getDecorView());
        // On failure the message prints every text found on the picker, so a missing contact shows
        // what was listed instead.
        assertTrue(texts.toString(), texts.contains("小红") && texts.contains("老王"));
        ListView contacts = (ListView) create.findViewById(R.id.listview);
        // performItemClick picks rows by position 0 and 1; the child views passed only line up
        // with those positions while the list shows its first rows.
        contacts.performItemClick(contacts.getChildAt(0), 0, 0);
        contacts.performItemClick(contacts.getChildAt(1), 1, 1);
        Activity name = Flow.tap(create, R.id.tv_right);
        ((EditText) name.findViewById(R.id.tribe_name)).setText("采摘群");
        name.findViewById(R.id.tv_title_right).performClick();
        Screens.pump(300);
        // Robolectric does not pass a finished activity's result back by itself; receiveResult
        // finds the request that started name's intent and calls create's onActivityResult with
        // name's result code and data.
        shadowOf(create).receiveResult(name.getIntent(), shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        Screens.pump(300);
        assertEquals("群邀请发送成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(create.isFinishing());
        YWTribe made = null;
        // The loop keeps the last tribe with this name; if none has it, made stays null and the
        // next line throws.
        for (YWTribe t : LoginSampleHelper.getInstance().getIMKit().getTribeService().getAllTribes()) if (t.getTribeName().equals("采摘群")) made = t;
        // Three members, one more than the two contacts picked above.
        assertEquals(3, made.getMembers().size());
        // getIMKitInstance makes an empty kit for an id it has not seen yet, so get(0) only
        // succeeds if the invitation reached that user's conversation list; it is the pinned or
        // newest conversation there.
        assertEquals("10000001001 邀请你加入群 采摘群", YWAPI.getIMKitInstance("10000001003", null).getConversationService().getConversationList().get(0).getLatestContent());
    }
}
