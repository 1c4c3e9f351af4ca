/*
 * Shows gallery photos stored as assets in a swipeable pager, with a caption toggle, sharing and
 * set-as-wallpaper actions. PhotoPagerAdapter makes one PhotoViewerFragment per entry of the photo
 * file array and keeps weak references to them, so caption changes can be pushed to pages that are
 * already built. Wallpaper requests go through requestStoragePermission, which either asks for
 * write-storage access (answered in onRequestPermissionsResult under code 2) or calls
 * setAsWallpaper at once. setAsWallpaper copies the asset into a public pictures folder, registers
 * it in the media store and offers a "set as" chooser. It can also hand the asset stream straight
 * to WallpaperManager, and WallpaperReceiver then uses the shared wallpaperPending flag to confirm
 * success.
 */
package com.mivorio.dev691939.app731319;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

// Shows a photo that is part of the gallery, hosted in the assets directory.
public class Gallery123156_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {

    // Constants.
    private static final String PHOTO_FILE_PATH_PREFIX = "Gallery123156/gallery_731319_691939_123156/";

    // Theme help.
    private static MivorioActivity.ThemeHelper themeHelper = new MivorioActivity.ThemeHelper();

    // Pager adapter for the photos.
    PhotoPagerAdapter pagerAdapter;

    // View pager.
    PhotoViewPager viewPager;

    int selectedIndex = -1;

    // Options.
    private boolean useIntentIndex = true;

    /**
     * Wallpaper actions exist only when MarketUtils.isRestricted() is false; this flag gates the
     * context-menu entry, the options-menu item (removed when false) and the body of
     * setAsWallpaper.
     */
    private boolean wallpaperEnabled =
            !MarketUtils.isRestricted();
    /**
     * Gates the share entry in the context menu, the share item added to the options menu, and
     * createShareIntent, which returns null while this is false.
     */
    private boolean shareEnabled = true;
    /**
     * Caption state on a fresh start; when false, onCreateOptionsMenu also drops the captions
     * toggle, so the user cannot turn captions on.
     */
    private boolean captionsDefault = true;

    // Wallpaper receiver.
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

    // Tracks whether a wallpaper change is pending.
    private boolean wallpaperPending = false;

    // Tracks current captions state.
    private boolean captionsVisible = captionsDefault;

    // Image loader.
    private ImageLoader imageLoader = null;
    /**
     * Set to 2 before each storage request so the rationale dialog asks with the same code that
     * onRequestPermissionsResult matches.
     */
    private int permissionRequestCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Set title.
        setToolbarTitle(R.string.Gallery123156_activity_title);

        // Restore state.
        if (savedInstanceState != null) {
            // Caption state is restored before the adapter exists, so getItem hands the restored
            // value to every fragment it builds; a missing key falls back to true, not to
            // captionsDefault.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            captionsVisible = captionsDefault;
        }

        // Create image loader.
        imageLoader = ImageLoader.create(this);

        // Register for wallpaper intents.
        final IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Paired with unregisterReceiver in onDestroy, so the receiver lives as long as the
        // activity; the platform throws if the activity unregisters a receiver it never
        // registered.
        registerReceiver(wallpaperReceiver, filter);

        // Set up pager adapter.
        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        viewPager = findViewById(R.id.pager);

