package com.mivorio.dev691939.app731319;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: waits for the image loader's thread, and reads what an image view shows.
 */
final class Screens {

    private Screens() {
    }

    // Runs the main looper until no image view under root waits for its image (its tag is set).
    static void waitForImages(View root) throws InterruptedException {
        // 500 rounds of about 20 ms give roughly 10 seconds before the test fails.
        for (int i = 0; i < 500; i++) {
            // Loaded images are handed over on the main looper, so it must be idled. The sleep
            // gives the loader's thread time.
            shadowOf(Looper.getMainLooper()).idle();
            if (!waiting(root)) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("images did not load");
    }

    private static boolean waiting(View view) {
        // A set tag marks an image view still waiting. ImageTarget clears the tag when it fills
        // the view.
        if (view instanceof ImageView && view.getTag() != null) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (waiting(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    // The bitmap an image view shows.
    static Bitmap bitmapOf(ImageView view) {
        // Throws if the view shows no drawable or one that is not a BitmapDrawable.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    // Whether the colour is within a JPEG's error of the expected one.
    static boolean near(int color, int expected) {
        // Each channel must be within 11 of 255 of the expected value. Alpha is not compared.
        return Math.abs(Color.red(color) - Color.red(expected)) < 12
                && Math.abs(Color.green(color) - Color.green(expected)) < 12
                && Math.abs(Color.blue(color) - Color.blue(expected)) < 12;
    }
}
