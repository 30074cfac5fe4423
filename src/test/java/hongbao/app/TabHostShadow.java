package hongbao.app;

import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTabHost;

/**
 * The framework's TabHost does nothing when the tab asked for is already current; Robolectric's calls the
 * tab listener again, and MainActivity's listener, which selects the tab it is told of, then never returns.
 */
@Implements(TabHost.class)
public class TabHostShadow extends ShadowTabHost {
    @Implementation
    @Override
    protected void setCurrentTabByTag(String tag) {
        if (!tag.equals(getCurrentTabTag())) super.setCurrentTabByTag(tag);
    }
}
