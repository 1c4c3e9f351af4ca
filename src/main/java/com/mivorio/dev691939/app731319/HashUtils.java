package com.mivorio.dev691939.app731319;

import java.util.Arrays;

/**
 * Folds values into a running hash code. The array form hashes its elements, so it agrees with
 * Arrays.equals.
 */
final class HashUtils
{
  private static final int PRIME = 37;

  private HashUtils() {}

  public static int hash(int seed, int value)
  {
    // For example, hash(1, 5) is 37*1 + 5 = 42. Overflow wraps, as int arithmetic does.
    return PRIME * seed + value;
  }

  public static int hash(int seed, Object[] values)
  {
    return PRIME * seed + Arrays.hashCode(values);
  }
}
