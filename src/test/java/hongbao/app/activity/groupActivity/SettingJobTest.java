/*
 * Opens the settings screen and turns sound and vibration off. It checks that the IM notification
 * helper reads the same switches and that a fresh settings screen shows both as off. A last click
 * turns sound back on and the helper reports it. The switch state outlives the activity, so the
 * second start reflects the first one's clicks.
 */
package hongbao.app.activity.groupActivity;

import android.app.Activity;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import hongbao.app.Flow;
import hongbao.app.R;
import hongbao.app.util.openim.NotificationInitSampleHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Chat notification sound and vibration switches, kept for the IM notification (DemoSimpleKVStore). */
@RunWith(RobolectricTestRunner.class)
public class SettingJobTest {
    /**
     * Identifies the ImageView's drawable by the resource id it was created from, through the
     * Robolectric shadow.
     */
    private static int icon(Activity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void switchesSoundAndVibrationOffAndKeepsThem() throws Exception {
        Activity a = Flow.start(SettingActivity.class);
        // Sound starts out on.
        assertEquals(R.drawable.open_icon, icon(a, R.id.iv_switch_open_sound));
        a.findViewById(R.id.rl_switch_sound).performClick();
        a.findViewById(R.id.rl_switch_vibrate).performClick();
        // The helper gets null arguments; its answers follow the switches just turned off.
        NotificationInitSampleHelper n = new NotificationInitSampleHelper(null);
        assertFalse(n.needSound(null, null) || n.needVibrator(null, null));
        // A new instance shows the stored state, not defaults.
        Activity again = Flow.start(SettingActivity.class);
        assertEquals(R.drawable.close_icon, icon(again, R.id.iv_switch_open_sound));
        assertEquals(R.drawable.close_icon, icon(again, R.id.iv_switch_open_vibrate));
        again.findViewById(R.id.rl_switch_sound).performClick();
        // The helper sees the change at once, without being rebuilt.
        assertTrue(n.needSound(null, null));
    }
}
