/*
 * Base for RecyclerView holders: setData stores the item and calls refreshView, which subclasses
 * implement to draw it.
 */
package hongbao.app.uis.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/** RecyclerView holder that keeps its item and redraws on setData. */
public abstract class BaseRecyclerViewHolder<D> extends RecyclerView.ViewHolder {
	private D data;

	public BaseRecyclerViewHolder(View itemView) {
		super(itemView);
	}

	public void setData(D data) {
		// The item is stored before refreshView runs, so refreshView can read it through getData.
		this.data = data;
		refreshView();
	}

	public D getData() {
		return data;
	}

	public abstract void refreshView();
}
