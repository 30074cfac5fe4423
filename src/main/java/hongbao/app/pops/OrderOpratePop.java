/*
 * Shows a full-screen menu of order filters centered on the anchor view's window. Tapping an entry
 * closes the menu and, from the stored context, starts the matching order screen: all orders,
 * awaiting payment, awaiting shipment, awaiting receipt, completed or cancelled. Unlike the share
 * sheets, it takes no listener, because onClick handles the whole choice itself. The caller only
 * constructs the menu and calls showAsDropDown.
 */
package hongbao.app.pops;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;

import hongbao.app.R;
import hongbao.app.activity.mineActivity.myorder.AlreadyCompleteActivity;
import hongbao.app.activity.mineActivity.myorder.AlreadyRemoveActivity;
import hongbao.app.activity.mineActivity.myorder.MyOrderActivity;
import hongbao.app.activity.mineActivity.myorder.WaitingGetGoodActivity;
import hongbao.app.activity.mineActivity.myorder.WaitingPayActivity;
import hongbao.app.activity.mineActivity.myorder.WaitingSendOutGoodsActivity;

public class OrderOpratePop implements View.OnClickListener {

    /**
     * The context is used both to inflate the layout and as the source of every startActivity
     * call.
     */
    private Context context;
    private LayoutInflater inflater;
    private PopupWindow popupWindow;


    private View v;

    public OrderOpratePop(Context context, View v) {
        this.v = v;
        inflater = LayoutInflater.from(context);
        this.context = context;
        View view = inflater.inflate(R.layout.oprate_order_pop, null);
        initViews(view);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
    }


    public void showAsDropDown() {
        // The menu is centered on the anchor's window, not bottom-aligned as the share sheets are.
        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
        popupWindow.update();
    }

    /**
     * Seven clickable ids are routed to onClick, six of which open screens and one of which
     * cancels.
     */
    private void initViews(View view) {
        view.findViewById(R.id.ll_all_order).setOnClickListener(this);
        view.findViewById(R.id.ll_topay).setOnClickListener(this);
        view.findViewById(R.id.ll_toreceive).setOnClickListener(this);
        view.findViewById(R.id.ll_havefinided).setOnClickListener(this);
        view.findViewById(R.id.ll_havecancled).setOnClickListener(this);
        view.findViewById(R.id.select_cancel).setOnClickListener(this);
        view.findViewById(R.id.ll_send_goods).setOnClickListener(this);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Dismissing before the switch means every tap on a wired view closes the menu, even one
        // that falls to default. The window is therefore gone before the next screen starts.
        dismiss();
        switch (v.getId()) {
            case R.id.select_cancel:
                popupWindow.dismiss();
                break;
            case R.id.ll_all_order:
                // Each case builds an explicit Intent for one order screen, with no extras
                // attached.
                context.startActivity(new Intent(context, MyOrderActivity.class));
                break;
            case R.id.ll_topay:
                context.startActivity(new Intent(context, WaitingPayActivity.class));
                break;
            //等待发货
            case R.id.ll_send_goods:
                context.startActivity(new Intent(context, WaitingSendOutGoodsActivity.class));
                break;
            //等待收货
            case R.id.ll_toreceive:
                context.startActivity(new Intent(context, WaitingGetGoodActivity.class));
                break;
            case R.id.ll_havefinided:
                context.startActivity(new Intent(context, AlreadyCompleteActivity.class));
                break;
            case R.id.ll_havecancled:
                context.startActivity(new Intent(context, AlreadyRemoveActivity.class));
                break;
            default:
                break;
        }
    }
}
