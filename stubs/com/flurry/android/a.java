package com.flurry.android;

import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the analytics SDK (not served here): it writes each session and event to the
 * Android log under its own tag and sends nothing.
 */
public final class a {

    public static final String TAG = "AnalyticsStandIn";

    private static boolean enabled;
    private static boolean sessionStarted;
    private static b sessionListener;

    private a() {
    }

    // Turns analytics on, with the listener told when a new session starts.
    public static void a(b listener) {
        sessionListener = listener;
        sessionStarted = false;
        enabled = true;
    }

    // Whether analytics is on.
    public static boolean a() {
        return enabled;
    }

    // Starts the session; the first call begins a new one.
    public static void b() {
        if (!sessionStarted) {
            sessionStarted = true;
            Log.i(TAG, "session started");
            if (sessionListener != null) {
                sessionListener.a();
            }
        }
    }

    // Logs an event with its parameters.
    public static void a(String event, Map<String, String> params) {
        Log.i(TAG, "event " + event + " " + params);
    }

    // Records a key and value for the session.
    public static void a(String key, String value) {
        Log.i(TAG, "session " + key + "=" + value);
    }
}
