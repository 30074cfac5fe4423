/*
 * At construction it gives the ListView an adapter that repeats the strings. Each Timer run then
 * posts a one-pixel smooth scroll to the UI thread, and the task cancels itself once the activity
 * is null or finishing.
 */
package hongbao.app.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;
import java.util.TimerTask;

/** Ticker: shows the strings in the ListView without end and scrolls it up one pixel each run. */
public class TimeTaskScroll extends TimerTask {

	private final Activity activity;
	private final ListView listView;

	public TimeTaskScroll(Activity activity, ListView listView, final List<String> list) {
		this.activity = activity;
		this.listView = listView;
		listView.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				// A huge count lets the list scroll as if it had no end, and an empty list reports
				// no rows at all.
				return list.isEmpty() ? 0 : Integer.MAX_VALUE;
			}

			@Override
			public Object getItem(int position) {
				// Positions wrap around the list: with three strings, position 7 shows item 1.
				return list.get(position % list.size());
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView tv = convertView != null ? (TextView) convertView : new TextView(parent.getContext());
				tv.setSingleLine(true);
				tv.setText((String) getItem(position));
				return tv;
			}
		});
	}

	@Override
	public void run() {
		// run executes on the Timer's thread, so the view is touched only through runOnUiThread.
		// cancel stops any further runs of this task.
		if (activity == null || activity.isFinishing()) {
			cancel();
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				listView.smoothScrollBy(1, 0);
			}
		});
	}
}
