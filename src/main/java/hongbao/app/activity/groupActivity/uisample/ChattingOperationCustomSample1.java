/*
 * Holds one static listener that takes the first entry of the given list as an amount and sends
 * the text "送你<amount>个桃" into the conversation ChattingActivity reports as current. Nothing is
 * sent unless the IM kit, the current conversation and a non-empty list are all present; entries
 * after the first are ignored.
 */
package hongbao.app.activity.groupActivity.uisample;

import com.alibaba.mobileim.ChattingActivity;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.conversation.YWConversation;

import hongbao.app.util.openim.LoginSampleHelper;

import java.util.List;

/** Chat customisation: after peaches are sent, tells the open chat how many were given. */
public class ChattingOperationCustomSample1 {

	public interface SelectContactListener {
		void onSelectCompleted(List<String> ids);
	}

	/** Receives the sent amount as a one-element list and posts it into the chat opened last, if any. */
	public static SelectContactListener selectContactListener = new SelectContactListener() {
		@Override
		public void onSelectCompleted(List<String> ids) {
			YWIMKit imKit = LoginSampleHelper.getInstance().getIMKit();
			YWConversation conversation = ChattingActivity.getCurrentConversation();
			if (imKit != null && conversation != null && ids != null && !ids.isEmpty()) {
				imKit.getConversationService().sendMessage(conversation, YWMessageChannel.createTextMessage("送你" + ids.get(0) + "个桃"));
			}
		}
	};
}
