/*
 * Walks through the city picker: picks row 1 of the province list, then row 0 of the city list. It
 * then checks that the picker finishes with code 101 and the city name. Next it opens the discount
 * list, taps its second row and checks the discount's detail screen. pick hands each chooser's
 * result back to the picker by hand, because Robolectric does not pass results between activities
 * on its own.
 */
package hongbao.app.uis.activity;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import backend.Server;
import hongbao.app.Flow;
import hongbao.app.R;
import hongbao.app.Screens;
import hongbao.app.activity.hongBaoActivity.CommunityPandoraDetailActivity;
import hongbao.app.pulltorefresh.PullToRefreshListView;
import hongbao.app.uis.activitys.CityDiscountActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A province and a city picked (address/province, address/region), then the discounts screen and one of them. */
@RunWith(RobolectricTestRunner.class)
public class CityJobTest {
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
     * Clicks the given row of the chooser's city_list, then delivers the chooser's result code and
     * intent to back as the answer to the chooser's own start intent; the picker's field changes
     * only after this delivery.
     */
    private static void pick(Activity choose, Activity back, int row) {
        ListView list = (ListView) choose.findViewById(R.id.city_list);
        list.performItemClick(list.getChildAt(row), row, row);
        shadowOf(back).receiveResult(choose.getIntent(), shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
    }

    @Test
    public void picksACityAndShowsItsDiscounts() throws Exception {
        Flow.signIn("13800000001", "123456");
        Activity where = Flow.start(CityLocationChoose.class);
        // Row 1 of the province list must come back as 上海市, which the next line checks.
        pick(Flow.tap(where, R.id.city_choose_proc), where, 1);
        assertEquals("上海市", ((TextView) where.findViewById(R.id.city_choose_proc)).getText().toString());
        // Row 0 of the city list; the chosen city name then also reads 上海市.
        pick(Flow.tap(where, R.id.city_choose_city), where, 0);
        where.findViewById(R.id.tv_title_right).performClick();
        // The title bar's right button finishes the picker with result code 101 and the city name
        // in CITY_NAME.
        assertEquals(101, shadowOf(where).getResultCode());
        assertEquals("上海市", shadowOf(where).getResultIntent().getStringExtra("CITY_NAME"));

        Activity discounts = Flow.start(CityDiscountActivity.class);
        ListView rows = ((PullToRefreshListView) discounts.findViewById(R.id.pull_refresh)).getRefreshableView();
        assertTrue(Screens.texts(rows).contains("¥10"));
        // Position 1 selects the second row. The click only records the started intent, which
        // Flow.last reads and Flow.start builds.
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        Activity detail = Flow.start(Flow.last(discounts));
        assertEquals(CommunityPandoraDetailActivity.class, detail.getClass());
        assertTrue(Screens.texts(detail.getWindow().getDecorView()).contains("建国里超市满减"));
    }
}
