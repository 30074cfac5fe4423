/*
 * Shows the post action sheet pinned to the bottom of the anchor view's window. Each of the three
 * actions calls one method on the host and then dismisses, so the PopListener's iDimiss always
 * runs after the action has returned. Cancel, an outside touch or the back key close the sheet
 * through the same dismiss callback.
 */
package hongbao.app.pops;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;

import hongbao.app.R;
import hongbao.app.activity.groupActivity.postdetail.PostDetailActivity;

/**
 * Bottom action sheet for a post with add friend, send flower and report actions. The context must
 * be a TurnPop.Post (a post screen), because every action casts it.
 */
public class SendFlowerPop implements View.OnClickListener {

    private Context context;
    private LayoutInflater inflater;
    private PopupWindow popupWindow;
    private PopListener listener;

    private View v;

    public SendFlowerPop(Context context, View v) {
        this.v = v;
        inflater = LayoutInflater.from(context);
        this.context = context;
        View view = inflater.inflate(R.layout.send_flower_pop, null);
        initViews(view);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (null!=listener){
                    listener.iDimiss(SendFlowerPop.this);
                }
            }
        });
    }

    public  void setListener(PopListener listener){
        this.listener = listener;
    }

    public interface PopListener {
        /**
         * 弹框消失时执行的回调。
         */
        void iDimiss(SendFlowerPop pop);
    }


    public void showAsDropDown() {
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        popupWindow.update();

    }

    private void initViews(View view) {
        // Four views share this click handler: three actions and cancel.
        view.findViewById(R.id.rb_friends).setOnClickListener(this);
        view.findViewById(R.id.rb_report).setOnClickListener(this);
        view.findViewById(R.id.rb_flower).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The context is cast on each tap, so a context that is not a TurnPop.Post throws
            // ClassCastException only when an action is chosen, not when the sheet is built.
            case R.id.rb_friends:
                ((TurnPop.Post)context).addFriends();
                dismiss();
                break;
            case R.id.rb_flower:
                ((TurnPop.Post)context).sendFlower();
                dismiss();
                break;
            case R.id.rb_report:
                ((TurnPop.Post)context).report();
                dismiss();
                break;

            // Cancel only closes the sheet, so the listener still receives iDimiss with no action
            // taken.
            case R.id.tv_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }
}
