/*
 * Shows a group's members in a grid under a header holding the member count. initView creates the
 * adapter and attaches it to the grid. initData reads the group id from the arguments, loads that
 * group's members through the IM kit, finds the signed-in user's role and hands everything to
 * setList. setList needs initView to have run, since it uses the adapter and text view assigned
 * there.
 */
package hongbao.app.activity.groupActivity.tribe;

import android.view.View;
import android.widget.TextView;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.gingko.model.tribe.YWTribeMember;
import com.alibaba.mobileim.gingko.model.tribe.YWTribeRole;

import hongbao.app.R;
import hongbao.app.activity.BaseFragment;
import hongbao.app.util.openim.LoginSampleHelper;
import hongbao.app.widget.GridViewExtend;

import java.util.ArrayList;
import java.util.List;

public class TribeMembersFragment extends BaseFragment {
    private GridViewExtend mGridView;
    private TextView manage_tribe_members;
    private List<YWTribeMember> mList = new ArrayList<YWTribeMember>();
    private TribeMembersAdapter mAdapter;
    public void setList(List<YWTribeMember> list,int Manager,Long tribeId){
        mList=list;
        // The role is set before the list because only setList refreshes the grid.
        mAdapter.setManager(Manager,tribeId);
        mAdapter.setList(mList);
        manage_tribe_members.setText("全部群成员("+mList.size()+")");
    }

    @Override
    public int getLayoutId() {
        return R.layout.tribe_members;
    }

    @Override
    protected void initView(View rootView) {
        mGridView = (GridViewExtend) rootView.findViewById(R.id.gridView);
        manage_tribe_members = (TextView) rootView.findViewById(R.id.manage_tribe_members);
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
        // Without arguments the id falls back to 0.
        long tribeId = getArguments() == null ? 0 : getArguments().getLong("tribe_id");
        List<YWTribeMember> members = imKit.getTribeService().getTribe(tribeId).getMembers();
        // Defaults to plain member if the signed-in user is not found in the list, which gives one
        // trailing cell. The loop runs over every member, so the last match sets the role.
        int role = YWTribeRole.TRIBE_MEMBER.type;
        for (YWTribeMember member : members) {
            if (member.getUserId_2().equals(imKit.getIMCore().getLoginUserId())) {
                role = member.getTribeRole();
            }
        }
        setList(members, role, tribeId);
    }


}
