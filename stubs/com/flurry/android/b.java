package com.flurry.android;

/**
 * Stand-in for the analytics SDK (not served here): the listener that a is told of a new
 * session through.
 */
public interface b {

    void a();
}
