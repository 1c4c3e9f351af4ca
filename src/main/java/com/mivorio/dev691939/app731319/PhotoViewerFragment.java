/*
 * A fragment page that shows one image in a PhotoView, with an optional title and an HTML caption
 * panel. newInstance packs the filename, title, caption and initial caption visibility into
 * arguments, and stores the image loader in a static field shared by all instances. onCreate
 * unpacks the arguments. onCreateView inflates the layout, asks the loader for the image, wires
 * the long press to the context menu and sets up the caption panel. onDestroyView clears the
 * image. Caption visibility is saved in instance state under the same key as the initial argument.
 */
package com.mivorio.dev691939.app731319;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;

public class PhotoViewerFragment extends Fragment {
    /**
     * Because this field is static, the loader from the latest newInstance call serves every
     * instance. When it is null, no image is requested.
     */
    private static ImageLoader imageProvider = null;
	String filename;
    /**
     * This field is set in onCreateView and nulled in onDestroyView, and PhotoViewPager reads it
     * directly.
     */
    PhotoView photoView = null;
	private boolean contextMenuEnabled = ! MarketUtils.isTelevision();
	private boolean longClickEnabled = true;
    private String title = "";
    private String caption = "";
    /**
     * True when the title or the caption is non-empty. The panel is shown only when this flag and
     * captionVisible are both true.
     */
    private boolean hasCaption;
	private boolean captionVisible = true;
    private boolean captionPending = false;

	/**
	 * The visibility key literal is shared with onCreate, onCreateView and onSaveInstanceState, so
	 * all four uses must change together.
	 */
	static PhotoViewerFragment newInstance(String filename, String title, String caption, boolean initialCaptionVisibility, ImageLoader aImageProvider) {
		PhotoViewerFragment f = new PhotoViewerFragment();

		Bundle args = new Bundle();
		args.putString("filename", filename);
        args.putString("title", title);
        args.putString("caption", caption);
        args.putBoolean("initial_caption_visibiliity", initialCaptionVisibility);
		f.setArguments(args);
		PhotoViewerFragment.imageProvider = aImageProvider;
		
		return f;
	}
	
    /**
     * When no view exists yet, only the field changes and the panel is left for onCreateView to
     * set.
     */
    public final void setCaptionVisible(boolean visible, boolean animate) {
        captionVisible = visible;
        View rootView = getView();
        if (rootView==null) {
            return;
        }
        captionPending = false;
        SlidingPanel textHolder = rootView.findViewById(R.id.textHolder);
        if (textHolder !=null) textHolder.setVisible(visible && hasCaption, animate);
    }

    @Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments the defaults are "missing.png", an empty title and caption, and a
		// visible caption.
		filename = getArguments() != null ? getArguments().getString("filename") : "missing.png";
        title = getArguments() != null ? getArguments().getString("title") : "";
        caption = getArguments() != null ? getArguments().getString("caption") : "";
        captionVisible = getArguments() != null ? getArguments().getBoolean("initial_caption_visibiliity") : true;
        // Saved state overrides the argument, so a caption the user toggled survives recreation.
        if (savedInstanceState != null) captionVisible = savedInstanceState.getBoolean("initial_caption_visibiliity", captionVisible);
        hasCaption = !(title.equals("") && caption.equals(""));
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// A null inflater gives a null view, and all the setup below is skipped.
		View rootView = inflater != null ? inflater.inflate(R.layout.fragment_photo_viewer,container, false) : null;
		if (rootView !=null){
			photoView = rootView.findViewById(R.id.photo);
            photoView.setBackgroundDrawable(null);
            photoView.setImageDrawable(null);
            // Each time this callback runs, PhotoView lets the parent intercept at the image edge
            // only when the scale is exactly 1.0. So a zoomed image pans instead of handing the
            // drag to the parent.
            photoView.setOnMatrixChangeListener(new com.github.chrisbanes.photoview.d() {
                @Override
                public final void a() {
                    // The null check is needed because onDestroyView can clear photoView while the
                    // view can still fire the callback.
                    if (photoView == null) return;
                    photoView.setAllowParentInterceptOnEdge(photoView.getScale() == 1.0f);
                }
            });
            // The tag marks the view as waiting for this file, and the loader also receives
            // imageTarget. When load returns a drawable at once, it is shown and the tag is
            // cleared.
            ImageTarget imageTarget = new ImageTarget(photoView, filename);
            photoView.setTag(filename);
            BitmapDrawable drawable = imageProvider != null ? imageProvider.load(filename, imageTarget) : null;
            if (drawable != null) {
                photoView.setImageDrawable(drawable);
                photoView.setTag(null);
            }
			// Enable context menu if non-touch device or if long clicks are enabled
            if (contextMenuEnabled || longClickEnabled) {
                registerForContextMenu(rootView);
                photoView.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View view) {
						// A long press opens the activity's context menu for the pressed view, and
						// returning true consumes the press.
						getActivity().openContextMenu(view);
						return true;
					}
				});
			}
			TextView titleTextView = rootView.findViewById(R.id.title);
            if (titleTextView !=null) titleTextView.setText(title);
            TextView captionTextView = rootView.findViewById(R.id.caption);
            // The caption is parsed as HTML, while the title is set as plain text.
            if (captionTextView !=null) captionTextView.setText(Html.fromHtml(caption));
            if (savedInstanceState != null) captionVisible = savedInstanceState.getBoolean("initial_caption_visibiliity", captionVisible);
            SlidingPanel textHolder = rootView.findViewById(R.id.textHolder);
            // The panel is placed without animation when the view is first built.
            if (textHolder !=null) textHolder.setVisible(captionVisible && hasCaption, false);		}
		return rootView;
	}
	
	@Override
	public void onDestroyView() {
        // A fragment can outlive its view, so the drawables and the reference are dropped here to
        // release the bitmap.
        if (photoView != null) {
            photoView.setImageDrawable(null);
            photoView.setBackgroundDrawable(null);
            photoView = null;
        }
		super.onDestroyView();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (outState != null) {
			// The current flag is stored under the argument key, so onCreate and onCreateView
			// restore it.
			outState.putBoolean("initial_caption_visibiliity", captionVisible);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

}
