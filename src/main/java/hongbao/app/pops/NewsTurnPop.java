/*
 * Builds a full-screen share sheet from turn_pop and shows it pinned to the bottom of the anchor
 * view's window. Each share button passes a freshly created share-content object and the matching
 * SHARE_MEDIA constant to the host's share method, so the host carries out the actual share. The
 * sdh and SMS buttons call their own methods on the same host instead. The optional PopListener
 * hears every dismissal, whether it comes from a button, an outside touch or the back key.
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

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import hongbao.app.R;
import hongbao.app.activity.groupActivity.postdetail.PostDetailActivityNews;

/**
 * Full-screen share sheet for a news post. The context must be a TurnPop.Post (PostDetailActivityVideo
 * opens it), because every action casts it to that type.
 */
public class NewsTurnPop implements View.OnClickListener {

    private Context context;
    private LayoutInflater inflater;
    private PopupWindow popupWindow;
    private PopListener listener;

    private View v;

    public NewsTurnPop(Context context, View v) {
        this.v = v;
        inflater = LayoutInflater.from(context);
        this.context = context;
        View view = inflater.inflate(R.layout.turn_pop, null);
        initViews(view);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A background drawable is required for outside touches and the back key to close the
        // window on older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (null!=listener){
                    listener.iDimiss(NewsTurnPop.this);
                }
            }
        });
    }

    /**
     * This replaces any earlier listener, and passing null turns the dismiss callback off.
     */
    public  void setListener(PopListener listener){
        this.listener = listener;
    }

    public interface PopListener {
        /**
         * 弹框消失时执行的回调。
         */
        void iDimiss(NewsTurnPop pop);
    }


    /**
     * Uses showAtLocation with BOTTOM gravity on v's window rather than a real dropdown below v.
     */
    public void showAsDropDown() {
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        popupWindow.update();

    }

    /**
     * Seven controls share this instance as their click handler, and onClick tells them apart by
     * view id.
     */
    private void initViews(View view) {
        view.findViewById(R.id.rb_sdh).setOnClickListener(this);
        view.findViewById(R.id.rb_wx).setOnClickListener(this);
        view.findViewById(R.id.rb_wx_friend).setOnClickListener(this);
        view.findViewById(R.id.rb_sina).setOnClickListener(this);
        view.findViewById(R.id.rb_qq).setOnClickListener(this);
        view.findViewById(R.id.rb_massage).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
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
            // WeChat chat and WeChat Moments differ only in the content class and the platform
            // constant handed to the same share method.
            case R.id.rb_wx:
                ((TurnPop.Post) context).share(new WeiXinShareContent(), SHARE_MEDIA.WEIXIN);
                dismiss();
                break;
            case R.id.rb_sdh:
                ((TurnPop.Post) context).sdh();
                dismiss();
                break;
            case R.id.rb_wx_friend:
                ((TurnPop.Post) context).share(new CircleShareContent(), SHARE_MEDIA.WEIXIN_CIRCLE);
                dismiss();
                break;
            case R.id.rb_sina:
                ((TurnPop.Post) context).share(new SinaShareContent(), SHARE_MEDIA.SINA);

                break;
            case R.id.rb_qq:
                ((TurnPop.Post) context).share(new QQShareContent(), SHARE_MEDIA.QQ);
                break;

            // Any exception thrown by sendToSMS is caught and its stack trace printed, so the
            // failure does not propagate out of the click handler.
            case R.id.rb_massage:
                try {
                    ((TurnPop.Post) context).sendToSMS();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }
}
