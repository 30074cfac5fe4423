/*
 * Hosts InterestedCommunityFragment in FragmentHostActivity by passing its class name as the
 * FRAGMENT extra. It waits for the province list and the shop list to load from the backend, then
 * checks that the two lists work together: picking a province reloads the shop list with that
 * province's shops. Clicking a shop only queues an intent. shadowOf(host).getNextStartedActivity
 * pops that intent, so each click is read exactly once and nothing is launched. The first
 * province's second shop starts PlatsFoodChinaListActivity with its region name; the second
 * province's first shop starts WebAcivity with a phone extra.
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
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import backend.Server;
import hongbao.app.Flow;
import hongbao.app.R;
import hongbao.app.Screens;
import hongbao.app.activity.FragmentHostActivity;
import hongbao.app.activity.houActivity.PlatsFoodChinaListActivity;
import hongbao.app.activity.webActivity.WebAcivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shops by province and city (InterestedCommunityFragment, which no screen shows: opened through FragmentHostActivity). */
@RunWith(RobolectricTestRunner.class)
public class ShopRegionJobTest {
    private Server server;

    @Before
    public void start() throws Exception { server = Backend.start(); }

    @After
    public void stop() { server.stop(); }

    @Test
    public void pickAProvinceAndOpenItsShops() throws Exception {
        Activity host = Flow.start(new Intent(RuntimeEnvironment.getApplication(), FragmentHostActivity.class)
                .putExtra(FragmentHostActivity.FRAGMENT, InterestedCommunityFragment.class.getName()));
        // 2000 ms allows both the province request and the first shop request to answer.
        Screens.pump(2000);
        ListView provinces = (ListView) host.findViewById(R.id.lv_total_area), shops = (ListView) host.findViewById(R.id.lv_interest);
        assertTrue(Community.texts(host).contains("北京今日推荐"));
        assertEquals(2, shops.getAdapter().getCount());
        // No row view is passed; position 1 and id 1 select the second shop of the first province.
        shops.performItemClick(null, 1, 1);
        Intent i = shadowOf(host).getNextStartedActivity();
        assertEquals(PlatsFoodChinaListActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("海淀特产馆", i.getStringExtra("region_name"));
        // The second province's click reloads the shop list, and 1500 ms lets the new reply
        // replace the rows.
        provinces.performItemClick(null, 1, 1);
        Screens.pump(1500);
        assertTrue(Community.texts(host).contains("上海今日推荐"));
        // Row 0 now reads as the shop's name and its state, both from the second province's reply.
        assertEquals("[浦东农场, 招募中]", Community.row(shops, 0));
        shops.performItemClick(null, 0, 0);
        i = shadowOf(host).getNextStartedActivity();
        assertEquals(WebAcivity.class.getName(), i.getComponent().getClassName());
        assertEquals("021-60000000", i.getStringExtra("phone"));
    }
}
