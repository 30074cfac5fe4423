/*
 * Shows the group list by hosting a single TribeFragment, which onCreate adds to the linearlayout
 * container of activity_tribe_list in one committed fragment transaction; the activity itself
 * holds no state.
 */
package hongbao.app.activity.groupActivity.tribe;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import hongbao.app.R;
import hongbao.app.activity.BaseFragmentActivity;

public class TribeListActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tribe_list);

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.add(R.id.linearlayout, new TribeFragment());
		transaction.commit();
	}

}
