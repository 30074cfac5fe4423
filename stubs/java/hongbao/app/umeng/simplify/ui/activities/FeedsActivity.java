// Stand-in for the feed screen of Umeng's community UI (the simplify copy the app names): shows CommunityMainFragment with its back key.
package hongbao.app.umeng.simplify.ui.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import hongbao.app.umeng.simplify.ui.fragments.CommunityMainFragment;

/**
 * 微社区动态页：带返回键的 CommunityMainFragment
 */
public class FeedsActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new CommunityMainFragment())
                    .commit();
        }
    }
}
