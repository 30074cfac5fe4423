/*
 * Screen extending BaseFragmentActivity whose click handler does nothing, so any view wired to it
 * ignores taps.
 */
package hongbao.app.activity.houActivity;

import android.view.View;

import hongbao.app.activity.BaseFragmentActivity;

public class FoodChinaFlavourFragment extends BaseFragmentActivity implements View.OnClickListener {

    @Override
    public void onClick(View v) {

    }
}
