/*
 * An abstract ContentProvider base that holds one per-thread Boolean in a ThreadLocal.
 */
package com.mivorio.dev691939.app731319;

import android.content.ContentProvider;

abstract public class SQLiteContentProvider extends ContentProvider {
    private final ThreadLocal<Boolean> inTransaction = new ThreadLocal<Boolean>();

}
