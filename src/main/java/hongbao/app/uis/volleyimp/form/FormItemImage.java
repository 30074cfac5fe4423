/*
 * Supplies a local picture as a JPEG multipart part. getValue first reads only the image bounds.
 * It then computes a target size that fits the maximum box while keeping the aspect ratio, and
 * decodes with a power-of-two sample size. Any remaining excess is scaled away, the result is
 * rotated by its EXIF orientation and compressed at quality 80. The file is read again on every
 * getValue call, and the part's file name is the last segment of the path.
 */
package hongbao.app.uis.volleyimp.form;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public class FormItemImage implements FormItem {
    //默认分辨率，可以通过构造函数设置
    public static final int MAX_WIDTH = 600;
    public static final int MAX_HEIGHT = 600;
    //key效果为 Content-Disposition: form-data; name="fileName"
    private String mKey;
    private String mPicPath;
    /**
     * These bound the box used by getValue; if both are zero, getResizedDimension keeps the
     * original size.
     */
    private int mPicMaxWidth;
    private int mPicMaxHeight;

    /**
     * 图片保存的最大分辨率
     * @param key
     * @param picPath
     * @param picWidth
     * @param picHeight
     */
    public FormItemImage(String key, String picPath, int picWidth, int picHeight) {
        mPicPath = picPath;
        mPicMaxWidth = picWidth;
        mPicMaxHeight = picHeight;
        mKey = key;
    }

    /**
     * Uses the 600 by 600 default box.
     */
    public FormItemImage(String key, String picPath) {
        this(key, picPath, MAX_WIDTH, MAX_HEIGHT);
    }

    //--------------------------interface method-----------------------------
    public String getMime() {
        return "image/jpeg";
    }
    public byte[] getValue() {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        // The bounds-only pass fills outWidth and outHeight without allocating pixels, so the
        // sample size can be chosen before the real decode.
        decodeOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(mPicPath, decodeOptions);
        int actualWidth = decodeOptions.outWidth;
        int actualHeight = decodeOptions.outHeight;
        // With CENTER the image is fitted inside the box keeping its ratio: a 1200x800 photo in a
        // 600x600 box gives width 600 here and, with the arguments swapped on the next line,
        // height 400.
        int desiredWidth = getResizedDimension(mPicMaxWidth, mPicMaxHeight, actualWidth, actualHeight, ImageView.ScaleType.CENTER);
        int desiredHeight = getResizedDimension(mPicMaxHeight, mPicMaxWidth, actualHeight, actualWidth, ImageView.ScaleType.CENTER);
        decodeOptions.inJustDecodeBounds = false;
        // Sampling only shrinks by powers of two, so the decoded bitmap can still exceed the
        // target: 3000x2000 towards 600x400 samples by 4 to 750x500, and the check below scales
        // that down to 600x400.
        decodeOptions.inSampleSize = findBestSampleSize(actualWidth, actualHeight, desiredWidth, desiredHeight);
        Bitmap tempBitmap = BitmapFactory.decodeFile(mPicPath, decodeOptions);
        Bitmap bitmap;
        if (tempBitmap != null && (tempBitmap.getWidth() > desiredWidth || tempBitmap.getHeight() > desiredHeight)) {
            bitmap = Bitmap.createScaledBitmap(tempBitmap, desiredWidth, desiredHeight, true);
            // The sampled bitmap is released once the scaled copy exists.
            tempBitmap.recycle();
        } else {
            bitmap = tempBitmap;
        }

        // If the file could not be decoded, the part is sent with empty content.
        if (bitmap == null) {
            return bos.toByteArray();
        }
        // Rotation happens after scaling, so the box applies to the stored orientation; a 600x400
        // bitmap turned 90 degrees becomes 400x600.
        bitmap = fixAutoOrientation(mPicPath, bitmap);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
        return bos.toByteArray();
    }
    public String getName() {
        return mKey;
    }
    public String getFileName() {
        // Only the last path segment becomes the filename attribute in the part header.
        File file = new File(mPicPath);
        String fileName =file.getName();
        return fileName;
    }
    //--------------------------interface method-----------------------------


    private static int getResizedDimension(int maxPrimary, int maxSecondary, int actualPrimary,
                                           int actualSecondary, ImageView.ScaleType scaleType) {
        // if both dimensions we want are 0, just return the actualPrimary value
        if (maxPrimary == 0 && maxSecondary == 0) {
            return actualPrimary;
        }
        // when stretching the image to fit, use the requested value if there is one
        if (scaleType == ImageView.ScaleType.FIT_XY) {
            if (maxPrimary == 0) {
                return actualPrimary;
            }
            return maxPrimary;
        }
        // if only one is 0, return the other one
        if (maxPrimary == 0) {
            double ratio = (double) maxSecondary / (double) actualSecondary;
            return (int) (actualPrimary * ratio);
        }
        if (maxSecondary == 0) {
            return maxPrimary;
        }
        // ratio is secondary over primary; the primary side starts at its maximum and shrinks only
        // when the matching secondary side would overflow its own maximum.
        double ratio = (double) actualSecondary / (double) actualPrimary;
        int resized = maxPrimary;

        // we are trying to avoid skewing of the image, and we are already squashing it
        // to it's minimum dimensions, just leave it alone
        if (scaleType == ImageView.ScaleType.CENTER_CROP) {
            if ((resized * ratio) < maxSecondary) {
                resized = (int) (maxSecondary / ratio);
            }
            return resized;
        }
        // now we're trying to make sure that it fits, we can assume both maxPrimary
        // and maxSecondary are not 0, actually maximize the image size
        if ((resized * ratio) > maxSecondary) {
            // Example: primary max 600 and secondary max 600 with actual 800 by 1200 gives ratio
            // 1.5; 900 exceeds 600, so primary becomes 400.
            resized = (int) (maxSecondary / ratio);
        }
        return resized;
    }

    /**
     * Returns the largest power of two not above the smaller of the width and height ratios, and
     * never less than 1; for example, ratios of 5 and 5 give 4.
     */
    static int findBestSampleSize(int actualWidth, int actualHeight, int desiredWidth, int desiredHeight) {
        double wr = (double) actualWidth / desiredWidth;
        double hr = (double) actualHeight / desiredHeight;
        double ratio = Math.min(wr, hr);
        float n = 1.0f;
        while ((n * 2) <= ratio) {
            n *= 2;
        }
        return (int) n;
    }

    //角度调整
    public static Bitmap fixAutoOrientation(String filePath, Bitmap bitmap) {
        // This stays 0 when the tag is missing or unreadable, because a null or non-numeric value
        // raises NumberFormatException, which is caught, so the bitmap then passes through with no
        // rotation.
        int rote =0;
        try {
            //1为刚好合适;690;3180;8270
            String attribute = new ExifInterface(filePath).getAttribute("Orientation");
            // EXIF values 3, 6 and 8 mean the picture must turn 180, 90 and 270 degrees to display
            // upright; other values, including the mirrored ones, get no rotation.
            switch (Integer.parseInt(attribute)) {
                case 3:
                    rote = 180;
                    break;
                case 6:
                    rote = 90;
                    break;
                case 8:
                    rote = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException | NumberFormatException e) {
            e.printStackTrace();
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(rote);
        // The filter flag smooths the rotated pixels, and for 90 or 270 degrees the result has its
        // width and height swapped.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),  bitmap.getHeight(), matrix, true);
        return bitmap;
    }


}
