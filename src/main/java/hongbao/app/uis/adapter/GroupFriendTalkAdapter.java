/*
 * Recycler adapter that shows a list of strings, each in a GroupFriendTalkHolder row inflated from
 * item_group_friend_talk. onLoadMore is empty, so paging requests from the base class fetch
 * nothing and the list never grows by itself.
 */
package hongbao.app.uis.adapter;

import hongbao.app.R;
import hongbao.app.uis.adapter.holder.BaseRecyclerViewHolder;
import hongbao.app.uis.adapter.holder.GroupFriendTalkHolder;
import hongbao.app.uis.utils.UiUtils;

import java.util.List;

public class GroupFriendTalkAdapter extends BaseRecycleAdapter<BaseRecyclerViewHolder,String>{
    public GroupFriendTalkAdapter(List<String> list) {
        super(list);
    }
    @Override
    public BaseRecyclerViewHolder createViewHolder() {
        return new GroupFriendTalkHolder(UiUtils.inflate(R.layout.item_group_friend_talk));
    }

    @Override
    public void onLoadMore(int currentpage) {

    }
}
