package com.mivorio.dev691939.app731319;

/**
 * Items are addressed by integer position. In the array store, get returns null for positions
 * never filled.
 */
public abstract interface ItemStore
{
  public abstract Item get(int paramInt);

  public abstract void set(int paramInt, Item paramItem);
}
