/*
 * Binds a list of unpaid orders to rows on the pending-payment screen. Each row shows a store
 * header, one inflated sub-row per order detail, the line count and total, and cancel and pay
 * buttons. Cancel, pay and product taps are forwarded to the hosting WaitingPayActivity, so the
 * adapter must be built with that activity as its context. Callers fill rows with setList or
 * addList and drop one with removeItem, and each change notifies the ListView to redraw. Rows are
 * recycled through a ViewHolder kept in the view tag.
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
import hongbao.app.activity.mineActivity.myorder.WaitingPayActivity;
import hongbao.app.bean.MyOrderBean;
import hongbao.app.mode.NetworkConstants;
import hongbao.app.util.ImageLoaderUtils;
import hongbao.app.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 待付款适配器
 */
public class WaitingPayAdapter extends android.widget.BaseAdapter {
    /**
     * Orders behind the rows. This is null until setList or addList runs, and getCount reports
     * zero rows in that case.
     */
    private List<MyOrderBean> list;
    /**
     * Used to inflate layouts and read resources. The click listeners also cast it to
     * WaitingPayActivity.
     */
    private Context context;
 
    public WaitingPayAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the caller's list reference as is. Passing null empties the view, because getCount
     * treats null as zero.
     */
    public void setList(List<MyOrderBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Appends a page of orders, creating the list first so that addAll has a target. A null or
     * empty page returns before notifying: for example, loading an empty last page leaves the rows
     * as they were.
     */
    public void addList(List<MyOrderBean> list) {
        if (this.list == null) {
            this.list = new ArrayList<MyOrderBean>();
        }
        if (list == null || list.isEmpty()) {
            return;
        }
        this.list.addAll(list);
        notifyDataSetChanged();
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
        // The id is the position itself, so an id no longer matches the same order after
        // removeItem shifts the rows.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder vh;
        // Only a newly created row inflates the layout and looks up its children. A recycled row
        // gets them back from the holder stored in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.about_oreder_item, null);
            vh = new ViewHolder();
            vh.status = (TextView) convertView
                    .findViewById(R.id.tv_status);
            vh.count = (TextView) convertView.findViewById(R.id.tv_pcs);
            vh.price = (TextView) convertView.findViewById(R.id.tv_price);
            vh.left = (TextView) convertView.findViewById(R.id.tv_left);
            vh.center = (TextView) convertView.findViewById(R.id.tv_center);
            vh.right = (TextView) convertView.findViewById(R.id.tv_right);
            vh.product = (LinearLayout) convertView.findViewById(R.id.ll_product);
            vh.ll_parent = (LinearLayout) convertView.findViewById(R.id.ll_parent);
            vh.store_icon = (CircleImageView) convertView.findViewById(R.id.store_icon);
            // Makes the store icon a rounded rectangle rather than a circle. The sub-row icons
            // below are set the same way.
            vh.store_icon.setIsCircle(false);
            vh.store_icon.setRoundRect(5.0F);
            vh.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        final MyOrderBean bean = getItem(position);
        if (bean.getDetailList().size() != 0) {
            // Clears the sub-rows before adding new ones, so a recycled row does not also show the
            // previous order's products.
            vh.product.removeAllViews();
            for (int i = 0; i < bean.getDetailList().size(); i++) {
                View view = LayoutInflater.from(context).inflate(
                        R.layout.my_order_product_item, null);
                LinearLayout ll_item = (LinearLayout) view.findViewById(R.id.ll_product);
                CircleImageView imageView = (CircleImageView) view.findViewById(R.id.img_icon);
                imageView.setIsCircle(false);
                imageView.setRoundRect(5.0F);
                TextView tv_context = (TextView) view.findViewById(R.id.tv_content);
                TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
                TextView tv_count = (TextView) view.findViewById(R.id.tv_count);
                ImageView bottom_line = (ImageView) view.findViewById(R.id.bottom_line);
                // Hides the divider under the last product only. With 3 details, i=0 and i=1 show
                // the line and i=2 hides it.
                if(i== bean.getDetailList().size()-1){
                    bottom_line.setVisibility(View.GONE);
                }else {
                    bottom_line.setVisibility(View.VISIBLE);
                }
                MyOrderBean.DetailBean detail = (MyOrderBean.DetailBean)bean.getDetailList().get(i);

                // The image URL is API_URL1 followed by the detail's relative image path, loaded
                // with options built from the default product drawable.
                ImageLoader.getInstance().displayImage(NetworkConstants.API_URL1 + detail.getImg(), imageView, ImageLoaderUtils.createOptions(R.drawable.product_def_icon));
                tv_context.setText(detail.getTitle());
                tv_price.setText("￥" + detail.getPrice());
                tv_count.setText("x" + detail.getQuantity());
                // The listener holds the whole order, so tapping any product sub-row opens that
                // order's details rather than the single product.
                ll_item.setOnClickListener(new DetailOrderListener(bean));
                vh.product.addView(view);
            }
        }
        // Counts detail lines, not summed quantities. Two lines with quantity 3 each still show 2.
        vh.count.setText("共" + bean.getDetailList().size() + "件商品   实付款:");

        vh.price.setText("¥" + bean.getOrder_sumPrice());
        ImageLoader.getInstance().displayImage(NetworkConstants.API_URL1 + bean.getStorePic(), vh.store_icon, ImageLoaderUtils.createOptions(R.drawable.product_def_icon));
        vh.tv_title.setText(bean.getStoreName());
        // Called on every bind, because a recycled row's buttons and listeners must be set again
        // for this order.
        setStatusView(vh.status, vh.left, vh.center, vh.right,bean,position);

        return convertView;
    }



    /**
     * Puts the row in the unpaid state: left is hidden, center becomes cancel and right becomes
     * pay. Text, colours, listeners and visibility are all reset on each call.
     */
    private void setStatusView(TextView status, TextView left, TextView center,
                               TextView right, MyOrderBean bean,int position) {
            status.setText("待付款");
            left.setVisibility(View.GONE);
            center.setText("取消订单");
            center.setBackgroundResource(R.drawable.rect_dgray_gray);
            center.setTextColor(context.getResources().getColor(
                    R.color.title_text_color));
            // Passes the position captured at bind time, so the activity receives the row index
            // together with the order id.
            center.setOnClickListener(new CancelOrderListener(bean,position));
            center.setVisibility(View.VISIBLE);
            center.setEnabled(true);
            right.setText("支付");
            right.setBackgroundResource(R.drawable.rect_gray_green);
            right.setTextColor(context.getResources().getColor(
                    R.color.main_red_color));
            right.setOnClickListener(new PayOrderListener(bean));
    }

    /**
     * Child views of one row, looked up once and kept in the row's tag.
     */
    private class ViewHolder {
        TextView status;
        TextView count;
        TextView price;
        TextView left;
        TextView center;
        TextView right;
        TextView tv_title;
        LinearLayout product;
        LinearLayout ll_parent;
        CircleImageView store_icon;
    }

    /**
     * Removes the row at position and redraws. A null list or an out-of-range index throws inside
     * the try, and the error is printed instead of propagating.
     */
    public void removeItem(int position) {
        try {
            list.remove(position);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消订单
     * 
     */
    private class CancelOrderListener implements View.OnClickListener {
        private MyOrderBean bean;
        private int position;
        public CancelOrderListener(MyOrderBean bean,int position) {
            this.bean = bean;
            this.position = position;
        }

        /**
         * Hands the order id and the bound row position to the activity's cancelOrder.
         */
        @Override
        public void onClick(View v) {
            ((WaitingPayActivity) context).cancelOrder(bean.getOrderId(),position);
        }
    }

    /**
     * 支付订单
     * 
     */
    private class PayOrderListener implements View.OnClickListener {
        private MyOrderBean bean;
        public PayOrderListener(MyOrderBean bean) {
            this.bean = bean;
        }

        /**
         * Hands the order total, order id and the order's URL to the activity's payOrder.
         */
        @Override
        public void onClick(View v) {
            ((WaitingPayActivity) context).payOrder(bean.getOrder_sumPrice(), bean.getOrderId(),bean.getUrl());
        }
    }

    /**
     * 订单详情
     * 
     */
    private class DetailOrderListener implements View.OnClickListener {
        private MyOrderBean bean;
        public DetailOrderListener(MyOrderBean bean) {
            this.bean = bean;
        }

        /**
         * Opens the order's details by handing its id to the activity.
         */
        @Override
        public void onClick(View v) {
            ((WaitingPayActivity) context).detailOrder(bean.getOrderId());
        }
    }
}
