/*
 * Drives three share entry points (a live room, a product, a merchant ad) against a backend that
 * each test starts fresh. It checks what reached the sharing library by reading
 * UMSocialService.SHARED, a static list of share records, from its tail. Each step opens a screen,
 * taps its share control and pumps the main looper so the share call runs. It then checks the
 * platform prefix and the link in the newest record. The backend must be up before any screen
 * opens, because the screens load their data from it; @After stops it again.
 */
package hongbao.app.activity.groupActivity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.umeng.socialize.controller.UMSocialService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Backend;
import backend.Server;
import hongbao.app.App;
import hongbao.app.Flow;
import hongbao.app.R;
import hongbao.app.Screens;
import hongbao.app.activity.hongBaoActivity.ShopPandoraDetailActivity;
import hongbao.app.activity.ingActivity.NEVideoPlayerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** A live room, a product and a merchant ad shared; the sharing stand-in answers that the platform is not installed. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobTest {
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
     * Clicks the cell at adapter position row of the sheet's share grid and returns the newest
     * share record. findViewHolderForAdapterPosition gives null for a row that is not laid out, so
     * row must be on screen. The 300 ms pump lets the click's share call finish before the list is
     * read.
     */
    private static String shareRow(Activity sheet, int row) {
        RecyclerView grid = (RecyclerView) sheet.findViewById(R.id.recycler_view_grid);
        grid.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.root_layout).performClick();
        Screens.pump(300);
        return last();
    }

    /**
     * Reads index size()-1. With no record yet that index is -1 and the call throws, so call this
     * only after a share has been attempted.
     */
    private static String last() {
        List<String> shared = UMSocialService.SHARED;
        return shared.get(shared.size() - 1);
    }

    private static Activity open(Class<? extends Activity> c, String key, String value) throws Exception {
        return Flow.start(new Intent(App.getContext(), c).putExtra(key, value));
    }

    @Test
    public void sharesARoomAProductAndAnAdWithoutSuccess() throws Exception {
        // The player starts as a live stream of room 1; the share link checked below must carry
        // that same id=1.
        Activity player = Flow.start(new Intent(App.getContext(), NEVideoPlayerActivity.class).putExtra("id", "1")
                .putExtra("media_type", "livestream").putExtra("decode_type", "software").putExtra("videoPath", "rtmp://127.0.0.1/live/1"));
        Activity room = Flow.tap(player, R.id.sharebtn);
        // Row 1 of the room's sheet is expected to hand the share to the WeChat circle, judged by
        // the WEIXIN_CIRCLE prefix of the record.
        String shared = shareRow(room, 1);
        assertTrue(shared, shared.startsWith("WEIXIN_CIRCLE") && shared.contains("liveroom/share?id=1"));
        // The share was answered as failed, so the sheet must still be open.
        assertFalse(room.isFinishing());

        Activity product = Flow.start(new Intent(App.getContext(), MallShareActivity.class).putExtra("uid", "2").putExtra("aid", "4")
                .putExtra("title", "密云板栗").putExtra("content", "板栗").putExtra("pic", "p2.png").putExtra("pics", "p2.png").putExtra("type", "4"));
        // The assertion message is the record shareRow returned, and the condition re-reads
        // last(); both are the same record. getIsShare stays 0 because no share succeeded.
        assertTrue(shareRow(product, 0), last().contains("product/share?productId=2"));
        assertEquals(0, App.getInstance().getIsShare());

        // The ad's sheet opens from the title bar's right button on the merchant detail screen
        // opened with packetId 4.
        Activity ad = Flow.tap(open(ShopPandoraDetailActivity.class, "packetId", "4"), R.id.tv_title_right);
        ad.findViewById(R.id.re_chatroom).performClick();
        Screens.pump(300);
        assertTrue(last(), last().startsWith("WEIXIN_CIRCLE") && last().contains("share/advertising?uid=0&aid=4&type=4"));
        // Because every share in this test failed, the latest toast must not be the success text.
        assertNotEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }
}
