/*
 * Taps the top card of the main screen's slide panel and follows the chain the tap starts: first
 * the ad detail screen, then the product screen that the ad's buy button opens. Each step checks
 * its screen's class and a text, so a wrong target fails at the step where it happens. A fresh
 * backend is started per test and stopped after.
 */
package hongbao.app.card;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import backend.Server;
import hongbao.app.R;
import hongbao.app.Screens;
import hongbao.app.Shopper;
import hongbao.app.activity.hongBaoActivity.ShopPandoraDetailActivity;
import hongbao.app.activity.houActivity.RoarDetailsActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The first tab's card stack of the region's product ads; a card opens the ad, the ad's product opens the product. */
@RunWith(RobolectricTestRunner.class)
public class CardJobTest {
    private Server server;

    @Before
    public void startBackend() throws Exception {
        server = Backend.start();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void aCardOpensItsAdAndTheAdItsProduct() throws Exception {
        Activity main = Screens.launch();
        Screens.startedName(main); // the first start's guide
        View panel = main.findViewById(R.id.image_slide_panel);
        // A down and an up at the same point, 50 ms apart, read as a tap rather than a drag, so
        // the card opens instead of moving.
        long t = SystemClock.uptimeMillis();
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // Follows the activity the tap started; the class check below confirms it is the ad
        // screen.
        Activity ad = Shopper.follow(main);
        assertEquals(ShopPandoraDetailActivity.class, ad.getClass());
        // Both the ad's title and its price must appear; the full text list is the failure
        // message.
        assertTrue(Shopper.texts(ad).toString(), Shopper.texts(ad).containsAll(java.util.Arrays.asList("密云板栗直降", "￥19.8")));
        // The ad's buy button starts the product page for the ad's product, which the next steps
        // follow and check.
        ad.findViewById(R.id.button_buy).performClick();
        Activity product = Shopper.follow(ad);
        assertEquals(RoarDetailsActivity.class, product.getClass());
        assertTrue(Shopper.texts(product).toString(), Shopper.texts(product).contains("密云板栗"));
    }
}
