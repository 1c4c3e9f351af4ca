/*
 * Robolectric tests of the gallery screen, drawn with native graphics so decoded thumbnails have
 * real pixels. Each test builds the screen through setup() and inspects its RecyclerView grid: the
 * four photos' thumbnails, the column count and tile width taken from the screen size, and the
 * intent a tapped tile starts.
 */
package com.mivorio.dev691939.app731319;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {

    /**
     * Each photo's main colour, in grid order.
     */
    static final int[] COLORS = {Color.rgb(220, 30, 30), Color.rgb(30, 170, 60), Color.rgb(30, 60, 220), Color.rgb(245, 150, 20)};

    private static Gallery123156 launch() {
        return Robolectric.buildActivity(Gallery123156.class).setup().get();
    }

    private static RecyclerView grid(Gallery123156 gallery) {
        return (RecyclerView) gallery.findViewById(R.id.recycler);
    }

    @Test
    public void showsEachPhotosThumbnailUnderTheTitle() throws Exception {
        Gallery123156 gallery = launch();
        RecyclerView grid = grid(gallery);
        Screens.waitForImages(grid);

        assertEquals("Photo Gallery", gallery.getSupportActionBar().getTitle());
        assertEquals(4, grid.getChildCount());
        // Expected width of each tile's thumbnail bitmap, in grid order.
        int[] thumbnailWidths = {48, 32, 40, 60};
        for (int i = 0; i < 4; i++) {
            Bitmap thumbnail = Screens.bitmapOf((ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail));
            assertEquals(thumbnailWidths[i], thumbnail.getWidth());
            // One pixel near the top-left corner is compared with the photo's colour through
            // Screens.near rather than exact equality.
            assertTrue(Screens.near(thumbnail.getPixel(5, 5), COLORS[i]));
        }
    }

    @Test
    public void columnsFillTheScreenWidth() {
        // A third of the shorter side, rounded up to whole columns that fill the width.
        RuntimeEnvironment.setQualifiers("w1080dp-h1920dp-mdpi");
        RecyclerView grid = grid(launch());
        // At 1080 by 1920 mdpi a third of 1080 is 360, which fits exactly 3 times, giving 3
        // columns of 360 pixels.
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(360, grid.getChildAt(0).findViewById(R.id.thumbnail).getLayoutParams().width);

        RuntimeEnvironment.setQualifiers("w1000dp-h2000dp-mdpi");
        grid = grid(launch());
        // At 1000 by 2000 a third is 333 whole pixels; 1000 / 333 is just over 3, so it rounds up
        // to 4 columns of 1000 / 4 = 250.
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(250, grid.getChildAt(0).findViewById(R.id.thumbnail).getLayoutParams().width);
    }

    @Test
    public void tapOnATileOpensTheViewerAtThatPhoto() {
        Gallery123156 gallery = launch();
        grid(gallery).getChildAt(2).performClick();

        Intent started = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery123156_Content.class.getName(), started.getComponent().getClassName());
        // The third tile's position, 2, travels in the index_position extra; -1 would mean the
        // extra is absent.
        assertEquals(2, started.getIntExtra("index_position", -1));
    }
}
