package com.mivorio.dev691939.app731319;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;

/**
 * The store the app was installed from, its links, and the device checks of the screens.
 */
public final class MarketUtils {

    private static final String AMAZON_INSTALLER = "com.amazon.venezia";
    private static final String GOOGLE_PLAY_INSTALLER = "com.android.vending";

    private MarketUtils() {
    }

    /**
     * Null when no installer is recorded, which both checks below treat as neither store.
     */
    private static String getInstaller() {
        MivorioApplication app = MivorioApplication.getInstance();
        return app.getPackageManager().getInstallerPackageName(app.getPackageName());
    }

    // Installed by the Amazon Appstore.
    public static boolean isAmazonMarket() {
        return AMAZON_INSTALLER.equals(getInstaller());
    }

    // Installed by a store that is neither Google Play nor Amazon.
    public static boolean isAlternateMarket() {
        String installer = getInstaller();
        // A null installer counts as no alternate store.
        return installer != null && !installer.equals(GOOGLE_PLAY_INSTALLER) && !installer.equals(AMAZON_INSTALLER);
    }

    // The Amazon form of a store sublink; empty when it has none.
    public static String getAmazonSublink(String sublink) {
        // details?id=com.example.app becomes android?p=com.example.app. Developer and search links
        // all go to this app's own entry with showAll=1.
        if (sublink.startsWith("details?id=")) {
            return "android?p=" + sublink.substring("details?id=".length());
        }
        if (sublink.startsWith("developer?") || sublink.startsWith("dev?") || sublink.startsWith("search?q=pub:")) {
            return "android?p=" + MivorioApplication.getInstance().getPackageName() + "&showAll=1";
        }
        return "";
    }

    // The alternate store's link for an app's details sublink; empty for any other sublink.
    public static String getAlternateMarketLink(Context context, String sublink) {
        return sublink.startsWith("details?id=") ? "market://" + sublink : "";
    }

    // Views the link, or the fallback when no app takes the link.
    public static void openLink(Context context, String link, String fallback) {
        // Only a missing handler triggers the fallback. If the fallback has no handler either,
        // ActivityNotFoundException reaches the caller.
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fallback)));
        }
    }

    // The wallpaper may not be set on this device or for this user.
    public static boolean isRestricted() {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(MivorioApplication.getInstance());
        // isSetWallpaperAllowed() exists from N and isWallpaperSupported() from M, so below M
        // nothing counts as restricted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return !wallpaperManager.isWallpaperSupported() || !wallpaperManager.isSetWallpaperAllowed();
        }
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !wallpaperManager.isWallpaperSupported();
    }

    // The device is a television.
    public static boolean isTelevision() {
        int uiMode = MivorioApplication.getInstance().getResources().getConfiguration().uiMode;
        // uiMode also carries the night-mode bits, so the type is masked out before comparing.
        return (uiMode & Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION;
    }
}
