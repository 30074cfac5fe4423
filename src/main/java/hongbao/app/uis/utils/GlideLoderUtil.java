/*
 * Loads an image URL into an ImageView through Glide, center-cropped to fill the view.
 */
package hongbao.app.uis.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideLoderUtil {
    public static void loadImg(String  imgUrl,ImageView image) {
        Glide.with(UiUtils.getContext()).load(imgUrl).centerCrop().into(image);
    }
}
