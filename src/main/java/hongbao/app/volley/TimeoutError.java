/*
 * Reaches the error listener when connect or read timeouts have used up all attempts.
 */
package hongbao.app.volley;

public class TimeoutError extends VolleyError {
    public TimeoutError() {
        super("timeout");
    }
}
