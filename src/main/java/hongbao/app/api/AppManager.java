/*
 * Keeps one shared stack of activities that callers register themselves. Finishing an activity
 * removes it from the stack and calls finish unless it is already finishing.
 */
package hongbao.app.api;

import android.app.Activity;

import java.util.Stack;

/** Stack of the open activities, so that all of them (or those of one class) can be finished. */
public class AppManager {
	private static final AppManager INSTANCE = new AppManager();
	private final Stack<Activity> activities = new Stack<Activity>();

	public static AppManager getAppManager() {
		return INSTANCE;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void finishActivity(Activity activity) {
		if (activity != null) {
			activities.remove(activity);
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	public void finishActivity(Class<?> cls) {
		// The loop runs over an array copy, because finishActivity removes entries and changing
		// the stack itself mid-loop would throw ConcurrentModificationException.
		for (Activity a : activities.toArray(new Activity[0])) {
			// The class must match exactly, so subclasses of cls are left running.
			if (a.getClass().equals(cls)) {
				finishActivity(a);
			}
		}
	}

	public void finishAllActivity() {
		for (Activity a : activities.toArray(new Activity[0])) {
			finishActivity(a);
		}
		activities.clear();
	}
}
