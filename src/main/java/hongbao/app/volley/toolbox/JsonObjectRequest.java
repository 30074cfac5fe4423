/*
 * Replaces Request's form body with JSON text and parses each reply, in the charset from
 * Content-Type, into a JSONObject.
 */
package hongbao.app.volley.toolbox;

import hongbao.app.volley.NetworkResponse;
import hongbao.app.volley.ParseError;
import hongbao.app.volley.Request;
import hongbao.app.volley.Response;

import java.nio.charset.Charset;

import org.json.JSONObject;

/** Sends jsonRequest (if any) as the body and parses the reply as a JSONObject. */
public class JsonObjectRequest extends Request<JSONObject> {
    private final Response.Listener<JSONObject> listener;
    private final String body;

    public JsonObjectRequest(int method, String url, JSONObject jsonRequest,
                             Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
        // Serialized once here, so later edits to jsonRequest never reach the body.
        this.body = jsonRequest == null ? null : jsonRequest.toString();
    }

    @Override
    public String getBodyContentType() {
        // RequestQueue writes a body only for POST, so a GET ignores jsonRequest.
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() {
        // Overrides getBody directly, so getParams is never consulted.
        return body == null ? null : body.getBytes(Charset.forName("UTF-8"));
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            String text = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            return Response.success(new JSONObject(text), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        // listener is not null-checked here.
        listener.onResponse(response);
    }
}
