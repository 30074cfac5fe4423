/*
 * Signs in, opens a post, and from its share sheet opens the community picker. It picks one
 * community of a region, adds a note and sends. It then reads the newest topic stored on the
 * backend to check the target community, the source ids and the shared text.
 */
package hongbao.app.activity.groupActivity;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import hongbao.app.R;
import hongbao.app.Screens;
import hongbao.app.Taps;

import static org.junit.Assert.*;

/** A post's share sheet forwards it, with a word, into a community chosen by region. */
@RunWith(RobolectricTestRunner.class)
public class GroupShareJobTest extends Taps.WithBackend {
    @Test
    public void forwardsAPostIntoAnotherCommunity() throws Exception {
        Taps.login("13800000002", "654321");
        Activity p = Taps.post("周六早上七点");
        p.findViewById(R.id.rb_post_turn).performClick();
        // Taps.pop() gives the open sheet, whose rb_sdh entry opens the group share screen.
        Activity g = Taps.open(p, Taps.pop().findViewById(R.id.rb_sdh));
        // The share screen shows the content of the post being forwarded.
        assertTrue(Taps.texts(g).toString(), Taps.texts(g).contains("周六早上七点，建国里公园集合。"));
        // Choosing the region fills lv_interest with its communities before the row lookup.
        Taps.item(g.findViewById(R.id.lv_total_area), "海淀区");
        View row = Taps.row(g.findViewById(R.id.lv_interest), "中关村社区");
        ((CheckBox) row.findViewById(R.id.check_share)).setChecked(true);
        ((EditText) g.findViewById(R.id.share_group_text)).setText("一起来");
        // The title's right button sends; the 1500 ms pump lets the reply and the toast come
        // before the assertions.
        g.findViewById(R.id.tv_title_right).performClick();
        Screens.pump(1500);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(g.isFinishing());
        // Index 0 is read as the forwarded topic.
        JsonObject f = server.fam("topics").get(0);
        // 3 is the id of 中关村社区, the community that was checked.
        assertEquals("3", f.get("community_id").getAsString());
        // source_topic_id 1 is the post that was opened.
        assertEquals("1", f.get("source_topic_id").getAsString());
        assertEquals("1", f.get("source_community_id").getAsString()); // the post's own community, sent by its detail screen
        assertEquals("一起来", f.get("share_content").getAsString());
    }
}
