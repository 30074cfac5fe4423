/*
 * Builds a post bean from the second topic stored on the backend and hosts the profile screen with
 * it. It checks the profile texts, then sends a greeting and a friend request from the bottom
 * buttons and saves a remark reached through the avatar row. The server comes from
 * Taps.WithBackend.
 */
package hongbao.app.activity.groupActivity;

import android.app.Activity;
import android.widget.EditText;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import hongbao.app.R;
import hongbao.app.Screens;
import hongbao.app.Taps;
import hongbao.app.bean.CommunityDetailsBean;

import static org.junit.Assert.*;

/** An author's profile, opened from a post, with greeting, friend request and remark. */
@RunWith(RobolectricTestRunner.class)
public class CommunityPersonalDataJobTest extends Taps.WithBackend {
    @Test
    public void showsTheProfileAndManagesTheRelationship() throws Exception {
        Taps.login("13800000001", "123456");
        CommunityDetailsBean post = new Gson().fromJson(server.fam("topics").get(1), CommunityDetailsBean.class); // 小红's
        // userType "1" and the post bean are the two extras the profile screen is given.
        Activity a = Taps.host(CommunityPersonalDataActivity.class, "userType", "1", "data", post); // as the video post's avatar sends
        List<String> t = Taps.texts(a);
        // The account number is shown masked, and the bottom button reads 加为好友 because the two
        // users are not yet friends.
        assertTrue(t.toString(), t.containsAll(java.util.Arrays.asList("小红", "账号: 100****1002", "北京市 北京市 海淀区", "人品值 100", "一个好人", "加为好友")));
        // btn_bottom2 sends the friend request; the 500 ms pump lets the reply arrive before the
        // toast is read.
        a.findViewById(R.id.btn_bottom2).performClick();
        Screens.pump(500);
        assertEquals("添加好友请求已发送", ShadowToast.getTextOfLatestToast());
        // btn_bottom1 opens the chat, and only the class name of the started intent is checked.
        a.findViewById(R.id.btn_bottom1).performClick();
        assertEquals("com.alibaba.mobileim.ChattingActivity", Screens.startedName(a));
        // Taps.open returns the screen started by tapping the avatar row. There the remark is
        // typed into tv_account and saved with the title's right button.
        Activity remark = Taps.open(a, a.findViewById(R.id.rl_avatar));
        ((EditText) remark.findViewById(R.id.tv_account)).setText("红姐");
        remark.findViewById(R.id.tv_title_right).performClick();
        Screens.pump(500);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }
}
