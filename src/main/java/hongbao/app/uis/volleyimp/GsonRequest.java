/*
 * Volley request that decodes the response body as text and parses it with Gson into the given
 * Type, then hands the result to a ResponseListener. Successes and errors both reach that
 * listener, because no separate Volley error listener is passed to the base class.
 */
package hongbao.app.uis.volleyimp;

import com.google.gson.Gson;

import hongbao.app.uis.utils.UiUtils;
import hongbao.app.volley.AuthFailureError;
import hongbao.app.volley.NetworkResponse;
import hongbao.app.volley.ParseError;
import hongbao.app.volley.Request;
import hongbao.app.volley.Response;
import hongbao.app.volley.VolleyError;
import hongbao.app.volley.toolbox.HttpHeaderParser;

import java.lang.reflect.Type;
import java.util.Map;

public class GsonRequest<T> extends Request<T> {

    private Gson mGson;
    private Type mClazz;
    private ResponseListener<T> mListener;
    private Map<String, String> mParam;

    public GsonRequest(int method, String url, Map<String, String> param, Type clazz, ResponseListener listener) {
        super(method, url, null);
        mGson = new Gson();
        mClazz = clazz;
        mListener = listener;
        mParam = param;
        // Responses are neither stored in nor served from Volley's cache.
        this.setShouldCache(false);
    }

    public GsonRequest(String url, Type clazz, ResponseListener listener) {
        this(Method.GET, url, null, clazz, listener);
    }


    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        Response result;
        try {
            // Decodes the body with the charset named in the response headers.
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            UiUtils.log("请求成功 jsonString " + jsonString );
            T parsedGSON = mGson.fromJson(jsonString, mClazz);
            result = Response.success(parsedGSON, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            e.printStackTrace();
            result =  Response.error(new ParseError(e));
        }
        return result;
    }


    @Override
    protected void deliverResponse(T response) {
        mListener.onSuccess(response);
    }


    @Override
    public void deliverError(VolleyError error) {
        super.deliverError(error);
        if (mListener != null) {
            mListener.onError(error);
        }
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // POST bodies use the map passed at construction; GET requests pass null and fall back to
        // the base behaviour.
        return mParam != null ? mParam : super.getParams();
    }
}
