/*
 * Sends requests to the server as HTTP GET, POST or multipart uploads, and reports each outcome to
 * an Android Handler as a message. A constructor fixes the URL, the parameter map and the message
 * codes. Then get, post, upLoad or upLoadFile starts the request; get first folds the parameters
 * into the query string. A success code sends the NetCallBack's result with the success code.
 * Other codes, unparseable bodies and Volley errors go out with the failure code through
 * VolleyModule helpers.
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

public class NetRequest extends VolleyModule {
	
	private String url;
	private HashMap<String, String> jsonRequest;
	private Handler handler;
	/**
	 * The defaults -1 and -2 stay in place when the three-argument constructor is used, since only
	 * the five-argument one sets them.
	 */
	private int success = -1;
	private int faield = -2;
	/**
	 * 构造器
	 * 
	 * @param handler
	 * @param url
	 * @param jsonRequest
	 */
	public NetRequest(Handler handler, String url,
			HashMap<String, String> jsonRequest) {
		this.handler = handler;
		// This constructor always prefixes NetworkConstants.API_URL, even when given a full URL,
		// unlike the five-argument one below.
		this.url = NetworkConstants.API_URL + url;
		this.jsonRequest = jsonRequest;
		// The caller's map gains source=android, so the map is changed for the caller too.
		this.jsonRequest.put("source", "android");
	}
	
	/** 
	 * @param handler
	 * @param url
	 * @param jsonRequest
	 * @param success
	 * @param faield
	 */
	public NetRequest(Handler handler, String url,
			HashMap<String, String> jsonRequest, final int success, int faield) {
		this.handler = handler;
		if (url.contains("http")) {
			this.url = url;
		}else {
			this.url = NetworkConstants.API_URL + url;
		}
		this.jsonRequest = jsonRequest;
		this.jsonRequest.put("source", "android");
		this.success = success;
		this.faield = faield;
		
	}

	private void request(final NetCallBack callBack, int requestMethod) {
		RequestQueue requestQueue = App.getInstance().getRequestQueue();

		StringRequest request = new StringRequest(requestMethod, url,

		new Response.Listener<String>() {

			@Override
			public void onResponse(String result) {
				SoutUtil.sout(url+" ---result:"+result);
				try {
					JSONObject response = new JSONObject(result);
					// When code is missing or null, neither branch runs and the handler gets no
					// message.
					if (response != null && !response.isNull("code")) {
						String responseCode = response.optString("code");
						String resultCode = response.optString("message");
						// Plain requests accept "10000" or "100000" as success, while the upload
						// handlers below accept only "10000".
						if ("10000".equals(responseCode)||"100000".equals(responseCode)) {
							if (callBack != null) {
								VolleyModule.sendMessage(callBack.onSuccess(response), handler,
										success);

							} else {
								VolleyModule.sendMessage(null, handler, success);
							}
						} else {
							SoutUtil.sout("code:"+responseCode);
							// The code is parsed with Integer.valueOf, so the handler receives a
							// numeric error code alongside the server message.
							sendCodeErrorMessage(Integer.valueOf(responseCode),
									resultCode, handler, faield);
						}

					}

				} catch (JSONException e) {
					e.printStackTrace();
					SoutUtil.sout("JSONException:"+result);
					sendDataFormatErrorMessage(handler, faield);
				}

			}

		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				SoutUtil.sout("onErrorResponse:"+volleyError.getMessage());
				VolleyModule.sendMessage(volleyError, handler, faield);
				
			}

		}) {

			@Override
			protected Map<String, String> getParams() {
				// The parameter map, including the added source key, is what Volley gets from this
				// hook as the request's form parameters.
				return jsonRequest;
			}
		};

		requestQueue.add(request);
	}

	public void get(NetCallBack callBack) {
		Iterator<?> iter = jsonRequest.entrySet().iterator();

		while (iter.hasNext()) {
			@SuppressWarnings("unchecked")
			Map.Entry<String, String> entry = (Map.Entry<String, String>) iter
					.next();
			String key = entry.getKey();
			String val = entry.getValue();
			// Each entry appends "&key=encodedValue" onto the url field itself. replaceFirst then
			// turns the first "&" into "?", so "/x" with {a=1} becomes "/x?a=1".
			this.url = url + "&" + key + "=" + this.getUTF8XMLString(val);
		}
		this.url = url.replaceFirst("&", "?");
		// 0 = GET
		request(callBack, 0);
	}

	public void post(NetCallBack callBack) {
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
			// The value is URL-encoded as UTF-8, so "a b" becomes "a+b". A null value is encoded
			// as the text "null", and "" is returned if encoding fails.
			xmlUTF8 = URLEncoder.encode(
					new String(sb.toString().getBytes("UTF-8")), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Return to String
		return xmlUTF8;
	}
	
	/**
	 * 上传文件
	 */
	public void upLoad(HashMap<String, String> fileHashMap, final NetCallBack callBack){
		
			// The upload is built by the inherited multipartEntity with the same URL and
			// parameters plus the file map. Its listeners handle the result like request() but
			// without logging.
			multipartEntity(url, jsonRequest, fileHashMap,new Response.Listener<String>()  {
			@Override
			public void onResponse(String result) {
				try {
					JSONObject response = new JSONObject(result);
					if (response != null && !response.isNull("code")) {
						String responseCode = response.optString("code");
						String resultCode = response.optString("message");
						if ("10000".equals(responseCode)) {
							if (callBack != null) {
								VolleyModule.sendMessage(callBack.onSuccess(response), handler,
										success);

							} else {
								VolleyModule.sendMessage(null, handler, success);
							}
						} else {
							sendCodeErrorMessage(Integer.valueOf(responseCode),
									resultCode, handler, faield);
						}

					}

				} catch (JSONException e) {
					e.printStackTrace();
					sendDataFormatErrorMessage(handler, faield);
				}
			}
				
			},new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					VolleyModule.sendMessage(error, handler,
							faield);
				}
			});
		
	}
	
	/**
	 * 上传文件
	 */
	public void upLoadFile(HashMap<String, String> fileHashMap, final NetCallBack callBack){
		
			// The result is handled the same way as in upLoad, but the request is built by
			// multipartEntitys.
			multipartEntitys(url, jsonRequest, fileHashMap,new Response.Listener<String>()  {
			@Override
			public void onResponse(String result) {
				try {
					JSONObject response = new JSONObject(result);
					if (response != null && !response.isNull("code")) {
						String responseCode = response.optString("code");
						String resultCode = response.optString("message");
						if ("10000".equals(responseCode)) {
							if (callBack != null) {
								VolleyModule.sendMessage(callBack.onSuccess(response), handler,
										success);

							} else {
								VolleyModule.sendMessage(null, handler, success);
							}
						} else {
							sendCodeErrorMessage(Integer.valueOf(responseCode),
									resultCode, handler, faield);
						}

					}

				} catch (JSONException e) {
					e.printStackTrace();
					sendDataFormatErrorMessage(handler, faield);
				}
			}
				
			},new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					VolleyModule.sendMessage(error, handler,
							faield);
				}
			});
		
	}

	public interface NetCallBack {

		/**
		 * Turns a successful response into the object posted to the handler; a JSONException
		 * thrown here is reported as a data format error.
		 */
		Object onSuccess(JSONObject response) throws JSONException;
	}

}
