/*
 * Static request helpers built on BaseVolleyRequest that parse every reply into Testbean. Plain
 * GET and POST calls pass straight through. The image upload turns local file paths into multipart
 * form items, which a form request then sends.
 */
package hongbao.app.uis.volleyimp.api;

import com.google.gson.reflect.TypeToken;

import hongbao.app.uis.volleyimp.BaseVolleyRequest;
import hongbao.app.uis.volleyimp.ResponseListener;
import hongbao.app.uis.volleyimp.Testbean;
import hongbao.app.uis.volleyimp.form.FormItem;
import hongbao.app.uis.volleyimp.form.FormItemImage;
import hongbao.app.uis.volleyimp.form.FormItemText;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TestApi extends BaseVolleyRequest {
    public static void post(String url, Map<String, String> params, ResponseListener listener) {
        createPostRequest(url, params, new TypeToken<Testbean>() {
        }.getType(), listener);
    }
    public static void get(String url,ResponseListener listener){
        createGetRequest(url,new TypeToken<Testbean>(){}.getType(),listener);
    }

    //上传图片
    public static void Upload(ArrayList<String> picPath, ResponseListener listener) {
        //额外添加的参数
        List<FormItem> formItems = new ArrayList<FormItem>();

        // Each path adds a fixed text field followed by an image field keyed file_0, file_1 and so
        // on, so two paths yield four parts in that order, and an empty list yields no parts.
        for (int i = 0; i < picPath.size(); i++) {
            formItems.add(new FormItemText("111", "222"));
            formItems.add(new FormItemImage("file_" + i, picPath.get(i)));

        }
        // The pictures are read and compressed only when the request body is built, not while this
        // list is assembled.
        createFormRequest("http://upload.test-service.example/worker/api/upload_img.php?act=1", formItems, new TypeToken<Testbean>() {
        }.getType(), listener);
    }

    public static void Down() {

    }


}
