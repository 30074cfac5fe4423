/*
 * Swipes the first row of an AllSwipeListView left with hand-built touch events, checks that it
 * opens, then closes it. Three rows, 100 px high, each stack a white front view over a back view.
 * With a 480 px wide list and setOffsetLeft(80), the opened front sits 480 − 80 = 400 px to the
 * left. The listener records start-open and start-close calls, so the event list shows both their
 * order and the row position.
 */
package hongbao.app.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import hongbao.app.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SwipeListViewTest {

	@Test
	public void swipedRowOpensAndCloses() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final AllSwipeListView list = new AllSwipeListView(activity, null);
		final List<String> events = new ArrayList<String>();
		list.setSwipeListViewListener(new BaseSwipeListViewListener() {
			@Override
			public void onStartOpen(int position, int action, boolean right) {
				events.add("open " + position);
			}

			@Override
			public void onStartClose(int position, boolean right) {
				events.add("close " + position);
			}
		});
		list.setOffsetLeft(80);
		list.setAdapter(new BaseAdapter() {
			public int getCount() {
				return 3;
			}

			public Object getItem(int position) {
				return position;
			}

			public long getItemId(int position) {
				return position;
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				FrameLayout row = new FrameLayout(parent.getContext());
				TextView back = new TextView(parent.getContext());
				back.setId(R.id.back);
				TextView front = new TextView(parent.getContext());
				front.setId(R.id.front);
				front.setBackgroundColor(Color.WHITE);
				front.setMinHeight(100);
				row.addView(back);
				// Later children of a FrameLayout draw on top, so the white front covers back
				// until it is moved.
				row.addView(front, new FrameLayout.LayoutParams(-1, 100));
				((SwipeListView) parent).recycle(row, position);
				return row;
			}
		});
		// The 480 px width is what the open offset of -400 below is derived from.
		activity.setContentView(list, new ViewGroup.LayoutParams(480, 800));
		shadowOf(Looper.getMainLooper()).idle();

		// Down at x 400, moves to 300 and then 50, up at 50: a 350 px drag to the left at y 50.
		// That y lies inside row 0, since rows are 100 px high, and the event times are 0, 10, 20
		// and 30 ms.
		float[] xs = { 400, 300, 50, 50 };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < xs.length; i++) {
			MotionEvent e = MotionEvent.obtain(0, i * 10, actions[i], xs[i], 50, 0);
			list.dispatchTouchEvent(e);
			e.recycle();
		}
		// Running the main looper for a second lets the open animation finish before the
		// translation is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		View front = list.getChildAt(0).findViewById(R.id.front);
		assertEquals(-400f, front.getTranslationX(), 1f);
		assertEquals("[open 0]", events.toString());

		list.closeOpenedItems();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// closeOpenedItems must bring the front back to 0 and report a close for row 0 only.
		assertEquals(0f, front.getTranslationX(), 1f);
		assertEquals("[open 0, close 0]", events.toString());
	}
}
