/*
 * Sends a request to the API_URL3 host and, on code "10000", hands the parsed JSON straight to a
 * callback instead of posting to a Handler. Other codes, malformed JSON and Volley errors are only
 * logged, so the caller gets no signal when a call fails. The constructor fixes the URL and adds
 * source=android to the caller's map. get folds that map into the query string before queueing,
 * while post leaves it for getParams to supply as the form body.
 */
package hongbao.app.mode;

import hongbao.app.App;
import hongbao.app.util.SoutUtil;
import hongbao.app.volley.Request;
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

public class NoHandlerNetRequset extends VolleyModule {
    private String url;
    private HashMap<String, String> jsonRequest;
    public NoHandlerNetRequset(String url,HashMap<String, String> jsonRequest) {
            // No absolute-URL check is made here; every path is joined to API_URL3.
            this.url = NetworkConstants.API_URL3 + url;
        this.jsonRequest = jsonRequest;
        this.jsonRequest.put("source", "android");
    }
    private void request(final NoHandlerCallback callBack, int fangshi) {
        RequestQueue requestQueue = App.getInstance().getRequestQueue();
        StringRequest request = new StringRequest(fangshi, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                SoutUtil.sout("---------"+s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject != null && !jsonObject.isNull("code")) {
                        String code = jsonObject.optString("code");
                        String message = jsonObject.optString("message");
                        if ("10000".equals(code)) {
                            if(callBack!= null){
                                // The callback's return value is discarded, and a JSONException it
                                // throws is caught and logged below.
                                callBack.OnSuccess(jsonObject);
                            }
                        } else {
                            SoutUtil.sout("code:"+code);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    SoutUtil.sout("0220-->"+e.toString());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                SoutUtil.sout(volleyError.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return jsonRequest;
            }
        };
        // No retry policy is set here, unlike NetRequests, so the request keeps whatever policy
        // StringRequest gives it by default.
        requestQueue.add(request);
    }
    public void get(NoHandlerCallback callBack){
        Iterator<Map.Entry<String, String>> iter = jsonRequest.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, String> entry = iter.next();
            String key = entry.getKey();
            String val = entry.getValue();

            // Values are URL encoded as UTF-8 so they are safe inside a query
            // string. The first "&" becomes "?" as in NetRequests.get.
            try {
                // String.valueOf turns a null value into the text "null" before encoding.
                url += "&" + key + "=" + URLEncoder.encode(String.valueOf(val), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // If encoding fails, the value is appended unencoded.
                url += "&" + key + "=" + val;
            }
        }
        // With params {page=2}, the url goes from base plus "&page=2" to base plus "?page=2".
        url = url.replaceFirst("&", "?");
        request(callBack, Request.Method.GET);
    }

    public void post(NoHandlerCallback callBack){
        request(callBack, Request.Method.POST);
    }

    public interface NoHandlerCallback{
        /**
         * Invoked only when the reply's code is "10000".
         */
        public Object OnSuccess(JSONObject jsonObject) throws JSONException;
    }

}
