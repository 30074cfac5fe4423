/*
 * Opens several feed posts by row through PostDetailJobTest.open and follows their media into the
 * screen each one starts, read with Community.next. The picture viewer's counter reads
 * position/total: clicking grid item 1 of a two-picture post gives 2/2, and a single picture gives
 * 1/1. The save button writes the picture under external storage. The video post's full-screen
 * button starts VideoPlayActivity with the video path as an extra.
 */
package hongbao.app.activity.groupActivity.postdetail;

import android.app.Activity;
import android.os.Environment;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import backend.Backend;
import backend.Server;
import hongbao.app.R;
import hongbao.app.Screens;
import hongbao.app.activity.groupActivity.Community;
import hongbao.app.activity.groupActivity.VideoPlayActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A post's pictures full screen (saving one), a news article's and a GIF article's pictures, a video full screen. */
@RunWith(RobolectricTestRunner.class)
public class MediaJobTest {
    private Server server;

    @Before
    public void start() throws Exception { server = Backend.start(); }

    @After
    public void stop() { server.stop(); }

    @Test
    public void viewPicturesAndAVideoFullScreenAndSaveAPicture() throws Exception {
        Activity feed = Community.feed();
        Activity post = PostDetailJobTest.open(feed, 0);
        GridView grid = (GridView) post.findViewById(R.id.my_gridview);
        // Item 1 is the second picture, so the viewer opens on it and counts 2/2.
        grid.performItemClick(null, 1, 1);
        Activity viewer = Community.next(post);
        assertEquals("2/2", count(viewer));
        viewer.findViewById(R.id.header_save).performClick();
        // The save downloads the picture first, so 1500 ms is pumped before the toast and the file
        // are checked.
        Screens.pump(1500);
        assertEquals("保存成功！", Community.toast());
        // File.length is 0 both for a missing file and for an empty one, so a positive length
        // proves bytes were written.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "hongbao/Community/save/t2.png").length() > 0);
        // Feed rows 3 and 5 each have one picture, opened from img_pics.
        for (int row : new int[]{3, 5}) { // the news and the GIF article
            Activity news = PostDetailJobTest.open(feed, row);
            news.findViewById(R.id.img_pics).performClick();
            assertEquals("1/1", count(Community.next(news)));
        }
        Activity video = PostDetailJobTest.open(feed, 6);
        video.findViewById(R.id.iv_full_screen).performClick();
        Activity play = Community.next(video);
        assertEquals(VideoPlayActivity.class, play.getClass());
        // Only the end of the path is checked, because the rest comes from the backend's address.
        assertTrue(play.getIntent().getStringExtra("VideoPath").endsWith("v9.mp4"));
    }

    private static String count(Activity viewer) { return ((TextView) viewer.findViewById(R.id.header_bar_photo_count)).getText().toString(); }
}
