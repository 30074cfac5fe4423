package hongbao.app.activity.hongBaoActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.Backend;
import backend.Server;
import hongbao.app.App;
import hongbao.app.Flow;
import hongbao.app.R;
import hongbao.app.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The golden egg smashed for a gift (smashegg at HomeModule.EGG_HOST), the sign-up under the gift, a second smash. */
@RunWith(RobolectricTestRunner.class)
public class EggJobTest {
    /** How long each sound plays on the looper's clock: far longer than the frames that move that clock while a reply is awaited. */
    private static final int SOUND_MS = 60000;
    private Server server;

    @Before
    public void startBackend() throws Exception {
        server = Backend.start();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(SOUND_MS, 0));
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /**
     * Taps the egg; the gift shows when the hammer sound has played. The sound ends on the looper's clock, which moves only
     * by a frame (16 ms) at a time while the gift's reply is awaited (pump returns once it is in); then the sound plays out.
     */
    private static void smash(Activity a) {
        a.findViewById(R.id.egg).performClick();
        Screens.pump(100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SOUND_MS));
    }

    @Test
    public void smashesTheEggSignsUpAndGetsNoSecondGift() throws Exception {
        Flow.signIn("13800000001", "123456");
        Activity a = Flow.start(new Intent(App.getContext(), CommunityPandoraDetailActivity.class).putExtra("aid", "1"));
        smash(a);
        View gift = a.findViewById(R.id.egg_fragment);
        assertTrue(a.findViewById(R.id.rv_egg_gift).isShown());
        assertEquals(1, ((LinearLayout) gift.findViewById(R.id.ll_egg_pics)).getChildCount());
        ((EditText) gift.findViewById(R.id.et_egg_phone)).setText("13800000001");
        ((EditText) gift.findViewById(R.id.et_egg_name)).setText("小明");
        gift.findViewById(R.id.bt_egg_commit).performClick();
        Screens.pump(800);
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", server.fam("coupons").get(0).get("aid").getAsString());
        assertEquals("13800000001 小明", server.fam("coupons").get(0).get("mobile").getAsString() + " " + server.fam("coupons").get(0).get("name").getAsString());
        smash(a);
        assertTrue(Screens.texts(a.getWindow().getDecorView()).contains("洗洗手再来"));
    }
}
