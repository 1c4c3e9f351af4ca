/*
 * A Runnable that starts a given Animation on a view when run. It holds the view only weakly, so a
 * queued starter does not keep the view alive.
 */
package com.mivorio.dev691939.app731319;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class ViewAnimationStarter
  implements Runnable
{
  private final Animation animation;
  private final WeakReference<View> viewRef;

  public ViewAnimationStarter(View view, Animation animation)
  {
    this.viewRef = new WeakReference<View>(view);
    // Held strongly; if it is null, run does nothing.
    this.animation = animation;
  }

  @Override
  public final void run()
  {
    View view = this.viewRef.get();

    // A collected or gone view is skipped, but an invisible one still animates.
    if ((view == null) || (animation == null) || (view.getVisibility() == View.GONE))
    {
      return;
    }
    view.startAnimation(animation);
  }
}
