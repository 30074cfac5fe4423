/*
 * Fetches the shopping cart. getJSONByVolley builds the list URL with the app token and queues a
 * request. On response, it passes the "resultCode" member as text to getcartJson, which parses
 * that text into a list of ShopBean and hands it to the callback. Call setCallback before the
 * response arrives; otherwise getcartJson skips the callback and the parsed list is not delivered.
 */
package hongbao.app.activity.shopCart.activity.business;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

import hongbao.app.App;
import hongbao.app.activity.shopCart.activity.bean.ShopBean;
import hongbao.app.activity.shopCart.activity.ipresenter.ICallback;
import hongbao.app.mode.NetworkConstants;
import hongbao.app.util.GSONUtils;
import hongbao.app.volley.RequestQueue;
import hongbao.app.volley.Response;
import hongbao.app.volley.VolleyError;
import hongbao.app.volley.toolbox.JsonObjectRequest;
import hongbao.app.volley.toolbox.Volley;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

/**
 * Volley的json数据请求
 */
public class JsonByVolley {
    public static final String TAG = "CARTTAG";
    /**
     * Used only to create the request queue.
     */
    Context mContext;

    public JsonByVolley(Context context) {
        this.mContext = context;
    }

    public void setCallback(ICallback callback) {
        this.mCallback = callback;
    }

    private ICallback mCallback;


    public void getJSONByVolley() {


        // Each call creates a new queue rather than reusing one.
        RequestQueue mQueue = Volley.newRequestQueue(mContext);
        //请求购物车列表
        String JSONDataUrl = NetworkConstants.API_URL5 + "cart/list?token=" + App.getInstance().getToken();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(0,
                JSONDataUrl, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // getString throws when "resultCode" is absent, so getcartJson is not
                            // reached. The member must hold the shop list as JSON text, because
                            // getcartJson parses it as a list.
                            getcartJson(response.getString("resultCode"));
                        } catch (Exception e) {
                            String msg = e.getMessage();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {

            }
        });
        //Volley请求队列中添加一个请求
        mQueue.add(jsonObjectRequest);
    }

    public void getcartJson(String jsonObject) {
        // An anonymous TypeToken subclass keeps the generic List<ShopBean> element type, which
        // erasure would otherwise lose.
        Type type = new TypeToken<List<ShopBean>>() {
        }.getType();
        List<ShopBean> customerList = (List<ShopBean>) GSONUtils.parseJson(type, jsonObject);
        // A null callback silently drops the parsed list.
        if (mCallback != null) {
            mCallback.getDat(customerList);
        }
    }
}
