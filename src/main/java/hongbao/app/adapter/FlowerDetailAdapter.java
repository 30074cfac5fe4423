/*
 * A list adapter for rows that each show an avatar, nickname, count, content and creation time.
 * Callers fill it with setList, which replaces the backing list, or addList, which appends to it;
 * both redraw. getView casts every item to FlowerDetailBean, so the type parameter must be that
 * bean in practice. Tapping an avatar opens CommunityActivity with that user's details and a
 * communityType telling whether the avatar belongs to the logged-in account.
 */
package hongbao.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import hongbao.app.R;
import hongbao.app.activity.mineActivity.CommunityActivity;
import hongbao.app.bean.FlowerDetailBean;
import hongbao.app.mode.UserPrivacyModule;
import hongbao.app.util.ImageLoaderUtils;
import hongbao.app.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class FlowerDetailAdapter<T> extends android.widget.BaseAdapter {

    private List<T> list = new ArrayList<T>();
    private Context context;

    public FlowerDetailAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list object as the backing list, so a later addList appends into that
     * same list.
     */
    public void setList(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void addList(List<T> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list yields zero rows instead of a crash.
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // Only a freshly inflated row looks up its child views; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.flower_detail_item, null);
            vh = new ViewHolder();
            vh.icon = (CircleImageView) convertView.findViewById(R.id.img_icon);
            vh.icon.setIsCircle(false);
            vh.title = (TextView) convertView.findViewById(R.id.tv_flower_title);
            vh.time = (TextView) convertView.findViewById(R.id.tv_flower_time);
            vh.content = (TextView) convertView.findViewById(R.id.tv_flower_content);
            vh.flowers = (TextView) convertView.findViewById(R.id.tv_flower_num);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // The cast fails with ClassCastException if the adapter holds anything other than
        // FlowerDetailBean.
        final FlowerDetailBean bean = (FlowerDetailBean) getItem(position);
        ImageLoader.getInstance().displayImage(bean.getHeadpic(), vh.icon, ImageLoaderUtils.createOptions(R.drawable.mine_header_def_icon));

        // The listener is replaced on every bind, so a recycled row's avatar opens the bean
        // currently shown rather than the one it held before.
        vh.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CommunityActivity.class);
                UserPrivacyModule userPrivacyModule = new UserPrivacyModule(new Handler());
                String myAccountId = userPrivacyModule.Load().getAccountId();
                String communityType;
                // The saved account id is compared with the row's: a match gives communityType "1"
                // (own post), anything else gives "2".
                if(myAccountId.equals(bean.getAccountId())){
                    communityType = "1";
                }else{
                    communityType = "2";
                }
                // Appending "" turns the uid into a String extra whatever its declared type.
                intent.putExtra("uid", bean.getUid() + "");
                intent.putExtra("img", bean.getHeadpic());
                intent.putExtra("nickName", bean.getNickname());
                intent.putExtra("accountId", bean.getAccountId());
                intent.putExtra("communityType",communityType);
                context.startActivity(intent);
            }
        });

        vh.title.setText(bean.getNickname());
        vh.flowers.setText(bean.getNum());
        vh.content.setText(bean.getContent());
        vh.time.setText(bean.getCreate_time());
        return convertView;
    }

    private class ViewHolder {
        CircleImageView icon;
        TextView title;
        TextView flowers;
        TextView time;
        TextView content;
    }

}
