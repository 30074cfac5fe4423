/*
 * Fills a picture grid for one community post's content entries, loading each entry's pictures
 * with Glide into the cell's single ImageView. The constructor reads the screen width from App,
 * and getView sizes cells from it when there is more than one entry. getView stores the current
 * entry and its picture list in fields, so that state always reflects the last bound position.
 */
package hongbao.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.bean.CommunityDetailsBean;
import hongbao.app.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class NewsGifGridViewAdapter extends android.widget.BaseAdapter{

    /**
     * Replaced by the constructor argument; a null argument makes getCount report zero.
     */
    List<CommunityDetailsBean.NewsContentListEntity> list = new ArrayList<>();
    public CommunityDetailsBean bean = new CommunityDetailsBean();
    private Context context;
    private DisplayImageOptions options;
    private CommunityDetailsBean.NewsContentListEntity newsContentListEntity;
    private List<CommunityDetailsBean.NewsContentPicListEntity> contentPicList;
    private int width;
    private int totalWidth;

    public NewsGifGridViewAdapter(List<CommunityDetailsBean.NewsContentListEntity> list, CommunityDetailsBean bean, Context context){
        this.list = list;
        this.context = context;
        this.bean = bean;

        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new SimpleBitmapDisplayer())
                .build();
        width = CommonUtils.dp2px(App.getInstance().getApplicationContext(), 250);
        // Screen width in pixels taken from the application object, used to size grid cells.
        totalWidth = App.getInstance().windowWidth;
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

    class ViewHolder {
        ImageView imageView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // These shared fields are overwritten on every bind and hold only the most recently bound
        // position.
        newsContentListEntity = list.get(position);
        contentPicList = newsContentListEntity.getContentPicList();

        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gridview_pic, null);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.image);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // With a single entry the cell keeps the size from item_gridview_pic; only multiple
        // entries get the square three-column sizing.
        if (list.size() == 1) {
            System.out.println("201608021759----"+contentPicList.size());
            for (int j = 0; j < contentPicList.size(); j++) {
                System.out.println("201608021752----"+contentPicList.get(j).getPic());
                // Every picture is loaded into the same ImageView; Glide cancels an earlier
                // request on the same target, so the entry's last picture is the one displayed.
                Glide.with(context).load(contentPicList.get(j).getPic()).placeholder(R.drawable.aliwx_head_default).into(viewHolder.imageView);
            }
        } else {
            ViewGroup.LayoutParams lp = viewHolder.imageView.getLayoutParams();
            // Three columns across the screen minus dp2px of 20: if that comes to 60 px on a 1080
            // px screen, each cell is (1080 - 60) / 3 = 340 px, with the height set equal for a
            // square.
            lp.width = (int) ((totalWidth-CommonUtils.dp2px(App.getInstance().getApplicationContext(), 20))/3);
            lp.height = lp.width;

            viewHolder.imageView.setLayoutParams(lp);
            viewHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            System.out.println("201608021759----2:"+contentPicList.size());
            for (int i = 0;i< contentPicList.size();i++) {
                System.out.println("201608021752----2:"+contentPicList.get(i).getPic());
                Glide.with(context).load(contentPicList.get(i).getPic()).placeholder(R.drawable.aliwx_head_default).into(viewHolder.imageView);
            }
        }
        return convertView;
    }
}
