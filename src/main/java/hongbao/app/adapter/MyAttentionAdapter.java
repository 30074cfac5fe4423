/*
 * Binds a list of CommunityBean entries to rows that show a rounded-corner picture, a name and a
 * count, and opens CommunityDetail when a row's layout is tapped. setList supplies both the data
 * and the Context used later to start that activity, so it must be called before any row can be
 * clicked. getView reuses rows through MyAttentionHolder.
 */
package hongbao.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import hongbao.app.R;
import hongbao.app.activity.groupActivity.CommunityDetail;
import hongbao.app.bean.CommunityBean;
import hongbao.app.mode.NetworkConstants;
import hongbao.app.util.ImageLoaderUtils;
import hongbao.app.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MyAttentionAdapter extends android.widget.BaseAdapter {
	private List<CommunityBean> list;
	private Context mContext;

	/**
	 * Starts with an empty list so getCount returns 0 before setList is called.
	 */
	public MyAttentionAdapter() {
		this.list = new ArrayList<CommunityBean>();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public CommunityBean getItem(int position) {
		return list.get(position);
	}

	/**
	 * A null list is tolerated by getCount, which then reports 0 rows.
	 */
	public void setList(List<CommunityBean> list, Context context) {
		this.mContext = context;
		this.list = list;
		notifyDataSetChanged();

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyAttentionHolder viewHolder = null;
		// The bean is final so the click listener below captures this row's own item. A fresh
		// listener is set on every bind, so a recycled row never opens the item it showed before.
		final CommunityBean bean = list.get(position);
		if (convertView == null) {
			viewHolder = new MyAttentionHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.my_attention_item, null);
			viewHolder.layout = (RelativeLayout) convertView
					.findViewById(R.id.layout);
			viewHolder.iv_pic = (CircleImageView) convertView
					.findViewById(R.id.iv_pic);
			viewHolder.iv_pic.setIsCircle(false);
			viewHolder.iv_pic.setRoundRect(5);
			viewHolder.tv_name = (TextView) convertView
					.findViewById(R.id.tv_name);
			viewHolder.tv_num = (TextView) convertView
					.findViewById(R.id.tv_num);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (MyAttentionHolder) convertView.getTag();
		}
		// The image URL is NetworkConstants.IMG_BASE_PATH followed by the bean's pic path, with
		// community_default_s handed to ImageLoaderUtils.createOptions.
		ImageLoader.getInstance().displayImage(
				NetworkConstants.IMG_BASE_PATH + bean.getPic(),
				viewHolder.iv_pic,
				ImageLoaderUtils.createOptions(R.mipmap.community_default_s));
		viewHolder.tv_name.setText(bean.getName());
		viewHolder.tv_num.setText(bean.getBlog_num());
		viewHolder.layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, CommunityDetail.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("bean", bean);
				// CommunityDetail receives the whole serialized bean under "bean", plus the fixed
				// string "2" under "isattention".
				bundle.putString("isattention", "2");
				intent.putExtras(bundle);
				mContext.startActivity(intent);

			}
		});

		return convertView;
	}

	private class MyAttentionHolder {
		RelativeLayout layout;
		CircleImageView iv_pic;
		TextView tv_name;
		TextView tv_num;

	}


}
