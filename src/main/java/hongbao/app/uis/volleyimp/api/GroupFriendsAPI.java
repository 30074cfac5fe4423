/*
 * Thin static wrappers that hand requests to the inherited BaseVolleyRequest factories, passing a
 * Gson TypeToken so each reply is parsed into Testbean or Contact before it reaches the listener.
 */
package hongbao.app.uis.volleyimp.api;

import com.google.gson.reflect.TypeToken;

import hongbao.app.uis.volleyimp.BaseVolleyRequest;
import hongbao.app.uis.volleyimp.ResponseListener;
import hongbao.app.uis.volleyimp.Testbean;
import hongbao.app.uis.volleyimp.mode.Contact;

import java.util.Map;

public class GroupFriendsAPI extends BaseVolleyRequest {
    public static void post(String url, Map<String, String> params, ResponseListener listener) {
        createPostRequest(url, params, new TypeToken<Testbean>() {
        }.getType(), listener);
    }
    public static void getContact(ResponseListener listener) {
        // Host_IM already opens the query string, so these parameters are appended directly and
        // ask for page 1 with 100 entries per page.
        String url = Host.Host_IM + "source=android&pageSize=100&pageNumber=1&";
        createGetRequest(url, new TypeToken<Contact>() {
        }.getType(), listener);
    }

}
