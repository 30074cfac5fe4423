/*
 * Hosts a city discount page: it inflates a layout holding one frame container and, through
 * initView, fills that frame with a fresh PandoraFragment.
 */
package hongbao.app.uis.activitys.city;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.FrameLayout;

import hongbao.app.R;
import hongbao.app.activity.BaseFragmentActivity;
import hongbao.app.activity.hongBaoActivity.PandoraFragment;

public class CityDiscountActivity extends BaseFragmentActivity {
    private FrameLayout flcitydiscount;
    private FragmentManager fragmentManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_discount);
        // initView is called here, right after the layout is set, because its findViewById and
        // fragment replacement need the inflated container.
        initView();
    }
    public void initView() {
        flcitydiscount= (FrameLayout) findViewById(R.id.fl_city_discount);
        fragmentManager=getSupportFragmentManager();
        replaceTab(new PandoraFragment());
    }



    /**
     * Replaces any fragment in fl_city_discount, relying on fragmentManager having been assigned
     * in initView beforehand.
     */
    private void replaceTab(Fragment fm) {
        fragmentManager.beginTransaction().replace(R.id.fl_city_discount,fm).commit();
    }
}
