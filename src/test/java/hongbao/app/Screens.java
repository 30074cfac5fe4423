/*
 * Helpers that drive real activities through Robolectric and then call pump. pump idles the main
 * looper between 20 ms wall-clock sleeps until a minimum time has passed and the app's request
 * queue is empty, stopping 30 s later at most. inFlight reads the queue's private current
 * collection by reflection. The other helpers sign in, find text in the view tree and tap it,
 * start recorded intents, and draw a window into an image file.
 */
package hongbao.app;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.BooleanSupplier;

import hongbao.app.volley.RequestQueue;

import static org.robolectric.Shadows.shadowOf;

/** Runs the app as its host does: the launcher from the manifest, the main looper pumped while replies arrive. */
public class Screens {

    /** Starts the activity that the manifest's MAIN/LAUNCHER intent names. */
    public static Activity launch() throws Exception {
        // Limiting the query to the app's own package means only its manifest entries can match,
        // so the manifest must declare a launcher activity.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        // Gives the intent the explicit component that the resolution found, as a launch from the
        // system would carry.
        main.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        Class<? extends Activity> c = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity a = Robolectric.buildActivity(c, main).setup().get();
        pump(1500);
        return a;
    }

    /**
     * Runs the main looper for millis, and on while a request of the app is in flight (for 30 s more at most), so that the
     * replies are delivered however slow the machine is. The looper's clock moves only a frame (16 ms) at each vsync, so
     * delayed work waits for the test.
     */
    public static void pump(long millis) {
        // For example, pump(1500) runs at least 1.5 s and then keeps going while a request is in
        // flight, up to 31.5 s after the call.
        long end = System.currentTimeMillis() + millis, limit = end + 30000;
        do {
            // idle runs everything now due on the main looper; the sleep between rounds lets
            // network threads deliver replies.
            shadowOf(Looper.getMainLooper()).idle();
            // An interrupt ends the pump at once, without the final idle.
            try { Thread.sleep(20); } catch (InterruptedException e) { return; }
        } while (System.currentTimeMillis() < end || inFlight() && System.currentTimeMillis() < limit);
        // A last idle handles replies posted during the final sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pumps until the condition holds; fails after 30 s. For work that no request of the app's queue tracks. */
    public static void until(String what, BooleanSupplier done) {
        long limit = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            // The condition is checked before each 20 ms pump, so one that already holds returns
            // without pumping.
            if (System.currentTimeMillis() > limit) throw new AssertionError("waited 30 s for " + what);
            pump(20);
        }
    }

    /** Taps the view and pumps until the screen answers with a toast: for sends that upload first, on a thread of their own. */
    public static void tapForToast(View v) {
        // Counting toasts before the tap means only a new toast ends the wait.
        int shown = ShadowToast.shownToastCount();
        v.performClick();
        until("a toast", () -> ShadowToast.shownToastCount() > shown);
    }

    /** Whether the app's request queue holds a request whose reply has not been handled yet. */
    private static boolean inFlight() {
        RequestQueue q = App.getInstance().getRequestQueue();
        try {
            // The name must match RequestQueue's private field; if the field is missing, the
            // lookup throws and the AssertionError below fails the test.
            Field current = RequestQueue.class.getDeclaredField("current");
            current.setAccessible(true);
            synchronized (q) {
                return !((Collection<?>) current.get(q)).isEmpty();
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Signs in, starts the launcher and opens its fourth tab ("管理"); returns the launcher. */
    public static Activity mine(String user, String password) throws Exception {
        signIn(user, password);
        Activity m = launch();
        shadowOf(m).getNextStartedActivity(); // the first start's guide screen
        ((android.widget.TabHost) m.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        // Gives the newly shown tab time to run its first requests.
        pump(1000);
        return m;
    }

    /** Starts the activity that a started last (with the extras it sent), as the system would. */
    public static Activity next(Activity a) throws Exception {
        // Reading removes the record, so a second call returns the start before it.
        Intent i = shadowOf(a).getNextStartedActivity();
        Activity n = Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get();
        pump(1500);
        return n;
    }

    /** Taps the visible text under root (the tap reaches the nearest clickable view that holds it). */
    public static void tap(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("no " + text + " in " + texts(root));
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        pump(1500);
    }

    private static View find(View v, String text) {
        // A view that is not visible hides its whole subtree. The search is depth-first, so the
        // first match in layout order wins.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** Signs in through LoginActivity as a user does (the login button, then the replies). */
    public static void signIn(String user, String password) {
        Activity l = Robolectric.buildActivity(hongbao.app.activity.loginActivity.LoginActivity.class).setup().get();
        ((TextView) l.findViewById(R.id.username)).setText(user);
        ((TextView) l.findViewById(R.id.password)).setText(password);
        l.findViewById(R.id.login).performClick();
        // Pumps in rounds of 50 ms until the app holds a token, giving up after 100 rounds, then
        // pumps another 300 ms for follow-up work.
        for (int i = 0; i < 100 && App.getInstance().getToken().isEmpty(); i++) pump(50);
        pump(300);
    }

    /** The texts of the visible text views under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        // Empty texts are left out, and subtrees that are not visible are skipped entirely.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** The activity that the given one started last, or null. */
    public static String startedName(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // An intent that names no explicit component also gives null.
        return i == null || i.getComponent() == null ? null : i.getComponent().getClassName();
    }

    /** Draws the activity's window into a PNG file. */
    public static void shot(Activity a, File file) throws Exception {
        View root = a.getWindow().getDecorView();
        // Taking the maximum with 1 keeps bitmap creation valid before the window has a size,
        // which gives a 1x1 image.
        Bitmap b = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        // Creates any missing directories; the file must have a parent directory.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 does not change the output.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
