/*
 * Backs a list of TV programme rows, each bound from a PhoneTVBean whose live state ("0", "1" or
 * "2") picks the status label, the colours and whether the row opens a web page. Data comes in
 * through setDataList or addDataList, which share one list reference and trigger a redraw. In edit
 * mode each row shows a selection icon, and selected rows are kept in selectMap, keyed by list
 * position. getSelectIds turns that selection into a comma-separated id string, and delSelect
 * removes the selected beans from the data.
 */
package hongbao.app.activity.findActivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import hongbao.app.R;
import hongbao.app.activity.webActivity.WebAcivity;
import hongbao.app.bean.MyCollectBean;
import hongbao.app.bean.PhoneTVBean;
import hongbao.app.widget.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 节目列表
 *
 */

public class ProgramListAdapter extends BaseAdapter {

    /**
     * Held by reference, so addDataList and delSelect change the same list the caller passed to
     * setDataList.
     */
    public List<PhoneTVBean> dataList;
    public Context context;//上下文
    /********可编辑状态************/
    private boolean isEdit;//判断是编辑还是取消
    /**
     * Selected rows keyed by adapter position; getView reads only the keys to pick the icon, while
     * getSelectIds and delSelect read the beans.
     */
    public HashMap<Integer, PhoneTVBean> selectMap = new HashMap<Integer, PhoneTVBean>();