        // Apply page spacing.
        viewPager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));

        // Set the adapter.
        viewPager.setAdapter(pagerAdapter);
        // The activity itself takes the page callbacks and uses them to push the current caption
        // state to pages as they come into view.
        viewPager.setOnPageChangeListener(this);

        // Picking the right photo.
        if(useIntentIndex) {

            // Check the intent for the photo index.
            int index = -1;
            // The "index_position" extra picks the first page; when it is absent it stays -1 and
            // the pager keeps page 0, and smoothScroll false jumps there without animation.
            final Bundle extras = getIntent().getExtras();
            if (extras != null) {

                // Get the index of the photo.
                index = extras.getInt("index_position", -1);
            }

            // Set index.
            if (index != -1) {
                viewPager.setCurrentItem(index, false);
            }
        }

        // Hook up banner ads.
        AdHelper.loadBanner(
                this,
                findViewById(R.id.contentAdLayout),
                com.mivorio.dev691939.app731319.ads.AdPlacement.CONTENT);
    }

    // Page change callback.
    @Override
    public final void onPageScrollStateChanged(int state) {
        // not used.
    }

    // Called when the page is scrolling.
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // During a drag, pages position and position + 1 are both on screen, so both get the
        // current caption state; refreshFragment ignores position + 1 when it is past the last
        // page.
        refreshFragment(position, captionsVisible, false);
        refreshFragment(position + 1, captionsVisible, false);
    }

    // Called when a new page is selected.
    @Override
    public final void onPageSelected(int position) {
        viewPager.cachedImageView = null;
        refreshFragment(position, captionsVisible, false);
    }

    /**
     * Applies the caption state to page i and ignores indexes outside 0..getCount()-1. The
     * fragment comes from the adapter's instantiateItem, which returns the fragment already added
     * for that page or builds one through getItem, and records it in fragmentRefs.
     */
    private void refreshFragment(int i, boolean isCaptionsVisible, boolean animated) {
        if (i >= 0 && i < pagerAdapter.getCount()) {
            PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(viewPager, i);
            if (fragment != null) {
                fragment.setCaptionVisible(isCaptionsVisible, animated);
            }
        }
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregister receiver.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {

        // Restore caption state.
        if (savedInstanceState != null) {
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }

        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Save state.
        if (outState != null) {
            // Written under the same key that onCreate and onRestoreInstanceState read back.
            outState.putBoolean("CaptionState", captionsVisible);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Actions are told apart by group id: 1 is wallpaper and 3 is share. Every item uses item
        // id 0, so onContextItemSelected switches on getGroupId().
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean handled = false;

        // The action always applies to the page currently shown in the pager.
        int index = viewPager.getCurrentItem();
        if (index != -1) {
            switch (item.getGroupId()) {

                case 1:
                    if(wallpaperEnabled) {
                        // The wallpaper action goes through the permission flow, which ends in
                        // setAsWallpaper for the current page.
                        requestStoragePermission();
                    }
                    handled = true;
                    break;

                case 2:
                    handled = true;
                    break;

                case 3:
                    if (shareEnabled) {
                        // createShareIntent gives null when the page has no file name, and nothing
                        // is started in that case.
                        Intent shareIntent = createShareIntent(index);
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }
                    handled = true;
                    break;

                default:
                    handled = super.onContextItemSelected(item);
                    break;
            }
        } else {
            handled = super.onContextItemSelected(item);
        }

        return handled;
    }

    // Creates the options menu.
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the options menu with the item(s) defined in XML.
        final MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.photo_viewer_options_menu, menu);

        if(menu != null) {
            // Items defined in the menu XML are removed here when their feature is switched off.
            if (captionsDefault == false){
                menu.removeItem(R.id.captions);
            }
            if (wallpaperEnabled == false) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        // Add the share action.
        if (shareEnabled) {
            // The share item is added in code rather than in XML and shows as a toolbar action
            // with an icon when there is room.
            final MenuItem shareItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
            if (shareItem != null) {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                if (shareItem != null) {
                    shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    shareItem.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    // Handles options menu item selections.
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;

        // Handle the selected option.
        switch (item.getItemId()) {

            case R.id.share:
                // Share via intent.
                startActivity(createShareIntent(viewPager.getCurrentItem()));
                break;

            case R.id.captions:
                // The shared flag is flipped first, so fragments that getItem builds later also
                // start in the new state.
                captionsVisible = !captionsVisible;

                int selectedIndex = viewPager.getCurrentItem();
                // Apply to current first with animation.
                refreshFragment(selectedIndex, captionsVisible, true);

                // Apply to all without animation.
                for (int i = 0; i < pagerAdapter.getCount(); i++) {

                    // Get the fragment.
                    WeakReference<Fragment> fragRef = pagerAdapter.fragmentRefs.get(i);
                    // fragmentRefs holds only pages instantiated so far. Cleared or
                    // garbage-collected references give null and are skipped; those pages pick up
                    // captionsVisible when getItem rebuilds them.
                    Fragment fragment = (fragRef != null) ? fragRef.get() : null;
                    PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment) fragment;

                    // Skip selected, and nulls.
                    if ((i != selectedIndex) && photoViewerFragment != null) {
                        photoViewerFragment.setCaptionVisible(captionsVisible, false);
                    }
                }
                break;

            case R.id.set_as_wallpaper:
                // The options-menu wallpaper item takes the same permission flow as the
                // context-menu entry.
                requestStoragePermission();
                break;

            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }

    /**
     * Makes sure WRITE_EXTERNAL_STORAGE is granted before setAsWallpaper, which writes a copy of
     * the photo to public storage. If access is already granted, the wallpaper is set at once. If
     * a rationale is due, a dialog is shown first and the permission is requested only after OK.
     * Otherwise the permission is requested directly. Both request paths end in
     * onRequestPermissionsResult under code 2.
     */
    private void requestStoragePermission() {
        permissionRequestCode = 2;
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                // Show an explanation to the user; the permission is requested
                // again once the user confirms the dialog.

                String message = getString(R.string.file_save_permission_request);
                DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only OK leads to the permission request; Cancel just dismisses the
                        // dialog, and nothing further happens.
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Gallery123156_Content.this,
                                        new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        permissionRequestCode);
                                break;
                        }
                    }
                };

                AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(Gallery123156_Content.this);
                dlgAlert.setMessage(message)
                        .setPositiveButton(android.R.string.ok, clickListener)
                        .setNegativeButton(android.R.string.cancel, clickListener);
                AlertDialog dialog = dlgAlert.create();
                dialog.show();

            } else {

                // No explanation needed, we can request the permission.

                ActivityCompat.requestPermissions(this,
                        new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        2);
            }
        } else {
            // Permission has already been granted
            setAsWallpaper(viewPager.getCurrentItem());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Code 2 is the storage request. The page used is the one current when the result arrives,
        // which can differ from the page current when the request was made.
        switch (requestCode) {
            case 2:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    setAsWallpaper(viewPager.getCurrentItem());
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    private void setAsWallpaper(int index) {
        Uri photoUri = null;

        if (wallpaperEnabled) {

            // On releases below Gingerbread without the wallpaper permission, the asset stream
            // goes straight to WallpaperManager. wallpaperPending is set before the call so the
            // ACTION_WALLPAPER_CHANGED broadcast that follows triggers the success toast. If the
            // asset fails to open, the flag is reset and a failure toast is shown.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !PermissionHelper.hasWallpaperPermission()) {

                // Set the wallpaper directly from the asset.
                String photoFile = getPhotoPath(index);
                if (photoFile != "") {
                    try {
                        wallpaperPending = true;
                        final InputStream is = getResources().getAssets().open(photoFile);
                        try {
                            WallpaperManager.getInstance(this).setStream(is);
                        } finally {
                            is.close();
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }

            } else if (wallpaperEnabled) {

                // Get local wallpaper path, if possible.
                String photoFile = getPhotoPath(index);
                if (photoFile != "") {
                    // The copy gets a unique name in the pictures folder. Because a failed copy is
                    // deleted, the exists() check below keeps that path from being inserted into
                    // the media store.
                    Uri fileUri = copyPhotoToPictures(index, wallpaperEnabled);

                    // Look up or register the copied image in the media store.
                    File imageFile = new File(fileUri.getPath());
                    String filePath = imageFile.getAbsolutePath();
                    // Finds the media-store row whose DATA column equals the copy's absolute path.
                    // A row with id 42 gives the images URI with "/42" appended; with no row, a
                    // new one is inserted for the existing file.
                    Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[]{MediaStore.Images.Media._ID},
                            MediaStore.Images.Media.DATA + "=? ",
                            new String[]{filePath}, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                        photoUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                    } else if (imageFile.exists()) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, filePath);
                        photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }
                    if (cursor != null) {
                        cursor.close();
                    }

                    // Show the "set as" chooser.
                    if (photoUri != null) {
                        // ACTION_ATTACH_DATA with an image MIME type lets the user pick any app
                        // that offers a "set as" action. The chooser is started in a new task.
                        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                        intent.setDataAndType(photoUri, "image/*");
                        intent.putExtra("mimeType", "image/*");
                        Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getActivityTitleForAnalytics();
                        try {
                            startActivity(chooserIntent);
                        } catch(ActivityNotFoundException ex) {
                            // With no app to handle the chooser, the user is sent to the app
                            // settings when PermissionHelper allows it. Otherwise the asset is set
                            // directly, as in the older-release branch.
                            if (PermissionHelper.canOpenSettings()) {
                                PermissionHelper.openAppSettings(this);
                            } else {
                                try {
                                    if (photoFile != "") {
                                        try {
                                            wallpaperPending = true;
                                            final InputStream is = getResources().getAssets().open(photoFile);
                                            try {
                                                WallpaperManager.getInstance(this).setStream(is);
                                            } finally {
                                                is.close();
                                            }
                                            getActivityTitleForAnalytics();
                                        } catch (IOException e) {
                                            wallpaperPending = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } catch(NullPointerException npe) { }
                            }
                        }
                    }
                }
            }
        }
    }

    private static String uniqueFileUri(String basePath, String fileName, String extension) {
        // Try the original file name first.
        String uniqueName = fileName + extension;
        File f = new File(basePath, uniqueName);

        int counter = 0;
        while (f.exists()) {
            // Counter will count up until the first filename that doesn't already exist.
            counter += 1;
            uniqueName = fileName + counter + extension;
            f = new File(basePath, uniqueName);
        }

        return "file://" + basePath + File.separator + uniqueName;
    }

    private Uri copyPhotoToPictures(int index, boolean useDynamicName) {
        String photoFile = getPhotoPath(index);
        String fileName = "image";
        String fileExtension = ".jpg";

        Uri photoUri = null;
        File toFile = null;

        if (photoFile != "") {
            photoUri = Uri.parse(photoFile);
            if (photoUri != null) {
                fileName = photoUri.getLastPathSegment();
                fileExtension = fileName.substring(fileName.lastIndexOf("."));
                if (!useDynamicName) {
                    if (fileName == null || "".equals(fileName)) {
                        fileName = "image";
                        fileExtension = ".jpg";
                    }
                } else {
                    if (fileName != null && !"".equals(fileName)) {
                        fileExtension = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    } else {
                        fileName = "wallpaper";
                        fileExtension = ".jpg";
                    }
                }

                // Create or open picture folder.
                final String pictureSubFolder = "Black Goku Zamasu Wallpaper";
                File pictureDirectory = null;
                // From API 8 the platform's public Pictures directory is used; earlier releases
                // build the same path under the external storage root. mkdirs also creates any
                // missing parent folders.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    pictureDirectory = new File( Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + pictureSubFolder);
                } else {
                    pictureDirectory = new File(Environment.getExternalStorageDirectory() + File.separator  + "Pictures" + File.separator + pictureSubFolder);
                }
                if (!pictureDirectory.exists()) {
                    pictureDirectory.mkdirs();
                }

                // Create a unique file uri.
                String baseUri = pictureDirectory.getAbsolutePath();
                String uniqueUri = null;
                if (baseUri != null) {
                    uniqueUri = uniqueFileUri(baseUri, fileName, fileExtension);
                }
                if (uniqueUri != null) {
                    photoUri = Uri.parse(uniqueUri);

                    // Target file in the picture folder.
                    if (photoUri != null) {
                        toFile = new File(photoUri.getPath());
                    }
                } else {
                    photoUri = null;
                }

                // Do the copy.
                if (toFile != null) {
                    try {
                        // openFd works only on assets stored uncompressed in the package;
                        // otherwise it throws an IOException, which is caught below like a failed
                        // copy.
                        copyStream(getResources().getAssets().openFd(photoFile), toFile);

                        // The scan broadcast asks the media scanner to index the new file so
                        // gallery apps can see it.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, photoUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        toFile.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }

        // A failed copy is deleted and reported. The URI of the intended target is still returned,
        // so callers must check that the file exists.
        return photoUri;
    }

    /**
     * Copies the asset into the file in 8 KB chunks until read returns -1, and closes both streams
     * in finally. Errors are logged and rethrown, so copyPhotoToPictures can delete the partial
     * file.
     */
    private static void copyStream(AssetFileDescriptor assetFileDescriptor, File file) throws IOException {
        InputStream is = null;
        OutputStream os = null;
        try {
            is = new BufferedInputStream(assetFileDescriptor.createInputStream());
            os = new BufferedOutputStream(new FileOutputStream(file));
            byte[] buffer = new byte[8192];
            int count;
            while ((count = is.read(buffer)) != -1) {
                os.write(buffer, 0, count);
            }
        } catch(IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Builds an ACTION_SEND intent of type image/jpeg whose stream is a content URI under the
     * app's FileAssetProvider authority, with the asset path appended. The intent is wrapped in a
     * chooser. Returns null when sharing is off or the page has no file name.
     */
    private Intent createShareIntent(int index) {
        Intent shareIntent = null;
        if (shareEnabled) {
            if (shareEnabled) {
                shareIntent = new Intent(Intent.ACTION_SEND);

                // Get local photo.
                String photoPath = "";
                shareIntent.setType("image/jpeg");
                photoPath = getPhotoPath(index);
                if (photoPath != "") {
                    Uri imageUri = Uri.parse("content://com.mivorio.dev691939.app731319.provider.FileAssetProvider/" + photoPath);

                    // Set up intent.
                    shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                } else {
                    shareIntent = null;
                }
            }

            // If share is possible...
            if (shareIntent != null) {
                shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
            }
        }

        return shareIntent;
    }

    /**
     * Returns the prefixed asset path for a page. An index out of range or a blank file-name entry
     * gives "", and callers check for that before they use the path.
     */
    private String getPhotoPath(int index) {
        String photoPath = "";
        String[] photoFileNames = getResources().getStringArray(R.array.Gallery123156_photo_files);
        if (index >= 0 && index < photoFileNames.length && !"".equals(photoFileNames[index])) {
            photoPath = PHOTO_FILE_PATH_PREFIX + photoFileNames[index];
        }
        return photoPath;
    }

    @Override
    protected void setContentView() {

        setContentView(R.layout.photo_main);
    }

    @Override
    protected String getActivityTitleForAnalytics() {

        return getString(R.string.Gallery123156_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {

        return "Photo";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {

        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {

        return getResources().getStringArray(R.array.activity_000_classes);
    }

    //---Navigation---

    @Override
    protected boolean isParentReachable() {

        // The parent screen is reachable only while ThemeHelper reports the "material" theme for
        // this activity.
        return themeHelper.hasTheme(this, "material");
    }

    @Override
    protected boolean isDetailActivity() {

        return true;
    }

    @Override
    protected boolean isToolbarEnabled() {

        return true;
    }

    /**
     * Maps the two unpinned detail styles from the base class to their pinned forms; any other
     * style id passes through unchanged.
     */
    @Override
    protected int getDetailOverridesResId() {
        int resId = super.getDetailOverridesResId();
        if (resId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            return R.style.DetailOverrides_PinnedWithBackgroundImage;
        }
        if (resId == R.style.DetailOverrides_UnpinnedNoImage) {
            return R.style.DetailOverrides_PinnedNoImage;
        }
        return resId;
    }

    //---Pager Adapter---

    // Pager adapter implementation.
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Maps page position to a weak reference to its fragment. The reference is weak so the map
         * never keeps a destroyed page alive; destroyItem clears it but leaves the key in place.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        /**
         * The count is read from resources on each call. getItem indexes the title and caption
         * arrays by the same position, so each of them needs at least as many entries as the file
         * array.
         */
        @Override
        public final int getCount() {

            // Read the file names from the resources.
            String[] photoFileNames = getResources().getStringArray(R.array.Gallery123156_photo_files);

            return photoFileNames.length;
        }

        @Override
        public final Fragment getItem(int position) {

            // Create a new photo fragment, using the appropriate data from the resources.
            PhotoViewerFragment fragment = null;

            Resources r = getResources();
            if (r != null) {
                String[] photoFileNames = r.getStringArray(R.array.Gallery123156_photo_files);
                String[] photoTitles = r.getStringArray(R.array.Gallery123156_photo_titles);
                String[] photoCaptions = r.getStringArray(R.array.Gallery123156_photo_captions);

                if (photoFileNames != null && photoTitles != null && photoCaptions != null) {
                    // Each fragment gets its full asset path, title, caption, the current caption
                    // state and the activity's shared image loader.
                    fragment = PhotoViewerFragment.newInstance(
                            PHOTO_FILE_PATH_PREFIX + photoFileNames[position],
                            photoTitles[position],
                            photoCaptions[position],
                            captionsVisible,
                            imageLoader);
                }
            }

            return fragment;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            // Clearing the reference makes the caption loop in onOptionsItemSelected skip this
            // destroyed page.
            super.destroyItem(container, position, object);

            // Clear the weak reference for the fragment.
            WeakReference<Fragment> fragRef = fragmentRefs.get(position);
            if (fragRef != null) {
                fragRef.clear();
            }
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // Each call replaces the stored reference for the position, so the map always points
            // at the fragment most recently returned for that page.
            Object item = super.instantiateItem(container, position);
            if (item != null) {
                // Maintain a weak reference to the instantiated fragment.
                PhotoViewerFragment fragment = (PhotoViewerFragment) item;
                WeakReference<Fragment> fragRef = fragmentRefs.get(position);
                if (fragRef != null) {
                    fragRef.clear();
                }
                fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
            }

            return item;
        }
    }

    //----Broadcast Receiver----

    // Receives wallpaper message from system.
    private final class WallpaperReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            // The toast shows only for a change this activity started through setStream; wallpaper
            // changes from other sources leave the flag false and are ignored.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }
}
