/*
 * Shows the Umeng community feed by adding a CommunityMainFragment, with its back button set
 * invisible, to the containerWsq view.
 */
package hongbao.app.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import hongbao.app.R;
import hongbao.app.umeng.simplify.ui.fragments.CommunityMainFragment;

public class UmengActivity extends FragmentActivity {

    String topicId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_umeng);

        // Talk UI
        final CommunityMainFragment mFeedsFragment = new CommunityMainFragment();
        mFeedsFragment.setBackButtonVisibility(View.INVISIBLE);

        // commit schedules the add to run later, so the fragment's views exist only after the
        // transaction executes.
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.containerWsq, mFeedsFragment)
                .commit();

    }
}
