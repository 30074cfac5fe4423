/*
 * Drives the regional-specialty and product-search screens under Robolectric against a server that
 * each test starts and stops, and checks the visible texts, started intents and toasts. Fragments
 * are mounted in a bare FragmentActivity by host, and activities are built directly with the
 * extras their callers would send. Each test follows one chain of screens: a click starts a
 * screen, and Screens.next builds whatever that click launched.
 */
package hongbao.app.activity.houActivity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.RadioButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import backend.Backend;
import backend.Server;
import hongbao.app.R;
import hongbao.app.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Regional specialties and product search. No tab leads to these screens: the map fragment and the Taobao pick
 *  (RoarFragment) are hosted here, and the region mall is started with the extras its caller (the shop directory) sends. */
@RunWith(RobolectricTestRunner.class)
public class RegionalMallJobTest {
    /**
     * A new server is started before each test and stopped after it.
     */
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
     * Builds and sets up a plain FragmentActivity and adds the fragment to android.R.id.content
     * with commitNow, so the fragment's views exist when the call returns. It then pumps 1500 so
     * the fragment's requests are answered before the caller reads its views.
     */
    static Activity host(Fragment f) {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        Screens.pump(1500);
        return a;
    }

    /**
     * Reads texts from the activity window's root view, so views that the fragment added into
     * android.R.id.content are included.
     */
    static List<String> texts(Activity a) {
        return Screens.texts(a.getWindow().getDecorView());
    }

    @Test
    public void specialtiesRegionMallLocalOffersAndATaobaoItem() throws Exception {
        // The map fragment's iv_map click starts the regional list, and Screens.next builds it.
        Activity map = host(new FoodChinaFragment());
        map.findViewById(R.id.iv_map).performClick();
        Activity china = Screens.next(map);
        // Passing texts(china).toString() as the message prints every shown text when the check
        // fails.
        assertTrue(texts(china).toString(), texts(china).containsAll(Arrays.asList("精选", "西湖龙井", "全部商品", "京西稻米")));
        // A HorizontalScrollView holds a single child, so the flash-sale pictures are the children
        // of its first child.
        ViewGroup sale = (ViewGroup) ((ViewGroup) china.findViewById(R.id.id_horizontalScrollView)).getChildAt(0);
        assertEquals(3, sale.getChildCount()); // a picture for each flash-sale item; the third is 崇明大米
        sale.getChildAt(2).performClick();
        // Only the intent is checked: the third picture passes its item id as the string extra
        // "id", and the detail screen itself is never built.
        assertEquals("6", shadowOf(china).getNextStartedActivity().getStringExtra("id"));

        // The region mall is built with the extras its caller sends: region_id and region_name
        // pick the region, and type is passed empty.
        Activity mall = Robolectric.buildActivity(PlatsFoodChinaListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PlatsFoodChinaListActivity.class).putExtra("region_id", "310115").putExtra("region_name", "浦东新区").putExtra("type", "")).setup().get();
        Screens.pump(1500);
        assertTrue(texts(mall).containsAll(Arrays.asList("浦东新区", "崇明大米")));
        // 京西稻米 is shown on the all-China list but must be absent here, so the mall lists only the
        // goods of the region it was given.
        assertFalse(texts(mall).contains("京西稻米"));
        ((RadioButton) mall.findViewById(R.id.btn_happy_games)).setChecked(true);
        // Checking btn_happy_games switches the list, and the pump lets that request finish before
        // the new texts are read.
        Screens.pump(1500);
        assertTrue(texts(mall).toString(), texts(mall).contains("浦东农场水蜜桃"));

        // RoarFragment is hosted in its own activity, and the only outcome checked after the
        // button_xuanpin click is the latest toast.
        host(new RoarFragment()).findViewById(R.id.button_xuanpin).performClick();
        Screens.pump(300);
        assertEquals("失败 -1未支付", ShadowToast.getTextOfLatestToast());
    }

    /** The search sends the nickname search (search/searchnickname): its rows are the authors, a row opens one's page. */
    @Test
    public void productSearchChecksTheInputAndOpensAnAuthor() throws Exception {
        // areaState "1" is the extra this list is started with, and its btn_search opens the
        // search screen.
        Activity china = Robolectric.buildActivity(FoodChinaListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FoodChinaListActivity.class).putExtra("areaState", "1")).setup().get();
        china.findViewById(R.id.btn_search).performClick();
        Activity search = Screens.next(china);
        // With the field still empty, the right-hand button must refuse with a toast asking for a
        // product name.
        search.findViewById(R.id.search_btn_right).performClick();
        Screens.pump(300);
        assertEquals("请输入商品名称", ShadowToast.getTextOfLatestToast());
        ((android.widget.EditText) search.findViewById(R.id.et_search)).setText("小红");
        search.findViewById(R.id.search_btn_right).performClick();
        // The loop below polls the list up to 200 times at 25 each and stops as soon as any row is
        // laid out, so the wait ends early once the reply has been drawn.
        android.widget.ListView rows = hongbao.app.Taps.find(search.getWindow().getDecorView(), android.widget.ListView.class);
        for (int i = 0; i < 200 && rows.getChildCount() == 0; i++) Screens.pump(25);
        // Taps.item clicks the row that shows 小红, which starts that author's page.
        hongbao.app.Taps.item(search.getWindow().getDecorView(), "小红");
        Intent page = org.robolectric.Shadows.shadowOf(search).getNextStartedActivity();
        // Joining the three extras into one string makes a failure show all of them at once.
        assertEquals("[小红, 2, 2]", Arrays.asList(page.getStringExtra("nickName"), page.getStringExtra("uid"), page.getStringExtra("communityType")).toString());
    }
}
