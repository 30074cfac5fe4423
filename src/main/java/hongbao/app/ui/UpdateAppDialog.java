/*
 * Offers an update, then downloads, checks and installs a new APK. OK closes this dialog, opens a
 * progress AlertDialog through showDialog and starts a NetTask, whose background thread runs
 * DownApk and then SaveListPic6 to stream the file to temp.apk. Each chunk sends a percentage
 * message to handler1, which updates the progress bar and label. The file is installed only when
 * the byte count matches the declared length and the archive's package name and signatures match
 * the installed app; otherwise it is deleted and a failure toast is posted. showDialog must run
 * before upData, because the download path dismisses alert1 and handler1 writes to views that
 * showDialog creates.
 */
package hongbao.app.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.util.TDevice;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

public class UpdateAppDialog extends Dialog {


	private AlertDialog alert1;
	private ProgressBar mProgressBar;
	private TextView mprogressview;
	private NetTask mNetTask;

	/**
	 * msg.what carries the whole percentage, e.g. 512 of 1024 bytes gives 50, shown as "50%"; arg1
	 * and arg2 are filled but not read here.
	 */
	private Handler handler1 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int num = msg.what;
			mProgressBar.setProgress(num);

			mprogressview.setText(msg.what + "%");
		}
	};

	public UpdateAppDialog(Context context,String mes,final String url, String version) {
		super(context, R.style.Dialog);
		this.setContentView(R.layout.dialog_down);
		WindowManager.LayoutParams p = getWindow().getAttributes();
		// The width is the screen width less 50 scaled units, slightly wider than the other
		// dialogs, which subtract 60.
		p.width = (int) (App.windowWidth - 50 * App.dip);
		getWindow().setAttributes(p);
		TextView messageview = (TextView)findViewById(R.id.version_message);
		messageview.setText(mes);
		TextView messageview1 = (TextView)findViewById(R.id.version_message1);
		messageview1.setText("最新版本："+version);
		TextView bok = (TextView)findViewById(R.id.positive_ok);
		bok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UpdateAppDialog.this.dismiss();
				showDialog();
				upData(url);
			}
		});
		TextView bcancle = (TextView)findViewById(R.id.positive_cancle);
		bcancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UpdateAppDialog.this.dismiss();
			}
		});
	}

	/**
	 * Builds the progress window: the layout is set on the AlertDialog's window after show(), then
	 * the bar and label are looked up from that window for handler1 to update.
	 */
	private void showDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

		alert1 = builder.create();

		alert1.show();
		Window view = alert1.getWindow();
		view.setContentView(R.layout.dialog_downing);
		mProgressBar = (ProgressBar) view.findViewById(R.id.version_message);
		mProgressBar.setProgress(0);

		mprogressview = (TextView) view.findViewById(R.id.down_size);
	}

	/**
	 * Runs on the NetTask worker thread. Only HTTP 200 proceeds to saving; any other code,
	 * connection failure or 5-second connect timeout ends in the catch, which closes the progress
	 * window and posts the failure toast. It returns null on every path.
	 */
	private String DownApk(String aurl) {

		String returnStr = null;

		try {
			URL url = new URL(aurl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5000);
			conn.setRequestMethod("GET");
			conn.getResponseCode();
			if (conn.getResponseCode() == 200) {
				SaveListPic6(conn.getInputStream(),conn.getContentLength());
			} else {
				throw new Exception("HTTP " + conn.getResponseCode());
			}
		} catch (Exception e) {
			alert1.dismiss();
			// runs on the download thread, so the toast is shown on the main thread
			handler1.post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(getContext(),"下载失败",Toast.LENGTH_LONG).show();
				}
			});
		}

		return returnStr;
	}

	/**
	 * Picks external storage when it is mounted and the app's files directory otherwise, and
	 * deletes any earlier temp.apk first so the new download starts from an empty file.
	 */
	public void SaveListPic6(InputStream inputStream,long alength) {
		String path;
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
		} else {
			path = getContext().getFilesDir().getAbsolutePath() + "/";
		}

		File f = new File(path,"temp.apk");
		if (f.exists()) {
			f.delete();
		}
		boolean complete = false;
		try {
			OutputStream out = new FileOutputStream(f);
			byte buf[] = new byte[1024];
			int len = 0;
			long mfilelength = 0;
			int num = 0;
			while ((len = inputStream.read(buf)) > 0) {
				out.write(buf, 0, len);
				mfilelength = mfilelength + len;
				// The product is computed in long, so large files do not overflow; with alength
				// 2048, the first 1024-byte chunk gives 1024*100/2048 = 50.
				num = (int)(((mfilelength*100)/alength));

				Message msg = new Message();
				msg.what = num;
				msg.arg1 = (int)mfilelength;
				msg.arg2 = (int)alength;
				handler1.sendMessage(msg);
			}
			out.close();
			inputStream.close();
			// A missing or unknown length (alength <= 0) counts as complete; otherwise the bytes
			// written must equal the declared length exactly. An exception in the loop leaves
			// complete false.
			complete = alength <= 0 || mfilelength == alength;
		} catch (Exception e) {
		}
		// The progress window closes before the outcome is decided, so both install and failure
		// run without it.
		alert1.dismiss();
		if (complete && hasSameSignature(f)) {
			TDevice.installAPK(getContext(),f);
		} else {
			f.delete();
			handler1.post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(getContext(),"下载失败",Toast.LENGTH_LONG).show();
				}
			});
		}
	}

	/**
	 * Reads the signatures of the downloaded archive and of the installed package. It returns
	 * false when the archive cannot be parsed, has no signatures, the installed signatures are
	 * null, or any call throws. It returns true only when the package names match and the
	 * signature arrays are equal element by element in order.
	 */
	private boolean hasSameSignature(File apk) {
		try {
			PackageManager pm = getContext().getPackageManager();
			String packageName = getContext().getPackageName();
			PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			PackageInfo installed = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || archive.signatures.length == 0
					|| installed.signatures == null) {
				return false;
			}
			return packageName.equals(archive.packageName)
					&& Arrays.equals(archive.signatures, installed.signatures);
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Cancels any task still running before starting a new one, so repeated taps do not leave two
	 * downloads writing temp.apk.
	 */
	private void upData(String url){
		if (mNetTask != null) {
			mNetTask.cancel(true);
		}
		mNetTask = new NetTask(url);
		mNetTask.execute();
	}
	/**
	 * A thin wrapper that moves DownApk off the main thread; onPostExecute does nothing, so all
	 * feedback travels through handler1 and the toasts.
	 */
	class NetTask extends AsyncTask<Object, Integer, String> {
		private String url;
		private NetTask(String url) {
			this.url = url;
		}
		@Override
		protected String doInBackground(Object... params) {
			String json = DownApk(url);
			return json;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(String result) {

		}
	}
}
