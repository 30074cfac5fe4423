/*
 * Lists the messages of the custom IM conversation whose identity starts with getIdentity(), in
 * reverse stored order, each as its content plus an MM-dd HH:mm time. onCreate registers this
 * screen as a conversation listener and builds the list once. After that, each onItemUpdated call
 * rebuilds the list and marks the conversation read, and onDestroy unregisters. Subclasses can
 * override getIdentity and getTitleName to show another system feed.
 */
package hongbao.app.activity.groupActivity.contact;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.conversation.IYWConversationListener;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWCustomConversationBody;
import com.alibaba.mobileim.conversation.YWMessage;

import hongbao.app.R;
import hongbao.app.activity.BaseActivity;
import hongbao.app.util.openim.LoginSampleHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 好友申请系统消息：列出 "sysfrdreq" 自定义会话里的消息（新的在前），打开即标为已读
 */
public class ContactSystemMessageActivity extends BaseActivity implements IYWConversationListener {

	private ListView message_list;
	private ArrayAdapter<String> adapter;
	private IYWConversationService mConversationService;
	private SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");

	protected String getIdentity() {
		return "sysfrdreq";
	}

	protected String getTitleName() {
		return "新朋友";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_system_message);
		setTitleImg(0, getTitleName(), 0);
		message_list = (ListView) findViewById(R.id.message_list);
		TextView tv_empty = (TextView) findViewById(R.id.tv_empty);
		tv_empty.setText("暂无消息");
		message_list.setEmptyView(tv_empty);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		message_list.setAdapter(adapter);
		YWIMKit imKit = LoginSampleHelper.getInstance().getIMKit();
		// Without an IM kit, no listener is added and the empty view stays.
		if (imKit != null) {
			mConversationService = imKit.getConversationService();
			mConversationService.addConversationListener(this);
			onItemUpdated();
		}
	}

	@Override
	public void onItemUpdated() {
		YWConversation conversation = null;
		// If several conversations match, the last one in the service's list is used.
		for (YWConversation c : mConversationService.getConversationList()) {
			if (c.getConversationType() == YWConversationType.Custom
					&& ((YWCustomConversationBody) c.getConversationBody()).getIdentity().startsWith(getIdentity())) {
				conversation = c;
			}
		}
		// Cleared even when nothing matches, so stale rows disappear and the empty view shows.
		adapter.clear();
		if (conversation != null) {
			List<YWMessage> messages = conversation.getMessages();
			// Walks backwards, so stored messages [a, b, c] display as c, b, a.
			for (int i = messages.size() - 1; i >= 0; i--) {
				adapter.add(messages.get(i).getContent() + "\n" + format.format(new Date(messages.get(i).getTime())));
			}
			// Every rebuild marks the conversation read, so messages arriving while the screen is
			// open are marked read too.
			mConversationService.markReaded(conversation);
		}
	}

	@Override
	protected void onDestroy() {
		// Null when no IM kit was found in onCreate.
		if (mConversationService != null) {
			mConversationService.removeConversationListener(this);
		}
		super.onDestroy();
	}
}
