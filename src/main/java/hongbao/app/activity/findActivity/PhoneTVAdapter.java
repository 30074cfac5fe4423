/*
 * Adapter for a list of PhoneTVBean channels, with an edit mode for picking rows. setDataList
 * replaces the list and addDataList appends to it. getView shows the channel name and, in edit
 * mode, a marker whose look depends on whether the row's position is a key in selectMap.
 * getSelectIds joins the chosen beans' ids into one string, and delSelect removes the chosen beans
 * from the list and clears the selection.
 */
package hongbao.app.activity.findActivity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import hongbao.app.R;
import hongbao.app.bean.MyCollectBean;
import hongbao.app.bean.PhoneTVBean;
import hongbao.app.widget.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PhoneTVAdapter extends BaseAdapter {

    public List<PhoneTVBean> dataList;
    public void setDataList(List<PhoneTVBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }
    /**
     * Creates the list on first use. A null or empty batch adds nothing and skips the redraw.
     */
    public void addDataList(List<PhoneTVBean> dataList) {
        if(this.dataList == null){
            this.dataList = new ArrayList<>();
        }
        if(dataList != null && !dataList.isEmpty()){
            this.dataList.addAll(dataList);
            notifyDataSetChanged();
        }

    }
    /**
     * Keys are row positions and values are the beans at those positions.
     */
    public HashMap<Integer, PhoneTVBean> selectMap = new HashMap<>();

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public PhoneTVBean getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        MyAddressHolder holder = null;
        if(view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.phone_tv_item,null);
            holder = new MyAddressHolder();
            holder.company_name = ((TextView) view.findViewById(R.id.tv_company_name));
            holder.time = (TextView) view.findViewById(R.id.tv_time);
            holder.content = (TextView) view.findViewById(R.id.tv_content);
            holder.select = (ImageView) view.findViewById(R.id.iv_select);

            holder.branch = (CircleImageView) view.findViewById(R.id.branch_ic);
            // Set once per inflated row, so recycled rows keep the square shape.
            holder.branch.setIsCircle(false);
            view.setTag(holder);
        }else{
            holder = (MyAddressHolder) view.getTag();
        }
        final PhoneTVBean bean = dataList.get(i);
        holder.company_name.setText(bean.getChannelName());

        // setIsEdit does not call notifyDataSetChanged, so the marker appears or hides only when
        // rows are next redrawn.
        if(isEdit){
            holder.select.setVisibility(View.VISIBLE);
        }else{
            holder.select.setVisibility(View.GONE);
        }

        if(selectMap.containsKey(i)){
            holder.select.setBackgroundResource(R.drawable.branch_select);
        }else{
            holder.select.setBackgroundResource(R.drawable.branch_default);
        }
        return view;
    }

    private boolean isEdit;

    public boolean isEdit() {
        return isEdit;
    }

    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    /**
     * Each id is appended with a trailing comma that the final substring cuts off, so ids 5 and 9
     * give "5,9," and then "5,9". The order follows HashMap iteration, not row order. At least one
     * row must be selected, because with an empty map substring(0, -1) throws
     * StringIndexOutOfBoundsException.
     */
    public String getSelectIds(){
        String ids = "";
        Iterator<Map.Entry<Integer, PhoneTVBean>> iter = selectMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry e =  iter.next();
            PhoneTVBean bean = (PhoneTVBean) e.getValue();
            ids += bean.getId()+",";
        }

        return ids.substring(0,ids.length()-1);
    }

    public void clearSelect(){
        selectMap.clear();
    }

    public void delSelect(){
        Iterator<Map.Entry<Integer, PhoneTVBean>> iter = selectMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry e =  iter.next();
            PhoneTVBean bean = (PhoneTVBean) e.getValue();
            // remove(Object) drops the first element equal to the bean, so removal does not depend
            // on the stored position.
            dataList.remove(bean);
        }
        // Positions shift after removal, so the position keys are cleared rather than kept.
        clearSelect();
        notifyDataSetChanged();
    }

    class MyAddressHolder {
        TextView content;
        TextView company_name;
        TextView time;
        ImageView select;
        CircleImageView branch;
    }

}
