/*
 * Tests, on a server provided by Taps.WithBackend, the pages reached from a community profile: the
 * user's posts list, the full-size avatar and its save action, and App's record of open screens.
 * Each profile is hosted with one of the server's topics, which Gson turns into a
 * CommunityDetailsBean. The counts test keeps the posts screen's ActivityController, so the screen
 * can be paused and resumed after the detail screen has changed the post.
 */
package hongbao.app.activity.mineActivity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.Screens;
import hongbao.app.Taps;
import hongbao.app.activity.groupActivity.CommunityPersonalDataActivity;
import hongbao.app.adapter.CommunityPersonalListAdapter;
import hongbao.app.bean.CommunityDetailsBean;
import hongbao.app.pulltorefresh.PullToRefreshListView;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** From a profile, the user's posts page with its counts, and the avatar full size. */
@RunWith(RobolectricTestRunner.class)
public class CommunityActivityJobTest extends Taps.WithBackend {
    @Test
    public void showsAUsersPostsAndAvatar() throws Exception {
        Taps.login("13800000001", "123456");
        CommunityDetailsBean post = new Gson().fromJson(server.fam("topics").get(2), CommunityDetailsBean.class); // 老王's
        // Extras are passed as name-value pairs: userType "1" and the post under "data".
        Activity p = Taps.host(CommunityPersonalDataActivity.class, "userType", "1", "data", post);
        // Taps.open clicks fragment_my_community and returns the screen that the click started.
        Activity c = Taps.open(p, p.findViewById(R.id.fragment_my_community));
        List<String> t = Taps.texts(c);
        // The account line must show the phone masked, as 100****1003.
        assertTrue(t.toString(), t.contains("老王") && t.contains("推荐几个适合带孩子的公园。") && t.contains("账号: 100****1003"));
        Activity head = Taps.open(p, p.findViewById(R.id.com_activity_img));
        assertEquals(CheckHeadPicViewActivity.class, head.getClass());
    }

    /** Back from one of the posts, its row shows every count the post changed: the like given there and the comment sent. */
    @Test
    public void aPostsRowTakesEveryCountItsPostChanged() throws Exception {
        Taps.login("13800000001", "123456");
        CommunityDetailsBean post = new Gson().fromJson(server.fam("topics").get(2), CommunityDetailsBean.class); // 老王's
        Activity p = Taps.host(CommunityPersonalDataActivity.class, "userType", "1", "data", post);
        p.findViewById(R.id.fragment_my_community).performClick();
        // The started screen is built through a controller that is kept, so the screen can later
        // be paused and resumed as if the user came back to it.
        ActivityController<CommunityActivity> c = Robolectric.buildActivity(CommunityActivity.class, shadowOf(p).getNextStartedActivity()).setup();
        Screens.pump(1500);
        ListView rows = ((PullToRefreshListView) c.get().findViewById(R.id.lv_listview)).getRefreshableView();
        // getView(0, null, rows) makes a new row view for the first post, and clicking its
        // rl_content opens that post's detail.
        Activity detail = Taps.open(c.get(), rows.getAdapter().getView(0, null, rows).findViewById(R.id.rl_content));
        detail.findViewById(R.id.rb_post_like).performClick();
        Screens.pump(1500);
        ((EditText) detail.findViewById(R.id.et_input)).setText("去过");
        detail.findViewById(R.id.imgb_sendout).performClick();
        Screens.pump(2000);
        // Pausing and resuming the posts screen imitates the return from the detail, after which
        // the row data must carry the like and the comment.
        c.pause().resume();
        // The adapter's list is read instead of a row view, so the check covers the data that the
        // row is drawn from.
        CommunityDetailsBean row = ((CommunityPersonalListAdapter) rows.getAdapter()).list.get(0);
        assertEquals(1, row.getPraise_num());
        assertEquals(1, row.getReplies_num());
    }

    /** Saving the avatar says whether a file was written; with no avatar there is nothing to save. */
    @Test
    public void savingTheAvatarSaysWhetherItWasSaved() {
        // With no headpic extra there is nothing to save, and this click is only expected not to
        // throw.
        Robolectric.buildActivity(CheckHeadPicViewActivity.class).setup().get().findViewById(R.id.header_save).performClick();
        // A path to a file that does not exist must end in the failure toast.
        Activity gone = Robolectric.buildActivity(CheckHeadPicViewActivity.class, new Intent().putExtra("headpic", "/nowhere/a.png")).setup().get();
        gone.findViewById(R.id.header_save).performClick();
        // Screens.until keeps waiting until the latest toast reads 保存失败, because the answer to the
        // save is not given inside the click.
        Screens.until("the save's answer", () -> "保存失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A closed screen is no longer one that the app keeps: the last is the one open under it. */
    @Test
    public void aClosedScreenLeavesTheAppsScreens() {
        Activity under = Robolectric.buildActivity(CheckHeadPicViewActivity.class).setup().get();
        // A second screen is built and then taken through pause, stop and destroy. After that,
        // App's last activity must be the screen that is still open.
        Robolectric.buildActivity(CheckHeadPicViewActivity.class).setup().pause().stop().destroy();
        assertSame(under, App.getInstance().getLastActivity());
    }
}
