package hongbao.app;

import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTabHost;

/** The platform's TabHost tells its listener only when the tab changes; Robolectric's told it on every call, so a
 *  listener that selects the tab it was told of (MainActivity's tabs 1 and 3) looped until the stack overflowed. */
@Implements(TabHost.class)
public class TabHostShadow extends ShadowTabHost {
    @Implementation
    protected void setCurrentTab(int index) {
        if (index != getCurrentTab()) super.setCurrentTab(index);
    }

    @Implementation
    protected void setCurrentTabByTag(String tag) {
        if (!tag.equals(getCurrentTabTag())) super.setCurrentTabByTag(tag);
    }
}
