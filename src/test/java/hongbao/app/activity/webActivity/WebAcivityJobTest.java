/*
 * Opens WebAcivity once for each webUrl code, with that code's title, url and phone extras. For
 * each one it checks that the title is shown and that the page the WebView last loaded holds a
 * known text. That page is read from the app's assets or fetched over HTTP. It also checks that
 * the phone contact row is visible only for code 11.
 */
package hongbao.app.activity.webActivity;

import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import hongbao.app.R;
import hongbao.app.Taps;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The in-app web page shows, under its caller's title, the page of each webUrl the callers send. */
@RunWith(RobolectricTestRunner.class)
public class WebAcivityJobTest extends Taps.WithBackend {
    @Test
    public void loadsThePageOfEachWebUrl() throws Exception {
        Object[][] calls = { // webUrl, title, url extra, a text of the page
            {1, "注册协议", null, "用户注册协议"}, {5, "规则", null, "积分规则"}, {7, "人品值", null, "信用规则"},
            {8, "发布规则", null, "发帖须知"}, {9, "规则", null, "玩法规则"}, {10, "社区", "public/getnotice?id=1", "建国里社区"},
            {11, "合作招募", null, "商品介绍"}, {13, "节目", "im/public/topicDetail?id=1", "周末社区跑步活动报名"}};
        for (Object[] c : calls) {
            // Codes without a url extra pass null, and code 10 passes its path unchanged. Every
            // other code gets server.base prepended, so code 13 sends server.base +
            // "im/public/topicDetail?id=1".
            String url = c[2] == null ? null : (int) c[0] == 10 ? (String) c[2] : server.base + c[2];
            WebAcivity w = Taps.host(WebAcivity.class, "webUrl", c[0], "title", c[1], "url", url, "phone", "010-60000001");
            assertTrue(Taps.texts(w).contains(c[1]));
            String loaded = shadowOf((WebView) w.findViewById(R.id.webview)).getLastLoadedUrl();
            InputStream in = loaded.startsWith("file:///android_asset/") ? w.getAssets().open(loaded.substring(22)) : open(loaded);
            assertTrue(loaded, new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains((String) c[3]));
            // The phone row's visibility must equal whether the code is 11, so it may be neither
            // missing there nor shown elsewhere.
            assertEquals((int) c[0] == 11, w.findViewById(R.id.phone_contact).getVisibility() == View.VISIBLE);
        }
    }

    /**
     * Fails the test unless the server answers 200, and the URL appears in the failure message.
     */
    static InputStream open(String url) throws Exception {
        HttpURLConnection h = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(url, 200, h.getResponseCode());
        return h.getInputStream();
    }
}
