package com.mivorio.dev691939.app731319;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MarketTest {

    /**
     * The id the links carry, and the package whose installer installedBy sets.
     */
    private static final String PACKAGE = "com.mivorio.dev691939.app731319";

    private Activity screen;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so its options menu can be
        // built.
        screen = Robolectric.buildActivity(Gallery123156.class).setup().get();
    }

    private void installedBy(String installer) {
        // Records the installer of this app's own package; the link classes are expected to pick
        // the store from it.
        screen.getPackageManager().setInstallerPackageName(PACKAGE, installer);
    }

    private String opened() {
        // getNextStartedActivity takes each launch off the queue once, so every call reads the
        // next link; null means nothing started.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        return intent == null ? null : intent.getDataString();
    }

    @Test
    public void storeLinksAndTheGalleryOpenFromTheScreensMenus() {
        RoboMenu menu = new RoboMenu(screen);
        screen.onCreateOptionsMenu(menu);
        // The four store links; the gallery itself is left out.
        assertEquals(4, menu.size());
        screen.onOptionsItemSelected(menu.findMenuItem("Rate this app"));
        assertEquals("market://details?id=" + PACKAGE, opened());

        // The viewer screen has the search link and an entry back to the gallery.
        screen = Robolectric.buildActivity(Gallery123156_Content.class).setup().get();
        menu = new RoboMenu(screen);
        screen.onCreateOptionsMenu(menu);
        screen.onOptionsItemSelected(menu.findMenuItem("Search the store"));
        assertEquals("market://search?q=photo gallery", opened());
        screen.onOptionsItemSelected(menu.findMenuItem("Photo Gallery"));
        // The gallery entry starts the launcher activity by class, so its component is compared
        // rather than its data.
        assertEquals(Gallery123156.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachSublinkFallsBackToItsWebAddress() {
        // Only the web opens: no store app takes market:// links.
        ComponentName browser = new ComponentName("browser", "browser.Main");
        shadowOf(screen.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addDataScheme("http");
        web.addDataScheme("https");
        web.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(screen.getPackageManager()).addIntentFilterForActivity(browser, web);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        new Market208897().runIntent(screen);
        assertEquals("http://play.google.com/store/apps/details?id=" + PACKAGE, opened());
        new Market208898().runIntent(screen);
        assertEquals("http://play.google.com/store/apps/developer?id=Mivorio", opened());
        new Market208899().runIntent(screen);
        // This link falls back to https and a numeric dev id, unlike the others.
        assertEquals("https://play.google.com/store/apps/dev?id=691939", opened());
        new Market208901().runIntent(screen);
        assertEquals("http://play.google.com/store/search?q=photo gallery", opened());
    }

    @Test
    public void amazonGetsTheMappedSublinkOrAToast() {
        installedBy("com.amazon.venezia");

        new Market208897().runIntent(screen);
        assertEquals("amzn://apps/android?p=" + PACKAGE, opened());
        new Market208899().runIntent(screen);
        assertEquals("amzn://apps/android?p=" + PACKAGE + "&showAll=1", opened());
        // The mapping alone: a publisher search sublink becomes the app page with showAll=1, the
        // same address Market208899 opened above.
        assertEquals("android?p=" + PACKAGE + "&showAll=1", MarketUtils.getAmazonSublink("search?q=pub:Mivorio"));

        // A search has no Amazon form.
        new Market208901().runIntent(screen);
        assertNull(opened());
        assertEquals("Unable to open the store link", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAlternateStoreOpensOnlyAppDetails() {
        installedBy("org.example.store");

        new Market208897().runIntent(screen);
        assertEquals("market://details?id=" + PACKAGE, opened());
        new Market208898().runIntent(screen);
        // The developer link has no form for this store, so no activity starts.
        assertNull(opened());
    }
}
