/*
 * Reuses the contact system-message screen, supplying only the custom conversation identity it
 * reads and its own title.
 */
package hongbao.app.activity.groupActivity.tribe;

import hongbao.app.activity.groupActivity.contact.ContactSystemMessageActivity;

/**
 * 群系统消息（入群邀请）：列出 "sysTribe" 自定义会话里的消息
 */
public class TribeSystemMessageActivity extends ContactSystemMessageActivity {

	@Override
	protected String getIdentity() {
		return "sysTribe";
	}

	@Override
	protected String getTitleName() {
		return "群消息";
	}
}
