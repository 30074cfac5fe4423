/*
 * Opens a product's page by id against a local backend, signed in before every test, and checks
 * its texts, photo pager, add-to-cart badge, seller dialog and post link. A second test drives the
 * accelerometer so the page shares, with UMSocialService set to fail and then succeed, and checks
 * that only the successful share shows the share price and passes it to the buy screen.
 * UMSocialService holds its success flag and its SHARED list statically, so tearDown resets the
 * flag.
 */
package hongbao.app.activity.houActivity;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.umeng.socialize.controller.UMSocialService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Backend;
import backend.Server;
import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.Screens;
import hongbao.app.Shopper;
import hongbao.app.activity.groupActivity.MallShareActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A product's page: photos, price, reviews, cart, the seller's phone, the community post and the share price. */
@RunWith(RobolectricTestRunner.class)
public class RoarDetailsJobTest {
    private Server server;

    @Before
    public void startBackend() throws Exception {
        server = Backend.start();
        // Signing in here means every page opens as a signed-in user, which the cart and share
        // steps rely on.
        Shopper.signIn("13800000001", "123456");
    }

    @After
    public void stopBackend() {
        // The flag is static; leaving it true would let a successful share carry into the next
        // test.
        UMSocialService.setShareSuccess(false);
        server.stop();
    }

    /**
     * Builds the page with the id extra and pumps so its requests are answered; reading
     * startedName takes the guide intent, so later checks of started screens see only what the
     * test's own taps start.
     */
    private ActivityController<RoarDetailsActivity> open(String id) {
        ActivityController<RoarDetailsActivity> c = Robolectric.buildActivity(RoarDetailsActivity.class, new Intent().putExtra("id", id)).setup();
        Screens.pump(1500);
        Screens.startedName(c.get()); // the first open's guide
        return c;
    }

    @Test
    public void showsTheProductAddsToTheCartCallsTheSellerAndPosts() throws Exception {
        RoarDetailsActivity r = open("1").get();
        List<String> t = Shopper.texts(r);
        assertTrue(t.toString(), t.containsAll(java.util.Arrays.asList("平谷大桃", "¥ 29.9", "补贴39.9元", "已售10笔", "2", "桃子新鲜", "匿名")));
        assertEquals(2, ((ViewPager) r.findViewById(R.id.vp_detail_topimg)).getAdapter().getCount()); // the photos
        Shopper.tap(r, R.id.ll_add_purchase);
        assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());
        assertEquals("3", ((TextView) r.findViewById(R.id.aftv_group_num)).getText().toString());
        r.findViewById(R.id.ll_kefu).performClick();
        // The seller dialog must list the shop's name, shop1.
        assertTrue(Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("shop1"));
        r.findViewById(R.id.tv_ispost).performClick();
        assertEquals(MallShareActivity.class.getName(), Screens.startedName(r));
    }

    /** A shake shares to WeChat Moments; only a share that succeeds gives the share price, on the page and to the buy sheet. */
    @Test
    public void theSharePriceNeedsAShareThatSucceeds() throws Exception {
        // Registering an accelerometer on the shadow SensorManager gives the page's listener a
        // sensor to receive events from.
        SensorManager sm = (SensorManager) App.getInstance().getSystemService(Context.SENSOR_SERVICE);
        Sensor acc = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sm).addSensor(acc);
        // Gives the shake sound a 200 ms media duration so the player can prepare and play it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0)); // the shake's sound
        ActivityController<RoarDetailsActivity> c = open("1");
        RoarDetailsActivity r = c.get();
        TextView price = (TextView) r.findViewById(R.id.tv_price), was = (TextView) r.findViewById(R.id.tv_share_price);
        // The same page sees a failed share first, then a successful one, so the second pass shows
        // the price appearing only after success.
        for (boolean success : new boolean[]{false, true}) {
            UMSocialService.setShareSuccess(success);
            // The screen times the readings by the wall clock: a swing counts only if it comes 50 to 200 ms after the
            // reading before. On a busy machine one may come late, so the phone swings on until a shake has counted.
            int shared = UMSocialService.SHARED.size();
            // Each pass ends once SHARED grows by one share; the x value alternates 0 and 90 (i %
            // 2 * 90) to make swings, and the 60 ms sleep falls inside the 50 to 200 ms window.
            // After 50 readings, about 3 s, the assert fails.
            for (int i = 0; UMSocialService.SHARED.size() == shared; i++) {
                assertTrue("no shake counted", i < 50);
                Thread.sleep(60);
                shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(acc, new float[]{i % 2 * 90, 0, 0}).build());
            }
            Screens.pump(300);
            // Pausing and resuming stands for the return from the share screen; the page reads the
            // share result on resume.
            c.pause().resume(); // back from the share
            assertEquals(success ? 1 : 0, App.getInstance().getIsShare());
            assertEquals(success ? View.VISIBLE : View.GONE, was.getVisibility());
        }
        assertEquals("¥ 29.9", was.getText().toString());
        // The expected text uses the same double subtraction as the page, so its string form,
        // rounding digits included, matches exactly.
        assertEquals("¥ " + (29.9 - 39.9), price.getText().toString());
        r.findViewById(R.id.ll_pay).performClick();
        // The buy screen receives the same share price as a string.
        assertEquals(String.valueOf(29.9 - 39.9), shadowOf(r).getNextStartedActivity().getStringExtra("price"));
    }
}
