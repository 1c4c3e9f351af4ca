package com.mivorio.dev691939.app731319;

/**
 * An item of an ItemStore.
 */
public interface Item
{
}
