/*
 * Lists red envelopes, each showing its money and a claimed or unclaimed label. setList replaces
 * the backing list and addList appends to it, and both then refresh the view. Rows are recycled
 * through a private holder kept in the view tag.
 */
package hongbao.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import hongbao.app.R;
import hongbao.app.bean.RedEnvelope;

import java.util.ArrayList;

/**
 * 潘多拉（广告红包）列表适配器
 */
public class PandoraAdapter extends android.widget.BaseAdapter {
    private ArrayList<RedEnvelope> list = new ArrayList<RedEnvelope>();

    public void setList(ArrayList<RedEnvelope> list) {
        // Null becomes an empty list, so getCount and addList never see a null list.
        this.list = list == null ? new ArrayList<RedEnvelope>() : list;
        notifyDataSetChanged();
    }

    public void addList(ArrayList<RedEnvelope> list) {
        if (list != null) {
            // This appends to the list object that setList last stored, which may be the caller's
            // own list, so the caller sees the change too.
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public RedEnvelope getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Because the view is inflated with no parent, the layout params on the item layout's
            // root are not applied.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.pandora_list_item, null);
            holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
            holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RedEnvelope red = list.get(position);
        // A null money value shows as "¥null".
        holder.tv_money.setText("¥" + red.getMoney());
        // status "0" 为未领取
        holder.tv_status.setText("0".equals(red.getStatus()) ? "未领取" : "已领取");
        return convertView;
    }

    private class ViewHolder {
        TextView tv_money, tv_status;
    }
}
