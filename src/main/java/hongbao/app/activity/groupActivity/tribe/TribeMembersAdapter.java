/*
 * Feeds a grid of group members in which each cell shows a member's avatar and display name,
 * followed by one or two action cells whose number depends on the viewer's role. setManager stores
 * the role and group id without refreshing the grid. setList swaps in the member list and triggers
 * the redraw, so calling setManager first lets that redraw count the right cells. getView binds
 * member cells from the IM contact service and the action cells from fixed drawables.
 */
package hongbao.app.activity.groupActivity.tribe;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.gingko.model.tribe.YWTribeMember;
import com.alibaba.mobileim.gingko.model.tribe.YWTribeRole;
import com.alibaba.mobileim.kit.common.IMUtility;
import com.nostra13.universalimageloader.core.ImageLoader;

import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.mode.NetworkConstants;
import hongbao.app.util.ImageLoaderUtils;
import hongbao.app.util.openim.LoginSampleHelper;
import hongbao.app.widget.AvatarView;

import java.util.ArrayList;
import java.util.List;

public class TribeMembersAdapter extends BaseAdapter {
	private List<YWTribeMember> mList = new ArrayList<YWTribeMember>();
	Context context;
	/**
	 * Role type of the signed-in user in this group; compared against
	 * YWTribeRole.TRIBE_MEMBER.type to pick the number of trailing cells.
	 */
	int isManager;//自己的身份
    Long tribeId;//群的id
	public TribeMembersAdapter(Context context) {
		this.context=context;
	}
	public void setList(List<YWTribeMember> mList) {
		this.mList = mList;
		notifyDataSetChanged();
	}
    public void setManager(int isManager,Long tribeId){
    	this.isManager=isManager;
        this.tribeId=tribeId;
    }
	@Override
	public int getCount() {
		// A plain member gets one extra cell and any other role gets two. For example, with 5
		// members a plain member sees 6 cells and any other role sees 7.
		return isManager==YWTribeRole.TRIBE_MEMBER.type?mList.size()+1:mList.size()+2;
	}

	@Override
	public Object getItem(int position) {
		// Trailing action cells have no member, so the boxed position is returned instead.
		return position<mList.size()?mList.get(position):position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup viewGroup) {
		TribeMemberHolder holder;
		// Recycled cells reuse the holder stored in the tag and skip the inflate and lookups.
		if (convertView == null) {
			convertView = View.inflate(viewGroup.getContext(),R.layout.tribe_members_item, null);
			holder = new TribeMemberHolder();
			holder.mAvatar = (AvatarView) convertView.findViewById(R.id.head);
			holder.mAvatar.setIsCircle(false);
			holder.mAvatar.setRoundRect(5);
			holder.name = (TextView) convertView.findViewById(R.id.nick);
			convertView.setTag(holder);
		} else {
			holder = (TribeMemberHolder) convertView.getTag();
		}
		if (position<mList.size()) {
			YWTribeMember  item=(YWTribeMember)getItem(position);
			IYWContactService contactService = LoginSampleHelper.getInstance().getIMKit().getContactService();
			IYWContact contact = contactService.getWXIMContact(item.getUserId_2());
			String url=contact.getAvatarPath();
			// Relative avatar paths are prefixed with the image base path, while absolute http(s)
			// URLs pass through unchanged.
			if(!url.startsWith("http")){
				url= NetworkConstants.IMG_BASE_PATH +url;
			}
			ImageLoader.getInstance().displayImage(url, holder.mAvatar,ImageLoaderUtils.createOptions(R.drawable.headnormal));
			holder.name.setText(IMUtility.getTribeShowName(item.getUserId_2(), item.getAppKey(), item.getTribeNick()));
			// Reset to visible because a recycled view may come from an action cell that hid the
			// name.
			holder.name.setVisibility(View.VISIBLE);
		} else if (position==mList.size()){
			holder.mAvatar.setImageResource(R.drawable.add_branch_ic);
			holder.name.setVisibility(View.INVISIBLE);
		}else if (position==mList.size()+1){
            holder.mAvatar.setImageResource(R.drawable.noadd_branch_ic);
			holder.name.setVisibility(View.INVISIBLE);
		}
		// The listener is set again on every bind because it captures this call's position, and a
		// recycled view would otherwise keep an old one.
		holder.mAvatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (position==mList.size()){
					ArrayList<String> tribeIds = new ArrayList<String>();
					for (int i = 0; i < mList.size(); i++) {
						tribeIds.add(mList.get(i).getUserId_2());
					}
				}else if (position==mList.size()+1){
                      App.sendToastMessage("删除群成员");
				}
			}
		});
		return convertView;
	}

	class TribeMemberHolder {
		AvatarView mAvatar;
		TextView name;
	}
}
