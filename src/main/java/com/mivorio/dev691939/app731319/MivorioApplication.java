package com.mivorio.dev691939.app731319;

import android.app.Application;

/**
 * The application: keeps the running instance for the classes that have no context of their own,
 * and starts analytics and the ads' audio receiver.
 */
public class MivorioApplication extends Application {

    /**
     * Null until onCreate() runs.
     */
    private static MivorioApplication instance;

    public static MivorioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This is set first, because MarketUtils and PermissionHelper reach the application
        // through getInstance().
        instance = this;

        // Turns analytics on; the listener logs app_launch when the first session starts.
        com.flurry.android.a.a(new AppLaunchListener());

        // Registered here so it is registered once and lives as long as the application.
        AdHelper.registerAudioReceiver(this);
    }
}
