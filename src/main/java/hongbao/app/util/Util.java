/*
 * Gives shared media helpers. createVideoThumbnail grabs one video frame with
 * MediaMetadataRetriever. loadImage first shows a placeholder and then, if App.mediaService
 * exists, loads the remote image asynchronously and swaps it in when loading completes. Every
 * loadImage call overwrites the static imgOptions and mListener. SERVICE and DIRECTORY are set
 * once when the class loads.
 */
package hongbao.app.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.widget.ImageView;

import com.alibaba.sdk.android.media.imageloader.ImageLoaderTask;
import com.alibaba.sdk.android.media.imageloader.ImageOptions;
import com.alibaba.sdk.android.media.imageloader.LoaderOptions;
import com.alibaba.sdk.android.media.imageloader.LoadingListener;

import hongbao.app.App;
import hongbao.app.R;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Util {
	static final String TAG = "Utils";
	public static ImageOptions imgOptions;
	public static LoadingListener mListener;

	public static final ExecutorService SERVICE = Executors
			.newCachedThreadPool();
	public static final String DIRECTORY = Environment
			.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
			.toString() + "/Camera";

	/**
	 * filePath is preferred, and fd is used only when filePath is null; timeUs is the frame
	 * position in microseconds. Any failure returns null.
	 */
	public static Bitmap createVideoThumbnail(String filePath, FileDescriptor fd,long timeUs) {
		Bitmap bitmap = null;
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			if (filePath != null) {
				retriever.setDataSource(filePath);
			}else {
				retriever.setDataSource(fd);
			}
			bitmap = retriever.getFrameAtTime(timeUs);
		} catch (Throwable ex) {
			// 取帧失败时返回 null
		} finally {
			try {
				// Release runs in finally, so the retriever is freed whether frame extraction
				// succeeds or throws.
				retriever.release();
			} catch (Exception ex2) {
				// 释放失败可忽略
			}
		}

		return bitmap;
	}
	
	public static void loadImage(final ImageView mImg, String imgURL) {
		Resources res = App.getContext().getResources();
		Bitmap mloadingImg = BitmapFactory.decodeResource(res,R.drawable.community_default_s, null);
		mImg.setImageBitmap(mloadingImg);
		
		
		// When mediaService is null, the placeholder is the only image set.
		if (App.mediaService != null) {
			// The requested image size is the app's window width and height.
			imgOptions = new ImageOptions.Builder()
					.width(App.getInstance().windowWidth).height(App.getInstance().windowHeight)
					.format(null)// 如果是超大图建议用Bitmap.Config.RGB_565
					.build();
			String url = App.mediaService.getImageUri(imgURL, imgOptions);

			// 启动图片加载请求，tag 记录开始时间
			LoaderOptions options = new LoaderOptions.Builder()
					.tag(System.currentTimeMillis())
					.build();
			// Loading is asynchronous, so mImg may already show a different image when these
			// callbacks run.
			mListener = new LoadingListener() {

				@Override
				public void onLoadingFailed(ImageLoaderTask id, String message) {
					SoutUtil.sout(id.getTag() + "Load image failed!!!"
							+ " Reason:" + message);

				}

				@Override
				public void onLoadingComplete(ImageLoaderTask id) {
					// A null tag skips the update, and the placeholder stays.
					if (id.getTag() != null) {
						try {
							// The tag must be the Long start time set above; any other type throws
							// ClassCastException, which the catch below absorbs.
							long begin = (Long) id.getTag();
							long cost = System.currentTimeMillis() - begin;
							Bitmap mBitmap = id.getImageInfo().getBitmap();
							mImg.setImageBitmap(mBitmap);
						} catch (Throwable e) {
							StringWriter sw;
							try {
								sw = new StringWriter();
								e.printStackTrace(new PrintWriter(sw));
							} catch (NullPointerException e2) {
							}
						}
					}
				}
			};
			App.getInstance().mediaService.loadImage(url, options, mListener);
		}
	}
}
