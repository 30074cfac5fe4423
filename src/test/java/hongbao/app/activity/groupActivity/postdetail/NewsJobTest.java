/*
 * Opens feed rows 1, 3 and 5 and checks that each kind of news opens its own detail class. Row 1
 * is a WebView page; its last loaded URL must be the post's public topic page. Row 3 is an article
 * showing its body text. Row 5 is a GIF article whose picture starts the GIF picture viewer. The
 * web helper finds the WebView by walking the view tree.
 */
package hongbao.app.activity.groupActivity.postdetail;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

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
import hongbao.app.activity.groupActivity.CommunityDetailPicViewNewsGifActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** News from the feed: a third-party page, a plain article, a GIF article. */
@RunWith(RobolectricTestRunner.class)
public class NewsJobTest {
    private Server server;

    @Before
    public void start() throws Exception { server = Backend.start(); }

    @After
    public void stop() { server.stop(); }

    @Test
    public void readTheThreeKindsOfNews() throws Exception {
        Activity feed = Community.feed();
        Activity third = PostDetailJobTest.open(feed, 1);
        assertEquals(PostDetailActivityThirdNews.class, third.getClass());
        // Robolectric's shadow records the URL handed to the WebView without fetching it, so only
        // the requested address is checked.
        assertTrue(shadowOf(web(third.getWindow().getDecorView())).getLastLoadedUrl().endsWith("im/public/topicDetail?id=2"));
        Activity news = PostDetailJobTest.open(feed, 3);
        assertEquals(PostDetailActivityNews.class, news.getClass());
        assertTrue(Community.texts(news).contains("沙龙主题：社区里的开源项目。"));
        Activity gif = PostDetailJobTest.open(feed, 5);
        assertEquals(PostDetailActivityGif.class, gif.getClass());
        assertTrue(Community.texts(gif).contains("樱花开了，动图记录花瓣飘落。"));
        gif.findViewById(R.id.img_pics).performClick();
        // Screens.startedName reads the class of the activity the picture tap queued.
        assertEquals(CommunityDetailPicViewNewsGifActivity.class.getName(), Screens.startedName(gif));
    }

    /**
     * Depth-first search that returns the first WebView in child order, or null if there is none.
     * For a view that is not a ViewGroup the loop condition fails at once. A null result would
     * make shadowOf fail in the caller.
     */
    private static WebView web(View v) {
        if (v instanceof WebView) return (WebView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = web(((ViewGroup) v).getChildAt(i));
            if (w != null) return w;
        }
        return null;
    }
}
