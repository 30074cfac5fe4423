/*
 * Opens the live rooms screen from the main screen's icon, checks its listing, then taps the first
 * room and starts the intent it produced. Signed in, the room opens AudienceActivity; as a guest
 * it opens NEVideoPlayerActivity, whose video path, sharing, hearts, shop button and message
 * button are checked. tapFirstRoom returns the intent without starting it, so each test can read
 * its extras first.
 */
package hongbao.app.activity.ingActivity;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.AdapterView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import backend.Backend;
import backend.Server;
import hongbao.app.Flow;
import hongbao.app.R;
import hongbao.app.Screens;
import hongbao.app.activity.groupActivity.IngShopActivity;
import hongbao.app.activity.loginActivity.LoginActivity;
import hongbao.app.ing.entertainment.activity.AudienceActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The first tab's live-room icon, the rooms and the programme list, a room entered signed in and as a guest. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomJobTest {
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
     * Flow.tap returns the activity the icon started; the grid's first child is clicked at
     * position 0 and the intent it started is returned unstarted.
     */
    private static Intent tapFirstRoom() throws Exception {
        Activity rooms = Flow.tap(Screens.launch(), R.id.iv_shopping_cart);
        List<String> texts = Screens.texts(rooms.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("朝阳特产直播", "浦东农场采摘", "预告：粽子专场")));
        AdapterView<?> grid = (AdapterView<?>) rooms.findViewById(R.id.chat_room_grid_view);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        return Flow.last(rooms);
    }

    @Test
    public void entersARoomSignedIn() throws Exception {
        Flow.signIn("13800000001", "123456");
        Intent room = tapFirstRoom();
        // The first room's chat room id must be 9001 before the room is entered.
        assertEquals("9001", room.getStringExtra("chatroomId"));
        Activity a = Flow.start(room);
        assertEquals(AudienceActivity.class, a.getClass());
        assertTrue(Screens.texts(a.getWindow().getDecorView()).containsAll(Arrays.asList("朝阳特产直播", "宝贝12")));
    }

    @Test
    public void watchesAsAGuest() throws Exception {
        Activity a = Flow.start(tapFirstRoom());
        assertEquals(NEVideoPlayerActivity.class, a.getClass());
        NEVideoView video = (NEVideoView) a.findViewById(R.id.video_view);
        // The shadow records the path the player was given; the room plays from the local rtmp
        // address.
        assertEquals("rtmp://127.0.0.1/live/1", shadowOf(video).getVideoPath());
        assertTrue(video.isPlaying());
        assertTrue(Screens.texts(a.getWindow().getDecorView()).containsAll(Arrays.asList("朝阳特产直播", "宝贝12")));
        a.findViewById(R.id.sharebtn).performClick();
        Intent share = Flow.last(a);
        // The picture URL is built from server.base, so the check holds whatever address the
        // backend listens on.
        assertEquals("[1, 朝阳特产直播, " + server.base + "img/r1.png]", Arrays.asList(share.getStringExtra("activity_id"), share.getStringExtra("title"), share.getStringExtra("pic")).toString());
        ViewGroup hearts = (ViewGroup) a.findViewById(R.id.periscope);
        a.findViewById(R.id.like_btn).performClick();
        // Each like adds a TextView holding a heart as the last child of the periscope view.
        assertEquals("\u2665", ((android.widget.TextView) hearts.getChildAt(hearts.getChildCount() - 1)).getText().toString());
        assertEquals(IngShopActivity.class, Flow.tap(a, R.id.button_shop).getClass());
        // As a guest, sending a message opens LoginActivity instead.
        assertEquals(LoginActivity.class, Flow.tap(a, R.id.buttonSendMessage).getClass());
    }
}
