package com.mivorio.dev691939.app731319;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start (README): launches the launcher screen, waits for its thumbnails, prints the
 * screen's title and tile count, and writes a screenshot to target/gallery.png. Asserts nothing;
 * kept out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Gallery123156 gallery = Robolectric.buildActivity(Gallery123156.class).setup().get();
        RecyclerView grid = (RecyclerView) gallery.findViewById(R.id.recycler);
        Screens.waitForImages(grid);

        System.out.println("Screen: " + gallery.getSupportActionBar().getTitle());
        // Counts only the tiles laid out on screen, not every photo.
        System.out.println("Tiles: " + grid.getChildCount());

        View screen = gallery.getWindow().getDecorView();
        // Uses the decor view's size after setup. A width or height of 0 would make createBitmap
        // throw.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // The target folder must already exist; otherwise FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/gallery.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/gallery.png");
    }
}