    /**
     * The context is kept for the click handlers that start WebAcivity; rows themselves are
     * inflated from the parent's context.
     */
    public void setDataList(Context context, List<PhoneTVBean> dataList) {
        this.context = context;
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public void addDataList(List<PhoneTVBean> dataList) {
        // A null current list becomes an empty one even when the incoming list is null or empty,
        // and in that case the method returns without a redraw.
        if (this.dataList == null) {
            this.dataList = new ArrayList<PhoneTVBean>();

        }
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        this.dataList.addAll(dataList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public PhoneTVBean getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyAddressHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.phone_tv_item, null);
            holder = new MyAddressHolder();
            holder.company_name = (TextView) convertView.findViewById(R.id.tv_company_name);
            holder.tv_program_time = (TextView) convertView.findViewById(R.id.tv_program_time);
            holder.time = (TextView) convertView.findViewById(R.id.tv_time);
            // Keeps the label's original background from the layout so every bind can restore it;
            // only the live state swaps in another drawable, which a recycled row would otherwise
            // keep.
            holder.timeBg = holder.time.getBackground();
            holder.content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.select = (ImageView) convertView.findViewById(R.id.iv_select);
            holder.branch = (CircleImageView) convertView.findViewById(R.id.branch_ic);
            holder.branch.setIsCircle(false);
            convertView.setTag(holder);
        } else {
            holder = (MyAddressHolder) convertView.getTag();
        }
        final PhoneTVBean bean = dataList.get(position);
        holder.time.setBackgroundDrawable(holder.timeBg);
        // Listeners and clickability are reset on each bind because only the live state installs
        // them; setting a listener makes a view clickable, so setClickable(false) is needed to
        // undo that on a recycled row.
        holder.company_name.setOnClickListener(null);
        holder.company_name.setClickable(false);
        holder.tv_program_time.setOnClickListener(null);
        holder.tv_program_time.setClickable(false);
        holder.time.setOnClickListener(null);
        holder.time.setClickable(false);
        // The constant is compared first, so a null live state matches no branch; any value other
        // than "0", "1" or "2" leaves the texts and colours this recycled view showed before.
        if ("0".equals(bean.getLiveState())) {
            holder.time.setText("结束");
            holder.tv_program_time.setVisibility(View.VISIBLE);
            holder.tv_program_time.setText(bean.getTime());
            holder.company_name.setText(bean.getpName());
            holder.time.setTextColor(Color.parseColor("#353535"));
            holder.tv_program_time.setTextColor(Color.parseColor("#353535"));
            holder.company_name.setTextColor(Color.parseColor("#000000"));
        } else if ("1".equals(bean.getLiveState())) {
            // Live rows turn green, and all three text views open the programme page in WebAcivity
            // with the channel name as title, webUrl code 13 and the bean's pUrl.
            holder.time.setText("直播中");
            holder.company_name.setText(bean.getpName());
            holder.tv_program_time.setVisibility(View.VISIBLE);
            holder.tv_program_time.setText(bean.getTime());
            holder.time.setBackgroundResource(R.drawable.my_infor_character_value_bg);
            holder.time.setTextColor(Color.parseColor("#09ba07"));
            holder.tv_program_time.setTextColor(Color.parseColor("#09ba07"));
            holder.company_name.setTextColor(Color.parseColor("#09ba07"));

            holder.company_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, WebAcivity.class).putExtra("title", bean.getcName()).putExtra("webUrl", 13).putExtra("url", bean.getpUrl()));
                }
            });
            holder.tv_program_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, WebAcivity.class).putExtra("title", bean.getcName()).putExtra("webUrl", 13).putExtra("url", bean.getpUrl()));
                }
            });
            holder.time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, WebAcivity.class).putExtra("title", bean.getcName()).putExtra("webUrl", 13).putExtra("url", bean.getpUrl()));
                }
            });
        } else if ("2".equals(bean.getLiveState())) {
            // The preview state uses the ended state's colours and the background restored above;
            // only the label differs.
            holder.company_name.setText(bean.getpName());
            holder.tv_program_time.setVisibility(View.VISIBLE);
            holder.tv_program_time.setText(bean.getTime());
            holder.time.setTextColor(Color.parseColor("#353535"));
            holder.tv_program_time.setTextColor(Color.parseColor("#353535"));
            holder.company_name.setTextColor(Color.parseColor("#000000"));
            holder.time.setText("预报");

        }

        //是否是编辑状态
        if (isEdit) {
            holder.select.setVisibility(View.VISIBLE);
        } else {
            holder.select.setVisibility(View.GONE);
        }
        //设置编辑时的状态
        if (selectMap.containsKey(position)) {
            // Keyed by position, so the selected look follows the row index rather than the bean.
            holder.select.setBackgroundResource(R.drawable.branch_select);
        } else {
            holder.select.setBackgroundResource(R.drawable.branch_default);
        }


        return convertView;
    }

    /**
     * Row view holder stored in the row tag so recycled rows skip the findViewById lookups.
     */
    class MyAddressHolder {
        TextView company_name;
        TextView content;
        CircleImageView branch;
        TextView time;
        Drawable timeBg;
        TextView tv_program_time;
        ImageView select;
    }

    /************* 编辑 **************/
    //是否是编辑状态
    public boolean isEdit() {
        return isEdit;
    }

    /**
     * Does not redraw; the new mode shows only after the caller calls notifyDataSetChanged.
     */
    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    //获取需要删除数据的id
    public String getSelectIds() {
        // Joins the selected ids and drops the trailing comma, e.g. ids 5 and 9 build "5,9," and
        // return "5,9"; the order follows HashMap iteration, not row order, and an empty selection
        // returns an empty string.
        String ids = "";
        Iterator<Map.Entry<Integer, PhoneTVBean>> iter = selectMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry e = iter.next();
            PhoneTVBean bean = (PhoneTVBean) e.getValue();
            ids += bean.getId() + ",";
        }
        return ids.isEmpty() ? ids : ids.substring(0, ids.length() - 1);
    }

    //清除选择状态
    public void clearSelect() {
        // No redraw here; delSelect calls notifyDataSetChanged itself after clearing.
        selectMap.clear();
    }

    //删除选择项
    public void delSelect() {
        // Each selected bean is removed with List.remove(Object), which drops the first element
        // equal to it; the selection is then cleared and the list redrawn.
        Iterator<Map.Entry<Integer, PhoneTVBean>> iter = selectMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry e = iter.next();
            PhoneTVBean bean = (PhoneTVBean) e.getValue();
            dataList.remove(bean);
        }
        clearSelect();
        notifyDataSetChanged();
    }

}
