/*
 * Opens the search screen by tapping the feed fragment's search box, enters a nickname and
 * submits. It then checks that posts by that author appear and a post by another author does not.
 * Tapping a found post starts the third-party news detail screen. Taps.open returns the activity
 * the tapped view started.
 */
package hongbao.app.activity.groupActivity;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import hongbao.app.R;
import hongbao.app.Screens;
import hongbao.app.Taps;
import hongbao.app.activity.groupActivity.postdetail.PostDetailActivityThirdNews;

import static org.junit.Assert.*;

/** The feed's search box finds posts by their author's nickname and opens one. */
@RunWith(RobolectricTestRunner.class)
public class TopicSearchJobTest extends Taps.WithBackend {
    @Test
    public void findsThePostsOfANickname() throws Exception {
        Fragment feed = Taps.feed();
        Activity s = Taps.open(feed.getActivity(), feed.getView().findViewById(R.id.et_search));
        ((EditText) s.findViewById(R.id.et_search)).setText("小红");
        s.findViewById(R.id.search_btn_right).performClick();
        // The search is answered by the backend, so 1500 ms is pumped before the results are read.
        Screens.pump(1500);
        List<String> t = Taps.texts(s);
        assertTrue(t.toString(), t.contains("家门口的早市") && t.contains("中关村技术沙龙") && !t.contains("望京遛娃好去处"));
        // The tap only queues the detail screen's intent; Screens.startedName then reads the class
        // it names.
        Taps.item(s.getWindow().getDecorView(), "家门口的早市");
        assertEquals(PostDetailActivityThirdNews.class.getName(), Screens.startedName(s));
    }
}
