/*
 * Shows up to five local photos in a grid of three columns, loading each file path with Glide into
 * a square cell. photoList is public and is shared with callers through getList. addPhoto with no
 * argument appends an empty LocalFile as a placeholder, while addPhoto with a file inserts it just
 * before the last entry, so the placeholder stays at the end. Each change notifies the
 * RecyclerView of the insert or removal and of the shifted range.
 */
package hongbao.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import hongbao.app.Album.LocalImageHelper.LocalFile;
import hongbao.app.App;
import hongbao.app.R;

import java.util.ArrayList;
import java.util.List;

public class UpdateOrderApplyReturnPicAdapter extends BaseRecyclerAdapter {
    public List<LocalFile> photoList = new ArrayList<LocalFile>();

    /**
     * Column count for the grid; a cell whose position % 3 is 2 ends its row.
     */
    private final static int column=3;
    ImageLoader imageloader = ImageLoader.getInstance();
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
            .displayer(new SimpleBitmapDisplayer()).build();
    private Context mContext;

    public UpdateOrderApplyReturnPicAdapter(Context context) {
        mContext = context;
    }

    public List<LocalFile> getList(){
        return photoList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(mContext).inflate(R.layout.send_message_photo_image,null);
        LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        v.setLayoutParams(lp);
        return new PhotoHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PhotoHolder photoHolder=(PhotoHolder) holder;

        RelativeLayout.LayoutParams layout=(RelativeLayout.LayoutParams) photoHolder.add_advert_phote_image.getLayoutParams();
        // Three cells share the window width minus 30dp of gaps. A 1080px window at density 3
        // gives (1080 - 90) / 3 = 330px, and the height copies the width to keep the cell square.
        layout.width=(int) ((App.windowWidth-30*App.dip)/3);
        layout.height=layout.width;
        // Only the first two cells of a row get a 10dp right margin, so the third sits flush with
        // the edge: positions 0 and 1 get it, position 2 does not.
        if(position%column!=2) {
            layout.rightMargin= (int) (10*App.dip);
        }

        if(position+0!=photoList.size()/column) {
            layout.bottomMargin= (int) (10*App.dip);
        }
        photoHolder.add_advert_phote_image.setLayoutParams(layout);

        Glide.with(mContext)
                .load(photoList.get(position).getPath())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(photoHolder.add_advert_phote_image);
        // Position and listener are pushed into the holder on every bind, because a recycled
        // holder may have shown a different index before.
        photoHolder.setPosition(position);
        photoHolder.setOnRecyclerViewListener(onRecyclerViewListener);
    }

    @Override
    public int getItemCount() {
        // Caps the grid at five cells even when photoList holds more; the extra entries stay in
        // the list but are not drawn.
        return photoList.size()<=5?photoList.size():5;
    }

    /**
     * 添加照片
     */
    public void addPhoto() {
        // The placeholder goes at the current size, which is the end of the list.
        int offest = photoList.size();
        photoList.add(new LocalFile());//添加照片占位
        notifyItemInserted(offest);//只刷新一个
        notifyItemRangeChanged(offest, getItemCount());//刷新操作位置offest后的所有item
    }

    /**
     * 添加照片
     */
    public void addPhoto(LocalFile picFiles) {
        // Needs at least one entry already in the list, because the file goes in at size - 1,
        // before the last entry; on an empty list the index is -1 and add throws. For example,
        // [p1, placeholder] has size 2, so the file lands at index 1 and the list becomes [p1,
        // file, placeholder].
        int offest = photoList.size();
        photoList.add(offest-1, picFiles);//添加照片
        notifyItemInserted(offest-1);//只刷新一个
        notifyItemRangeChanged(offest, getItemCount());//刷新操作位置offest后的所有item
    }

    /**
     * i must be a valid index. The cells after i are renumbered through the range notification,
     * and then the whole grid is refreshed.
     */
    public void removePhoto(int i) {
        photoList.remove(i);
        notifyItemRemoved(i);
        notifyItemRangeChanged(i, getItemCount());//刷新操作位置offest后的所有item
        notifyDataSetChanged();
    }

    private class PhotoHolder extends BaseHolder {
        private ImageView add_advert_phote_image;
        public PhotoHolder(View view) {
            super(view);
            add_advert_phote_image = (ImageView) view.findViewById(R.id.add_advert_phote_image);
            root_layout = (LinearLayout) view.findViewById(R.id.root_layout);
        }

        @Override
        public OnRecyclerViewListener getOnRecyclerViewListener() {
            return null;
        }
    }
}
