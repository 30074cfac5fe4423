/*
 * Lists the user's collected items, each row showing a square-cornered picture, title, time and
 * content, with a selection marker for edit mode. The selection lives in selectMap, keyed by row
 * position and filled by code outside this adapter. getView reads isEdit and selectMap to show or
 * hide the marker and to pick its selected or default drawable. getSelectIds turns the selection
 * into a comma-separated id string. delSelect removes the selected beans from the list and then
 * empties the selection.
 */
package hongbao.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import hongbao.app.R;
import hongbao.app.bean.MyCollectBean;
import hongbao.app.mode.NetworkConstants;
import hongbao.app.util.ImageLoaderUtils;
import hongbao.app.widget.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 我的->收藏
 *
 */
public class MyCollectAdapter extends android.widget.BaseAdapter {
    /**
     * Public and nullable: getCount treats null as zero rows, while getItem and getView expect it
     * to be set.
     */
    public List<MyCollectBean> dataList;

    public void setDataList(List<MyCollectBean> dataList) {
        this.dataList = dataList;
        this.notifyDataSetChanged();
    }

    /**
     * Appends a further page. A null or empty page leaves the list unchanged and skips the redraw,
     * though a null list is still replaced by an empty one first.
     */
    public void addDataList(List<MyCollectBean> dataList) {
        if (this.dataList == null) {
            this.dataList = new ArrayList<>();
        }
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        this.dataList.addAll(dataList);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public MyCollectBean getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        MyAddressHolder holder;
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.collect_manage_item, null);
            holder = new MyAddressHolder();
            holder.company_name = (TextView) view
                    .findViewById(R.id.tv_company_name);
            holder.time = (TextView) view
                    .findViewById(R.id.tv_time);
            holder.content = (TextView) view.findViewById(R.id.tv_content);
            holder.select = (ImageView) view.findViewById(R.id.iv_select);
            holder.branch = (CircleImageView) view.findViewById(R.id.branch_ic);
            holder.branch.setIsCircle(false);
            view.setTag(holder);
        } else {
            holder = (MyAddressHolder) view.getTag();
        }
        MyCollectBean bean = dataList.get(position);
        // The picture URL is NetworkConstants.API_URL1 plus the bean's pic path, with ic_launcher
        // handed to ImageLoaderUtils.createRGBOptions.
        ImageLoader.getInstance().displayImage(
                NetworkConstants.API_URL1 + bean.getPic(), holder.branch,
                ImageLoaderUtils.createRGBOptions(R.mipmap.ic_launcher));

        holder.company_name.setText(bean.getTitle());
        holder.time.setText(bean.getAddTime());
        holder.content.setText(bean.getContent());
        if (isEdit) {
            holder.select.setVisibility(View.VISIBLE);
        } else {
            holder.select.setVisibility(View.GONE);
        }
        // Both branches set a drawable because the row view may be recycled from a position with
        // the other selection state.
        if (selectMap.containsKey(position)) {
            holder.select.setBackgroundResource(R.drawable.branch_select);
        } else {
            holder.select.setBackgroundResource(R.drawable.branch_default);
        }
        return view;
    }

    /**
     * Keys are adapter positions, so an entry is tied to a row index rather than to a bean once
     * the list changes.
     */
    public HashMap<Integer, MyCollectBean> selectMap = new HashMap<>();

    public boolean isEdit() {
        return isEdit;
    }

    /**
     * Only stores the flag. Call notifyDataSetChanged afterwards so that visible rows show or hide
     * their markers.
     */
    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    private boolean isEdit;

    class MyAddressHolder {
        TextView company_name;
        TextView time;
        TextView content;
        ImageView select;
        CircleImageView branch;

    }


    /**
     * Appends each selected id plus a comma, then drops the final comma: ids 3 and 7 give "3,7,",
     * returned as "3,7". The order follows HashMap iteration, not row order.
     */
    public String getSelectIds() {
        String ids = "";
        Iterator<Map.Entry<Integer, MyCollectBean>> iter = selectMap.entrySet()
                .iterator();
        while (iter.hasNext()) {
            Map.Entry<Integer, MyCollectBean> e = iter.next();
            MyCollectBean bean = e.getValue();
            ids += bean.getId() + ",";
        }
        return ids.substring(0, ids.length() - 1);
    }

    public void clearSelect() {
        selectMap.clear();
    }

    /**
     * Removes by bean equality rather than by position. The selection is cleared afterwards
     * because its position keys no longer match the shortened list.
     */
    public void delSelect() {
        Iterator<Map.Entry<Integer, MyCollectBean>> iter = selectMap.entrySet()
                .iterator();
        while (iter.hasNext()) {
            Map.Entry<Integer, MyCollectBean> e = iter.next();
            MyCollectBean bean = e.getValue();
            dataList.remove(bean);
        }

        clearSelect();

        notifyDataSetChanged();
    }

}
