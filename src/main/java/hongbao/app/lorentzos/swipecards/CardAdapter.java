/*
 * Adapter that builds a fresh card view for every position. Each card has a cropped picture
 * filling it, a title band at the bottom and two hidden marks in the top corners. The picture is
 * loaded asynchronously by the image loader.
 */
package hongbao.app.lorentzos.swipecards;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import hongbao.app.R;
import hongbao.app.bean.PacketAdvertisingBean;
import hongbao.app.mode.NetworkConstants;

import java.util.ArrayList;
import java.util.List;

/** Cards of product ads: the picture, the title and the left/right swipe marks. */
public class CardAdapter extends BaseAdapter {

	private final Context context;
	private List<PacketAdvertisingBean> list = new ArrayList<PacketAdvertisingBean>();

	public CardAdapter(Context context) {
		this.context = context;
	}

	public void setList(List<PacketAdvertisingBean> list) {
		// The list is replaced by reference without notifying observers, and a
		// SwipeFlingAdapterView rebuilds its cards only after the adapter notifies.
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public PacketAdvertisingBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// This is 16 dp in pixels, for example 48 px at density 3, and it pads the title and both
		// marks.
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		// convertView is ignored, so each call builds a whole new card view.
		FrameLayout card = new FrameLayout(context);
		card.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		card.setBackgroundColor(Color.WHITE);
		ImageView iv = new ImageView(context);
		iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		card.addView(iv, new FrameLayout.LayoutParams(-1, -1));
		TextView title = new TextView(context);
		title.setPadding(pad, pad, pad, pad);
		// Translucent black band, so the white title stays readable over the picture.
		title.setBackgroundColor(0x99000000);
		title.setTextColor(Color.WHITE);
		card.addView(title, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
		// The marks carry fixed ids so they can be found on the card, and they start fully
		// transparent.
		card.addView(mark(R.id.item_swipe_left_indicator, "喜欢", pad), new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.LEFT));
		card.addView(mark(R.id.item_swipe_right_indicator, "跳过", pad), new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.RIGHT));
		PacketAdvertisingBean bean = getItem(position);
		title.setText(bean.getTitle());
		// The image URL is API_URL1 followed directly by the bean's pic path, with no separator
		// added.
		ImageLoader.getInstance().displayImage(NetworkConstants.API_URL1 + bean.getPic(), iv);
		return card;
	}

	private TextView mark(int id, String text, int pad) {
		TextView tv = new TextView(context);
		tv.setId(id);
		tv.setText(text);
		tv.setTextSize(24);
		tv.setTextColor(Color.parseColor("#E8412F"));
		tv.setPadding(pad, pad, pad, pad);
		tv.setAlpha(0);
		return tv;
	}
}
