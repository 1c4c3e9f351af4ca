/*
 * Tests the app's custom views on their own, built from the application context and driven by
 * direct calls, drawn canvases or made-up touch events. They cover the three scrim layouts
 * painting their inset bands, NestedScrollWebView passing a vertical drag to a nested-scrolling
 * parent, and ScrollingTextView staying focused. MaxTextureSizeLinearLayout must record the
 * canvas's bitmap limits in BitmapDecoder's static fields, which then bound decoded images, and
 * ImageTarget must fill a view only while the view's tag still names its path.
 */
package com.mivorio.dev691939.app731319;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void scrimLayoutsPaintTheFourInsetBands() throws Exception {
        // Opaque red, so each band's pixels can be compared exactly with Color.RED.
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.insetForeground, "#FFFF0000").build();
        for (Class<?> type : new Class<?>[]{ScrimInsetsFrameLayout.class, ScrimInsetsLinearLayout.class, ScrimInsetsRelativeLayout.class}) {
            ViewGroup layout = (ViewGroup) type.getConstructor(android.content.Context.class, AttributeSet.class).newInstance(app, attrs);
            layout.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
            // A 100 by 100 size gives the bands an area to paint.
            layout.layout(0, 0, 100, 100);
            // Left 10, top 20, right 30, bottom 40.
            type.getDeclaredMethod("fitSystemWindows", Rect.class).invoke(layout, new Rect(10, 20, 30, 40));
            // Once insets are given the layout must draw, or the bands would never be painted.
            assertFalse(layout.willNotDraw());

            Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
            layout.draw(new Canvas(bitmap));
            assertEquals(Color.RED, bitmap.getPixel(50, 10));
            assertEquals(Color.RED, bitmap.getPixel(50, 70));
            assertEquals(Color.RED, bitmap.getPixel(5, 50));
            assertEquals(Color.RED, bitmap.getPixel(80, 50));
            // Worked bands: top y<20 holds (50,10); bottom y≥60 holds (50,70); left x<10 holds
            // (5,50); right x≥70 holds (80,50); the centre (50,50) stays transparent 0.
            assertEquals(0, bitmap.getPixel(50, 50));
        }
    }

    /** A parent that takes part in vertical nested scrolling and records what it is given. */
    private static final class ScrollParent extends FrameLayout {
        int preScrollDy;
        int dyConsumed;
        int dyUnconsumed;

        ScrollParent(Application app) {
            super(app);
        }

        @Override
        public boolean onStartNestedScroll(View child, View target, int axes) {
            // Accepting vertical scrolls lets the web view's nested scroll start under this
            // parent.
            return (axes & View.SCROLL_AXIS_VERTICAL) != 0;
        }

        @Override
        public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
            // Records dy and leaves consumed untouched, so the child keeps the whole drag.
            preScrollDy = dy;
        }

        @Override
        public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
            this.dyConsumed = dyConsumed;
            this.dyUnconsumed = dyUnconsumed;
        }
    }

    private static MotionEvent touch(int action, float y) {
        // A single-pointer event at x 10 with no meta state.
        return MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 10, y, 0);
    }

    @Test
    public void webViewHandsVerticalDragsToItsParent() {
        ScrollParent parent = new ScrollParent(app);
        NestedScrollWebView webView = new NestedScrollWebView(app, null);
        parent.addView(webView);

        webView.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 100));
        assertTrue(webView.hasNestedScrollingParent());
        // A drag down at the top: the parent is offered all of it, and none is consumed here.
        webView.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 150));
        // Moving from y 100 to 150 gives dy = 100 - 150 = -50, the amount offered before the web
        // view scrolls.
        assertEquals(-50, parent.preScrollDy);
        assertEquals(0, parent.dyConsumed);
        // The web view is at its top and consumes nothing, so all -50 is left unconsumed for the
        // parent.
        assertEquals(-50, parent.dyUnconsumed);

        webView.onTouchEvent(touch(MotionEvent.ACTION_UP, 150));
        // The up event ends the nested scroll.
        assertFalse(webView.hasNestedScrollingParent());
    }

    @Test
    public void scrollingTextKeepsItsFocusForTheMarquee() {
        ScrollingTextView text = new ScrollingTextView(app, null);
        assertFalse(text.hasFocus());
        // The view reports itself focused without holding focus, which keeps the marquee running.
        assertTrue(text.isFocused());
    }

    @Test
    public void textureLimitsAreRecordedOnceAndBoundDecodedImages() throws Exception {
        MaxTextureSizeLinearLayout layout = new MaxTextureSizeLinearLayout(app, null);
        // A canvas reporting hardware acceleration with a 50 by 40 bitmap limit, the values the
        // layout is expected to record.
        layout.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)) {
            @Override
            public boolean isHardwareAccelerated() {
                return true;
            }

            @Override
            public int getMaximumBitmapWidth() {
                return 50;
            }

            @Override
            public int getMaximumBitmapHeight() {
                return 40;
            }
        });
        // After recording the limits the layout stops drawing.
        assertTrue(layout.willNotDraw());
        assertEquals(50, BitmapDecoder.maxTextureWidth);
        assertEquals(40, BitmapDecoder.maxTextureHeight);

        // 96 x 64 fits 50 x 40 at 50 x 33; an image within the limits is kept as it is.
        assertEquals(50, decode("red.jpg").getWidth());
        // 96 x 64 scaled by min(50/96, 40/64) = 0.52 gives 50 x 33.3, which becomes 33.
        assertEquals(33, decode("red.jpg").getHeight());
        assertEquals(40, decode("blue_thumb.jpg").getWidth());

        BitmapDecoder.maxTextureWidth = 0;
        // Zero turns the bound off, and resetting these static fields keeps other tests from
        // inheriting the limits.
        BitmapDecoder.maxTextureHeight = 0;
        assertEquals(96, decode("red.jpg").getWidth());
    }

    private Bitmap decode(String name) throws Exception {
        try (InputStream in = app.getAssets().open("Gallery123156/gallery_731319_691939_123156/" + name)) {
            return BitmapDecoder.decode(in);
        }
    }

    @Test
    public void imageTargetFillsOnlyAViewStillWaitingForItsPath() {
        ImageView view = new ImageView(app);
        BitmapDrawable image = new BitmapDrawable(app.getResources(), Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));

        view.setTag("b.jpg");
        new ImageTarget(view, "a.jpg").onLoaded(image);
        assertNull(view.getDrawable());
        // A result for a.jpg arriving after the view moved on to b.jpg is dropped, and the tag
        // stays.
        assertEquals("b.jpg", view.getTag());

        new ImageTarget(view, "b.jpg").onLoaded(image);
        assertSame(image, view.getDrawable());
        // The matching target sets the drawable and clears the tag, the signal
        // Screens.waitForImages waits for.
        assertNull(view.getTag());
    }
}
