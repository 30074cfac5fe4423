/*
 * Holds, as one process-wide object, both the device's pictures grouped by folder and the picker's
 * state that passes between screens. initImage queries MediaStore newest first and swaps in a
 * complete new folder map, which screens read through getFolderMap. The checked list, currentSize
 * and resultOk are plain shared fields: picker screens write them and the caller reads them
 * afterwards. setCameraImgPath creates a file path for a camera shot and keeps it for
 * getCameraImgPath.
 */
package hongbao.app.Album;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;

import hongbao.app.App;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The device's images by folder (from MediaStore), and the picker's state shared between screens. */
public class LocalImageHelper {

	/**
	 * Created eagerly when the class loads, so getInstance never returns null.
	 */
	private static final LocalImageHelper instance = new LocalImageHelper();

	private Map<String, List<LocalFile>> folderMap = new LinkedHashMap<String, List<LocalFile>>();
	/**
	 * This same list object is handed out by getCheckedItems, and callers change it in place.
	 */
	private final List<LocalFile> checkedItems = new ArrayList<LocalFile>();
	/**
	 * The number of pictures the caller already holds. Picker screens add it to the checked count
	 * when they check the limit.
	 */
	private int currentSize;
	private boolean resultOk;
	private String cameraImgPath;

	public static LocalImageHelper getInstance() {
		return instance;
	}

	/** Reads every image MediaStore holds, newest first, grouped by folder. Runs off the UI thread. */
	public void initImage() {
		// The map is built locally and published in one assignment, so readers see either the old
		// map or the finished new one, never a half-filled map.
		Map<String, List<LocalFile>> map = new LinkedHashMap<String, List<LocalFile>>();
		// The column order fixes the cursor indexes used below: 0 id, 1 file path, 2 bucket name,
		// 3 orientation.
		String[] columns = { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.ORIENTATION };
		Cursor c = App.getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
				null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
		if (c != null) {
			while (c.moveToNext()) {
				String path = c.getString(1);
				// Rows without a file path are skipped.
				if (path == null) {
					continue;
				}
				String folder = c.getString(2);
				if (folder == null) {
					// A missing bucket name falls back to the parent directory's name, or "" for a
					// file with no parent.
					folder = new File(path).getParentFile() == null ? "" : new File(path).getParentFile().getName();
				}
				// A content URI built from the row id serves as both the original and the
				// thumbnail URI.
				String uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, c.getLong(0)).toString();
				LocalFile f = new LocalFile();
				f.setPath(path);
				f.setOriginalUri(uri);
				f.setThumbnailUri(uri);
				f.setOrientation(c.getInt(3));
				if (!map.containsKey(folder)) {
					map.put(folder, new ArrayList<LocalFile>());
				}
				map.get(folder).add(f);
			}
			c.close();
		}
		// Locks the same monitor as the synchronized getFolderMap.
		synchronized (this) {
			folderMap = map;
		}
	}

	public synchronized Map<String, List<LocalFile>> getFolderMap() {
		return folderMap;
	}

	public List<LocalFile> getCheckedItems() {
		return checkedItems;
	}

	public int getCurrentSize() {
		return currentSize;
	}

	public void setCurrentSize(int currentSize) {
		this.currentSize = currentSize;
	}

	public boolean isResultOk() {
		return resultOk;
	}

	public void setResultOk(boolean resultOk) {
		this.resultOk = resultOk;
	}

	public String getCameraImgPath() {
		return cameraImgPath;
	}

	/** Makes and keeps the path of a new camera picture; "" when there is nowhere to save it. */
	public String setCameraImgPath() {
		Context context = App.getContext();
		File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		// An existing directory counts as success; otherwise mkdirs must create it.
		if (dir == null || !(dir.isDirectory() || dir.mkdirs())) {
			cameraImgPath = "";
		} else {
			// The name is made from the current milliseconds, so two calls in the same millisecond
			// return the same path.
			cameraImgPath = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
		}
		return cameraImgPath;
	}

	public static class LocalFile {
		private String path;
		private String originalUri;
		private String thumbnailUri;
		private int orientation;

		public String getPath() {
			return path;
		}

		public void setPath(String path) {
			this.path = path;
		}

		public String getOriginalUri() {
			return originalUri;
		}

		public void setOriginalUri(String originalUri) {
			this.originalUri = originalUri;
		}

		public String getThumbnailUri() {
			return thumbnailUri;
		}

		public void setThumbnailUri(String thumbnailUri) {
			this.thumbnailUri = thumbnailUri;
		}

		public void setOrientation(int orientation) {
			this.orientation = orientation;
		}
	}
}
