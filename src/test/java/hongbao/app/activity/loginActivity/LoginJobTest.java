package hongbao.app.activity.loginActivity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TabHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.Server;
import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.Screens;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {
    Server server;

    @Before public void up() throws Exception { server = Backend.start(); }
    @After public void down() { server.stop(); }

    /** Starts the activity that a started last, as the framework would. */
    public static Activity next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        try {
            return Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get();
        } catch (ClassNotFoundException e) { throw new RuntimeException(e); }
    }

    public static Activity login() throws Exception {
        Activity main = Screens.launch();
        shadowOf(main).getNextStartedActivity();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        return next(main);
    }

    /** Signs in through the login screen of the fourth tab; returns the main screen that the login opens. */
    public static Activity signIn(String user, String pw) throws Exception {
        Activity l = login();
        ((EditText) l.findViewById(R.id.username)).setText(user);
        ((EditText) l.findViewById(R.id.password)).setText(pw);
        l.findViewById(R.id.login).performClick();
        Screens.pump(2500);
        Activity m = next(l);
        Screens.pump(1500);
        return m;
    }

    @Test
    public void logsIn() throws Exception {
        Activity a = login();
        a.findViewById(R.id.login).performClick();
        Screens.pump(200);
        System.out.println("[t] toast " + ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.username)).setText("13800000001");
        ((EditText) a.findViewById(R.id.password)).setText("000000");
        a.findViewById(R.id.login).performClick();
        Screens.pump(2000);
        System.out.println("[t] toast " + ShadowToast.getTextOfLatestToast() + " token=" + App.getInstance().getToken());
        ((EditText) a.findViewById(R.id.password)).setText("123456");
        a.findViewById(R.id.login).performClick();
        Screens.pump(3000);
        System.out.println("[t] toast " + ShadowToast.getTextOfLatestToast() + " token=" + App.getInstance().getToken());
        System.out.println("[t] started " + Screens.startedName(a));
        System.out.println("[t] texts " + Screens.texts(a.getWindow().getDecorView()));
    }

    @Test
    public void oauth() throws Exception {
        for (int id : new int[]{R.id.lg_taobao}) {
            App.getInstance().setToken("");
            Activity a = login();
            a.findViewById(id).performClick();
            Screens.pump(2000);
            System.out.println("[t] toast " + ShadowToast.getTextOfLatestToast() + " token=" + App.getInstance().getToken() + " started " + Screens.startedName(a));
            System.out.println("[t] nick " + new hongbao.app.mode.UserPrivacyModule(null).Load().getNickName());
        }
    }

    @Test
    public void register() throws Exception {
        Activity l = login();
        l.findViewById(R.id.tv_register).performClick();
        Activity a = next(l);
        System.out.println("[t] texts " + Screens.texts(a.getWindow().getDecorView()));
        ((EditText) a.findViewById(R.id.register_phone)).setText("13900000009");
        a.findViewById(R.id.register_get_key).performClick();
        Screens.pump(1500);
        System.out.println("[t] toast " + ShadowToast.getTextOfLatestToast() + " code " + server.smsCode("13900000009", "1"));
        ((EditText) a.findViewById(R.id.register_key)).setText(server.smsCode("13900000009", "1"));
        ((EditText) a.findViewById(R.id.register_password)).setText("pw1234");
        ((android.widget.CheckBox) a.findViewById(R.id.register_remember)).setChecked(true);
        a.findViewById(R.id.register).performClick();
        Screens.pump(1500);
        System.out.println("[t] toast " + ShadowToast.getTextOfLatestToast() + " fin " + a.isFinishing());
        Activity l2 = next(a);
        ((EditText) l2.findViewById(R.id.username)).setText("13900000009");
        ((EditText) l2.findViewById(R.id.password)).setText("pw1234");
        l2.findViewById(R.id.login).performClick();
        Screens.pump(2500);
        System.out.println("[t] toast " + ShadowToast.getTextOfLatestToast() + " token=" + App.getInstance().getToken() + " started " + Screens.startedName(l2));
    }

    @Test
    public void forget() throws Exception {
        Activity l = login();
        ((EditText) l.findViewById(R.id.username)).setText("13800000002");
        l.findViewById(R.id.forget_psw).performClick();
        Activity a = next(l);
        System.out.println("[t] texts " + Screens.texts(a.getWindow().getDecorView()));
        ((EditText) a.findViewById(R.id.register_phone)).setText("13800000002");
        a.findViewById(R.id.register_get_key).performClick();
        Screens.pump(1500);
        ((EditText) a.findViewById(R.id.register_key)).setText(server.smsCode("13800000002", "4"));
        ((EditText) a.findViewById(R.id.register_password)).setText("newpw1");
        a.findViewById(R.id.register).performClick();
        Screens.pump(1500);
        System.out.println("[t] toast " + ShadowToast.getTextOfLatestToast() + " fin " + a.isFinishing());
        ((EditText) l.findViewById(R.id.password)).setText("newpw1");
        l.findViewById(R.id.login).performClick();
        Screens.pump(2500);
        System.out.println("[t] toast " + ShadowToast.getTextOfLatestToast() + " token=" + App.getInstance().getToken() + " started " + Screens.startedName(l));
    }

    @Test
    public void bind() throws Exception {
        Activity l = login();
        ((EditText) l.findViewById(R.id.username)).setText("laowang");
        ((EditText) l.findViewById(R.id.password)).setText("888888");
        l.findViewById(R.id.login).performClick();
        Screens.pump(2500);
        Activity m = next(l);
        Screens.pump(1500);
        ((TabHost) m.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        Screens.pump(2000);
        System.out.println("[t] cart " + Screens.texts(m.getWindow().getDecorView()));
        m.findViewById(R.id.btn_pay).performClick();
        Activity a = next(m);
        System.out.println("[t] texts " + Screens.texts(a.getWindow().getDecorView()));
        ((EditText) a.findViewById(R.id.register_phone)).setText("13900000003");
        a.findViewById(R.id.register_get_key).performClick();
        Screens.pump(1500);
        ((EditText) a.findViewById(R.id.register_key)).setText(server.smsCode("13900000003", "2"));
        ((EditText) a.findViewById(R.id.register_password)).setText("888888");
        a.findViewById(R.id.register).performClick();
        Screens.pump(1500);
        System.out.println("[t] toast " + ShadowToast.getTextOfLatestToast() + " fin " + a.isFinishing());
        m.findViewById(R.id.btn_pay).performClick();
        System.out.println("[t] toast " + ShadowToast.getTextOfLatestToast() + " started " + Screens.startedName(m));
    }
}
