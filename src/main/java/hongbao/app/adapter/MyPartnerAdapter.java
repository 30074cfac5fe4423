/*
 * Lists partner accounts with avatar and nickname and lets the user send a contact request from a
 * row. getView reuses a ViewHolder and shows the add button only for entries whose status is 1.
 * That button's click goes through LoginSampleHelper's IM kit to the contact service's addContact.
 * The list follows the same setList/addList pattern as the other adapters, with row ids equal to
 * positions.
 */
package hongbao.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.nostra13.universalimageloader.core.ImageLoader;

import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.bean.openimbean.RoaringFriendBean;
import hongbao.app.util.ImageLoaderUtils;
import hongbao.app.util.openim.LoginSampleHelper;
import hongbao.app.widget.CircleImageView;

import java.util.ArrayList;

public class MyPartnerAdapter extends android.widget.BaseAdapter {
    private Context context;
    /**
     * Package-private and null until set; getCount reports zero while it is null.
     */
    ArrayList<RoaringFriendBean> list;
    public MyPartnerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list reference and redraws.
     */
    public void setList(ArrayList<RoaringFriendBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void addList(ArrayList<RoaringFriendBean> list) {
        if (this.list == null) {
            this.list = new ArrayList<RoaringFriendBean>();
        }
        if (list != null && !list.isEmpty()) {
            this.list.addAll(list);
            notifyDataSetChanged();
        }
    }


    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public RoaringFriendBean getItem(int position) {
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
            vh.root_layout= (RelativeLayout) convertView.findViewById(R.id.root_layout);
            vh.avatar= (CircleImageView) convertView.findViewById(R.id.iv_avatar);
            // A rounded square with radius 5 replaces the circle, set once per inflated view.
            vh.avatar.setIsCircle(false);
            vh.avatar.setRoundRect(5);
            vh.nickName= (TextView)convertView.findViewById(R.id.name);
            vh.add= (Button) convertView.findViewById(R.id.add);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        final RoaringFriendBean roaringFriendBean=getItem(position);
        // The avatar URL is used as given, with headnormal as the placeholder drawable.
        ImageLoader.getInstance().displayImage(roaringFriendBean.getPic(),vh.avatar, ImageLoaderUtils.createOptions(R.drawable.headnormal));
        vh.nickName.setText(roaringFriendBean.getNickName());
        // Status 1 is the only value that shows the add button; any other value hides it, so
        // recycled rows do not keep a stale button.
        if(roaringFriendBean.getStatus()==1){
            vh.add.setVisibility(View.VISIBLE);
        }else {
            vh.add.setVisibility(View.GONE);
        }

        vh.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toast appears before the request is made, and the callback below has empty
                // bodies, so success or failure gives no further feedback.
                App.sendToastMessage("请求已发送");
                IWxCallback callback = new IWxCallback() {
                    @Override
                    public void onSuccess(Object... objects) {

                    }
                    @Override
                    public void onProgress(int i) {

                    }

                    @Override
                    public void onError(int i, String s) {

                    }
                };
                // Adds the entry's account id under the current IM app key, with an empty message
                // and the IM core's show name.
                LoginSampleHelper.getInstance().getIMKit().getContactService().addContact(roaringFriendBean.getAccountId(),
                        LoginSampleHelper.getInstance().getIMKit().getIMCore().getAppKey(),"",
                        LoginSampleHelper.getInstance().getIMKit().getIMCore().getShowName(), callback);
            }
        });

        return convertView;
    }

    class ViewHolder {

        RelativeLayout root_layout;
        CircleImageView avatar;
        TextView nickName;
        Button add;

    }
}
