/*
 * Signs in through the login screen as an account without a bound phone and taps checkout on the
 * cart tab, which must open SafePhoneActivity. The binding form is filled using the SMS code read
 * straight from the backend. Once the phone is bound, the same checkout button starts no screen
 * and shows the empty-selection toast instead, which shows the phone check now passes. The signIn
 * and next helpers come from LoginJobTest.
 */
package hongbao.app.activity.hongBaoActivity;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TabHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.Server;
import hongbao.app.R;
import hongbao.app.Screens;

import static hongbao.app.activity.loginActivity.LoginJobTest.next;
import static hongbao.app.activity.loginActivity.LoginJobTest.signIn;
import static org.junit.Assert.*;

/** Checkout asks a user without a phone to bind one; once bound, checkout goes on. */
@RunWith(RobolectricTestRunner.class)
public class SafePhoneJobTest {
    Server server;

    @Before public void up() throws Exception { server = Backend.start(); }
    @After public void down() { server.stop(); }

    @Test
    public void checkoutAsksToBindAPhoneAndGoesOnOnceItIsBound() throws Exception {
        Activity m = signIn("laowang", "888888");
        ((TabHost) m.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        // Switching to tab 2 loads the cart; the pump lets its requests finish before btn_pay is
        // tapped.
        Screens.pump(1500);
        m.findViewById(R.id.btn_pay).performClick();
        Activity a = next(m);
        assertEquals(SafePhoneActivity.class, a.getClass());
        ((EditText) a.findViewById(R.id.register_phone)).setText("13900000003");
        a.findViewById(R.id.register_get_key).performClick();
        Screens.pump(1500);
        ((EditText) a.findViewById(R.id.register_key)).setText(server.smsCode("13900000003", "2"));
        ((EditText) a.findViewById(R.id.register_password)).setText("888888");
        a.findViewById(R.id.register).performClick();
        Screens.pump(1500);
        assertEquals("绑定手机号成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        m.findViewById(R.id.btn_pay).performClick();
        // Null means no screen was started: with the phone bound, checkout reaches its own check
        // on an empty selection instead of opening SafePhoneActivity again.
        assertNull(Screens.startedName(m));
        assertEquals("亲，请选择好宝贝再结算哦！", ShadowToast.getTextOfLatestToast());
    }
}
