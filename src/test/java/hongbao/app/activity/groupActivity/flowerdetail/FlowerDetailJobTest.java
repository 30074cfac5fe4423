/*
 * Opens a user's community page and, from its sent and received peach controls, the two record
 * screens. Each screen must list only its own kind of record: a reason text seen in one screen is
 * asserted absent from the other. Taps.open returns the activity each control started, and
 * Taps.texts collects its visible texts.
 */
package hongbao.app.activity.groupActivity.flowerdetail;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import hongbao.app.R;
import hongbao.app.Taps;
import hongbao.app.activity.mineActivity.CommunityActivity;

import static org.junit.Assert.*;

/** A user's page opens the records of the peaches the user sent and received. */
@RunWith(RobolectricTestRunner.class)
public class FlowerDetailJobTest extends Taps.WithBackend {
    @Test
    public void showsSentAndReceivedPeaches() throws Exception {
        Activity c = Taps.host(CommunityActivity.class, "nickName", "小明", "img", "u1.png", "uid", "1", "communityType", "2");
        List<String> sent = Taps.texts(Taps.open(c, c.findViewById(R.id.ll_send_peach)));
        // The sent screen shows its title, a reason and the number 3, but not the reason that
        // belongs to received records.
        assertTrue(sent.toString(), sent.contains("送桃记录") && sent.contains("好看") && sent.contains("3") && !sent.contains("支持"));
        List<String> got = Taps.texts(Taps.open(c, c.findViewById(R.id.ll_receiver_peachs)));
        // The received screen shows the sender's nickname with the other reason.
        assertTrue(got.toString(), got.contains("收桃记录") && got.contains("支持") && got.contains("小红") && !got.contains("好看"));
    }
}
