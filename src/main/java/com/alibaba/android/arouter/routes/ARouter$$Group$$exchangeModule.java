/*
 * Fills a caller-supplied map with two route entries, one fragment and one activity, each keyed by
 * its path and described by a RouteMeta carrying type, target class, path and group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.module.exchangelibrary.AmountFragment;
import com.module.exchangelibrary.ExchangeActivity;

import java.util.Map;

public class ARouter$$Group$$exchangeModule implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key keeps its mixed case while the stored path and group are lowercase; Map.put
    // replaces any entry already under the same key.
    atlas.put("/exchangeModule/exchangeModule/AmountFragment", RouteMeta.build(RouteType.FRAGMENT, AmountFragment.class, "/exchangemodule/exchangemodule/amountfragment", "exchangemodule", null, -1, -2147483648));
    atlas.put("/exchangeModule/exchangeModule/ExchangeActivity", RouteMeta.build(RouteType.ACTIVITY, ExchangeActivity.class, "/exchangemodule/exchangemodule/exchangeactivity", "exchangemodule", null, -1, -2147483648));
  }
}
