/*
 * Shows the details of one refund request and lets the user edit or withdraw it. onCreate reads
 * the refund id from the "orderId" extra, starts the detail request with tag 0 and binds the
 * views; the reply reaches successHandle, which fills the screen through setRefundContent. The
 * edit link forwards the same id, plus the caller's "id" extra, to UpdateOrderApplyReturnActivity.
 * The withdraw link asks for confirmation in a dialog before it calls updateRefundState with tag
 * CANCEL. The numeric state, reason and type codes in UpdateRefundBean are turned into fixed
 * Chinese texts here.
 */
package hongbao.app.activity.mineActivity.myorder;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.activity.BaseActivity;
import hongbao.app.bean.UpdateRefundBean;
import hongbao.app.mode.HomeModule;
import hongbao.app.mode.NetworkConstants;
import hongbao.app.ui.DialogCommen;
import hongbao.app.ui.ProgressDialogUtil;
import hongbao.app.util.CommonUtils;
import hongbao.app.util.ImageLoaderUtils;
import hongbao.app.volley.VolleyError;

import java.util.List;

/**
 * 申请退款详情
 */
public class OrdApplyReturnDetailActivity extends BaseActivity {

    /**
     * Refund id from the "orderId" extra, reused for the detail request, the edit screen and the
     * withdraw call.
     */
    private String refundId;
    /**
     * Tag for the withdraw request; the detail request uses 0.
     */
    public final static int CANCEL = 1;
    private TextView tv_status, tv_process, tv_update, tv_store_name, tv_return_type, tv_cancel,
            tv_return_money, tv_return_reason, tv_return_note, tv_return_time, tv_top_one, tv_top_two;
    private LinearLayout ll_return_pics, ll_buttons;
    private List<UpdateRefundBean.PicRefundContent> refundPicList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        refundId = intent.getStringExtra("orderId");
        setContentView(R.layout.myorder_apply_return_layout);

        // Tag 0 routes the reply to the first case of successHandle, which casts it to
        // UpdateRefundBean.
        HomeModule.getInstance().getReFundDetail(new ResultHandler(0), refundId);

        setContentView(R.layout.myorder_apply_return_detail_layout);
        setTitleImg(0, "退款详情", 0);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        tv_status = (TextView) findViewById(R.id.tv_status);
        tv_process = (TextView) findViewById(R.id.tv_process);
        tv_update = (TextView) findViewById(R.id.tv_update);
        tv_store_name = (TextView) findViewById(R.id.tv_store_name);
        tv_return_type = (TextView) findViewById(R.id.tv_return_type);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_return_money = (TextView) findViewById(R.id.tv_return_money);
        tv_return_reason = (TextView) findViewById(R.id.tv_return_reason);
        tv_return_note = (TextView) findViewById(R.id.tv_return_note);
        tv_return_time = (TextView) findViewById(R.id.tv_return_time);
        ll_return_pics = (LinearLayout) findViewById(R.id.ll_return_pics);
        ll_buttons = (LinearLayout) findViewById(R.id.ll_buttons);
        tv_top_one = (TextView) findViewById(R.id.tv_top_one);
        tv_top_two = (TextView) findViewById(R.id.tv_top_two);

