// Stand-in for afinal's FinalBitmap: hands the loading to Universal Image Loader.
package net.tsz.afinal;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class FinalBitmap {
    public static FinalBitmap create(Context context) {
        return new FinalBitmap();
    }

    public void display(ImageView view, String url) {
        // Loads through Universal Image Loader's singleton, not through afinal's own loader.
        ImageLoader.getInstance().displayImage(url, view);
    }
}
