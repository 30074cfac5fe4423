/*
 * Forwards an existing topic to one or more communities the user picks. onCreate reads the topicId
 * and communityId extras, and initData asks the server for the share content. The GET_SAHRE_TOPIC
 * result fills the preview (author, avatar, text) and two linked lists: regions on one side and
 * the chosen region's communities on the other. The right title button sends the checked community
 * ids plus the typed message. clickCount blocks repeat sends until a failure resets it, and both
 * requests return through ResultHandler ids to successHandle or faieldHandle.
 */
package hongbao.app.activity.groupActivity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.activity.BaseActivity;
import hongbao.app.adapter.CommunityAdapter;
import hongbao.app.adapter.RegionCommunityAdapter;
import hongbao.app.bean.CommunityBean;
import hongbao.app.bean.CommunityDetailsBean;
import hongbao.app.bean.RegionCommunityBean;
import hongbao.app.bean.ShareBean;
import hongbao.app.mode.HomeModule;
import hongbao.app.ui.ProgressDialogUtil;
import hongbao.app.util.imagecache.ImageCacheManager;

import java.util.List;
import java.util.Set;

public class GroupShareActivity extends BaseActivity {
	private ImageView			shareIcon;
	private TextView				shareName;
	private TextView				shareTopic;
	private EditText				shareText;

	/**
	 * Region list from the server; each entry carries its own community list, which feeds
	 * communityAdapter.
	 */
	public List<RegionCommunityBean>	regionCommunityBeanList;
	private RegionCommunityAdapter		regionCommunityAdapter;
	/**
	 * Its getCheck_groupId set holds the communities rightClick sends to.
	 */
	private CommunityAdapter			communityAdapter;

	private Context					context	= this;
	/**
	 * Index of the region whose communities are listed; loadCommunity starts at 0 on first load.
	 */
	private int						currentPosition	= 0;
	/**
	 * Request ids given to ResultHandler so the result methods can tell the two responses apart.
	 */
	private static final int			GET_SAHRE_TOPIC	= 1;
	private static final int			SHARE_TOPIC	= 2;

