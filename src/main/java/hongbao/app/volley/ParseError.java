/*
 * Raised when reply bytes cannot be turned into the requested type.
 */
package hongbao.app.volley;

public class ParseError extends VolleyError {
    public ParseError(String message) {
        super(message);
    }

    public ParseError(Throwable cause) {
        super(cause);
    }
}
