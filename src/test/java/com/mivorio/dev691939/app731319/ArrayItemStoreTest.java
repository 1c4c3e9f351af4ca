/*
 * Plain JUnit checks of ArrayItemStore: which positions set() accepts, how get() and toString
 * follow from the sets, and that equality and hash code depend on the items by position.
 */
package com.mivorio.dev691939.app731319;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

public class ArrayItemStoreTest {

    private static final Item A = new Item() {
        @Override
        public String toString() {
            return "a";
        }
    };
    private static final Item B = new Item() {
    };

    @Test
    public void storesItemsByPositionWithinItsCapacity() {
        ArrayItemStore store = new ArrayItemStore(5);
        // With capacity 5 only positions 0 to 4 are stored, so both sets are ignored and the
        // string lists nothing.
        store.set(5, A);
        store.set(-1, A);
        assertNull(store.get(0));
        assertEquals("com.mivorio.dev691939.app731319.ArrayItemStore{}", store.toString());

        store.set(3, A);
        store.set(3, null);
        store.set(1, B);
        assertSame(B, store.get(1));
        assertNull(store.get(0));
        // The size stays one past the highest item set, even when null is stored there later.
        assertNull(store.get(4));
        // The string lists each position below the size, here 0 to 3, with null for empty ones.
        assertEquals("com.mivorio.dev691939.app731319.ArrayItemStore{0:null, 1:" + B + ", 2:null, 3:null}", store.toString());
    }

    @Test
    public void storesWithTheSameItemsAreEqualWithEqualHashes() {
        ArrayItemStore one = new ArrayItemStore();
        ArrayItemStore two = new ArrayItemStore();
        assertEquals(one, two);
        // An item at 2 on one side only makes the stores differ; the same set on the other
        // restores equality.
        one.set(2, A);
        assertNotEquals(one, two);
        two.set(2, A);
        assertEquals(one, two);
        assertEquals(one.hashCode(), two.hashCode());
        two.set(0, B);
        assertNotEquals(one, two);
        assertEquals("com.mivorio.dev691939.app731319.ArrayItemStore{0:null, 1:null, 2:a}", one.toString());
    }
}
