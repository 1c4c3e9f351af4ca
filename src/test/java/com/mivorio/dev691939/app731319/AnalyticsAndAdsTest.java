/*
 * Robolectric checks of analytics logging and of the ad flow. Screens are built with setup(), so
 * their onStart logs sessions and page views, and the log is read back under the analytics
 * library's tag. An always-ready interstitial subclass checks when each AdState runs the pending
 * action. The audio test sends real broadcasts to the receiver that the application registers when
 * it starts.
 */
package com.mivorio.dev691939.app731319;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsAndAdsTest {

    /**
     * Collects, in logging order, each message logged under the analytics library's tag.
     */
    private static List<String> analyticsLog() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(com.flurry.android.a.TAG)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void theFirstSessionLogsAppLaunchAndEachScreenItsPageView() {
        // setup() creates, starts and resumes each screen, so both page views are logged.
        Robolectric.buildActivity(Gallery123156.class).setup();
        Robolectric.buildActivity(Gallery123156_Content.class).setup();

        List<String> log = analyticsLog();
        // The first three messages are the session start, its package parameter and app_launch, in
        // that order.
        assertEquals("session started", log.get(0));
        assertEquals("session package_name=com.mivorio.dev691939.app731319", log.get(1));
        assertEquals("event app_launch {package_name=com.mivorio.dev691939.app731319}", log.get(2));
        assertTrue(log.contains("event page_view {activity_type=Photo Index, package_name=com.mivorio.dev691939.app731319}"));
        assertTrue(log.contains("event page_view {activity_type=Photo, package_name=com.mivorio.dev691939.app731319}"));
        // A banner load logs banner_ad even though no banner is shown.
        assertTrue(log.contains("event banner_ad {package_name=com.mivorio.dev691939.app731319}"));
        // One session for both screens.
        assertEquals(0, log.lastIndexOf("session started"));
    }

    @Test
    public void screenChangesRunAtOnceAndAdContainersStayHidden() {
        Gallery123156 gallery = Robolectric.buildActivity(Gallery123156.class).setup().get();
        // The content ad container is hidden once the screen is set up.
        assertEquals(View.GONE, gallery.findViewById(R.id.contentAdLayout).getVisibility());

        // With no ad ready, the intent is started before launch returns, so it is the next started
        // activity.
        ActivityLauncher.launch(gallery, new Intent(gallery, Gallery123156_Content.class));
        assertEquals(Gallery123156_Content.class.getName(),
                org.robolectric.Shadows.shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
    }

    /** An interstitial whose ad is ready, in the given state; counts the pending action's runs. */
    private static final class ReadyInterstitial extends InterstitialHelperBase {
        /**
         * Returned by getState, fixed for the instance.
         */
        final int state;
        /**
         * How many times the pending action has run.
         */
        int runs;

        ReadyInterstitial(int state) {
            this.state = state;
        }

        boolean show() {
            return showAd(new Runnable() {
                @Override
                public void run() {
                    runs++;
                }
            });
        }

        @Override
        protected int getState() {
            return state;
        }

        @Override
        protected boolean canShowFor(Activity activity) {
            return true;
        }

        @Override
        protected void loadAd() {
        }

        @Override
        protected boolean isReady() {
            return true;
        }

        @Override
        protected boolean isAdAvailable() {
            return true;
        }
    }

    @Test
    public void thePendingActionRunsWhenItsStateSays() {
        ReadyInterstitial immediate = new ReadyInterstitial(AdState.IMMEDIATE);
        // IMMEDIATE runs the action during show, and a later close does not run it again.
        assertTrue(immediate.show());
        assertEquals(1, immediate.runs);
        immediate.onAdClosed();
        assertEquals(1, immediate.runs);

        ReadyInterstitial afterShow = new ReadyInterstitial(AdState.AFTER_SHOW);
        afterShow.show();
        // AFTER_SHOW has run it once by the time show returns.
        assertEquals(1, afterShow.runs);

        ReadyInterstitial afterClose = new ReadyInterstitial(AdState.AFTER_CLOSE);
        afterClose.show();
        // AFTER_CLOSE ignores a failure, then runs the action on the first close only.
        afterClose.onAdFailed();
        assertEquals(0, afterClose.runs);
        afterClose.onAdClosed();
        afterClose.onAdClosed();
        assertEquals(1, afterClose.runs);

        ReadyInterstitial orFailure = new ReadyInterstitial(AdState.AFTER_CLOSE_OR_FAILURE);
        orFailure.show();
        // AFTER_CLOSE_OR_FAILURE has not run after show; the failure runs it.
        assertEquals(0, orFailure.runs);
        orFailure.onAdFailed();
        assertEquals(1, orFailure.runs);
    }

    @Test
    public void theAudioReceiverTakesThePausedItemOnce() {
        Application app = RuntimeEnvironment.getApplication();
        // The application's onCreate has already stored its context here.
        assertSame(app, InterstitialHelperBase.appContext);

        // Set first so that a report which clears the flag can be seen.
        InterstitialHelperBase.audioPaused = true;
        app.sendBroadcast(new Intent("").putExtra("", "Playing"));
        // Broadcasts are delivered on the main looper, so it is run before each check.
        ShadowLooper.idleMainLooper();
        // A Playing report leaves the flag set.
        assertTrue(InterstitialHelperBase.audioPaused);

        app.sendBroadcast(new Intent("").putExtra("", "Paused"));
        ShadowLooper.idleMainLooper();
        // A Paused report clears it.
        assertFalse(InterstitialHelperBase.audioPaused);
    }
}
