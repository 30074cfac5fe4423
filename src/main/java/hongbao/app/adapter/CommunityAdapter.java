/*
 * Binds a list of CommunityBean rows to community_item views in one of two modes chosen by the
 * constructor. In handler mode each row's subscribe label calls HomeModule.attentionCommunity with
 * the row's id and the activity's ResultHandler. In share mode each row instead shows a checkbox,
 * and the rows act as a single-choice group: the choice is mirrored in each bean's isChoosed flag
 * ("1" or "0") and in check_group, whose keys getCheck_groupId exposes. setList must run before
 * rows are drawn, because it supplies both the data and the Context that share mode casts to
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

/**
 * Function : 栎集/订阅 Adapter 类
 */
public class CommunityAdapter extends android.widget.BaseAdapter {
    private List<CommunityBean> list;
    private Handler handler;
    /**
     * Keyed by community id; in share mode the listener clears it before each put, so it holds at
     * most one entry.
     */
    private Map<String, Boolean> check_group = new HashMap<>();
    private Context mContext;
    private boolean isShare = false;

    /**
     * Returns the map's key set, which reflects the current selection (empty, or the single chosen
     * id) rather than a snapshot.
     */
    public Set<String> getCheck_groupId() {
        return check_group.keySet();
    }

    /**
     * Handler mode: isShare stays false, so rows keep the subscribe label and no checkbox listener
     * is attached.
     */
    public CommunityAdapter(BaseActivity.ResultHandler handler) {
        super();
        this.handler = handler;
    }

    /**
     * Share mode: handler stays null, which is harmless here because the subscribe label that
     * would use it is hidden in this mode.
     */
    public CommunityAdapter(boolean isShare) {
        super();
        this.isShare = isShare;
    }

    /**
     * The context is kept because the share-mode checkbox listener casts it to GroupShareActivity.
     */
    public void setList(List<CommunityBean> list, Context context) {
        this.list = list;
        this.mContext = context;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (list == null) ? 0 : list.size();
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
        CommunityHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.community_item, null);
            holder = new CommunityHolder();

            holder.layout = (RelativeLayout) convertView.findViewById(R.id.layout);
            holder.iv_pic = (CircleImageView) convertView.findViewById(R.id.iv_pic);
            // Draws the picture as a rounded rectangle with a 5.0 corner radius instead of a
            // circle.
            holder.iv_pic.setIsCircle(false);
            holder.iv_pic.setRoundRect(5.0F);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_explain = (TextView) convertView.findViewById(R.id.tv_content);
            holder.tv_attention = (TextView) convertView.findViewById(R.id.tv_attention);
            holder.check = (CheckBox) convertView.findViewById(R.id.check_share);
            convertView.setTag(holder);
        } else {
            holder = (CommunityHolder) convertView.getTag();
        }
        //显示图片
        ImageCacheManager.CacheImage(NetworkConstants.IMG_BASE_PATH + bean.getPic(), holder.iv_pic, R.mipmap.community_default);

        holder.tv_name.setText(bean.getName());
        // Builds the subscriber-count caption, e.g. 12 becomes "12人订阅".
        holder.tv_explain.setText((bean.getAttention_num() + "人订阅"));
        holder.tv_attention.setText("订阅");
        holder.tv_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request result goes to the handler given to the constructor.
                HomeModule.getInstance().attentionCommunity(handler, bean.getId(), "1");
            }

        });

        // The listener is detached before setChecked, so restoring a recycled row's state does not
        // fire the previous row's listener, which would wipe every selection.
        holder.check.setOnCheckedChangeListener(null);
        String isCheck = bean.getIsChoosed();
        // Only the exact value "1" checks the box; null or any other value leaves it unchecked.
        if (isCheck != null && "1".equals(isCheck)) {
            holder.check.setChecked(true);
        } else {
            holder.check.setChecked(false);
        }
        // The listener is attached only in share mode, so in handler mode checkbox changes touch
        // no state.
        if (isShare) {
            holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    //需要刷新之前的图片显示为未选中
                    ((GroupShareActivity) mContext).freshData();
                    // Single choice: every bean is reset first. For example, if A is checked and B
                    // is tapped, A becomes "0", the map is cleared, then B becomes "1" and the map
                    // is {B:true}. Unchecking B leaves nothing chosen.
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setIsChoosed("0");
                    }
                    check_group.clear();

                    if (isChecked) {
                        list.get(position).setIsChoosed("1");
                        check_group.put(bean.getId(), true);
                    } else {
                        list.get(position).setIsChoosed("0");
                        check_group.remove(bean.getId());
                    }
                    // Redraws all rows so the previously checked row's checkbox shows as cleared.
                    notifyDataSetChanged();
                }
            });
            holder.check.setVisibility(View.VISIBLE);
            holder.tv_attention.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Caches one row's views so recycled rows skip findViewById.
     */
    private class CommunityHolder {
        RelativeLayout layout;
        CircleImageView iv_pic;
        TextView tv_name;
        TextView tv_attention;
        CheckBox check;
        TextView tv_explain;
    }
}
