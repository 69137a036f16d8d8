/*
 * Registers the main screen route: /main/main/MainActivity opens MainActivity in group main.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lanvelia.main.MainActivity;

import java.util.Map;

/** The main route group, in the form arouter-compiler writes. */
public class ARouter$$Group$$main implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // ABMediationActivity navigates to exactly this key, so renaming it breaks the hop from the
    // splash.
    atlas.put("/main/main/MainActivity", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/main/main/mainactivity", "main", null, -1, -2147483648));
  }
}
