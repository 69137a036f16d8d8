/*
 * Registers one fragment route: loadInto adds the path /home/home/HomeStepFragment to the atlas,
 * pointing at HomeStepFragment in group home.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.module.homelibrary.HomeStepFragment;

import java.util.Map;

/** The home route group, in the form arouter-compiler writes. */
public class ARouter$$Group$$home implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // After the class come the lowercased path, the group, null for no typed parameters, priority
    // -1 and extra Integer.MIN_VALUE.
    atlas.put("/home/home/HomeStepFragment", RouteMeta.build(RouteType.FRAGMENT, HomeStepFragment.class, "/home/home/homestepfragment", "home", null, -1, -2147483648));
  }
}
