/*
 * Helpers for the request classes. The static methods wrap a result or an error into a Message for
 * a Handler. multipartEntity builds a multipart/form-data POST from text fields and local files
 * and adds it to the App's request queue.
 */
package hongbao.app.mode;

import android.os.Handler;

import hongbao.app.App;
import hongbao.app.volley.ParseError;
import hongbao.app.volley.Request;
import hongbao.app.volley.Response;
import hongbao.app.volley.VolleyError;
import hongbao.app.volley.toolbox.StringRequest;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/** Base of the request classes: turns results into Handler messages (what = the caller's code, obj = the value). */
public class VolleyModule {

    public static void sendMessage(Object obj, Handler handler, int what) {
        if (handler != null) {
            // A null handler drops the result silently.
            handler.obtainMessage(what, obj).sendToTarget();
        }
    }

    /** A reply with a code other than success: obj is a VolleyError with the server's code and message. */
    public static void sendCodeErrorMessage(int code, String message, Handler handler, int what) {
        sendMessage(new VolleyError(code, message), handler, what);
    }

    /** A reply that is not the expected JSON: obj is a ParseError. */
    public static void sendDataFormatErrorMessage(Handler handler, int what) {
        sendMessage(new ParseError("数据格式错误"), handler, what);
    }

    /** POSTs params and files (field name -> local path) as multipart/form-data on the app's queue. */
    public void multipartEntity(String url, final HashMap<String, String> params, final HashMap<String, String> files,
                                Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // The boundary separates the parts, and the time suffix makes it differ between requests.
        final String boundary = "----hongbao" + System.currentTimeMillis();
        StringRequest request = new StringRequest(Request.Method.POST, url, listener, errorListener) {
            @Override
            public String getBodyContentType() {
                return "multipart/form-data; boundary=" + boundary;
            }

            @Override
            public byte[] getBody() {
                // The body is built each time getBody runs, so files are read at that point and
                // not when the request is created. Each part is the boundary line, its headers, a
                // blank line, the bytes and a CRLF, and the body ends with the boundary followed
                // by "--".
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try {
                    // HashMap iteration decides the order of the parts, and that order is
                    // unspecified. A null value is sent as the text "null".
                    for (Map.Entry<String, String> e : params.entrySet()) {
                        part(out, boundary, e.getKey(), null, String.valueOf(e.getValue()).getBytes("UTF-8"));
                    }
                    for (Map.Entry<String, String> e : files.entrySet()) {
                        File file = new File(e.getValue());
                        // The whole file is read into memory at its current length.
                        byte[] data = new byte[(int) file.length()];
                        DataInputStream in = new DataInputStream(new FileInputStream(file));
                        in.readFully(data);
                        in.close();
                        part(out, boundary, e.getKey(), file.getName(), data);
                    }
                    out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
                } catch (IOException e) {
                    // A missing or unreadable file makes getBody throw an unchecked exception that
                    // wraps the IOException.
                    throw new RuntimeException(e);
                }
                return out.toByteArray();
            }
        };
        request.setShouldCache(false);
        App.getInstance().getRequestQueue().add(request);
    }

    public void multipartEntitys(String url, HashMap<String, String> params, HashMap<String, String> files,
                                 Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Sends the same request that multipartEntity sends.
        multipartEntity(url, params, files, listener, errorListener);
    }

    private static void part(ByteArrayOutputStream out, String boundary, String name, String fileName, byte[] data) throws IOException {
        // Text parts get a UTF-8 text/plain type, and file parts carry the file name and an
        // octet-stream type. For example, name "a" with no file name gives a Content-Disposition
        // line with name="a", then Content-Type: text/plain; charset=UTF-8, a blank line and the
        // bytes.
        String head = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + name + "\""
                + (fileName == null ? "\r\nContent-Type: text/plain; charset=UTF-8"
                : "; filename=\"" + fileName + "\"\r\nContent-Type: application/octet-stream") + "\r\n\r\n";
        out.write(head.getBytes("UTF-8"));
        out.write(data);
        out.write("\r\n".getBytes("UTF-8"));
    }
}
