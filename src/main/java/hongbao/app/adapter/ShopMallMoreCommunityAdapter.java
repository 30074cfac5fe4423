/*
 * Shows community entries as shop_community_item rows with a picture, the plain name, and an
 * open-status label chosen by ifStore. The arrow and subscribe label are hidden on every bind. In
 * share mode each row's checkbox acts as part of a single-choice group: a check change resets
 * every entry's isChoosed flag and check_group, then marks only the changed row, so at most one id
 * is kept and the host reads it through getCheck_groupId. setList must run before binding, because
 * it supplies the list and the Context used for colours and the GroupShareActivity cast.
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

public class ShopMallMoreCommunityAdapter extends android.widget.BaseAdapter {
	private List<CommunityBean> list;
	private Context mContext;
	/**
	 * Community ids of checked rows; after any checkbox change it holds at most one key.
	 */
	private Map<String, Boolean> check_group = new HashMap<String, Boolean>();
	private boolean isShare = false;
	private Handler handler;

	public Set<String> getCheck_groupId() {
		return check_group.keySet();
	}

	/**
	 * Non-share mode: the handler receives subscribe results and isShare stays false.
	 */
	public ShopMallMoreCommunityAdapter(BaseActivity.ResultHandler handler){
		this.handler = handler;
	}

	/**
	 * Share mode: the handler stays null.
	 */
	public ShopMallMoreCommunityAdapter(boolean isShare) {
		this.isShare = isShare;
	}

	public void setList(List<CommunityBean> list, Context mContext) {
		this.list = list;
		this.mContext = mContext;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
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
		final CommunityBean bean = list.get(position);
		CommunityHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.shop_community_item, null);
			holder = new CommunityHolder();
			holder.layout = (RelativeLayout)convertView.findViewById(R.id.layout);
			holder.iv_pic = (CircleImageView) convertView.findViewById(R.id.iv_pic);
			holder.iv_pic.setIsCircle(false);
			holder.iv_pic.setRoundRect(5);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_explain = (TextView) convertView.findViewById(R.id.tv_content);
			holder.tv_attention = (TextView) convertView.findViewById(R.id.tv_attention);
			holder.check = (CheckBox) convertView.findViewById(R.id.check_share);
			holder.iv_jiantou = (ImageView)convertView.findViewById(R.id.iv_jiantou);
			// Hidden once at inflation and again on each bind below.
			holder.iv_jiantou.setVisibility(holder.iv_jiantou.GONE);
			convertView.setTag(holder);
		} else {
			holder = (CommunityHolder) convertView.getTag();
		}
		// Picture URL is IMG_BASE_PATH plus pic plus a fixed suffix, with community_default as the
		// placeholder.
		ImageCacheManager.CacheImage(NetworkConstants.IMG_BASE_PATH + bean.getPic() + "@80h_80w_1e_1c.jpg", holder.iv_pic, R.mipmap.community_default);

		holder.tv_name.setText(bean.getName());
		// An ifStore of "0" shows 已开放 and "1" shows 招募中, both in main red; any other value sets
		// nothing, so a recycled row keeps the text and colour from its earlier bind.
		if("0".equals(bean.getIfStore())){
			holder.tv_explain.setText("已开放");
			// Reads resources through the Context from setList, so that call must come first.
			holder.tv_explain.setTextColor(mContext.getResources().getColor(R.color.main_red_color));
		}else if("1".equals(bean.getIfStore())){
			holder.tv_explain.setText("招募中");
			holder.tv_explain.setTextColor(mContext.getResources().getColor(R.color.main_red_color));
		}
		holder.tv_attention.setVisibility(holder.tv_attention.GONE);
		holder.iv_jiantou.setVisibility(holder.iv_jiantou.GONE);
		holder.tv_attention.setText("订阅");
		holder.tv_attention.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HomeModule.getInstance().attentionCommunity(handler,bean.getId(),"1");
			}
		});

		// The listener is detached before setChecked so that restoring a recycled row's state does
		// not trigger a listener bound to another position.
		holder.check.setOnCheckedChangeListener(null);
		String isCheck = bean.getIsChoosed();
		// Only "1" checks the box; null or any other value leaves it unchecked.
		if (isCheck != null && "1".equals(isCheck)) {
			holder.check.setChecked(true);
		} else {
			holder.check.setChecked(false);
		}
		// Outside share mode the checkbox keeps its layout visibility and has no listener.
		if (isShare) {
			holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					((GroupShareActivity)mContext).freshData();
					// Example: with row B checked, checking row D sets every flag to "0", clears
					// the map, then marks D with "1" and keeps only D's id.
					for (int i = 0; i < list.size(); i++) {
						list.get(i).setIsChoosed("0");
					}
					check_group.clear();
					if(isChecked){
						list.get(position).setIsChoosed("1");
						check_group.put(bean.getId(), true);
					}else{
						list.get(position).setIsChoosed("0");
						check_group.remove(bean.getId());
					}
					// Redrawing re-binds every row, so the previously checked box shows as
					// cleared.
					notifyDataSetChanged();
				}
			});
			holder.check.setVisibility(holder.check.VISIBLE);
			holder.tv_attention.setVisibility(holder.tv_attention.GONE);
		}
		return convertView;
	}

	private class CommunityHolder {
		RelativeLayout layout;
		CircleImageView iv_pic;
		TextView tv_name;
		TextView tv_explain;
		TextView tv_attention;
		CheckBox check;
		ImageView iv_jiantou;
	}
}
