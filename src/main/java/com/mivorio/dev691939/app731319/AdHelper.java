package com.mivorio.dev691939.app731319;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.view.View;
import android.widget.LinearLayout;

import com.mivorio.dev691939.app731319.ads.AdPlacement;

/**
 * Stand-in for the ad network, which can't be reached here: no banner, content ad or
 * interstitial is ever loaded, so ad containers stay empty and hidden and every pending action
 * runs at once.
 */
public final class AdHelper {

    // The interstitial that screen changes go through (ActivityLauncher).
    static final InterstitialHelperBase interstitial = new StandInInterstitial();

    private AdHelper() {
    }

    /**
     * The container is emptied and set GONE, so it takes no space in the layout, and the banner
     * event is still tracked.
     */
    public static void loadBanner(Activity activity, LinearLayout adLayout, AdPlacement placement) {
        hide(adLayout);
        AnalyticsHelper.trackBannerAd();
    }

    public static void loadContentAd(Activity activity, LinearLayout adLayout) {
        hide(adLayout);
    }

    /**
     * A null container is allowed and skipped. GONE, unlike INVISIBLE, gives back the space the
     * layout held for the ad.
     */
    private static void hide(LinearLayout adLayout) {
        if (adLayout != null) {
            adLayout.removeAllViews();
            adLayout.setVisibility(View.GONE);
        }
    }

    // Loads the next interstitial when one is available.
    static void updateState() {
        // With this class's interstitial nothing ever loads, since its isAdAvailable() always
        // returns false.
        if (interstitial.isAdAvailable()) {
            interstitial.loadAd();
        }
    }

    // Registers the audio state receiver; the application calls it once, when it starts.
    static void registerAudioReceiver(Context context) {
        // The application context is kept rather than the one passed in, so this static field
        // never holds an activity.
        InterstitialHelperBase.appContext = context.getApplicationContext();
        InterstitialHelperBase.audioReceiver = new InterstitialHelperBase.AudioServiceReceiver();
        // The receiver handles the empty action only.
        InterstitialHelperBase.appContext.registerReceiver(InterstitialHelperBase.audioReceiver, new IntentFilter(""));
    }

    // An interstitial whose ad is never ready or available.
    private static final class StandInInterstitial extends InterstitialHelperBase {

        @Override
        protected int getState() {
            return AdState.AFTER_CLOSE;
        }

        /**
         * This and isReady() both return false, so this interstitial never has an ad to show.
         */
        @Override
        protected boolean canShowFor(Activity activity) {
            return false;
        }

        @Override
        protected void loadAd() {
        }

        @Override
        protected boolean isReady() {
            return false;
        }

        @Override
        protected boolean isAdAvailable() {
            return false;
        }
    }
}
