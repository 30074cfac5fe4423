/*
 * Drives the fourth tab of the signed-in main screen, and the screens it opens, against a fresh
 * backend for every test. It covers the account page with its badges, cache clearing and profile
 * saving, then the update dialog shown on launch and on the about page once the server lists a
 * newer version, then the invite share. up and down start and stop the server around each test, so
 * families changed by one test never reach the next. mine() is the shared entry that signs in and
 * switches tabs.
 */
package hongbao.app.activity.mineActivity;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.umeng.socialize.controller.UMSocialService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import backend.Backend;
import backend.Server;
import hongbao.app.R;
import hongbao.app.Screens;
import hongbao.app.ui.UpdateAppDialog;

import static hongbao.app.activity.loginActivity.LoginJobTest.next;
import static hongbao.app.activity.loginActivity.LoginJobTest.on;
import static hongbao.app.activity.loginActivity.LoginJobTest.signIn;
import static org.junit.Assert.*;

/** My page, the update check, invite: the fourth tab and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class MineJobTest {
    Server server;

    @Before public void up() throws Exception { server = Backend.start(); }
    @After public void down() { server.stop(); }

    static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    static Activity mine() throws Exception {
        Activity m = signIn("13800000001", "123456");
        ((TabHost) m.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        Screens.pump(1500);
        return m;
    }

    @Test
    public void myPageShowsTheAccountAndBadgesClearsTheCacheAndShowsTheSavedProfile() throws Exception {
        Activity m = mine();
        List<String> t = Screens.texts(m.getWindow().getDecorView());
        assertTrue(t.toString(), t.containsAll(java.util.Arrays.asList("小明", "人品值：100", "家乡豆：20", "V 1.0")));
        assertEquals("1 2", text(m, R.id.aftv_pay_num) + " " + text(m, R.id.aftv_group_num_cart));
        File junk = new File(m.getCacheDir(), "junk");
        // Both calls must succeed, or the exists check after clearing would prove nothing.
        assertTrue(junk.createNewFile() && junk.setLastModified(System.currentTimeMillis() - 1000));
        m.findViewById(R.id.rl_clear).performClick();
        // Clearing asks for confirmation first, and the OK button of the latest dialog carries it
        // out.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_ok).performClick();
        assertEquals("清除完成", ShadowToast.getTextOfLatestToast());
        assertFalse(junk.exists());
        m.findViewById(R.id.iv_avatar).performClick();
        Activity u = next(m);
        Screens.pump(1500);
        assertEquals("小明", text(u, R.id.et_nickname));
        ((EditText) u.findViewById(R.id.et_nickname)).setText("明明");
        // The title's right button saves the edited nickname to the server, and the 保存成功 toast
        // confirms the round trip.
        u.findViewById(R.id.tv_title_right).performClick();
        Screens.pump(1500);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        TabHost th = (TabHost) m.findViewById(android.R.id.tabhost);
        // Switching to another tab and back makes the fourth tab show again, so the assertion
        // reads the name the page displays after the save, not the edit field.
        th.setCurrentTab(0);
        th.setCurrentTab(3);
        Screens.pump(1500);
        assertEquals("明明", text(m, R.id.tv_name));
    }

    @Test
    public void aNewerVersionShowsItsLogOnStartAndOnTheAboutPage() throws Exception {
        Robolectric.buildActivity(AboutUsActivity.class).setup();
        Screens.pump(1000);
        // With only the seeded version on the server, the about page must not show the update
        // dialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateAppDialog);
        // Adding versionCode 2 makes the server report a version newer than the seeded one.
        server.fam("versions").add(JsonParser.parseString("{versionCode:'2',versionName:'1.1',update_log:'修复了登录问题',path:''}").getAsJsonObject());
        // Pass 0 launches the app and pass 1 opens the about page. Each must show an
        // UpdateAppDialog whose owner is that same activity, and whose first two texts are the
        // version name and the update log.
        for (int i = 0; i < 2; i++) {
            Activity a = i == 0 ? Screens.launch() : Robolectric.buildActivity(AboutUsActivity.class).setup().get();
            Screens.pump(1000);
            Dialog d = ShadowDialog.getLatestDialog();
            assertTrue(String.valueOf(d), d instanceof UpdateAppDialog && on(d) == a);
            assertEquals("[最新版本：1.1, 修复了登录问题]", Screens.texts(d.getWindow().getDecorView()).subList(0, 2).toString());
        }
    }

    @Test
    public void inviteSharesTheRegistrationLinkToThePlatformWhichIsNotInstalled() throws Exception {
        Activity m = mine();
        m.findViewById(R.id.rl_request_friend).performClick();
        Activity s = next(m);
        android.support.v7.widget.RecyclerView rv = s.findViewById(R.id.recycler_view_grid);
        // The first grid item is the platform the share goes to.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Screens.pump(500);
        // SHARED records each share as a string, so its last entry is the one this tap produced.
        // It must name the platform and carry the register link with fromId 1, the signed-in
        // user's id.
        String shared = UMSocialService.SHARED.get(UMSocialService.SHARED.size() - 1);
        assertTrue(shared, shared.startsWith("WEIXIN: ") && shared.contains("/share/register?fromId=1 | "));
        // That platform app is not installed, so no success toast may follow and the share screen
        // must already be finishing.
        assertNotEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(s.isFinishing());
    }
}
