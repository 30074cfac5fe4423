/*
 * Callbacks a host activity offers to contact fragments: pushing a fragment with or without a
 * back-stack entry, holding the logged-in user's profile, tracking whether a contact already
 * exists, and finishing with a flag.
 */
package hongbao.app.activity.groupActivity.contact;

import android.support.v4.app.Fragment;

import com.alibaba.mobileim.channel.cloud.contact.YWProfileInfo;

public interface IParent {
	
	/**
	 * Fragment间跳转
	 * @param fragment Fragment实例
	 * @param addToBackStack
	 */
	public void addFragment(Fragment fragment, boolean addToBackStack);
	
	/**
	 * 获取登录用户信息
	 * @return
	 */
	YWProfileInfo getYWProfileInfo();
	
	public void setYWProfileInfo(YWProfileInfo ywProfileInfo);
	
	public boolean isHasContactAlready();
	
	public void setHasContactAlready(boolean hasContactAlready);
	
	public void finish(boolean isAdd);
}
