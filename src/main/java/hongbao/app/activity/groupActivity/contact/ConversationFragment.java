package hongbao.app.activity.groupActivity.contact;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.mobileim.YWIMCore;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.conversation.IYWConversationListener;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.IYWConversationUnreadChangeListener;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWCustomConversationBody;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.alibaba.mobileim.conversation.YWTribeConversationBody;
import com.alibaba.mobileim.fundamental.widget.WxAlertDialog;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;

import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.activity.BaseFragment;
import hongbao.app.activity.groupActivity.tribe.TribeSystemMessageActivity;
import hongbao.app.bean.openimbean.ConversationBean;
import hongbao.app.mode.OpenIMHomeModule;
import hongbao.app.mode.UserPrivacyModule;
import hongbao.app.ui.ChatDialog;
import hongbao.app.util.CharacterParser;
import hongbao.app.util.openim.LoginSampleHelper;
import hongbao.app.widget.autofitTextView.AutofitTextView;

import java.util.ArrayList;
import java.util.List;

public class ConversationFragment extends BaseFragment {
    private String contactUserId, contactAppKey;
    private List<YWConversation> mConversationList=new ArrayList<>();
    private List<ConversationBean> mConversations=new ArrayList<>();
    private ListView mListView;
    private IYWConversationService mConversationService;
    private YWIMCore mIMCore;
    private View mView;

