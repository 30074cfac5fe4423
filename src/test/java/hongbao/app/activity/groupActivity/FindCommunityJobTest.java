/*
 * Signs in and goes from the hub's attention control to the find screen. It picks a region,
 * subscribes to the first community listed, then opens a community's detail screen and follows its
 * name to the introduction. Each step reaches the next screen through the one the previous tap
 * started.
 */
package hongbao.app.activity.groupActivity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import backend.Server;
import hongbao.app.R;
import hongbao.app.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Find a community by region and subscribe; a community's header opens its introduction. */
@RunWith(RobolectricTestRunner.class)
public class FindCommunityJobTest {
    private Server server;

    @Before
    public void start() throws Exception { server = Backend.start(); }

    @After
    public void stop() { server.stop(); }

    @Test
    public void subscribeToACommunityOfARegionAndReadAnIntroduction() {
        Community.signIn("13800000001", "123456");
        Activity hub = Community.open(GroupHometownActivity.class, new Intent());
        // tv_attention on the hub leads to the find screen.
        hub.findViewById(R.id.tv_attention).performClick();
        Activity find = Community.next(hub);
        ListView regions = (ListView) find.findViewById(R.id.lv_total_area);
        // Clicking position 2 loads that region's communities, and the 1500 ms pump lets the list
        // fill before it is read.
        regions.performItemClick(null, 2, 2); // 浦东新区
        Screens.pump(1500);
        ListView found = (ListView) find.findViewById(R.id.lv_interest);
        // The row's texts are listed in view order: name, subscriber count, button label.
        assertEquals("[陆家嘴社区, 400人订阅, 订阅]", Community.row(found, 0));
        // The subscribe button is clicked on a row built by getView for position 0.
        found.getAdapter().getView(0, null, found).findViewById(R.id.tv_attention).performClick();
        Screens.pump(1500);
        assertEquals("订阅成功", Community.toast());

        Activity d = Community.open(CommunityDetail.class, new Intent().putExtra("bean", Community.jianguoli()).putExtra("isattention", "1"));
        // Tapping the community name opens the introduction, which shows the region-qualified name
        // and the description.
        d.findViewById(R.id.tv_community_name).performClick();
        String intro = Community.texts(Community.next(d));
        assertTrue(intro, intro.contains("朝阳区·建国里社区") && intro.contains("建国里社区位于朝阳区。"));
    }
}
