/*
 * Volley request that sends a list of FormItem parts as a multipart/form-data POST and parses the
 * JSON reply with Gson into the Type given at construction. getBody writes each part between
 * boundary lines, and getBodyContentType advertises the same boundary. parseNetworkResponse turns
 * the raw reply into a result, and deliverResponse or deliverError then forwards the outcome to
 * the ResponseListener. Caching is turned off and a retry policy is set in the constructor.
 */
package hongbao.app.uis.volleyimp.form;

import android.text.TextUtils;

import com.google.gson.Gson;

import hongbao.app.uis.utils.UiUtils;
import hongbao.app.uis.volleyimp.ResponseListener;
import hongbao.app.volley.AuthFailureError;
import hongbao.app.volley.DefaultRetryPolicy;
import hongbao.app.volley.NetworkResponse;
import hongbao.app.volley.ParseError;
import hongbao.app.volley.Request;
import hongbao.app.volley.Response;
import hongbao.app.volley.VolleyError;
import hongbao.app.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

public class FormRequest<T> extends Request<T> {
    //连接超时
    private final int TIME_OUT = 10000;
    //分隔边界
    private final String BOUNDARY = "---------w14255ki141258";
    private final String MULTIPART_FORM_DATA = "multipart/form-data";
    private final String CR_CN = "\r\n";
    private final String END_LINE = "-----------w14255ki141258--\r\n";

    private Gson mGson;
    private Type mClazz;
    private ResponseListener<T> mListener;
    private List<FormItem> mFormItems;


    public FormRequest(String url, List<FormItem> formItems, Type clazz, ResponseListener listener) {
        // No error listener is passed to Request; failures reach the caller through the
        // deliverError override instead.
        super(Method.POST, url, null);
        mFormItems = formItems;
        mGson = new Gson();
        mClazz = clazz;
        mListener = listener;

        setShouldCache(false);
        // Because one retry is allowed, a timed-out upload can be sent a second time.
        setRetryPolicy(new DefaultRetryPolicy(TIME_OUT, 1, 1.0f));
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        Response result;
        try {
            // The charset comes from the response headers, and any failure, from decoding the
            // string through Gson parsing, becomes a ParseError.
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            UiUtils.log( "jsonString " + jsonString);
            T parsed = mGson.fromJson(jsonString, mClazz);
            result = Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            e.printStackTrace();
            result = Response.error(new ParseError(e));
        }
        return result;
    }
    @Override
    protected void deliverResponse(T response) {
        mListener.onSuccess(response);
    }

    @Override
    public void deliverError(VolleyError error) {
        // The base handling runs first, and the listener is told only if one was supplied.
        super.deliverError(error);
        if(mListener!=null){
            mListener.onError(error);
        }
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        byte[] body;
        // With no items, the body comes from the base Request implementation instead of being
        // built as multipart.
        if (mFormItems.isEmpty()) {
            body = super.getBody();
        } else {
            //组装FormItem
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            int N = mFormItems.size();
            for (int i = 0; i < N; i++) {
                UiUtils.log("mFormItems mFormItems "+mFormItems.get(i).toString());
                FormItem formItem = mFormItems.get(i);
                StringBuffer sb = new StringBuffer();
                // Each part reads: the boundary line, Content-Disposition with the name and, for
                // files, a filename, then Content-Type, an empty line, the raw value bytes and a
                // closing CRLF.
                sb.append("--" + BOUNDARY);
                sb.append(CR_CN);
                sb.append("Content-Disposition: form-data;");
                sb.append("name=\"");
                sb.append(formItem.getName());
                sb.append("\"");
                // Text items return null here, so only image parts carry a filename.
                if (!TextUtils.isEmpty(formItem.getFileName())) {
                    sb.append("; filename=\"");
                    sb.append(formItem.getFileName());
                    sb.append("\"");
                }
                sb.append(CR_CN);
                sb.append("Content-Type: ");
                sb.append(formItem.getMime());
                sb.append(CR_CN);
                sb.append(CR_CN);
                try {
                    // Header text uses the request's params encoding, while the value bytes are
                    // written exactly as the item produced them.
                    bos.write(sb.toString().getBytes(getParamsEncoding()));
                    bos.write(formItem.getValue());
                    bos.write("\r\n".getBytes(getParamsEncoding()));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                // Written once, after all parts, to close the multipart body.
                bos.write(END_LINE.toString().getBytes(getParamsEncoding()));
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Logs the whole body, including any image bytes, as a string.
            UiUtils.log("=====dev formItem====\n" + bos.toString() + "\n");
            body = bos.toByteArray();
        }

        return body;
    }

    @Override
    public String getBodyContentType() {
        // This boundary must stay identical to the one getBody writes, or the receiver cannot
        // split the parts.
        return MULTIPART_FORM_DATA + "; boundary=" + BOUNDARY;
    }
}
