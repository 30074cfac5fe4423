/*
 * Draws the member timeline of one group-buy. Each GroupRecordBean becomes a row with an avatar,
 * user name and join time, and the row's position decides its styling. The first row is the
 * group's opener, highlighted with a grey background and white text. The top and bottom connector
 * views are shown or hidden so the line runs only between rows.
 */
package hongbao.app.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import hongbao.app.R;
import hongbao.app.bean.GroupRecordBean;
import hongbao.app.util.ImageLoaderUtils;
import hongbao.app.widget.CircleImageView;

import java.util.List;

/**
 * <p>
 * 拼团订单详情
 */
public class MyGroupDetailAdapter extends android.widget.BaseAdapter {
    public void setList(List<GroupRecordBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public GroupRecordBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Null until setList is called; getCount then reports 0 rows.
     */
    private List<GroupRecordBean> list;

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder vh;
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_groupdetail_item, null);
            vh = new ViewHolder();
            vh.icon = (CircleImageView) view.findViewById(R.id.img_icon);
            vh.time = (TextView) view.findViewById(R.id.tv_time);
            vh.name = (TextView) view.findViewById(R.id.tv_name);
            vh.parent = view.findViewById(R.id.rl_parent);
            vh.top = view.findViewById(R.id.v_top);
            vh.bottom = view.findViewById(R.id.v_bottom);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }
        GroupRecordBean bean = getItem(position);
        // The avatar URL is used as given, without a base path prefix.
        ImageLoader.getInstance().displayImage(
                bean.getHeadpic(), vh.icon,
                ImageLoaderUtils.createOptions(R.drawable.circle_header_icon));
        vh.name.setText(bean.getUname());

        // Each branch resets colours and both connectors because rows are recycled. With three
        // records, row 0 hides top and shows bottom, row 1 shows both, and row 2 shows top and
        // hides bottom. With a single record, row 0 hides both.
        if (position == 0) {   // 开团
            vh.time.setTextColor(Color.WHITE);
            vh.name.setTextColor(Color.WHITE);
            vh.parent.setBackgroundColor(Color.parseColor("#ababab"));
            vh.top.setVisibility(View.GONE);
            vh.bottom.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
            vh.time.setText(bean.getAdd_time() + "  开团");
        } else if (position != 0 && position == getCount() - 1) {  // 结束参团
            vh.time.setTextColor(Color.parseColor("#4b4b4b"));
            vh.name.setTextColor(Color.parseColor("#4b4b4b"));
            vh.parent.setBackgroundColor(Color.TRANSPARENT);
            vh.top.setVisibility(View.VISIBLE);
            vh.bottom.setVisibility(View.GONE);
            vh.time.setText(bean.getAdd_time() + "  参团");
        } else {  // 正常参团
            vh.time.setTextColor(Color.parseColor("#4b4b4b"));
            vh.name.setTextColor(Color.parseColor("#4b4b4b"));
            vh.parent.setBackgroundColor(Color.TRANSPARENT);
            vh.top.setVisibility(View.VISIBLE);
            vh.bottom.setVisibility(View.VISIBLE);
            vh.time.setText(bean.getAdd_time() + "  参团");
        }
        return view;
    }

    private class ViewHolder {
        View parent;
        CircleImageView icon;
        TextView name;
        TextView time;
        View top;
        View bottom;
    }

}
