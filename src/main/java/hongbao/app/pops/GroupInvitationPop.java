/*
 * Shows a full-screen popup at the bottom of an anchor view's window, offering two invitation
 * buttons and a cancel button. A chosen invitation is forwarded to the hosting
 * MyGroupDetailActivity, and then the popup closes. The constructor inflates the layout and wires
 * its clicks before the PopupWindow exists. This works because no click can arrive until
 * showAsDropDown displays the window. Every close, including an outside touch, is reported through
 * the optional PopListener.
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
import hongbao.app.activity.mineActivity.myorder.groupdetail.MyGroupDetailActivity;

public class GroupInvitationPop implements View.OnClickListener {

    private Context context;
    private LayoutInflater inflater;
    private PopupWindow popupWindow;
    private PopListener listener;

    private View v;

    /**
     * The context must be a MyGroupDetailActivity, because both invitation buttons cast it to that
     * type. The view v is kept only as the anchor for showing the popup.
     */
    public GroupInvitationPop(Context context, View v) {
        this.v = v;
        inflater = LayoutInflater.from(context);
        this.context = context;
        View view = inflater.inflate(R.layout.group_invitation_pop, null);
        initViews(view);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Older Android versions only close a PopupWindow on an outside touch or the back key when
        // it has a background drawable. Together with setOutsideTouchable and setFocusable, this
        // lets a tap outside the content close the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.group_pop_anim_style);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // The listener is optional: without setListener, a dismissal goes unreported.
                if (null!=listener){
                    listener.iDimiss(GroupInvitationPop.this);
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
        void iDimiss(GroupInvitationPop pop);
    }


    /**
     * Despite its name, this uses showAtLocation to pin the window to the bottom of v's window,
     * rather than dropping it below v.
     */
    public void showAsDropDown() {
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        popupWindow.update();

    }

    private void initViews(View view) {
        view.findViewById(R.id.rb_wx).setOnClickListener(this);
        view.findViewById(R.id.rb_sdh).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Each invitation button dismisses after calling the activity, so iDimiss runs after the
        // invitation method has returned.
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.rb_wx:
                ((MyGroupDetailActivity)context).wx_invitation();

                dismiss();
                break;
            case R.id.rb_sdh:
                ((MyGroupDetailActivity)context).sdh_invitation();

                dismiss();
                break;
            default:
                break;
        }
    }
}
