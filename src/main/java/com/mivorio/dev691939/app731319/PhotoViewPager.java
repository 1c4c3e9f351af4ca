/*
 * A ViewPager whose pages are PhotoViewerFragment instances. It can return the current page's
 * PhotoView, and it turns an IllegalArgumentException from touch interception into "not
 * intercepted".
 */
package com.mivorio.dev691939.app731319;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.chrisbanes.photoview.PhotoView;

import java.lang.ref.WeakReference;

public class PhotoViewPager extends ViewPager {
    WeakReference<PhotoView> cachedImageView = null;

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public PhotoView getCurrentImageView() {
        // The lookup runs only while nothing is cached, and the cast assumes the adapter yields
        // PhotoViewerFragment pages. When the fragment has no view yet, nothing is cached and the
        // lookup repeats on the next call.
        if (cachedImageView==null){
            PhotoViewerFragment fragment = (PhotoViewerFragment)getAdapter().instantiateItem(this, getCurrentItem());
            if (fragment.photoView != null)
                cachedImageView = new WeakReference<PhotoView>(fragment.photoView);
        }
        // Returns null when nothing was cached or when the weakly held view has been collected.
        return cachedImageView != null ? cachedImageView.get(): null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Ignore IllegalArgumentException thrown by the pager's touch handling
        try {
            return super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
