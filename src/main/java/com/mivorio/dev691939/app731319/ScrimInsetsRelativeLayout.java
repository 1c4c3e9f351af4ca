/*
 * A RelativeLayout that paints a drawable from the insetForeground attribute over the edge strips
 * covered by system window insets. fitSystemWindows stores a copy of the insets, enables drawing
 * when a drawable exists, and schedules a redraw. draw then paints the children first and the four
 * strips on top. The drawable's callback is tied to attach and detach.
 */
package com.mivorio.dev691939.app731319;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ScrimInsetsRelativeLayout extends RelativeLayout {

    private Drawable scrimDrawable;
    /**
     * Null until the first fitSystemWindows call, so nothing is painted before insets arrive.
     */
    private Rect insets;
    private Rect scrimBounds = new Rect();
    private InsetsCallback insetsCallback;

    public ScrimInsetsRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public ScrimInsetsRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        // This class reuses the ScrimInsetsFrameLayout styleable, so the same insetForeground
        // attribute applies.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ScrimInsetsFrameLayout, defStyle, 0);
        if (a != null) {
            scrimDrawable = a.getDrawable(R.styleable.ScrimInsetsFrameLayout_insetForeground);
            a.recycle();
            // Drawing stays off until fitSystemWindows decides, based on whether a drawable
            // exists.
            setWillNotDraw(true);
        }
    }

    /**
     * super.draw already paints the children, so the strips below land on top of them.
     */
    @Override public void draw(Canvas canvas) {
        super.draw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (insets != null && scrimDrawable != null) {
            int sc = canvas.save();
            // Translating by the scroll offset keeps the strips fixed at the visible edges when
            // the content scrolls.
            canvas.translate(getScrollX(), getScrollY());
            // Top
            scrimBounds.set(0, 0, width, insets.top);
            scrimDrawable.setBounds(scrimBounds);
            scrimDrawable.draw(canvas);
            // Bottom
            scrimBounds.set(0, height - insets.bottom, width, height);
            scrimDrawable.setBounds(scrimBounds);
            scrimDrawable.draw(canvas);
            // Left
            scrimBounds.set(0, insets.top, insets.left, height - insets.bottom);
            scrimDrawable.setBounds(scrimBounds);
            scrimDrawable.draw(canvas);
            // Right
            scrimBounds.set(width - insets.right, insets.top, width, height - insets.bottom);
            scrimDrawable.setBounds(scrimBounds);
            scrimDrawable.draw(canvas);
            canvas.restoreToCount(sc);
        }
    }

    @Override protected boolean fitSystemWindows(Rect insets) {
        // A private copy keeps later draws independent of the Rect passed in.
        this.insets = new Rect(insets);
        // super is not called, so the insets are not applied as padding here, and returning true
        // reports them as consumed.
        setWillNotDraw(scrimDrawable==null);
        android.support.v4.view.ViewCompat.postInvalidateOnAnimation(this);
        return true;
    }

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // With the callback set, a stateful or animated drawable can invalidate this view. It is
        // cleared on detach so the drawable stops referencing the view.
        if (scrimDrawable !=null) scrimDrawable.setCallback(this);
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (scrimDrawable !=null) scrimDrawable.setCallback(null);
    }

    public void setOnInsetsCallback(InsetsCallback insetsCallback) {
        this.insetsCallback = insetsCallback;
    }

    public interface InsetsCallback {

    }
}
