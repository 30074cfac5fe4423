/*
 * Adapts a list of fiction items into a ListView-style grid, showing each item's cover from its
 * URL through ImageLoader and its content text as the title. setList stores the caller's list and
 * redraws. getCount treats a null list as empty, so the grid can be attached before data arrives.
 */
package hongbao.app.activity.findActivity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import hongbao.app.R;
import hongbao.app.bean.FictionListBean;
import hongbao.app.util.ImageLoaderUtils;

import java.util.List;

/**
 * 小说（梦）列表网格：封面 + 标题
 */
public class FactionListAdapter extends BaseAdapter {

	private Context context;
	private List<FictionListBean> listbean;

	public FactionListAdapter(Context context) {
		this.context = context;
	}

	public void setList(List<FictionListBean> list) {
		// Keeps the caller's list object itself, so later changes to it appear after the next
		// notifyDataSetChanged.
		this.listbean = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return listbean == null ? 0 : listbean.size();
	}

	@Override
	public Object getItem(int position) {
		return listbean.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.faction_list_item, null);
			holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			// The holder rides in the view's tag, so reused rows skip findViewById.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		FictionListBean bean = listbean.get(position);
		// Options from ImageLoaderUtils, built around default_img.
		ImageLoader.getInstance().displayImage(bean.getUrl(), holder.iv_img,
				ImageLoaderUtils.createRGBOptions(R.drawable.default_img));
		holder.tv_title.setText(bean.getContent());
		return convertView;
	}

	private class ViewHolder {
		ImageView iv_img;
		TextView tv_title;
	}
}
