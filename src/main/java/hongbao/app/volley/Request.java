/*
 * Subclasses supply parsing and delivery, while the base holds what RequestQueue reads before and
 * during the exchange: method, URL, retry policy, cache flag, headers and body. Setters return
 * this so calls can be chained. Cancelling only sets a flag that the main-thread delivery checks,
 * so it can be called from any thread.
 */
package hongbao.app.volley;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Map;

/** One HTTP request: RequestQueue runs it on a worker thread and delivers its parsed reply on the main thread. */
public abstract class Request<T> {
    public interface Method {
        int GET = 0;
        int POST = 1;
    }

    private final int method;
    private final String url;
    private final Response.ErrorListener errorListener;
    /**
     * Default: a 10 s timeout and no retries; each request gets its own instance because the
     * policy's timeout and count change as attempts fail.
     */
    private RetryPolicy retryPolicy = new DefaultRetryPolicy(10000, 0, 1f);
    private boolean shouldCache = true;
    /**
     * volatile because cancel may run on another thread than the main-thread delivery that reads
     * it.
     */
    private volatile boolean canceled;
    /**
     * Matched with equals by RequestQueue.cancelAll.
     */
    private Object tag;

    public Request(int method, String url, Response.ErrorListener listener) {
        this.method = method;
        this.url = url;
        this.errorListener = listener;
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public Request<?> setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Object getTag() {
        return tag;
    }

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public Request<?> setRetryPolicy(RetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
        return this;
    }

    public RetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    public Request<?> setShouldCache(boolean shouldCache) {
        this.shouldCache = shouldCache;
        return this;
    }

    public boolean shouldCache() {
        return shouldCache;
    }

    public Map<String, String> getHeaders() throws AuthFailureError {
        return Collections.emptyMap();
    }

    /**
     * Null or empty means getBody returns null and a POST goes out without a body.
     */
    protected Map<String, String> getParams() throws AuthFailureError {
        return null;
    }

    protected String getParamsEncoding() {
        return "UTF-8";
    }

    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=" + getParamsEncoding();
    }

    /** The POST body: getParams() form-encoded, or null without params. */
    public byte[] getBody() throws AuthFailureError {
        Map<String, String> params = getParams();
        if (params == null || params.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // Puts a separator before every pair but the first.
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // Example: {a=1, b=x y} becomes a=1&b=x+y, in the map's iteration order;
                // String.valueOf turns a null value into the text null.
                sb.append(URLEncoder.encode(e.getKey(), getParamsEncoding())).append('=')
                        .append(URLEncoder.encode(String.valueOf(e.getValue()), getParamsEncoding()));
            }
            return sb.toString().getBytes(getParamsEncoding());
        } catch (UnsupportedEncodingException e) {
            // Rethrown unchecked; RequestQueue.execute turns a RuntimeException into a VolleyError
            // for the error listener.
            throw new RuntimeException(e);
        }
    }

    /**
     * Runs on a worker thread; returns Response.success with an optional cache entry, or
     * Response.error.
     */
    protected abstract Response<T> parseNetworkResponse(NetworkResponse response);

    /**
     * Runs on the main thread, only for successful requests that were not cancelled.
     */
    protected abstract void deliverResponse(T response);

    /**
     * Runs on the main thread; without an error listener the error is dropped.
     */
    public void deliverError(VolleyError error) {
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }
}
