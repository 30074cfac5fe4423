/*
 * Exercises the sign-in flows under Robolectric: password login with its field checks and the
 * server's refusal, recovery when the server no longer knows the token, WeChat and Taobao
 * sign-ins, registration with an SMS code, and password reset. Each test gets a fresh server. The
 * static helpers chain screens the way the system would: login reaches the login screen through
 * the main screen's fourth tab, next builds whatever was last started, and signIn combines them.
 * Outcomes are read from toasts, the started class name, App's token and the user that
 * UserPrivacyModule loads.
 */
package hongbao.app.activity.loginActivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.Server;
import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.Screens;
import hongbao.app.activity.MainActivity;
import hongbao.app.mode.UserPrivacyModule;
import hongbao.app.ui.ReLoginDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Log in, re-login, platform sign-in, register, reset the password; from the fourth tab's login screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {
    /**
     * The re-login test replaces this server partway through, so down() stops whichever server is
     * current.
     */
    Server server;

    @Before public void up() throws Exception { server = Backend.start(); }
    @After public void down() { server.stop(); }

    /** Starts the screen that a started last, as the framework would. */
    public static Activity next(Activity a) throws Exception {
        // getNextStartedActivity removes the intent it returns, so each start can be followed only
        // once. With nothing started, i is null and the next line throws.
        Intent i = shadowOf(a).getNextStartedActivity();
        // The class is loaded from the intent's component name and built with that same intent, so
        // the new screen sees the extras its caller set.
        return Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get();
    }

    /** The login screen that the fourth tab opens without a token. */
    public static Activity login() throws Exception {
        Activity main = Screens.launch();
        // Drops the activity that launching the main screen started, so that the intent next()
        // later reads is the one the fourth tab starts.
        shadowOf(main).getNextStartedActivity();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        Screens.pump(100); // the tab's requests are answered (refused: no token) before the login screen is used
        return next(main);
    }

    /** The activity a dialog shows over. */
    public static Activity on(Dialog d) { return (Activity) ((android.content.ContextWrapper) d.getContext()).getBaseContext(); }

    static void type(Activity a, int id, String s) { ((EditText) a.findViewById(id)).setText(s); }

    /**
     * Fills both fields, clicks login and pumps 2500, so the reply and any screen it starts are in
     * place before the caller checks the outcome.
     */
    static void logIn(Activity l, String user, String pw) {
        type(l, R.id.username, user);
        type(l, R.id.password, pw);
        l.findViewById(R.id.login).performClick();
        Screens.pump(2500);
    }

    /** Signs in through the login screen; returns the main screen that the login opens. */
    public static Activity signIn(String user, String pw) throws Exception {
        Activity l = login();
        logIn(l, user, pw);
        // A successful login starts the main screen, which is built and pumped so its own requests
        // run with the new token.
        Activity m = next(l);
        Screens.pump(1500);
        return m;
    }

    @Test
    public void passwordLoginChecksTheFieldsShowsTheServersRefusalThenSignsIn() throws Exception {
        Activity a = login();
        // With both fields empty the account is checked first, then with only the account filled
        // the password is checked.
        a.findViewById(R.id.login).performClick();
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        type(a, R.id.username, "13800000001");
        a.findViewById(R.id.login).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // Counts the dialogs shown so far, so that only dialogs opened by the wrong-password login
        // are checked: a refusal must not be treated as an invalid session.
        int shown = ShadowDialog.getShownDialogs().size();
        logIn(a, "13800000001", "000000");
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        for (Dialog d : ShadowDialog.getShownDialogs().subList(shown, ShadowDialog.getShownDialogs().size())) assertFalse(d instanceof ReLoginDialog);
        assertEquals("", App.getInstance().getToken());
        // Mode 0 is MODE_PRIVATE. The rejected password 000000 must not be stored as a value in
        // either preference file.
        for (String saved : new String[]{"app_session", "user_privacy"}) assertFalse(saved, App.getContext().getSharedPreferences(saved, 0).getAll().containsValue("000000"));
        logIn(a, "13800000001", "123456");
        assertEquals(MainActivity.class.getName(), Screens.startedName(a));
        assertFalse(App.getInstance().getToken().isEmpty());
        // UserPrivacyModule(null).Load() reads the stored user, so the nickname shows that the
        // login saved this account's data.
        assertEquals("小明", new UserPrivacyModule(null).Load().getNickName());
    }

    @Test
    public void anAccountInvalidReplyOpensReLoginWhichClearsTheSessionAndOpensLogin() throws Exception {
        Activity m = signIn("13800000001", "123456");
        server.stop();
        server = Backend.start(); // the backend restarted: the token is unknown to it
        ((TabHost) m.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        // Opening the fourth tab sends requests with the old token. The reply saying the account
        // is invalid must raise a ReLoginDialog.
        Screens.pump(1500);
        Dialog d = ShadowDialog.getLatestDialog();
        // on(d) unwraps the dialog's ContextWrapper, which checks that the dialog is shown over
        // this main screen and not over another activity.
        assertTrue(String.valueOf(d), d instanceof ReLoginDialog && d.isShowing() && on(d) == m);
        // Pressing re_login must clear both the token and the stored user id, and must start
        // LoginActivity from the main screen.
        d.findViewById(R.id.re_login).performClick();
        assertEquals("", App.getInstance().getToken());
        assertEquals("", new UserPrivacyModule(null).Load().getId());
        assertEquals(LoginActivity.class.getName(), Screens.startedName(m));
    }

    @Test
    public void weChatAndTaobaoSignInsEndInTheAppsOauthLogin() throws Exception {
        // icons[i] and names[i] are paired: each platform's sign-in must end with that platform's
        // nickname stored.
        int[] icons = {R.id.lg_weixin, R.id.lg_taobao};
        String[] names = {"weixin用户", "淘宝用户"};
        for (int i = 0; i < 2; i++) {
            // Clearing the token makes the fourth tab open the login screen again, which login()
            // relies on for the second round.
            App.getInstance().setToken("");
            Activity a = login();
            a.findViewById(icons[i]).performClick();
            Screens.pump(2000);
            assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
            assertEquals(MainActivity.class.getName(), Screens.startedName(a));
            assertFalse(App.getInstance().getToken().isEmpty());
            assertEquals(names[i], new UserPrivacyModule(null).Load().getNickName());
        }
    }

    @Test
    public void registerWithAnSmsCodeThenLogInWithTheNewAccount() throws Exception {
        Activity l = login();
        l.findViewById(R.id.tv_register).performClick();
        Activity a = next(l);
        String m = "13900000009";
        type(a, R.id.register_phone, m);
        a.findViewById(R.id.register_get_key).performClick();
        Screens.pump(1500);
        assertEquals("重新获取(60s)", ((TextView) a.findViewById(R.id.register_get_key)).getText().toString());
        // server.smsCode returns the code the server issued for this number; the second argument
        // is "1" here and "4" in the reset test.
        type(a, R.id.register_key, server.smsCode(m, "1"));
        type(a, R.id.register_password, "pw1234");
        ((android.widget.CheckBox) a.findViewById(R.id.register_remember)).setChecked(true);
        a.findViewById(R.id.register).performClick();
        Screens.pump(1500);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // A successful registration starts a login screen, and the new account signs in on it.
        Activity l2 = next(a);
        logIn(l2, m, "pw1234");
        assertEquals(MainActivity.class.getName(), Screens.startedName(l2));
        // The stored mobile shows that the login was made with the newly registered number.
        assertEquals(m, new UserPrivacyModule(null).Load().getMobile());
    }

    @Test
    public void resetTheForgottenPasswordThenLogInWithTheNewOne() throws Exception {
        Activity l = login();
        l.findViewById(R.id.forget_psw).performClick();
        Activity a = next(l);
        String m = "13800000002";
        type(a, R.id.register_phone, m);
        a.findViewById(R.id.register_get_key).performClick();
        Screens.pump(1500);
        type(a, R.id.register_key, server.smsCode(m, "4"));
        type(a, R.id.register_password, "newpw1");
        a.findViewById(R.id.register).performClick();
        Screens.pump(1500);
        assertEquals("重置密码成功", ShadowToast.getTextOfLatestToast());
        // The reset screen finishes itself, so the new password is tried on the original login
        // screen l.
        assertTrue(a.isFinishing());
        logIn(l, m, "newpw1");
        assertEquals(MainActivity.class.getName(), Screens.startedName(l));
    }
}
