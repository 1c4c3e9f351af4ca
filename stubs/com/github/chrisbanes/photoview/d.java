package com.github.chrisbanes.photoview;

/**
 * Stand-in for the PhotoView library (not served here): the listener that PhotoView calls
 * whenever its image matrix changes.
 */
public interface d {

    void a();
}
