package com.dalrario.tsixsix.sdk.tool;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes images sampled down to about the size they are shown at, and keeps the last bitmap it
 * made so that recycleBitmap can free it.
 */
public class BitmapDecode {
    private Bitmap bitmap;

    /**
     * Decodes the bytes with the largest power-of-two sample size that keeps both sides at least
     * reqWidth x reqHeight; e.g. a 4000x3000 photo for a 1080x1920 screen is sampled by 2 to
     * 2000x1500. Returns null when the bytes are not an image.
     */
    public Bitmap decodeSampledBitmapFromByteArray(byte[] data, int offset, int length, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Bounds only: this pass allocates no pixels and returns null, filling outWidth and
        // outHeight.
        BitmapFactory.decodeByteArray(data, offset, length, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        // Only the latest bitmap is kept; one from an earlier call is no longer freed by
        // recycleBitmap.
        bitmap = BitmapFactory.decodeByteArray(data, offset, length, options);
        return bitmap;
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        if (options.outHeight > reqHeight || options.outWidth > reqWidth) {
            int halfHeight = options.outHeight / 2;
            int halfWidth = options.outWidth / 2;
            // Largest power of two that keeps both sides at least the request, e.g. 4000x3000 for
            // 1000x750 gives 4. The requested sides must be above 0 for the loop to end.
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Frees the last decoded bitmap; it must no longer be shown.
     */
    public void recycleBitmap() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = null;
    }
}
