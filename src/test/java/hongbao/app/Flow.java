/*
 * Short steps for job tests, built on Robolectric activity controllers. Every activity they start
 * goes through setup and then a pump of the main looper, so replies and posted work arrive before
 * the test looks. tap drains the earlier start records first, so the activity it returns is the
 * one that the click started.
 */
package hongbao.app;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import hongbao.app.activity.loginActivity.LoginActivity;

import static org.robolectric.Shadows.shadowOf;

/** Steps the job tests share: sign in as a user does, tap a view and open what it started, start a screen as the host does. */
public class Flow {
    public static void signIn(String user, String password) {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.username)).setText(user);
        ((EditText) a.findViewById(R.id.password)).setText(password);
        a.findViewById(R.id.login).performClick();
        // Pumps at least 2.5 s, plus any time a request stays in flight, so the login reply is
        // handled.
        Screens.pump(2500);
    }

    /** The last activity that a started, or null; the ones before it are dropped. */
    public static Intent last(Activity a) {
        Intent i, l = null;
        while ((i = shadowOf(a).getNextStartedActivity()) != null) l = i;
        return l;
    }

    /** Taps the view and starts the activity the tap started. */
    public static Activity tap(Activity a, int id) throws Exception {
        // Throws away starts recorded before the tap.
        last(a);
        a.findViewById(id).performClick();
        return start(last(a));
    }

    public static Activity start(Intent i) throws Exception {
        // The intent must name a component; its class is loaded by name and must be an Activity.
        Class<? extends Activity> c = Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class);
        Activity a = Robolectric.buildActivity(c, i).setup().get();
        Screens.pump(1500);
        return a;
    }

    public static Activity start(Class<? extends Activity> c) throws Exception {
        return start(new Intent(RuntimeEnvironment.getApplication(), c));
    }
}
