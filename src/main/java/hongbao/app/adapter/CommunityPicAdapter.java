/*
 * Supplies the nine-grid picture widget with a community post's images and opens the full-screen
 * picture viewer when a cell is tapped. The constructor keeps both the picture list and the post
 * bean it belongs to. The list decides which image URL each cell loads. The bean is what the
 * viewer receives.
 */
package hongbao.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import hongbao.app.R;
import hongbao.app.activity.groupActivity.CommunityDetailPicViewActivity;
import hongbao.app.bean.CommunityDetailsBean;
import hongbao.app.mode.NetworkConstants;
import hongbao.app.widget.NineGrid.NineGridViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class CommunityPicAdapter extends NineGridViewAdapter<CommunityDetailsBean.PicsEntity> {

    public CommunityDetailsBean bean = new CommunityDetailsBean();
    List<CommunityDetailsBean.PicsEntity> list = new ArrayList<>();

    public CommunityPicAdapter(List<CommunityDetailsBean.PicsEntity> dataList, CommunityDetailsBean mBean) {
        super(dataList);
        bean = mBean;
        list = dataList;
    }


    @Override
    protected void onDisplayImage(Context context, ImageView imageView, CommunityDetailsBean.PicsEntity o) {
        // With exactly one picture, the cell loads the full image, built by prefixing
        // IMG_BASE_PATH to getPic(). With two or more, it loads getSmall_pic() as given, without
        // the prefix. An empty list loads nothing, so the cell keeps whatever it last showed.
        if (list.size() != 0) {
            if (list.size() == 1) {
                Glide.with(context)
                        .load(NetworkConstants.IMG_BASE_PATH + o.getPic())
                        .placeholder(R.drawable.aliwx_head_default)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(imageView);
            } else {
                Glide.with(context)
                        .load(o.getSmall_pic())
                        .placeholder(R.drawable.aliwx_head_default)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(imageView);
            }
        }
    }

    @Override
    protected void onImageItemClick(Context context, int index, List<CommunityDetailsBean.PicsEntity> photos) {
        super.onImageItemClick(context, index, photos);
        Intent intent = new Intent(context, CommunityDetailPicViewActivity.class);
        Bundle b = new Bundle();
        // The viewer gets the whole post bean under "bean", not just the tapped picture, plus the
        // tapped index under "position". The bean must be Serializable for putSerializable to
        // accept it.
        b.putSerializable("bean", bean);
        b.putInt("position", index);
        intent.putExtras(b);
        context.startActivity(intent);
    }
}
