/*
 * Thrown by RequestQueue.perform for any status outside 200-299; the message reads, for example,
 * HTTP 404.
 */
package hongbao.app.volley;

/** An HTTP status outside 2xx; getCode() is the status. */
public class ServerError extends VolleyError {
    public ServerError(int status) {
        super(status, "HTTP " + status);
    }
}
