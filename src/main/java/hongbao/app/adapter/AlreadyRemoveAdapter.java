/*
 * Feeds a ListView of cancelled orders: each row shows the store logo and name, one nested product
 * row per order detail, the item count with the amount paid, a fixed "已取消" status and a single
 * "删除订单" button. Data arrives through setList or addList, and getView binds each recycled row
 * through a ViewHolder. Row clicks and button clicks go back to the hosting AlreadyRemoveActivity
 * as detailOrder(orderId) and cancelOrder(orderId, position). removeItem lets the caller drop a
 * row by that same position afterwards.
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
import hongbao.app.activity.mineActivity.myorder.AlreadyRemoveActivity;
import hongbao.app.bean.MyOrderBean;
import hongbao.app.mode.NetworkConstants;
import hongbao.app.util.ImageLoaderUtils;
import hongbao.app.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class AlreadyRemoveAdapter extends android.widget.BaseAdapter {
    /**
     * Must be an AlreadyRemoveActivity, because both click listeners cast it to that type; it is
     * also used to inflate rows and resolve colors.
     */
    private Context context;
    /**
     * Stays null until setList or addList is called; getCount reports 0 in that state.
     */
    private List<MyOrderBean> list;

    public AlreadyRemoveAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<MyOrderBean> list) {
        // Keeps the passed list itself rather than a copy, so later addList or removeItem calls
        // also change the caller's list.
        this.list = list;
        notifyDataSetChanged();
    }

    public void addList(List<MyOrderBean> list) {
        // Creates the backing list on first use, so paging can start with addList without an
        // earlier setList.
        if (this.list == null) this.list = new ArrayList<>();
        // A null or empty page leaves the data unchanged and skips the redraw.
        if (list != null && !list.isEmpty()) {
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
            // Draws the logo as a rounded rectangle instead of a circle; this is set once at
            // inflation because the holder is reused.
            vh.store_icon.setIsCircle(false);
            vh.store_icon.setRoundRect(5);
            vh.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        MyOrderBean bean = getItem(position);
        if (bean.getDetailList().size() != 0) {
            // The product container comes from a recycled row, so its old child rows are cleared
            // before the current order's details are added.
            vh.product.removeAllViews();
            for (int i = 0; i < bean.getDetailList().size(); i++) {
                View view = LayoutInflater.from(context).inflate(R.layout.my_order_product_item, null);
                LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll_product);
                CircleImageView imageView = (CircleImageView) view.findViewById(R.id.img_icon);
                imageView.setIsCircle(false);
                imageView.setRoundRect(5);
                TextView tv_context = (TextView) view.findViewById(R.id.tv_content);
                TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
                TextView tv_count = (TextView) view.findViewById(R.id.tv_count);
                ImageView bottom_line = (ImageView) view.findViewById(R.id.bottom_line);
                // Only the divider under the final product is hidden; with three details, rows 0
                // and 1 keep their line and row 2 loses it.
                if (i == bean.getDetailList().size() - 1)
                    bottom_line.setVisibility(View.GONE);
                else bottom_line.setVisibility(View.VISIBLE);
                MyOrderBean.DetailBean detail = (MyOrderBean.DetailBean) bean.getDetailList().get(i);
                // Image paths from the bean are relative and get the API base URL prefixed; the
                // default product icon shows until loading finishes.
                ImageLoader.getInstance().displayImage(NetworkConstants.API_URL1 + detail.getImg(), imageView,
                        ImageLoaderUtils.createOptions(R.drawable.product_def_icon));
                tv_context.setText(detail.getTitle());
                tv_price.setText("￥" + detail.getPrice());
                tv_count.setText("x" + detail.getQuantity());
                vh.product.addView(view);
            }
        }
        // Counts detail entries, not summed quantities; two details give "共2件商品   实付款:".
        vh.count.setText("共" + bean.getDetailList().size() + "件商品" + "   实付款:");
        vh.price.setText("¥" + bean.getOrder_sumPrice());
        ImageLoader.getInstance().displayImage(NetworkConstants.API_URL1 + bean.getStorePic(), vh.store_icon,
                ImageLoaderUtils.createOptions(R.drawable.product_def_icon));
        vh.tv_title.setText(bean.getStoreName());
        setStatusView(vh.status, vh.left, vh.center, vh.right, bean, position);
        // A fresh listener is set on every bind, so a recycled row opens the order it now shows.
        vh.ll_parent.setOnClickListener(new DetailOrderListener(bean));
        return convertView;
    }

    /**
     * Every order in this list is cancelled, so the status text and buttons are fixed and not
     * chosen per bean. The position goes to the listener so the activity can refer to this row
     * when the order is deleted.
     */
    private void setStatusView(TextView status, TextView left, TextView center, TextView right, MyOrderBean bean, int position) {
        status.setText("已取消");
        left.setVisibility(View.GONE);
        center.setVisibility(View.GONE);
        right.setText("删除订单");
        right.setOnClickListener(new CancelOrderListener(bean, position));
        right.setVisibility(View.VISIBLE);
        right.setBackgroundResource(R.drawable.rect_gray_green);
        right.setTextColor(context.getResources().getColor(R.color.main_red_color));
        right.setEnabled(true);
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

    private class DetailOrderListener implements View.OnClickListener {
        private MyOrderBean bean;

        public DetailOrderListener(MyOrderBean bean) {
            this.bean = bean;
        }

        @Override
        public void onClick(View v) {
            ((AlreadyRemoveActivity) context).detailOrder(bean.getOrderId());
        }
    }

    private class CancelOrderListener implements View.OnClickListener {
        private MyOrderBean bean;
        private int position;

        public CancelOrderListener(MyOrderBean bean, int position) {
            this.bean = bean;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            ((AlreadyRemoveActivity) context).cancelOrder(bean.getOrderId(), position);
        }
    }

    /**
     * Holds the row's child views, looked up once per inflated row, so rebinding skips repeated
     * findViewById calls.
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
     * Removes the row at position and redraws. Any exception, such as an index out of range or a
     * list never set, is caught and printed, and the list is left as it was.
     */
    public void removeItem(int position){
        try {
            list.remove(position);
            notifyDataSetChanged();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
