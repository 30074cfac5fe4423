package hongbao.app.activity.groupActivity;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;

import org.robolectric.Robolectric;

import hongbao.app.R;
import hongbao.app.Screens;
import hongbao.app.activity.loginActivity.LoginActivity;
import hongbao.app.pulltorefresh.PullToRefreshBase;

/** Shared steps of the community job tests. */
public class Community {
    /** Signs in through the login screen. */
    public static void signIn(String user, String pw) {
        Activity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.username)).setText(user);
        ((EditText) a.findViewById(R.id.password)).setText(pw);
        a.findViewById(R.id.login).performClick();
        Screens.pump(2500);
    }

    public static <T extends Activity> T open(Class<T> c, Intent i) {
        T a = Robolectric.buildActivity(c, i.setClass(org.robolectric.RuntimeEnvironment.getApplication(), c)).setup().get();
        Screens.pump(2000);
        return a;
    }

    /** Drags the list up from its last row (the next page) or down from its first (a refresh), as a user does. */
    public static void pull(PullToRefreshBase<ListView> ptr, boolean up) {
        ListView l = ptr.getRefreshableView();
        l.setSelection(up ? l.getCount() - 1 : 0);
        Screens.pump(100);
        for (int i = 0; i < 50 && l.canScrollVertically(up ? 1 : -1); i++) { l.scrollListBy(up ? 400 : -400); Screens.pump(10); }
        float[] ys = up ? new float[]{600, 500, 100, 100} : new float[]{100, 200, 600, 600};
        int[] act = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) { MotionEvent e = MotionEvent.obtain(0, i * 10, act[i], 100, ys[i], 0); ptr.dispatchTouchEvent(e); e.recycle(); }
        Screens.pump(2000);
    }

    /** n more community posts in the backend's records ("帖子101", ...), each with its own sortNumber. */
    public static void addPosts(backend.Server s, int n) {
        for (int i = 1; i <= n; i++) {
            com.google.gson.JsonObject t = s.fam("topics").get(2).deepCopy();
            String id = String.valueOf(100 + i);
            t.addProperty("id", id); t.addProperty("sortNumber", id); t.addProperty("content", "帖子" + id);
            s.fam("topics").add(t);
        }
    }

    /** Starts the screen that a started last, with the intent it was started with. */
    public static Activity next(Activity a) {
        Intent i = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
        try {
            Activity b = Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get();
            Screens.pump(2000);
            return b;
        } catch (ClassNotFoundException e) { throw new RuntimeException(e); }
    }

    /** Launches the app and opens the second tab, the post feed. */
    public static Activity feed() throws Exception {
        Activity a = Screens.launch();
        org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
        // as in a new process: the JVM keeps statics from earlier tests, whose late replies may still set them
        CommunityDetailFragment.oprate_position = -1;
        CommunityDetailFragment.read_num = 0;
        ((TabHost) a.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        Screens.pump(2500);
        return a;
    }

    /** Taps a view of the pop-up window shown last. */
    public static void pop(int id) {
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
        Screens.pump(300);
    }

    /** The view of the pop-up window shown last. */
    public static View popView(int id) {
        return org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    /** Confirms the dialog shown last and waits for the reply. */
    public static void ok() {
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.positive_ok).performClick();
        Screens.pump(2000);
    }

    /** The community 建国里 as the hub hands it on. */
    public static hongbao.app.bean.CommunityBean jianguoli() {
        hongbao.app.bean.CommunityBean b = new hongbao.app.bean.CommunityBean();
        b.setId("1"); b.setName("建国里社区"); b.setParent_name("朝阳区"); b.setBlog_num("11"); b.setAttention_num("100"); b.setPic("c1.png");
        return b;
    }

    public static String toast() { return org.robolectric.shadows.ShadowToast.getTextOfLatestToast(); }

    /** The texts of row i of a list, as the list's adapter draws it. */
    public static String row(ListView l, int i) { return Screens.texts(l.getAdapter().getView(i, null, l)).toString(); }

    public static String texts(Activity a) { return Screens.texts(a.getWindow().getDecorView()).toString(); }
    public static View v(Activity a, int id) { return a.findViewById(id); }
}
