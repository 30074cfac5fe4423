package hongbao.app.activity.groupActivity;

import android.app.Activity;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import hongbao.app.Album.LocalImageHelperTest;
import hongbao.app.R;
import hongbao.app.Screens;
import hongbao.app.Taps;

import static org.junit.Assert.*;

/** A post with text and two album photos goes out once, its photos through the media stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SendMessageJobTest extends Taps.WithBackend {
    /** A picture file, listed in the MediaStore stand-in under folder when one is given. */
    static File media(String name, long id, String folder) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream o = new FileOutputStream(f)) { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o); }
        if (folder == null) return f;
        if (id == 1) Robolectric.buildContentProvider(LocalImageHelperTest.Images.class).create(MediaStore.AUTHORITY);
        ContentValues v = new ContentValues();
        v.put("_id", id); v.put("_data", f.getPath()); v.put("bucket_display_name", folder); v.put("orientation", 0);
        v.put("title", name); v.put("duration", 5000); v.put("size", (int) f.length());
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
        return f;
    }

    /** The publish screen as a community's 发帖 opens it, and the chooser that its add cell opens. */
    static Activity[] compose() {
        Activity a = Taps.host(SendMessageActivity.class, "communityId", "1", "publish_type", "1");
        RecyclerView rv = a.findViewById(R.id.recycler_view_grid);
        return new Activity[]{a, Taps.open(a, rv.getChildAt(rv.getChildCount() - 1))};
    }

    /** From the chooser c[1], picks the first n photos of the album's Camera folder, back to the publish screen c[0]. */
    static void pick(Activity[] c, int n) {
        Activity album = Taps.open(c[1], c[1].findViewById(R.id.select_from_pick));
        Taps.item(album.getWindow().getDecorView(), "Camera");
        Activity photos = Taps.start(album);
        GridView g = Taps.find(photos.getWindow().getDecorView(), GridView.class);
        for (int i = 0; i < n; i++) g.performItemClick(g.getChildAt(i), i, i);
        Taps.click(photos.getWindow().getDecorView(), "完成(" + n + "/9)");
        Taps.back(Taps.back(Taps.back(photos)));
    }

    @Test
    public void publishesTextAndTwoAlbumPhotos() throws Exception {
        Taps.login("13800000001", "123456");
        media("a.png", 1, "Camera");
        media("b.png", 2, "Camera");
        Activity[] c = compose();
        pick(c, 2);
        assertTrue(Taps.texts(c[0]).contains("2/9"));
        ((EditText) c[0].findViewById(R.id.add_advert_context)).setText("新帖子");
        Screens.tapForToast(c[0].findViewById(R.id.btn_send));
        assertEquals("发帖成功", ShadowToast.getTextOfLatestToast());
        assertTrue(c[0].isFinishing());
        JsonObject t = server.fam("topics").get(0), u = server.fam("topics").get(1);
        assertEquals("新帖子", t.get("content").getAsString());
        assertEquals("1", t.get("community_id").getAsString());
        assertEquals("周末社区跑步活动报名", u.get("title").getAsString()); // sent once
        assertEquals(2, t.getAsJsonArray("pics").size());
        String pic = t.getAsJsonArray("pics").get(1).getAsJsonObject().get("pic").getAsString();
        assertEquals(200, ((HttpURLConnection) new URL(pic).openConnection()).getResponseCode());
    }

    /** A photo that cannot be read fails the post with a word, and leaves it to be sent again. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes files as a device does: a missing one gives no picture
    public void aPhotoThatCannotBeReadFailsThePost() throws Exception {
        Taps.login("13800000001", "123456");
        File a = media("a.png", 1, "Camera");
        Activity[] c = compose();
        pick(c, 1);
        ((EditText) c[0].findViewById(R.id.add_advert_context)).setText("新帖子");
        assertTrue(a.delete());
        for (int i = 0; i < 2; i++) {
            Screens.tapForToast(c[0].findViewById(R.id.btn_send));
            assertEquals("上传失败", ShadowToast.getTextOfLatestToast());
        }
        assertFalse(c[0].isFinishing());
    }
}
