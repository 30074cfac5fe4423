/*
 * Shows the user's group-buy entries, each with a picture, a title, a styled head-count-and-price
 * line, a status label and up to two action buttons chosen by the entry's state. Every button
 * click goes through a listener class that casts the adapter's Context to MyGroupActivity and
 * calls its goGroup, detailGroup, detailOrder, payOrder or cancelOrder method, so the adapter must
 * be built with that activity. In edit mode a per-row marker toggles the row in selectMap, which
 * getSelectIds and delSelect then read. Data arrives through setList or addList and can be shrunk
 * by removeItem or delSelect.
 */
package hongbao.app.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import hongbao.app.R;
import hongbao.app.activity.mineActivity.myorder.MyGroupActivity;
import hongbao.app.bean.MyGroupBean;
import hongbao.app.mode.NetworkConstants;
import hongbao.app.util.ImageLoaderUtils;
import hongbao.app.widget.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 我的拼团中显示产品信息
 */
public class MyGroupAdapter extends android.widget.BaseAdapter {
    private List<MyGroupBean> list;
    private Context context;
    /**
     * Selected rows keyed by adapter position; each value is the bean at that position when it was
     * tapped.
     */
    public HashMap<Integer, MyGroupBean> selectMap = new HashMap<>();

    public MyGroupAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<MyGroupBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Appends a further page. Null or empty input leaves the list as it is and skips the redraw,
     * although a null list is first replaced by an empty one.
     */
    public void addList(List<MyGroupBean> list) {
        if (this.list == null) {
            this.list = new ArrayList<>();
        }
        if (list == null || list.isEmpty()) {
            return;
        }
        this.list.addAll(list);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public MyGroupBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder vh;
        if (view == null) {
            // Inflates with the adapter's own Context rather than the parent's.
            view = LayoutInflater.from(this.context).inflate(R.layout.my_groups_item, null);
            vh = new ViewHolder();
            vh.select = (ImageView) view.findViewById(R.id.img_select);
            vh.icon = (CircleImageView) view.findViewById(R.id.img_icon);
            vh.icon.setIsCircle(false);
            vh.icon.setRoundRect(5);
            vh.groups = (TextView) view.findViewById(R.id.tv_groupNum);
            vh.content = (TextView) view.findViewById(R.id.tv_content);
            vh.status = (TextView) view.findViewById(R.id.tv_status);
            vh.left = (TextView) view.findViewById(R.id.tv_left);
            vh.right = (TextView) view.findViewById(R.id.tv_right);
            vh.go = view.findViewById(R.id.tv_go);
            vh.product = view.findViewById(R.id.ll_product);

            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }

        MyGroupBean bean = getItem(position);
        if (isEdit) {
            vh.select.setVisibility(View.VISIBLE);
        } else {
            vh.select.setVisibility(View.GONE);
        }
        // Listeners are rebuilt on every bind so a recycled row acts on its current position and
        // bean, not the one it held before.
        vh.select.setOnClickListener(new SelectListener(position, bean));
        vh.go.setOnClickListener(new GoGroupListener(bean));

        // Both drawables are set explicitly because the recycled view may carry the other
        // selection state.
        if (selectMap.containsKey(position)) {
            vh.select.setBackgroundResource(R.drawable.branch_select);
        } else {
            vh.select.setBackgroundResource(R.drawable.branch_default);
        }
        vh.content.setText(bean.getTitle());
        ImageLoader.getInstance().displayImage(
                NetworkConstants.API_URL1 + bean.getPic(),
                vh.icon,
                ImageLoaderUtils.createOptions(R.drawable.product_def_icon));
        setGroupPrice(vh.groups, bean.getGroup_num(), bean.getGroup_price());
        setGroupStatus(vh.status, vh.left, vh.right, bean.getState(), bean, position);
        // Tapping the product area and tapping the go button both open the entry's url through
        // goGroup.
        vh.product.setOnClickListener(new GoGroupListener(bean));
        return view;
    }

