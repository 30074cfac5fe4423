/*
 * Shows the picked photos for a message as a three-column grid of square tiles, capped at ten.
 * photoList keeps a trailing placeholder added by addPhoto(), and addPhoto(LocalFile) inserts each
 * real picture just before it; removePhoto deletes by index and refreshes the grid. Tiles are
 * loaded from entry paths with Glide and given the adapter's listener on every bind.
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

public class SendMessageAdapter extends BaseRecyclerAdapter{
	private Context mContext;

	private static final int column = 3;
	public List<LocalImageHelper.LocalFile> photoList = new ArrayList<LocalImageHelper.LocalFile>();
	ImageLoader imageloader =  ImageLoader.getInstance();

	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT) //设置图像的缩放类型
			.cacheInMemory(true) //设置下载的图片是否缓存在内存中
			.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
			.considerExifParams(true) //是否考虚EXIF参数
			.displayer(new SimpleBitmapDisplayer())
			.build();

	public List<LocalImageHelper.LocalFile> getList(){
		return photoList;
	}

	public SendMessageAdapter(Context context){
		mContext = context;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.send_message_photo_image,null);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		view.setLayoutParams(lp);
		return new PhotoHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		PhotoHolder photoHolder = (PhotoHolder)holder;
		RelativeLayout.LayoutParams Layout  =(RelativeLayout.LayoutParams) photoHolder.add_advert_phote_image.getLayoutParams();
		// Width of one tile is the screen width less 30 dp of gaps, split three ways; at 720 px
		// and dip 2 that is (720 - 60) / 3 = 220 px, and the height matches it.
		Layout.width = (int) ((App.windowWidth-(30 *App.dip))/3);
		Layout.height = Layout.width;

		// Columns 0 and 1 of each row get a 10 dp right margin; column 2 does not.
		if((position)%3 != 2){
			Layout.rightMargin = (int) (10*App.dip);
		}
		// No bottom margin is added for the position equal to photoList.size() / 3; with seven
		// entries that is position 2.
		if((position+0 )!= photoList.size()/3){
			Layout.bottomMargin = (int) (10*App.dip);
		}
		photoHolder.add_advert_phote_image.setLayoutParams(Layout);

		Glide.with(mContext).load(photoList.get(position).getPath()).diskCacheStrategy(DiskCacheStrategy.ALL).into(photoHolder.add_advert_phote_image);
		photoHolder.setPosition(position);
		photoHolder.setOnRecyclerViewListener(onRecyclerViewListener);
	}

	@Override
	public int getItemCount() {
		// No more than ten tiles are shown, even if photoList grows past ten.
		return photoList.size() <=10 ? photoList.size() : 10;
	}

	public void addPhoto(){

		int offest = photoList.size();
		// Placeholder entry with no path, kept at the end so picked photos are inserted ahead of
		// it.
		photoList.add(new LocalImageHelper.LocalFile());
		notifyItemInserted(offest);
		notifyItemRangeChanged(offest,getItemCount());
	}


	public void addPhoto(LocalImageHelper.LocalFile picFiles){
		int offest = photoList.size();
		// Insert index is size - 1, just before the placeholder: [A, B, placeholder] becomes [A,
		// B, C, placeholder]. An empty list makes this index -1.
		photoList.add(offest-1,picFiles);
		notifyItemInserted(offest-1);
		// The range update starts at the inserted row, so it and every row after it rebind with
		// fresh positions.
		notifyItemRangeChanged(offest-1,getItemCount());
	}

	public void removePhoto(int i){
		photoList.remove(i);
		notifyItemRemoved(i);
		notifyItemRangeChanged(i,getItemCount());
		// Follows the fine-grained notifications with a full refresh, so every tile's position and
		// margins are recomputed.
		notifyDataSetChanged();
	}
	private class PhotoHolder extends BaseHolder{
		private ImageView add_advert_phote_image;
		public PhotoHolder(View view) {
			super(view);
			add_advert_phote_image = (ImageView) view.findViewById(R.id.add_advert_phote_image);
			root_layout = (LinearLayout) view.findViewById(R.id.root_layout);
		}

		@Override
		public OnRecyclerViewListener getOnRecyclerViewListener() {
			// Returns null; the adapter's listener is passed in with setOnRecyclerViewListener
			// during binding instead.
			return null;
		}
	}
}
