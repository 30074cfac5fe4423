/*
 * Sends one form-style HTTP request through the app's shared Volley queue and reports the outcome
 * to an Android Handler. The constructor fixes the URL and parameter map and adds source=android
 * to the map. get() folds the parameters into the URL's query string, while post() leaves them for
 * getParams() to put in the body. Both end in request(), whose listeners parse the JSON reply. A
 * code of 10000 sends the callback's result under the success value; any other code, a parse
 * failure or a network failure sends under the failure value.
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

public class TVNetRequest extends VolleyModule {


    /**
     * The caller owns this map, and the constructor adds source to it, so the caller's map changes
     * too. It becomes the POST body, or for GET is folded into url.
     */
    private HashMap<String, String> jsonRequest;
    private String url;


    /**
     * Values the handler receives for success and failure; these defaults are always replaced by
     * the constructor's arguments.
     */
    private int success = -1;
    private int faield = -2;
    private android.os.Handler handler;

    /**
     * @param success     成功标志
     * @param faield      失败标志
     */
    public TVNetRequest(android.os.Handler handler, String act, HashMap<String, String> jsonRequest, int success, int faield) {
        this.handler = handler;
        // Any act containing "http" is taken as a full URL; otherwise it is a path appended to
        // API_URL6, e.g. act "a/b" becomes API_URL6 + "a/b".
        if (act.contains("http")) {
            this.url = act;
        } else {
            this.url = NetworkConstants.API_URL6 + act;
        }
        this.jsonRequest = jsonRequest;
        this.jsonRequest.put("source", "android");
        this.success = success;
        this.faield = faield;

    }


    private void request(final TvNetCallBack callBack, int method) {

        RequestQueue requestQueue = App.getInstance().getRequestQueue();
        StringRequest request = new StringRequest(method, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                SoutUtil.sout("---" + url + " " + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // A reply with no code field sends nothing to the handler at all.
                    if (jsonObject != null && !jsonObject.isNull("code")) {
                        String responseCode = jsonObject.optString("code");
                        String message = jsonObject.optString("message");
                        if ("10000".equals(responseCode)) {
                            if (callBack != null) {
                                // The callback's return value becomes the success payload. A
                                // JSONException thrown inside onSuccess lands in the catch below
                                // and is reported as a data-format error.
                                sendMessage(callBack.onSuccess(jsonObject), handler, success);
                            } else {
                                sendMessage(null, handler, success);
                            }
                        } else {
                            SoutUtil.sout("---responseCode-" + responseCode);
                            sendCodeErrorMessage(Integer.valueOf(responseCode), message, handler ,faield);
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
                // Network and HTTP-level failures pass the VolleyError itself as the failure
                // payload.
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

    public void get(final TvNetCallBack callBack) {
        // Each call appends every entry to the url field again, so get() should run once per
        // instance. Parameter order follows HashMap iteration, which is unspecified.
        Iterator<Map.Entry<String, String>> iter = jsonRequest.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, String> entry = iter.next();
            String key = entry.getKey();
            String val = entry.getValue();
            url += "&" + key + "=" + getUTF8XMLString(val);
        }
        url = url.replaceFirst("&", "?");
        request(callBack, StringRequest.Method.GET);
    }

    public void post(final TvNetCallBack callBack) {
        request(callBack, StringRequest.Method.POST);
    }

    /**
     * @功能 UTF-8编码
     */
    public String getUTF8XMLString(String xml) {
        // A StringBuffer Object
        StringBuffer sb = new StringBuffer();
        // A null value is appended as the text "null" and sent that way.
        sb.append(xml);
        String xmString = "";
        String xmlUTF8 = "";
        try {
            // Round-trips through UTF-8 bytes and the platform default charset, then
            // percent-encodes as UTF-8, so "a b&c" becomes "a+b%26c". On an encoding error the
            // method returns an empty string.
            xmString = new String(sb.toString().getBytes("UTF-8"));
            xmlUTF8 = URLEncoder.encode(xmString, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return xmlUTF8;
    }

    /**
     * The value onSuccess returns is sent as the success message's payload, and null is allowed.
     */
    public interface TvNetCallBack {
        public Object onSuccess(JSONObject jsonObject) throws JSONException;
    }

}