    public boolean isEdit() {
        return isEdit;
    }

    /**
     * Only stores the flag. A notifyDataSetChanged is needed for visible rows to show or hide the
     * marker.
     */
    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    private boolean isEdit;


    /**
     * Builds a comma-separated id list: selected ids 12 and 15 become "12,15," and the trailing
     * comma is cut, giving "12,15". Order follows HashMap iteration, not row order.
     */
    public String getSelectIds() {
        String ids = "";
        Iterator<Map.Entry<Integer, MyGroupBean>> iter = selectMap.entrySet()
                .iterator();
        while (iter.hasNext()) {
            Map.Entry<Integer, MyGroupBean> e = iter.next();
            MyGroupBean bean = e.getValue();
            ids += bean.getId() + ",";
        }
        return ids.substring(0, ids.length() - 1);
    }

    public void clearSelect() {
        selectMap.clear();
    }

    /**
     * Removes selected beans by equality, then clears selectMap because its position keys would no
     * longer line up with the shortened list.
     */
    public void delSelect() {
        Iterator<Map.Entry<Integer, MyGroupBean>> iter = selectMap.entrySet()
                .iterator();
        while (iter.hasNext()) {
            Map.Entry<Integer, MyGroupBean> e = iter.next();
            MyGroupBean bean = e.getValue();
            list.remove(bean);
        }

        clearSelect();

        notifyDataSetChanged();
    }

