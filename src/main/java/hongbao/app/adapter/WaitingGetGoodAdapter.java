/*
 * Lists orders that are waiting to be received, one card per order. Each card shows the store's
 * icon and name, a row for each product line, the line count and the total paid, and two action
 * buttons. getView builds the product rows fresh on every bind, and setStatusView sets the buttons
 * for this state: view logistics and confirm receipt. Clicks go to small listener classes that
 * hold the order bean and call back into the hosting activity, so the adapter's Context must be a
 * WaitingGetGoodActivity.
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
import hongbao.app.activity.mineActivity.myorder.WaitingGetGoodActivity;
import hongbao.app.bean.MyOrderBean;
import hongbao.app.mode.NetworkConstants;
import hongbao.app.util.ImageLoaderUtils;
import hongbao.app.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class WaitingGetGoodAdapter extends android.widget.BaseAdapter {
    private List<MyOrderBean> list;
    private Context context;

    public WaitingGetGoodAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter works before setList is first called.
        return list == null ? 0 : list.size();
    }

    /**
     * Keeps the caller's list itself; passing null empties the view through getCount.
     */
    public void setList(List<MyOrderBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Creates the list on first use so that appending works without an earlier setList. Null or
     * empty input returns early, with no redraw.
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
        final MyOrderBean bean = getItem(position);
        // A recycled card still holds the previous order's product rows, so they are cleared
        // before new ones are inflated; without this, rows would pile up while scrolling.
        vh.product.removeAllViews();
        // Each product line in the order gets its own inflated row with image, title, price and
        // quantity.
        for (int i = 0; i < bean.getDetailList().size(); i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.my_order_product_item, null);
            CircleImageView imageView = (CircleImageView) view.findViewById(R.id.img_icon);
            imageView.setIsCircle(false);
            imageView.setRoundRect(5);
            TextView tv_context = (TextView) view.findViewById(R.id.tv_content);
            TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
            TextView tv_count = (TextView) view.findViewById(R.id.tv_count);
            ImageView bottom_line = (ImageView) view.findViewById(R.id.bottom_line);
            // Only the last product row hides its divider, so a card with three products shows two
            // lines between them.
            if (i == bean.getDetailList().size() - 1) {
                bottom_line.setVisibility(View.GONE);
            } else {
                bottom_line.setVisibility(View.VISIBLE);
            }
            // Each element of the detail list is cast to MyOrderBean.DetailBean, so the list must
            // hold only that type.
            final MyOrderBean.DetailBean detail = (MyOrderBean.DetailBean) bean.getDetailList().get(i);
            // Product and store images load from the API base URL plus the stored path, with
            // product_def_icon as the default drawable.
            ImageLoader.getInstance().displayImage(NetworkConstants.API_URL1 + detail.getImg(), imageView, ImageLoaderUtils.createOptions(R.drawable.product_def_icon));
            tv_context.setText(detail.getTitle());
            tv_price.setText("￥" + detail.getPrice());
            tv_count.setText("x" + detail.getQuantity());
            vh.product.addView(view);
        }
        // The count comes from the number of product lines, not from the sum of quantities: two
        // lines of x2 and x3 read as 2 items.
        vh.count.setText("共" + bean.getDetailList().size() + "件商品   实付款:");
        vh.price.setText("¥" + bean.getOrder_sumPrice());
        ImageLoader.getInstance().displayImage(NetworkConstants.API_URL1 + bean.getStorePic(), vh.store_icon, ImageLoaderUtils.createOptions(R.drawable.product_def_icon));
        vh.tv_title.setText(bean.getStoreName());
        // The buttons are reset on every bind because a recycled card may still carry another
        // order's listeners and look.
        setStatusView(vh.status, vh.left, vh.center, vh.right, bean, position);
        vh.ll_parent.setOnClickListener(new DetailOrderListener(bean));
        return convertView;
    }

    /**
     * Gives every order the same state. The status shows the waiting-for-receipt label and the
     * left button is hidden. The center button opens the logistics view, and the right button is
     * enabled, shown in the main red colour, and confirms receipt.
     */
    private void setStatusView(TextView status, TextView left, TextView center, TextView right, MyOrderBean bean,
                               int position) {
        status.setText("待收货");
        left.setVisibility(View.GONE);
        center.setText("查看物流");
        center.setBackgroundResource(R.drawable.rect_dgray_gray);
        center.setTextColor(context.getResources().getColor(R.color.title_text_color));
        // Each listener carries the bean from this bind, so a click always acts on the order the
        // card is showing now.
        center.setOnClickListener(new ExpressDetailListener(bean));
        center.setVisibility(View.VISIBLE);
        right.setText("确认收货");
        right.setBackgroundResource(R.drawable.rect_gray_green);
        right.setTextColor(context.getResources().getColor(R.color.main_red_color));
        right.setEnabled(true);
        right.setOnClickListener(new confirmOrderListener(bean));

    }

    private class ViewHolder {
        TextView status;
        TextView price;
        TextView count;
        TextView right;
        TextView left;
        TextView center;
        TextView tv_title;
        LinearLayout product;
        CircleImageView store_icon;
        LinearLayout ll_parent;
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
            ((WaitingGetGoodActivity) context).applyReturn(bean.getOrderId(), "6");
        }
    }

    /**
     * Confirms receipt by passing the order id to the activity's comfirGoodOrder.
     */
    private class confirmOrderListener implements View.OnClickListener {
        private MyOrderBean bean;

        public confirmOrderListener(MyOrderBean bean) {
            this.bean = bean;
        }

        @Override
        public void onClick(View v) {
            ((WaitingGetGoodActivity) context).comfirGoodOrder(bean.getOrderId());
        }
    }

    private class GetGoodOrderListener implements View.OnClickListener {
        private MyOrderBean bean;

        public GetGoodOrderListener(MyOrderBean bean) {
            this.bean = bean;
        }

        @Override
        public void onClick(View v) {
            ((WaitingGetGoodActivity) context).getGoodOrder(bean.getOrderId());
        }
    }

    /**
     * Opens logistics by passing the bean's logistics id and express company id to the activity's
     * checkWuliu.
     */
    private class ExpressDetailListener implements View.OnClickListener {
        private MyOrderBean bean;

        public ExpressDetailListener(MyOrderBean bean) {
            this.bean = bean;
        }

        @Override
        public void onClick(View v) {
            ((WaitingGetGoodActivity) context).checkWuliu(bean.getLogisticsId(), bean.getExpresscompanyid());
        }
    }

    /**
     * Attached to the whole card; a click opens the order's details by passing its id to
     * detailOrder.
     */
    private class DetailOrderListener implements View.OnClickListener {
        private MyOrderBean bean;

        public DetailOrderListener(MyOrderBean bean) {
            this.bean = bean;
        }

        @Override
        public void onClick(View v) {
            ((WaitingGetGoodActivity) context).detailOrder(bean.getOrderId());
        }
    }
}
