/*
 * add hands each request to a pool of four worker threads, where execute either answers a fresh
 * GET from the cache or calls perform, parses the reply and stores a fresh result, then posts
 * delivery to the main thread. The set current holds a request from add until its delivery
 * runnable runs, and is touched only under the queue's monitor, so cancelAll reaches exactly those
 * requests. perform opens one connection per attempt and asks the request's retry policy whether a
 * timeout may be tried again.
 */
package hongbao.app.volley;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs requests over HttpURLConnection on worker threads, answers fresh GETs from the cache, delivers on the main thread. */
public class RequestQueue {
    /**
     * Main-looper handler: every listener call goes through it.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Cache cache;
    /**
     * Requests added but not yet delivered; read and written only while holding the queue's
     * monitor.
     */
    private final Set<Request<?>> current = new HashSet<Request<?>>();
    private ExecutorService executor;

    public RequestQueue(Cache cache) {
        this.cache = cache;
    }

    /**
     * Idempotent, and add calls it too, so a stopped queue restarts on the next add.
     */
    public synchronized void start() {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(4);
        }
    }

    public synchronized void stop() {
        if (executor != null) {
            // shutdownNow interrupts running workers and drops tasks not yet started; their
            // requests stay in current and get no callback.
            executor.shutdownNow();
            executor = null;
        }
    }

    /**
     * Returns the same request for chaining; the four threads run requests in no set order.
     */
    public synchronized <T> Request<T> add(final Request<T> request) {
        start();
        current.add(request);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                execute(request);
            }
        });
        return request;
    }

    /** Cancels the pending requests whose tag equals tag. */
    public synchronized void cancelAll(Object tag) {
        for (Request<?> r : current) {
            // A null tag cancels nothing. Cancelling only stops delivery: a request already
            // running still finishes its network call and may still write the cache.
            if (tag != null && tag.equals(r.getTag())) {
                r.cancel();
            }
        }
    }

    private <T> void execute(final Request<T> request) {
        Response<T> response;
        try {
            // Only GETs on a queue with a cache and with shouldCache true read or write it, keyed
            // by URL.
            boolean cacheable = cache != null && request.shouldCache() && request.getMethod() == Request.Method.GET;
            Cache.Entry entry = cacheable ? cache.get(request.getUrl()) : null;
            // A fresh hit skips the network; an expired entry is not revalidated, just replaced if
            // the new reply is cacheable.
            if (entry != null && !entry.isExpired()) {
                response = request.parseNetworkResponse(new NetworkResponse(200, entry.data, entry.responseHeaders));
            } else {
                response = request.parseNetworkResponse(perform(request));
                // Stored only when parsing succeeded and the entry has a future ttl, so a reply
                // without max-age is never stored.
                if (cacheable && response.isSuccess() && response.cacheEntry != null && !response.cacheEntry.isExpired()) {
                    cache.put(request.getUrl(), response.cacheEntry);
                }
            }
        } catch (VolleyError e) {
            response = Response.error(e);
        } catch (RuntimeException e) {
            // Runtime failures from parsing or getBody become VolleyError so the listener still
            // hears of them.
            response = Response.error(new VolleyError(e));
        }
        final Response<T> result = response;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                // Removal comes before the cancel check so cancelled requests also leave the set.
                synchronized (RequestQueue.this) {
                    current.remove(request);
                }
                // Checked on the main thread just before delivery, so a cancel made before this
                // runnable runs suppresses both callbacks.
                if (request.isCanceled()) {
                    return;
                }
                if (result.isSuccess()) {
                    request.deliverResponse(result.result);
                } else {
                    request.deliverError(result.error);
                }
            }
        });
    }

    /**
     * Returns on 2xx, throws ServerError for other statuses and NetworkError for other IO
     * failures; on a timeout the retry policy either grows the timeout for another loop or throws
     * the TimeoutError.
     */
    private static NetworkResponse perform(Request<?> request) throws VolleyError {
        while (true) {
            HttpURLConnection c = null;
            try {
                c = (HttpURLConnection) new URL(request.getUrl()).openConnection();
                // Read on each attempt so the policy's backoff takes effect in the next loop.
                c.setConnectTimeout(request.getRetryPolicy().getCurrentTimeout());
                c.setReadTimeout(request.getRetryPolicy().getCurrentTimeout());
                // Turns off the platform HTTP cache; caching is left to Cache.
                c.setUseCaches(false);
                for (Map.Entry<String, String> h : request.getHeaders().entrySet()) {
                    c.setRequestProperty(h.getKey(), h.getValue());
                }
                // Any other method is sent as HttpURLConnection's default GET.
                if (request.getMethod() == Request.Method.POST) {
                    c.setRequestMethod("POST");
                    byte[] body = request.getBody();
                    // A POST without a body sends neither output nor Content-Type.
                    if (body != null) {
                        c.setDoOutput(true);
                        c.setRequestProperty("Content-Type", request.getBodyContentType());
                        OutputStream out = c.getOutputStream();
                        out.write(body);
                        out.close();
                    }
                }
                int status = c.getResponseCode();
                // Case-insensitive so lookups such as Cache-Control match whatever case the server
                // used; only each header's first value is kept.
                Map<String, String> headers = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
                for (Map.Entry<String, List<String>> h : c.getHeaderFields().entrySet()) {
                    // The null key holds the status line.
                    if (h.getKey() != null && !h.getValue().isEmpty()) {
                        headers.put(h.getKey(), h.getValue().get(0));
                    }
                }
                // Error replies carry their body on the error stream, which may be null.
                InputStream in = status >= 400 ? c.getErrorStream() : c.getInputStream();
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                if (in != null) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) != -1; ) {
                        data.write(buf, 0, n);
                    }
                    in.close();
                }
                if (status < 200 || status > 299) {
                    // ServerError carries only the status, so an error body read above is
                    // discarded; not being an IOException, it passes both catches below without a
                    // retry.
                    throw new ServerError(status);
                }
                return new NetworkResponse(status, data.toByteArray(), headers);
            } catch (SocketTimeoutException e) {
                // If retry returns, the loop runs again with the policy's new timeout; otherwise
                // the TimeoutError propagates.
                request.getRetryPolicy().retry(new TimeoutError());
            } catch (IOException e) {
                throw new NetworkError(e);
            } finally {
                // Runs on every path, retries included, so each attempt's connection is closed.
                if (c != null) {
                    c.disconnect();
                }
            }
        }
    }
}
