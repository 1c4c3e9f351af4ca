/*
 * Position-indexed storage of Item values, read with get and written with set.
 */
package com.mivorio.dev691939.app731319;

public interface ItemStore
{
  Item get(int position);

  void set(int position, Item item);
}
