package android.app.wallpaper;

/**
 * Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class in its fields and
 * methods, and SDK 35's android-all has none, so WallpaperManager can't load in a test without
 * it. Nothing here uses it.
 */
public final class WallpaperDescription {
}
