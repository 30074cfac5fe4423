/*
 * Dialog with three buttons for choosing an avatar source. Both pictures live under fixed names in
 * the cache folder, so each use overwrites the last. The camera and album requests start from
 * onClick. The caller's result handling then passes the picture's Uri to startActionCrop, which
 * writes the cropped file to cropUri. Every button closes the dialog.
 */
package hongbao.app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import hongbao.app.R;

import java.io.File;

/**
 * "Take photo / pick from album" for the avatar: the camera writes to getOrigUri() (request 1), the
 * album answers request 2, and startActionCrop crops either into a square picture (request 3).
 */
public class SelectPhotoDialog extends Dialog implements View.OnClickListener {
	private final Activity activity;
	private final Uri origUri;
	private final Uri cropUri;

	public SelectPhotoDialog(Activity activity) {
		super(activity, R.style.Dialog);
		this.activity = activity;
		setContentView(R.layout.select_photo_layout);
		// The layout's video option is hidden, so only the photo choices are offered.
		findViewById(R.id.select_vedio).setVisibility(View.GONE);
		findViewById(R.id.select_from_take).setOnClickListener(this);
		findViewById(R.id.select_from_pick).setOnClickListener(this);
		findViewById(R.id.select_cancel).setOnClickListener(this);
		// getExternalCacheDir returns null when external storage is not available, so the app's
		// internal cache folder is used instead.
		File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
		origUri = Uri.fromFile(new File(dir, "avatar_orig.jpg"));
		cropUri = Uri.fromFile(new File(dir, "avatar_crop.jpg"));
	}

	public Uri getOrigUri() {
		return origUri;
	}

	public void startActionCrop(Uri data) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(data, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// With aspect 1:1, the crop comes out as a 200 by 200 pixel picture.
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		// The crop result is written to the file behind cropUri rather than returned in the result
		// intent.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
		activity.startActivityForResult(intent, 3);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.select_from_take:
			// The camera saves the full picture to origUri, so the result for request 1 carries no
			// picture and getOrigUri must be read back.
			activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, origUri), 1);
			break;
		case R.id.select_from_pick:
			activity.startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), 2);
			break;
		}
		// Cancel has no case of its own, yet it still reaches this dismiss, like the other two
		// buttons.
		dismiss();
	}
}
