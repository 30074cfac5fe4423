/*
 * Shows a city discount screen by inflating a layout with one frame container and putting a new
 * PandoraFragment into it as soon as the activity is created.
 */
package hongbao.app.uis.activitys;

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
        flcitydiscount= (FrameLayout) findViewById(R.id.fl_city_discount);
        fragmentManager=getSupportFragmentManager();
        replaceTab(new PandoraFragment());
    }



    /**
     * Swaps whatever fragment is in fl_city_discount for the given one, using the manager captured
     * in onCreate, so it has to run after that assignment.
     */
    private void replaceTab(Fragment fm) {
        fragmentManager.beginTransaction().replace(R.id.fl_city_discount,fm).commit();
    }
}
