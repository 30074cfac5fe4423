/*
 * Serves a RecyclerView-style adapter, on the app's BaseAdapter, whose fixed data is the twelve
 * sign names. Each row shows the same icon with the name at its position. The holder binds the
 * item's ll_item layout as the inherited root_layout and hands out the adapter's
 * onRecyclerViewListener, through which clicks reach the listener.
 */
package hongbao.app.activity.findActivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hongbao.app.R;
import hongbao.app.adapter.BaseAdapter;
import hongbao.app.adapter.BaseHolder;

import java.util.Arrays;

/**
 * 十二星座网格：位置 0~11 依次为白羊座~双鱼座，点击位置交给 OnRecyclerViewListener
 */
public class ConstellationListAdapter extends BaseAdapter<String> {

	public ConstellationListAdapter() {
		// Arrays.asList gives a fixed-size list, and its order is the position-to-sign mapping
		// that click handlers depend on.
		setDataList(Arrays.asList("白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座",
				"天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座"));
	}

	@Override
	public int setItemLayout() {
		return R.layout.constellation_list_item;
	}

	@Override
	public BaseHolder setItemHolder(View v) {
		return new ConstellationHolder(v);
	}

	@Override
	public void onBindViewHolder(BaseHolder viewHolder, int position) {
		ConstellationHolder holder = (ConstellationHolder) viewHolder;
		// Every row uses the same drawable; only the text differs by position.
		holder.iv_icon.setImageResource(R.drawable.constellation_icon);
		holder.tv_name.setText(getDataList().get(position));
	}

	class ConstellationHolder extends BaseHolder {
		ImageView iv_icon;
		TextView tv_name;

		public ConstellationHolder(View itemView) {
			super(itemView);
			root_layout = (LinearLayout) itemView.findViewById(R.id.ll_item);
			iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
			tv_name = (TextView) itemView.findViewById(R.id.tv_name);
		}

		@Override
		public OnRecyclerViewListener getOnRecyclerViewListener() {
			return onRecyclerViewListener;
		}
	}
}
