/*
 * Shows a settings screen with two toggles, sound and vibration. Each toggle is stored in
 * DemoSimpleKVStore as an int flag, where 1 means on and any other value means off. onCreate binds
 * the two rows as click targets and then calls setSound and setVibration so the icons match the
 * stored flags. onClick flips a flag and redraws only that toggle's icon. After every change the
 * icons are re-read from the store rather than tracked in the activity.
 */
package hongbao.app.activity.groupActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hongbao.app.R;
import hongbao.app.activity.BaseActivity;
import hongbao.app.util.openim.DemoSimpleKVStore;

/**
 * 
 *  设置
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener{
	private RelativeLayout rl_switch_sound;
	private RelativeLayout rl_switch_speaker;
	private RelativeLayout rl_switch_notification;
	private RelativeLayout rl_switch_vibrate;
	private ImageView iv_switch_open_sound;
	private ImageView iv_switch_close_sound;
	private ImageView iv_switch_open_vibrate;
	private ImageView iv_switch_close_vibrate;
	private ImageView iv_switch_open_speaker;
	private ImageView iv_switch_close_speaker;
	private ImageView iv_switch_open_notification;
	private ImageView iv_switch_close_notification;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		setTitleImg(R.drawable.back_black,"设置", 0);
		titleParent.setBackgroundResource(R.color.main_black_2);
		TextView title=(TextView)titleParent.findViewById(R.id.tv_title);
		title.setTextColor(getResources().getColor(R.color.title_black));
		
		// When the activity is restored with "isConflict" set, it returns before any view is
		// bound. The rows then get no listeners and the icon fields stay null.
		if(savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false))
            return;
		
		rl_switch_sound = (RelativeLayout) findViewById(R.id.rl_switch_sound);
		rl_switch_vibrate = (RelativeLayout) findViewById(R.id.rl_switch_vibrate);
		iv_switch_open_sound = (ImageView) findViewById(R.id.iv_switch_open_sound);
		iv_switch_open_vibrate = (ImageView) findViewById(R.id.iv_switch_open_vibrate);
		rl_switch_sound.setOnClickListener(this);
		rl_switch_vibrate.setOnClickListener(this);
		setSound();
		setVibration();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_switch_sound:
			// Any stored value other than 1, such as 0 or an unset default, counts as off, so one
			// click writes 1 and the next click writes 0.
			if(DemoSimpleKVStore.getNeedSound() != 1){
				DemoSimpleKVStore.setNeedSound(1);
			}else{
				DemoSimpleKVStore.setNeedSound(0);
			}
			setSound();
			break;
		case R.id.rl_switch_vibrate:
			
			if(DemoSimpleKVStore.getNeedVibration() != 1){
				DemoSimpleKVStore.setNeedVibration(1);
			}else{
				DemoSimpleKVStore.setNeedVibration(0);
			}
			setVibration();
			break;
		}
	}
	/**
	 * Reads the flag fresh from the store each time. It needs iv_switch_open_vibrate to be bound,
	 * so it may only run after the findViewById calls in onCreate.
	 */
	private void setVibration() {
		if(DemoSimpleKVStore.getNeedVibration() != 1){
			iv_switch_open_vibrate.setImageResource(R.drawable.close_icon);
		}else{
			iv_switch_open_vibrate.setImageResource(R.drawable.open_icon);
		}
	}
	private void setSound() {
		if(DemoSimpleKVStore.getNeedSound() != 1){
			iv_switch_open_sound.setImageResource(R.drawable.close_icon);
		}else{
			iv_switch_open_sound.setImageResource(R.drawable.open_icon);
		}
	}
	@Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
      
    }
	
}
