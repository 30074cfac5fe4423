/*
 * Shows up to five local photos as square cells in a three-column RecyclerView grid, loading each
 * image from its file path with Glide. photoList is public and changes through addPhoto and
 * removePhoto, which send the matching insert, remove and range-change notices. Cell size and
 * margins are computed on each bind from App's screen width and density.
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

import hongbao.app.Album.LocalImageHelper;
import hongbao.app.App;
import hongbao.app.R;

import java.util.ArrayList;
import java.util.List;

public class CitySecondPicAdapter extends BaseRecyclerAdapter {

    public List<LocalImageHelper.LocalFile> photoList = new ArrayList<>();
    private Context mContext;
    ImageLoader imageloader = ImageLoader.getInstance();
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheInMemory(true)
            .cacheOnDisk(true).considerExifParams(true)
            .displayer(new SimpleBitmapDisplayer()).build();
    /**
     * getItemCount caps the visible cells at this number, although photoList itself can grow past
     * it.
     */
    private static final int PICTURE_SEZE = 5;
    private static final int column = 3;


    public CitySecondPicAdapter(Context context) {
        this.mContext = context;

    }

    public List<LocalImageHelper.LocalFile> getList() {
        return photoList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        View view = LayoutInflater.from(mContext).inflate(R.layout.send_message_photo_image, null);
        android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(lp);
        return new PhotoHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PhotoHolder photoHolder = (PhotoHolder) holder;

        RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) photoHolder.add_advert_phote_image.getLayoutParams();
        // Three cells share the width left after 30 dip of spacing. Example: windowWidth 1080 and
        // dip 3 give (1080 - 90) / 3 = 330 px, and the height is set to match.
        layout.width = (int) ((App.windowWidth - 10 * 3 * App.dip) / column);
        layout.height = layout.width;
        // Columns 0 and 1 get a 10 dip right margin; the last column, where position % 3 == 2,
        // does not.
        if (position % column != column - 1) {
            layout.rightMargin = (int) (10 * App.dip);
        }

        int offest = 0;
        // With offest at 0, only the cell whose position equals photoList.size() / 3 skips the
        // bottom margin; for 5 photos that is position 1.
        if (position + offest != photoList.size() / column) {
            layout.bottomMargin = (int) (10 * App.dip);
        }

        photoHolder.add_advert_phote_image.setLayoutParams(layout);

        Glide.with(mContext).load(photoList.get(position).getPath()).diskCacheStrategy(DiskCacheStrategy.ALL).into(photoHolder.add_advert_phote_image);
        // Holders are reused, so every bind hands the holder its current position and the
        // adapter's listener.
        photoHolder.setPosition(position);
        photoHolder.setOnRecyclerViewListener(onRecyclerViewListener);

    }

    private class PhotoHolder extends BaseHolder {
        private ImageView add_advert_phote_image;

        public PhotoHolder(View view) {
            super(view);
            add_advert_phote_image = (ImageView) view.findViewById(R.id.add_advert_phote_image);
            root_layout = (LinearLayout) view.findViewById(R.id.root_layout);
        }

        @Override
        public BaseRecyclerAdapter.OnRecyclerViewListener getOnRecyclerViewListener() {
            return null;
        }
    }

    @Override
    public int getItemCount() {
        // Example: 3 photos show 3 cells, and 8 photos show 5.
        return photoList.size() <= PICTURE_SEZE ? photoList.size() + 0 : PICTURE_SEZE;
    }

    public void addPhoto() {
        // Appends an empty LocalFile at the end and notifies from that index onward.
        int offest = photoList.size();
        photoList.add(new LocalImageHelper.LocalFile());
        notifyItemInserted(offest);
        notifyItemRangeChanged(offest, getItemCount());
    }


    public void addPhoto(LocalImageHelper.LocalFile picFiles) {
        // Inserts just before the current last entry, so that entry stays at the end. Example:
        // with 3 entries the new file goes to index 2, and the old index-2 entry moves to 3. The
        // list must not be empty, since index -1 throws.
        int offest = photoList.size();
        photoList.add(offest - 1, picFiles);
        notifyItemInserted(offest - 1);
        notifyItemRangeChanged(offest - 1, getItemCount());
    }


    /**
     * Removes the entry at i, which must be within the list's bounds, sends the remove and range
     * notices, and then redraws everything.
     */
    public void removePhoto(int i) {
        photoList.remove(i);
        notifyItemRemoved(i);
        notifyItemRangeChanged(i, getItemCount());
        notifyDataSetChanged();
    }

}
