/*
 * Builds a three-column grid of one folder's pictures from LocalImageHelper's folder map and lets
 * the user toggle them into the helper's shared checked list. The limit counts getCurrentSize()
 * plus the checked list, and the same sum drives both the Toast refusal and the label on the done
 * button. Tapping done sets the helper's resultOk flag and returns RESULT_OK. Tapping back only
 * finishes, so any toggles already made stay in the checked list. A folder name the map does not
 * hold shows an empty grid.
 */
package hongbao.app.Album;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;

import hongbao.app.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of one album folder (extra "local_folder_name"). Tapping checks a picture into
 * LocalImageHelper's checked list, up to "num" pictures with those the caller holds; "完成" ends.
 */
public class AlbumDetailActivity extends BaseActivity {

	/**
	 * The singleton is shared by the whole process, so ticks made here are what the calling screen
	 * later reads from getCheckedItems.
	 */
	private final LocalImageHelper helper = LocalImageHelper.getInstance();
	private List<LocalImageHelper.LocalFile> files;
	private int max;
	private TextView done;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String folder = getIntent().getStringExtra("local_folder_name");
		// A missing, zero or negative "num" falls back to 9 pictures.
		max = getIntent().getIntExtra("num", 0);
		if (max <= 0) {
			max = 9;
		}
		// Falls back to an empty list so that getCount and the click handler never see null when
		// the folder is unknown or the map is not loaded yet.
		files = helper.getFolderMap().get(folder);
		if (files == null) {
			files = new ArrayList<LocalImageHelper.LocalFile>();
		}
		// 12 dp in pixels; for example, density 2.0 gives 24 px of padding on every side of the
		// bar texts.
		int pad = (int) (12 * getResources().getDisplayMetrics().density);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		LinearLayout bar = new LinearLayout(this);
		bar.setBackgroundColor(Color.parseColor("#E8412F"));
		TextView back = text("返回", pad);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView title = text(folder, pad);
		title.setGravity(Gravity.CENTER);
		// Starts blank and gets its text from showCount at the end of onCreate, so done must be
		// assigned before that call.
		done = text("", pad);
		done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				helper.setResultOk(true);
				setResult(RESULT_OK);
				finish();
			}
		});
		bar.addView(back);
		bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		bar.addView(done);
		root.addView(bar);
		GridView grid = new GridView(this);
		grid.setNumColumns(3);
		final BaseAdapter adapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return files.size();
			}

			@Override
			public Object getItem(int position) {
				return files.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Recycled cells keep their children in a fixed order, image at index 0 and check
				// box at index 1, and the binding code below relies on that order.
				FrameLayout cell = (FrameLayout) convertView;
				if (cell == null) {
					cell = new FrameLayout(AlbumDetailActivity.this);
					// Each cell is a square of a third of the screen width; for example, 1080 px
					// gives 360 px cells.
					int size = getResources().getDisplayMetrics().widthPixels / 3;
					cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
					ImageView iv = new ImageView(AlbumDetailActivity.this);
					iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
					cell.addView(iv, new FrameLayout.LayoutParams(size, size));
					CheckBox box = new CheckBox(AlbumDetailActivity.this);
					// The box must not take clicks or focus, so that a tap anywhere on the cell
					// reaches the grid's item-click listener.
					box.setClickable(false);
					box.setFocusable(false);
					cell.addView(box, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
							FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
				}
				// The tick is recomputed from the checked list on every bind, so a recycled cell
				// never shows the state of the picture it held before.
				LocalImageHelper.LocalFile f = files.get(position);
				ImageLoader.getInstance().displayImage(f.getThumbnailUri(), (ImageView) cell.getChildAt(0));
				((CheckBox) cell.getChildAt(1)).setChecked(helper.getCheckedItems().contains(f));
				return cell;
			}
		};
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				LocalImageHelper.LocalFile f = files.get(position);
				List<LocalImageHelper.LocalFile> checked = helper.getCheckedItems();
				// Unchecking is always allowed, and adding is refused at the limit. For example,
				// with 3 held, 6 checked and max 9, 3 + 6 >= 9, so a tenth picture is refused and
				// the method returns without redrawing.
				if (checked.contains(f)) {
					checked.remove(f);
				} else if (helper.getCurrentSize() + checked.size() >= max) {
					Toast.makeText(AlbumDetailActivity.this, "最多选择" + max + "张图片", Toast.LENGTH_SHORT).show();
					return;
				} else {
					checked.add(f);
				}
				// Redraws the grid so that the tapped cell's box follows the list.
				adapter.notifyDataSetChanged();
				showCount();
			}
		});
		root.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);
		showCount();
	}

	private TextView text(String s, int pad) {
		TextView tv = new TextView(this);
		tv.setText(s);
		tv.setTextColor(Color.WHITE);
		tv.setPadding(pad, pad, pad, pad);
		return tv;
	}

	private void showCount() {
		// Shows held plus checked over the limit; for example, 3 held and 2 checked with max 9
		// reads "完成(5/9)".
		done.setText("完成(" + (helper.getCurrentSize() + helper.getCheckedItems().size()) + "/" + max + ")");
	}
}
