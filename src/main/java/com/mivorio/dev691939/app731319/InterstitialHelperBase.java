package com.mivorio.dev691939.app731319;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {

    // Audio state shared with the audio service receiver.
    static Context appContext;
    static AudioItem currentAudio;
    static boolean audioPaused;
    static AudioServiceReceiver audioReceiver;

    /**
     * Starts as true before any ad is loaded.
     */
    boolean isLoaded = true;

    // Pending action data.
    private Runnable pendingAction;

    // Returns the state of the ad.
    protected abstract int getState();

    // Returns whether the ad can be shown for a given activity.
    protected abstract boolean canShowFor(Activity activity);

    // Loads the ad.
    protected abstract void loadAd();

    // Checks if an ad is ready and will be visible.
    protected abstract boolean isReady();

    // Returns whether an ad is available at this time.
    protected abstract boolean isAdAvailable();

    // Runs the pending action.
    private void runPendingAction() {
        if (pendingAction != null) {
            pendingAction.run();
            // Cleared after running, so a single stashed action runs at most once even when
            // several ad events follow.
            pendingAction = null;
        }
    }

    // Shows the ad if it's available.
    public final boolean showAd(Runnable actionIfNoAd) {

        // Stash the pending action.
        this.pendingAction = actionIfNoAd;

        // Run the action immediately if the state asks for it.
        if (this.getState() == AdState.IMMEDIATE) {
            // In the IMMEDIATE state the action runs before any ad shows. The check below finds
            // the action already cleared.
            runPendingAction();
            AdHelper.updateState();
        }

        // Show the ad if it is ready.
        boolean adShown = isReady();
        // If no ad is ready, the action runs right away, so the caller's flow is never blocked
        // waiting for an ad.
        if (!adShown || getState() == AdState.AFTER_SHOW) {
            runPendingAction();
            AdHelper.updateState();
        }

        return adShown;
    }

    // Called when the ad has been hidden.
    protected void onAdHidden() { }

    // Called when the ad has been closed.
    protected final void onAdClosed() {

        if (getState() == AdState.AFTER_CLOSE || getState() == AdState.AFTER_CLOSE_OR_FAILURE) {
            runPendingAction();
        }
        AdHelper.updateState();
    }

    // Called when the ad has failed.
    protected final void onAdFailed() {

        if (getState() == AdState.AFTER_CLOSE_OR_FAILURE) {
            runPendingAction();
        }
        AdHelper.updateState();
    }

    public static class AudioServiceReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String command = intent.getAction();
                // Only an empty action string is handled. The state extra must name a
                // PlaybackState constant, or valueOf throws.
                if ("".equals(command)) {
                    String valueStr = intent.getStringExtra("");
                    PlaybackStates.PlaybackState value;

                    // Get the new state.
                    value = PlaybackStates.PlaybackState.valueOf(valueStr);

                    // Get the paused media item when the state is paused.
                    if (value == PlaybackStates.PlaybackState.Paused) {
                        // The paused audio is taken only once per audioPaused flag, then the flag
                        // is cleared.
                        if (audioPaused) {
                            currentAudio = intent.getParcelableExtra("");
                            audioPaused = false;
                        }
                    }
                }
            }
        }
    }
}
