/*
 * Callback pair through which GsonRequest delivers a parsed result or a Volley error.
 */
package hongbao.app.uis.volleyimp;

import hongbao.app.volley.VolleyError;

public interface ResponseListener<T>  {

    void onSuccess(T response);

    void onError(VolleyError error);
}
