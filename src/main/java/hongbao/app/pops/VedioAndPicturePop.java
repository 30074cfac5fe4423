/*
 * Builds a full-screen popup that animates in at the bottom of the parent view's window, with
 * three clickable views from group_invitation_pop. Each of the three clicks, on rb_wx, rb_sdh or
 * tv_cancel, only closes the popup. However the popup closes, by a click, an outside tap or the
 * back key, the dismiss listener reports it to the optional PopListener and passes this pop.
 */
package hongbao.app.pops;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;

import hongbao.app.R;

public class VedioAndPicturePop implements OnClickListener {
    private View v;
    private LayoutInflater inflater;
    private Context context;
    private PopupWindow popupWindow;
    /**
     * Optional; it is checked for null only at dismissal, so it can be registered at any time
     * before the popup closes.
     */
    private PopListener listener;

    public VedioAndPicturePop(Context context, View parent) {
        v = parent;
        inflater = LayoutInflater.from(context);
        this.context = context;
        View view = inflater.inflate(R.layout.group_invitation_pop, null);
        initViews(view);
        popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.group_pop_anim_style);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listener != null) {
                    listener.iDimiss(VedioAndPicturePop.this);
                }
            }
        });
    }

    public void setListener(PopListener listener) {
        this.listener = listener;
    }

    /**
     * The owner implements this to learn when the pop has closed; the closed pop is passed as the
     * argument.
     */
    public interface PopListener {
        public void iDimiss(VedioAndPicturePop pop);

    }

    public void showAsDropDown() {
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        popupWindow.update();
    }

    private void initViews(View view) {

        View rb_wx = view.findViewById(R.id.rb_wx);
        View rb_sdh = view.findViewById(R.id.rb_sdh);

        View tv_cancel = view.findViewById(R.id.tv_cancel);

        // This class is the click listener for all three views and tells them apart by id in
        // onClick.
        rb_wx.setOnClickListener(this);
        rb_sdh.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);


    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.rb_wx:
                dismiss();
                break;
            case R.id.rb_sdh:
                dismiss();
                break;
        }

    }
}
