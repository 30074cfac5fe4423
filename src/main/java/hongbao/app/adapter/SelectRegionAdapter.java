/*
 * Lists region names from RegionBean entries, one TextView per row. Recycled views find their
 * TextView through the view tag.
 */
package hongbao.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import hongbao.app.R;
import hongbao.app.bean.RegionBean;

import java.util.List;

/**
 * 地区名称列表适配器
 */
public class SelectRegionAdapter extends android.widget.BaseAdapter {
    private List<RegionBean> list;

    /**
     * The list is kept as given, and this class has no setter, so callers change that list and
     * call notifyDataSetChanged themselves.
     */
    public SelectRegionAdapter(List<RegionBean> list) {
        this.list = list;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv_name;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_region_item, null);
            tv_name = (TextView) convertView.findViewById(R.id.tv_region_name);
            convertView.setTag(tv_name);
        } else {
            tv_name = (TextView) convertView.getTag();
        }
        // Each row shows only the region name. A null list gives zero rows, so this line is never
        // reached in that case.
        tv_name.setText(list.get(position).getRegionName());
        return convertView;
    }
}
