/*
 * Fragment that only supplies its layout, fruit_home_fragment, to BaseFragment; initView and
 * initData leave the inflated views as they are.
 */
package hongbao.app.activity.houActivity;

import android.view.View;

import hongbao.app.R;
import hongbao.app.activity.BaseFragment;

public class FoodHomeFragment extends BaseFragment {


    @Override
    public int getLayoutId() {
        return R.layout.fruit_home_fragment;
    }

    @Override
    protected void initView(View rootView) {

    }

    @Override
    protected void initData() {

    }
}
