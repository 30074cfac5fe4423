/*
 * Fills community post rows from a list of PerCommunityBean kept by the adapter rather than by
 * ArrayAdapter's own storage. getCount, getItem and getItemId are overridden to read that list.
 * getView inflates a row only when none is recycled, then looks up each child view and sets the
 * poster's name, date, time, content and the counters' texts from the bean.
 */
package hongbao.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import hongbao.app.R;
import hongbao.app.bean.PerCommunityBean;
import hongbao.app.widget.CircleImageView;

import java.util.List;

public class PerCommunityAdapter extends ArrayAdapter<PerCommunityBean> {

	private List<PerCommunityBean> commentlist;
	private LayoutInflater layoutInflater;
	private Context context;
	/**
	 * super gets no objects, so ArrayAdapter's internal list stays empty and every read goes
	 * through commentlist via the overrides; the list passed in must not be null.
	 */
	public PerCommunityAdapter(Context context, int textViewResourceId, List<PerCommunityBean> couponlist) {
		super(context, textViewResourceId);
		this.commentlist = couponlist;
		layoutInflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		// Reads the constructor's list directly, so changes to that list appear after
		// notifyDataSetChanged.
		return commentlist.size();
	}

	@Override
	public PerCommunityBean getItem(int position) {
		return commentlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final PerCommunityBean bean = getItem(position);
		// 如果缓存convertView为空，则需要创建View
		if (null == convertView) {
			// 根据自定义的Item布局加载布局
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_community, null);
		}
		// Child views are looked up on every bind since no holder is stored in the row's tag.
		CircleImageView user_img = (CircleImageView) convertView.findViewById(R.id.list_item_community_img);
		user_img.setIsCircle(false);
		// The avatar is drawn as a rounded rectangle with radius 5 instead of a circle.
		user_img.setRoundRect(5);
		TextView name = (TextView) convertView.findViewById(R.id.list_item_community_name);
		TextView date = (TextView) convertView.findViewById(R.id.list_item_community_date);
		TextView time = (TextView) convertView.findViewById(R.id.list_item_community_time);
		TextView content = (TextView) convertView.findViewById(R.id.list_item_community_content);
		TextView open_btn = (TextView) convertView.findViewById(R.id.list_item_community_open);
		TextView forward = (TextView) convertView.findViewById(R.id.list_item_community_forward);
		TextView give = (TextView) convertView.findViewById(R.id.list_item_community_give);
		TextView like = (TextView) convertView.findViewById(R.id.list_item_community_like);
		TextView comment = (TextView) convertView.findViewById(R.id.list_item_community_comment);

		// All texts are set on each bind so a recycled row never keeps another post's values.
		name.setText(bean.getUsername());
		date.setText(bean.getDate());
		time.setText(bean.getTime());
		content.setText(bean.getContent());
		open_btn.setText(bean.getOpen_btn());
		forward.setText(bean.getForward());
		give.setText(bean.getGive());
		like.setText(bean.getLike());
		comment.setText(bean.getComment());
		return convertView;
	}
}
