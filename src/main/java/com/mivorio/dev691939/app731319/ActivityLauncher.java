package com.mivorio.dev691939.app731319;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts a screen through the interstitial, which runs the start when no ad is shown.
 */
final class ActivityLauncher {

    private ActivityLauncher() {
    }

    /**
     * The start is the interstitial's pending action, so when it runs depends on that
     * interstitial's AdState.
     */
    static void launch(final Activity activity, final Intent intent) {
        AdHelper.interstitial.showAd(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        });
    }
}
