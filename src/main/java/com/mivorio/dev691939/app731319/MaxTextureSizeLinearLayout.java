/*
 * A LinearLayout that, on its first draw, copies the canvas's maximum bitmap width and height into
 * BitmapDecoder's static fields when the canvas is hardware accelerated, then turns its own
 * drawing back off.
 */
package com.mivorio.dev691939.app731319;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MaxTextureSizeLinearLayout extends LinearLayout {
    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A LinearLayout skips onDraw by default, so drawing must be enabled for the limits to be
        // read at all.
        setWillNotDraw(false);
    }

    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // getMaximumBitmapWidth and getMaximumBitmapHeight need API 14 or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (canvas.isHardwareAccelerated()) {
                BitmapDecoder.maxTextureWidth = canvas.getMaximumBitmapWidth();
                BitmapDecoder.maxTextureHeight = canvas.getMaximumBitmapHeight();
            }
        }
        // Drawing is turned off even after a software canvas, so the limits are read on one pass
        // only and later frames skip onDraw.
        setWillNotDraw(true);
    }
}
