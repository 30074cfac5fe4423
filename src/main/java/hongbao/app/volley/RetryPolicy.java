/*
 * Per-request timeout and retry decisions that RequestQueue.perform consults on each timeout.
 */
package hongbao.app.volley;

public interface RetryPolicy {
    int getCurrentTimeout();

    /** Prepares the next attempt, or throws error when no attempt is left. */
    void retry(VolleyError error) throws VolleyError;
}
