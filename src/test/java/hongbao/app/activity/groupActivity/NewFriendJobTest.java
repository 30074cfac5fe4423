/*
 * Signs in, launches the app, and walks from the live-room icon through the "+" menu to the
 * add-friend screen and on to the partner list. It sends a friend request from the first partner
 * row, then checks the toast and the receiving account's IM conversation. Each Flow.tap returns
 * the screen the tap started, so the calls chain from screen to screen.
 */
package hongbao.app.activity.groupActivity;

import android.app.Activity;
import android.widget.ListView;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.conversation.YWConversation;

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
import hongbao.app.pulltorefresh.PullToRefreshListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** From the first tab's live-room icon, "+", 添加好友 (NewFriendActivity), 猴友 (MyPartnerActivity), a friend request. */
@RunWith(RobolectricTestRunner.class)
public class NewFriendJobTest {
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
    public void listsPartnersAndSendsAFriendRequest() throws Exception {
        Flow.signIn("13800000001", "123456");
        // iv_shopping_cart is the live-room icon on the first tab.
        Activity rooms = Flow.tap(Screens.launch(), R.id.iv_shopping_cart);
        // iv_right opens the "+" menu, and re_addfriends opens NewFriendActivity from it.
        Activity newFriend = Flow.tap(Flow.tap(rooms, R.id.iv_right), R.id.re_addfriends);
        assertEquals(NewFriendActivity.class, newFriend.getClass());
        // rl_hou_friend opens the 猴友 partner list.
        Activity partners = Flow.tap(newFriend, R.id.rl_hou_friend);
        List<String> texts = Screens.texts(partners.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("小红") && texts.contains("老王"));
        ListView list = ((PullToRefreshListView) partners.findViewById(R.id.pull_refresh)).getRefreshableView();
        // Position getHeaderViewsCount() skips the header rows, so the first real partner row is
        // built and its add button sends the request.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.add).performClick();
        Screens.pump(300);
        assertEquals("请求已发送", ShadowToast.getTextOfLatestToast());
        // Reads the conversation list of IM account 10000001002 to see the request arrive as a
        // message.
        List<YWConversation> theirs = YWAPI.getIMKitInstance("10000001002", null).getConversationService().getConversationList();
        // The latest content is the sender's IM id followed by a space.
        assertEquals("10000001001 ", theirs.get(0).getLatestContent());
    }
}
