/*
 * Supplies per-position holder classes, enabled flags and the view-type count.
 */
package hongbao.app.adapter;

public interface TAdapterDelegate
{
	Class<? extends TViewHolder> viewHolderAtPosition(int position);

	boolean enabled(int position);

	int getViewTypeCount();
}
