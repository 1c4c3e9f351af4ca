/*
 * Reads the app's content provider through the ContentResolver, as another app would. The path
 * after the provider prefix names an asset. Plain reads, typed reads and queries are checked
 * against the same asset opened straight from the AssetManager, along with the failure for an
 * asset that does not exist.
 */
package com.mivorio.dev691939.app731319;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;
import java.io.InputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class FileAssetProviderTest {

    private static final String PREFIX = "content://com.mivorio.dev691939.app731319.provider.FileAssetProvider/";
    private static final String RED = "Gallery123156/gallery_731319_691939_123156/red.jpg";

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * The expected bytes, read from the assets without the provider.
     */
    private static byte[] asset() throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(RED)) {
            return in.readAllBytes();
        }
    }

    @Test
    public void otherAppsReadThePhotosBytes() throws Exception {
        Uri uri = Uri.parse(PREFIX + RED);
        try (InputStream in = resolver.openInputStream(uri)) {
            // A plain stream read gives exactly the asset's bytes.
            assertArrayEquals(asset(), in.readAllBytes());
        }
        // A typed read asking for any image type gives the same bytes through an asset file
        // descriptor.
        try (InputStream in = resolver.openTypedAssetFileDescriptor(uri, "image/*", null).createInputStream()) {
            assertArrayEquals(asset(), in.readAllBytes());
        }
    }

    @Test
    public void queryGivesNameMimeTypeAndSizeWhenKnown() throws Exception {
        // A query with no projection gives one row: the last path segment as the name, the JPEG
        // type and the byte length.
        try (Cursor c = resolver.query(Uri.parse(PREFIX + RED), null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("red.jpg", c.getString(c.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)));
            assertEquals("image/jpeg", c.getString(c.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)));
            assertEquals(asset().length, c.getLong(c.getColumnIndex(MediaStore.MediaColumns.SIZE)));
        }
        // An asset that can't be opened has no size column.
        try (Cursor c = resolver.query(Uri.parse(PREFIX + "missing.jpg"), null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("missing.jpg", c.getString(c.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)));
            assertEquals(-1, c.getColumnIndex(MediaStore.MediaColumns.SIZE));
        }
    }

    @Test
    public void aUriThatNamesNoAssetFailsNamingIt() throws Exception {
        try {
            resolver.openInputStream(Uri.parse(PREFIX + "missing.jpg"));
            fail();
        } catch (FileNotFoundException e) {
            // The message is the fixed prefix followed by the full URI that was asked for.
            assertEquals("Unable to open " + PREFIX + "missing.jpg", e.getMessage());
        }
    }
}
