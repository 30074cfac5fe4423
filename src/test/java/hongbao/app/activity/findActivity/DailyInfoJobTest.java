/*
 * Opens each daily-information screen straight from an intent, lets its requests to the test
 * backend be answered, and checks the laid-out texts. A tap's result is checked through the intent
 * it started, read with next. That intent is then opened the same way, giving list, detail, and so
 * on. Fragments that have screen forms are hosted in a bare FragmentActivity and checked against
 * the same data.
 */
package hongbao.app.activity.findActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.RadioGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Backend;
import backend.Server;
import hongbao.app.R;
import hongbao.app.Screens;
import hongbao.app.bean.HotMovieBean;
import hongbao.app.mode.HomeModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The daily-information screens, started from the host (nothing in the app starts them), over the data host. */
@RunWith(RobolectricTestRunner.class)
public class DailyInfoJobTest {
    private Server server;

    @Before
    public void up() throws Exception { server = Backend.start(); }

    @After
    public void down() { server.stop(); }

    static Activity open(Intent i) throws Exception {
        // The activity class comes from the intent's component, so an intent recorded from a tap
        // can be opened just as it was started.
        Activity a = Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get();
        Screens.pump(800);
        return a;
    }

    static Activity open(Class<?> c) throws Exception { return open(new Intent(RuntimeEnvironment.getApplication(), c)); }

    static List<String> texts(Activity a) { return Screens.texts(a.getWindow().getDecorView()); }

