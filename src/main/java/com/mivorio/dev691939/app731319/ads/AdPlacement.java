package com.mivorio.dev691939.app731319.ads;

// Where a banner is placed.
public enum AdPlacement {
    /**
     * The only placement. loadBanner takes it and hides every banner alike.
     */
    CONTENT
}
