/*
 * Demo screen with three buttons: one builds a banner ad and adds it to the bottom of the layout,
 * one loads a modal ad that shows itself once loading finishes, and one opens the native ad list
 * screen. The banner and modal views are kept in fields so that onDestroy can release whichever of
 * them were created.
 */
package hongbao.app.jdad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.jd.jdadsdk.AdListener;
import com.jd.jdadsdk.JDBannerAdView;
import com.jd.jdadsdk.JDModalAdView;

import hongbao.app.R;

public class JDAdActivity extends Activity {
  /**
   * Null until the banner button is first clicked, which is why onDestroy checks it before
   * destroying.
   */
  JDBannerAdView _bannerAdView;
  JDModalAdView _modelAdView;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The root is inflated by hand and kept final so the banner click handler can add the ad view
    // to it later.
    final RelativeLayout rootLayout=(RelativeLayout)LayoutInflater.from(this).inflate(R.layout.activity_jdad, null);
    setContentView(rootLayout);
    
    Button banner_btn=(Button)findViewById(R.id.btn_banner_ads);
    
    banner_btn.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			 RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				        RelativeLayout.LayoutParams.MATCH_PARENT,
				        RelativeLayout.LayoutParams.WRAP_CONTENT);
			 // Together with MATCH_PARENT width, these rules pin the banner to the bottom of the
			 // root layout across its full width.
			 params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			 params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			 
			 _bannerAdView = new JDBannerAdView(JDAdActivity.this, "YOUR_BANNER_AD_ID", "320x48");
			 // ////可选字段///////////////////////
		      _bannerAdView.setCustomParams("abc"); // 透传参数
		      _bannerAdView.setUserGender("M"); // 用户性别
		      _bannerAdView.setUserYob("1983"); // 用户出生年
		      _bannerAdView.setAppCategories("10010,20020"); // app类别
		      _bannerAdView.setAppKeyWords("军事，经济"); // app关键字
		      _bannerAdView.setUserCategories("10050,20050"); // 用户标签
		      _bannerAdView.setUserKeywords("教育工作者"); // 用户关键字
		        // 设置广告监听
		     _bannerAdView.setAdListener(new AdListener() {
		        @Override
		        public void reqFailed(int reason, String message) {

		        }
		        @Override
		        public void reqSuccess() {

		        }

		        @Override
		        public void showSuccess() {

		        }

		        @Override
		        public void onLoadingFinish() {

		        }

		        @Override
		        public void onClickAd() {

		        }
		      });

		  // The banner view is attached right after loading starts instead of waiting for a
		  // callback, so it sits in the layout even while loading.
		  _bannerAdView.loadAds();
		  
		  rootLayout.addView(_bannerAdView.getView(), params);
		}
	});
    
    Button modal_btn=(Button)findViewById(R.id.btn_modal_ads);
    modal_btn.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			 // Each click creates a new modal view and stores it in the field, replacing the
			 // earlier reference.
			 _modelAdView = new JDModalAdView(JDAdActivity.this, "YOUR_MODAL_AD_ID", "320x480");
		      _modelAdView.setCustomParams("bac"); // 透传参数
		        // 设置广告监听
		      _modelAdView.setAdListener(new AdListener() {
		        @Override
		        public void reqFailed(int reason, String message) {
		        	 Log.d("myTag", "myTag modal reqFailed");
		        }
		        @Override
		        public void reqSuccess() {
		        	 Log.d("myTag", "myTag modal reqSuccess");
		        }

		        @Override
		        public void showSuccess() {
		        	 Log.d("myTag", "myTag modal showSuccess");
		        }

		        @Override
		        public void onLoadingFinish() {
		        	 Log.d("myTag", "myTag modal onLoadingFinish");
		        	 // The modal is shown only from this callback, so nothing appears when the
		        	 // request fails and reqFailed fires instead.
		        	 _modelAdView.show();
		        }

		        @Override
		        public void onClickAd() {
		        	 Log.d("myTag", "myTag modal onClickAd");
		        }
		      });

		  // Only starts the request; showing happens later in onLoadingFinish.
		  _modelAdView.loadAds();
		}
	});
    
    Button nativeBt=(Button)findViewById(R.id.btn_native_bt);
    nativeBt.setOnClickListener(new View.OnClickListener() {
		 
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(JDAdActivity.this, NativeAdActivity.class);
			startActivity(intent);
		}
	});
    
  }
  
  
  @Override
  protected void onDestroy() {
    super.onDestroy();
    // A view exists only if its button was clicked, hence the null checks before destroy.
    if(_bannerAdView != null){
  	  _bannerAdView.destroy();
    }
    if(_modelAdView != null){
    	_modelAdView.destroy();
    }
  }

}
