/*
 * Signs in, opens feed row 6 (a video post), checks that its related products area lists two
 * products, then likes and collects it. Each tap waits 1500 ms for the backend's reply. Collecting
 * twice must give two different toasts, so the second answer depends on the first collect.
 */
package hongbao.app.activity.groupActivity.postdetail;

import android.app.Activity;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import backend.Server;
import hongbao.app.R;
import hongbao.app.Screens;
import hongbao.app.activity.groupActivity.Community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A video post from the feed: its related products, like, collect. */
@RunWith(RobolectricTestRunner.class)
public class VideoPostJobTest {
    private Server server;

    @Before
    public void start() throws Exception { server = Backend.start(); }

    @After
    public void stop() { server.stop(); }

    @Test
    public void watchAVideoPostWithItsProductsLikeAndCollect() throws Exception {
        Community.signIn("13800000001", "123456");
        Activity video = PostDetailJobTest.open(Community.feed(), 6);
        assertEquals(PostDetailActivityVideo.class, video.getClass());
        // The texts of the products area alone are collected, so product names shown elsewhere on
        // the screen do not count.
        String shown = Screens.texts(video.findViewById(R.id.ll_products_area)).toString();
        assertTrue(shown, shown.contains("平谷大桃") && shown.contains("密云板栗"));
        video.findViewById(R.id.rb_post_like).performClick();
        Screens.pump(1500);
        assertEquals("1", ((TextView) video.findViewById(R.id.rb_post_like)).getText().toString());
        video.findViewById(R.id.rb_post_collect).performClick();
        Screens.pump(1500);
        assertEquals("收藏成功", Community.toast());
        video.findViewById(R.id.rb_post_collect).performClick();
        Screens.pump(1500);
        assertEquals("您已收藏过了", Community.toast());
    }
}
