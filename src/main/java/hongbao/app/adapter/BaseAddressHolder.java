/*
 * Gives the address rows one shared RecyclerView holder type that only passes the row view to its
 * superclass.
 */
package hongbao.app.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Base holder of the address rows. */
public abstract class BaseAddressHolder extends RecyclerView.ViewHolder {

	public BaseAddressHolder(View itemView) {
		super(itemView);
	}
}
