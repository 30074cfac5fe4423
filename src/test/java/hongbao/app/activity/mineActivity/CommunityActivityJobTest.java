/*
 * Signs in, opens a user's profile screen hosted with a seeded topic as its data, and follows two
 * taps from it. The posts tap must show the poster's name, one of their posts and the masked
 * account. The avatar tap must land on CheckHeadPicViewActivity.
 */
package hongbao.app.activity.mineActivity;

import android.app.Activity;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import hongbao.app.R;
import hongbao.app.Taps;
import hongbao.app.activity.groupActivity.CommunityPersonalDataActivity;
import hongbao.app.bean.CommunityDetailsBean;

import static org.junit.Assert.*;

/** From a profile, the user's posts page with its counts, and the avatar full size. */
@RunWith(RobolectricTestRunner.class)
public class CommunityActivityJobTest extends Taps.WithBackend {
    @Test
    public void showsAUsersPostsAndAvatar() throws Exception {
        Taps.login("13800000001", "123456");
        // Takes index 2 of the server's topics family and parses it with Gson into the bean that
        // the profile screen receives as its data extra.
        CommunityDetailsBean post = new Gson().fromJson(server.fam("topics").get(2), CommunityDetailsBean.class); // 老王's
        Activity p = Taps.host(CommunityPersonalDataActivity.class, "userType", "1", "data", post);
        // Taps the entry that opens the posts page and returns the activity that the tap started.
        Activity c = Taps.open(p, p.findViewById(R.id.fragment_my_community));
        List<String> t = Taps.texts(c);
        assertTrue(t.toString(), t.contains("老王") && t.contains("推荐几个适合带孩子的公园。") && t.contains("账号: 100****1003"));
        Activity head = Taps.open(p, p.findViewById(R.id.com_activity_img));
        assertEquals(CheckHeadPicViewActivity.class, head.getClass());
    }
}
