/*
 * Sends one HTTP request built from a URL and a parameter map, and reports the outcome to an
 * Android Handler as a message. The constructor fixes the URL and the two message codes. Then get
 * or post hands a StringRequest to the app-wide Volley queue; get first folds the parameters into
 * the URL. The response listener parses the body as JSON and runs successful responses through the
 * caller's CommunityNetCallBack. Server error codes, bad JSON and transport errors go out with the
 * failure code through VolleyModule helpers.
 */
package hongbao.app.mode;

import android.os.Handler;

import hongbao.app.App;
import hongbao.app.util.SoutUtil;
import hongbao.app.volley.RequestQueue;
import hongbao.app.volley.Response;
import hongbao.app.volley.VolleyError;
import hongbao.app.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CommunityNetRequest extends VolleyModule {

	private String url;
	private HashMap<String, String> jsonRequest;
	private Handler handler;
	private int success = -1;
	private int faield = -2;

	/**
	 * 构造器
	 * 
	 * @param handler
	 * @param url
	 * @param jsonRequest
	 * @param success
	 * @param faield
	 */
	public CommunityNetRequest(Handler handler, String url,
			HashMap<String, String> jsonRequest, final int success, int faield) {
		this.handler = handler;
		// Any string containing "http" anywhere is taken as a full URL; anything else is treated
		// as a path under NetworkConstants.API_URL3.
		if (url.contains("http")) {
			this.url = url;
		} else {
			this.url = NetworkConstants.API_URL3 + url;
		}
		this.jsonRequest = jsonRequest;
		// The caller's own map is modified, so the caller also sees the added source key.
		this.jsonRequest.put("source", "android");
		this.success = success;
		this.faield = faield;

	}

	private void request(final CommunityNetCallBack callBack, int requestMethod) {

		RequestQueue requestQueue = App.getInstance().getRequestQueue();

		StringRequest request = new StringRequest(requestMethod, url,

		new Response.Listener<String>() {

			@Override
			public void onResponse(String result) {
				SoutUtil.sout("---" + url + " " + result);
						try {
							JSONObject response = new JSONObject(result);
							// When the body has no "code", or a null one, neither branch runs and
							// the handler gets no message at all.
							if (response != null && !response.isNull("code")) {
								String responseCode = response
										.optString("code");
								String resultCode = response
										.optString("message");
								// Only the exact string "10000" counts as success; any other code
								// is turned into an int and sent along with the server's message.
								if ("10000".equals(responseCode)) {
									if (callBack != null) {
										sendMessage(callBack.onSuccess(response), handler,
												success);

									} else {
										sendMessage(null, handler,
												success);	
									}
								} else {
									SoutUtil.sout("---responseCode-" + responseCode);
									sendCodeErrorMessage(
											Integer.valueOf(responseCode),
											resultCode, handler, faield);
								}

							}

						} catch (JSONException e) {
							e.printStackTrace();
							SoutUtil.sout(e.toString());
							sendDataFormatErrorMessage(handler, faield);
						}

					}

		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				SoutUtil.sout("---errorResponse-" + volleyError.getMessage());
				sendMessage(volleyError, handler, faield);

			}

		}) {

			@Override
			protected Map<String, String> getParams() {
				return jsonRequest;
			}
		};

		requestQueue.add(request);

	}

	public void get(CommunityNetCallBack callBack) {

		Iterator<?> iter = jsonRequest.entrySet().iterator();
		while (iter.hasNext()) {
			@SuppressWarnings("unchecked")
			Map.Entry<String, String> entry = (Map.Entry<String, String>) iter
					.next();
			String key = entry.getKey();
			String val = entry.getValue();
			this.url = url + "&" + key + "=" + this.getUTF8XMLString(val);
		}
		this.url = url.replaceFirst("&", "?");

		// 0 = GET
		request(callBack, 0);

	}

	public void post(CommunityNetCallBack callBack) {
		// 1 = POST
		request(callBack, 1);
	}

	/**
	 * 转UTF-8
	 * 
	 * @param xml
	 * @return
	 */
	public String getUTF8XMLString(String xml) {
		// A StringBuffer Object
		String xmlUTF8 = "";
		StringBuffer sb = new StringBuffer();
		sb.append(xml);
		try {
			// A space becomes "+", and a null value is appended as the text "null". If encoding
			// throws, the empty string set above is returned.
			xmlUTF8 = URLEncoder.encode(
					new String(sb.toString().getBytes("UTF-8")), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Return to String
		return xmlUTF8;
	}

	public interface CommunityNetCallBack {

		/**
		 * Turns a successful response into the object posted to the handler; a JSONException
		 * thrown here is caught in onResponse and reported as a data format error.
		 */
		Object onSuccess(JSONObject response) throws JSONException;

	}

}
