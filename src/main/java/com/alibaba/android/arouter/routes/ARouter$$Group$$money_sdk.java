/*
 * Registers one activity route: /money_sdk/webview/WebViewActivity opens WebViewActivity in group
 * money_sdk.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lanvelia.webview.WebViewActivity;

import java.util.Map;

/** The money_sdk route group, in the form arouter-compiler writes. */
public class ARouter$$Group$$money_sdk implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The group money_sdk is also the path's first segment; the path is repeated in lowercase.
    atlas.put("/money_sdk/webview/WebViewActivity", RouteMeta.build(RouteType.ACTIVITY, WebViewActivity.class, "/money_sdk/webview/webviewactivity", "money_sdk", null, -1, -2147483648));
  }
}
