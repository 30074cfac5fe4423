/*
 * Runs one HttpServer on a loopback port for the whole class; its single handler records each
 * request and answers with whatever reply the test has set. Each test builds a NetRequest through
 * request and sends it with get or post and a parser. delivered then waits for the one Handler
 * message that the request posts. A success code gives what 1 with the parsed value, and anything
 * else gives what 2 with a VolleyError. The recorded request line shows where the parameters were
 * placed.
 */
package hongbao.app.mode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sun.net.httpserver.HttpServer;

import hongbao.app.volley.ParseError;
import hongbao.app.volley.VolleyError;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** NetRequest against a loopback server: which handler code and value each kind of reply gives. */
@RunWith(RobolectricTestRunner.class)
public class NetRequestTest {
    private static HttpServer server;
    /**
     * These fields are volatile because the server's thread reads reply and writes seen, while the
     * test thread does the opposite.
     */
    private static volatile String reply;
    private static volatile String seen;

    private final List<Object[]> messages = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Keeps what and obj instead of the Message itself, since the looper recycles the
            // Message after dispatch.
            messages.add(new Object[]{msg.what, msg.obj});
        }
    };

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system pick a free port; request reads it back through getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            InputStream in = ex.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // Drains the whole body before answering, so that a POST's form data is captured.
            for (int b; (b = in.read()) != -1; ) body.write(b);
            // seen has the form "METHOD path query body"; a missing query prints as null, which is
            // how the POST test below recognises that no parameters went into the URL.
            seen = ex.getRequestMethod() + " " + ex.getRequestURI().getRawPath() + " "
                    + ex.getRequestURI().getRawQuery() + " " + body.toString("UTF-8");
            // reply is read when the request arrives, so it must be set before sending; request
            // sets it first.
            byte[] out = reply.getBytes("UTF-8");
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    /**
     * params alternate keys and values. The last two constructor arguments, 1 and 2, are the what
     * codes that the tests below receive on success and on failure.
     */
    private NetRequest request(String answer, String... params) {
        reply = answer;
        messages.clear();
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < params.length; i += 2) map.put(params[i], params[i + 1]);
        return new NetRequest(handler, "http://127.0.0.1:" + server.getAddress().getPort() + "/api/list", map, 1, 2);
    }

    private Object[] delivered() throws InterruptedException {
        // The reply comes from another thread, so this idles the main looper up to 1000 times with
        // 10 ms sleeps, about 10 s. Afterwards exactly one message must have arrived, which
        // catches both no reply and a double reply.
        for (int i = 0; i < 1000 && messages.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (messages.isEmpty()) Thread.sleep(10);
        }
        assertEquals(1, messages.size());
        return messages.get(0);
    }

    @Test
    public void successCodesGiveOnSuccessValueWithSuccessCode() throws Exception {
        // Both "10000" and "100000" count as success. The parser pulls 7 out of resultCode, so the
        // message is what 1 with obj 7.
        for (String code : new String[]{"10000", "100000"}) {
            request("{\"code\":\"" + code + "\",\"message\":\"ok\",\"resultCode\":{\"n\":7}}", "page", "1")
                    .post(response -> response.getJSONObject("resultCode").getInt("n"));
            assertEquals(Arrays.asList(1, 7), Arrays.asList(delivered()));
            assertTrue(seen, seen.startsWith("POST /api/list null "));
            // The body's fields are split on & and compared as a set, because HashMap gives them
            // no order; source=android is added alongside the caller's page=1.
            assertEquals(new HashSet<>(Arrays.asList("page=1", "source=android")),
                    new HashSet<>(Arrays.asList(seen.split(" ")[3].split("&"))));
        }
    }

    @Test
    public void otherCodeGivesVolleyErrorWithServerCodeAndMessage() throws Exception {
        // Code 30000 is neither success code, so the parser's value is unused and the message is a
        // VolleyError carrying 30000 and the server's text.
        request("{\"code\":\"30000\",\"message\":\"没有更多了\"}").get(response -> "unused");
        Object[] m = delivered();
        assertEquals(2, m[0]);
        assertEquals(30000, ((VolleyError) m[1]).getCode());
        assertEquals("没有更多了", ((VolleyError) m[1]).getMessage());
    }

    @Test
    public void replyThatIsNotJsonGivesDataFormatFailure() throws Exception {
        // A body that is not JSON fails before any parser runs, so a null parser is enough here.
        request("<html>busy</html>").post(null);
        Object[] m = delivered();
        assertEquals(2, m[0]);
        assertTrue(m[1] instanceof ParseError);
    }

    @Test
    public void getPutsEncodedParamsInQueryString() throws Exception {
        // The value is URL-encoded as UTF-8, with the space becoming + and & becoming %26, which
        // gives q=%E7%BA%A2+%E5%8C%85%26; the & therefore cannot split the query.
        request("{\"code\":\"10000\"}", "q", "红 包&", "page", "2").get(null);
        // With a null parser, a success code still delivers what 1, with obj null.
        assertEquals(Arrays.asList(1, null), Arrays.asList(delivered()));
        String[] parts = seen.split(" ");
        assertEquals("GET /api/list", parts[0] + " " + parts[1]);
        assertEquals(new HashSet<>(Arrays.asList("q=%E7%BA%A2+%E5%8C%85%26", "page=2", "source=android")),
                new HashSet<>(Arrays.asList(parts[2].split("&"))));
    }
}
