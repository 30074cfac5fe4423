/*
 * Retry policy that allows maxRetries extra attempts and grows the timeout by a backoff fraction
 * after each failed one.
 */
package hongbao.app.volley;

public class DefaultRetryPolicy implements RetryPolicy {
    private int timeoutMs;
    private int retries;
    private final int maxRetries;
    private final float backoff;

    public DefaultRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        timeoutMs = initialTimeoutMs;
        maxRetries = maxNumRetries;
        backoff = backoffMultiplier;
    }

    @Override
    public int getCurrentTimeout() {
        return timeoutMs;
    }

    @Override
    public void retry(VolleyError error) throws VolleyError {
        // Counts before comparing, so with maxRetries 0 the first failure is rethrown at once.
        if (++retries > maxRetries) {
            throw error;
        }
        // Example: 10000 ms with backoff 1 becomes 20000 ms; the cast drops any fraction.
        timeoutMs += (int) (timeoutMs * backoff);
    }
}
