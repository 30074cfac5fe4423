/*
 * Renders a list of CommunityIntroBean sections. Each section has a title, a content text that can
 * be collapsed, and a nested picture grid backed by CommunityIntroGridViewAdapter. The expanded or
 * collapsed state lives in each bean's isdown field, where 1 means expanded. The toggle flips that
 * field and redraws the list, so the state survives view recycling. Tapping a picture opens
 * CommunityDetailPicViewActivity with the whole bean and the tapped index. setList supplies or
 * replaces the data.
 */
package hongbao.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hongbao.app.R;
import hongbao.app.activity.groupActivity.CommunityDetailPicViewActivity;
import hongbao.app.bean.CommunityIntroBean;
import hongbao.app.util.Utils;
import hongbao.app.widget.GridViewExtend;

import java.util.List;

/**
 * 详细信息栎集信息 Adapter 类
 */
public class CommunityIntroAdapter extends android.widget.BaseAdapter {

    private Context context;
    public List<CommunityIntroBean> list;
    private CommunityIntroPicAdapter picAdapter;
    public static final int SUCCESS = 1;
    public static final int FAIELD = 2;
    /**
     * Replaced on every getView call, so it holds the grid adapter of whichever row was bound
     * last.
     */
    CommunityIntroGridViewAdapter gAdapter;

    public CommunityIntroAdapter(Context context) {
        super();
        this.context = context;
    }

    @Override
    public int getCount() {
        return (list == null) ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed, rather than the bean, or 0 when no list is set.
        return (list == null) ? 0 : position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final CommunityIntroBean bean = list.get(position);
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.communityintro_item, null);

            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.ll_show = (LinearLayout) convertView.findViewById(R.id.ll_show);
            holder.tv_show = (TextView) convertView.findViewById(R.id.tv_show);
            holder.iv_show = (ImageView) convertView.findViewById(R.id.iv_show);
            holder.my_gridview = (GridViewExtend) convertView.findViewById(R.id.my_gridview);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The final copy lets the anonymous listeners read this row's current views.
        final ViewHolder holder1 = holder;
        //长按事件
        holder.tv_content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Copies the displayed content text. Returning false leaves the long press
                // unconsumed.
                Utils.CopyToBoard(context, holder1.tv_content.getText().toString());
                return false;
            }
        });
        holder.tv_title.setText(bean.getTypename());//设置详情标题
        if (!TextUtils.isEmpty(bean.getContent())) {
            holder.tv_content.setVisibility(View.VISIBLE);
            // isdown 1 means expanded: a limit of 10000 lines is effectively unlimited, and the
            // toggle offers collapsing.
            if (bean.getIsdown() == 1) {
                holder.tv_content.setMaxLines(10000);
                holder.ll_show.setVisibility(View.VISIBLE);
                holder.tv_show.setText(context.getResources().getString(R.string.community_h5_recover));
                holder.iv_show.setBackgroundResource(R.drawable.community_up);
            } else {
                holder.tv_content.setMaxLines(3);
                // The toggle is shown based on character count, not measured lines. For example,
                // 69 characters shows no toggle even if the text wraps past 3 lines, while 70
                // characters shows it.
                if (bean.getContent().length() < 70) {
                    holder.ll_show.setVisibility(View.GONE);
                } else {
                    holder.ll_show.setVisibility(View.VISIBLE);
                    holder.tv_show.setText(context.getResources().getString(R.string.community_h5_launch));
                    holder.iv_show.setBackgroundResource(R.drawable.community_h5_launch);
                }
            }
            //设置详情内容
            holder.tv_content.setText(bean.getContent());
        } else {
            // With no content, both the text and the toggle are hidden.
            holder.ll_show.setVisibility(View.GONE);
            holder.tv_content.setVisibility(View.GONE);
        }

        // Exactly one picture uses a single column; zero or several use three.
        if (bean.getPic().size() == 1) {
            holder.my_gridview.setNumColumns(1);
        } else {
            holder.my_gridview.setNumColumns(3);
        }
        // A fresh grid adapter is built per bind, so a recycled grid never shows the previous
        // row's pictures.
        gAdapter = new CommunityIntroGridViewAdapter(bean.getPic(), bean, context);
        holder.my_gridview.setAdapter(gAdapter);
        holder.my_gridview.setSelection(0);

        holder.my_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position1, long id) {
                // The extras are "intro" (the serialized section bean) and "position" (the tapped
                // picture index).
                Intent intent = new Intent(context, CommunityDetailPicViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("intro", bean);
                bundle.putInt("position", position1);
                intent.putExtras(bundle);
                context.startActivity(intent);

            }
        });
        holder.tv_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is decided by the label on screen: if it shows the expand text, the
                // section is expanded; otherwise it is collapsed.
                if (context.getResources().getString(R.string.community_h5_launch).equals(holder1.tv_show.getText())) {
                    list.get(position).setIsdown(1);
                } else {
                    list.get(position).setIsdown(0);
                }
                // Rebinding reapplies maxLines, the label and the arrow from the updated isdown.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    /**
     * Replaces the list and redraws; a null list shows no rows.
     */
    public void setList(List<CommunityIntroBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    private class ViewHolder {
        TextView tv_title;
        TextView tv_content;
        LinearLayout ll_show;
        TextView tv_show;
        ImageView iv_show;
        GridViewExtend my_gridview;
    }
}
