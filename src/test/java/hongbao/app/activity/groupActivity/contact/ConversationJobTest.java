/*
 * Signs in and has a second IM account send one message to the signed-in account, so the
 * recent-chat list has a row. It then hosts ConversationFragment in FragmentHostActivity. The
 * first test checks that row, filters it in a ConversationSearchFragment added over the host, and
 * opens chats from the hit and from the list. The second blacklists the peer through
 * OpenIMHomeModule first and expects the tap to be refused with a toast and no started chat.
 * tapFirst discards one Flow.last result before clicking, so the next Flow.last read concerns only
 * that click.
 */
package hongbao.app.activity.groupActivity.contact;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.mobileim.ChattingActivity;
import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.lib.model.message.Message;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import backend.Backend;
import backend.Server;
import hongbao.app.Flow;
import hongbao.app.R;
import hongbao.app.Screens;
import hongbao.app.activity.FragmentHostActivity;
import hongbao.app.mode.OpenIMHomeModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Recent chats (ConversationFragment, opened through FragmentHostActivity), searched by initials, opened after the blacklist check (im/user/getBlackList). */
@RunWith(RobolectricTestRunner.class)
public class ConversationJobTest {
    private Server server;
    /**
     * Kept so add and tapFirst can reach the host's fragment manager and its started intents.
     */
    private FragmentActivity host;

    @Before
    public void start() throws Exception {
        server = Backend.start();
        Flow.signIn("13800000001", "123456");
        // The sender's kit is fetched by its own id, and the message goes to the signed-in user's
        // id, giving the list one row from this peer.
        IYWConversationService peer = YWAPI.getIMKitInstance("10000001002", null).getConversationService();
        Message m = new Message();
        m.setContent("你好");
        peer.sendMessage(peer.getConversationByUserId("10000001001"), m);
        // The host starts after the message is sent, so the fragment's first load already includes
        // it.
        host = (FragmentActivity) Flow.start(new Intent(RuntimeEnvironment.getApplication(), FragmentHostActivity.class)
                .putExtra(FragmentHostActivity.FRAGMENT, ConversationFragment.class.getName()));
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * commitNow runs the add at once instead of queueing it, so the fragment's view exists when
     * the caller reads it after the pump.
     */
    private <F extends Fragment> F add(F f) {
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        Screens.pump(300);
        return f;
    }

    private void tapFirst(ListView l) {
        Flow.last(host);
        // A fresh row view from the adapter is passed instead of a child of the list, so the click
        // works even if no rows are laid out.
        l.performItemClick(l.getAdapter().getView(0, null, l), 0, 0);
        Screens.pump(1000);
    }

    @Test
    public void listsSearchesAndOpensAChat() {
        // Read before anything is added over the host, so the id still finds the conversation
        // fragment.
        ConversationFragment chats = (ConversationFragment) host.getSupportFragmentManager().findFragmentById(android.R.id.content);
        List<String> texts = Screens.texts(chats.getView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("10000001002", "你好", "1")));
        ConversationSearchFragment search = add(new ConversationSearchFragment());
        // The search fragment gets the conversations from the list fragment and a throwaway layout
        // for setLl_search. Both must be set before the text changes, because the hit count is
        // read right after setText.
        search.setConversations(chats.getmConversations());
        search.setLl_search(new LinearLayout(host));
        ((EditText) search.getView().findViewById(R.id.etSearch)).setText("10");
        ListView hits = (ListView) search.getView().findViewById(R.id.lv_groupSearch);
        assertEquals(1, hits.getAdapter().getCount());
        tapFirst(hits);
        // The hit opens a chat whose USER_ID extra is the peer's id.
        assertEquals("10000001002", Flow.last(host).getStringExtra(ChattingActivity.USER_ID));
        tapFirst((ListView) chats.getView().findViewById(R.id.conversation_list));
        assertEquals(ChattingActivity.class.getName(), Flow.last(host).getComponent().getClassName());
    }

    @Test
    public void aBlacklistedContactIsNotOpened() {
        // The signed-in user puts the peer on the blacklist; 800 ms lets the request finish before
        // the list is tapped.
        OpenIMHomeModule.getInstance().addBlackList(new Handler(), "10000001001", "10000001002");
        Screens.pump(800);
        ConversationFragment chats = (ConversationFragment) host.getSupportFragmentManager().findFragmentById(android.R.id.content);
        tapFirst((ListView) chats.getView().findViewById(R.id.conversation_list));
        assertEquals("黑名单好友，不能聊天", ShadowToast.getTextOfLatestToast());
        // The refused tap starts nothing, so Flow.last has no intent to return.
        assertNull(Flow.last(host));
    }
}