	private int topicId;
	private String communityIdString;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_share);
		
		setTitleContent(0, "转发", "确定");
		topicId = getIntent().getExtras().getInt("topicId");
		int communityId= getIntent().getExtras().getInt("communityId");
		// The server calls take the community id as a string, so it is converted once here.
		communityIdString = Integer.toString(communityId);
		
		initView();
		initData();
	}
	
	private void initData() {
		HomeModule.getInstance().getShareContent(new ResultHandler(GET_SAHRE_TOPIC),topicId,communityIdString);
	}
	
	@Override
	protected void successHandle(Object obj, int netNum) {
		switch (netNum) {
		case GET_SAHRE_TOPIC:
			ShareBean shareBean=(ShareBean)obj;
			CommunityDetailsBean communityShareContentBean=shareBean.getTopic();
			loadCommunity(shareBean.getAreacommunities());
			// Topic type "110" tints both the author name and the topic text with community_red.
			if ("110".equals(communityShareContentBean.getType())) {
				shareName.setTextColor(context.getResources().getColor(
						R.color.community_red));
				shareTopic.setTextColor(context.getResources().getColor(
						R.color.community_red));
			}
			// topicType "2" previews the title; every other value previews the content body.
			if ("2".equals(communityShareContentBean.getTopicType())) {
				shareTopic.setText(communityShareContentBean.getTitle());
			} else {
				shareTopic.setText(communityShareContentBean.getContent());
			}
			shareName.setText(communityShareContentBean.getNickname());
			ImageCacheManager.CacheImage(communityShareContentBean.getHeadpic(),shareIcon,R.mipmap.community_default);
			break;
		case SHARE_TOPIC:
			// For SHARE_TOPIC the response object is a Boolean.
			boolean isCOmmunitySuccess=(Boolean)obj;
			if (isCOmmunitySuccess) {
				App.sendToastMessage("分享成功");
				finish();
			}else {
				// Resetting the counter lets the user tap confirm again after a failed share.
				clickCount = 0;
				App.sendToastMessage("分享失败，请重试");
			}
			break;

		default:
			break;
		}
		// Runs after every success response, whichever id it carries.
		ProgressDialogUtil.dismiss(this);
	}
	
	@Override
	protected void faieldHandle(Object obj, int netNum) {
		super.faieldHandle(obj, netNum);
		ProgressDialogUtil.dismiss(this);
		// A failed share also re-enables sending; a failed content load only dismisses the dialog.
		switch (netNum) {
		case SHARE_TOPIC:
			clickCount = 0;
			App.sendToastMessage("分享失败，请重试");
			break;

		default:
			break;
		}
	}

	private void initView(){
		shareIcon=(ImageView)findViewById(R.id.share_user_img);
		shareName=(TextView)findViewById(R.id.share_user_name);
		shareTopic=(TextView)findViewById(R.id.share_user_topic);
		shareText=(EditText)findViewById(R.id.share_group_text);
		final ListView lv_total_area = (ListView) findViewById(R.id.lv_total_area);// 全部地区
		regionCommunityAdapter = new RegionCommunityAdapter();
		lv_total_area.setAdapter(regionCommunityAdapter);
		final ListView lv_interest = (ListView) findViewById(R.id.lv_interest);
		communityAdapter = new CommunityAdapter(true);
		lv_interest.setAdapter(communityAdapter);
		lv_total_area.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Swaps the community list to the tapped region and highlights that region.
				currentPosition = position;
				// Skips the swap while the region list has not arrived yet.
				if (communityAdapter != null && regionCommunityBeanList != null) {
					communityAdapter.setList(regionCommunityBeanList.get(position)
							.getCommunityBeans(), context);
				}
				regionCommunityAdapter.setSelectPosition(position);
				currentPosition = position;
			}
		});

	}
	
	/**
	 * 清除所有社区的选中状态
	 * **/
	public void freshData(){
		// Clears the check state in every region, not just the visible one, so
		// regionCommunityBeanList must already be loaded.
		for(int i=0;i<regionCommunityBeanList.size();i++){
			for(int j=0;j<regionCommunityBeanList.get(i).getCommunityBeans().size();j++){
				((CommunityBean) regionCommunityBeanList.get(i).getCommunityBeans().get(j)).setIsChoosed("0");
			}
		}
	}
	

	/**
	 * 加载社区列表 *
	 * 
	 * @param obj
	 */
	private void loadCommunity(List<RegionCommunityBean> obj) {
		// Selection is set before the list so the adapter highlights region currentPosition when
		// it redraws.
		regionCommunityAdapter.setSelectPosition(currentPosition);
		regionCommunityBeanList = obj;
		regionCommunityAdapter.setList(regionCommunityBeanList);
		// A null or empty region list leaves the community list as it was.
		if (regionCommunityBeanList != null
				&& regionCommunityBeanList.size() > 0) {
			communityAdapter.setList(regionCommunityBeanList
					.get(currentPosition).getCommunityBeans(), context);
		}
	}
	
	/**
	 * 防止重复点击
	 * */
	int clickCount = 0;

	@Override
	protected void rightClick() {
		String shareTopicText=shareText.getText().toString().trim();
		Set<String> communitySet=communityAdapter.getCheck_groupId();
		// With nothing selected it warns and returns without touching clickCount.
		if (communitySet.size()==0) {
			Toast.makeText(this, "请选择社区", Toast.LENGTH_SHORT).show();
			return;
		}else {
			// A counter, not a flag: the first valid tap (count 1) sends the request, while later
			// taps raise it to 2, 3 and so on and send nothing until a failure sets it back to 0.
			clickCount++;
			if (clickCount==1) {
				// The trimmed message may be empty; the share is sent anyway.
				HomeModule.getInstance().shareTopicMore(new ResultHandler(SHARE_TOPIC),topicId,communityIdString,communitySet,shareTopicText);
			}
		}
		
	}
}
