/*
 * Static entry point for network calls. Each create method builds a request, records it as the
 * latest, and adds it to one shared queue that is created on first use. stop tears the queue down
 * so that the next call builds a fresh one.
 */
package hongbao.app.uis.volleyimp;

import hongbao.app.App;
import hongbao.app.uis.utils.UiUtils;
import hongbao.app.uis.volleyimp.form.FormItem;
import hongbao.app.uis.volleyimp.form.FormRequest;
import hongbao.app.volley.Request;
import hongbao.app.volley.RequestQueue;
import hongbao.app.volley.toolbox.Volley;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class BaseVolleyRequest {

    private static RequestQueue mRequestQueue;

    /**
     * Holds only the most recently created request, and every create call replaces it.
     */
    private static Request request;


    public static RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(UiUtils.getContext());
            mRequestQueue.start();
        }

        return mRequestQueue;
    }



    public static void createPostRequest(String url, Map<String, String> param, Type clazz, ResponseListener listener) {
        request = new GsonRequest(Request.Method.POST, url, param, clazz, listener);
        getRequestQueue().add(request);
    }

    public static void createGetRequest(String url, Type clazz, ResponseListener listener) {
        request = new GsonRequest<>(getPubParameter(url),clazz, listener);
        getRequestQueue().add(request);
    }

    /**
     * Appends the token parameter straight onto the URL, so the caller must supply the separator:
     * a url ending in "list?" becomes "list?token=" followed by the token.
     */
    private static String getPubParameter(String url) {
        // log the url before the token is appended
        UiUtils.log(" url = "  + url);
        url += "token=" + App.getInstance().getToken();
        return url;
    }


    public static  void createFormRequest(String url, List<FormItem> list, Type type, ResponseListener listener){
        request = new FormRequest(url, list, type, listener);
        getRequestQueue().add(request);
    }


    public static void createDownRequest() {

    }



    public static void stop() {
        if (mRequestQueue != null) {
            mRequestQueue.stop();
            // Clearing the field lets getRequestQueue build and start a new queue later.
            mRequestQueue = null;
        }
    }



}
