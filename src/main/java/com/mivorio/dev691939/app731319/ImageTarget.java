package com.mivorio.dev691939.app731319;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Puts a loaded image on its view, unless the view has been given another path since the load
 * was asked for. The tag is then cleared.
 */
final class ImageTarget implements ImageLoader.LoadCallback {

    private final ImageView view;
    private final String path;

    ImageTarget(ImageView view, String path) {
        this.view = view;
        this.path = path;
    }

    @Override
    public final void onLoaded(BitmapDrawable drawable) {
        // The tag holds the latest path asked for. A stale load, or one arriving after the tag was
        // cleared, is dropped.
        if (path.equals(view.getTag())) {
            view.setImageDrawable(drawable);
            view.setTag(null);
        }
    }
}
