/*
 * Orders friends by their sort letter, putting "#" entries after all others; two "#" entries
 * compare equal, and other letters use String.compareTo.
 */
package hongbao.app.util;

import hongbao.app.bean.FriendBean;

import java.util.Comparator;

public class PinyinComparator implements Comparator<FriendBean> {

	@Override
	public int compare(FriendBean o1, FriendBean o2) {
		// "#" 排在最后
		if (o1.getcSortLetter().equals("#")) {
			return o2.getcSortLetter().equals("#") ? 0 : 1;
		} else if (o2.getcSortLetter().equals("#")) {
			return -1;
		} else {
			return o1.getcSortLetter().compareTo(o2.getcSortLetter());
		}
	}
}
