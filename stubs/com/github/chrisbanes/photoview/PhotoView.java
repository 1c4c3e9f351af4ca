package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Stand-in for the PhotoView library (not served here), written from the viewer's calls: an
 * ImageView that fits its image, zooms it by pinch and double tap on its image matrix, and tells
 * a listener whenever that matrix changes.
 */
public class PhotoView extends ImageView {

    private static final float MIN_SCALE = 1f;
    private static final float DOUBLE_TAP_SCALE = 2f;
    private static final float MAX_SCALE = 3f;

    // The zoom over the fitted image.
    private final Matrix zoom = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector tapDetector;
    private d matrixChangeListener;
    private boolean allowParentInterceptOnEdge = true;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomTo(getScale() * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // In this stub a double tap toggles between 1 and 2, while the library steps
                // through 1, 1.75 and 3 by default.
                zoomTo(getScale() > MIN_SCALE ? MIN_SCALE : DOUBLE_TAP_SCALE, e.getX(), e.getY());
                return true;
            }
        });
    }

    public void setOnMatrixChangeListener(d listener) {
        matrixChangeListener = listener;
    }

    // When false, the parent may not take a drag from this view.
    public void setAllowParentInterceptOnEdge(boolean allow) {
        allowParentInterceptOnEdge = allow;
    }

    // The zoom shown, 1 when the image is fitted.
    public float getScale() {
        float[] values = new float[9];
        zoom.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    // Zooms to scale (kept between 1 and 3) around the point px, py.
    public void zoomTo(float scale, float px, float py) {
        scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
        if (scale == MIN_SCALE) {
            zoom.reset();
        } else {
            zoom.postScale(scale / getScale(), scale / getScale(), px, py);
        }
        updateMatrix();
    }

    /**
     * In this stub no drag or fling pans a zoomed image, unlike the library.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && !allowParentInterceptOnEdge && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        scaleDetector.onTouchEvent(event);
        tapDetector.onTouchEvent(event);
        super.onTouchEvent(event);
        return true;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    // The fitted image with the zoom over it.
    private void updateMatrix() {
        Drawable drawable = getDrawable();
        // The super constructor sets a drawable before the zoom exists.
        if (zoom == null || drawable == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        matrix.postConcat(zoom);
        setImageMatrix(matrix);
        if (matrixChangeListener != null) {
            matrixChangeListener.a();
        }
    }
}
