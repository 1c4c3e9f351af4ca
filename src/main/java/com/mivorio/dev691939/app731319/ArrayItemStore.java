/*
 * A fixed-capacity ItemStore whose array is allocated on the first in-range set. Size is one past
 * the highest position ever given a non-null item, and get returns null outside 0 to size-1.
 * Equality and hashing use size and array contents.
 */
package com.mivorio.dev691939.app731319;

import java.util.Arrays;

public final class ArrayItemStore
  implements ItemStore
{
  private int capacity;
  private Item[] items;
  private int size;

  public ArrayItemStore()
  {
    this(10);
  }

  public ArrayItemStore(int capacity)
  {
    this.capacity = capacity;
  }

  @Override
  public final Item get(int position)
  {
    if ((position >= 0) && (position < this.size) && (this.items != null))
    {
      return this.items[position];
    }
    return null;
  }

  @Override
  public final void set(int position, Item item)
  {
    // Out-of-range positions are ignored. Storing null never shrinks size: with capacity 10,
    // set(4, x) then set(4, null) leaves size 5, and get(4) returns null.
    if ((position < 0) || (position >= this.capacity))
    {
      return;
    }
    if (this.items == null)
      this.items = new Item[this.capacity];

    this.items[position] = item;
    if ((item != null) && (position >= this.size))
      this.size = (position + 1);
  }

  @Override
  public final boolean equals(Object o)
  {
    if (o == this)
      return true;

    if (o == null)
      return false;

    if (!(getClass().equals(o.getClass())))
      return false;

    ArrayItemStore other = (ArrayItemStore)o;

    return (Equality.areEqual(this.size, other.size)) && (Arrays.equals(this.items, other.items));
  }

  @Override
  public final int hashCode()
  {
    int result = 23;
    result = HashUtils.hash(result, this.size);
    result = HashUtils.hash(result, this.items);
    return result;
  }

  @Override
  public final String toString()
  {
    // Null gaps below size are listed, so after only set(1, x) the result ends "{0:null, 1:"
    // followed by x's text and "}".
    String s = getClass().getName() + "{";
    for (int i = 0; i < this.size; ++i)
    {
      if (i > 0)
        s = s + ", ";

      if (this.items[i] == null)
        s = s + i + ":null";
      else
        s = s + i + ":" + this.items[i].toString();
    }

    return s + "}";
  }
}
