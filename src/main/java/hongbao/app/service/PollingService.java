/*
 * Sends an encrypted online-time request for the stored user. On creation it loads the user and
 * asks HomeModule for a nonce by mobile number. The nonce reply, arriving on the main-thread
 * handler, triggers getTimeOnline, and a TIMEONLINE reply shows a short toast. A start command
 * also launches one looper thread whose handler reruns this nonce-then-request sequence on every
 * fifth message it receives, tallied in the shared count field. onDestroy quits that thread, and
 * onBind returns null.
 */
package hongbao.app.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.google.gson.Gson;

import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.mode.HomeModule;
import hongbao.app.mode.UserPrivacyModule;
import hongbao.app.mode.intercepter.UserPrivacy;
import hongbao.app.util.AES;

import java.net.URLEncoder;

public class PollingService extends Service {

	public static final String ACTION = "hongbao.app.service.PollingService";

	private Notification mNotification;
	private NotificationManager mManager;
	private Handler mHandler;
	private PollingThread mPollingThread;

	private static final int FETCH_ONLINE_PEOPLE_COUNTS_DELTA = 1000;

	/**
	 * These are the what codes HomeModule is given for its replies; only GETNONCE and TIMEONLINE
	 * are acted on, and the failure codes fall to default.
	 */
	private static final int GETNONCE = 12;
	private static final int GETNONCEFAILES = 13;

	private static final int TIMEONLINE = 14;
	private static final int TIMEONLINEFALED = 15;

	private Handler handler = new Handler() {

		private String isOk = "";

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GETNONCE:

				String nonce = (String) msg.obj;
				String key = "YOUR_AES_KEY";
				try {

					JsonRequestParams jsonRequestParams = new JsonRequestParams();
					jsonRequestParams.token = App.getInstance().getToken();
					jsonRequestParams.source = "android";
					jsonRequestParams.nonce = nonce;
					Gson gson = new Gson();
					String jsonRequestParamsString = gson
							.toJson(jsonRequestParams);
					// Token, source and nonce become JSON, which is AES-encrypted with the fixed
					// key and then URL-encoded for the request; any exception on the way is only
					// printed.
					String inputData = AES.encrypt(jsonRequestParamsString, key);
					HomeModule.getInstance().getTimeOnline(handler,
							URLEncoder.encode(inputData.toString()),
							TIMEONLINE, TIMEONLINEFALED);
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			case TIMEONLINE:

				// A duration of 0 equals Toast.LENGTH_SHORT.
				Toast.makeText(getApplicationContext(), "在线时间", 0).show();

				break;

			default:
				break;
			}

		}

	};

	@Override
	public IBinder onBind(Intent intent) {

		return null;
	}

	@Override
	public void onCreate() {
		initNotifiManager();
		initTimeOnline();

	}

	/**
	 * The first start command starts the looper thread; later ones reuse it.
	 */
	@Override
	public void onStart(Intent intent, int startId) {
		if (mPollingThread == null) {
			mPollingThread = new PollingThread();
			mPollingThread.start();
		}

	}

	private void initTimeOnline() {
		// new Handler() binds to the calling thread's looper, which exists both on the main thread
		// and on PollingThread after Looper.prepare.
		UserPrivacyModule modle = new UserPrivacyModule(new Handler());
		UserPrivacy user = modle.Load();
		HomeModule.getInstance().getNonce1(handler, user.getMobile(), GETNONCE,
				GETNONCEFAILES);

	}

	class PollingThread extends Thread {
		private Looper mLooper;
		private boolean mQuit;

		/**
		 * Synchronized with run: a quit that comes before run stores its looper makes run return
		 * without looping, and a later quit stops the running loop.
		 */
		synchronized void quit() {
			mQuit = true;
			if (mLooper != null) {
				mLooper.quit();
			}
		}

		@Override
		public void run() {
			Looper.prepare();
			synchronized (this) {
				if (mQuit) {
					return;
				}
				mLooper = Looper.myLooper();
			}
			mHandler = new Handler() {
				public void handleMessage(Message msg) {
					count++;
					// For example, messages 1 to 4 do nothing, and messages 5 and 10 each start a
					// new nonce request.
					if (count % 5 == 0) {
						initTimeOnline();
					}

				}
			};
			Looper.loop();
		}
	}

	private void initNotifiManager() {
		mManager = (NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		int icon = R.mipmap.ic_launcher;
		mNotification = new Notification();
		mNotification.icon = icon;
		mNotification.tickerText = "New Message";
		// The |= adds sound to the existing defaults, while flags is replaced outright, so only
		// auto-cancel is set.
		mNotification.defaults |= Notification.DEFAULT_SOUND;
		mNotification.flags = Notification.FLAG_AUTO_CANCEL;
	}

	int count = 0;

	private void showNotification() {

		mNotification.when = System.currentTimeMillis();

	}

	@Override
	public void onDestroy() {
		if (mPollingThread != null) {
			mPollingThread.quit();
		}

		super.onDestroy();
	}

	static class JsonRequestParams {

		String token;
		String source;
		String nonce;

	}

}
