/*
 * Shows a full-screen popup, centered in the parent view's window, that lists each string of the
 * given array as a tappable row. Tapping a row hands the stored type and that row's text to the
 * hosting UpdateOrderApplyReturnActivity through setApplyReturnValue, then closes the popup. The
 * rows are built before the PopupWindow exists, but a click can only reach dismiss once the popup
 * is shown, so popupWindow is set by then.
 */
package hongbao.app.pops;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import hongbao.app.R;
import hongbao.app.activity.mineActivity.myorder.UpdateOrderApplyReturnActivity;

public class UpdateReturnOpratePop {
    LinearLayout select_layout;
    private View v;
    private LayoutInflater inflater;
    private Context context;
    private PopupWindow popupWindow;
    private String type= "";

    /**
     * Row labels in display order; must be non-null, and an empty array gives a popup with no
     * rows.
     */
    String[] list = null;

    public UpdateReturnOpratePop(Context context, View parent, String type,
                                 String[] list) {
        v = parent;
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
        this.type = type;
        View view = inflater.inflate(R.layout.oprate_returnorder_pop, null);
        initViews(view);
        popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // The background drawable, outside-touchable and focusable together let a tap outside or
        // the back key close the popup.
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
        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
        popupWindow.update();
    }

    private void initViews(View view) {
        select_layout = (LinearLayout) view.findViewById(R.id.select_layout);
        // Clears any children the layout file placed there, so only the rows built below appear.
        select_layout.removeAllViews();

        for (int i = 0; i < list.length; i++) {
            View v = LayoutInflater.from(context).inflate(R.layout.text_item,
                    null);
            final TextView tv_userName = (TextView) v.findViewById(R.id.tv_textview);
            final LinearLayout root_layout = (LinearLayout) v
                    .findViewById(R.id.ll_item);
            tv_userName.setText(list[i]);
            root_layout.setOnClickListener(new OnClickListener() {
                // The cast needs the context to be an UpdateOrderApplyReturnActivity; any other
                // context throws ClassCastException on the first tap.
                @Override
                public void onClick(View v) {
                    ((UpdateOrderApplyReturnActivity) context).setApplyReturnValue(type, tv_userName.getText().toString());
                    dismiss();
                }
            });
            select_layout.addView(v);
        }

    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
