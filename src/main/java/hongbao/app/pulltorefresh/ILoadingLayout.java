/*
 * Declares setters through which a pull-to-refresh loading layout takes its pull, release,
 * refreshing and last-updated labels, its loading drawable and its text typeface.
 */
package hongbao.app.pulltorefresh;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public interface ILoadingLayout {

	public void setLastUpdatedLabel(CharSequence label);

	public void setLoadingDrawable(Drawable drawable);

	public void setPullLabel(CharSequence pullLabel);

	public void setRefreshingLabel(CharSequence refreshingLabel);

	public void setReleaseLabel(CharSequence releaseLabel);

	void setTextTypeface(Typeface tf);
}
