/*
 * Shows the installed app version and asks the server, through HomeModule, whether a newer build
 * exists. initView reads the version and starts the check, and the reply comes back to
 * successHandle, which opens an update dialog when one is offered.
 */
package hongbao.app.activity.mineActivity;

import android.os.Bundle;
import android.widget.TextView;

import hongbao.app.R;
import hongbao.app.activity.BaseActivity;
import hongbao.app.mode.HomeModule;
import hongbao.app.ui.UpdateAppDialog;

import org.json.JSONObject;

/**
 * 关于我们页面
 */
public class AboutUsActivity extends BaseActivity{

	private String versionName;
	private int versionCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		setTitleImg(0,getString(R.string.user_center_about_us),0);

		initView();

	}
	private void initView(){
		TextView name = (TextView) findViewById(R.id.tv_version);
		String pkName = this.getPackageName();
		// If the lookup throws, versionName stays null and versionCode stays 0, and those values
		// are what get shown and sent.
		try {
			versionName = this.getPackageManager().getPackageInfo(pkName, 0).versionName;
			versionCode = this.getPackageManager().getPackageInfo(pkName, 0).versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		name.setText("V " + versionName);

	HomeModule.getInstance().upgrade(new ResultHandler(0), versionCode, 1, 2);

	}

	@Override
	protected void successHandle(Object obj, int netNum) {
		JSONObject json = (JSONObject)obj;
		// optString gives an empty string for a missing key, so a reply without update shows
		// nothing; the match is case-sensitive.
		if(json.optString("update").equals("Yes")){
			String updateLog=json.optString("update_log");
			String path=json.optString("path");
			// This local shadows the field, so the dialog gets the server's version name, not the
			// installed one.
			String versionName=json.optString("versionName");
			UpdateAppDialog updateAppDialog = new UpdateAppDialog(AboutUsActivity.this, updateLog, path, versionName);
			updateAppDialog.show();
		}
	}
}
