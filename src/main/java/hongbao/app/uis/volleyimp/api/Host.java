/*
 * Holds the server base address and the IM endpoint path as static strings.
 */
package hongbao.app.uis.volleyimp.api;

public class Host {
    public static String Host = "http://im.chat-service.example/";
    public final static String IM = "im/user/partner?";
    /**
     * This is joined once when the class initializes, so reassigning Host later leaves it
     * unchanged.
     */
    public static String Host_IM = Host + IM;
}
