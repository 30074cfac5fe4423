/*
 * Binds one FriendBean into a row of the group-talk list: an optional sort-letter header, a name,
 * an avatar and a selectable add marker. Callers set the header flag and the selection flag before
 * a refresh, and the selection flag lasts for only one refresh.
 */
package hongbao.app.uis.adapter.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import hongbao.app.R;
import hongbao.app.bean.FriendBean;
import hongbao.app.uis.utils.GlideLoderUtil;
import hongbao.app.uis.utils.UiUtils;

public class CreateGroupTalkHolder extends SBaseHolder<FriendBean> {

    private TextView tv_char;
    private TextView tv_name;
    private ImageView img_head;
    private View img_add_frend;

    /**
     * Whether the sort-letter header shows; it stays set across refreshes until setCharAt changes
     * it.
     */
    private boolean isShow;
    private boolean selecte;


    @Override
    public View initView() {
        View view = UiUtils.inflate(R.layout.item_group_talk);
        tv_char = (TextView) view.findViewById(R.id.tv_char);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        img_head = (ImageView) view.findViewById(R.id.img_head);
        img_add_frend =  view.findViewById(R.id.img_add_frend);
        return view;
    }

    @Override
    public void refreshView() {
        FriendBean data = getData();
        if (isShow) {
            tv_char.setVisibility(View.VISIBLE);
            tv_char.setText(data.getcSortLetter());
        } else {
            tv_char.setVisibility(View.GONE);
        }

        img_add_frend.setSelected(selecte);

        tv_name.setText(data.getName());
        // A null or empty picture URL falls back to the bundled default avatar instead of starting
        // a Glide load.
        if(TextUtils.isEmpty(data.getPic())){
            img_head.setImageResource(R.drawable.community_default_s);
        }else{
            GlideLoderUtil.loadImg(data.getPic(),img_head);
        }

        // Resetting here means a reused holder shows unselected unless setSelecte is called again
        // before its next refresh.
        selecte = false;
    }

    public void setCharAt(boolean show) {
        this.isShow = show;
    }

    public void setSelecte(boolean selecte) {
        this.selecte = selecte;
    }
}
