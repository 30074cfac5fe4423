/*
 * Recycler row holder for String items; refresh binds nothing, so the row stays as inflated.
 */
package hongbao.app.uis.adapter.holder;

import android.view.View;

public class GroupFriendTalkHolder extends BaseRecyclerViewHolder<String> {


    public GroupFriendTalkHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void refreshView() {

    }
}
