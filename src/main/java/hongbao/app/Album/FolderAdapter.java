/*
 * Feeds a list of album folders, one row per map key, each showing the first picture's thumbnail,
 * the folder name and the number of pictures. Row order is fixed when the adapter is built, from
 * the map's key order. With LocalImageHelper's LinkedHashMap, that is the order in which folders
 * first appear in its newest-first query. getItem returns the folder's whole file list, and
 * getView reads it for the thumbnail and the count.
 */
package hongbao.app.Album;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Album folders: the first picture, the name and the count of each; folderNames is in row order. */
public class FolderAdapter extends BaseAdapter {

	/**
	 * A copy of the key set taken in the constructor. It is public so a click handler can turn a
	 * position into a folder name. Keys added to the map later do not appear.
	 */
	public List<String> folderNames;
	private final Map<String, List<LocalImageHelper.LocalFile>> folders;
	private final Context context;

	public FolderAdapter(Context context, Map<String, List<LocalImageHelper.LocalFile>> folders) {
		this.context = context;
		this.folders = folders;
		folderNames = new ArrayList<String>(folders.keySet());
	}

	@Override
	public int getCount() {
		return folderNames.size();
	}

	@Override
	public List<LocalImageHelper.LocalFile> getItem(int position) {
		return folders.get(folderNames.get(position));
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout row = (LinearLayout) convertView;
		if (row == null) {
			// A 64 dp square thumbnail. Padding is a sixth and text indent a quarter of it; for
			// example, density 3.0 gives 192 px, 32 px and 48 px.
			int size = (int) (64 * context.getResources().getDisplayMetrics().density);
			row = new LinearLayout(context);
			row.setGravity(Gravity.CENTER_VERTICAL);
			row.setPadding(size / 6, size / 6, size / 6, size / 6);
			ImageView iv = new ImageView(context);
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			row.addView(iv, new LinearLayout.LayoutParams(size, size));
			TextView tv = new TextView(context);
			tv.setPadding(size / 4, 0, 0, 0);
			row.addView(tv);
		}
		List<LocalImageHelper.LocalFile> files = getItem(position);
		// When the lists come from initImage, index 0 is the folder's most recently modified
		// picture.
		ImageLoader.getInstance().displayImage(files.get(0).getThumbnailUri(), (ImageView) row.getChildAt(0));
		((TextView) row.getChildAt(1)).setText(folderNames.get(position) + " (" + files.size() + ")");
		return row;
	}
}
