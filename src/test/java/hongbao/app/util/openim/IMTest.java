/*
 * Signs user 1001 in to IM through LoginSampleHelper, sends one text to user 1002, and checks that
 * it shows in a ConversationFragment hosted by a bare FragmentActivity. It then signs 1002 in and
 * checks the unread total. Sign-in callbacks are posted to the main looper, so login pumps it
 * before returning, and done records the successful sign-ins in order.
 */
package hongbao.app.util.openim;

import android.support.v4.app.FragmentActivity;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.IYWConversationService;

import hongbao.app.App;
import hongbao.app.Screens;
import hongbao.app.activity.groupActivity.contact.ConversationFragment;
import hongbao.app.activity.groupActivity.uisample.YWMessageChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The IM sign-in as LoginActivity.LoginYW does it, then a message sent through the kit in the conversation list. */
@RunWith(RobolectricTestRunner.class)
public class IMTest {
    private final List<String> done = new ArrayList<>();

    private void login(String id) {
        LoginSampleHelper.getInstance().login_Sample(id, "123456", "YOUR_OPENIM_APP_KEY", new IWxCallback() {
            public void onSuccess(Object... r) { done.add(id); }
            // A failed sign-in adds nothing, so it shows up only as a missing id in done.
            public void onError(int code, String msg) { }
            public void onProgress(int p) { }
        });
        Screens.pump(50);
    }

    @Test
    public void aSentMessageShowsInBothUsersConversationLists() {
        LoginSampleHelper.getInstance().initSDK_Sample(App.getInstance());
        login("1001");
        IYWConversationService s = LoginSampleHelper.getInstance().getIMKit().getConversationService();
        // getConversationByUserId makes the conversation with 1002 when it is absent; sendMessage
        // stores the text for the sender and, unread, for 1002.
        s.sendMessage(s.getConversationByUserId("1002"), YWMessageChannel.createTextMessage("明天见"));
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commit() is asynchronous, so the fragment's views exist only after the pump below.
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ConversationFragment()).commit();
        Screens.pump(100);
        List<String> t = Screens.texts(a.getWindow().getDecorView());
        // On failure the message prints every text found on screen.
        assertTrue(t.toString(), t.containsAll(Arrays.asList("1002", "明天见")));
        login("1002");
        assertEquals(Arrays.asList("1001", "1002"), done);
        // Exactly one unread: the message from 1001, which sendMessage left unread only on the
        // receiving side.
        assertEquals(1, LoginSampleHelper.getInstance().getIMKit().getConversationService().getAllUnreadCount());
    }
}
