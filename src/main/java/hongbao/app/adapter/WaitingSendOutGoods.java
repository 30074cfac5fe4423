/*
 * Binds orders awaiting shipment to rows, using the same layout and per-detail sub-rows as the
 * pending-payment adapter. It shows no action buttons: the status text is set and the left, center
 * and right views are hidden. A tap on the row's parent layout opens the order's details through
 * WaitingSendOutGoodsActivity, so the adapter's context must be that activity. Rows are filled
 * with setList or addList and removed with removeItem, and recycled views come back through the
 * ViewHolder tag.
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
import hongbao.app.activity.mineActivity.myorder.WaitingSendOutGoodsActivity;
import hongbao.app.bean.MyOrderBean;
import hongbao.app.mode.NetworkConstants;
import hongbao.app.util.ImageLoaderUtils;
import hongbao.app.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 待发货
 */
public class WaitingSendOutGoods extends android.widget.BaseAdapter {
    /**
     * Orders behind the rows. This is null until setList or addList runs, and getCount reports
     * zero rows in that case.
     */
    private List<MyOrderBean> list;
    /**
     * Used for inflation and resources, and cast to WaitingSendOutGoodsActivity by the detail
     * listener.
     */
    private Context context;

    public WaitingSendOutGoods(Context context) {
        this.context = context;
    }

    /**
     * Stores the caller's list reference and redraws. Passing null shows no rows.
     */
    public void setList(List<MyOrderBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Appends a page, creating the list first. A null or empty page returns early without
     * notifying the ListView.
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
        // The id is the position, so an id no longer refers to the same order after a removal.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // Only a new row is inflated and has its children looked up. A recycled row reuses the
        // holder from its tag.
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
            vh.store_icon.setIsCircle(false);
            vh.store_icon.setRoundRect(5.0F);
            vh.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        final MyOrderBean bean = getItem(position);
        if (bean.getDetailList().size() != 0) {
            // Clears earlier sub-rows so a recycled row shows only this order's products.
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
                // The last product hides its divider. With 2 details, i=0 shows the line and i=1
                // hides it.
                if(i== bean.getDetailList().size()-1){
                    bottom_line.setVisibility(View.GONE);
                }else {
                    bottom_line.setVisibility(View.VISIBLE);
                }
                // Each element of the detail list is cast to DetailBean, so the list must hold
                // only that type.
                MyOrderBean.DetailBean detail = (MyOrderBean.DetailBean)bean.getDetailList().get(i);
                ImageLoader.getInstance().displayImage(NetworkConstants.API_URL1 + detail.getImg(), imageView, ImageLoaderUtils.createOptions(R.drawable.product_def_icon));
                tv_context.setText(detail.getTitle());
                tv_price.setText("￥" + detail.getPrice());
                tv_count.setText("x" + detail.getQuantity());
                // Product sub-rows get no click listener here. Taps are handled by the listener on
                // the parent layout set below.
                vh.product.addView(view);
            }
        }
        // Counts detail lines, not summed quantities. One line with quantity 4 shows 1.
        vh.count.setText("共" + bean.getDetailList().size() + "件商品   实付款:");

        vh.price.setText("¥" + bean.getOrder_sumPrice());
        ImageLoader.getInstance().displayImage(NetworkConstants.API_URL1 + bean.getStorePic(), vh.store_icon, ImageLoaderUtils.createOptions(R.drawable.product_def_icon));
        vh.tv_title.setText(bean.getStoreName());
        // Runs on every bind, so a recycled row's button visibility is reset to this state.
        setStatusView(vh.status, vh.left, vh.center, vh.right,bean,position);
        // A new listener is attached on each bind, so a recycled row opens the details of the
        // order it currently shows.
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
        TextView tv_title;
        LinearLayout product;
        LinearLayout ll_parent;
        CircleImageView store_icon;
    }

    /**
     * Sets the shipment-pending label and hides left, center and right, leaving this row with no
     * action buttons.
     */
    private void setStatusView(TextView status, TextView left, TextView center,
                               TextView right, MyOrderBean bean, int position) {
        status.setText("待发货");
        left.setVisibility(View.GONE);
        center.setVisibility(View.GONE);

        right.setVisibility(View.GONE);
    }

    /**
     * Removes the row at position and redraws. A null list or an out-of-range index throws inside
     * the try, and the error is printed.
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
         * Hands the order id to WaitingSendOutGoodsActivity to open its details.
         */
        @Override
        public void onClick(View v) {
            ((WaitingSendOutGoodsActivity) context).detailOrder(bean.getOrderId());
        }
    }
}
