package hongbao.app.adapter;

/**
 * <ul>
 * <li>List的滚动状态监听接口</li>
 * </ul>
 */
public interface IScrollStateListener {

	/**
	 * 不动时调用
	 */
	void onImmutable();

	/**
	 * 回收View的时候调用
	 */
	void reclaim();
}
