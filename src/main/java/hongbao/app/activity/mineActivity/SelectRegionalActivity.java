/*
 * Shows a region list and returns the picked entry to the caller. The grade extra (default 1)
 * selects provinces; any other grade lists the children of regionId, and when regionId is empty no
 * request is sent and the list stays empty. Each reply replaces the contents of addressList, which
 * the adapter wraps. Tapping a row returns it as the "address" extra with RESULT_OK.
 */
package hongbao.app.activity.mineActivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import hongbao.app.R;
import hongbao.app.activity.BaseActivity;
import hongbao.app.adapter.SelectRegionalAdapter;
import hongbao.app.bean.RegionBean;
import hongbao.app.mode.HomeModule;

import java.io.Serializable;
import java.util.ArrayList;

public class SelectRegionalActivity extends BaseActivity implements
		View.OnClickListener {

	private int grade;// 级次
	private String regionId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_regional_layout);
		setTitleContent(0, "地区", "");

		// Must run before the request, because successHandle relies on the adapter created here.
		initContext();

		grade = getIntent().getIntExtra("grade", 1);
		regionId = getIntent().getStringExtra("regionId");
		if (grade == 1) {
			HomeModule.getInstance().getProvince(new ResultHandler(0));
		} else if (!TextUtils.isEmpty(regionId)) {
			HomeModule.getInstance().getRegion(new ResultHandler(1), regionId);
		}

	}

	@SuppressWarnings("unchecked")
	@Override
	protected void successHandle(Object obj, int netNum) {
		// Both request tags, 0 and 1, carry a region list and are handled alike.
		ArrayList<RegionBean> temp = (ArrayList<RegionBean>) obj;
		addressList.clear();
		addressList.addAll(temp);
		adapter.notifyDataSetChanged();
	}

	private ListView select_regional_list;
	private SelectRegionalAdapter adapter;
	/**
	 * The same instance is handed to the adapter, so it is refilled in place rather than
	 * reassigned.
	 */
	private ArrayList<RegionBean> addressList = new ArrayList<RegionBean>();
	private TextView select_all;

	private void initContext() {
		select_regional_list = (ListView) findViewById(R.id.select_regional_list);
		select_all = (TextView) findViewById(R.id.select_all);
		select_all.setOnClickListener(this);
		adapter = new SelectRegionalAdapter(addressList);
		select_regional_list.setAdapter(adapter);
		select_regional_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				Intent intent = new Intent();
				// The cast requires RegionBean to be Serializable; otherwise it throws
				// ClassCastException.
				intent.putExtra("address", (Serializable) addressList.get(position));
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void onClick(View view) {
		view.getId();
	}

}
