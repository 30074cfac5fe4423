/*
 * Wraps an IOException other than a timeout that stopped an attempt.
 */
package hongbao.app.volley;

public class NetworkError extends VolleyError {
    public NetworkError(Throwable cause) {
        super(cause);
    }
}
