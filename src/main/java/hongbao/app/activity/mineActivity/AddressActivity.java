/*
 * Lets the user pick a province, city and county in turn and hands all three back to the calling
 * screen. Each text view launches SelectRegionalActivity for one level and passes the parent
 * region's id. The grade field remembers which level was asked for, so onActivityResult knows
 * where to store the answer. Picking a higher level clears the levels below it, and the title
 * bar's right button returns the three RegionBean values.
 */
package hongbao.app.activity.mineActivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import hongbao.app.R;
import hongbao.app.activity.BaseActivity;
import hongbao.app.bean.RegionBean;

public class AddressActivity extends BaseActivity implements View.OnClickListener {

	private TextView select_address1, select_address2, select_address3;
	/**
	 * All three start as empty beans rather than null, so the emptiness checks in onClick and the
	 * extras in rightClick always have an object.
	 */
	RegionBean nation = new RegionBean(); // 省份
	RegionBean city = new RegionBean(); // 城市
	RegionBean country = new RegionBean(); // 县区
	private String regionId;
	private int grade;
	private static final int SELECTADDRESS = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_layout);
		setTitleContent(R.drawable.back_gray, "地区", "完成");
		initContext();
	}

	@Override
	protected void rightClick() {
		Intent intent = new Intent();
		intent.putExtra("nation", nation);
		intent.putExtra("city", city);
		intent.putExtra("country", country);
		setResult(RESULT_OK, intent);
		finish();
	}

	private void initContext() {
		select_address1 = (TextView) findViewById(R.id.select_address1);
		select_address2 = (TextView) findViewById(R.id.select_address2);
		select_address3 = (TextView) findViewById(R.id.select_address3);

		select_address1.setOnClickListener(this);
		select_address2.setOnClickListener(this);
		select_address3.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.select_address1:// 选择省
			grade = 1;
			break;
		case R.id.select_address2:// 选择所有市
			regionId = nation.getRegionId();
			grade = 2;
			// The city list needs a chosen province; without one the click only shows a toast and
			// nothing is launched.
			if (TextUtils.isEmpty(nation.getRegionId())) {
				Toast.makeText(this, "请选择省份", Toast.LENGTH_SHORT).show();
				return;
			}
			break;
		case R.id.select_address3:// 选择所有县区
			regionId = city.getRegionId();
			grade = 3;
			if (TextUtils.isEmpty(city.getRegionId())) {
				Toast.makeText(this, "请选择城市", Toast.LENGTH_SHORT).show();
				return;
			}
			break;
		}
		Intent intent = new Intent(this, SelectRegionalActivity.class);
		intent.putExtra("grade", grade);
		intent.putExtra("regionId", regionId);
		startActivityForResult(intent, SELECTADDRESS);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == SELECTADDRESS && resultCode == RESULT_OK) {
			RegionBean address = (RegionBean) data.getSerializableExtra("address");
			// For example, choosing a new province after a city and county were set resets both
			// lower beans and blanks their labels, so the result never mixes a city from one
			// province with a new province.
			switch (grade) {
			case 1:
				nation = address;
				select_address1.setText(nation.getRegionName());
				city = new RegionBean();
				country = new RegionBean();
				select_address2.setText("");
				select_address3.setText("");
				break;
			case 2:
				city = address;
				select_address2.setText(city.getRegionName());
				country = new RegionBean();
				select_address3.setText("");
				break;
			case 3:
				country = address;
				select_address3.setText(country.getRegionName());
				break;
			}
		}
	}
}
