/*
 * Helpers for the community tests, all acting through the real screens. Fixed steps like login and
 * feed reach a starting screen, then row, item, click and find locate and tap views in it. start
 * and open build the activity a tap started and remember its starter in callers, so that back can
 * hand the finished activity's result to that starter. WithBackend gives each test its own backend
 * through JUnit's Before and After.
 */
package hongbao.app;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;

import org.robolectric.Robolectric;

import hongbao.app.activity.loginActivity.LoginActivity;

import static org.robolectric.Shadows.shadowOf;

/** A user's taps shared by the community jobs: sign in, the second tab's feed, a row of a list. */
public class Taps {
    /** A test that runs against the backend stand-in, started afresh for each test. */
    public abstract static class WithBackend {
        /**
         * Set before each test method; subclasses use it to read or change the backend's records.
         */
        protected backend.Server server;
        @org.junit.Before public void startBackend() throws Exception { server = backend.Backend.start(); }
        @org.junit.After public void stopBackend() { server.stop(); }
    }

    /**
     * Nothing checks the outcome. Later steps only see whatever the login screen keeps after the
     * reply, which is waited for 2500 ms.
     */
    public static void login(String user, String pwd) {
        Activity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.username)).setText(user);
        ((EditText) a.findViewById(R.id.password)).setText(pwd);
        a.findViewById(R.id.login).performClick();
        Screens.pump(2500);
    }

    /** MainActivity on its second tab "闪讯"; returns the feed fragment. */
    public static Fragment feed() throws Exception {
        FragmentActivity a = (FragmentActivity) Screens.launch();
        // On a device MainActivity's answer to this tab (checkItem(1): the tab already shown) does nothing; Robolectric's
        // TabHost calls the listener again for it, without end, so the tab is changed with the listener set aside.
        android.support.v4.app.FragmentTabHost th = (android.support.v4.app.FragmentTabHost) a.findViewById(android.R.id.tabhost);
        th.setOnTabChangedListener(null);
        th.setCurrentTab(1);
        th.setOnTabChangedListener((TabHost.OnTabChangeListener) a);
        Screens.pump(2500);
        // Empties the queue of started intents, so later lookups on a see only what the feed's own
        // taps start.
        while (shadowOf(a).getNextStartedActivity() != null) { } // the first start's guide screen
        // Null when no fragment was added under the tag "闪讯".
        return a.getSupportFragmentManager().findFragmentByTag("闪讯");
    }

    /** Tab "闪讯", then a tap on the post whose text holds text: the detail screen that it opens. */
    public static Activity post(String text) throws Exception {
        Fragment feed = feed();
        // The row is chosen by the text it contains, and only its rl_content view is clicked.
        // start then builds the detail screen.
        return open(feed.getActivity(), row(feed.getView(), text).findViewById(R.id.rl_content));
    }

    /** Starts a screen from the host with the given extras (key, value pairs), as its caller does. */
    public static <T extends Activity> T host(Class<T> c, Object... extras) {
        Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), c);
        // extras alternate key and value. For example, host(X.class, "id", 3, "name", "a") puts an
        // int extra id=3 and a String extra name="a". Any other value goes in as Serializable, and
        // a value that is not Serializable fails with ClassCastException.
        for (int k = 0; k < extras.length; k += 2)
            if (extras[k + 1] instanceof Integer) i.putExtra((String) extras[k], (int) (Integer) extras[k + 1]);
            else if (extras[k + 1] instanceof String || extras[k + 1] == null) i.putExtra((String) extras[k], (String) extras[k + 1]);
            else i.putExtra((String) extras[k], (java.io.Serializable) extras[k + 1]);
        T a = Robolectric.buildActivity(c, i).setup().get();
        Screens.pump(1500);
        return a;
    }

    /** The view of the latest pop-up window. */
    public static View pop() {
        // Throws a NullPointerException when no pop-up window has been shown yet.
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Clicks the first view under root that shows text. */
    public static void click(View root, String text) {
        java.util.ArrayList<View> out = new java.util.ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches text that contains the given text, ignoring case, so "ok"
        // also finds "Book". The first view in tree order is clicked, and nothing is pumped
        // afterwards.
        root.findViewsWithText(out, text, View.FIND_VIEWS_WITH_TEXT);
        if (out.isEmpty()) throw new AssertionError(text + " not in " + Screens.texts(root));
        out.get(0).performClick();
    }

    public static java.util.List<String> texts(Activity a) { return Screens.texts(a.getWindow().getDecorView()); }

    /** The first row of the list under root whose texts hold text. */
    public static View row(View root, String text) {
        // The first ListView in depth-first order is searched. Only its laid-out child views are
        // searched, not rows the adapter has yet to draw.
        ListView l = find(root, ListView.class);
        for (int i = 0; i < l.getChildCount(); i++)
            if (Screens.texts(l.getChildAt(i)).toString().contains(text)) return l.getChildAt(i);
        throw new AssertionError(text + " not in " + Screens.texts(l));
    }

    /** Taps, as a finger on the list does, the first row under root whose texts hold text. */
    public static void item(View root, String text) {
        ListView l = find(root, ListView.class);
        View r = row(root, text);
        // getPositionForView turns the child view into its adapter position, counting header views
        // and scrolling, which the item click listener expects.
        int p = l.getPositionForView(r);
        // Calls the list's OnItemClickListener as a finger tap would. Clicking the row view itself
        // would miss a listener set on the list.
        l.performItemClick(r, p, l.getItemIdAtPosition(p));
        Screens.pump(100);
    }

    public static <T extends View> T find(View v, Class<T> c) {
        // The root itself counts. Unlike Shopper's search, hidden views are not skipped, and the
        // result is null when nothing matches.
        if (c.isInstance(v)) return c.cast(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), c);
            if (t != null) return t;
        }
        return null;
    }

    /** Clicks v and starts, as the host does, the activity that its activity started. */
    public static Activity open(Activity from, View v) {
        v.performClick();
        return start(from);
    }

    /**
     * Maps each activity built by start to its starter and the recorded start. back removes the
     * entry, and entries that back never takes stay for the JVM's lifetime.
     */
    private static final java.util.Map<Activity, Object[]> callers = new java.util.HashMap<>();

    public static Activity start(Activity from) {
        // Takes the recorded start together with its request code, which back needs to route the
        // result.
        org.robolectric.shadows.ShadowActivity.IntentForResult r = shadowOf(from).getNextStartedActivityForResult();
        if (r == null) throw new AssertionError("nothing started");
        try {
            Activity a = Robolectric.buildActivity(Class.forName(r.intent.getComponent().getClassName()).asSubclass(Activity.class), r.intent).setup().get();
            // Recorded before the pump, so the starter is known even if the new screen finishes
            // while its first replies arrive.
            callers.put(a, new Object[]{from, r});
            Screens.pump(1500);
            return a;
        } catch (ClassNotFoundException e) { throw new AssertionError(e); }
    }

    /** Hands the result that a, now finished, set back to the activity that started it, which it returns. */
    public static Activity back(Activity a) {
        // Precondition: a must have called finish. It must also have been built by start,
        // otherwise callers has no entry and c[1] throws a NullPointerException.
        if (!a.isFinishing()) throw new AssertionError(a + " has not finished");
        Object[] c = callers.remove(a);
        org.robolectric.shadows.ShadowActivity.IntentForResult r = (org.robolectric.shadows.ShadowActivity.IntentForResult) c[1];
        // receiveResult matches the original request intent to its request code and calls the
        // starter's onActivityResult with a's result code and data.
        shadowOf((Activity) c[0]).receiveResult(r.intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        Screens.pump(500);
        return (Activity) c[0];
    }
}
