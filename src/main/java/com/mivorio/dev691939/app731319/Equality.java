/*
 * Compares two ints by value through a single static method.
 */
package com.mivorio.dev691939.app731319;

final class Equality
{
  private Equality() {}

  public static boolean areEqual(int a, int b)
  {
    return a == b;
  }
}
