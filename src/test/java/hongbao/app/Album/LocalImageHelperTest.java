/*
 * Registers an in-memory ContentProvider under MediaStore's authority, inserts three image rows in
 * two folders, and checks that LocalImageHelper groups them by folder with paths and content
 * thumbnail URIs. The provider ignores selection, arguments and sort order and returns every row
 * in insertion order, so the expected order within a folder follows the inserts.
 */
package hongbao.app.Album;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocalImageHelperTest {

	/** A MediaStore stand-in: keeps inserted rows and returns them in the asked columns. */
	public static class Images extends ContentProvider {
		private final List<ContentValues> rows = new ArrayList<ContentValues>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			// A column missing from an inserted row comes back null, because ContentValues.get
			// returns null for absent keys.
			MatrixCursor c = new MatrixCursor(projection);
			for (ContentValues v : rows) {
				Object[] row = new Object[projection.length];
				for (int i = 0; i < projection.length; i++) {
					row[i] = v.get(projection[i]);
				}
				c.addRow(row);
			}
			return c;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			rows.add(values);
			// Returns the given URI with the row's _ID appended, so every insert must carry an
			// _ID.
			return ContentUris.withAppendedId(uri, values.getAsLong(MediaStore.Images.Media._ID));
		}

		@Override
		public String getType(Uri uri) {
			return "image/*";
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private static void insert(ContentResolver r, long id, String path, String folder) {
		ContentValues v = new ContentValues();
		v.put(MediaStore.Images.Media._ID, id);
		v.put(MediaStore.Images.Media.DATA, path);
		v.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, folder);
		v.put(MediaStore.Images.Media.ORIENTATION, 0);
		r.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
	}

	@Test
	public void listsMediaStoreImagesByFolder() {
		// Must run before the resolver is used, so that queries on MediaStore URIs reach this
		// provider.
		Robolectric.buildContentProvider(Images.class).create(MediaStore.AUTHORITY);
		ContentResolver r = RuntimeEnvironment.getApplication().getContentResolver();
		insert(r, 1, "/sdcard/DCIM/Camera/a.jpg", "Camera");
		insert(r, 2, "/sdcard/DCIM/Camera/b.jpg", "Camera");
		insert(r, 3, "/sdcard/Pictures/Screenshots/c.png", "Screenshots");

		LocalImageHelper.getInstance().initImage();
		Map<String, List<LocalImageHelper.LocalFile>> folders = LocalImageHelper.getInstance().getFolderMap();

		assertEquals("[Camera, Screenshots]", folders.keySet().toString());
		// Two of the three rows share the Camera folder, so Camera holds two files and Screenshots
		// one.
		assertEquals(2, folders.get("Camera").size());
		// Index 1 is the second Camera insert, id 2.
		assertEquals("/sdcard/DCIM/Camera/b.jpg", folders.get("Camera").get(1).getPath());
		LocalImageHelper.LocalFile shot = folders.get("Screenshots").get(0);
		assertEquals("/sdcard/Pictures/Screenshots/c.png", shot.getPath());
		// The thumbnail is expected to be the external images content URI with _ID 3 appended.
		assertEquals("content://media/external/images/media/3", shot.getThumbnailUri());
	}
}
