package com.mivorio.dev691939.app731319;

import android.app.Activity;
import android.content.pm.PackageManager;

final class ThemeResolver {

    private ThemeResolver() {
    }

    // The style resource of the activity's theme (the application's when the activity sets none),
    // or 0 when it can't be read.
    static int resolveStyleId(Activity activity) {
        try {
            // getThemeResource() gives the application's theme when the activity sets none.
            return activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).getThemeResource();
        } catch (PackageManager.NameNotFoundException e) {
            // 0 is never a valid resource id, so callers can test for it.
            return 0;
        }
    }
}
