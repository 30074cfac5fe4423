/*
 * Drives the publish screen's chooser twice: once picking a device video and sending the post,
 * once taking a camera picture. Both use SendMessageJobTest.compose, which returns the publish
 * screen and the chooser it opened, and media, which writes a picture file and can list it in
 * MediaStore. The video test reads the stored topic back from the backend; the camera test only
 * counts the attachments on the publish screen.
 */
package hongbao.app.activity.groupActivity;

import android.app.Activity;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import hongbao.app.R;
import hongbao.app.Screens;
import hongbao.app.Taps;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The publish screen's chooser attaches a video from the device, or a photo from the camera. */
@RunWith(RobolectricTestRunner.class)
public class SelectPhotoJobTest extends Taps.WithBackend {
    @Test
    public void attachesAVideoAndPostsIt() throws Exception {
        Taps.login("13800000001", "123456");
        // Id 1 makes media create the MediaStore provider, so this call comes before compose.
        SendMessageJobTest.media("v.mp4", 1, "Video");
        Activity[] c = SendMessageJobTest.compose();
        Activity videos = Taps.open(c[1], c[1].findViewById(R.id.select_vedio));
        // media stores a duration of 5000 ms, shown as 00:05.
        assertTrue(Taps.texts(videos).contains("00:05"));
        GridView g = videos.findViewById(R.id.gridview);
        // Picking the first grid cell selects the listed video.
        g.performItemClick(g.getChildAt(0), 0, 0);
        // Two backs return through the chooser to the publish screen.
        Taps.back(Taps.back(videos));
        c[0].findViewById(R.id.btn_send).performClick();
        // 3000 ms lets the upload and the post finish before the screen is checked.
        Screens.pump(3000);
        assertTrue(c[0].isFinishing());
        JsonObject pic = server.fam("topics").get(0).getAsJsonArray("pics").get(0).getAsJsonObject();
        // type "2" is what the stored attachment carries for a video.
        assertEquals("2", pic.get("type").getAsString());
        assertTrue(pic.get("video").getAsString(), pic.get("video").getAsString().endsWith(".mp4"));
    }

    @Test
    public void attachesACameraPhoto() throws Exception {
        // External storage is set as mounted before the camera tap.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity[] c = SendMessageJobTest.compose();
        c[1].findViewById(R.id.select_from_take).performClick();
        ShadowActivity.IntentForResult cam = shadowOf(c[1]).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, cam.intent.getAction());
        // The camera's output path is taken from the started intent.
        Uri out = cam.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT); // the camera writes its picture there
        // With a null folder, media only writes the file, which is then copied to that output
        // path.
        Files.copy(SendMessageJobTest.media("c.png", 0, null).toPath(), new File(out.getPath()).toPath());
        // Delivers RESULT_OK to the chooser with the camera's own intent, as if the camera had
        // returned.
        shadowOf(c[1]).receiveResult(cam.intent, Activity.RESULT_OK, null);
        // Running the main looper for one second lets the result handling finish before going
        // back.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Taps.back(c[1]);
        // 1/9 means one attachment out of nine allowed.
        assertTrue(Taps.texts(c[0]).contains("1/9"));
    }
}
