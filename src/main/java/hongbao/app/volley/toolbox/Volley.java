/*
 * Builds a started RequestQueue backed by a 5 MB DiskBasedCache in a volley folder under the app
 * cache directory.
 */
package hongbao.app.volley.toolbox;

import android.content.Context;

import hongbao.app.volley.RequestQueue;

import java.io.File;

public class Volley {
    /** A started queue with a disk cache in the app's cache folder. */
    public static RequestQueue newRequestQueue(Context context) {
        // Every call makes a new queue with its own thread pool, all sharing that folder.
        RequestQueue queue = new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "volley")));
        queue.start();
        return queue;
    }
}
