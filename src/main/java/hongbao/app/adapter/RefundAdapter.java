/*
 * Displays refund records in a ListView, one order-style card per MyRefundBean with its product,
 * totals and state-dependent buttons. Data comes in through setList or addList and is removed with
 * removeItem, each followed by notifyDataSetChanged. getView fills the card and passes the status
 * text and three buttons to setStatusView. The button listeners call back into
 * OrderApplyReturnListActivity, so the constructor's context must be that activity or a click
 * throws ClassCastException.
 */
package hongbao.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;

import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.activity.mineActivity.myorder.OrderApplyReturnListActivity;
import hongbao.app.activity.mineActivity.myorder.WaitingGetGoodActivity;
import hongbao.app.bean.MyRefundBean;
import hongbao.app.mode.NetworkConstants;
import hongbao.app.ui.DialogCommen;
import hongbao.app.util.ImageLoaderUtils;
import hongbao.app.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 退款列表
 *
 */
public class RefundAdapter extends android.widget.BaseAdapter {
    private Context context;
    /**
     * Stays null until setList or addList is called; getCount treats null as zero rows.
     */
    private List<MyRefundBean> list = null;

    public RefundAdapter(Context context ) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Keeps the caller's list itself, so a later addList appends into that same list. Passing null
     * makes the view show no rows.
     */
    public void setList(List<MyRefundBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * A null list is replaced by an empty ArrayList before the input is checked. This means even a
     * null or empty batch leaves list non-null, though it skips the refresh.
     */
    public void addList(List<MyRefundBean> list) {
        if (this.list == null) {
            this.list = new ArrayList<MyRefundBean>();
        }
        if (list == null || list.isEmpty()) {
            return;
        }
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public MyRefundBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // A fresh card is inflated only when nothing is recycled, and its child views are cached
        // in the tag.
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
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        final MyRefundBean bean = getItem(position);
        // A recycled card still holds the previous record's product row, so it is cleared before
        // the new one is added. Without this step, product rows would pile up as the list scrolls.
        vh.product.removeAllViews();
        //订单下的商品
        View view = LayoutInflater.from(context).inflate(R.layout.my_order_product_item, null);
        CircleImageView imageView = (CircleImageView) view.findViewById(R.id.img_icon);
        imageView.setIsCircle(false);
        imageView.setRoundRect(5);
        TextView tv_context = (TextView) view.findViewById(R.id.tv_content);
        TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
        TextView tv_count = (TextView) view.findViewById(R.id.tv_count);
        ImageView bottomLine = (ImageView) view.findViewById(R.id.bottom_line);
        // The image path is always prefixed with NetworkConstants.API_URL1, and product_def_icon
        // is the placeholder.
        ImageLoader.getInstance().displayImage(NetworkConstants.API_URL1+bean.getImg(), imageView, ImageLoaderUtils.createOptions(R.drawable.product_def_icon));
        tv_context.setText(bean.getTitle());
        tv_price.setText("￥" + bean.getPrice());
        tv_count.setText("x" + bean.getNum());
        vh.product.addView(view);
        // For example, num 3 and realPay 59.9 give "共3件商品   实付款:" and "¥59.9".
        vh.count.setText("共" + bean.getNum() + "件商品   实付款:");
        vh.price.setText("¥" + bean.getRealPay());
        setStatusView(vh.status, vh.left, vh.center, vh.right, bean, position);
        // Tapping anywhere on the card asks the activity for this refund's detail, using its id
        // and order-detail id.
        vh.ll_parent.setOnClickListener(new DetailOrderListener(bean));
        return convertView;
    }

    /**
     * Sets the state label and buttons for one card from bean.getState(). "0" offers modify and
     * cancel buttons, while "1", "2" and "3" hide the left and center buttons and turn the right
     * one into a contact-support button. Because views are recycled, each branch resets the
     * visibility, text, colors and listeners of the buttons it uses. A state outside "0" to "3"
     * changes nothing, so the recycled appearance stays.
     */
    private void setStatusView(TextView status, TextView left, TextView center, TextView right, final MyRefundBean bean, int position) {
        if (bean.getState().equals("0")) {// 退款中
            status.setText("退款中");
            left.setVisibility(View.GONE);
            center.setText("修改退款");
            center.setBackgroundResource(R.drawable.rect_dgray_gray);
            center.setTextColor(context.getResources().getColor(R.color.title_text_color));
            // Modifying the refund calls updateReturn on the activity with the refund id, the
            // order-detail id and the fixed code "6".
            center.setOnClickListener(new ApplyForReturnListener(bean, position));
            // Center must be made visible again here, because the other states hide it on the same
            // recycled view.
            center.setVisibility(View.VISIBLE);
            center.setEnabled(true);
            right.setText("取消退款");
            right.setBackgroundResource(R.drawable.rect_gray_green);
            right.setTextColor(context.getResources().getColor(R.color.main_red_color));
            right.setEnabled(true);
            // Cancelling passes the row position to the activity along with the refund id.
            right.setOnClickListener(new CancelRefundListener(bean,position));
        }else  if (bean.getState().equals("1")) {// 已退款
            left.setVisibility(View.GONE);
            center.setVisibility(View.GONE);
            status.setText("已退款");
            right.setText("联系客服");
            right.setBackgroundResource(R.drawable.rect_gray_green);
            right.setTextColor(context.getResources().getColor(R.color.main_red_color));
            right.setEnabled(true);
            right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Contacting support needs a non-empty app token. With a token, a non-empty
                    // wangwang value goes to callPhone; without one, a toast asks the user to log
                    // in first.
                    if (!TextUtils.isEmpty(App.getInstance().getToken())){
                        if (!"".equals(bean.getWangwang()) && bean.getWangwang() != null){
                            callPhone(bean.getWangwang());
                        }
                    }else{
                        Toast.makeText(context,"未登录无法联系客服，请到管理中心登录",Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }else  if (bean.getState().equals("2")) {// 已拒绝
            left.setVisibility(View.GONE);
            status.setText("已拒绝");
            center.setVisibility(View.GONE);
            right.setText("联系客服");
            right.setBackgroundResource(R.drawable.rect_gray_green);
            right.setTextColor(context.getResources().getColor(R.color.main_red_color));
            right.setEnabled(true);
            right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(App.getInstance().getToken())) {
                        if (!"".equals(bean.getWangwang()) && bean.getWangwang() != null) {
                            callPhone(bean.getWangwang());
                        }
                    } else {
                        Toast.makeText(context, "未登录无法联系客服，请到管理中心登录", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }else  if (bean.getState().equals("3")) {// 已关闭
            left.setVisibility(View.GONE);
            center.setVisibility(View.GONE);
            status.setText("已关闭");
            right.setText("联系客服");
            right.setBackgroundResource(R.drawable.rect_gray_green);
            right.setTextColor(context.getResources().getColor(R.color.main_red_color));
            right.setEnabled(true);
            right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(App.getInstance().getToken())) {
                        if (!"".equals(bean.getWangwang()) && bean.getWangwang() != null) {
                            callPhone(bean.getWangwang());
                        }
                    } else {
                        Toast.makeText(context, "未登录无法联系客服，请到管理中心登录", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    //打开通话界面
    private void callPhone(final String tel) {
        // Returns without showing a dialog for a null or empty number.
        if (tel == null || TextUtils.isEmpty(tel)) {
            return;
        }
        // Shows the number in a confirmation dialog. Only the confirm button starts an ACTION_CALL
        // intent for "tel:" plus the number, which needs the CALL_PHONE permission, and both
        // buttons dismiss the dialog.
        new DialogCommen(context).setMessage(tel).setTitle("电话客服").setDialogClick("确定", "取消", new DialogCommen.DialogClick() {
            @Override
            public void okClick(DialogCommen dialog) {
                if (tel != null) {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
                    context.startActivity(intent);
                }
                dialog.dismiss();
            }

            @Override
            public void calcelClick(DialogCommen dialog) {
                dialog.dismiss();
            }
        }).show();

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
    }

    /**
     * Sends this record's order id to getGoodOrder, so it works only when the context is a
     * WaitingGetGoodActivity.
     */
    private class GetGoodOrderListener implements View.OnClickListener {
        private MyRefundBean bean;

        public GetGoodOrderListener(MyRefundBean bean) {
            this.bean = bean;
        }

        public void onClick(View v) {
            ((WaitingGetGoodActivity) context).getGoodOrder(bean.getOrderId());
        }
    }

    private class DetailOrderListener implements View.OnClickListener {

        private MyRefundBean bean;

        public DetailOrderListener(MyRefundBean bean) {
            this.bean = bean;
        }

        public void onClick(View v) {
            ((OrderApplyReturnListActivity) context).detailOrder(bean.getId(), bean.getOrderDetailId());
        }

    }

    private class ApplyForReturnListener implements View.OnClickListener {

        private MyRefundBean bean;
        private int position;

        public ApplyForReturnListener(MyRefundBean bean, int position) {
            this.bean = bean;
            this.position = position;
        }

        public void onClick(View v) {
            ((OrderApplyReturnListActivity) context).updateReturn(bean.getId(),bean.getOrderDetailId(),"6");
        }

    }


    private class CancelRefundListener implements View.OnClickListener {

        private MyRefundBean bean;
        private int position;

        public CancelRefundListener(MyRefundBean bean, int position) {
            this.bean = bean;
            this.position = position;
        }

        public void onClick(View v) {
            ((OrderApplyReturnListActivity) context).cancelRefund(bean.getId(),position);
        }

    }


    /**
     * @param position
     * 删除某一条
     */
    public void removeItem(int position){
        // An invalid position or a still-null list throws inside the try. The exception is caught
        // and printed, so nothing is removed and no refresh happens.
        try{
            list.remove(position);
            notifyDataSetChanged();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
