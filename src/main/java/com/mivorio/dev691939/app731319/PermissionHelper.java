package com.mivorio.dev691939.app731319;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

/**
 * Permission checks of the wallpaper actions, and the way to this app's page in the system
 * settings.
 */
public final class PermissionHelper {

    private PermissionHelper() {
    }

    // Whether the app holds the permission to set the wallpaper.
    public static boolean hasWallpaperPermission() {
        // Uses the application as its context, so it works from anywhere after
        // MivorioApplication.onCreate().
        return ContextCompat.checkSelfPermission(MivorioApplication.getInstance(),
                Manifest.permission.SET_WALLPAPER) == PackageManager.PERMISSION_GRANTED;
    }

    // Whether this Android has the app-details screen in its settings.
    public static boolean canOpenSettings() {
        MivorioApplication app = MivorioApplication.getInstance();
        // Resolving the intent first lets callers hide the settings entry where no activity
        // handles it.
        return appSettingsIntent(app.getPackageName()).resolveActivity(app.getPackageManager()) != null;
    }

    // Opens this app's details screen in the system settings.
    public static void openAppSettings(Activity activity) {
        activity.startActivity(appSettingsIntent(activity.getPackageName()));
    }

    private static Intent appSettingsIntent(String packageName) {
        // The package: URI names this app, which the app-details settings screen needs.
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null));
    }
}
