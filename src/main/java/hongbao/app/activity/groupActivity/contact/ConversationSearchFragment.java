/*
 * Filters a conversation list by pinyin initials as the user types, and opens the matching chat
 * when a result is tapped. The host passes in the full list through setConversations and the
 * search bar layout through setLl_search. The text watcher rebuilds the filtered list on every
 * edit and pushes it to the adapter. The inflated view is cached, so a later onCreateView detaches
 * and reuses it instead of rebuilding the listeners. Tapping a result opens a different screen for
 * custom system conversations, tribe conversations and all other conversations.
 */
package hongbao.app.activity.groupActivity.contact;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWCustomConversationBody;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.alibaba.mobileim.conversation.YWTribeConversationBody;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;

import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.activity.groupActivity.tribe.TribeSystemMessageActivity;
import hongbao.app.bean.openimbean.ConversationBean;
import hongbao.app.util.CharacterParser;
import hongbao.app.util.KeyBordUtil;
import hongbao.app.util.openim.LoginSampleHelper;

import java.util.ArrayList;
import java.util.List;

public class ConversationSearchFragment extends Fragment implements View.OnClickListener {
	/** 顶部搜索按钮 */
	private Button btnSearch;
	/** 输入框 */
	private EditText etSearch;
	/** 搜索栏布局 */
	private LinearLayout ll_search;
	/**
	 * 搜索结果ListView控件
	 */
	private ListView lv_groupSearch;

	/**
	 * 全部会话列表
	 */
	private List<ConversationBean> mConversations = new ArrayList<ConversationBean>();
	/**
	 * Filtered results. The adapter is built on this same list, and each filter pass clears and
	 * refills it, so the click handler's position indexes into it.
	 */
	private List<ConversationBean> newConversations = new ArrayList<ConversationBean>();

	private ConversationListAdapter adapter;
	
	/**清空搜索内容的按钮*/
	private ImageView mDelete;
	/**
	 * Cached root view, kept across onCreateView calls so the widgets and listeners set up in init
	 * survive.
	 */
	private View view;
	
