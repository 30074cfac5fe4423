/*
 * Shows a tribe's members in a grid, with a header giving their count. initData looks up the tribe
 * named in the fragment's arguments, finds the signed-in user's role in it, and hands the members,
 * role and tribe id to setList, which passes them to the adapter and updates the header. setList
 * uses the adapter and header view that initView creates, so initView must run first.
 */
package hongbao.app.activity.groupActivity.tribe;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.gingko.model.tribe.YWTribeMember;
import com.alibaba.mobileim.gingko.model.tribe.YWTribeRole;

import hongbao.app.R;
import hongbao.app.activity.BaseFragment;
import hongbao.app.util.openim.LoginSampleHelper;

import java.util.ArrayList;
import java.util.List;

public class TribeMembersFragment1 extends BaseFragment {

	private List<YWTribeMember> mList = new ArrayList<YWTribeMember>();
	private GridView mGridView;
	private TextView manage_tribe_members;
	private TribeMembersAdapter mAdapter;

	public TribeMembersFragment1() {
	}

	/**
	 * Gives the adapter the role and tribe id before the list. Five members make the header read
	 * "全部群成员(5)".
	 */
	public void setList(List<YWTribeMember> list,int Manager,Long tribeId) {
		mList = list;
		mAdapter.setManager(Manager, tribeId);
		mAdapter.setList(mList);
		manage_tribe_members.setText("全部群成员(" + mList.size() + ")");
	}

	@Override
	public int getLayoutId() {
		return R.layout.tribe_members;
	}

	@Override
	protected void initView(View rootView) {
		mGridView = (GridView) rootView.findViewById(R.id.gridView);
		manage_tribe_members = (TextView) rootView
				.findViewById(R.id.manage_tribe_members);
		mAdapter = new TribeMembersAdapter(getActivity());
		mGridView.setAdapter(mAdapter);
	}
	@Override
	protected void initData() {
		// The members of the tribe whose id the arguments hold ("tribe_id"), with the signed-in user's role in it.
		YWIMKit imKit = LoginSampleHelper.getInstance().getIMKit();
		if (imKit == null) {
			return;
		}
		// Without arguments the tribe id falls back to 0.
		long tribeId = getArguments() == null ? 0 : getArguments().getLong("tribe_id");
		List<YWTribeMember> members = imKit.getTribeService().getTribe(tribeId).getMembers();
		// The role stays a plain member's unless the signed-in user appears in the list; if the
		// user appears more than once, the last match wins.
		int role = YWTribeRole.TRIBE_MEMBER.type;
		for (YWTribeMember member : members) {
			if (member.getUserId_2().equals(imKit.getIMCore().getLoginUserId())) {
				role = member.getTribeRole();
			}
		}
		setList(members, role, tribeId);
	}
}
