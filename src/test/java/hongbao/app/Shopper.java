/*
 * Drives the app's screens under Robolectric the way a user would. signIn fills in and submits the
 * login screen, and the tap methods find a view by id or by exact shown text and click it. follow
 * builds the activity that the last click started. Each step ends with Screens.pump so that the
 * replies a tap triggered can arrive before the next step reads the screen.
 */
package hongbao.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.util.List;

import hongbao.app.activity.loginActivity.LoginActivity;

import static org.robolectric.Shadows.shadowOf;

/** The shop jobs' steps as the user takes them: sign in on the login screen, follow what a tap starts. */
public class Shopper {
    public static void signIn(String user, String password) {
        Activity l = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) l.findViewById(R.id.username)).setText(user);
        ((EditText) l.findViewById(R.id.password)).setText(password);
        l.findViewById(R.id.login).performClick();
        Screens.pump(2000);
    }

    /** Starts the screen that a started last, as the system would, and waits for its replies. */
    public static Activity follow(Activity a) throws Exception {
        // getNextStartedActivity takes the intent off Robolectric's queue, so a second call finds
        // the next start rather than the same one.
        Intent i = shadowOf(a).getNextStartedActivity();
        if (i == null) throw new AssertionError(a.getClass().getSimpleName() + " started nothing");
        // Builds the class named in the intent's component and runs it to resumed with setup. A
        // started class that is not an Activity fails here with ClassCastException.
        Activity b = Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get();
        Screens.pump(1000);
        return b;
    }

    public static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        Screens.pump(1000);
    }

    /** Taps the first shown text that reads text (a list row's button, say), or the view around it that takes taps. */
    public static void tap(Activity a, String text) {
        // The result is unused: the call is made for its layout pass, which creates list rows
        // before find searches them.
        texts(a);
        View v = find(a.getWindow().getDecorView(), text);
        if (v == null) throw new AssertionError("no " + text + " in " + texts(a));
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent(); // as a touch goes
        // If no view up to the window's root has a listener, the top view is clicked, and without
        // a listener that does nothing.
        v.performClick();
        Screens.pump(1000);
    }

    /** Taps the view with the id in the row (the smallest view around the text) that shows text. */
    public static void tap(Activity a, String text, int id) {
        texts(a);
        View v = find(a.getWindow().getDecorView(), text);
        if (v == null) throw new AssertionError("no " + text + " in " + texts(a));
        while (v.findViewById(id) == null) v = (View) v.getParent();
        v.findViewById(id).performClick();
        Screens.pump(500);
    }

    /**
     * Searches depth-first with children in order, and the first whole-text match wins. A view
     * that is not VISIBLE hides its whole subtree, even children marked VISIBLE.
     */
    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** The texts on screen, after a layout pass (so that list rows exist). */
    public static List<String> texts(Activity a) {
        View root = a.getWindow().getDecorView();
        // Measures and lays out at a fixed 1080 by 4000 pixels, exact in both directions, so lists
        // get room for rows whatever the test's screen is.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        return Screens.texts(root);
    }
}
