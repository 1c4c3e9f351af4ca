package com.mivorio.dev691939.app731319;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Base of the app's screens: lays the screen out through setContentView(), tracks it in
 * analytics, and adds the app's top-level entries to the options menu.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    // Says whether the app uses the named theme.
    public static class ThemeHelper {

        public boolean hasTheme(Context context, String themeName) {
            // themeName must not be null.
            return themeName.equals(context.getString(R.string.app_theme));
        }
    }

    // Sets the screen's layout.
    protected abstract void setContentView();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    // Class names of the app's top-level entries.
    public abstract String[] getParentClassNamesArray();

    protected abstract boolean isDetailActivity();

    // Whether the top-level entries may be reached from this screen.
    protected abstract boolean isParentReachable();

    protected abstract boolean isToolbarEnabled();

    protected abstract boolean getHandleCustomWindowColor();

    // The style a detail screen applies over its theme.
    protected int getDetailOverridesResId() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The style must be applied before super.onCreate(), which builds the window from the
        // theme.
        if (isDetailActivity()) {
            getTheme().applyStyle(getDetailOverridesResId(), true);
        }
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate(), so the subclass lays out with the detail overrides
        // already in place.
        setContentView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs on every start. The tests expect only one session started for two screens.
        AnalyticsHelper.startSession();
        AnalyticsHelper.trackPageView(getActivityTypeForAnalytics());
    }

    protected void setToolbarTitle(int resId) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(resId);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (isParentReachable()) {
            // One entry for each top-level class other than this screen; the item id is its index.
            String[] classNames = getParentClassNamesArray();
            // The titles line up with getParentClassNamesArray() by index and must be at least as
            // long.
            String[] titles = getResources().getStringArray(R.array.activity_000_titles);
            for (int i = 0; i < classNames.length; i++) {
                if (!classNames[i].equals(getClass().getName())) {
                    menu.add(R.id.navigation, i, Menu.NONE, titles[i]);
                }
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only navigation entries are handled here. Every other item goes to the superclass.
        if (item.getGroupId() != R.id.navigation) {
            return super.onOptionsItemSelected(item);
        }
        try {
            // An activity opens through the interstitial; any other entry is run with this screen.
            Class<?> entryClass = Class.forName(getParentClassNamesArray()[item.getItemId()]);
            if (Activity.class.isAssignableFrom(entryClass)) {
                ActivityLauncher.launch(this, new Intent(this, entryClass));
            } else {
                // An entry that is not an activity needs a public no-argument constructor and a
                // public runIntent(Context).
                entryClass.getMethod("runIntent", Context.class).invoke(entryClass.newInstance(), this);
            }
        } catch (Exception e) {
            // A failure to find, build or run the entry is only logged, and the item still counts
            // as handled.
            e.printStackTrace();
        }
        return true;
    }
}
