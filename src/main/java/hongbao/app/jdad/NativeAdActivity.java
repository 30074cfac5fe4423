/*
 * Requests a batch of native ads and lists them, one row per ad with an icon, title and
 * description. The activity is its own load listener: onLoadAd wraps the returned list in an
 * adapter, and the adapter's getView binds each ad to a row, sets a click report and sends a show
 * report. Icons are loaded into the rows through FinalBitmap.
 */
package hongbao.app.jdad;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.jdadsdk.NativeAd;
import com.jd.jdadsdk.NativeAdListener;
import com.jd.jdadsdk.NativeAdRef;

import hongbao.app.R;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class NativeAdActivity extends Activity implements NativeAdListener {

	private FinalBitmap finalBitmap;
	private ListView mListView;
	private MyAdapter myAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.native_layout);
		mListView = (ListView) this.findViewById(R.id.list_view);
		finalBitmap = FinalBitmap.create(this);
		// Passing this activity as the listener routes results to onLoadAd or onLoadFailed.
		NativeAd ad = new NativeAd(this, "YOUR_NATIVE_AD_ID", this);
		ad.loadAd(10, 150);
	}

	@Override
	public void onLoadAd(List adList) {
		List<NativeAdRef> ads = adList;
		// A null or empty result leaves the list without an adapter, so the screen stays blank;
		// onLoadFailed does nothing either.
		if (ads != null && ads.size() > 0) {
			myAdapter = new MyAdapter(ads);
			mListView.setAdapter(myAdapter);
		}
	}

	@Override
	public void onLoadFailed(int errCode) {
	}

	class MyAdapter extends BaseAdapter {

		private List<NativeAdRef> listAd;

		public MyAdapter(List<NativeAdRef> ads) {
			this.listAd = ads;
		}

		@Override
		public Object getItem(int position) {
			return listAd.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so row ids carry no meaning for this list.
			return 0;
		}

		@Override
		public int getCount() {
			return listAd != null ? listAd.size() : 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final NativeAdRef nativeAdRef = listAd.get(position);
			ViewHolder holder;
			// Rows are recycled: a new row is inflated only when none is passed in, and its child
			// views are cached in a ViewHolder stored as the row's tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(NativeAdActivity.this)
						.inflate(R.layout.native_listitem, null);
				holder.iconImg = (ImageView) convertView
						.findViewById(R.id.img_iconid);
				holder.titleTv = (TextView) convertView
						.findViewById(R.id.native_title);
				holder.descTv = (TextView) convertView
						.findViewById(R.id.native_desc);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			finalBitmap.display(holder.iconImg, nativeAdRef.getImgUrl());
			holder.titleTv.setText(nativeAdRef.getTitle());
			holder.descTv.setText(nativeAdRef.getDesc());
			// The listener is set again on every bind so that a recycled row reports clicks for
			// the ad it now shows.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 用户点击整个view时上报点击
					nativeAdRef.onClicked(v);

				}
			});
			// 上报广告展示
			nativeAdRef.doShowReport(NativeAdActivity.this);
			return convertView;
		}

	}

	class ViewHolder {
		ImageView iconImg;
		TextView titleTv;
		TextView descTv;
	}

}
