/*
 * Subclasses override only the callbacks they need; every method returns void, so the defaults
 * leave SwipeListView's behavior unchanged.
 */
package hongbao.app.widget;

/** Callbacks of SwipeListView; every method does nothing until overridden. */
public class BaseSwipeListViewListener {

	public void onStartOpen(int position, int action, boolean right) {
	}

	public void onStartClose(int position, boolean right) {
	}

	public void onClickFrontView(int position) {
	}

	public void onClickBackView(int position) {
	}

	public void onDismiss(int[] reverseSortedPositions) {
	}

	public void onListChanged() {
	}
}
