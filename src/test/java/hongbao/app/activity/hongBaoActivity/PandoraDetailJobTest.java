/*
 * Starts a backend server before each test and stops it after, so each run begins from that
 * server's initial data. The test signs in, launches the main screen, taps the card panel with raw
 * touch events to open the top ad, and checks each action both on screen and in the server's
 * stored records. Which card is on top decides the packetId extra, so the expected title and
 * product id are chosen from it.
 */
package hongbao.app.activity.hongBaoActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.Server;
import hongbao.app.Flow;
import hongbao.app.R;
import hongbao.app.Screens;
import hongbao.app.activity.houActivity.RoarDetailsActivity;
import hongbao.app.activity.mineActivity.mycollect.MyCollectActivity;
import hongbao.app.pulltorefresh.PullToRefreshListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A merchant ad from the first tab's cards (read, like, collect, sign up, call, navigate, its product) and a collected one. */
@RunWith(RobolectricTestRunner.class)
public class PandoraDetailJobTest {
    private Server server;

    @Before
    public void startBackend() throws Exception {
        server = Backend.start();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /**
     * Sends a raw event at the view's centre with the current time, so a down followed by an up
     * reaches the view's touch handling as a finger tap would.
     */
    private static void touch(View v, int action) {
        v.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, v.getWidth() / 2f, v.getHeight() / 2f, 0));
    }

    /**
     * All texts on the screen as one string, used for contains checks and as the failure message.
     */
    private static String shown(Activity a) {
        return Screens.texts(a.getWindow().getDecorView()).toString();
    }

    @Test
    public void readsLikesCollectsCallsNavigatesAndOpensTheProduct() throws Exception {
        Flow.signIn("13800000001", "123456");
        Activity main = Screens.launch();
        Flow.last(main);
        View cards = main.findViewById(R.id.image_slide_panel);
        touch(cards, MotionEvent.ACTION_DOWN);
        touch(cards, MotionEvent.ACTION_UP);
        Intent open = Flow.last(main);
        Activity ad = Flow.start(open);
        assertEquals(ShopPandoraDetailActivity.class, ad.getClass());
        // The expected title depends on which ad the tap opened: packetId "4" or any other.
        assertTrue(shown(ad), shown(ad).contains("4".equals(open.getStringExtra("packetId")) ? "密云板栗直降" : "浦东农场水蜜桃"));
        TextView like = (TextView) ad.findViewById(R.id.rb_post_like);
        // Reads the current count so the check holds for any starting value; a count of 7 must
        // become "8".
        int likes = Integer.parseInt(like.getText().toString());
        like.performClick();
        Screens.pump(800);
        assertEquals(String.valueOf(likes + 1), like.getText().toString());
        ad.findViewById(R.id.rb_post_collect).performClick();
        Screens.pump(800);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        ad.findViewById(R.id.bt_egg_commit).performClick(); // sign up, "是" to the merchant's call, the form
        ShadowDialog.getLatestDialog().findViewById(R.id.negative_cancle).performClick();
        ((TextView) ad.findViewById(R.id.et_egg_phone)).setText("13800000001");
        ((TextView) ad.findViewById(R.id.et_egg_name)).setText("王小明");
        ((TextView) ad.findViewById(R.id.et_infor_add)).setText("小明");
        ad.findViewById(R.id.bt_pandora_commit).performClick();
        // Polls up to 400 times, 25 ms each (10 s), and stops as soon as the success toast
        // appears.
        for (int i = 0; i < 400 && !"报名成功".equals(ShadowToast.getTextOfLatestToast()); i++) Screens.pump(25);
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        // The sign-up is stored under the same packetId as the ad that was opened.
        assertEquals(open.getStringExtra("packetId"), server.fam("coupons").get(0).get("aid").getAsString());
        assertEquals("13800000001 王小明", server.fam("coupons").get(0).get("mobile").getAsString() + " " + server.fam("coupons").get(0).get("name").getAsString());
        ad.findViewById(R.id.rb_phone).performClick();
        assertTrue(Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("010-6000000"));
        assertEquals(GPSNaviActivity.class, Flow.tap(ad, R.id.rb_here).getClass());
        Flow.last(ad);
        ad.findViewById(R.id.button_buy).performClick();
        Intent product = Flow.last(ad);
        assertEquals(RoarDetailsActivity.class.getName(), product.getComponent().getClassName());
        // The product id follows the ad: "2" for packetId "4", otherwise "5".
        assertEquals("4".equals(open.getStringExtra("packetId")) ? "2" : "5", product.getStringExtra("id"));

        Activity collected = Flow.start(MyCollectActivity.class);
        ListView rows = ((PullToRefreshListView) collected.findViewById(R.id.pull_refresh)).getRefreshableView();
        // Clicks the child at position 1 of the collected list; the detail screen it opens must
        // show the collected post's title.
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        Activity detail = Flow.start(Flow.last(collected));
        assertTrue(shown(detail), shown(detail).contains("中关村书店开业"));
    }
}
