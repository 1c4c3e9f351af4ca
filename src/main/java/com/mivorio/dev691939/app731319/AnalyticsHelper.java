/*
 * Static helpers that pass analytics events to the a class, each doing nothing unless a.a()
 * returns true. Every event map carries a fixed "package_name" entry, and page views also carry
 * "activity_type" when the given value is neither null nor empty.
 */
package com.mivorio.dev691939.app731319;

import com.flurry.android.a;

import java.util.HashMap;
import java.util.Map;

public final class AnalyticsHelper
{
  public static boolean isEnabled()
  {
    return a.a();
  }

  public static void startSession()
  {
    if (a.a())
      a.b();
  }

  public static void trackPageView(String activityType)
  {
    if (a.a())
    {
      Map<String, String> params = new HashMap<String, String>();
      params.put("package_name", "com.mivorio.dev691939.app731319");
      if ((activityType != null) && (!activityType.equals("")))
        params.put("activity_type", activityType);
      a.a("page_view", params);
    }
  }

  public static void trackBannerAd()
  {
    if (a.a())
    {
      Map<String, String> params = new HashMap<String, String>();
      params.put("package_name", "com.mivorio.dev691939.app731319");
      a.a("banner_ad", params);
    }
  }
}
