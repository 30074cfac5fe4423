/*
 * Shows a list of community entries in a ListView, each row with a rounded image, a name and a
 * status label taken from the entry's store flag. In share mode each row's checkbox lets at most
 * one entry be chosen at a time. The choice is kept both in each bean's chosen flag and in
 * check_group, whose ids callers read through getCheck_groupId. setList must run before rows are
 * drawn, because it supplies the context used for colours and, in share mode, cast to
 * GroupShareActivity.
 */
package hongbao.app.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hongbao.app.R;
import hongbao.app.activity.BaseFragment;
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

public class MallMoreCommunityAdapter extends android.widget.BaseAdapter {

	private List<CommunityBean> list;
	private Handler handler;
	private Context mContext;
	/**
	 * Ids of the chosen communities; the share listener clears it before adding, so it holds at
	 * most one id.
	 */
	private Map<String, Boolean> check_group = new HashMap<String, Boolean>();
	private boolean isShare = false;

	/**
	 * Returns the map's live key view, so later checkbox changes show through a set already handed
	 * out.
	 */
	public Set<String> getCheck_groupId() {
		return check_group.keySet();
	}
   
	public MallMoreCommunityAdapter(BaseFragment.ResultHandler handler)
	{
		this.handler = handler;
	}
	/**
	 * Share-mode constructor; the handler field stays null.
	 */
	public MallMoreCommunityAdapter(boolean isShare)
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
		// A null list gives zero rows, so getView is not reached before setList.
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
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.shop_community_item, null);
			holder = new CommunityHolder();
			holder.layout = (RelativeLayout) convertView.findViewById(R.id.layout);
			holder.iv_pic = (CircleImageView) convertView.findViewById(R.id.iv_pic);
			holder.iv_pic.setIsCircle(false);
			holder.iv_pic.setRoundRect(5f);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_explain = (TextView) convertView.findViewById(R.id.tv_content);
			holder.tv_attention = (TextView) convertView.findViewById(R.id.tv_attention);
			holder.check = (CheckBox) convertView.findViewById(R.id.check_share);
			holder.iv_jiantou = (ImageView)convertView.findViewById(R.id.iv_jiantou);
			holder.iv_jiantou.setVisibility(View.GONE);
			convertView.setTag(holder);
		}
		else
		{
			holder = (CommunityHolder) convertView.getTag();
		}
		ImageCacheManager.CacheImage(NetworkConstants.IMG_BASE_PATH + bean.getPic(), holder.iv_pic, R.mipmap.community_default);
		holder.tv_name.setText(bean.getName());
		// Store flag "0" and "1" each pick a label; any other value leaves whatever text the
		// recycled row last had.
		if ("0".equals(bean.getIfStore())){
			holder.tv_explain.setText("已开放");
			holder.tv_explain.setTextColor(mContext.getResources().getColor(R.color.main_red_color));
		}else if("1".equals(bean.getIfStore())){
			holder.tv_explain.setText("招募中");
			holder.tv_explain.setTextColor(mContext.getResources().getColor(R.color.main_red_color));
		}
		// The subscribe button stays hidden in both modes, though its click handler is still set.
		holder.tv_attention.setVisibility(View.GONE);
		holder.iv_jiantou.setVisibility(View.GONE);
		holder.tv_attention.setText("订阅");
		holder.tv_attention.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HomeModule.getInstance().attentionCommunity(handler, bean.getId(), "1");
			}
		});
		// Detach the old listener first, so restoring the checkbox from the bean does not fire a
		// listener left from an earlier row.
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
		// Only share mode attaches a listener; otherwise the checkbox shows the bean flag and
		// changes nothing.
		if(isShare)
		{
			holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					((GroupShareActivity)mContext).freshData();
					// Reset every bean before marking this one: checking row 2 while row 0 was
					// chosen leaves only row 2 at "1" and check_group holding only row 2's id,
					// while unchecking leaves nothing chosen.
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
					
					// Redraw so the previously chosen row's checkbox shows its cleared flag.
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
		ImageView iv_jiantou;
		CircleImageView iv_pic;
		TextView tv_name, tv_explain;
		TextView tv_attention;
		CheckBox check;
	}
	
}
