/*
 * Singleton that holds the current user's IM kit. initSDK_Sample sets up the SDK with the
 * application and APP_KEY, and has to run before a kit is created. login_Sample creates a kit when
 * there is none or the user changed, then signs in with it. loginOut_Sample signs out of whatever
 * kit exists.
 */
package hongbao.app.util.openim;

import android.app.Application;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.channel.event.IWxCallback;

/** Owns the signed-in user's IM kit: SDK set-up, kit creation, sign-in and sign-out. */
public class LoginSampleHelper {
	private static final LoginSampleHelper INSTANCE = new LoginSampleHelper();
	private static final String APP_KEY = "YOUR_OPENIM_APP_KEY";
	private YWIMKit mIMKit;

	public static LoginSampleHelper getInstance() {
		return INSTANCE;
	}

	public YWIMKit getIMKit() {
		return mIMKit;
	}

	public void setIMKit(YWIMKit imKit) {
		mIMKit = imKit;
	}

	public void initSDK_Sample(Application application) {
		YWAPI.init(application, APP_KEY);
	}

	public void initIMKit(String userId, String appKey) {
		mIMKit = YWAPI.getIMKitInstance(userId, appKey);
		// Notification set-up runs again every time a new kit is created.
		NotificationInitSampleHelper.init();
	}

	public void login_Sample(String userId, String password, String appKey, IWxCallback callback) {
		// A kit for another user id is replaced, so each sign-in uses a kit made for that user.
		if (mIMKit == null || !userId.equals(mIMKit.getIMCore().getLoginUserId())) {
			initIMKit(userId, appKey);
		}
		mIMKit.getIMCore().login(password, callback);
	}

	public void loginOut_Sample() {
		if (mIMKit != null) {
			// With no kit, signing out does nothing.
			mIMKit.getIMCore().logout();
		}
	}
}
