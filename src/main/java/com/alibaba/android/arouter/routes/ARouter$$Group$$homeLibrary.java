/*
 * Registers one fragment route: the path /homeLibrary/NewWifiHomeFragment resolves to
 * NewPowerHomeFragment, whose name differs from the path's last segment.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.module.homelibrary.NewPowerHomeFragment;

import java.util.Map;

/** The homeLibrary route group, in the form arouter-compiler writes. */
public class ARouter$$Group$$homeLibrary implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The atlas key keeps the path's mixed case, while the stored path and the group homelibrary
    // are lowercase.
    atlas.put("/homeLibrary/NewWifiHomeFragment", RouteMeta.build(RouteType.FRAGMENT, NewPowerHomeFragment.class, "/homelibrary/newwifihomefragment", "homelibrary", null, -1, -2147483648));
  }
}
