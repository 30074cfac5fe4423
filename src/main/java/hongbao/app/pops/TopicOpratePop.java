/*
 * Builds a full-screen, centered menu of actions on one community post (pin, delete, add label,
 * report, mute, close bubbling) and forwards the tapped action to the screen that owns the post.
 * The constructor stores type and bean, inflates the layout, and lets initViews choose which rows
 * are visible. That choice rests on three inputs: the app-wide permission string from App, whether
 * the managed community id matches the post's community id, and whether the stored user's account
 * id matches the post author's id. onClick then routes each tap by button id and by type: type 1
 * goes to the Host, type 2 to the GroupCircleFriendFragment singleton, and type 4 to a
 * CommunityActivity context.
 */
package hongbao.app.pops;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;

import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.activity.groupActivity.CommunityDetail;
import hongbao.app.activity.groupActivity.GroupCircleFriendFragment;
import hongbao.app.activity.mineActivity.CommunityActivity;
import hongbao.app.bean.CommunityDetailsBean;
import hongbao.app.mode.UserPrivacyModule;
import hongbao.app.mode.intercepter.UserPrivacy;
import hongbao.app.util.SoutUtil;

public class TopicOpratePop implements OnClickListener{
    private View v;
    private LayoutInflater inflater;
    private Context context;
	private PopupWindow popupWindow;
	/**
	 * Besides 1 and 2, onClick also handles 4, which casts context to CommunityActivity. Only type
	 * 1 keeps the permission string in initViews, so every other type ends up showing just delete
	 * or just report.
	 */
	private int type; //1:圈子详情 2：圈子
	/**
	 * The six rows whose visibility initViews decides; onClick matches their ids.
	 */
	private LinearLayout ll_del, ll_top, ll_lable, ll_report,ll_no_speak,ll_close_num;
	/**
	 * The post the menu acts on. Every path through initViews reads its author id or community id,
	 * so it must be set before initViews runs, and the delete case reads its community id again at
	 * tap time.
	 */
	CommunityDetailsBean bean;
	/** The community screens that open this menu with type 1 (CommunityDetail, CommunityDetailActivity, RecommendFragment). */
	public interface Host {
		/**
		 * Each method answers one menu row: ToTop for pin, addLable for add label, report for
		 * report, and delete or delete2 for delete. oprateTopic is not called from this class.
		 */
		void oprateTopic(CommunityDetailsBean bean, int type); void delete(); void delete2(); void report(); void addLable(); void ToTop();
		/**
		 * These defaults do nothing, so a host that does not override them only sees the menu
		 * close when mute or close bubbling is tapped.
		 */
		default void noSpeak() {} default void closeNum() {}
	}
	/** The context when it is a Host; a fragment host sets itself. */
	public Host host;
	/**
	 * type and bean are assigned before initViews because it reads both to set row visibility; the
	 * PopupWindow is created only after the rows are configured.
	 */
	public TopicOpratePop(Context context, View v, CommunityDetailsBean bean, int type) {
		this.type = type;
		this.bean = bean;
        this.v = v;
        inflater = LayoutInflater.from(context);
        this.context = context;
        // A context that is not a Host leaves host null, so any tap that routes to the host needs
        // host assigned before the menu is shown.
        if (context instanceof Host) host = (Host) context;
        View view = inflater.inflate(R.layout.oprate_topic_pop, null);
        initViews(view);
        // The window fills the screen. With a background drawable, outside touchability and focus
        // set, a tap outside the panel or the back key can close it.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // No dismiss callback runs, and this class offers no listener hook, unlike TopicUserPop
        // and TurnPop.
        popupWindow.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
            }
        });
    }

    public void showAsDropDown() {
        // Despite its name, this centers the panel in the window that holds the anchor view rather
        // than placing it below the anchor.
        popupWindow.showAtLocation(this.v, Gravity.CENTER, 0, 0);
        popupWindow.update();
    }

	/**
	 * Wires every row to onClick, then sets visibility by nesting three tests in order: is the
	 * permission string non-empty, does the user manage this post's community, and did the user
	 * write the post.
	 */
	private void initViews(View view) {
		ll_del = (LinearLayout) view.findViewById(R.id.ll_del);
		ll_del.setOnClickListener(this);
		ll_top = (LinearLayout) view.findViewById(R.id.ll_toTop);
		ll_top.setOnClickListener(this);
		ll_lable = (LinearLayout) view.findViewById(R.id.ll_addLable);
		ll_lable.setOnClickListener(this);
		ll_report = (LinearLayout) view.findViewById(R.id.ll_report);
		ll_report.setOnClickListener(this);
		ll_no_speak = (LinearLayout) view.findViewById(R.id.ll_no_speak);
		ll_no_speak.setOnClickListener(this);
		ll_close_num = (LinearLayout) view.findViewById(R.id.ll_close_num);
		ll_close_num.setOnClickListener(this);
		view.findViewById(R.id.select_cancel).setOnClickListener(this);
		
		// For any type other than 1 the string is emptied, so those menus go to the final else,
		// where the author sees only delete and anyone else only report.
		String authStr = App.getInstance().getAuthStr();
		if(type != 1){
			authStr = "";
		}
		// Logs the string after the type filter, so the log shows it empty for every type other
		// than 1.
		SoutUtil.sout("----authStr="+authStr);
		if(authStr.length() != 0 ){
			//判断当前圈子是否是自己管理的圈子
			if(TextUtils.equals(App.getInstance().getManagerCommnityId(), ""+bean.getCommunity_id())){
				// The logged-in account is loaded from the privacy module, and its id is compared
				// with the post author's id through TextUtils.equals, which also counts two nulls
				// as equal.
				UserPrivacyModule privacyModule = new UserPrivacyModule(new Handler());
				UserPrivacy privacy = privacyModule.Load();
				//发帖人为自己
				if(TextUtils.equals(privacy.getAccountId(), bean.getAccountId())){
					// On the user's own post in a managed community, delete is always shown and
					// report never. Code "1" adds pin, "3" adds label, exactly "1,3" adds both,
					// and any other string, such as "2" or "3,1", shows delete alone.
					if("1".equals(authStr)){
						//置顶
						ll_top.setVisibility(View.VISIBLE);
						//删除
						ll_del.setVisibility(View.VISIBLE);
						//添加标签
						ll_lable.setVisibility(View.GONE);
						//举报
						ll_report.setVisibility(View.GONE);
						//关闭开冒泡
						ll_close_num.setVisibility(View.GONE);
						//禁止发言
						ll_no_speak.setVisibility(View.GONE);
					}else if("3".equals(authStr)){
						//置顶
						ll_top.setVisibility(View.GONE);
						//删除
						ll_del.setVisibility(View.VISIBLE);
						//添加标签
						ll_lable.setVisibility(View.VISIBLE);
						//举报
						ll_report.setVisibility(View.GONE);
						//关闭开冒泡
						ll_close_num.setVisibility(View.GONE);
						//禁止发言
						ll_no_speak.setVisibility(View.GONE);
					}else if("1,3".equals(authStr)){
						//置顶
						ll_top.setVisibility(View.VISIBLE);
						//删除
						ll_del.setVisibility(View.VISIBLE);
						//添加标签
						ll_lable.setVisibility(View.VISIBLE);
						//举报
						ll_report.setVisibility(View.GONE);
						//关闭开冒泡
						ll_close_num.setVisibility(View.GONE);
						//禁止发言
						ll_no_speak.setVisibility(View.GONE);
					}else {
						//置顶
						ll_top.setVisibility(View.GONE);
						//删除
						ll_del.setVisibility(View.VISIBLE);
						//添加标签
						ll_lable.setVisibility(View.GONE);
						//举报
						ll_report.setVisibility(View.GONE);
						//关闭开冒泡
						ll_close_num.setVisibility(View.GONE);
						//禁止发言
						ll_no_speak.setVisibility(View.GONE);
					}
				}else{//发帖人为群聊成员
					//举报
					ll_report.setVisibility(View.VISIBLE);
					// On someone else's post in a managed community, report is already visible and
					// each branch below sets the other five rows. Strings are matched exactly:
					// pairs are accepted in either order, longer lists mostly only in ascending
					// order. A string that matches no branch, such as "3,2,1" or "6", leaves those
					// five rows as the layout inflated them.
					if (authStr.length() == 1) {
						// Each single code turns on one row: 1 pin, 2 delete, 3 label, 4 mute, 5
						// close bubbling. Each matched combined string below shows the union of
						// its codes' rows; for example "2,5" shows delete and close bubbling and
						// hides pin, label and mute.
						if("1".equals(authStr)){
							//置顶
							ll_top.setVisibility(View.VISIBLE);
							//删除
							ll_del.setVisibility(View.GONE);
							//添加标签
							ll_lable.setVisibility(View.GONE);
							//关闭开冒泡
							ll_close_num.setVisibility(View.GONE);
							//禁止发言
							ll_no_speak.setVisibility(View.GONE);
						}else if("2".equals(authStr)){
							//置顶
							ll_top.setVisibility(View.GONE);
							//删除
							ll_del.setVisibility(View.VISIBLE);
							//添加标签
							ll_lable.setVisibility(View.GONE);
							//关闭开冒泡
							ll_close_num.setVisibility(View.GONE);
							//禁止发言
							ll_no_speak.setVisibility(View.GONE);
						}else if("3".equals(authStr)){
							//置顶
							ll_top.setVisibility(View.GONE);
							//删除
							ll_del.setVisibility(View.GONE);
							//添加标签
							ll_lable.setVisibility(View.VISIBLE);
							//关闭开冒泡
							ll_close_num.setVisibility(View.GONE);
							//禁止发言
							ll_no_speak.setVisibility(View.GONE);
						}else if("4".equals(authStr)){
							//置顶
							ll_top.setVisibility(View.GONE);
							//删除
							ll_del.setVisibility(View.GONE);
							//添加标签
							ll_lable.setVisibility(View.GONE);
							//关闭开冒泡
							ll_close_num.setVisibility(View.GONE);
							//禁止发言
							ll_no_speak.setVisibility(View.VISIBLE);
						}else if("5".equals(authStr)){
							//置顶
							ll_top.setVisibility(View.GONE);
							//删除
							ll_del.setVisibility(View.GONE);
							//添加标签
							ll_lable.setVisibility(View.GONE);
							//关闭开冒泡
							ll_close_num.setVisibility(View.VISIBLE);
							//禁止发言
							ll_no_speak.setVisibility(View.GONE);
						}
						
					}else if("1,2".equals(authStr) || "2,1".equals(authStr)){
					        //置顶
							ll_top.setVisibility(View.VISIBLE);
							//删除
							ll_del.setVisibility(View.VISIBLE);
							//添加标签
							ll_lable.setVisibility(View.GONE);
							//关闭开冒泡
							ll_close_num.setVisibility(View.GONE);
							//禁止发言
							ll_no_speak.setVisibility(View.GONE);
					}else if("1,3".equals(authStr) || "3,1".equals(authStr)){
					        //置顶
							ll_top.setVisibility(View.VISIBLE);
							//删除
							ll_del.setVisibility(View.GONE);
							//添加标签
							ll_lable.setVisibility(View.VISIBLE);
							//关闭开冒泡
							ll_close_num.setVisibility(View.GONE);
							//禁止发言
							ll_no_speak.setVisibility(View.GONE);
					}else if("2,3".equals(authStr) || "3,2".equals(authStr)){
						    //置顶
							ll_top.setVisibility(View.GONE);
							//删除
							ll_del.setVisibility(View.VISIBLE);
							//添加标签
							ll_lable.setVisibility(View.VISIBLE);
							//关闭开冒泡
							ll_close_num.setVisibility(View.GONE);
							//禁止发言
							ll_no_speak.setVisibility(View.GONE);
					}else if("1,4".equals(authStr) || "4,1".equals(authStr)){
					        //置顶
							ll_top.setVisibility(View.VISIBLE);
							//删除
							ll_del.setVisibility(View.GONE);
							//添加标签
							ll_lable.setVisibility(View.GONE);
							//关闭开冒泡
							ll_close_num.setVisibility(View.GONE);
							//禁止发言
							ll_no_speak.setVisibility(View.VISIBLE);
					}else if("1,5".equals(authStr) || "5,1".equals(authStr)){
					        //置顶
							ll_top.setVisibility(View.VISIBLE);
							//删除
							ll_del.setVisibility(View.GONE);
							//添加标签
							ll_lable.setVisibility(View.GONE);
							//关闭开冒泡
							ll_close_num.setVisibility(View.VISIBLE);
							//禁止发言
							ll_no_speak.setVisibility(View.GONE);
					}else if("2,4".equals(authStr) || "4,2".equals(authStr)){
					        //置顶
							ll_top.setVisibility(View.GONE);
							//删除
							ll_del.setVisibility(View.VISIBLE);
							//添加标签
							ll_lable.setVisibility(View.GONE);
							//关闭开冒泡
							ll_close_num.setVisibility(View.GONE);
							//禁止发言
							ll_no_speak.setVisibility(View.VISIBLE);
					}else if("2,5".equals(authStr) || "5,2".equals(authStr)){
					        //置顶
							ll_top.setVisibility(View.GONE);
							//删除
							ll_del.setVisibility(View.VISIBLE);
							//添加标签
							ll_lable.setVisibility(View.GONE);
							//关闭开冒泡
							ll_close_num.setVisibility(View.VISIBLE);
							//禁止发言
							ll_no_speak.setVisibility(View.GONE);
					}else if("3,4".equals(authStr) || "4,3".equals(authStr)){
					        //置顶
							ll_top.setVisibility(View.GONE);
							//删除
							ll_del.setVisibility(View.GONE);
							//添加标签
							ll_lable.setVisibility(View.VISIBLE);
							//关闭开冒泡
							ll_close_num.setVisibility(View.GONE);
							//禁止发言
							ll_no_speak.setVisibility(View.VISIBLE);
					}else if("3,5".equals(authStr) || "5,3".equals(authStr)){
					        //置顶
							ll_top.setVisibility(View.GONE);
							//删除
							ll_del.setVisibility(View.GONE);
							//添加标签
							ll_lable.setVisibility(View.VISIBLE);
							//关闭开冒泡
							ll_close_num.setVisibility(View.VISIBLE);
							//禁止发言
							ll_no_speak.setVisibility(View.GONE);
					}else if("4,5".equals(authStr) || "5,4".equals(authStr)){
					        //置顶
							ll_top.setVisibility(View.GONE);
							//删除
							ll_del.setVisibility(View.GONE);
							//添加标签
							ll_lable.setVisibility(View.GONE);
							//关闭开冒泡
							ll_close_num.setVisibility(View.VISIBLE);
							//禁止发言
							ll_no_speak.setVisibility(View.VISIBLE);
					}else if("1,2,3,4,5".equals(authStr) || "1,3,2,4,5".equals(authStr) || "2,1,3,4,5".equals(authStr) || "2,3,1,4,5".equals(authStr) || "3,1,2,4,5".equals(authStr) || "3,2,1,4,5".equals(authStr)){
						//置顶
						ll_top.setVisibility(View.VISIBLE);
						//删除
						ll_del.setVisibility(View.VISIBLE);
						//添加标签
						ll_lable.setVisibility(View.VISIBLE);
						//关闭开冒泡
						ll_close_num.setVisibility(View.VISIBLE);
						//禁止发言
						ll_no_speak.setVisibility(View.VISIBLE);
					}else if("1,2,3".equals(authStr)){
						//置顶
						ll_top.setVisibility(View.VISIBLE);
						//删除
						ll_del.setVisibility(View.VISIBLE);
						//添加标签
						ll_lable.setVisibility(View.VISIBLE);
						//关闭开冒泡
						ll_close_num.setVisibility(View.GONE);
						//禁止发言
						ll_no_speak.setVisibility(View.GONE);
					}else if("1,2,4".equals(authStr)){
						//置顶
						ll_top.setVisibility(View.VISIBLE);
						//删除
						ll_del.setVisibility(View.VISIBLE);
						//添加标签
						ll_lable.setVisibility(View.GONE);
						//关闭开冒泡
						ll_close_num.setVisibility(View.GONE);
						//禁止发言
						ll_no_speak.setVisibility(View.VISIBLE);
					}else if("1,2,5".equals(authStr)){
						//置顶
						ll_top.setVisibility(View.VISIBLE);
						//删除
						ll_del.setVisibility(View.VISIBLE);
						//添加标签
						ll_lable.setVisibility(View.GONE);
						//关闭开冒泡
						ll_close_num.setVisibility(View.VISIBLE);
						//禁止发言
						ll_no_speak.setVisibility(View.GONE);
					}
					else if("1,3,4".equals(authStr)){
						//置顶
						ll_top.setVisibility(View.VISIBLE);
						//删除
						ll_del.setVisibility(View.GONE);
						//添加标签
						ll_lable.setVisibility(View.VISIBLE);
						//关闭开冒泡
						ll_close_num.setVisibility(View.GONE);
						//禁止发言
						ll_no_speak.setVisibility(View.VISIBLE);
					}else if("1,4,5".equals(authStr)){
						//置顶
						ll_top.setVisibility(View.VISIBLE);
						//删除
						ll_del.setVisibility(View.GONE);
						//添加标签
						ll_lable.setVisibility(View.GONE);
						//关闭开冒泡
						ll_close_num.setVisibility(View.VISIBLE);
						//禁止发言
						ll_no_speak.setVisibility(View.VISIBLE);
					}else if("2,3,4".equals(authStr)){
						//置顶
						ll_top.setVisibility(View.GONE);
						//删除
						ll_del.setVisibility(View.VISIBLE);
						//添加标签
						ll_lable.setVisibility(View.VISIBLE);
						//关闭开冒泡
						ll_close_num.setVisibility(View.GONE);
						//禁止发言
						ll_no_speak.setVisibility(View.VISIBLE);
					}else if("2,3,5".equals(authStr)){
						//置顶
						ll_top.setVisibility(View.GONE);
						//删除
						ll_del.setVisibility(View.VISIBLE);
						//添加标签
						ll_lable.setVisibility(View.VISIBLE);
						//关闭开冒泡
						ll_close_num.setVisibility(View.VISIBLE);
						//禁止发言
						ll_no_speak.setVisibility(View.GONE);
					}else if("2,4,5".equals(authStr)){
						//置顶
						ll_top.setVisibility(View.GONE);
						//删除
						ll_del.setVisibility(View.VISIBLE);
						//添加标签
						ll_lable.setVisibility(View.GONE);
						//关闭开冒泡
						ll_close_num.setVisibility(View.VISIBLE);
						//禁止发言
						ll_no_speak.setVisibility(View.VISIBLE);
					}else if("3,4,5".equals(authStr)){
						//置顶
						ll_top.setVisibility(View.GONE);
						//删除
						ll_del.setVisibility(View.GONE);
						//添加标签
						ll_lable.setVisibility(View.VISIBLE);
						//关闭开冒泡
						ll_close_num.setVisibility(View.VISIBLE);
						//禁止发言
						ll_no_speak.setVisibility(View.VISIBLE);
					}else if("1,2,3,4".equals(authStr)){
						//置顶
						ll_top.setVisibility(View.VISIBLE);
						//删除
						ll_del.setVisibility(View.VISIBLE);
						//添加标签
						ll_lable.setVisibility(View.VISIBLE);
						//关闭开冒泡
						ll_close_num.setVisibility(View.GONE);
						//禁止发言
						ll_no_speak.setVisibility(View.VISIBLE);
					}else if("1,2,3,5".equals(authStr)){
						//置顶
						ll_top.setVisibility(View.VISIBLE);
						//删除
						ll_del.setVisibility(View.VISIBLE);
						//添加标签
						ll_lable.setVisibility(View.VISIBLE);
						//关闭开冒泡
						ll_close_num.setVisibility(View.VISIBLE);
						//禁止发言
						ll_no_speak.setVisibility(View.GONE);
					}else if("1,3,4,5".equals(authStr)){
						//置顶
						ll_top.setVisibility(View.VISIBLE);
						//删除
						ll_del.setVisibility(View.GONE);
						//添加标签
						ll_lable.setVisibility(View.VISIBLE);
						//关闭开冒泡
						ll_close_num.setVisibility(View.VISIBLE);
						//禁止发言
						ll_no_speak.setVisibility(View.VISIBLE);
					}else if("1,2,4,5".equals(authStr)){
						//置顶
						ll_top.setVisibility(View.VISIBLE);
						//删除
						ll_del.setVisibility(View.VISIBLE);
						//添加标签
						ll_lable.setVisibility(View.GONE);
						//关闭开冒泡
						ll_close_num.setVisibility(View.VISIBLE);
						//禁止发言
						ll_no_speak.setVisibility(View.VISIBLE);
					}else if("1,2,4".equals(authStr)){
						//置顶
						ll_top.setVisibility(View.VISIBLE);
						//删除
						ll_del.setVisibility(View.VISIBLE);
						//添加标签
						ll_lable.setVisibility(View.GONE);
						//关闭开冒泡
						ll_close_num.setVisibility(View.VISIBLE);
						//禁止发言
						ll_no_speak.setVisibility(View.VISIBLE);
					}else if("2,3,4,5".equals(authStr)){
						//置顶
						ll_top.setVisibility(View.GONE);
						//删除
						ll_del.setVisibility(View.VISIBLE);
						//添加标签
						ll_lable.setVisibility(View.VISIBLE);
						//关闭开冒泡
						ll_close_num.setVisibility(View.VISIBLE);
						//禁止发言
						ll_no_speak.setVisibility(View.VISIBLE);
					}
				}
			}else{
				//发帖人为自己
				UserPrivacyModule privacyModule = new UserPrivacyModule(new Handler());
				// Outside the managed community the codes are ignored. The author gets delete only
				// and anyone else report only, the same split as when the string is empty.
				UserPrivacy privacy = privacyModule.Load();
				if(TextUtils.equals(privacy.getAccountId(), bean.getAccountId())){
					//置顶
					ll_top.setVisibility(View.GONE);
					//删除
					ll_del.setVisibility(View.VISIBLE);
					//添加标签
					ll_lable.setVisibility(View.GONE);
					//举报
					ll_report.setVisibility(View.GONE);
					//关闭开冒泡
					ll_close_num.setVisibility(View.GONE);
					//禁止发言
					ll_no_speak.setVisibility(View.GONE);
				}else{//发帖人为群聊成员
					//举报
					ll_report.setVisibility(View.VISIBLE);
					//置顶
					ll_top.setVisibility(View.GONE);
					//删除
					ll_del.setVisibility(View.GONE);
					//添加标签
					ll_lable.setVisibility(View.GONE);
					//关闭开冒泡
					ll_close_num.setVisibility(View.GONE);
					//禁止发言
					ll_no_speak.setVisibility(View.GONE);
				}
			}
		}else{
			//发帖人为自己
			UserPrivacyModule privacyModule = new UserPrivacyModule(new Handler());
			// Reached when the string is empty, which includes every menu whose type is not 1. All
			// six rows are set explicitly here, so the layout defaults never show through.
			UserPrivacy privacy = privacyModule.Load();
			if(TextUtils.equals(privacy.getAccountId(), bean.getAccountId())){
				//置顶
				ll_top.setVisibility(View.GONE);
				//删除
				ll_del.setVisibility(View.VISIBLE);
				//添加标签
				ll_lable.setVisibility(View.GONE);
				//举报
				ll_report.setVisibility(View.GONE);
				//关闭开冒泡
				ll_close_num.setVisibility(View.GONE);
				//禁止发言
				ll_no_speak.setVisibility(View.GONE);
			}else{//发帖人为群聊成员
				//举报
				ll_report.setVisibility(View.VISIBLE);
				//置顶
				ll_top.setVisibility(View.GONE);
				//删除
				ll_del.setVisibility(View.GONE);
				//添加标签
				ll_lable.setVisibility(View.GONE);
                //禁止发言
				ll_no_speak.setVisibility(View.GONE);
				//关闭开冒泡
				ll_close_num.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Closes the window; every action branch in onClick ends here after calling its target.
	 */
	public void dismiss() {
		popupWindow.dismiss();
	}

	@Override
	public void onClick(View v) {
		// Each action row calls its target first and then dismisses, so the target runs while the
		// menu is still on screen; the cancel row only dismisses.
		switch (v.getId()) {
		case R.id.select_cancel:
			dismiss();
			break;
		// Mute, close bubbling, add label and pin go to the host. They are enabled only through
		// authStr, which is kept only for type 1.
		case R.id.ll_no_speak://禁止发言
			// Runs the host's override, or the Host default, which does nothing.
			host.noSpeak();
			dismiss();
			break;
		case R.id.ll_close_num:
			host.closeNum();
			dismiss();
			break;
		case R.id.ll_report://举报
			// Report routes by type: 2 goes to the GroupCircleFriendFragment singleton, 1 to the
			// host, and 4 to the context cast to CommunityActivity. Any other type only dismisses.
			if(type == 2){
				GroupCircleFriendFragment.getInstance().report();
			}else if(type == 1){
				host.report();
			}else if(type == 4){
				((CommunityActivity)context).report();
			}
			dismiss();
			break;
		case R.id.ll_del://删除
			// A member of type "1" who manages this post's community deletes through delete2,
			// on the host whatever type is. Everyone else deletes through the
			// type-specific host, as report does.
			if("1".equals(App.getInstance().getMemberType())){
				// Uses the same string comparison of the managed community id as initViews, but
				// evaluated again at tap time against the current App values.
				if(TextUtils.equals(App.getInstance().getManagerCommnityId(), ""+bean.getCommunity_id())){
					host.delete2();
				}else{
					if(type == 2){
						GroupCircleFriendFragment.getInstance().delete();
					}else if(type == 1){
						host.delete();
					}else if(type == 4){
						((CommunityActivity)context).delete();
					}
				}
			}else{
				if(type == 2){
					GroupCircleFriendFragment.getInstance().delete();
				}else if(type == 1){
					host.delete();
				}else if(type == 4){
					((CommunityActivity)context).delete();
				}
			}
			// Dismisses after whichever delete path ran, including when no type matched.
			dismiss();
			break;
		case R.id.ll_addLable://添加标签
			host.addLable();
			dismiss();
			break;
		case R.id.ll_toTop://置顶
			host.ToTop();
			dismiss();
			break;

		default:
			break;
		}

	}
}