    /** The first list or grid on screen that shows rows. */
    static AbsListView list(View v) {
        // Only a list that already has child rows counts, so an empty list earlier in the tree
        // does not shadow the one with data.
        if (v instanceof AbsListView && ((AbsListView) v).getChildCount() > 0) return (AbsListView) v;
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            AbsListView l = list(((android.view.ViewGroup) v).getChildAt(i));
            if (l != null) return l;
        }
        return null;
    }

    static void tap(Activity a, int row) {
        AbsListView l = list(a.getWindow().getDecorView());
        // Passes the child index as both position and id, which equals the adapter position only
        // while the first child is position 0.
        l.performItemClick(l.getChildAt(row), row, row);
    }

    /**
     * Takes the start off the queue; null when the screen started nothing.
     */
    static Intent next(Activity a) { return shadowOf(a).getNextStartedActivity(); }

    @Test
    public void horoscopeListOpensASignsForecast() throws Exception {
        Activity list = open(ConstellationListActivity.class);
        ((RecyclerView) list.findViewById(R.id.recycler_view_grid)).getChildAt(1).performClick();
        Activity d = open(next(list));
        assertTrue(texts(d).toString(), texts(d).containsAll(java.util.Arrays.asList("金牛座", "综合运势", "★★★★")));
        d.findViewById(R.id.tv_tomorrow).performClick(); // each period has its own forecast
        Screens.pump(800);
        // Passes only if the four-star text from the first period has gone, so the period switch
        // really replaced the forecast.
        assertTrue(texts(d).toString(), texts(d).containsAll(java.util.Arrays.asList("综合运势", "★")) && !texts(d).contains("★★★★"));
        d.findViewById(R.id.tv_year).performClick();
        Screens.pump(800);
        assertTrue(texts(d).toString(), texts(d).contains("年度运势"));
    }

    @Test
    public void dreamKeywordOpensItsMeaning() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment synchronously, so its view exists before the pump lets its
        // requests be answered.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DreamSerachFragmeng()).commitNow();
        Screens.pump(800);
        assertTrue(Screens.texts(host.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("下雨", "掉牙", "飞翔")));
        Activity home = open(FactionListActivity.class);
        tap(home, 0);
        Activity found = open(next(home));
        // Checks the whole screen's texts in order, including the list's pull labels and both
        // copies of the matched keyword, so any text added or dropped fails.
        assertEquals("[周公解梦, 下拉刷新, 梦见下雨, 梦见下雨, 上拉加载更多, 搜索]", texts(found).toString());
        tap(found, 0);
        assertTrue(texts(open(next(found))).contains("梦见下雨，预示近期心情舒畅。"));
    }

    @Test
    public void weatherShowsTheCityAndSearchesAnother() throws Exception {
        Activity a = open(HotMovieActivity.class);
        assertTrue(texts(a).toString(), texts(a).containsAll(java.util.Arrays.asList("北京 | 晴", "星期日 08:00", "南风2级", "星期一")));
        ((EditText) a.findViewById(R.id.et_search)).setText("上海");
        a.findViewById(R.id.tv_search).performClick();
        Screens.pump(800);
        // The same screen shows the searched city after the reply, without starting another
        // screen.
        assertTrue(texts(a).toString(), texts(a).contains("上海 | 晴"));
    }

    @Test
    public void historyJokesAndWeChatPicksList() throws Exception {
        assertTrue(texts(open(CartoonListActivity.class)).contains("1919年5月4日 五四运动"));
        assertTrue(texts(open(JokeListActivity.class)).contains("我问妈妈：我是从哪里来的？妈妈：快递送来的，没法退货。"));
        Activity wx = open(WXSelectActivity.class);
        assertTrue(texts(wx).contains("夏天怎么吃桃子最健康"));
        list(wx.getWindow().getDecorView()).getChildAt(0).findViewById(R.id.tv_title).performClick();
        // getIntExtra returns the default 0 when the extra is missing, so a start without webUrl
        // fails here as 0.
        assertEquals(16, next(wx).getIntExtra("webUrl", 0));
    }

    @Test
    public void fragmentFormsShowTheSameLists() throws Exception {
        Fragment[] f = {new ConstellationListFragment(), new WeatherFragment(), new CartoonListFragment(), new JokeListFragment(), new WXSelectFragment()};
        // t[i] is the text that fragment f[i] must show; the two arrays are kept the same length
        // and in the same order.
        String[] t = {"双鱼座", "北京 | 晴", "1919年5月4日 五四运动", "2025-05-11 08:00:00", "社区垃圾分类指南"};
        for (int i = 0; i < f.length; i++) {
            // A fresh host for each fragment keeps the previous fragment's views out of the texts
            // read.
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f[i]).commitNow();
            Screens.pump(800);
            assertTrue(t[i], Screens.texts(host.getWindow().getDecorView()).contains(t[i]));
        }
    }

    @Test
    public void movieFromTheListShowsItsDetail() throws Exception {
        final Object[] got = new Object[1];
        // The handler runs on the main looper, so got[0] is only set once the pump lets the
        // reply's message be handled.
        HomeModule.getInstance().movieList(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message m) { got[0] = m.obj; }
        });
        Screens.pump(800);
        // The message's obj is taken to be a list of HotMovieBean; its first movie feeds the
        // detail screen.
        HotMovieBean movie = ((List<HotMovieBean>) got[0]).get(0);
        Activity a = open(new Intent(RuntimeEnvironment.getApplication(), HotMovieDetailActivity.class).putExtra("bean", movie));
        assertTrue(texts(a).toString(), texts(a).containsAll(java.util.Arrays.asList("流浪地球", "吴京", "郭帆", "腾讯视频")));
        tap(a, 0);
        assertEquals(14, next(a).getIntExtra("webUrl", 0));
    }

    @Test
    public void tvChannelOpensItsProgrammes() throws Exception {
        Activity tv = open(PhoneTVActivity.class);
        assertTrue(texts(tv).contains("CCTV-1 综合"));
        tap(tv, 0);
        Intent i = next(tv);
        assertEquals("cctv1", i.getStringExtra("rel"));
        List<String> shows = texts(open(i));
        assertTrue(shows.toString(), shows.containsAll(java.util.Arrays.asList("新闻联播", "结束", "天气预报", "直播中")));
        ((RadioGroup) tv.findViewById(R.id.mRadioGroup)).check(R.id.btn_happy_games);
        Screens.pump(800);
        tap(tv, 0);
        assertEquals("btv1", next(tv).getStringExtra("rel"));
    }

    @Test
    public void dreamSearchWithoutAMatchSaysSo() throws Exception {
        // A keyword with no match in the backend opens the screen and yields a toast instead of
        // results.
        open(new Intent(RuntimeEnvironment.getApplication(), FactionDetailActivity.class).putExtra("etSearch", "考试"));
        assertEquals("请输入正确的内容再查询", ShadowToast.getTextOfLatestToast());
    }
}
