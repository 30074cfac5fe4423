/*
 * Empty shadows for TabHost and its TabSpec that take the place of Robolectric's own. Having no
 * methods of their own, they leave every call to the platform's code.
 */
package hongbao.app;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Robolectric's own TabHost shadow keeps the tabs to itself (their indicators never reach the TabWidget) and tells the
 *  listener of every selection, so MainActivity's listener, which selects the tab it is told of, looped. These shadows
 *  let the platform's TabHost and TabSpec run as on a phone. */
@Implements(TabHost.class)
public class TabHostShadow extends ShadowViewGroup {
    /**
     * Leaves TabSpec to the platform for the same reason, so each tab's indicator reaches the
     * TabWidget.
     */
    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
