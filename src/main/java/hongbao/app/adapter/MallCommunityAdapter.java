/*
 * Shows community rows with a picture, the name plus a suffix and a subscriber count, for use from
 * a fragment or from a share screen. In share mode each row's checkbox takes part in a single
 * selection. The bean's isChoosed flag drives the box on every bind, and check_group keeps the
 * chosen id for getCheck_groupId. setList has to be called first, as it sets both the data and the
 * context later cast to GroupShareActivity.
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

public class MallCommunityAdapter extends android.widget.BaseAdapter {
    private Context mContext;
    private List<CommunityBean> list;
    /**
     * After any checkbox change this holds either no key or exactly the one ticked bean's id.
     */
    private Map<String, Boolean> check_group = new HashMap<String, Boolean>();
    private boolean isShare = false;

    /**
     * A live view of the map's keys, changing as ticks change rather than a snapshot.
     */
    public Set<String> getCheck_groupId() {
        return check_group.keySet();
    }


    private Handler handler;

    /**
     * Fragment-side constructor. isShare stays false, so no checkbox listener is attached; the
     * handler is passed on to attentionCommunity.
     */
    public MallCommunityAdapter(BaseFragment.ResultHandler handler) {
        this.handler = handler;
    }


    /**
     * Share-mode constructor. handler stays null and is passed as null if a subscribe tap happens.
     */
    public MallCommunityAdapter(boolean isShare) {
        this.isShare = isShare;
    }

    public void setList(List<CommunityBean> list, Context mContext) {
        this.list = list;
        this.mContext =mContext;
        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        // Returns 0 before setList, or after setList with null.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {

        // No null or range check; position must be within the current list.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final CommunityBean bean =list.get(position);
        CommunityHolder holder;
        if(convertView == null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.shop_community_item, null);
            holder = new CommunityHolder();
            holder.layout = (RelativeLayout) convertView.findViewById(R.id.layout);
            holder.iv_pic=(CircleImageView) convertView.findViewById(R.id.iv_pic);
            holder.iv_pic.setIsCircle(false);
            holder.iv_pic.setRoundRect(5);
            holder.tv_name=(TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_explain=(TextView) convertView.findViewById(R.id.tv_content);
            holder.tv_attention=(TextView) convertView.findViewById(R.id.tv_attention);
            holder.check = (CheckBox) convertView.findViewById(R.id.check_share);
            holder.iv_jiantou=(ImageView) convertView.findViewById(R.id.iv_jiantou);
            convertView.setTag(holder);
        }else{
            holder = (CommunityHolder) convertView.getTag();
        }

        // Loads IMG_BASE_PATH plus the pic value, with community_default passed as the default
        // drawable.
        ImageCacheManager.CacheImage(NetworkConstants.IMG_BASE_PATH +bean.getPic(), holder.iv_pic, R.mipmap.community_default);
        holder.tv_name.setText(bean.getName()+"特产城");
        holder.tv_explain.setText(bean.getAttention_num()+"人订阅");
        // The subscribe view is set to GONE on every bind, whether or not share mode is on.
        holder.tv_attention.setVisibility(View.GONE);
        holder.tv_attention.setText("订阅");
        holder.iv_jiantou.setVisibility(View.VISIBLE);
        holder.tv_attention.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                HomeModule.getInstance().attentionCommunity(handler,bean.getId(),"1");
            }
        });
        // Clearing the listener before setChecked keeps a recycled row's old listener, bound to
        // another position, from firing on this bind.
        holder.check.setOnCheckedChangeListener(null);
        // The box is ticked only when the flag equals "1"; null counts as unticked.
        String isCheck = bean.getIsChoosed();
        if (null != isCheck && "1".equals(isCheck)) {
            holder.check.setChecked(true);
        } else {
            holder.check.setChecked(false);
        }
        if (isShare) {
            // Example with three rows and none ticked: ticking row 0 sets every flag to "0",
            // empties check_group, then marks row 0 "1" and adds its id. Ticking row 2 next moves
            // the single selection there.
            holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    ((GroupShareActivity)mContext).freshData();
                    // The preceding cast means share mode only works when setList received a
                    // GroupShareActivity context.
                    for (int i=0;i<list.size();i++){
                        list.get(i).setIsChoosed("0");
                    }
                    check_group.clear();

                    if (isChecked) {
                        list.get(position).setIsChoosed("1");
                        check_group.put(bean.getId(),true);

                    } else {
                        list.get(position).setIsChoosed("0");
                        check_group.remove(bean.getId());
                    }

                    // Needed so the formerly ticked row is rebound and shows unticked; only the
                    // flags were edited.
                    notifyDataSetChanged();


                }
            });
            holder.check.setVisibility(View.VISIBLE);
            holder.tv_attention.setVisibility(View.GONE);
        }

        return convertView;
    }


    /**
     * Holder cached in each row's tag so lookups happen once per inflated view.
     */
    private class CommunityHolder {
        RelativeLayout layout;
        CircleImageView iv_pic;
        TextView tv_name;
        TextView tv_explain;
        TextView tv_attention;
        ImageView iv_jiantou;
        CheckBox check;

    }
}
