/*
 * Drives the photo viewer over four bundled photos: open starts it at a page and waits for the
 * pages' images, and the tests then read pages through the pager adapter's fragment references.
 * They check the shown photo and caption, the captions toggle on all created pages and across
 * recreation, the last-page scroll, and sharing through the asset content provider. The wallpaper
 * tests register LegacyMediaStore under the media store authority, so the copy is added by its
 * file path; they also check refused storage permission and a single toast for repeated
 * changed-wallpaper broadcasts.
 */
package com.mivorio.dev691939.app731319;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewerTest {

    /**
     * The asset folder of the photos, which is also the path part of the shared content address.
     */
    private static final String PHOTOS = "Gallery123156/gallery_731319_691939_123156/";

    private final Application app = RuntimeEnvironment.getApplication();

    private ActivityController<Gallery123156_Content> open(int index) throws Exception {
        // The viewer reads its first page from "index_position"; open(1) starts on the second
        // photo.
        Intent intent = new Intent(app, Gallery123156_Content.class).putExtra("index_position", index);
        ActivityController<Gallery123156_Content> controller = Robolectric.buildActivity(Gallery123156_Content.class, intent).setup();
        // Waits until every image view in the pager has cleared its tag, so bitmaps are in place
        // before any assertion.
        Screens.waitForImages(controller.get().viewPager);
        return controller;
    }

    private static PhotoViewerFragment page(Gallery123156_Content viewer, int index) {
        // Tests read only the current page and its neighbours, which the pager keeps created.
        return (PhotoViewerFragment) viewer.pagerAdapter.fragmentRefs.get(index).get();
    }

    private static int captionPanelVisibility(Gallery123156_Content viewer, int index) {
        // The panel holding the title and caption; GONE hides both.
        return page(viewer, index).getView().findViewById(R.id.textHolder).getVisibility();
    }

    private byte[] asset(String name) throws Exception {
        try (InputStream in = app.getAssets().open(PHOTOS + name)) {
            // The raw asset bytes, compared with what the provider returns and with the wallpaper
            // copies.
            return in.readAllBytes();
        }
    }

    private static File wallpaperFolder() {
        // The folder under the public Pictures directory where wallpaper copies are expected.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Black Goku Zamasu Wallpaper");
    }

    @Test
    public void showsAPagePerPhotoFromTheChosenOne() throws Exception {
        Gallery123156_Content viewer = open(1).get();
        assertEquals(1, viewer.viewPager.getCurrentItem());
        Bitmap photo = Screens.bitmapOf(page(viewer, 1).photoView);
        assertEquals(64, photo.getWidth());
        assertEquals(96, photo.getHeight());
        // Sampled at (10, 10) and compared within JPEG error, because decoding does not reproduce
        // the exact colour.
        assertTrue(Screens.near(photo.getPixel(10, 10), GalleryTest.COLORS[1]));
        View pageView = page(viewer, 1).getView();
        assertEquals("Green", ((TextView) pageView.findViewById(R.id.title)).getText().toString());
        Spanned caption = (Spanned) ((TextView) pageView.findViewById(R.id.caption)).getText();
        assertEquals("A green photo", caption.toString());
        // One StyleSpan shows the caption is kept as styled text, not plain text.
        assertEquals(1, caption.getSpans(0, caption.length(), StyleSpan.class).length);

        viewer.viewPager.setCurrentItem(3);
        // The newly shown page loads its image on the loader's thread, so the test waits again.
        Screens.waitForImages(viewer.viewPager);
        assertEquals(120, Screens.bitmapOf(page(viewer, 3).photoView).getWidth());
        // The last photo has neither title nor caption.
        assertEquals(View.GONE, captionPanelVisibility(viewer, 3));
    }

    @Test
    public void captionsToggleOnEveryPageAndSurviveRecreation() throws Exception {
        ActivityController<Gallery123156_Content> controller = open(1);
        Gallery123156_Content viewer = controller.get();
        assertEquals(View.VISIBLE, captionPanelVisibility(viewer, 1));

        shadowOf(viewer).clickMenuItem(R.id.captions);
        // Runs the work the toggle posts to the main looper before the pages are checked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, captionPanelVisibility(viewer, 0));
        assertEquals(View.GONE, captionPanelVisibility(viewer, 1));
        // Pages 0 and 2 are hidden too, not only the page in view.
        assertEquals(View.GONE, captionPanelVisibility(viewer, 2));

        // recreate() destroys and rebuilds the activity, so the hidden state must be restored from
        // saved state.
        viewer = controller.recreate().get();
        Screens.waitForImages(viewer.viewPager);
        assertEquals(View.GONE, captionPanelVisibility(viewer, viewer.viewPager.getCurrentItem()));

        shadowOf(viewer).clickMenuItem(R.id.captions);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, captionPanelVisibility(viewer, viewer.viewPager.getCurrentItem()));
    }

    @Test
    public void scrollingOnTheLastPageRefreshesOnlyPagesThatExist() throws Exception {
        Gallery123156_Content viewer = open(3).get();
        // Refreshes pages 3 and 4; there is no page 4.
        viewer.onPageScrolled(3, 0f, 0);
        assertEquals(4, viewer.pagerAdapter.getCount());
    }

    @Test
    public void sharesTheShownPhotoThroughTheProvider() throws Exception {
        Gallery123156_Content viewer = open(2).get();
        shadowOf(viewer).clickMenuItem(R.id.share);

        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Content address = the provider authority plus the asset path of the third photo.
        assertEquals("content://com.mivorio.dev691939.app731319.provider.FileAssetProvider/" + PHOTOS + "blue.jpg", stream.toString());
        try (InputStream in = app.getContentResolver().openInputStream(stream)) {
            assertArrayEquals(asset("blue.jpg"), in.readAllBytes());
        }
    }

    @Test
    public void setsTheWallpaperFromACopyWithAUniqueName() throws Exception {
        LegacyMediaStore mediaStore = new LegacyMediaStore();
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, mediaStore);
        // Granting the permission up front means no explanation dialog comes before the copy.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Gallery123156_Content viewer = open(0).get();

        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // LegacyMediaStore returns the list size as the new id, so the first insert gives 1.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1", attach.getData().toString());
        File copy = new File(wallpaperFolder(), "wallpaper.jpg");
        // Proves that the copy was added to the media store by its absolute file path.
        assertEquals(copy.getAbsolutePath(), mediaStore.paths.get(0));
        assertArrayEquals(asset("red.jpg"), Files.readAllBytes(copy.toPath()));

        // A second copy never overwrites the first.
        viewer.viewPager.setCurrentItem(1);
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        assertArrayEquals(asset("red.jpg"), Files.readAllBytes(copy.toPath()));
        // The second copy takes the next free name, wallpaper1.jpg, and the first keeps its red
        // photo.
        assertArrayEquals(asset("green.jpg"), Files.readAllBytes(new File(wallpaperFolder(), "wallpaper1.jpg").toPath()));
    }

    @Test
    public void refusedStoragePermissionCopiesNothing() throws Exception {
        // With a rationale due, the viewer shows its explanation dialog before asking for the
        // permission.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        Gallery123156_Content viewer = open(0).get();

        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        // The explanation first; its OK asks for the permission.
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Request code 2 is the one the denial below is given with.
        assertEquals(2, shadowOf(viewer).getLastRequestedPermission().requestCode);

        viewer.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        // After the denial no copy exists in the wallpaper folder.
        assertFalse(new File(wallpaperFolder(), "wallpaper.jpg").exists());
    }

    @Test
    public void toastsOnceWhenTheWallpaperItSetChanges() throws Exception {
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new LegacyMediaStore());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Gallery123156_Content viewer = open(0).get();
        // No app takes the "set as" chooser and there is no settings screen: the wallpaper is set
        // directly.
        shadowOf(app).checkActivities(true);
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);

        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        // The second broadcast is expected to add no toast, so the count below stays at 1.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        ShadowLooper.idleMainLooper();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
    }
}
