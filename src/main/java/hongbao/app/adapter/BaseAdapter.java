/*
 * The list sets the row count, and subclasses supply the layout id, the holder and the typed bind,
 * which runs after the generic bind has stored the row's position on the holder.
 */
package hongbao.app.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/** RecyclerView adapter over a list: subclasses give the row layout, its holder and the binding. */
public abstract class BaseAdapter<T> extends BaseRecyclerAdapter {
	private List<T> dataList = new ArrayList<T>();

	public List<T> getDataList() {
		return dataList;
	}

	public void setDataList(List<T> dataList) {
		// The list is stored by reference, not copied, so later edits to it need another notify
		// call. Null is allowed and gives zero rows.
		this.dataList = dataList;
		notifyDataSetChanged();
	}

	public abstract int setItemLayout();

	public abstract BaseHolder setItemHolder(View v);

	public abstract void onBindViewHolder(BaseHolder holder, int position);

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return setItemHolder(LayoutInflater.from(parent.getContext()).inflate(setItemLayout(), parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		((BaseHolder) holder).setPosition(position);
		onBindViewHolder((BaseHolder) holder, position);
	}

	@Override
	public int getItemCount() {
		return dataList == null ? 0 : dataList.size();
	}
}
