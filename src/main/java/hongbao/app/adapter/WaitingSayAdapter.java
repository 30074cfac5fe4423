/*
 * Binds evaluation entries to rows on the awaiting-review screen, using the same row layout as the
 * order adapters. Each entry stands for one product, so every row gets exactly one product sub-row
 * filled from the same bean as the header. Tapping the product starts RoarDetailsActivity with the
 * product id. The right button starts EvaluateActivity with the product and order data as extras.
 * Rows are filled through setList or addList and removed with removeItem, and recycled views are
 * found again through the ViewHolder tag.
 */
package hongbao.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import hongbao.app.R;
import hongbao.app.activity.houActivity.RoarDetailsActivity;
import hongbao.app.activity.loginActivity.LoginActivity;
import hongbao.app.activity.mineActivity.EvaluateActivity;
import hongbao.app.activity.mineActivity.myorder.WaitingSayActivity;
import hongbao.app.bean.EvaluateListBean;
import hongbao.app.mode.NetworkConstants;
import hongbao.app.util.ImageLoaderUtils;
import hongbao.app.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 待评价适配器
 */
public class WaitingSayAdapter extends android.widget.BaseAdapter {
    /**
     * Entries behind the rows. This is null until setList or addList runs, and getCount reports
     * zero rows in that case.
     */
    private List<EvaluateListBean> list;
    /**
     * Used to inflate rows, read colours and start activities.
     */
    private Context context;

    public WaitingSayAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the caller's list reference and redraws. Passing null shows no rows.
     */
    public void setList(List<EvaluateListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Appends a page, creating the list on first use. A null or empty page returns early without a
     * redraw.
     */
    public void addList(List<EvaluateListBean> list) {
        if (this.list == null) {
            this.list = new ArrayList<EvaluateListBean>();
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
    public EvaluateListBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an id stops matching the same entry once removeItem shifts
        // the rows.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final  ViewHolder vh;
        // Inflates and looks up children only for a new row. A recycled row reuses the holder from
        // its tag.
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
        final EvaluateListBean bean = getItem(position);

        // Clears the product area, because every bind adds a fresh sub-row and a recycled row
        // would otherwise stack them.
        vh.product.removeAllViews();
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
        // This is the same entry as bean. Both header and sub-row read from it, and the click
        // listener below captures it.
        final EvaluateListBean detail = list.get(position);
        ImageLoader.getInstance().displayImage(NetworkConstants.API_URL1 + detail.getImg(), imageView, ImageLoaderUtils.createOptions(R.drawable.product_def_icon));
        tv_context.setText(detail.getTitle());
        // The sub-row price shows realPay, the same figure used for the row total below.
        tv_price.setText("￥" + detail.getRealPay());
        tv_count.setText("x"+ detail.getQuantity());

        ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The product screen receives the product id under the extra key "id".
                context.startActivity(new Intent(context, RoarDetailsActivity.class).putExtra("id",detail.getProductId()));

            }
        });

            vh.product.addView(view);
        // setStatusView runs later in getView and installs its own listener on the same right
        // view. A tap on right therefore starts EvaluateActivity.
        vh.right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                context.startActivity(new Intent(context, LoginActivity.class));

            }
        });
        // Uses the entry's quantity rather than a line count. For example, quantity 3 shows 共3件商品.
        vh.count.setText("共" + bean.getQuantity() + "件商品   实付款:");

        vh.price.setText("¥" + bean.getRealPay());
        // The header shows the entry's merchant picture and nickname in place of store fields.
        ImageLoader.getInstance().displayImage(NetworkConstants.API_URL1 + bean.getMpic(), vh.store_icon, ImageLoaderUtils.createOptions(R.drawable.product_def_icon));
        vh.tv_title.setText(bean.getMnickname());
        setStatusView(vh.status, vh.left, vh.center, vh.right,bean,position);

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
     * Puts the row in the awaiting-review state: left and center are hidden and right becomes the
     * evaluate button. bean is final so that the anonymous listener can capture it.
     */
    private void setStatusView(TextView status, TextView left, TextView center,
                               TextView right, final EvaluateListBean bean, int position) {
        status.setText("待评价");
        left.setVisibility(View.GONE);
        center.setVisibility(View.GONE);
        right.setText("评价");
        right.setBackgroundResource(R.drawable.rect_gray_green);
        right.setTextColor(context.getResources().getColor(
                R.color.main_red_color));
       // Enabled on every bind, so a recycled row's button keeps responding to taps.
       right.setEnabled(true);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // EvaluateActivity must read the same keys used here: title, price, productId,
                // orderId and pic.
                Intent intents = new Intent(context, EvaluateActivity.class);
                intents.putExtra("title",bean.getTitle());
                intents.putExtra("price",bean.getRealPay());
                intents.putExtra("productId",bean.getProductId());
                intents.putExtra("orderId",bean.getOrderId());
                intents.putExtra("pic",bean.getImg());
                context.startActivity(intents);
            }
        });
    }
    /**
     * Removes the entry at position and redraws. A null list or an out-of-range index throws
     * inside the try, and the error is only printed.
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
        private EvaluateListBean bean;
        private int position;
        public CancelOrderListener(EvaluateListBean bean,int position) {
            this.bean = bean;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            ((WaitingSayActivity) context).cancelOrder(bean.getOrderId(),position);
        }
    }

    /**
     * 支付订单
     *
     */
    private class PayOrderListener implements View.OnClickListener {
        private EvaluateListBean bean;
        public PayOrderListener(EvaluateListBean bean) {
            this.bean = bean;
        }

        @Override
        public void onClick(View v) {
            ((WaitingSayActivity) context).payOrder(bean.getTitle(), bean.getRealPay(),bean.getProductId(),bean.getOrderId(),bean.getPic());
        }
    }

    /**
     * 订单详情
     *
     */
    private class DetailOrderListener implements View.OnClickListener {
        private EvaluateListBean bean;
        public DetailOrderListener(EvaluateListBean bean) {
            this.bean = bean;
        }

        @Override
        public void onClick(View v) {
            ((WaitingSayActivity) context).detailOrder(bean.getOrderId());
        }
    }
}
