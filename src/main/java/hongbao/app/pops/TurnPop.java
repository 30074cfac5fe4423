/*
 * Bottom share sheet for a post. Each button casts the context to Post and calls share with a
 * fresh content object and its matching SHARE_MEDIA, or calls sdh or sendToSMS. The context must
 * implement Post, or the cast throws. Dismissal notifies an optional PopListener.
 */
package hongbao.app.pops;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import hongbao.app.R;
import hongbao.app.activity.groupActivity.postdetail.PostDetailActivity;

/**
 * Bottom share sheet for a post. Every action calls into the hosting post screen (Post).
 */
public class TurnPop implements OnClickListener{
	/** The post screens that open the post pops: PostDetailActivity (and its news forms) and PostDetailActivityVideo. */
	public interface Post {
		/**
		 * This sheet calls only share, sdh and sendToSMS; the other Post methods are not called
		 * from this class.
		 */
		void delete(); void addFriends(); void report(); void sdh(); void sendFlower(); void sendToSMS();
		/**
		 * Receives a new, empty content object of the platform's type together with the platform
		 * constant, leaving the host to fill in the content and send it.
		 */
		void share(com.umeng.socialize.media.BaseShareContent shareContent, SHARE_MEDIA media);
	}
    private View v;
    private LayoutInflater inflater;
    private Context context;
	private PopupWindow popupWindow;
	private PopListener listener;
	
	public TurnPop(Context context, View v){
       this.v = v;
       inflater = LayoutInflater.from(context);
       this.context = context;
       View view = inflater.inflate(R.layout.turn_pop, null);
       initViews(view);
       popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
       popupWindow.setBackgroundDrawable(new BitmapDrawable());
       popupWindow.setOutsideTouchable(true);
       popupWindow.setFocusable(true);
       popupWindow.setOnDismissListener(new OnDismissListener() {

           @Override
           public void onDismiss() {
               // Optional; set through setListener any time before the sheet closes.
               if (null != listener)
                   listener.iDimiss(TurnPop.this);
           }
       });
   }
   
   
   public interface PopListener {
       void iDimiss(TurnPop obj);
   }
   
   public void setListener(PopListener listener) {
       this.listener = listener;
  }

    public void showAsDropDown() {
        // Pins the full-size window to the bottom of the anchor's window, so the sheet rises from
        // the screen's bottom edge.
        popupWindow.showAtLocation(this.v, Gravity.BOTTOM, 0, 0);
        popupWindow.update();
    }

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
		case R.id.rb_wx:
			((Post)context).share(new WeiXinShareContent(), SHARE_MEDIA.WEIXIN);
			dismiss();
			break;
		case R.id.rb_sdh:
			((Post)context).sdh();
			dismiss();
			break;
		case R.id.rb_wx_friend:
			((Post)context).share(new CircleShareContent(), SHARE_MEDIA.WEIXIN_CIRCLE);
			dismiss();
			break;
		case R.id.rb_sina:
			((Post)context).share(new SinaShareContent(), SHARE_MEDIA.SINA);
				break;
		case R.id.rb_qq:
			((Post)context).share(new QQShareContent(), SHARE_MEDIA.QQ);
				break;
		case R.id.rb_massage:
			// Any exception from the cast or from the host's sendToSMS is printed and not
			// rethrown.
			try {
				((Post)context).sendToSMS();	
			} catch (Exception e) {
				e.printStackTrace();
			}
				break;
		default:
			break;
		}

	}
}
