/*
 * Holds the base URLs that the request classes join their paths to; the static block picks them
 * once from host. API_URL backs NetRequests' short constructor, and API_URL3 backs the other
 * request paths.
 */
package hongbao.app.mode;

public class NetworkConstants {
    // 请求的主机类型
    public static int host = 1;
    // 0表示测试
    // 1表示正式
    public static String HOST = "";
    public static String API_URL1 = "";
    public static String API_URL2 = "";
    public static String API_URL = "";
    public static String API_URL3 = "";
    public static String API_URL4 = "";
    public static String PATH = "/storage/";
    public static String API_URL5 = "";
    public static String API_URL6 = "";
    public static String API_URL7 = "";
    public static String IMG_BASE_PATH = "http://img.example/";
    public static String IMG_SERVE = "";
    static{
        // Runs once when the class loads, so changing host later leaves the URLs unchanged. A host
        // other than 0 or 1 leaves every URL at its initial value, and neither case assigns HOST
        // or API_URL4.
        switch (host) {
            case 0:
                API_URL1 = "http://img.example/";
                // API_URL2 has no trailing slash, unlike API_URL1, so a path joined to it must
                // bring its own leading slash.
                API_URL2 ="http://img.example";
                API_URL = "http://api-test.example/";
                API_URL3 = "http://im-test.example/";
                IMG_SERVE = "http://img.example/";
                API_URL5 = "http://shop-test.example/";
                API_URL6 = "http://tv-test.example/";
                API_URL7 = "http://data-test.example/";
                break;
            case 1:
                API_URL1 = "http://img.example/";
                API_URL2 ="http://img.example";
                API_URL = "http://api.example/";
                API_URL3 = "http://im.example/";
                IMG_SERVE = "http://img.example/";
                API_URL5 = "http://shop.example/";
                API_URL6 = "http://tv.example/";
                API_URL7 = "http://data.example/";
                break;
        }
    }
}
