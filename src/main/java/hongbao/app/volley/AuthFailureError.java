/*
 * Checked error that Request's getHeaders, getParams and getBody may throw.
 */
package hongbao.app.volley;

public class AuthFailureError extends VolleyError {
    public AuthFailureError(String message) {
        super(message);
    }
}
