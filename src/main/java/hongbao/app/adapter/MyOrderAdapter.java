/*
 * Binds a list of order beans to rows of an order list. Each row shows the store, one inflated
 * sub-row per ordered product, a total line, and up to three action buttons chosen by the order's
 * status code. getView fills a cached ViewHolder, then setStatusView sets the status label and
 * wires the buttons to small listener classes. Every listener casts the adapter's Context to
 * MyOrderActivity and forwards the order id and related fields to it, so the adapter must be
 * constructed with that activity. removeItem drops a row by position, the same index the cancel
 * and delete listeners hand to the activity.
 */
package hongbao.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hongbao.app.R;
import hongbao.app.activity.mineActivity.myorder.MyOrderActivity;
import hongbao.app.bean.MyOrderBean;
import hongbao.app.mode.NetworkConstants;
import hongbao.app.util.ImageLoaderUtils;
import hongbao.app.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MyOrderAdapter extends android.widget.BaseAdapter {
    /**
     * Null until setList or addList is called; getCount treats null as zero rows, while getItem
     * needs it set.
     */
    private List<MyOrderBean> list;
    private Context context;

    public MyOrderAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Keeps the caller's list reference rather than a copy and redraws; passing null empties the
     * view.
     */
    public void setList(List<MyOrderBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Appends a page of orders and creates the backing list on first use; null or empty input
     * changes nothing and skips the redraw.
     */
    public void addList(List<MyOrderBean> list) {
        if (this.list == null) {
            this.list = new ArrayList<MyOrderBean>();
        }
        if (list != null && !list.isEmpty()) {
            this.list.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public MyOrderBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        // Child views are inflated and looked up only for a new row; recycled rows reuse the
        // holder stored in the view's tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.about_oreder_item, null);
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
            // Rounded-square corners with radius 5 are set once here, because the holder keeps the
            // configured view for reuse.
            vh.store_icon.setIsCircle(false);
            vh.store_icon.setRoundRect(5);
            vh.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        MyOrderBean bean = getItem(position);
        if (bean.getDetailList().size() != 0) {
            // Clears product rows left in the recycled view before adding one sub-row per detail
            // of this order.
            vh.product.removeAllViews();
            for (int i = 0; i < bean.getDetailList().size(); i++) {
                View view = LayoutInflater.from(context).inflate(R.layout.my_order_product_item, null);
                CircleImageView imageView = (CircleImageView) view.findViewById(R.id.img_icon);
                imageView.setIsCircle(false);
                imageView.setRoundRect(5);
                TextView tv_context = (TextView) view.findViewById(R.id.tv_content);
                TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
                TextView tv_count = (TextView) view.findViewById(R.id.tv_count);
                ImageView bottom_line = (ImageView) view.findViewById(R.id.bottom_line);
                // The divider under a product row is hidden only for the last one; with 3 details,
                // rows 0 and 1 show it and row 2 does not.
                if (i == bean.getDetailList().size() - 1) {
                    bottom_line.setVisibility(View.GONE);
                } else {
                    bottom_line.setVisibility(View.VISIBLE);
                }
                MyOrderBean.DetailBean detail = bean.getDetailList().get(i);
                // Detail image paths are appended to API_URL1, and the default product icon is
                // passed to the image options.
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(NetworkConstants.API_URL1
                        + detail.getImg(), imageView, ImageLoaderUtils.createOptions(R.drawable.product_def_icon));
                tv_context.setText(detail.getTitle());
                tv_price.setText("￥" + detail.getPrice());
                tv_count.setText("x" + detail.getQuantity());
                vh.product.addView(view);
            }
        }
        // The summary counts detail entries, not quantities: 3 details each with quantity 2 still
        // read 共3件商品.
        vh.count.setText("共" + bean.getDetailList().size() + "件商品" + "   " + "实付款:");
        vh.price.setText("¥"+bean.getOrder_sumPrice());
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(NetworkConstants.API_URL1
                + bean.getStorePic(), vh.store_icon, ImageLoaderUtils.createOptions(R.drawable.product_def_icon));
        vh.tv_title.setText(bean.getStoreName());
        setStatusView(vh.status, vh.left, vh.center, vh.right, bean, position);
        // Tapping anywhere in the row calls detailOrder with the order id, independent of the
        // status buttons.
        vh.ll_parent.setOnClickListener(new DetailOrderListener(bean));
        return convertView;
    }

    private class ViewHolder {
        TextView status;
        TextView count;
        TextView price;
        TextView left;
        TextView center;
        TextView right;
        LinearLayout product;
        LinearLayout ll_parent;
        CircleImageView store_icon;
        TextView tv_title;
    }

    private void setPriceText(TextView price, String priceStr) {
        String s = "¥" + priceStr;
    }

    /**
     * Maps the status code to a label and a button set: 1 gives cancel and pay, 2 a single detail
     * button, 3 logistics and confirm receipt, 4 logistics and delete, and 5 delete only. The left
     * button is hidden in every branch.
     */
    private void setStatusView(TextView status, TextView left, TextView center,
                               TextView right, MyOrderBean bean, int position) {
        // The code is compared as a string, so getStatus must not return null. Each branch sets
        // visibility, text, colors and listeners itself, because the TextViews come from recycled
        // rows that may still carry another status's setup.
        if (bean.getStatus().equals("1")) {
            status.setText("待付款");
            left.setVisibility(View.GONE);
            center.setText("取消订单");
            center.setBackgroundResource(R.drawable.rect_dgray_gray);
            center.setTextColor(context.getResources().getColor(R.color.title_text_color));
            center.setOnClickListener(new CancelOrderListener(bean, position));
            center.setVisibility(View.VISIBLE);
            center.setEnabled(true);
            right.setText("支付");
            right.setBackgroundResource(R.drawable.rect_gray_green);
            right.setTextColor(context.getResources().getColor(R.color.main_red_color));
            right.setOnClickListener(new PayOrderListener(bean));
        } else if (bean.getStatus().equals("2")) {
            status.setText("待发货");
            left.setVisibility(View.GONE);
            center.setVisibility(View.GONE);
            right.setText("查看详情");
            right.setBackgroundResource(R.drawable.rect_gray_green);
            right.setTextColor(context.getResources().getColor(R.color.main_red_color));
            right.setEnabled(true);
            right.setOnClickListener(new DetailOrderListener(bean));
        } else if (bean.getStatus().equals("3")) {
            status.setText("待收货");
            left.setVisibility(View.GONE);
            center.setText("查看物流");
            center.setBackgroundResource(R.drawable.rect_dgray_gray);
            center.setTextColor(context.getResources().getColor(R.color.title_text_color));
            center.setOnClickListener(new CheckExcepsListener(bean));
            center.setVisibility(View.VISIBLE);
            right.setText("确认收货");
            right.setBackgroundResource(R.drawable.rect_gray_green);
            right.setTextColor(context.getResources().getColor(R.color.main_red_color));
            right.setEnabled(true);
            right.setOnClickListener(new GetGoodOrderListener(bean));
        } else if (bean.getStatus().equals("4")) {
            status.setText("已完成");
            left.setVisibility(View.GONE);
            center.setText("查看物流");
            center.setBackgroundResource(R.drawable.rect_dgray_gray);
            center.setTextColor(context.getResources().getColor(R.color.title_text_color));
            center.setOnClickListener(new CheckExcepsListener(bean));
            center.setVisibility(View.VISIBLE);
            right.setText("删除订单");
            right.setBackgroundResource(R.drawable.rect_gray_green);
            right.setTextColor(context.getResources().getColor(R.color.main_red_color));
            right.setOnClickListener(new DeleteOrderListener(bean, position));
            right.setEnabled(true);
        } else if (bean.getStatus().equals("5")) {
            status.setText("已取消");
            left.setVisibility(View.GONE);
            center.setVisibility(View.GONE);
            right.setText("删除订单");
            right.setOnClickListener(new DeleteOrderListener(bean, position));
            right.setBackgroundResource(R.drawable.rect_gray_green);
            right.setTextColor(context.getResources().getColor(R.color.main_red_color));
            right.setEnabled(true);
        }
    }

    /**
     * Sends the order's logistics id and express company id to checkWuliu; it is attached to the
     * center button for codes 3 and 4.
     */
    private class CheckExcepsListener implements View.OnClickListener {
        private MyOrderBean bean;

        public CheckExcepsListener(MyOrderBean bean) {
            this.bean = bean;
        }

        @Override
        public void onClick(View v) {
            ((MyOrderActivity) context).checkWuliu(bean.getLogisticsId(), bean.getExpresscompanyid());
        }
    }

    /**
     * Passes the total price, order id and the bean's URL to payOrder; it is attached to the right
     * button for code 1.
     */
    private class PayOrderListener implements View.OnClickListener {
        private MyOrderBean bean;

        public PayOrderListener(MyOrderBean bean) {
            this.bean = bean;
        }

        @Override
        public void onClick(View v) {
            ((MyOrderActivity) context).payOrder(bean.getOrder_sumPrice(), bean.getOrderId(), bean.getUrl());
        }
    }

    /**
     * The "4" sent here is the same code this adapter labels as completed. The listener is used
     * for the awaiting-receipt state.
     */
    private class GetGoodOrderListener implements View.OnClickListener {
        private MyOrderBean bean;

        public GetGoodOrderListener(MyOrderBean bean) {
            this.bean = bean;
        }

        @Override
        public void onClick(View v) {
            ((MyOrderActivity) context).getGoodOrder(bean.getOrderId(), "4");
        }
    }

    private class ApplyForReturnListener implements View.OnClickListener {
        private MyOrderBean bean;
        private int position;

        public ApplyForReturnListener(MyOrderBean bean, int position) {
            this.bean = bean;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            ((MyOrderActivity) context).applyReturn(bean.getOrderId(), "6");
        }
    }

    /**
     * Requests status "5", the code setStatusView labels as cancelled, and hands over the row
     * position as well.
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
            ((MyOrderActivity) context).cancelOrder(bean.getOrderId(), "5", position);
        }
    }

    /**
     * Uses the two-argument cancelOrder, with no status code, for the delete buttons of codes 4
     * and 5; the row position goes with it.
     */
    private class DeleteOrderListener implements View.OnClickListener {
        private MyOrderBean bean;
        private int position;

        public DeleteOrderListener(MyOrderBean bean, int position) {
            this.bean = bean;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            ((MyOrderActivity) context).cancelOrder(bean.getOrderId(), position);
        }
    }

    /**
     * Forwards only the order id to detailOrder; it serves both the whole-row click and the code 2
     * button.
     */
    private class DetailOrderListener implements View.OnClickListener {
        private MyOrderBean bean;

        public DetailOrderListener(MyOrderBean bean) {
            this.bean = bean;
        }

        @Override
        public void onClick(View v) {
            ((MyOrderActivity) context).detailOrder(bean.getOrderId());
        }
    }

    /**
     * Removes the row at position and redraws. An out-of-range index or a null list raises an
     * exception that is caught and printed, and the list stays unchanged.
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
