/*
 * Integer result codes for IM operations, grouped in pairs per operation. The even value means
 * success and the next odd value means failure. All values from 0 to 15 are distinct.
 */
package hongbao.app.util.openim;

public class LocalOpenIMContants {
	// 创建群
	public static final int CREAT_TRIBE_SUCCESS = 0;
	public static final int CREAT_TRIBE_FAIL = 1;

	// 请求群信息
	public static final int GET_TRIBE_INFO_SUCCESS = 2;
	public static final int GET_TRIBE_INFO_FAIL = 3;

	// 添加好友
	public static final int ADD_FRIEND_SUCCESS = 4;
	public static final int ADD_FRIEND_FAIL = 5;
	
		// 模糊查询
	public static final int SEARCH_ALL_FRIENDS_SUCCESS = 6;
	public static final int SEARCH_ALL_FRIENDS_FAIL = 7;
	
		// 删除好友
	public static final int DELECT_FRIEND_SUCCESS = 8;
	public static final int DELECT_FRIEND_FAIL = 9;
	
	/**
	 * This unlabeled pair follows the same pattern: 10 means success and 11 means failure.
	 */
	public static final int ROARING_FRIEND_SUCCESS = 10;
	public static final int ROARING_FRIEND_FAIL = 11;
	
				// 退出群
	public static final int EXIT_TRIBE_SUCCESS = 12;
	public static final int EXIT_TRIBE_FAIL = 13;
	

 //添加黑名单
	public static final int ADD_BLACK_SUCCESS = 14;
	public static final int ADD_BLACK_FAIL = 15;
}
