/*
 * Shows a list of community entries in a ListView, each with a rounded image, a name, its
 * subscriber count and a subscribe button. That button sends a subscribe request through
 * HomeModule with the handler given at construction. In share mode the subscribe button is hidden
 * and a checkbox allows at most one entry to be chosen at once. The choice is kept both in each
 * bean's chosen flag and in check_group, which callers read through getCheck_groupId. setList
 * supplies the context that the share listener casts to GroupShareActivity.
 */
package hongbao.app.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hongbao.app.R;
import hongbao.app.activity.BaseActivity;
import hongbao.app.activity.groupActivity.GroupShareActivity;
import hongbao.app.bean.CommunityBean;
import hongbao.app.mode.HomeModule;
import hongbao.app.mode.NetworkConstants;
import hongbao.app.util.imagecache.ImageCacheManager;
import hongbao.app.widget.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MoreCommunityAdapter extends android.widget.BaseAdapter {

	private List<CommunityBean> list;
	private Handler handler;
	private Context mContext;
	/**
	 * Ids of chosen communities; the map is cleared before each add, so it holds at most one id.
	 */
	private Map<String, Boolean> check_group = new HashMap<String, Boolean>();
	private boolean isShare = false;

	/**
	 * Live key view of the map, so it reflects later selections.
	 */
	public Set<String> getCheck_groupId() {
		return check_group.keySet();
	}
   
	public MoreCommunityAdapter(BaseActivity.ResultHandler handler)
	{
		this.handler = handler;
	}
	/**
	 * Share-mode constructor; the handler field stays null, and the subscribe button is hidden in
	 * this mode.
	 */
	public MoreCommunityAdapter(boolean isShare)
	{
		this.isShare = isShare;
	}
	public void setList(List<CommunityBean> list, Context context) {
		this.list = list;
		this.mContext = context;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// Zero rows until setList gives a list.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CommunityHolder holder;
		final CommunityBean bean = list.get(position);
		if(convertView == null)
		{
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.community_item, null);
			holder = new CommunityHolder();
			holder.layout = (RelativeLayout) convertView.findViewById(R.id.layout);
			holder.iv_pic = (CircleImageView) convertView.findViewById(R.id.iv_pic);
			holder.iv_pic.setIsCircle(false);
			holder.iv_pic.setRoundRect(5f);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_explain = (TextView) convertView.findViewById(R.id.tv_content);
			holder.tv_attention = (TextView) convertView.findViewById(R.id.tv_attention);
			holder.check = (CheckBox) convertView.findViewById(R.id.check_share);
			convertView.setTag(holder);
		}
		else
		{
			holder = (CommunityHolder) convertView.getTag();
		}
		ImageCacheManager.CacheImage(NetworkConstants.IMG_BASE_PATH + bean.getPic(), holder.iv_pic, R.mipmap.community_default);
		holder.tv_name.setText(bean.getName());
		// Subscriber count followed by a fixed suffix, e.g. 12 gives "12人订阅".
		holder.tv_explain.setText(bean.getAttention_num() + "人订阅");
		holder.tv_attention.setText("订阅");
		holder.tv_attention.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HomeModule.getInstance().attentionCommunity(handler, bean.getId(), "1");
			}
		});
		// Detach before setChecked so restoring state from the bean does not run a listener left
		// from a recycled row.
		holder.check.setOnCheckedChangeListener(null);
		String isCheck = bean.getIsChoosed();
		if(isCheck != null && "1".equals(isCheck))
		{
			holder.check.setChecked(true);
		}
		else
		{
			holder.check.setChecked(false);
		}
		if(isShare)
		{
			holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					((GroupShareActivity)mContext).freshData();
					// Clear every flag and the map, then mark only this row: checking row 3 while
					// row 1 was chosen leaves row 3 alone at "1" and its id alone in check_group.
					for (int i = 0; i < list.size(); i++) {
						list.get(i).setIsChoosed("0");
					}
					check_group.clear();
					if (isChecked) {
						list.get(position).setIsChoosed("1");
						check_group.put(bean.getId(),true);
					}else {
						list.get(position).setIsChoosed("0");
						check_group.remove(bean.getId());
					}
					
					// Redraw so the row chosen earlier has its checkbox unticked.
					notifyDataSetChanged();
				}
			});
			holder.check.setVisibility(View.VISIBLE);
			holder.tv_attention.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	private class CommunityHolder
	{
		RelativeLayout layout;
		CircleImageView iv_pic;
		TextView tv_name, tv_explain;
		TextView tv_attention;
		CheckBox check;
	}
	
}
