/*
 * Reply becomes text in the Content-Type charset, or UTF-8 when none is named; a POST sends form
 * params only if a subclass overrides getParams.
 */
package hongbao.app.volley.toolbox;

import hongbao.app.volley.NetworkResponse;
import hongbao.app.volley.ParseError;
import hongbao.app.volley.Request;
import hongbao.app.volley.Response;

import java.io.UnsupportedEncodingException;

public class StringRequest extends Request<String> {
    private final Response.Listener<String> listener;

    public StringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            String text = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            // RequestQueue stores this entry only for fresh GET replies.
            return Response.success(text, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name ends here as a ParseError.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(String response) {
        // A null listener drops the result silently.
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
