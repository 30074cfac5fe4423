/*
 * Shows a centered popup listing one tappable row for each string in the given array. Tapping a
 * row sends the caller's type string, unchanged, together with that row's text to
 * OrderApplyReturnActivity.setApplyReturnValue, and then closes the popup. The rows are built once
 * in the constructor, so the array is read only at construction. The context must be an
 * OrderApplyReturnActivity, because each row click casts it.
 */
package hongbao.app.pops;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import hongbao.app.R;
import hongbao.app.activity.mineActivity.myorder.OrderApplyReturnActivity;

public class ReturnOpratePop {

    private Context context;
    private LayoutInflater inflater;
    private PopupWindow popupWindow;
    private String type = "";
    LinearLayout select_layout;
    String list[] = null;
    private View v;

    public ReturnOpratePop(Context context, View v,String type,String list[]) {
        this.v = v;
        inflater = LayoutInflater.from(context);
        this.context = context;
        // Both list and type must be set before initViews, which builds rows from list and
        // captures type in their click handlers.
        this.list = list;
        this.type = type;
        View view = inflater.inflate(R.layout.oprate_returnorder_pop, null);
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
        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
        popupWindow.update();
    }

    private void initViews(View view) {
        select_layout = (LinearLayout)view.findViewById(R.id.select_layout);
        // This clears any children the layout declares in select_layout, so only the generated
        // rows remain.
        select_layout.removeAllViews();
        // The list must be non-null, and an empty array yields a popup with no rows. For example,
        // {"A","B"} creates two text_item rows in that order.
        for (int i = 0; i < list.length; i++) {
            View v = LayoutInflater.from(context).inflate(R.layout.text_item,
                    null);

            final TextView tv_userName = (TextView) v
                    .findViewById(R.id.tv_textview);
            final LinearLayout root_layout = (LinearLayout) v.findViewById(R.id.ll_item);
            tv_userName.setText(list[i]);

            root_layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ((OrderApplyReturnActivity)context).setApplyReturnValue(type,tv_userName.getText().toString());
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
