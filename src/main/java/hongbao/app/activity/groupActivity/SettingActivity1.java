/*
 * Shows the same sound and vibration settings screen, but hides the vibration row and its divider.
 * Here the sound toggle also drives the music stream volume through AudioManager. onCreate fetches
 * the AudioManager before setSound first runs, because setSound uses it. Each sound toggle either
 * mutes STREAM_MUSIC or raises it to the current system-stream volume. The vibration flag can
 * still be shown but cannot be changed, because its row is hidden.
 */
package hongbao.app.activity.groupActivity;

import android.media.AudioManager;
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
public class SettingActivity1 extends BaseActivity implements View.OnClickListener{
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
	private View view_divide_down;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// am must be assigned here, before setSound below dereferences it.
		am=(AudioManager)getSystemService(AUDIO_SERVICE);
		// This read and the next one discard their results and change no state.
		am.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
		am.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
		
		
		setContentView(R.layout.activity_setting);
		setTitleImg(R.drawable.back_black,"设置", 0);
		titleParent.setBackgroundResource(R.color.main_black_2);
		TextView title=(TextView)titleParent.findViewById(R.id.tv_title);
		title.setTextColor(getResources().getColor(R.color.title_black));
		
		// A conflict restore returns here with am already set but no views bound or listeners
		// wired.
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
		// The divider and the vibration row are hidden after their listeners are attached. A
		// hidden row takes no clicks, so only the sound toggle can be reached.
		view_divide_down = findViewById(R.id.view_divide_down);
		view_divide_down.setVisibility(View.GONE);
		rl_switch_vibrate.setVisibility(View.GONE);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_switch_sound:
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
	private void setVibration() {
		if(DemoSimpleKVStore.getNeedVibration() != 1){
			iv_switch_open_vibrate.setImageResource(R.drawable.close_icon);
		}else{
			iv_switch_open_vibrate.setImageResource(R.drawable.open_icon);
		}
	}
	/**
	 * Declared here but assigned in onCreate; it stays null until then.
	 */
	private AudioManager am;
	private void setSound() {
		if(DemoSimpleKVStore.getNeedSound() != 1){
			iv_switch_open_sound.setImageResource(R.drawable.close_icon);
			// Off sets music volume to index 0, and FLAG_PLAY_SOUND asks the system to play a
			// feedback sound with the change.
			am.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_PLAY_SOUND);
		}else{
			iv_switch_open_sound.setImageResource(R.drawable.open_icon);
			// On copies the raw STREAM_SYSTEM index into STREAM_MUSIC. For example, a system level
			// of 5 sets music to 5. The index is not rescaled, even though the two streams can
			// have different maximum volumes.
			am.setStreamVolume(AudioManager.STREAM_MUSIC, am.getStreamVolume(AudioManager.STREAM_SYSTEM), AudioManager.FLAG_PLAY_SOUND);
		}
	}
	@Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
      
    }
	
}
