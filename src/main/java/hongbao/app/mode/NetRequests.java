/*
 * Sends form-style HTTP requests through the app-wide Volley queue and turns each JSON reply into
 * a message on the caller's Handler. A caller builds one instance per request with a path and a
 * parameter map, then calls get, post, upLoad or upLoadFile. The constructors fix the base URL,
 * the parameters, and the two integer values that tag success and failure messages. Every reply is
 * handled the same way. Code "10000" runs the optional NetCallBack and sends its return value with
 * the success value. Any other code goes to the inherited code-error sender. Unparseable JSON or a
 * Volley error is sent with the failure value.
 */
package hongbao.app.mode;

import android.os.Handler;

import hongbao.app.App;
import hongbao.app.util.SoutUtil;
import hongbao.app.volley.DefaultRetryPolicy;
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

public class NetRequests extends VolleyModule {
    private Handler handler;
    private String url;
    private HashMap<String, String> jsonRequest;
    /**
     * These defaults of -1 and -2 apply only to the three-argument constructor; the five-argument
     * constructor replaces both with the caller's values.
     */
    private int success = -1;//请求成功 的值
    private int faield = -2;//请求失败的值
    public NetRequests(Handler handler, String url,HashMap<String, String> jsonRequest) {
        this.handler = handler;
        // Relative paths are joined to API_URL without any check for an absolute URL, unlike the
        // five-argument constructor, which uses API_URL3.
        this.url = NetworkConstants.API_URL + url;
        this.jsonRequest = jsonRequest;
        // The caller's own map is modified here, so it carries source=android afterwards, and that
        // pair goes out with every GET query or POST body built from it.
        this.jsonRequest.put("source", "android");
    }
    public NetRequests(Handler handler, String url,HashMap<String, String> jsonRequest,int success,int faield) {
        this.handler = handler;
        // Any url containing "http" anywhere is used unchanged; anything else is joined to
        // API_URL3, so "im/x" becomes API_URL3 followed by "im/x".
        if (url.contains("http")) {
            this.url = url;
        } else {
            this.url = NetworkConstants.API_URL3 + url;
        }
        this.jsonRequest = jsonRequest;
        this.jsonRequest.put("source", "android");
        this.success = success;
        this.faield = faield;
    }
    /**
     * fangshi is a Request.Method constant, and the same listener pair serves GET and POST; for
     * POST, Volley sends the map from getParams as the form body.
     */
    private void request(final NetCallBack callBack, int fangshi) {
        RequestQueue requestQueue = App.getInstance().getRequestQueue();
            StringRequest request = new StringRequest(fangshi, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    // 查询参数中含有token，日志中只打印地址
                    SoutUtil.sout("--------0302-->" + url.split("\\?")[0] + " " + s);
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // A reply whose code is missing or JSON null matches neither branch, so
                        // nothing at all is sent to the handler.
                        if (jsonObject != null && !jsonObject.isNull("code")) {
                            String code = jsonObject.optString("code");
                            String message = jsonObject.optString("message");
                            // The code is compared as text; optString also turns a numeric 10000
                            // into "10000", so both forms count as success.
                            if ("10000".equals(code)) {
                                if(callBack!= null){
                                    // A JSONException thrown by the callback's onSuccess lands in
                                    // the catch below and is reported as a data format error
                                    // rather than a success.
                                    sendMessage(callBack.onSuccess(jsonObject),handler,success);
                                }else{
                                    sendMessage(null, handler,success);
                                }
                            } else {
                                SoutUtil.sout("----------0220-->code:"+code);
                                // Passes the code as an Integer, along with the server's message,
                                // tagged with the failure value.
                                sendCodeErrorMessage(Integer.valueOf(code), message, handler,faield);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        SoutUtil.sout("----------0220-->"+e.toString());
                        sendDataFormatErrorMessage(handler,faield);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    SoutUtil.sout("---------0220error-->"+volleyError.getMessage());
                    // Timeouts and HTTP failures arrive here, and the VolleyError object itself is
                    // the payload the handler receives.
                    sendMessage(volleyError, handler,faield);
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    // Returns the field map itself, so the source entry added by the constructor
                    // is part of the body.
                    return jsonRequest;
                }
            };
        //设置超时30秒，失败后重试一次
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        requestQueue.add(request);
        }
    public void get(NetCallBack callBack){
        Iterator<Map.Entry<String, String>> iter = jsonRequest.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, String> entry = iter.next();
            String key = entry.getKey();
            String val = entry.getValue();
            // Each value is encoded, but keys are appended raw. Pairs follow HashMap iteration
            // order, not insertion order, and the result is written back into the url field.
            url += "&" + key + "=" + getUTF8XMLString(val);
        }
        // Every pair was given a leading "&", so replacing the first one makes a query string. For
        // example, base plus "&page=2&q=a+b" becomes base plus "?page=2&q=a+b".
        url = url.replaceFirst("&", "?");
        request(callBack, Request.Method.GET);
    }
    public void post(NetCallBack callBack){
        request(callBack, Request.Method.POST);
    }

    public String getUTF8XMLString(String xml) {
        StringBuffer sb = new StringBuffer();
        sb.append(xml);
        String xmlUTF8 = "";
        try {
            // URLEncoder turns spaces into "+" and other reserved characters into %XX escapes. A
            // null argument reaches this point as the text "null", because StringBuffer.append
            // writes that for a null String.
            xmlUTF8 = URLEncoder.encode(new String(sb.toString().getBytes("UTF-8")), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return xmlUTF8;
    }
    public void upLoad(HashMap<String, String>fileHashMap, final NetCallBack callBack ){
        // Hands url, the parameter map and fileHashMap to the inherited multipartEntity. The reply
        // is handled as in request, but nothing is logged and no retry policy is set here.
        multipartEntity(url,jsonRequest,fileHashMap,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject != null && !jsonObject.isNull("code")) {
                                String code = jsonObject.optString("code");
                                String message = jsonObject.optString("message");
                                if ("10000".equals(code)) {
                                    if(callBack != null){
                                        sendMessage(callBack.onSuccess(jsonObject),handler,success);
                                    }else{
                                        sendMessage(null,handler,success);
                                    }

                                } else {
                                    sendCodeErrorMessage(Integer.valueOf(code), message, handler,faield);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            sendDataFormatErrorMessage(handler,faield);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendMessage(volleyError, handler,faield);
            }
        });
    }
    public void upLoadFile(HashMap<String, String>fileHashMap, final NetCallBack callBack ){
        // Follows the same flow as upLoad: arguments go to multipartEntity unchanged, and the
        // replies get identical handling.
        multipartEntity(url,jsonRequest,fileHashMap,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject != null && !jsonObject.isNull("code")) {
                                String code = jsonObject.optString("code");
                                String message = jsonObject.optString("message");
                                if ("10000".equals(code)) {
                                    if(callBack != null){
                                        sendMessage(callBack.onSuccess(jsonObject),handler,success);
                                    }else{
                                        sendMessage(null,handler,success);
                                    }
                                } else {
                                    sendCodeErrorMessage(Integer.valueOf(code), message, handler,faield);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            sendDataFormatErrorMessage(handler,faield);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                sendMessage(volleyError, handler,faield);
            }
        });
    }


     /**
      * Called only for code "10000"; whatever it returns, including null, becomes the payload of
      * the success message.
      */
     public interface NetCallBack {
        public Object onSuccess(JSONObject jsonObject) throws JSONException;
    }
}