    private ConversationListAdapter mAdapter;
    private AutofitTextView tv_today_num1;
    private YWIMKit mIMKit;
    private Handler mUIHandler=new Handler(Looper.getMainLooper());
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIMKit= LoginSampleHelper.getInstance().getIMKit();
        if (mIMKit!=null)
            mConversationService =mIMKit.getConversationService();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(mView!=null){
            ViewGroup parent=(ViewGroup) mView.getParent();
            if(parent!=null){
                parent.removeView(mView);
            }
        }else {
            mView=inflater.inflate(R.layout.conversation_fragment,container,false);
            init();
        }
        return mView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.conversation_fragment;
    }

    @Override
    protected void initView(View mRootView) {

    }

    @Override
    protected void initData() {

    }

    private void init() {
        mListView=(ListView)mView.findViewById(R.id.conversation_list);
        tv_today_num1=(AutofitTextView) mView.findViewById(R.id.tv_today_num1);
        mIMCore= LoginSampleHelper.getInstance().getIMKit().getIMCore();
        mConversationService =mIMCore.getConversationService();
        mAdapter=new ConversationListAdapter(mConversations, getActivity());
        mListView.setAdapter(mAdapter);
        mConversationService.addConversationListener(mConversationListener);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                YWConversation yw=mConversations.get(position).conversation;
                if(yw.getConversationType()== YWConversationType.Custom){
                    YWCustomConversationBody customBody = (YWCustomConversationBody) yw.getConversationBody();
                    String identity = customBody.getIdentity();
                    if(identity.startsWith("sysfrdreq")){
                        Intent intent=new Intent(App.getContext(),ContactSystemMessageActivity.class);
                        getActivity().startActivity(intent);
                    }else if(identity.startsWith("sysTribe")){
                        Intent intent=new Intent(App.getContext(),TribeSystemMessageActivity.class);
                        getActivity().startActivity(intent);
                    }
                }else  if(yw.getConversationType()== YWConversationType.Tribe){
                    YWTribeConversationBody tribeBody = (YWTribeConversationBody) yw.getConversationBody();
                    YWTribe tribe = tribeBody.getTribe();
                    YWIMKit imkit=LoginSampleHelper.getInstance().getIMKit();
                    Intent intent = imkit.getTribeChattingActivityIntent(tribe.getTribeId());
                    startActivity(intent);
                }else {
                    YWP2PConversationBody p2pBody = (YWP2PConversationBody) yw.getConversationBody();
                    IYWContact contact = p2pBody.getContact();
                    contactUserId = contact.getUserId_2();
                    contactAppKey = contact.getAppKey();
                    OpenIMHomeModule.getInstance().isAddBlackList(new ResultHandler(0), new UserPrivacyModule(new Handler()).Load().getAccountId(), contact.getUserId_2());
                }
            }
        });
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                showChatDialog(mConversations.get(position));
                return true;
            }
        });
    }
    private void initConversationServiceAndListener() {
        mConversationUnreadChangeListener=new IYWConversationUnreadChangeListener() {
            @Override
            public void onUnreadChange() {
                mUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        LoginSampleHelper loginHelper=LoginSampleHelper.getInstance();
                        YWIMKit imkit = loginHelper.getIMKit();
                        mConversationService = imkit.getConversationService();
                        int mAllUnreadCount=mConversationService.getAllUnreadCount();

                        if (mAllUnreadCount>0){
                            tv_today_num1.setVisibility(View.VISIBLE);
                            if (mAllUnreadCount<100)
                            tv_today_num1.setText(mAllUnreadCount+"");
                            else
                                tv_today_num1.setText("99+");
                        }else{
                            tv_today_num1.setVisibility(View.INVISIBLE);
                        }
                    }
                });

            }
        };
        mConversationService.addTotalUnreadChangeListener(mConversationUnreadChangeListener);
    }

    private void showDialog( final ConversationBean bean) {
        boolean isTop=bean.conversation.isTop();
        String[] items = {"删除会话","置顶"};
        if(!bean.conversation.isTop()){
            items[1]="置顶";
        }else {
            items[1]="取消置顶";
        }
        WxAlertDialog.Builder builder = new WxAlertDialog.Builder(getActivity());
        builder.setTitle(bean.getName())
                .setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if("删除会话".equals(items[which])){
                            mConversationService.deleteConversation(bean.conversation);
                        }else if("取消置顶".equals(items[which])){
                            mConversationService.removeTopConversation(bean.conversation);
                        }else if("置顶".equals(items[which])){
                            mConversationService.setTopConversation(bean.conversation);
                        }
                        setList();
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.create().show();
    }
    private void showChatDialog( final ConversationBean bean) {

        final ChatDialog dialog = new ChatDialog(getActivity());
        if(!bean.conversation.isTop()){
            dialog.setText(bean.getName(),"置顶");
        }else {
            dialog.setText(bean.getName(),"取消置顶");
        }
        dialog.top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.conversation.isTop()) {
                    mConversationService.removeTopConversation(bean.conversation);
                } else {
                    mConversationService.setTopConversation(bean.conversation);
                }
                setList();
                dialog.dismiss();
            }
        });
        dialog.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mConversationService.deleteConversation(bean.conversation);
                setList();
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        if(LoginSampleHelper.getInstance().getIMKit()!=null){
            setList();
        }
    }
    private void setList(){
        mConversationList=mConversationService.getConversationList();
        if(mConversationList!=null) {
            mConversations.clear();
            for (int i = 0; i < mConversationList.size(); i++) {
                ConversationBean bean = new ConversationBean();
                bean.conversation = mConversationList.get(i);
                if (bean.conversation.getConversationType() == YWConversationType.Custom) {
                    bean.name = "新朋友";
                } else if (bean.conversation.getConversationType() == YWConversationType.Tribe) {
                    YWTribeConversationBody body = (YWTribeConversationBody) bean.conversation.getConversationBody();
                    YWTribe tribe = body.getTribe();
                    bean.name = tribe.getTribeName();
                } else if (bean.conversation.getConversationType() == YWConversationType.P2P) {
                    YWP2PConversationBody p2pBody = (YWP2PConversationBody) bean.conversation.getConversationBody();
                    IYWContact contact = p2pBody.getContact();
                    IYWContactService service = LoginSampleHelper.getInstance().getIMKit().getContactService();
                    IYWContact wximContact = service.getWXIMContact(contact.getUserId_2());
                    bean.name = wximContact.getShowName();
                }
                if (!TextUtils.isEmpty(bean.name))
                    bean.setSuoxie(CharacterParser.getFirstSpell(bean.name).toUpperCase());
                // 自定义会话（系统消息）只在有未读时显示
                if(bean.conversation.getConversationType()== YWConversationType.Custom){
                    if(bean.conversation.getUnreadCount()!=0)
                    mConversations.add(bean);
                }else {
                    mConversations.add(bean);
                }
                if(TextUtils.isEmpty(bean.name))
                    mConversations.remove(bean);
            }
            mAdapter.setList(mConversations);
        }
    }

    private IYWConversationUnreadChangeListener mConversationUnreadChangeListener;

    /**
     * 同步最近会话列表。
     */
    private void syncRecentConversations() {
        mConversationService.syncRecentConversations(new IWxCallback() {
            @Override
            public void onSuccess(Object... arg0) {
                mUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onError(int arg0, String arg1) {
                mUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onProgress(int arg0) {

            }

        });
    }

    IYWConversationListener mConversationListener = new IYWConversationListener() {

        @Override
        public void onItemUpdated() {
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                     setList();
                }
            });
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mConversationService != null) {
            mConversationService.removeConversationListener(mConversationListener);
        }
    }

    public List<ConversationBean> getmConversations() {
        return mConversations;
    }

    public List<YWConversation> getmConversationList() {
        return mConversationList;
    }

    @Override
    protected void faieldHandle(Object result, int requestindex) {
        try {
            super.successHandle(result,requestindex);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void successHandle(Object result, int requestindex) {
        try {
            super.successHandle(result,requestindex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        switch (requestindex){
            case 0:
                String data= (String) result;
                if ("1".equals(data)){
                    Toast.makeText(getContext(),"黑名单好友，不能聊天",Toast.LENGTH_SHORT).show();
                }else {
                    Intent intent = LoginSampleHelper.getInstance().getIMKit().getChattingActivityIntent(contactUserId, contactAppKey);
                    if (intent != null)
                        getActivity().startActivity(intent);
                }
                break;
        }
    }
}
