/*
 * Plain-text multipart field: FormRequest writes its key as the part name and its value, encoded
 * as UTF-8, under a text/plain content type.
 */
package hongbao.app.uis.volleyimp.form;

import java.io.UnsupportedEncodingException;

public class FormItemText implements FormItem {
    private String mKey;
    private String mValue;

    public FormItemText(String key, String value) {
        mKey = key;
        mValue = value;
    }

    public String getMime() {
        return "text/plain";
    }

    public byte[] getValue() {
        byte[] bytes;
        try {
            bytes = mValue.getBytes(DEFAULT_PARAMS_ENCODING);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // Falls back to the platform default charset if UTF-8 were reported unsupported.
            bytes = mValue.getBytes();
        }
        return bytes;
    }

    public String getName() {
        return mKey;
    }
    public String getFileName() {
        // Null tells FormRequest to leave the filename attribute out of this part's header.
        return null;
    }
}
