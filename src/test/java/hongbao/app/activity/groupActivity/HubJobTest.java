package hongbao.app.activity.groupActivity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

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

/** The hub of my communities: the carousel, communities I may like, my subscriptions (a third behind "more"), unsubscribing; a carousel picture's page. */
@RunWith(RobolectricTestRunner.class)
public class HubJobTest {
    private Server server;

    @Before
    public void start() throws Exception { server = Backend.start(); }

    @After
    public void stop() { server.stop(); }

    @Test
    public void theHubShowsTheCarouselAndMySubscriptionsAndUnsubscribes() {
        Community.signIn("13800000001", "123456");
        server.fam("attentions").add(com.google.gson.JsonParser.parseString("{id:'9', uid:'1', communityId:'4'}").getAsJsonObject());
        Activity hub = Community.open(GroupHometownActivity.class, new Intent());
        assertEquals(2, ((ViewPager) hub.findViewById(R.id.vp_detail_topimg)).getAdapter().getCount());
        ViewGroup mine = (ViewGroup) hub.findViewById(R.id.ll_my_attention);
        assertEquals("[朝阳区·建国里社区, 100人订阅, 取消, 海淀区·中关村社区, 300人订阅, 取消]", Screens.texts(mine).toString());
        String interest = Screens.texts(hub.findViewById(R.id.ll_attention_coommunity)).toString();
        assertTrue(interest, interest.contains("望京社区")); // the communities I may like
        assertTrue(hub.findViewById(R.id.ll_load_more).isShown()); // the third subscription behind "more"
        hub.findViewById(R.id.ll_load_more).performClick();
        Screens.pump(300);
        assertTrue(Screens.texts(mine).toString(), Screens.texts(mine).contains("浦东新区·陆家嘴社区"));
        mine.getChildAt(1).findViewById(R.id.tv_attention).performClick();
        Screens.pump(2500);
        assertEquals("取消订阅成功", Community.toast());
        assertTrue(Screens.texts(mine).toString(), Screens.texts(mine).toString().equals("[朝阳区·建国里社区, 100人订阅, 取消, 浦东新区·陆家嘴社区, 400人订阅, 取消]"));
        // a carousel picture's page, which nothing in the app starts: from the host, with the extra it reads
        java.io.Serializable pic = new com.google.gson.Gson().fromJson("{picUrl: 'b3.png', pageDesp: '社区公告'}", hongbao.app.bean.CommnunityPageImageBean.class);
        assertTrue(Community.texts(Community.open(GroupPicsDetailActivity.class, new Intent().putExtra("bean", pic))).contains("社区公告"));
    }
}