        tv_update.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrdApplyReturnDetailActivity.this,
                        UpdateOrderApplyReturnActivity.class);
                // Passes the refund id under "orderId" and forwards this screen's own "id" extra
                // unchanged.
                intent.putExtra("orderId", refundId).putExtra("id", getIntent().getStringExtra("id"));
                startActivity(intent);
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cancelDialog(refundId);
            }
        });
    }

    private void cancelDialog(final String orderId) {
        new DialogCommen(this).setMessage("确定取消退款申请?").setDialogClick("确定", "取消",
                new DialogCommen.DialogClick() {

                    @Override
                    public void okClick(DialogCommen dialog) {

                        // Sent only after the user confirms; the reply arrives in successHandle
                        // under CANCEL, which shows a toast but leaves the displayed details as
                        // they are.
                        HomeModule.getInstance().updateRefundState(
                                new ResultHandler(OrdApplyReturnDetailActivity.CANCEL), orderId);
                        dialog.dismiss();
                    }

                    @Override
                    public void calcelClick(DialogCommen dialog) {
                        dialog.dismiss();
                    }
                }).show();
    }

    @Override
    protected void successHandle(Object obj, int netNum) {
        // Dismissed before the switch, so a reply under any tag closes the progress dialog,
        // including tags not matched below.
        ProgressDialogUtil.dismiss(this);
        switch (netNum) {
            case 0:
                ProgressDialogUtil.dismiss(this);
                UpdateRefundBean returnBean = (UpdateRefundBean) obj;
                setRefundContent(returnBean);
                break;
            case CANCEL:
                makeText("取消退款成功");
                ProgressDialogUtil.dismiss(this);
                break;
        }
    }

    @Override
    protected void faieldHandle(Object obj, int netNum) {
        // A failure in either request only closes the progress dialog after the base class has
        // handled it, so the screen keeps whatever it already shows.
        super.faieldHandle(obj, netNum);
        ProgressDialogUtil.dismiss(this);
        VolleyError e = (VolleyError) obj;
    }

    private void setRefundContent(UpdateRefundBean bean) {
        // A null bean leaves every view at its layout default.
        if (bean != null) {
            tv_return_time.setText(bean.getCreateTime());
            tv_return_note.setText(bean.getRemark());
            tv_return_money.setText(bean.getRefundMoney() + "元");
            tv_store_name.setText(bean.getManagerName());
            // The raw state is shown first and then replaced for codes 0 to 3, so any other code
            // stays on screen as it came.
            tv_status.setText(bean.getState());
            // State 0 keeps ll_buttons and tv_process visible; states 1, 2 and 3 hide them and
            // fill two summary lines with the amount or the reason, plus the update time.
            if ("0".equals(bean.getState())) {
                tv_status.setText("等待商家处理退款申请");
            } else if ("1".equals(bean.getState())) {
                tv_status.setText("商家已退款");
                ll_buttons.setVisibility(ll_buttons.GONE);
                tv_process.setVisibility(tv_process.GONE);
                tv_top_one.setVisibility(tv_top_one.VISIBLE);
                tv_top_two.setVisibility(tv_top_two.VISIBLE);
                tv_top_one.setText("退款金额：" + bean.getRefundMoney() + "元");
                tv_top_two.setText("退款时间：" + bean.getUpdateTime());
            } else if ("2".equals(bean.getState())) {
                tv_status.setText("已拒绝退款申请");
                ll_buttons.setVisibility(ll_buttons.GONE);
                tv_process.setVisibility(tv_process.GONE);
                tv_top_one.setVisibility(tv_top_one.VISIBLE);
                tv_top_two.setVisibility(tv_top_two.VISIBLE);
                tv_top_one.setText("拒绝原因：" + bean.getSucReason());
                tv_top_two.setText("拒绝时间：" + bean.getUpdateTime());
            } else if ("3".equals(bean.getState())) {
                tv_status.setText("已关闭退款申请");
                ll_buttons.setVisibility(ll_buttons.GONE);
                tv_process.setVisibility(tv_process.GONE);
                tv_top_one.setVisibility(tv_top_one.VISIBLE);
                tv_top_two.setVisibility(tv_top_two.VISIBLE);
                tv_top_one.setText("关闭原因：主动撤销退款申请");
                tv_top_two.setText("关闭时间：" + bean.getUpdateTime());
            }

            // Reason codes 0 to 5 map to fixed texts; any other code leaves the field as it was.
            if ("0".equals(bean.getRefundReason())) {
                tv_return_reason.setText("收到的商品破损");
            } else if ("1".equals(bean.getRefundReason())) {
                tv_return_reason.setText("少件/漏发");
            } else if ("2".equals(bean.getRefundReason())) {
                tv_return_reason.setText("收到的商品与描述不符");
            } else if ("3".equals(bean.getRefundReason())) {
                tv_return_reason.setText("商品质量问题");
            } else if ("4".equals(bean.getRefundReason())) {
                tv_return_reason.setText("未收到商品");
            } else if ("5".equals(bean.getRefundReason())) {
                tv_return_reason.setText("假冒品牌");
            }
            // Type 0 is shown as a refund with no return of goods and type 1 as a return; other
            // codes leave the field as it was.
            if ("0".equals(bean.getRefundType())) {
                tv_return_type.setText("我要退款(无需退货)");
            } else if ("1".equals(bean.getRefundType())) {
                tv_return_type.setText("我要退货");
            }

            refundPicList = bean.getRefundPicList();
            // One pics_item view is inflated and appended for each picture in the order the list
            // gives.
            if (refundPicList.size() > 0) {
                for (int i = 0; i < refundPicList.size(); i++) {
                    View view = LayoutInflater.from(this).inflate(
                            R.layout.pics_item, null);
                    ImageView imgview = (ImageView) view
                            .findViewById(R.id.img_pics);
                    // Four square tiles share the row width minus 40 dp, converted to pixels; e.g.
                    // a 1080 px row with 40 dp worth 120 px gives tiles of (1080 - 120) / 4 = 240
                    // px on each side.
                    @SuppressWarnings("deprecation")
                    int width = (ll_return_pics.getWidth() - CommonUtils
                            .dp2px(App.getInstance()
                                    .getApplicationContext(), 40)) / 4;
                    int height = width;
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                            width, height);
                    // The 20 is in pixels, not dp, and sets each tile's left gap.
                    lp.setMargins(20, 0, 0, 0);
                    imgview.setLayoutParams(lp);

                    imgview.setScaleType(ImageView.ScaleType.CENTER_CROP);

                    // Each picture path from the bean is appended to
                    // NetworkConstants.IMG_BASE_PATH; community_default is the drawable passed to
                    // the loader options.
                    ImageLoader.getInstance().displayImage(
                            NetworkConstants.IMG_BASE_PATH + refundPicList.get(i).getPic(),
                            imgview,
                            ImageLoaderUtils
                                    .createOptions(R.drawable.community_default));

                    ll_return_pics.addView(view);
                }
            }

        }
    }

}
