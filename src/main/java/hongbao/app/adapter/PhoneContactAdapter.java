/*
 * Lists phone contacts with avatar, nickname and an add button that sends a contact request
 * through the IM kit. The list is set or appended like the other adapters, with a null list
 * counted as empty. getView reuses a ViewHolder stored in the row tag, loads the avatar with
 * ImageLoader and shows the add button only for contacts whose status is 1. The button's click
 * shows a toast and then calls addContact with the contact's account id and the signed-in user's
 * app key and show name.
 */
package hongbao.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.nostra13.universalimageloader.core.ImageLoader;

import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.bean.PhoneContact;
import hongbao.app.util.ImageLoaderUtils;
import hongbao.app.util.openim.LoginSampleHelper;
import hongbao.app.widget.CircleImageView;

import java.util.ArrayList;

public class PhoneContactAdapter extends BaseAdapter {
	/**
	 * Null until setList or addList; getCount treats null as empty.
	 */
	ArrayList<PhoneContact> list;

	private Context context;

	public PhoneContactAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Keeps the caller's list by reference; null empties the view.
	 */
	public void setList(ArrayList<PhoneContact> orderList) {
		list = orderList;
		notifyDataSetChanged();
	}

	/**
	 * Creates the list even for empty input, but only redraws when items were appended.
	 */
	public void addList(ArrayList<PhoneContact> orderList) {
		if (list == null) {
			list = new ArrayList<PhoneContact>();
		}
		if (orderList == null || orderList.isEmpty()) {
			return;
		}
		list.addAll(orderList);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {

		return null == list ? 0 : list.size();
	}

	public PhoneContact getItem(int position) {

		// Assumes 0 <= position < getCount(); a null list or bad index throws.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder vh = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_mypartner, null);
			vh = new ViewHolder();
			vh.root_layout = (RelativeLayout) convertView.findViewById(R.id.root_layout);
			vh.avatar = (CircleImageView) convertView.findViewById(R.id.iv_avatar);
			vh.avatar.setIsCircle(false);
			vh.avatar.setRoundRect(5);
			vh.nickName = (TextView) convertView.findViewById(R.id.name);
			vh.add = (Button) convertView.findViewById(R.id.add);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		final PhoneContact phoneContact = getItem(position);
		// The headnormal drawable set through ImageLoaderUtils options is what the avatar view
		// uses as its default image.
		ImageLoader.getInstance().displayImage(phoneContact.getPic(), vh.avatar,
				ImageLoaderUtils.createOptions(R.drawable.headnormal));
		vh.nickName.setText(phoneContact.getNickName());
		// Only status 1 shows the add button; any other value hides it, and both branches run so
		// recycled rows are reset.
		if (phoneContact.getStatus() == 1) {
			vh.add.setVisibility(View.VISIBLE);
		} else {
			vh.add.setVisibility(View.GONE);
		}

		// The listener is replaced on each bind so the click refers to this row's current contact.
		vh.add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The toast appears at once, before addContact is called and whatever the outcome.
				App.sendToastMessage("请求已发送");
				// All three callback methods are empty, so the request's result, progress and
				// error code are not acted on.
				IWxCallback lisener = new IWxCallback() {
					
					@Override
					public void onSuccess(Object... result) {
					}
					
					@Override
					public void onProgress(int progress) {
					}
					
					@Override
					public void onError(int code, String info) {
					}
				};
				// Arguments in order: the contact's account id, the app key from the IM core, an
				// empty string, the current user's show name and the callback.
				LoginSampleHelper.getInstance().getIMKit().getContactService().addContact(phoneContact.getAccountId(), LoginSampleHelper.getInstance().getIMKit().getIMCore().getAppKey(), "", LoginSampleHelper.getInstance().getIMKit().getIMCore().getShowName(), lisener);

			}
		});
		return convertView;
	}

	/**
	 * Holds the row's child views so recycled rows skip findViewById.
	 */
	class ViewHolder {
		RelativeLayout root_layout;
		CircleImageView avatar;
		TextView nickName;
		Button add;
	}
}
