/*
 * Customizes IM notifications with a fixed icon and title text. Vibration and sound are decided
 * for each message by flags read from DemoSimpleKVStore. The static init turns notifications on
 * for the kit held by LoginSampleHelper.
 */
package hongbao.app.util.openim;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMNotification;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;

import hongbao.app.R;

public class NotificationInitSampleHelper extends IMNotification {

    public NotificationInitSampleHelper(Pointcut pointcut) {
        super(pointcut);
    }

	/**
	 * 开启通知栏提醒
	 */
	public static void init(){
		YWIMKit imKit = LoginSampleHelper.getInstance().getIMKit();
		// Does nothing if LoginSampleHelper has no kit yet, so call this after the kit exists.
		if(imKit != null){
			imKit.setEnableNotification(true);
 		}
	}

	@Override
	public int getNotificationIconResID() {
		return R.mipmap.ic_launcher;
	}

	@Override
	public String getAppName() {
		return "您有一条新的消息";
	}

	@Override
	public boolean needVibrator(YWConversation conversation,
			YWMessage message) {
		// Only a stored value of exactly 1 turns vibration on.
		return DemoSimpleKVStore.getNeedVibration()==1;
	}

	@Override
	public boolean needSound(YWConversation conversation,
			YWMessage message) {
		// Sound follows the same rule: only 1 enables it.
		return DemoSimpleKVStore.getNeedSound()==1;
	}
}
