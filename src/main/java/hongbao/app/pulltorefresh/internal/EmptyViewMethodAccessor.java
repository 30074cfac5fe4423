package hongbao.app.pulltorefresh.internal;

import android.view.View;

/**
 * Simple Interface which allows us to call the setEmptyView(View) or
 * setEmptyViewInternal(View) methods.
 */
public interface EmptyViewMethodAccessor {

	/**
	 * Both methods take the view that is shown when the list has no items.
	 */
	public void setEmptyView(View emptyView);

	public void setEmptyViewInternal(View emptyView);

}
