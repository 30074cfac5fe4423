/*
 * Signs in, then has a second IM account create a chatting group with the signed-in user as the
 * only invitee. It follows that group through the invitation message screen, the group list, the
 * member grid and the notice editor. The member grid is TribeMembersFragment hosted in
 * FragmentHostActivity with the group's id. The group is found by name in the signed-in kit's
 * tribe list, and its index is reused to click the same row on the list screen. That holds only
 * while the list screen keeps getAllTribes order.
 */
package hongbao.app.activity.groupActivity.tribe;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.mobileim.ChattingActivity;
import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.gingko.model.tribe.YWTribeType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import backend.Backend;
import backend.Server;
import hongbao.app.Flow;
import hongbao.app.R;
import hongbao.app.Screens;
import hongbao.app.activity.FragmentHostActivity;
import hongbao.app.util.openim.LoginSampleHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 10000001002 invites me to a group chat: its invitation, the group list, its members (through FragmentHostActivity), its notice edited. */
@RunWith(RobolectricTestRunner.class)
public class TribeJobTest {
    private Server server;

    @Before
    public void startBackend() throws Exception {
        server = Backend.start();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    private static String shown(Activity a) {
        return Screens.texts(a.getWindow().getDecorView()).toString();
    }

    @Test
    public void showsTheInvitationMembersAndEditsTheNotice() throws Exception {
        Flow.signIn("13800000001", "123456");
        // The creator's kit makes the group with a name, a notice and a list naming the signed-in
        // user's id as the invitee.
        YWAPI.getIMKitInstance("10000001002", null).getTribeService().createTribe(null, YWTribeType.CHATTING_GROUP, "周末采摘群", "周六集合", Arrays.asList("10000001001"));
        Screens.pump(200);
        assertTrue(shown(Flow.start(TribeSystemMessageActivity.class)).contains("10000001002 邀请你加入群 周末采摘群"));
        Activity list = Flow.start(TribeListActivity.class);
        // The count in the row is two: the creator plus the invitee.
        assertTrue(shown(list), shown(list).contains("周末采摘群（2人）"));
        List<YWTribe> mine = LoginSampleHelper.getInstance().getIMKit().getTribeService().getAllTribes();
        int at = 0;
        while (!mine.get(at).getTribeName().equals("周末采摘群")) at++;
        YWTribe tribe = mine.get(at);

        Activity host = Flow.start(new Intent(list, FragmentHostActivity.class)
                .putExtra(FragmentHostActivity.FRAGMENT, TribeMembersFragment.class.getName()).putExtra("tribe_id", tribe.getTribeId()));
        Screens.pump(300);
        List<String> texts = Screens.texts(host.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("全部群成员(2)", "10000001002", "10000001001")));
        // A plain member gets the add cell and no remove cell.
        assertEquals(3, ((GridView) host.findViewById(R.id.gridView)).getAdapter().getCount());

        Activity notice = Flow.start(new Intent(host, EditTribeInfoNameOrNoticeActivity.class).putExtra("tribe_id", tribe.getTribeId()));
        EditText text = (EditText) notice.findViewById(R.id.tribe_description);
        // The editor opens showing the notice given at creation.
        assertEquals("周六集合", text.getText().toString());
        text.setText("周六八点集合");
        notice.findViewById(R.id.tv_title_right).performClick();
        Screens.pump(300);
        assertEquals(10003, shadowOf(notice).getResultCode());
        // The saved notice is read back from the same YWTribe object the list returned.
        assertEquals("周六八点集合", tribe.getTribeNotice());
        // An earlier started intent is discarded, so the next Flow.last read concerns the row
        // click.
        Flow.last(list);
        ListView rows = (ListView) list.findViewById(R.id.tribe_list);
        // A fresh view for row at is clicked, and the chat it queues must carry this group's id as
        // TRIBE_ID.
        rows.performItemClick(rows.getAdapter().getView(at, null, rows), at, at);
        assertEquals(tribe.getTribeId(), Flow.last(list).getLongExtra(ChattingActivity.TRIBE_ID, 0));
    }
}
