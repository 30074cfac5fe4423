/*
 * Shows a map dialog with a title bar reading 位置, a left view that dismisses it, and a right view
 * labelled 确定 that is exposed as rightBtn for the caller's listener; the MapView is only looked up
 * here.
 */
package hongbao.app.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.MapView;

import hongbao.app.R;

public class GeoDialog extends Dialog {

	private final MapView mapView;
	public TextView rightBtn;

	public GeoDialog(Context context) {
		super(context, R.style.Dialog_NoTitle);
		setContentView(R.layout.geo_dialog);

		TextView leftBtn = (TextView) findViewById(R.id.tv_title_left);
		leftBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dismiss();
			}
		});
		mapView = (MapView) findViewById(R.id.bmapView);

		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setText("位置");

		rightBtn = (TextView) findViewById(R.id.tv_title_right);
		rightBtn.setText("确定");

	}

}
