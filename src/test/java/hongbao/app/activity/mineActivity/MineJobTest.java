package hongbao.app.activity.mineActivity;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TabHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.Server;
import hongbao.app.R;
import hongbao.app.Screens;
import hongbao.app.activity.loginActivity.LoginJobTest;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class MineJobTest {
    Server server;

    @Before public void up() throws Exception { server = Backend.start(); }
    @After public void down() { server.stop(); }

    @Test
    public void mine() throws Exception {
        Activity m = LoginJobTest.signIn("13800000001", "123456");
        TabHost th = (TabHost) m.findViewById(android.R.id.tabhost);
        th.setCurrentTab(3);
        Screens.pump(2000);
        System.out.println("[t] mine " + Screens.texts(m.getWindow().getDecorView()));
        m.findViewById(R.id.rl_clear).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        System.out.println("[t] dialog " + Screens.texts(d.getWindow().getDecorView()));
        d.findViewById(R.id.positive_ok).performClick();
        System.out.println("[t] toast " + ShadowToast.getTextOfLatestToast());
        m.findViewById(R.id.iv_avatar).performClick();
        Activity u = LoginJobTest.next(m);
        Screens.pump(1500);
        System.out.println("[t] user " + Screens.texts(u.getWindow().getDecorView()));
        ((EditText) u.findViewById(R.id.et_nickname)).setText("明明");
        u.findViewById(R.id.tv_title_right).performClick();
        Screens.pump(1500);
        System.out.println("[t] toast " + ShadowToast.getTextOfLatestToast() + " fin " + u.isFinishing());
        th.setCurrentTab(0);
        th.setCurrentTab(3);
        Screens.pump(1500);
        System.out.println("[t] mine " + Screens.texts(m.getWindow().getDecorView()));
        m.findViewById(R.id.rl_version).performClick();
        Activity about = LoginJobTest.next(m);
        Screens.pump(1000);
        System.out.println("[t] about " + Screens.texts(about.getWindow().getDecorView()) + " dialog " + ShadowDialog.getLatestDialog());
        server.fam("versions").add(com.google.gson.JsonParser.parseString("{\"versionCode\":\"2\",\"versionName\":\"1.1\",\"update_log\":\"修复了登录问题\",\"path\":\"\"}").getAsJsonObject());
        m.findViewById(R.id.rl_version).performClick();
        Activity about2 = LoginJobTest.next(m);
        Screens.pump(1000);
        Dialog up = ShadowDialog.getLatestDialog();
        System.out.println("[t] update " + Screens.texts(up.getWindow().getDecorView()));
    }
}
