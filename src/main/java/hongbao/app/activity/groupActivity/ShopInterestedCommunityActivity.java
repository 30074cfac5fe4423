/*
 * Two-pane picker. onCreate requests the province list, and its arrival selects the first province
 * and loads that province's cities. Tapping a province reruns that load for the new position.
 * Tapping a city opens the store list when ifStore is "0", or the recruitment web page with the
 * selected province's phone when it is "1". Subscribe replies from the city adapter's handler
 * arrive as ADD_ATTENTION.
 */
package hongbao.app.activity.groupActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.activity.BaseActivity;
import hongbao.app.activity.houActivity.PlatsFoodChinaListActivity;
import hongbao.app.activity.webActivity.WebAcivity;
import hongbao.app.adapter.RegionCommunityAdapter;
import hongbao.app.adapter.ShopMallMoreCommunityAdapter;
import hongbao.app.bean.CommunityBean;
import hongbao.app.bean.RegionCommunityBean;
import hongbao.app.mode.HomeModule;
import hongbao.app.ui.ProgressDialogUtil;

import java.util.List;

/**
 * 去拼团：左边省份，右边该省的特产城；点开放的城进入商家列表，招募中的进入合作招募页
 */
public class ShopInterestedCommunityActivity extends BaseActivity {
	private static final int GET_TOTAL_DATA = 0;
	private static final int ADD_ATTENTION = 1;
	private static final int GET_COMMUNITY_DATA = 2;
	private ListView lv_total_area, lv_interest;
	private RegionCommunityAdapter regionCommunityAdapter;
	private ShopMallMoreCommunityAdapter communityAdapter;
	private List<RegionCommunityBean> regionCommunityBeanList;
	private List<CommunityBean> communityBeanList;
	/**
	 * Index into regionCommunityBeanList of the selected province. It stays 0 until another
	 * province is tapped, and the city tap reads it for the phone.
	 */
	private int currentPosition = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_interested_community);
		setTitleImg(0, "去拼团", 0);
		lv_total_area = (ListView) findViewById(R.id.lv_total_area);
		lv_interest = (ListView) findViewById(R.id.lv_interest);
		regionCommunityAdapter = new RegionCommunityAdapter();
		lv_total_area.setAdapter(regionCommunityAdapter);
		communityAdapter = new ShopMallMoreCommunityAdapter(new ResultHandler(ADD_ATTENTION));
		lv_interest.setAdapter(communityAdapter);
		lv_total_area.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				currentPosition = position;
				loadCities();
			}
		});
		lv_interest.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CommunityDetail.oprate_position = -1;
				CommunityBean bean = communityBeanList.get(position);
				// Any other ifStore value does nothing on tap.
				if ("0".equals(bean.getIfStore())) {
					startActivity(new Intent(ShopInterestedCommunityActivity.this, PlatsFoodChinaListActivity.class)
							.putExtra("region_id", bean.getRegion_id()).putExtra("region_name", bean.getName()));
				} else if ("1".equals(bean.getIfStore())) {
					// The phone comes from the province at currentPosition, not from the tapped
					// city.
					startActivity(new Intent(ShopInterestedCommunityActivity.this, WebAcivity.class).putExtra("title", "合作招募")
							.putExtra("webUrl", 11).putExtra("phone", regionCommunityBeanList.get(currentPosition).getPhone()));
				}
			}
		});
		HomeModule.getInstance().getRegionProvinceBeijing(new ResultHandler(GET_TOTAL_DATA));
	}

	/**
	 * Highlights the province and fetches its cities, so the province list must already be loaded
	 * and currentPosition must be in range.
	 */
	private void loadCities() {
		regionCommunityAdapter.setSelectPosition(currentPosition);
		HomeModule.getInstance().getRegionCity(new ResultHandler(GET_COMMUNITY_DATA),
				regionCommunityBeanList.get(currentPosition).getRegion_id());
	}

	@Override
	protected void successHandle(Object obj, int netNum) {
		switch (netNum) {
		case GET_TOTAL_DATA:
			regionCommunityBeanList = (List<RegionCommunityBean>) obj;
			regionCommunityAdapter.setList(regionCommunityBeanList);
			// A null or empty province list leaves the city pane untouched.
			if (regionCommunityBeanList != null && regionCommunityBeanList.size() > 0) {
				loadCities();
			}
			break;
		case GET_COMMUNITY_DATA:
			communityBeanList = (List<CommunityBean>) obj;
			communityAdapter.setList(communityBeanList, this);
			break;
		case ADD_ATTENTION:
			// Only a "10000" reply shows the success toast, and any other reply is silent.
			if ("10000".equals(obj.toString())) {
				App.sendToastMessage("订阅成功");
			}
			break;
		}
		// The progress dialog is closed after every kind of result.
		ProgressDialogUtil.dismiss(this);
	}
}
