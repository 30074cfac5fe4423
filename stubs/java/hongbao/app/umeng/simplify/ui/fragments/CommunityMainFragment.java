// Stand-in for the main fragment of Umeng's community UI: a title bar and the feed, empty (no community service here).
package hongbao.app.umeng.simplify.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import hongbao.app.R;

/**
 * 微社区主页：标题栏（返回键可隐藏）+ 动态列表
 */
public class CommunityMainFragment extends Fragment {
    private int mBackVisibility = View.VISIBLE;
    private ImageView mBackButton;

    public void setBackButtonVisibility(int visibility) {
        mBackVisibility = visibility;
        if (mBackButton != null) {
            mBackButton.setVisibility(visibility);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.umeng_comm_community_main, container, false);
        mBackButton = (ImageView) view.findViewById(R.id.umeng_comm_back);
        TextView title = (TextView) view.findViewById(R.id.umeng_comm_title);
        ListView feedList = (ListView) view.findViewById(R.id.umeng_comm_feed_list);
        TextView empty = (TextView) view.findViewById(R.id.umeng_comm_empty);
        mBackButton.setImageResource(R.drawable.back_black);
        mBackButton.setVisibility(mBackVisibility);
        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        title.setText("微社区");
        empty.setText("暂无动态");
        // Nothing ever fills the list, so only the empty text shows, while Umeng's fragment loads
        // the feed from its service.
        feedList.setEmptyView(empty);
        return view;
    }
}
