/*
 * Shows a transition screen whose middle image is picked from the "type" intent extra, and closes
 * when the bottom image is tapped. A Handler holds the routing step. When it gets a SUCCESS
 * message, it reads the first-open flag through CacheUtils and starts SplashActivity on a first
 * launch or MainActivity otherwise. Both routes finish this screen. initData runs after init but
 * does nothing.
 */
package hongbao.app.activity.startActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import hongbao.app.R;
import hongbao.app.activity.MainActivity;
import hongbao.app.util.CacheUtils;

//进入APP的过渡页面
public class TopFirstActivity extends Activity {
	//标签:第一次打开
	public static final String IS_FIRST_OPEN = "is_first_open";
	
	private RelativeLayout rl_welcome_bg;
	private ImageView iv_tran_middle;//中间文字
	private ImageView iv_tran_bottom;//底部按钮
	public static final int SUCCESS = 1;
	public static final int FAIELD = 2;
	
	/**
	 * Only a message whose what equals SUCCESS is acted on. FAIELD and any other value are
	 * ignored.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if(msg.what == SUCCESS){
				// The default of true means that when the flag has never been stored, the launch
				// counts as a first open and goes to the guide.
				boolean fristOpen = CacheUtils.getBoolean(TopFirstActivity.this.getApplicationContext(), IS_FIRST_OPEN, true);
				if(fristOpen){
					//第一次启动
					toGuide();
					finish();
				}else {
					//并非第一次启动
					toMain();
				}
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_top_first);
		init();
		initData();
	}
	
	//数据
	private void initData() {
	}

	/** 初始化 */
	private void init() {
		rl_welcome_bg = (RelativeLayout) findViewById(R.id.rl_welcome_bg);//顶部图片
		iv_tran_middle = (ImageView) findViewById(R.id.iv_tran_middle);//中间文字
		iv_tran_bottom = (ImageView) findViewById(R.id.iv_tran_bottom);//底部关闭
		
		// Tapping the bottom image only closes this screen, without routing anywhere.
		iv_tran_bottom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// The extra is compared as text: "0", "1" and "2" each pick a different middle image. A
		// missing or other value leaves the image set in the layout.
		if("0".equals(getIntent().getStringExtra("type"))){//体验区
			iv_tran_middle.setImageResource(R.drawable.img_tran_middle);
		}else if("1".equals(getIntent().getStringExtra("type"))){//详情区
			iv_tran_middle.setImageResource(R.drawable.img_tran_mall__detail_middle);
		}else if("2".equals(getIntent().getStringExtra("type"))){//商城区
			iv_tran_middle.setImageResource(R.drawable.img_tran_mall_middle);
		}
	}
	
	/**
	 * 去主页面
	 */
	private void toMain(){
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}
	
	/**
	 * 第一次登陆跳引导
	 */
	private void toGuide(){
		Intent intent = new Intent(this,SplashActivity.class);
		startActivity(intent);
		finish();
	}
}
