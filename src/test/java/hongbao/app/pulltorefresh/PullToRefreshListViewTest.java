/*
 * Hosts a PullToRefreshListView in a bare activity with mode BOTH and counts its pull-down and
 * pull-up callbacks. It then feeds the view synthetic drags to check three things. Only a pull
 * past the threshold starts refreshing. onRefreshComplete returns the view to RESET. An upward
 * drag fires the pull-up callback.
 */
package hongbao.app.pulltorefresh;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PullToRefreshListViewTest {

	/**
	 * calls[0] counts pull-down refreshes and calls[1] pull-up ones; each test gets a new
	 * instance, so both start at zero.
	 */
	private final int[] calls = new int[2];

	private PullToRefreshListView show() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PullToRefreshListView ptr = new PullToRefreshListView(activity, null);
		ptr.setMode(PullToRefreshBase.Mode.BOTH);
		ptr.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				calls[0]++;
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				calls[1]++;
			}
		});
		// The fixed 480×800 size gives the view real bounds for the drags, and idling the looper
		// completes layout before any touch.
		activity.setContentView(ptr, new ViewGroup.LayoutParams(480, 800));
		shadowOf(Looper.getMainLooper()).idle();
		return ptr;
	}

	private static void drag(View v, float from, float to) {
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		// Four points: down at from, a move a quarter of the way, a move at to, and up at to; a
		// drag from 100 to 400 gives 100, 175, 400, 400.
		float[] ys = { from, from + (to - from) / 4, to, to };
		for (int i = 0; i < actions.length; i++) {
			// x stays at 240, the middle of the 480 width, and the events are 10 ms apart.
			MotionEvent e = MotionEvent.obtain(0, i * 10, actions[i], 240, ys[i], 0);
			v.dispatchTouchEvent(e);
			e.recycle();
		}
	}

	@Test
	public void pullDownPastThresholdRefreshesUntilComplete() {
		PullToRefreshListView ptr = show();
		// A 300 px downward pull crosses the threshold, fires one pull-down and leaves the view
		// refreshing.
		drag(ptr, 100, 400);
		assertEquals(1, calls[0]);
		assertEquals(PullToRefreshBase.State.REFRESHING, ptr.getState());
		ptr.onRefreshComplete();
		assertEquals(PullToRefreshBase.State.RESET, ptr.getState());
	}

	@Test
	public void shortPullDoesNothingAndPullUpLoadsMore() {
		PullToRefreshListView ptr = show();
		// A 50 px pull is too short, so no callback fires and the state is back at RESET.
		drag(ptr, 100, 150);
		assertEquals(0, calls[0]);
		assertEquals(PullToRefreshBase.State.RESET, ptr.getState());
		// Dragging up from 700 to 300 fires the pull-up callback once.
		drag(ptr, 700, 300);
		assertEquals(1, calls[1]);
	}
}
