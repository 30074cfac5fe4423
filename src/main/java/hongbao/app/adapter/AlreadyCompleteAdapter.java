/*
 * Shows completed orders in a ListView. Each order is one card with a store header, one inflated
 * row per purchased item, the item count, the total paid and two action buttons. Every click is
 * forwarded to the hosting context cast to AlreadyCompleteActivity, so the adapter only works
 * inside that activity. The card calls detailOrder, the right button calls cancelOrder with the
 * order id and list position, and the center button calls checkWuliu. setList and addList supply
 * the data, and removeItem drops a row by position.
 */
package hongbao.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import hongbao.app.R;
import hongbao.app.activity.mineActivity.myorder.AlreadyCompleteActivity;
import hongbao.app.bean.MyOrderBean;
import hongbao.app.mode.NetworkConstants;
import hongbao.app.util.ImageLoaderUtils;
import hongbao.app.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class AlreadyCompleteAdapter extends android.widget.BaseAdapter {
    private List<MyOrderBean> list;
    private Context context;

    public AlreadyCompleteAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list itself; a null list makes getCount return zero.
     */
    public void setList(List<MyOrderBean> list) {

        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Creates the backing list on first use and only notifies when there is something to add, so a
     * null or empty page leaves the ListView untouched.
     */
    public void addList(List<MyOrderBean> list) {

        if(this.list == null){
            this.list = new ArrayList<>();
        }
        if(list != null && !list.isEmpty()){
            this.list.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public MyOrderBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.about_oreder_item, null);
            vh = new ViewHolder();
            vh.status = (TextView) convertView.findViewById(R.id.tv_status);
            vh.count = (TextView) convertView.findViewById(R.id.tv_pcs);
            vh.price = (TextView) convertView.findViewById(R.id.tv_price);
            vh.left = (TextView) convertView.findViewById(R.id.tv_left);
            vh.center = (TextView) convertView.findViewById(R.id.tv_center);
            vh.right = (TextView) convertView.findViewById(R.id.tv_right);
            vh.product = (LinearLayout) convertView.findViewById(R.id.ll_product);
            vh.ll_parent = (LinearLayout) convertView.findViewById(R.id.ll_parent);
            vh.store_icon = (CircleImageView) convertView.findViewById(R.id.store_icon);
            vh.store_icon.setIsCircle(false);
            vh.store_icon.setRoundRect(5);
            vh.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        MyOrderBean bean = getItem(position);
        // getDetailList must not return null. The item rows are rebuilt from scratch only when
        // there is at least one item, which removes the rows left by the order this recycled view
        // showed before.
        if(bean.getDetailList().size()!=0){
            vh.product.removeAllViews();
            for (int i = 0; i < bean.getDetailList().size(); i++) {
                View view = LayoutInflater.from(context).inflate(R.layout.my_order_product_item, null);
                LinearLayout ll_product  = (LinearLayout) view.findViewById(R.id.ll_product);
                CircleImageView imageView = (CircleImageView) view.findViewById(R.id.img_icon);
                imageView.setIsCircle(false);
                imageView.setRoundRect(5);
                TextView tv_context = (TextView) view.findViewById(R.id.tv_content);
                TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
                TextView tv_count = (TextView) view.findViewById(R.id.tv_count);
                ImageView bottom_line = (ImageView) view.findViewById(R.id.bottom_line);
                // The divider shows under every item row but the last; with 3 items, rows 0 and 1
                // keep it and row 2 hides it.
                if(i == bean.getDetailList().size() -1){
                    bottom_line.setVisibility(View.GONE);
                }else {
                    bottom_line.setVisibility(View.VISIBLE);
                }
                MyOrderBean.DetailBean detail = bean.getDetailList().get(i);
                ImageLoader.getInstance().displayImage(NetworkConstants.API_URL1 + detail.getImg(), imageView, ImageLoaderUtils.createOptions(R.drawable.product_def_icon));
                tv_context.setText(detail.getTitle());
                tv_price.setText("￥"+detail.getPrice());
                tv_count.setText("x"+detail.getQuantity());
                vh.product.addView(view);
            }
        }
        // The count is the number of item rows, not the sum of their quantities.
        vh.count.setText("共"+bean.getDetailList().size()+"件商品   实付款:");
        vh.price.setText("¥" + bean.getOrder_sumPrice());
        ImageLoader.getInstance().displayImage(NetworkConstants.API_URL1 + bean.getStorePic(), vh.store_icon, ImageLoaderUtils.createOptions(R.drawable.product_def_icon));
        vh.tv_title.setText(bean.getStoreName());
        setStatusView(vh.status, vh.left, vh.center, vh.right, bean, position);
        // New listeners are built on every bind, so a recycled card always acts on its current
        // order.
        vh.ll_parent.setOnClickListener(new DetailOrderListener(bean));
        return convertView;
    }

    /**
     * Sets the fixed completed status, hides left, and labels right. Right cancels the order and
     * center opens logistics.
     */
    private void setStatusView(TextView status, TextView left, TextView center, TextView right, MyOrderBean bean, final int position) {
        // Every row gets the same completed status and button set, whatever the order holds; left
        // is hidden.
        status.setText("已完成");
        left.setVisibility(View.GONE);
        right.setText("删除订单");
        right.setBackgroundResource(R.drawable.rect_gray_green);
        right.setTextColor(context.getResources().getColor(R.color.main_red_color));
        right.setOnClickListener(new CancelOrderListener(bean, position));
        center.setVisibility(View.VISIBLE);
        center.setEnabled(true);
        center.setText("查看物流");
        center.setBackgroundResource(R.drawable.rect_dgray_gray);
        center.setTextColor(context.getResources().getColor(R.color.title_text_color));
        center.setOnClickListener(new CheckExcepsListener(bean));
        center.setVisibility(View.VISIBLE);
        center.setEnabled(true);
    }

    private class ViewHolder {
        TextView status, count, price, left, center, right,tv_title;
        LinearLayout product,ll_parent;
        CircleImageView store_icon;
    }

    private class PayOrderListener implements View.OnClickListener {
        private MyOrderBean bean;

        public PayOrderListener(MyOrderBean bean) {
            this.bean = bean;
        }

        @Override
        public void onClick(View v) {
        }
    }

    /**
     * Forwards the order id and its position to the activity's cancelOrder; the position is the
     * index in this adapter's list at bind time.
     */
    private class CancelOrderListener implements View.OnClickListener {
        private MyOrderBean bean;
        private int position;

        public CancelOrderListener(MyOrderBean bean, int position) {
            this.bean = bean;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            ((AlreadyCompleteActivity) context).cancelOrder(bean.getOrderId(), position);
        }
    }

    /**
     * Hands the order id to the activity's detailOrder when the card is tapped.
     */
    private class DetailOrderListener implements View.OnClickListener {
        private MyOrderBean bean;

        public DetailOrderListener(MyOrderBean bean) {
            this.bean = bean;
        }

        @Override
        public void onClick(View v) {
            ((AlreadyCompleteActivity) context).detailOrder(bean.getOrderId());
        }

    }
    /**
     * Passes the logistics id and express company id to the activity's checkWuliu.
     */
    private class CheckExcepsListener implements View.OnClickListener {
        private MyOrderBean bean;

        public CheckExcepsListener(MyOrderBean bean) {
            this.bean = bean;
        }

        @Override
        public void onClick(View v) {
            ((AlreadyCompleteActivity) context).checkWuliu(bean.getLogisticsId(),bean.getExpresscompanyid());
        }
    }
    /**
     * Any failure while removing, such as an index outside the list or a list never set, is caught
     * and printed, and the ListView is then not notified.
     */
    public void removeItem(int position) {
        try {
            list.remove(position);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
