/*
 * Builds the community feed screens directly, without an intent, and reads their views.
 * UmengActivity must show its title and empty-list text with the back key INVISIBLE, while
 * FeedsActivity's back key must finish the screen.
 */
package hongbao.app.activity;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import hongbao.app.R;
import hongbao.app.Screens;
import hongbao.app.umeng.simplify.ui.activities.FeedsActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The community feed over the community stand-in (no posts): UmengActivity hides the back key, FeedsActivity's closes it. */
@RunWith(RobolectricTestRunner.class)
public class UmengJobTest {
    @Test
    public void feedShowsItsTitleAndEmptyListAndTheBackKeyWhereMeant() {
        Activity a = Robolectric.buildActivity(UmengActivity.class).setup().get();
        Screens.pump(200);
        assertTrue(Screens.texts(a.getWindow().getDecorView()).containsAll(Arrays.asList("微社区", "暂无动态")));
        // INVISIBLE, not GONE: the key still takes its space in the title bar.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.umeng_comm_back).getVisibility());
        Activity f = Robolectric.buildActivity(FeedsActivity.class).setup().get();
        Screens.pump(200);
        f.findViewById(R.id.umeng_comm_back).performClick();
        // isFinishing is true only once finish has been called, so this shows that the tap closed
        // the screen.
        assertTrue(f.isFinishing());
    }
}
