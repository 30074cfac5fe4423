/*
 * Shows the merchant's coordinates from the "latitude" and "longitude" extras and, on the button,
 * hands them to whichever installed app handles geo: URIs.
 */
package hongbao.app.activity.hongBaoActivity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import hongbao.app.R;
import hongbao.app.activity.BaseActivity;

/**
 * 到这去：显示商家坐标，"开始导航"交给手机里的地图应用（geo:）
 */
public class GPSNaviActivity extends BaseActivity {
	private double lat, lon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gps_navi);
		setTitleImg(0, "到这去", 0);
		// Missing extras default to 0, so the screen then shows and navigates to 0,0.
		lat = getIntent().getDoubleExtra("latitude", 0);
		lon = getIntent().getDoubleExtra("longitude", 0);
		TextView tv_navi_address = (TextView) findViewById(R.id.tv_navi_address);
		Button bt_navi = (Button) findViewById(R.id.bt_navi);
		tv_navi_address.setText("商家位置：" + lat + "，" + lon);
		bt_navi.setText("开始导航");
		bt_navi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The same pair is used as the map centre and as the query, e.g. 31.2 and 121.5
				// give "geo:31.2,121.5?q=31.2,121.5".
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + lat + "," + lon + "?q=" + lat + "," + lon));
				// Without a resolving app startActivity would throw ActivityNotFoundException, so
				// the user is told to install a map app instead.
				if (intent.resolveActivity(getPackageManager()) != null) {
					startActivity(intent);
				} else {
					makeText("请先安装地图应用");
				}
			}
		});
	}
}
