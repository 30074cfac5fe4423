// Stand-in for OpenIM's chat screen: shows one conversation (P2P or tribe) and sends text into it; views built in code.
package com.alibaba.mobileim;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.mobileim.channel.util.WXUtil;
import com.alibaba.mobileim.conversation.IYWConversationListener;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.alibaba.mobileim.conversation.YWTribeConversationBody;
import com.alibaba.mobileim.lib.model.message.Message;

public class ChattingActivity extends Activity implements IYWConversationListener {
    public static final String OWNER = "owner", USER_ID = "userId", TRIBE_ID = "tribeId";
    private static YWConversation current;
    private IYWConversationService service;
    private YWConversation conversation;
    private ArrayAdapter<String> adapter;
    private boolean resumed;

    /** The conversation of the chat screen opened last, or null. */
    public static YWConversation getCurrentConversation() {
        return current;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        service = YWAPI.getIMKitInstance(getIntent().getStringExtra(OWNER), null).getConversationService();
        long tribeId = getIntent().getLongExtra(TRIBE_ID, 0);
        conversation = getIntent().hasExtra(TRIBE_ID) ? service.getTribeConversation(tribeId)
                : service.getConversationByUserId(getIntent().getStringExtra(USER_ID));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setTextSize(18);
        title.setPadding(24, 24, 24, 24);
        title.setText(conversation.getConversationBody() instanceof YWTribeConversationBody
                ? ((YWTribeConversationBody) conversation.getConversationBody()).getTribe().getTribeName()
                : ((YWP2PConversationBody) conversation.getConversationBody()).getContact().getShowName());
        root.addView(title);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(this);
        final EditText input = new EditText(this);
        bar.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                if (TextUtils.isEmpty(text)) return;
                Message msg = new Message();
                msg.setMsgId(WXUtil.getUUID());
                msg.setSubType(0);
                msg.setContent(text);
                service.sendMessage(conversation, msg);
                input.setText("");
            }
        });
        bar.addView(send);
        root.addView(bar);
        setContentView(root);
        service.addConversationListener(this);
        onItemUpdated();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        current = conversation;
        service.markReaded(conversation);
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onDestroy() {
        service.removeConversationListener(this);
        if (current == conversation) current = null;
        super.onDestroy();
    }

    @Override
    public void onItemUpdated() {
        adapter.clear();
        for (YWMessage m : conversation.getMessages()) {
            adapter.add(m.getAuthorId() + ": " + m.getContent());
        }
        if (resumed) service.markReaded(conversation);
    }
}
