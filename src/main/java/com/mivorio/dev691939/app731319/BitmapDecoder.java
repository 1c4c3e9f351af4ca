package com.mivorio.dev691939.app731319;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

/**
 * Decodes images no larger than the canvas can draw. The limits are recorded by
 * MaxTextureSizeLinearLayout; 0 means not known yet.
 */
final class BitmapDecoder {

    static int maxTextureWidth = 0;
    static int maxTextureHeight = 0;

    private BitmapDecoder() {
    }

    // Returns the decoded bitmap, scaled down to fit the limits when they are known.
    static Bitmap decode(InputStream is) {
        Bitmap bitmap = BitmapFactory.decodeStream(is);
        // A failed decode (null), unknown limits, or a bitmap already within the limits is
        // returned as it is.
        if (bitmap == null || maxTextureWidth <= 0 || maxTextureHeight <= 0
                || (bitmap.getWidth() <= maxTextureWidth && bitmap.getHeight() <= maxTextureHeight)) {
            return bitmap;
        }
        // The smaller ratio keeps the aspect. For example, 4000x1000 into 2048x2048 gives a scale
        // of 0.512, so the result is 2048x512.
        float scale = Math.min(maxTextureWidth / (float) bitmap.getWidth(), maxTextureHeight / (float) bitmap.getHeight());
        // At least 1 pixel, because truncating a very thin side could give 0.
        int width = Math.max(1, (int) (bitmap.getWidth() * scale));
        int height = Math.max(1, (int) (bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
