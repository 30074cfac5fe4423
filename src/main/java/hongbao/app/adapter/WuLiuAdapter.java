/*
 * Binds a list of entries to rows drawn as a vertical timeline, each row showing an entry's text
 * and time. setList replaces the list and calls notifyDataSetChanged so the widget asks again for
 * getCount and getView. getView reuses recycled rows through a holder kept in the view tag. It
 * then styles each row by its position before filling in the text.
 */
package hongbao.app.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import hongbao.app.R;
import hongbao.app.bean.WuLiuBean;

import java.util.List;

public class WuLiuAdapter extends BaseAdapter {

	private List<WuLiuBean.WuLiuContent> list;

	public void setList(List<WuLiuBean.WuLiuContent> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list, as before the first setList call, yields zero rows.
		return list == null ? 0 : list.size();
	}

	@Override
	public WuLiuBean.WuLiuContent getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (null == convertView) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.wu_liu_item, null);
			holder = new ViewHolder();
			holder.bottom = convertView.findViewById(R.id.v_bottom);
			holder.top = convertView.findViewById(R.id.v_top);
			holder.content = (TextView) convertView
					.findViewById(R.id.tv_content);
			holder.time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.dian = (ImageView) convertView.findViewById(R.id.img_dian);
			// The holder is kept in the tag so a recycled view skips the findViewById lookups.
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// First row: orange text, red dot, and no line above it.
		if (position == 0) {
			holder.top.setVisibility(View.GONE);
			holder.dian.setImageResource(R.drawable.wu_liu_red);
			holder.bottom.setVisibility(View.VISIBLE);
			holder.content.setTextColor(Color.parseColor("#ff8300"));
			holder.time.setTextColor(Color.parseColor("#ff8300"));

		} else if (position == 0 || position != getCount() - 1) {
			// Middle rows; with three items, only position 1 lands here.
			holder.top.setVisibility(View.VISIBLE);
			holder.dian.setImageResource(R.drawable.wu_liu_gray);
			holder.bottom.setVisibility(View.VISIBLE);
			holder.content.setTextColor(Color.parseColor("#9f9f9f"));
			holder.time.setTextColor(Color.parseColor("#9f9f9f"));
		} else {
			// Last row, grey with no line below; a one-item list never gets here, because position
			// 0 takes the first branch and keeps its bottom line.
			holder.top.setVisibility(View.VISIBLE);
			holder.dian.setImageResource(R.drawable.wu_liu_gray);
			holder.bottom.setVisibility(View.GONE);
			holder.content.setTextColor(Color.parseColor("#9f9f9f"));
			holder.time.setTextColor(Color.parseColor("#9f9f9f"));

		}

		WuLiuBean.WuLiuContent combo = getItem(position);
		holder.content.setText(combo.getContext());
		holder.time.setText(combo.getTime());
		return convertView;

	}

	private class ViewHolder {
		View bottom;
		View top;
		TextView content;
		TextView time;
		ImageView dian;
	}

}
