/*
 * Implements the b callback: its a() calls a.a with the "package_name" key and the package name,
 * then calls a.a with "app_launch" and a map holding the same package name.
 */
package com.mivorio.dev691939.app731319;

import com.flurry.android.a;

import java.util.HashMap;
import java.util.Map;

final class AppLaunchListener
  implements com.flurry.android.b
{
  @Override
  public final void a()
  {
    a.a("package_name", "com.mivorio.dev691939.app731319");

    Map<String, String> params = new HashMap<String, String>();
    params.put("package_name", "com.mivorio.dev691939.app731319");
    a.a("app_launch", params);
  }
}
