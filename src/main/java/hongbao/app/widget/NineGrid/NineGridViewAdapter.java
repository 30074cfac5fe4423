/*
 * Base class for a picture grid's data: it keeps the item list given at construction, and
 * subclasses draw one ImageView per item.
 */
package hongbao.app.widget.NineGrid;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

/** Pictures of a nine-picture grid: subclasses load one picture and handle a tap. */
public abstract class NineGridViewAdapter<T> {

	protected List<T> imageInfo;

	public NineGridViewAdapter(List<T> imageInfo) {
		this.imageInfo = imageInfo;
	}

	protected abstract void onDisplayImage(Context context, ImageView imageView, T item);

	/**
	 * Does nothing by default, so only subclasses that care about taps override it; it gets the
	 * whole list along with the tapped index.
	 */
	protected void onImageItemClick(Context context, int index, List<T> imageInfo) {
	}
}