    /**
     * An out-of-range position is caught and its stack trace printed, so the call then changes
     * nothing.
     */
    public void removeItem(int position) {
        try {
            list.remove(position);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private class ViewHolder {
        ImageView select;
        CircleImageView icon;
        TextView groups, content, status, left, right;
        View go;
        View product;
    }

    /**
     * Prepends the head count and styles only the price part. For rens "3" and price "19.9", "3人团"
     * gives start 3 and the text becomes "3人团 ¥19.9", so my_groups_style covers indexes 3 to 9:
     * the space, the yen sign and the amount.
     */
    private void setGroupPrice(TextView groups, String rens, String price) {
        String str = rens + "人团";
        int start = str.length();
        str += " ¥" + price;
        SpannableString wordtoSpan = new SpannableString(str);
        wordtoSpan.setSpan(new TextAppearanceSpan(context, R.style.my_groups_style), start, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置指定位置textView的样式
        groups.setText(wordtoSpan, TextView.BufferType.SPANNABLE);
    }

    /**
     * <p>
     * 设置根据不同拼团状态，显示不同的按钮
     *
     * @param tv_status   拼团状态
     * @param tv_left     左按钮
     * @param tv_rights   右按钮
     * @param group_state 拼团状态
     * @param position    位置
     */
    private void setGroupStatus(TextView tv_status, TextView tv_left,
                                TextView tv_rights, String group_state, MyGroupBean bean, int position) {
        // Four state strings are handled: "2", "1", "0" and "-2". Any other value changes none of
        // the three views, so a recycled row keeps the labels and listeners it had before.
        if (group_state.equals("2")) {
            tv_status.setText("团购成功");
            // 成功，显示查看团详情，查看订单详情
            tv_left.setText("查看团详情");
            tv_left.setVisibility(View.VISIBLE);
            tv_left.setOnClickListener(new DetailGroupListener(bean));
            tv_rights.setText("查看订单详情");
            tv_rights.setEnabled(true);
            tv_rights.setBackgroundResource(R.drawable.auth_submit_button);
            tv_rights.setOnClickListener(new DetailOrderListener(bean));
        } else if (group_state.equals("1")) {
            tv_status.setText("正在开团");
            // The left button is hidden here, so its listener from an earlier binding cannot be
            // tapped.
            tv_left.setVisibility(View.GONE);
            tv_rights.setText("查看团详情");
            tv_rights.setEnabled(true);
            tv_rights.setBackgroundResource(R.drawable.auth_submit_button);
            tv_rights.setOnClickListener(new DetailGroupListener(bean));
        } else if (group_state.equals("0")) {
            tv_status.setText("待付款");
            tv_left.setVisibility(View.VISIBLE);
            tv_left.setText("去支付");
            tv_left.setOnClickListener(new PayOrderListener(bean));
            tv_rights.setText("取消");
            tv_rights.setEnabled(true);
            tv_rights.setBackgroundResource(R.drawable.auth_submit_button);
            // The cancel action passes both the entry id and the row position to the activity.
            tv_rights.setOnClickListener(new CancelOrderListener(bean, position));
        } else if (group_state.equals("-2")) {
            tv_status.setText("组团失败");
            tv_left.setText("查看团详情");
            tv_left.setVisibility(View.VISIBLE);
            tv_left.setOnClickListener(new DetailGroupListener(bean));
            tv_rights.setText("退款成功");
            // The right button becomes a disabled label with a different background. Its listener
            // is not replaced, but a disabled view does not deliver clicks.
            tv_rights.setEnabled(false);
            tv_rights.setBackgroundResource(R.drawable.fillet_rect_ab_bg);
        }

    }

    /**
     * Toggles this row's position in selectMap and redraws so getView swaps the marker drawable.
     * The stored value is read with getItem at click time.
     */
    private class SelectListener implements View.OnClickListener {
        private int position;
        private MyGroupBean bean;

        public SelectListener(int position, MyGroupBean bean) {
            this.position = position;
            this.bean = bean;
        }

        @Override
        public void onClick(View v) {
            if (selectMap.containsKey(position)) {
                selectMap.remove(position);
            } else {
                selectMap.put(position, getItem(position));
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Both the go button and the product area use this to pass the entry's url to
     * MyGroupActivity.goGroup. The cast throws ClassCastException if the Context is any other
     * kind.
     */
    private class GoGroupListener implements View.OnClickListener {
        private MyGroupBean bean;

        public GoGroupListener(MyGroupBean bean) {
            this.bean = bean;
        }

        @Override
        public void onClick(View v) {
            ((MyGroupActivity) MyGroupAdapter.this.context).goGroup(bean.getUrl());
        }
    }

    /**
     * Used for states "2", "1" and "-2" to open the group's details by its id.
     */
    private class DetailGroupListener implements View.OnClickListener {
        private MyGroupBean bean;

        public DetailGroupListener(MyGroupBean bean) {
            this.bean = bean;
        }

        @Override
        public void onClick(View v) {
            ((MyGroupActivity) MyGroupAdapter.this.context).detailGroup(bean.getId());
        }
    }

    /**
     * Passes the order id and then the group id to detailOrder; it is used only for state "2".
     */
    private class DetailOrderListener implements View.OnClickListener {
        private MyGroupBean bean;

        public DetailOrderListener(MyGroupBean bean) {
            this.bean = bean;
        }

        @Override
        public void onClick(View v) {
            ((MyGroupActivity) MyGroupAdapter.this.context).detailOrder(bean.getOrderId(), bean.getId());
        }
    }

    /**
     * Used only for state "0"; passes the product id, order id and url to payOrder.
     */
    private class PayOrderListener implements View.OnClickListener {
        private MyGroupBean bean;

        public PayOrderListener(MyGroupBean bean) {
            this.bean = bean;
        }

        @Override
        public void onClick(View v) {
            ((MyGroupActivity) MyGroupAdapter.this.context).payOrder(bean.getProductId(), bean.getOrderId(), bean.getUrl());
        }
    }

    private class CancelOrderListener implements View.OnClickListener {
        private MyGroupBean bean;
        private int position;

        public CancelOrderListener(MyGroupBean bean, int position) {
            this.bean = bean;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            ((MyGroupActivity) MyGroupAdapter.this.context).cancelOrder(bean.getId(), position);
        }
    }

}
