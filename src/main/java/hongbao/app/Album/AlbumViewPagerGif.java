/*
 * Works as an AlbumViewPager whose pages go through Glide, so animated GIFs play; the page
 * lifecycle comes from the inherited adapter.
 */
package hongbao.app.Album;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/** AlbumViewPager whose pages play animated GIFs. */
public class AlbumViewPagerGif extends AlbumViewPager {

	public AlbumViewPagerGif(Context context) {
		super(context);
	}

	public AlbumViewPagerGif(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void load(ImageView view, LocalImageHelper.LocalFile file) {
		// Glide binds the request to the pager's context.
		Glide.with(getContext()).load(file.getOriginalUri()).into(view);
	}

	/**
	 * Instances are created from an AlbumViewPagerGif, so the inherited instantiateItem calls this
	 * class's load.
	 */
	public class LocalViewPagerAdapter extends AlbumViewPager.LocalViewPagerAdapter {
		public LocalViewPagerAdapter(List<LocalImageHelper.LocalFile> paths, Context context) {
			super(paths);
		}
	}
}
