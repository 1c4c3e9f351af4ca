package com.mivorio.dev691939.app731319;

/**
 * When an interstitial runs its pending action.
 */
final class AdState {

    // Before the ad is shown.
    static final int IMMEDIATE = 0;
    // Once the ad is shown.
    static final int AFTER_SHOW = 1;
    // Once the ad is closed.
    static final int AFTER_CLOSE = 2;
    // Once the ad is closed or has failed.
    static final int AFTER_CLOSE_OR_FAILURE = 3;

    /**
     * Holds only the constants. An interstitial's getState() returns one of them.
     */
    private AdState() {
    }
}
