/*
 * A WebView that acts as a nested-scrolling child, so a parent can share vertical drags with it.
 * Each NestedScrollingChild method delegates to a NestedScrollingChildHelper that works with
 * touch-type scrolls. onTouchEvent turns each move into three steps: a pre-scroll offer to the
 * parent, a local scroll estimate clamped at the top, and a dispatch of the leftover distance. It
 * then passes a shifted copy of the event to WebView. lastMotionY and nestedOffsetY carry state
 * between the events of one gesture and are reset on ACTION_DOWN.
 */
package com.mivorio.dev691939.app731319;

import android.content.Context;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.NestedScrollingChildHelper;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class NestedScrollWebView extends WebView implements NestedScrollingChild
{
    public static final String TAG = NestedScrollWebView.class.getSimpleName();

    /**
     * Holds the Y of the previous touch in view coordinates, minus any window shift caused by the
     * parent.
     */
    private int lastMotionY;
    /**
     * Holds the total vertical shift the parent has applied during the current gesture. It is
     * added to each incoming event, so WebView sees coordinates that do not jump.
     */
    private int nestedOffsetY;
    private NestedScrollingChildHelper childHelper;
    /**
     * These two arrays are reused as out-parameters on every move, so no allocation happens per
     * event. Index 1 holds the vertical value.
     */
    private final int[] scrollConsumed = new int[2];
    private final int[] scrollOffset = new int[2];

    public NestedScrollWebView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initChildHelper();
    }

    public NestedScrollWebView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initChildHelper();
    }

    /**
     * Each constructor must call this before any nested call, because every override dereferences
     * childHelper.
     */
    private void initChildHelper()
    {
        childHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
    }

    @Override public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed)
    {
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override public boolean dispatchNestedPreFling(float velocityX, float velocityY)
    {
        return childHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow)
    {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed,
        int[] offsetInWindow)
    {
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override public boolean hasNestedScrollingParent()
    {
        // Start and stop use the same type.
        return childHelper.hasNestedScrollingParent(ViewCompat.TYPE_TOUCH);
    }

    @Override public boolean isNestedScrollingEnabled()
    {
        return childHelper.isNestedScrollingEnabled();
    }

    @Override public boolean onTouchEvent(MotionEvent event)
    {
        boolean returnValue = false;
        // This copy receives the nested offsets while the original event stays untouched. It is
        // recycled before returning, which hands the pooled object back.
        MotionEvent vtev = MotionEvent.obtain(event);

        final int action = event.getActionMasked();

        if (action == MotionEvent.ACTION_DOWN) {
            nestedOffsetY = 0;
        }

        int y = (int) event.getY();
        // y is captured before this shift, so deltas come from raw positions while WebView sees
        // the accumulated offset.
        event.offsetLocation(0, nestedOffsetY);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastMotionY = y;
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                returnValue = super.onTouchEvent(event);
                break;

            case MotionEvent.ACTION_MOVE:
                // A positive value means the finger moved up. For example, last 500 and y 470 give
                // 30.
                int deltaY = lastMotionY - y;
                // By argument order, scrollOffset receives the parent's consumed distance, which
                // is taken off the delta. scrollConsumed receives the window shift, which moves
                // the copy and the running offset.
                if (dispatchNestedPreScroll(0, deltaY, scrollOffset, scrollConsumed)) {
                    deltaY -= scrollOffset[1];
                    vtev.offsetLocation(0, scrollConsumed[1]);
                    nestedOffsetY += scrollConsumed[1];
                }
                int oldY = getScrollY();
                // Subtracting the shift keeps the next delta measured in the frame the view has
                // moved to.
                lastMotionY = y - scrollConsumed[1];
                // The scroll position cannot go below 0. For example, with oldY 10 and deltaY -30,
                // newScrollY is 0, dyConsumed is -10 and dyUnconsumed is -20, and that -20 is
                // offered to the parent.
                int newScrollY = Math.max(0, oldY + deltaY);
                int dyConsumed = newScrollY - oldY;
                int dyUnconsumed = deltaY - dyConsumed;

                if (dispatchNestedScroll(0, dyConsumed, 0, dyUnconsumed, scrollConsumed)) {
                    lastMotionY -= scrollConsumed[1];
                    vtev.offsetLocation(0, scrollConsumed[1]);
                    nestedOffsetY += scrollConsumed[1];
                }

                returnValue = super.onTouchEvent(vtev);
                break;

            // Adding or lifting any pointer ends the nested scroll, and so do the final lift and a
            // cancel.
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopNestedScroll();
                returnValue = super.onTouchEvent(event);
                break;
        }
        vtev.recycle();
        return returnValue;
    }

    @Override public void setNestedScrollingEnabled(boolean enabled)
    {
        childHelper.setNestedScrollingEnabled(enabled);

    }

    /**
     * Requests a touch-type nested scroll along the given axes and returns whether a cooperating
     * parent accepted it.
     */
    @Override public boolean startNestedScroll(int axes)
    {
        return childHelper.startNestedScroll(axes, ViewCompat.TYPE_TOUCH);
    }

    @Override public void stopNestedScroll()
    {
        childHelper.stopNestedScroll(ViewCompat.TYPE_TOUCH);
    }
}
