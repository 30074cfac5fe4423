/*
 * Shows collected community posts with their first picture, title, time and content, and supports
 * a multi-select edit mode. selectMap is keyed by row position and is public, so it is filled
 * outside this class; getView only reads it to pick the checked or unchecked icon. getSelectIds
 * turns the selection into a comma-separated id string. delSelect removes the selected beans from
 * the list and clears the selection.
 */
package hongbao.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import hongbao.app.R;
import hongbao.app.bean.CommunityDetailsBean;
import hongbao.app.mode.NetworkConstants;
import hongbao.app.util.ImageLoaderUtils;
import hongbao.app.widget.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NewsCollectAdapter extends android.widget.BaseAdapter {
    public List<CommunityDetailsBean> dataList;
    /**
     * Position keys stay valid only while dataList is unchanged; delSelect clears the map after
     * removing rows.
     */
    public HashMap<Integer, CommunityDetailsBean> selectMap = new HashMap<Integer, CommunityDetailsBean>();
    private boolean isEdit;

    public void setDataList(List<CommunityDetailsBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public void addDataList(List<CommunityDetailsBean> dataList) {
        if (this.dataList == null) {
            this.dataList = new ArrayList<CommunityDetailsBean>();
        }
        if (dataList != null && !dataList.isEmpty()) {
            this.dataList.addAll(dataList);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public CommunityDetailsBean getItem(int position) {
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
            // The adapter holds no Context, so the inflater comes from the parent view.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.collect_news_manage_item, null);
            holder = new MyAddressHolder();
            holder.company_name = (TextView) view.findViewById(R.id.tv_company_name);
            holder.time = (TextView) view.findViewById(R.id.tv_time);
            holder.content = (TextView) view.findViewById(R.id.tv_content);
            holder.select = (ImageView) view.findViewById(R.id.iv_select);
            holder.branch = (CircleImageView) view.findViewById(R.id.branch_ic);
            holder.branch.setIsCircle(false);

            view.setTag(holder);
        } else {
            holder = (MyAddressHolder) view.getTag();
        }
        final CommunityDetailsBean bean = dataList.get(position);
        if (!bean.getPics().get(0).getPic().startsWith("http://")) {
            com.nostra13.universalimageloader.core.ImageLoader.getInstance()
                    .displayImage(NetworkConstants.API_URL1 + bean.getPics().get(0).getPic(),
                            holder.branch, ImageLoaderUtils.createRGBOptions(R.drawable.product_def_icon));
        } else {
            com.nostra13.universalimageloader.core.ImageLoader.getInstance()
                    .displayImage(bean.getPics().get(0).getPic(),
                            holder.branch, ImageLoaderUtils.createRGBOptions(R.drawable.product_def_icon));
        }
        holder.company_name.setText(bean.getTitle());
        holder.time.setText(bean.getCreate_time());
        holder.content.setText(bean.getContent());
        // Edit mode only controls visibility; the selected state below is applied either way, so
        // icons are already correct when edit mode is turned back on.
        if (isEdit) {
            holder.select.setVisibility(View.VISIBLE);
        } else {
            holder.select.setVisibility(View.GONE);
        }
        if (selectMap.containsKey(position)) {
            holder.select.setBackgroundResource(R.drawable.branch_select);
        } else {
            holder.select.setBackgroundResource(R.drawable.branch_default);
        }
        return view;
    }


    public boolean isEdit() {
        return isEdit;
    }

    /**
     * Does not redraw; callers must call notifyDataSetChanged for the icons to appear or
     * disappear.
     */
    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    class MyAddressHolder {
        public TextView company_name;
        public TextView time;
        public TextView content;
        public CircleImageView branch;
        public ImageView select;
    }

    /**
     * Joins bean ids with commas and cuts the trailing one: selected ids 7 and 9 give "7,9" or
     * "9,7", in HashMap iteration order. Needs a non-empty selection, because otherwise the end
     * index is -1 and substring throws.
     */
    public String getSelectIds() {
        String ids = "";
        Iterator<Map.Entry<Integer, CommunityDetailsBean>> iter = selectMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<Integer, CommunityDetailsBean> e = iter.next();
            CommunityDetailsBean bean = e.getValue();

            ids += (bean.getId() + ",");
        }
        return ids.substring(0, ids.length() - 1);
    }

    public void clearSelect() {
        selectMap.clear();
    }

    /**
     * Removes by object equality through List.remove, so it does not depend on row positions that
     * shift as items go. The map is then cleared because its position keys no longer match the
     * rows.
     */
    public void delSelect() {
        Iterator<Map.Entry<Integer, CommunityDetailsBean>> iter = selectMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<Integer, CommunityDetailsBean> e = iter.next();
            CommunityDetailsBean bean = e.getValue();
            dataList.remove(bean);
        }
        clearSelect();
        notifyDataSetChanged();
    }
}
