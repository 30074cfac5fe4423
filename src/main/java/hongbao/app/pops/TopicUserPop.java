/*
 * Shows a list of user search results in a full-screen popup placed below an anchor view. Tapping
 * a row opens CommunityActivity for that user, marked as the viewer's own community or someone
 * else's, and then closes the popup. Dismissal notifies an optional PopListener.
 */
package hongbao.app.pops;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;

import hongbao.app.R;
import hongbao.app.activity.mineActivity.CommunityActivity;
import hongbao.app.adapter.TopicSearchAdapter;
import hongbao.app.bean.TopicSearchBean;
import hongbao.app.mode.UserPrivacyModule;
import hongbao.app.mode.intercepter.UserPrivacy;

import java.util.ArrayList;
import java.util.List;

public class TopicUserPop {
    private View v;
    private LayoutInflater inflater;
    private Context context;
	private PopupWindow popupWindow;
	private PopListener listener;
	private ListView listView;
	TopicSearchAdapter<TopicSearchBean> tAdapter;
	
	private UserPrivacyModule module;
    private UserPrivacy userPrivacy;
    /**
     * Replaced by the constructor's list before initViews, so the adapter and the click handler
     * index the same list.
     */
    private List<TopicSearchBean> search_list = new ArrayList<>();
    
	public TopicUserPop(Context context, View v,List<TopicSearchBean> presult){
       this.v = v;
       inflater = LayoutInflater.from(context);
       this.context = context;
       // Must come before initViews, which hands this list to the adapter.
       search_list = presult;
       View view = inflater.inflate(R.layout.topic_search_user_pop, null);
       initViews(view);
       popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
       popupWindow.setBackgroundDrawable(new BitmapDrawable());
       popupWindow.setOutsideTouchable(true);
       popupWindow.setFocusable(true);
       popupWindow.setOnDismissListener(new OnDismissListener() {

           @Override
           public void onDismiss() {
               // The listener is read only at dismissal, so setListener can be called any time
               // before the popup closes.
               if (null != listener)
                   listener.iDimiss(TopicUserPop.this);
           }
       });
   }
   
   public void setListener(PopListener listener) {
       this.listener = listener;
  }

    public void showAsDropDown() {
        popupWindow.showAsDropDown(v, 0, 0);
        popupWindow.update();
    }
    
   

	private void initViews(View view) {
		// The logged-in account is loaded once when the popup is built and compared with each
		// tapped row's account id.
		module = new UserPrivacyModule(new Handler());
        userPrivacy = module.Load();
        listView = (ListView) view.findViewById(R.id.listview);
        tAdapter = new TopicSearchAdapter<>(context);
        listView.setAdapter(tAdapter);
        tAdapter.setList(search_list);
        listView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes search_list, the same list the adapter shows, so the tapped row
                // and the bean line up.
                TopicSearchBean bean = search_list.get(position);
                String auid = bean.getAccountId();
                // "1" when the row's account id equals the logged-in id, otherwise "2"; equals is
                // called on the stored id, so a null row id yields "2".
                String type="1"; //1：自己，2:别人
                if (userPrivacy.getAccountId().equals(auid)) {
                	type="1";
				}else{
					type="2";
				}
				// All extras are strings. uid is built with "" + id, so id 7 is sent as "7", and
				// fromSearch is always "1".
				context.startActivity(new Intent(context, CommunityActivity.class).
						putExtra("nickName", bean.getNickname()).
					putExtra("img", bean.getPic()).putExtra("uid", ""+bean.getId()).putExtra("communityType", type).putExtra("fromSearch", "1"));
				dismiss();
        }
    });
	}

	public void dismiss() {
		popupWindow.dismiss();
	}
	
	
	
	public interface PopListener {
        void iDimiss(TopicUserPop obj);
    }
}
