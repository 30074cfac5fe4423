/*
 * Fills a grid with a community intro's pictures. A single picture loads from its full path at the
 * layout's own size. Two or more load from their small paths into square, center-cropped cells
 * that are a third of the window width less 20dp. Paths that do not start with http get
 * IMG_BASE_PATH in front, and Glide loads them with a placeholder and full disk caching. Recycled
 * views find their ImageView through the view tag.
 */
package hongbao.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.bean.CommunityIntroBean;
import hongbao.app.mode.NetworkConstants;
import hongbao.app.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区简介图片 gridview Adapter：一张图显示原图，多张图显示三列正方形缩略图
 */
public class CommunityIntroGridViewAdapter extends android.widget.BaseAdapter {

    List<CommunityIntroBean.PicsEntity> list = new ArrayList<CommunityIntroBean.PicsEntity>();
    public CommunityIntroBean bean;
    private Context context;
    private int totalWidth;

    public CommunityIntroGridViewAdapter(List<CommunityIntroBean.PicsEntity> list, CommunityIntroBean bean, Context context) {
        this.list = list;
        this.bean = bean;
        this.context = context;
        // The width is read once, when the adapter is built, and every later cell size comes from
        // this value.
        this.totalWidth = App.getInstance().windowWidth;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gridview_pic, null);
            imageView = (ImageView) convertView.findViewById(R.id.image);
            // Storing the ImageView in the tag lets a recycled row skip findViewById.
            convertView.setTag(imageView);
        } else {
            imageView = (ImageView) convertView.getTag();
        }
        CommunityIntroBean.PicsEntity pic = list.get(position);
        String path;
        // The check uses the whole list's size, so every cell of one grid takes the same branch.
        if (list.size() == 1) {
            path = pic.getPic();
        } else {
            //三列正方形
            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            // If 20dp comes to 60px on a 1080px-wide window, each cell is (1080 - 60) / 3 = 340px
            // square. Integer division drops any remainder.
            lp.width = (totalWidth - CommonUtils.dp2px(context, 20)) / 3;
            lp.height = lp.width;
            imageView.setLayoutParams(lp);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            path = pic.getSmall_pic();
        }
        // A null path is left as it is, and only relative paths get the base path in front.
        if (path != null && !path.startsWith("http")) {
            path = NetworkConstants.IMG_BASE_PATH + path;
        }
        Glide.with(context).load(path)
                .placeholder(R.drawable.aliwx_head_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
        return convertView;
    }
}