	/**
	 * Call this before any text is entered: both afterTextChanged and the cancel button use
	 * ll_search with no null check.
	 */
	public void setLl_search(LinearLayout ll_search) {
	    this.ll_search = ll_search;
    }
	/**
	 * 设置会话列表
	 * 
	 * 
	 * @param allConversations
	 */
	public void setConversations(List<ConversationBean> allConversations) {
		// Stores the caller's list itself rather than a copy, so changes the caller makes later
		// show up in the next filter pass.
		mConversations = allConversations;
	}

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
	    super.onCreateView(inflater, container, savedInstanceState);
	    // The view already exists, as when the fragment is shown again. It is detached from its
	    // old parent first, because a View can have only one parent and adding it again would
	    // throw.
	    if(view != null){
	    	ViewGroup parent = (ViewGroup) view.getParent();
	    	if(parent!=null){
	    		parent.removeView(view);
	    	}
	    	return view;
	    }
	    view = inflater.inflate(R.layout.group_friend_pop, null);
	    init();
	    return view;
    }
	protected void init() {
		//初始化输入框和清空按钮
		etSearch = (EditText) view.findViewById(R.id.etSearch);
		mDelete = (ImageView) view.findViewById(R.id.ivDeleteText);
		mDelete.setOnClickListener(this);
		mDelete.setVisibility(View.GONE);
		
		//获取搜索结果ListView控件
		lv_groupSearch = (ListView) view.findViewById(R.id.lv_groupSearch);
		
		adapter = new ConversationListAdapter(newConversations, getActivity());
		lv_groupSearch.setAdapter(adapter);
		lv_groupSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {


				/* 通过弹出来的会话列表找到相应的会话对象,点击即跳转到相应的会话界面 */
				YWConversation con = newConversations.get(position).conversation;
				// Custom conversations are chosen by identity prefix: "sysfrdreq" opens
				// friend-request system messages and "sysTribe" opens tribe system messages. Any
				// other custom identity opens nothing.
				if (con.getConversationType() == YWConversationType.Custom) {
					
					YWCustomConversationBody conversationBody = (YWCustomConversationBody) con
							.getConversationBody();
					String identity = conversationBody.getIdentity();
					if (identity.startsWith("sysfrdreq")) {
						Intent intent = new Intent(App.getContext(),
								ContactSystemMessageActivity.class);
						getActivity().startActivity(intent);
					} else if(identity.startsWith("sysTribe")){
						Intent intent = new Intent(App.getContext(),
								TribeSystemMessageActivity.class);
						getActivity().startActivity(intent);
					}
					
				} else if (con.getConversationType() == YWConversationType.Tribe) {
					YWTribeConversationBody tribeConversationBody = (YWTribeConversationBody) con.getConversationBody();
					YWTribe tribe = tribeConversationBody.getTribe();
					YWIMKit imKit = LoginSampleHelper.getInstance().getIMKit();
					Intent chattingIntent = imKit.getTribeChattingActivityIntent(tribe.getTribeId());
					getActivity().startActivity(chattingIntent);
				} else {
					// Every type other than Custom or Tribe is cast to a P2P body. If the IM kit
					// returns no intent, nothing is opened.
					IYWContact contact = ((YWP2PConversationBody)con.getConversationBody()).getContact();
					Intent chatIntent = LoginSampleHelper.getInstance().getIMKit().getChattingActivityIntent(
							contact.getUserId_2(),contact.getAppKey());
					if(chatIntent!=null)
					getActivity().startActivity(chatIntent);
				}
			}
		});

		btnSearch = (Button) view.findViewById(R.id.btnSearch);
		
		view.findViewById(R.id.btnCancel).setOnClickListener(this);
		etSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// fillData returns "" for empty text, and otherwise the first-letter spelling. For
				// example, if getFirstSpell yields "zs", the loop keeps entries whose getSuoxie
				// starts with "ZS".
				String input = fillData(s.toString());
				newConversations.clear();
				// Decides between filtering and clearing by the raw text length, not the length of
				// the converted string.
				if (s.length() > 0) {
					for (int i = 0; i < mConversations.size(); i++) {
						if (mConversations.get(i).getSuoxie().startsWith(input.toUpperCase())) {
							newConversations.add(mConversations.get(i));
						}
					}
					adapter.setList(newConversations);
					ll_search.setBackgroundResource(R.color.main_color);
					mDelete.setVisibility(View.VISIBLE);
				} else {
					mDelete.setVisibility(View.GONE);
					newConversations.clear();
					adapter.setList(newConversations);
					try {
						ll_search.setBackgroundResource(R.color.group_default);
					}catch (Exception e) {
						e.printStackTrace();
					}
					
				}
			}
		});
	}
	
	
	/**
	 * 打开键盘
	 */
	public void openKeybord() {
		KeyBordUtil.openKeybord(etSearch, getActivity());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivDeleteText:
			// Setting empty text also fires afterTextChanged, which empties the results and hides
			// this button.
			etSearch.setText("");
			newConversations.clear();
			adapter.setList(newConversations);
			break;
		// Cancel does what delete does, and also hides the whole search bar and closes the
		// keyboard.
		case R.id.btnCancel:
			etSearch.setText("");
			newConversations.clear();
			adapter.setList(newConversations);
			ll_search.setVisibility(View.GONE);
			KeyBordUtil.closeKeybord(etSearch, getActivity());
		default:
			break;
		}
	}
	/**
	 * <p>
	 * Title: fillData
	 * </p>
	 * <p>
	 * Description 将汉字转化为拼音首字母
	 * </p>
	 * 
	 * @param excStr
	 * @return
	 */
	private String fillData(String excStr) {
		// Null or empty input returns "" without calling the parser.
		if (excStr != null && excStr.length() > 0) {
			String str = CharacterParser.getFirstSpell(excStr);
			return str;
		}
		return "";
	}
}
