/*
 * Exercises JDAdActivity's banner, modal and native-ad buttons when no ad is supplied. The banner
 * and modal taps add no view to the buttons' parent. The native button starts NativeAdActivity.
 * That screen, built on its own, never gets a list adapter.
 */
package hongbao.app.jdad;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import hongbao.app.R;
import hongbao.app.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The ad screens over the ad stand-in, which has no ads: an empty banner slot, no modal, an empty native list. */
@RunWith(RobolectricTestRunner.class)
public class AdJobTest {
    @Test
    public void bannerModalAndNativeAdsShowNothingWithoutAds() {
        Activity a = Robolectric.buildActivity(JDAdActivity.class).setup().get();
        ViewGroup root = (ViewGroup) a.findViewById(R.id.btn_banner_ads).getParent();
        a.findViewById(R.id.btn_banner_ads).performClick();
        a.findViewById(R.id.btn_modal_ads).performClick();
        Screens.pump(200);
        // The parent still holds four children after both taps and a 200 ms pump, so neither tap
        // inserted a view there.
        assertEquals(4, root.getChildCount());
        a.findViewById(R.id.btn_native_bt).performClick();
        assertEquals(NativeAdActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Robolectric records started activities without running them, so NativeAdActivity is
        // built here to inspect its list.
        Activity n = Robolectric.buildActivity(NativeAdActivity.class).setup().get();
        Screens.pump(200);
        assertNull(((ListView) n.findViewById(R.id.list_view)).getAdapter());
    }
}
