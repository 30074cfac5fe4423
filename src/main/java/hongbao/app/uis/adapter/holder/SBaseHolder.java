/*
 * Base for ListView row holders: the constructor builds the row through initView and tags it with
 * the holder. Adapters call setData, which stores the item and calls refreshView.
 */
package hongbao.app.uis.adapter.holder;

import android.view.View;

/** ListView row holder: builds its view once (tagged with itself) and redraws on setData. */
public abstract class SBaseHolder<T> {
	private final View rootView;
	private T data;

	public SBaseHolder() {
		// initView runs inside this constructor, before a subclass's own field initialisers, so it
		// must not use those fields.
		rootView = initView();
		// The tag lets code that only has the row view get the holder back through getTag.
		rootView.setTag(this);
	}

	public View getRootView() {
		return rootView;
	}

	public void setData(T data) {
		this.data = data;
		refreshView();
	}

	public T getData() {
		return data;
	}

	public abstract View initView();

	public abstract void refreshView();
}
