/*
 * Signs in, opens a post, and moves the main looper's clock to show when the reading reward fires.
 * At 29 s the "+1" view is still hidden; one more second shows it, and the first user's server
 * record has its peach count raised to 51. The second test does the same on an ad detail page with
 * the second account, whose count reaches 3.
 */
package hongbao.app.activity.groupActivity.postdetail;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import hongbao.app.R;
import hongbao.app.Screens;
import hongbao.app.Taps;

import static org.junit.Assert.*;

/** 30 s on a post earn the reader a peach, shown as "+1". */
@RunWith(RobolectricTestRunner.class)
public class ReadingRewardJobTest extends Taps.WithBackend {
    @Test
    public void thirtySecondsOnAPostEarnAPeach() throws Exception {
        Taps.login("13800000001", "123456");
        Activity p = Taps.post("周六早上七点");
        TextView plus = p.findViewById(R.id.add_money);
        // Only the looper clock moves, so the 30 s timer has not yet run.
        ShadowLooper.idleMainLooper(29, TimeUnit.SECONDS);
        // The pump gives any request started by the clock a chance to answer, so the hidden check
        // is not just early.
        Screens.pump(1000);
        assertNotEquals(View.VISIBLE, plus.getVisibility());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Screens.pump(1500);
        assertEquals(View.VISIBLE, plus.getVisibility());
        assertEquals("+1", plus.getText().toString());
        // Row 0 of the server's users collection belongs to the account signed in above.
        assertEquals(51, server.fam("users").get(0).get("peach").getAsInt());
    }

    @Test
    public void anAdvertsPageEarnsItsPeachToo() throws Exception {
        Taps.login("13800000002", "654321");
        Activity ad = Taps.host(hongbao.app.activity.hongBaoActivity.ShopPandoraDetailActivity.class, "packetId", "4"); // as a card of the first tab sends
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        Screens.pump(1500);
        assertEquals("+1", ((TextView) ad.findViewById(R.id.add_money)).getText().toString());
        // Row 1 of users belongs to the second account, signed in for this test.
        assertEquals(3, server.fam("users").get(1).get("peach").getAsInt());
    }
}
