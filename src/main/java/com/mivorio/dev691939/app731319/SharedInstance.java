/*
 * Lazy singleton: InstanceHolder builds the only instance when INSTANCE is first read.
 */
package com.mivorio.dev691939.app731319;

public final class SharedInstance
{
  private SharedInstance() {}

  static final class InstanceHolder
  {
    public static final SharedInstance INSTANCE = new SharedInstance();
  }
}
