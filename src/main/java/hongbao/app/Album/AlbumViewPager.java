/*
 * Provides a ViewPager whose inner adapter creates one MatrixImageView per LocalFile, loads the
 * picture through the overridable load method, and drops the view when it pages out. Subclasses
 * change only how a picture is loaded. When the pager's context implements OnSingleTapListener,
 * every page reports single taps to it.
 */
package hongbao.app.Album;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/** Pager of full-screen zoomable pictures; a host that is an OnSingleTapListener hears the taps. */
public class AlbumViewPager extends ViewPager {

	public AlbumViewPager(Context context) {
		super(context);
	}

	public AlbumViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	protected void load(ImageView view, LocalImageHelper.LocalFile file) {
		String uri = file.getOriginalUri() != null ? file.getOriginalUri() : "file://" + file.getPath();
		ImageLoader.getInstance().displayImage(uri, view);
	}

	/**
	 * The adapter is an inner class, so it reaches the pager's getContext and its possibly
	 * overridden load.
	 */
	public class LocalViewPagerAdapter extends PagerAdapter {
		private final List<LocalImageHelper.LocalFile> paths;

		public LocalViewPagerAdapter(List<LocalImageHelper.LocalFile> paths) {
			this.paths = paths;
		}

		@Override
		public int getCount() {
			return paths.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The view itself is the page key that instantiateItem returns.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			MatrixImageView view = new MatrixImageView(getContext());
			if (getContext() instanceof MatrixImageView.OnSingleTapListener) {
				view.setOnSingleTapListener((MatrixImageView.OnSingleTapListener) getContext());
			}
			// Here LayoutParams resolves to ViewPager.LayoutParams through the outer class.
			container.addView(view, new LayoutParams());
			// Dispatches to the outer pager's load, so an AlbumViewPagerGif decodes pages with
			// Glide.
			load(view, paths.get(position));
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		/** Pages are rebuilt after notifyDataSetChanged, so a removed picture disappears. */
		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
	}
}
