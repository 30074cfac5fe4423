/*
 * Lists regions and the communities of the selected region, where the user can subscribe to
 * communities. The "type" extra picks the community adapter: "1" uses CommunityAdapter and "2"
 * uses MoreCommunityAdapter; any other value leaves lv_interest without an adapter. initData
 * requests the region list. successHandle dispatches by request id: the region list fills both
 * lists, a tapped region's community fetch replaces the community list, and a subscribe result may
 * show a toast. Both adapters report subscriptions through the ADD_ATTENTION handler.
 */
package hongbao.app.activity.groupActivity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.activity.BaseActivity;
import hongbao.app.adapter.CommunityAdapter;
import hongbao.app.adapter.MoreCommunityAdapter;
import hongbao.app.adapter.RegionCommunityAdapter;
import hongbao.app.bean.CommunityBean;
import hongbao.app.bean.RegionCommunityBean;
import hongbao.app.mode.HomeModule;
import hongbao.app.ui.ProgressDialogUtil;

import java.util.List;

public class InterestedCommunityActivity extends BaseActivity {
	/**
	 * Request ids given to ResultHandler and matched in successHandle.
	 */
	private static final int GET_TOTAL_DATA = 0;//获取社区分类数据
	private static final int ADD_ATTENTION = 1;//关注社区
	private static final int GET_COMMUNITY_DATA = 2;//社区分类联动数据
	/**
	 * Communities last fetched for a tapped region; they replace what both adapters show.
	 */
	private List<CommunityBean> otherCommunityBeanList;
	private ListView lv_total_area;
	private RegionCommunityAdapter regionCommunityAdapter;
	private List<RegionCommunityBean> regionCommunityBeanList;// 北京全部地区社区
	private Context context = this;
	/**
	 * Selected region index; set on tap and used for highlighting when data arrives.
	 */
	private int currentPosition = 0;
	private CommunityAdapter communityAdapter;
	private MoreCommunityAdapter moreCommunityAdapter;
	private TextView tv_name;
	private ImageView tv_title;
	private ImageView tv_title_right;
	private RelativeLayout rl_layout_today;
	private String type;//1关注社区；2get更多社区
	private ListView lv_interest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		type = getIntent().getStringExtra("type");
		setContentView(R.layout.activity_interested_community);
		setTitleImg(0, "地区", 0);
		initView();
		initData();
	}

	private void initView() {
		lv_total_area = (ListView) findViewById(R.id.lv_total_area);
		lv_interest = (ListView) findViewById(R.id.lv_interest);
		//地区adapter
		regionCommunityAdapter = new RegionCommunityAdapter();
		lv_total_area.setAdapter(regionCommunityAdapter);
		lv_interest = (ListView) findViewById(R.id.lv_interest);
		// Both adapters are always built and both get every setList, so later code needs no type
		// check.
		communityAdapter = new CommunityAdapter(new ResultHandler(ADD_ATTENTION));
		moreCommunityAdapter = new MoreCommunityAdapter(new ResultHandler(ADD_ATTENTION));
		//根据不同类型设置adapter
		if ("1".equals(type)) {
			lv_interest.setAdapter(communityAdapter);
		} else if ("2".equals(type)) {
			lv_interest.setAdapter(moreCommunityAdapter);
		}
		setAllListViewListener();
	}

	@Override
	protected void successHandle(Object obj, int netNum) {
		switch (netNum) {
		case GET_TOTAL_DATA://社区分类数据
			List<RegionCommunityBean> list = (List<RegionCommunityBean>) obj;
			setRegionCommunityDefaylt(list);
			break;
		case ADD_ATTENTION://关注社区
			// Only the result string "10000" shows the success toast; any other value passes
			// silently.
			if("10000".equals(obj.toString())){
				App.sendToastMessage("订阅成功");
			}
			break;
		case GET_COMMUNITY_DATA:
			List<CommunityBean> communityBeanList = (List<CommunityBean>) obj;
			//显示地区社区列表
			setRegionCommunityOteher(communityBeanList);
			break;
		default:
			break;
		}
		// Runs after every success response, whichever id it carries.
		ProgressDialogUtil.dismiss(InterestedCommunityActivity.this);
	}

	private void initData() {
		// 加载北京地区列表
		HomeModule.getInstance().getRegionCommunityBeijing(
				new ResultHandler(GET_TOTAL_DATA));
	}

	/**
	 * 设置北京地区列表 *
	 */
	private void setRegionCommunityDefaylt(List<RegionCommunityBean> obj) {
		regionCommunityAdapter.setSelectPosition(currentPosition);
		regionCommunityBeanList = obj;
		//加载北京地区列表
		regionCommunityAdapter.setList(regionCommunityBeanList);
		// On first load the first region's embedded communities are shown without an extra
		// request.
		if (regionCommunityBeanList != null && regionCommunityBeanList.size() > 0) {
			communityAdapter.setList(regionCommunityBeanList.get(currentPosition)
					.getCommunityBeans(), context);
			moreCommunityAdapter.setList(regionCommunityBeanList.get(currentPosition)
					.getCommunityBeans(), context);
		} else if (regionCommunityBeanList != null && regionCommunityBeanList.size() > currentPosition) {
			HomeModule.getInstance().getRegionCommunity(
					new ResultHandler(GET_COMMUNITY_DATA),
					regionCommunityBeanList.get(currentPosition).getRegion_id());
		}
	}

	/**
	 * 设置社区列表 *
	 */
	private void setRegionCommunityOteher(List<CommunityBean> obj) {
		regionCommunityAdapter.setSelectPosition(currentPosition);
		// The fetched list goes to both adapters, matching how setRegionCommunityDefaylt fills
		// them.
		otherCommunityBeanList = obj;
		communityAdapter.setList(otherCommunityBeanList, context);
		moreCommunityAdapter.setList(otherCommunityBeanList, context);
	}

	private void setAllListViewListener() {
		lv_total_area.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// 获取对应的社区
				HomeModule.getInstance().getRegionCommunity(
						new ResultHandler(GET_COMMUNITY_DATA),
						regionCommunityBeanList.get(position).getRegion_id());
				// The index updates right after the request is sent, so setRegionCommunityOteher
				// highlights the tapped region when the response arrives.
				currentPosition = position;
				regionCommunityAdapter.setSelectPosition(position);
			}
		});
		//判断不同类型
		if ("1".equals(type)) {
			
		} else if ("2".equals(type)) {
		}
	}
}
