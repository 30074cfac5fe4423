/*
 * Base checked exception for every failure passed to error listeners; subclasses tell the kinds
 * apart.
 */
package hongbao.app.volley;

/** Failure of a request; code is the server's reply code where VolleyModule sets one, else 0 or the HTTP status. */
public class VolleyError extends Exception {
    /**
     * Stays 0 unless the two-argument constructor set it.
     */
    private int code;

    public VolleyError(String message) {
        super(message);
    }

    public VolleyError(int code, String message) {
        super(message);
        this.code = code;
    }

    public VolleyError(Throwable cause) {
        super(cause);
    }

    public int getCode() {
        return code;
    }
}
