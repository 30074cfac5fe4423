/*
 * Calls the app's modules directly against a fresh backend and reads their answers from the
 * Handler messages they post, where what 1 means success and 2 means failure. Login follows the
 * app's own steps: fetch a nonce, build the AES sign of the fields, then post it. Teardown stops
 * the backend and also clears PayTask's paid flag, so the next test starts unpaid.
 */
package hongbao.app.mode;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;

import backend.Backend;
import backend.Server;
import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.Screens;
import hongbao.app.activity.houActivity.PayPlatFormActivity;
import hongbao.app.activity.shopCart.activity.bean.GoodsBean;
import hongbao.app.activity.shopCart.activity.bean.ShopBean;
import hongbao.app.activity.shopCart.activity.business.JsonByVolley;
import hongbao.app.activity.shopCart.activity.ipresenter.ICallback;
import hongbao.app.util.AES;
import hongbao.app.volley.VolleyError;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The account, cart and pay jobs through the app's modules against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BackendJobsTest {
    private Server server;
    private final List<Message> got = new ArrayList<>();
    /**
     * Copies each message with Message.obtain because the looper recycles the original once
     * handleMessage returns, which would reset its what and obj.
     */
    private final Handler h = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message m) { got.add(Message.obtain(m)); }
    };

    @Before
    public void start() throws Exception { server = Backend.start(); }

    @After
    public void stop() { server.stop(); PayTask.setPaid(false); }

    /**
     * Runs one module call and waits for its reply by pumping 20 ms at a time, up to 200 rounds or
     * about 4 s. Only the first message is returned. If nothing arrives, got.get(0) throws
     * IndexOutOfBoundsException rather than returning null.
     */
    private Message call(Runnable r) {
        got.clear();
        r.run();
        for (int i = 0; i < 200 && got.isEmpty(); i++) Screens.pump(20);
        return got.get(0);
    }

    /** The sign as the app's screens build it: JSON of the fields, AES with the screen's key, URL-encoded. */
    private static String sign(String key, String... kv) throws Exception {
        JsonObject p = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) p.addProperty(kv[i], kv[i + 1]);
        return URLEncoder.encode(AES.encrypt(p.toString(), key));
    }

    /** LoginActivity's login: the nonce, then user/login with the signed name and password. */
    private Message login(String uname, String pw) throws Exception {
        // The nonce arrives as the message's obj and is one of the signed fields, so the sign can
        // only be built after this call.
        String nonce = (String) call(() -> HomeModule.getInstance().getNonce(h, uname)).obj;
        String s = sign("YOUR_AES_KEY", "deviceId", App.getInstance().getNewDeciceId(), "pushToken", "", "uname", uname,
                "password", pw, "source", "android", "nonce", nonce);
        return call(() -> UserModule.getInstance().loginSDH(h, s));
    }

    @Test
    public void registerThenLoginGivesATokenThatAppKeeps() throws Exception {
        String m = "13900000009";
        String codeSign = (String) call(() -> UserModule.getInstance().getSignCode(h, m)).obj;
        // Sign for the check-code request, built around the codeSign the server has just returned.
        String s = sign("AES_KEY_PLACEHOLDER", "mobile", m, "codeSign", codeSign, "type", "1", "source", "android");
        assertEquals(1, call(() -> UserModule.getInstance().getCheckCode(h, s)).what);
        // server.smsCode reads the code the backend issued for this mobile and type "1", so the
        // registration needs no text message.
        assertEquals(1, call(() -> UserModule.getInstance().register(h, "", m, server.smsCode(m, "1"), "abc123", "")).what);
        // Registering stores no token; only the login below does.
        assertEquals("", App.getInstance().getToken());
        assertEquals(1, login(m, "abc123").what);
        assertFalse(App.getInstance().getToken().isEmpty());
        // UserPrivacyModule(null).Load() reads the saved profile, which must now hold the newly
        // registered mobile.
        assertEquals(m, new UserPrivacyModule(null).Load().getMobile());
    }

    @Test
    public void wrongPasswordReachesTheFailureCodeWithTheServersMessage() throws Exception {
        Message r = login("13800000001", "000000");
        // Failure code 2 carries a VolleyError whose message is the server's text, and the token
        // stays empty.
        assertEquals(2, r.what);
        assertEquals("用户名或密码错误", ((VolleyError) r.obj).getMessage());
        assertEquals("", App.getInstance().getToken());
    }

    @Test
    public void cartAddThenTheCartListShowsTheItem() throws Exception {
        login("13800000001", "123456");
        // Adds product "3" with quantity "2", which the list below must show as "3x2".
        assertEquals(1, call(() -> HomeModule.getInstance().addToCart(h, "3", "2")).what);
        final List<ShopBean> shops = new ArrayList<>();
        JsonByVolley v = new JsonByVolley(App.getContext());
        v.setCallback(new ICallback() {
            @Override
            public void getDat(List<ShopBean> list) { shops.addAll(list); }
        });
        v.getJSONByVolley();
        // JsonByVolley answers through its own callback rather than through h, so the test waits
        // on the filled list instead of on call.
        Screens.until("the cart list on the screen's own queue", () -> !shops.isEmpty());
        List<String> items = new ArrayList<>();
        for (ShopBean s : shops) for (GoodsBean g : s.productList) items.add(g.getProductId() + "x" + g.getNum());
        // The cart list holds three goods across its shops, and one of them must be the added
        // "3x2".
        assertEquals(3, items.size());
        assertEquals(true, items.contains("3x2"));
    }

    @Test
    public void alipayAnswersUnpaidUnlessTheTestSetsPaid() throws Exception {
        login("13800000001", "123456");
        // Opens the same pay screen twice: first with PayTask answering unpaid, then paid, so each
        // result toast is checked in turn.
        for (boolean paid : new boolean[]{false, true}) {
            PayTask.setPaid(paid);
            Intent i = new Intent(App.getContext(), PayPlatFormActivity.class).putExtra("orderId", "1").putExtra("type", "2")
                    .putExtra("total_price", "59.8");
            Activity a = Robolectric.buildActivity(PayPlatFormActivity.class, i).setup().get();
            a.findViewById(R.id.cb_alipay).performClick();
            a.findViewById(R.id.tv_sdh_pay).performClick();
            // Pumps 1 s so the pay result reaches the main thread and its toast is shown.
            Screens.pump(1000);
            assertEquals(paid ? "支付成功" : "支付失败", ShadowToast.getTextOfLatestToast());
        }
    }
}
