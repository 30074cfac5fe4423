/*
 * Opens a user's community page, finds a post row by its text and taps that row's transmit
 * control, which starts the share sheet. The first share runs with the library's default answer,
 * so a record is written but the sheet stays open. The second runs with success granted; a success
 * toast appears and the sheet finishes. Records read as "PLATFORM: title | text | link".
 */
package hongbao.app.activity.groupActivity;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.umeng.socialize.controller.UMSocialService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import hongbao.app.R;
import hongbao.app.Screens;
import hongbao.app.Taps;
import hongbao.app.activity.mineActivity.CommunityActivity;

import static org.junit.Assert.*;

/** A post's share sheet hands it to WeChat; the stand-in answers "not installed" unless the test grants success. */
@RunWith(RobolectricTestRunner.class)
public class SharesJobTest extends Taps.WithBackend {
    @Test
    public void sharesAPostFromAUsersPage() throws Exception {
        // SHARED is static and keeps records from earlier tests, so it is cleared to make get(0)
        // this test's first share.
        UMSocialService.SHARED.clear();
        Activity c = Taps.host(CommunityActivity.class, "nickName", "小红", "img", "u2.png", "uid", "2", "communityType", "2");
        Activity s = Taps.open(c, Taps.row(c.getWindow().getDecorView(), "早市").findViewById(R.id.tv_transmit));
        RecyclerView grid = s.findViewById(R.id.recycler_view_grid);
        // Grid cell 0 must show exactly one text, the WeChat friends label.
        assertEquals("[微信好友]", Screens.texts(grid.getChildAt(0)).toString());
        grid.getChildAt(0).findViewById(R.id.root_layout).performClick();
        Screens.pump(300);
        assertTrue(UMSocialService.SHARED.toString(), UMSocialService.SHARED.get(0).startsWith("WEIXIN: 家门口的早市 | 早市新开了一家烧饼铺"));
        // The link part of the record is the post's public topic page on this test's backend, so
        // the server base is part of the expected text.
        assertTrue(UMSocialService.SHARED.get(0), UMSocialService.SHARED.get(0).contains(" | " + server.base + "im/public/topicDetail?id=")); // the post's page
        assertFalse(s.isFinishing());
        // The finally block resets the flag even if the click throws, so a failure here cannot
        // make shares in later tests succeed.
        UMSocialService.setShareSuccess(true);
        try {
            grid.getChildAt(1).findViewById(R.id.root_layout).performClick();
            Screens.pump(300);
        } finally {
            UMSocialService.setShareSuccess(false);
        }
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // A successful share closes the sheet.
        assertTrue(s.isFinishing());
    }
}
