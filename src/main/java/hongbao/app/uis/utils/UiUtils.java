/*
 * Static UI helpers built on the application context from App.getContext(): a main-thread handler,
 * layout inflation and debug logging.
 */
package hongbao.app.uis.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import hongbao.app.App;

public class UiUtils {
	/**
	 * Bound to the main looper, so runnables posted here run on the UI thread whatever thread
	 * posts them.
	 */
	private static final Handler HANDLER = new Handler(Looper.getMainLooper());

	public static Context getContext() {
		return App.getContext();
	}

	/** Handler of the main thread. */
	public static Handler getHandler() {
		return HANDLER;
	}

	public static View inflate(int layout) {
		// With a null parent, the layout_ attributes of the layout's root element are ignored, and
		// the caller attaches the view.
		return LayoutInflater.from(getContext()).inflate(layout, null);
	}

	public static void log(String msg) {
		Log.d("uis", msg);
	}
}
