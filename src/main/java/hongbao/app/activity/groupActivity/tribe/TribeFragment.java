/*
 * Lists the logged-in user's OpenIM tribes as "name（n人）" rows and opens the tribe chat when a row
 * is tapped. The list is reloaded from the tribe service on every onResume and the adapter rows
 * are rebuilt in the same order as mList, so a row's position is also the index of its tribe in
 * mList.
 */
package hongbao.app.activity.groupActivity.tribe;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;

import hongbao.app.R;
import hongbao.app.activity.BaseFragment;
import hongbao.app.util.openim.LoginSampleHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的群列表，点击进入群聊
 */
public class TribeFragment extends BaseFragment {
    private ListView tribe_list;
    private ArrayAdapter<String> mAdapter;
    /**
     * Replaced wholesale on each resume; it is empty when no IM kit is available, and the empty
     * view then shows.
     */
    private List<YWTribe> mList = new ArrayList<YWTribe>();

    @Override
    public int getLayoutId() {
        return R.layout.tribe_fragment;
    }

    @Override
    protected void initView(View rootView) {
        tribe_list = (ListView) rootView.findViewById(R.id.tribe_list);
        TextView tv_empty = (TextView) rootView.findViewById(R.id.tv_empty);
        tv_empty.setText("暂无群聊");
        tribe_list.setEmptyView(tv_empty);
        mAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
        tribe_list.setAdapter(mAdapter);
        tribe_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                YWIMKit imKit = LoginSampleHelper.getInstance().getIMKit();
                startActivity(imKit.getTribeChattingActivityIntent(mList.get(position).getTribeId()));
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        YWIMKit imKit = LoginSampleHelper.getInstance().getIMKit();
        mList = imKit == null ? new ArrayList<YWTribe>() : imKit.getTribeService().getAllTribes();
        mAdapter.clear();
        for (YWTribe tribe : mList) {
            // The member count comes from getMembers().size(), e.g. a tribe named A with 5 members
            // shows "A（5人）".
            mAdapter.add(tribe.getTribeName() + "（" + tribe.getMembers().size() + "人）");
        }
    }
}
