/*
 * Creates the fragment class named by the FRAGMENT extra through its public no-argument
 * constructor, gives it all the intent's extras as arguments, and adds it to android.R.id.content.
 * Support fragments go through the support fragment manager and framework fragments through the
 * framework one.
 */
package hongbao.app.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Shows the fragment whose class name the intent's FRAGMENT extra holds (support or framework), with the intent's
 * extras as its arguments. It hosts the fragments that no screen of their job has a place for.
 */
public class FragmentHostActivity extends BaseFragmentActivity {
    public static final String FRAGMENT = "fragment";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;// the fragment manager restores the fragment
        }
        Object f;
        try {
            // Any failure, whether a missing extra, an unknown class or no usable constructor, is
            // rethrown as IllegalArgumentException.
            f = Class.forName(getIntent().getStringExtra(FRAGMENT)).newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        if (f instanceof Fragment) {
            ((Fragment) f).setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, (Fragment) f).commit();
        } else {
            ((android.app.Fragment) f).setArguments(getIntent().getExtras());
            // A class that is neither kind of fragment fails on the cast in this branch with
            // ClassCastException.
            getFragmentManager().beginTransaction().add(android.R.id.content, (android.app.Fragment) f).commit();
        }
    }
}
