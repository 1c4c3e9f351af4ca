/*
 * Serves files bundled in the app's assets through a content provider. The URI path, minus its
 * first character, is used as the asset name and opened with the AssetManager captured in
 * onCreate. The open methods return that asset's descriptor, or throw FileNotFoundException with a
 * localized message. Query returns one row with the name, an optional size, a fixed JPEG type and
 * a data value. Insert, delete and update change nothing, and getType always answers image/jpeg.
 */
package com.mivorio.dev691939.app731319;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {

  /**
   * Set in onCreate; the open and query methods dereference it, so they depend on onCreate having
   * run.
   */
  private AssetManager assetManager;

  /**
   * Generates message in case of open file failure.
   */
  private static String getOpenErrorMessage(final Uri uri) {
    // Reads the string through the application singleton rather than this provider's context.
    return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    return 0;
  }

  @Override
  public String getType(Uri uri) {
    return "image/jpeg";
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    return null;
  }

  @Override
  public boolean onCreate() {
    assetManager = getContext().getAssets();
    return true;
  }

  @Override
  public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
    // Strip the first character from the path.
    String path = TextUtils.isEmpty(uri.getPath()) ? null : uri.getPath().substring(1);
    // Path is null only when the URI path is empty; for example, "/photos/a.jpg" yields
    // "photos/a.jpg".
    if (path == null) {
      throw new FileNotFoundException(getOpenErrorMessage(uri));
    }

    try {
      return assetManager.openFd(path);
    } catch (IOException ioe) {
      // A missing or unreadable asset surfaces as IOException, which is rethrown as the only
      // checked exception this signature allows.
      throw new FileNotFoundException(getOpenErrorMessage(uri));
    }
  }

  @Override
  public ParcelFileDescriptor openFile(Uri uri, String mode) {
    return null;
  }

  @Override
  public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
    // Strip the first character from the path.
    String path = TextUtils.isEmpty(uri.getPath()) ? null : uri.getPath().substring(1);

    if (path == null) {
      throw new FileNotFoundException(getOpenErrorMessage(uri));
    }

    try {
      // Same lookup as openAssetFile; mimeTypeFilter and opts are not consulted.
      return assetManager.openFd(path);
    } catch (IOException ioe) {
      throw new FileNotFoundException(getOpenErrorMessage(uri));
    }
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                      String sortOrder) {
    // Strip the first character from the path.
    String path = TextUtils.isEmpty(uri.getPath()) ? null : uri.getPath().substring(1);
    // Zero doubles as "unknown", so an empty asset also loses the SIZE column.
    long sz = 0;

    if (path != null) {
      try {
        AssetFileDescriptor afd = assetManager.openFd(path);
        if (afd != null) {
          sz = afd.getLength();
          // Only the length is needed, so the descriptor is closed at once.
          afd.close();
        }
      } catch (IOException ioe) {
        // Size stays unknown; the size column is then left out.
      }
    }

    String[] columns;

    if (sz == 0) {
      columns = new String[]{MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA};
    } else {
      columns = new String[]{MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA};
    }

    MatrixCursor c = new MatrixCursor(columns);
    if (sz == 0) {
      // DATA holds the last path segment, not a file path: "/photos/a.jpg" gives "a.jpg" for both
      // name and data.
      c.addRow(new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()});
    } else {
      c.addRow(new Object[]{uri.getLastPathSegment(), sz, "image/jpeg", uri.getLastPathSegment()});
    }
    return c;
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    return 0;
  }

}
