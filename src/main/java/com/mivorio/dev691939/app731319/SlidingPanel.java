package com.mivorio.dev691939.app731319;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

/**
 * The caption panel of a photo page; it slides in from and out to its bottom edge.
 */
public class SlidingPanel extends LinearLayout {

    private static final long SLIDE_DURATION = 250;

    public SlidingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Shows or hides the panel, sliding it when animate is true.
    public final void setVisible(final boolean show, boolean animate) {
        // Any slide still running is stopped before the new state is set.
        clearAnimation();
        // Without animation, or when the panel is already in the target state, the visibility is
        // set outright and nothing slides.
        if (!animate || getVisibility() == (show ? VISIBLE : GONE)) {
            setVisibility(show ? VISIBLE : GONE);
            return;
        }
        // Offsets are fractions of the panel's own height. Showing runs from 1 (one height below
        // its place) to 0, and hiding runs the reverse.
        Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, show ? 1 : 0, Animation.RELATIVE_TO_SELF, show ? 0 : 1);
        slide.setDuration(SLIDE_DURATION);
        if (show) {
            // The panel must be visible for the slide-in to be drawn.
            setVisibility(VISIBLE);
        } else {
            // Gone once it has slid out.
            slide.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    setVisibility(GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
        post(new ViewAnimationStarter(this, slide));
    }
}
