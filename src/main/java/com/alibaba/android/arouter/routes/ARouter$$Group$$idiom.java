/*
 * Registers one activity route: /idiom/dictionary/IdiomDictionaryActivity opens
 * IdiomDictionaryActivity in group idiom.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.module.newidiomlibrary.dictionary.IdiomDictionaryActivity;

import java.util.Map;

/** The idiom route group, in the form arouter-compiler writes. */
public class ARouter$$Group$$idiom implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // RouteType.ACTIVITY means navigation starts this activity. null declares no typed extras, and
    // the priority is -1.
    atlas.put("/idiom/dictionary/IdiomDictionaryActivity", RouteMeta.build(RouteType.ACTIVITY, IdiomDictionaryActivity.class, "/idiom/dictionary/idiomdictionaryactivity", "idiom", null, -1, -2147483648));
  }
}
