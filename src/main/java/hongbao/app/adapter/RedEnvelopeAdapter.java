/*
 * Lists red envelopes from the base adapter's data list and exposes the id and money of the item
 * at a position. It also lets a caller remove an item. Each bound row shows either the unopened or
 * the opened layout, depending on the item's status.
 */
package hongbao.app.adapter;

import android.view.View;
import android.widget.LinearLayout;

import hongbao.app.R;
import hongbao.app.bean.RedEnvelope;

/**
 * 我的红包适配器
 */
@Deprecated
public class RedEnvelopeAdapter extends BaseAdapter<RedEnvelope> {
    /**
     * @param position
     * @return 红包的ID
     */
    public String getObjectId(int position) {
        return getDataList().get(position).getId();
    }

    public String getMomey(int position) {
        return getDataList().get(position).getMoney();
    }

    /**
     * Removes the item at the given position and refreshes the list. An out-of-range position is
     * caught and only printed, which leaves both the list and the display unchanged.
     */
    public void romeItem(int position) {
        try {
            getDataList().remove(position);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int setItemLayout() {
        return R.layout.list_item_red_envelope;
    }

    @Override
    public BaseHolder setItemHolder(View v) {
        return new RedEnvelopeHolder(v);
    }

    @Override
    public void onBindViewHolder(BaseHolder viewHolder, int position) {
        final RedEnvelopeHolder holder = (RedEnvelopeHolder) viewHolder;
        // Status must be numeric for Integer.valueOf. "0" shows the unopened layout and every
        // other value shows the opened one.
        int status = Integer.valueOf(getDataList().get(position).getStatus());
        if (status == 0) {// 未领取
            holder.new_red.setVisibility(View.VISIBLE);
            holder.open_red.setVisibility(View.GONE);
        } else {// 已领取
            holder.new_red.setVisibility(View.GONE);
            holder.open_red.setVisibility(View.VISIBLE);
        }
    }

    private class RedEnvelopeHolder extends BaseHolder {
        LinearLayout new_red;// 没有拆开的背景
        LinearLayout open_red;// 拆开

        public RedEnvelopeHolder(View view) {
            super(view);
            // Points the inherited root_layout field at the intored container.
            root_layout = ((LinearLayout) view.findViewById(R.id.intored));
            new_red = (LinearLayout) view.findViewById(R.id.new_red);
            open_red = (LinearLayout) view.findViewById(R.id.open_red);
        }


        @Override
        public OnRecyclerViewListener getOnRecyclerViewListener() {
            return onRecyclerViewListener;
        }

    }
}
