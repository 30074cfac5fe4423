/*
 * Feeds a list widget with region names from RegionCommunityBean items and highlights one selected
 * row. setList swaps the backing list and redraws, while setSelectPosition moves the highlight,
 * which starts at row 0. getView reuses recycled rows through a holder kept in the view tag and
 * styles each row by comparing its position with mSelect.
 */
package hongbao.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import hongbao.app.R;
import hongbao.app.bean.RegionCommunityBean;

import java.util.List;

public class RegionCommunityAdapter extends android.widget.BaseAdapter {

    private List<RegionCommunityBean> list;
    /**
     * Index of the highlighted row; 0 by default, so the first row is highlighted before any
     * selection is made.
     */
    private int mSelect =0;

    public  void setList(List<RegionCommunityBean> list){
        this.list = list;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A list never set, or set to null, shows as empty.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        RegionCommunityBean hometownItem=list.get(position);
        RegionCommunityHolder holder;
        if (convertView == null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.region_community_item,null);
            holder = new RegionCommunityHolder();
            holder.tv_name=(TextView) convertView.findViewById(R.id.tv_areaName);
            convertView.setTag(holder);
        }else{
            holder = (RegionCommunityHolder) convertView.getTag();
        }

        holder.tv_name.setText(hometownItem.getRegion_name());
        // The selected row gets a white background with red text; every other row is reset to the
        // divider color and black text, so recycled views never keep an old highlight.
        if(mSelect == position){
            convertView.setBackgroundResource(R.color.white);
            holder.tv_name.setTextColor(convertView.getResources().getColor(R.color.main_red_color));
        }else{
            convertView.setBackgroundResource(R.color.main_divider_line_color);
            holder.tv_name.setTextColor(convertView.getResources().getColor(R.color.black));
        }
        return convertView;
    }


    public void setSelectPosition(int position){
        // Skips the redraw when the same row is chosen again.
        if(mSelect!=position){
            mSelect = position;
            notifyDataSetChanged();
        }
    }


    private class RegionCommunityHolder{
        TextView tv_name;
    }
}
