package hongbao.app.adapter;

import android.view.View;

/**
 * 回收View接口
 */
public interface IViewReclaimer {

	/**
	 * 回收View
	 */
	void reclaimView(View view);
}
