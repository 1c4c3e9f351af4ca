/*
 * Holds the PlaybackState enum: Stopped, Preparing, Playing and Paused.
 */
package com.mivorio.dev691939.app731319;

public final class PlaybackStates
{
  enum PlaybackState
  {
    Stopped, Preparing, Playing, Paused;
  }
}
