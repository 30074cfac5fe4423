/*
 * Lists communities with a picture, the plain name and a status line chosen by the bean's ifStore
 * value, and no arrow. In share mode a single row can be ticked. The isChoosed flag on each bean
 * sets its checkbox, and check_group records the ticked id for getCheck_groupId. setList must be
 * called before rows render: it supplies the data and the context used both for the status text
 * color and for the GroupShareActivity cast in share mode.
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

public class MallMoreCommunityActivityAdapter extends android.widget.BaseAdapter {
    private Context mContext;
    private List<CommunityBean> list;
    /**
     * Left with zero or one key after each checkbox change, since the map is cleared before any
     * add.
     */
    private Map<String, Boolean> check_group = new HashMap<String, Boolean>();
    private boolean isShare = false;

    /**
     * Live key set of check_group, so it follows later changes.
     */
    public Set<String> getCheck_groupId() {
        return check_group.keySet();
    }


    private Handler handler;

    /**
     * Sets only the handler: isShare stays false, and mContext stays unset until setList.
     */
    public MallMoreCommunityActivityAdapter(BaseActivity.ResultHandler handler) {
        this.handler = handler;
    }


    /**
     * Sets share mode; handler stays null.
     */
    public MallMoreCommunityActivityAdapter(boolean isShare) {
        this.isShare = isShare;
    }

    public void setList(List<CommunityBean> list, Context mContext) {
        this.list = list;
        this.mContext =mContext;
        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        // Null-safe count, so the adapter can be attached before data arrives.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {

        // Indexes the list without checks.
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
            // Hidden at inflate time and again on every bind, so the arrow never appears in this
            // list.
            holder.iv_jiantou.setVisibility(View.GONE);
            convertView.setTag(holder);
        }else{
            holder = (CommunityHolder) convertView.getTag();
        }

        // The picture address is IMG_BASE_PATH plus the pic value, with community_default passed
        // as the default drawable.
        ImageCacheManager.CacheImage(NetworkConstants.IMG_BASE_PATH +bean.getPic(), holder.iv_pic, R.mipmap.community_default);
        holder.tv_name.setText(bean.getName());
        // Status by ifStore: "0" and "1" each set their own text in main_red_color. Any other
        // value, including null, skips both branches, so a recycled row keeps its previous text
        // and color. getResources needs the non-null context stored by setList.
        if ("0".equals(bean.getIfStore())){
            holder.tv_explain.setText("已开放");
            holder.tv_explain.setTextColor(mContext.getResources().getColor(R.color.main_red_color));
        }else if ("1".equals(bean.getIfStore())){
            holder.tv_explain.setText("招募中");
            holder.tv_explain.setTextColor(mContext.getResources().getColor(R.color.main_red_color));
        }
        // The subscribe view is hidden on each bind, in both modes.
        holder.tv_attention.setVisibility(View.GONE);
        holder.iv_jiantou.setVisibility(View.GONE);
        holder.tv_attention.setText("订阅");
        holder.tv_attention.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                HomeModule.getInstance().attentionCommunity(handler,bean.getId(),"1");
            }
        });
        // Detached before setChecked so that the listener left on a recycled row, tied to its
        // former position, does not fire and reset the selection.
        holder.check.setOnCheckedChangeListener(null);
        String isCheck = bean.getIsChoosed();
        // Only the string "1" ticks the box; null or any other value unticks it.
        if (null != isCheck && "1".equals(isCheck)) {
            holder.check.setChecked(true);
        } else {
            holder.check.setChecked(false);
        }
        if (isShare) {
            // Example: rows A, B and C, with A ticked. Ticking C sets all three flags to "0",
            // clears the map, then sets C to "1" and stores C's id. Unticking C leaves no row and
            // no id selected.
            holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    ((GroupShareActivity)mContext).freshData();
                    // The cast above throws ClassCastException unless the context from setList is
                    // a GroupShareActivity.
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

                    // Redraws every row so that the previously ticked box shows unticked, because
                    // only the beans' flags changed.
                    notifyDataSetChanged();


                }
            });
            holder.check.setVisibility(View.VISIBLE);
            holder.tv_attention.setVisibility(View.GONE);
        }

        return convertView;
    }


    /**
     * Holds each row's child views, found once when the row is inflated and reused through its
     * tag.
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
