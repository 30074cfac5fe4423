// Starts the backend stand-in on a free loopback port and points the app's host settings at it.
package backend;

import hongbao.app.App;
import hongbao.app.mode.HomeModule;
import hongbao.app.mode.NetworkConstants;
import hongbao.app.uis.volleyimp.api.Host;

import java.io.File;
import java.io.IOException;

public class Backend {
    public static Server start() throws IOException {
        Server s = new Server(dataDir()).start(0);
        s.uploads = App.getContext().getFilesDir(); // where the media stand-in keeps what the app uploads
        point(s.base);
        return s;
    }

    public static void point(String b) {
        NetworkConstants.API_URL = b + "api/";
        NetworkConstants.API_URL3 = b + "im/";
        NetworkConstants.API_URL5 = b + "shop/";
        NetworkConstants.API_URL6 = b + "tv/";
        NetworkConstants.API_URL7 = b + "data/";
        NetworkConstants.API_URL1 = NetworkConstants.IMG_SERVE = NetworkConstants.IMG_BASE_PATH = b + "img/";
        NetworkConstants.API_URL2 = b + "img";
        Host.Host = b + "chat/";
        Host.Host_IM = Host.Host + Host.IM;
        HomeModule.EGG_HOST = b + "egg/";
        HomeModule.RULE_HOST = b + "rule/";
    }

    static File dataDir() {
        String p = System.getProperty("backend.data");
        if (p != null) return new File(p);
        for (File d = new File("").getAbsoluteFile(); d != null; d = d.getParentFile()) {
            File f = new File(d, "stubs/server/data");
            if (f.isDirectory()) return f;
        }
        throw new IllegalStateException("stubs/server/data not found");
    }
}
