/*
 * Wraps ARouter navigation by route path, with optional string, boolean, bundle, flag and
 * request-code arguments. init must run before any navigate call, and destroy tears the router
 * down. Every navigation helper ignores a null path and either returns null or does nothing.
 */
package com.module.library.arounter;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.module.library.log.Logger;

public class ARouterHelper {
  public static void init(Application application) {
    Logger.log("");
    ARouter.init(application);
  }

  public static void destroy() {
    Logger.log("");
    ARouter.getInstance().destroy();
  }

  /**
   * Returns whatever ARouter's navigation() gives back for the route.
   */
  public static Object navigate(String path) {
    if (path == null) {
      return null;
    }
    return ARouter.getInstance().build(path).navigation();
  }

  public static Object navigateWithString(String path, String key, String value) {
    if (path == null) {
      return null;
    }
    return ARouter.getInstance().build(path).withString(key, value).navigation();
  }

  public static Object navigateWithBoolean(String path, String key, boolean value) {
    if (path == null) {
      return null;
    }
    return ARouter.getInstance().build(path).withBoolean(key, value).navigation();
  }

  public static void navigateForResult(Activity activity, String path, int requestCode) {
    if (path == null) {
      return;
    }
    ARouter.getInstance().build(path).navigation(activity, requestCode);
  }

  /**
   * A null bundle cancels the navigation entirely, so the flags are never applied.
   */
  public static void navigateWithFlags(String path, Bundle bundle, int flag) {
    if (path == null) {
      return;
    }

    if (bundle == null) {
      return;
    }
    ARouter.getInstance().build(path).withFlags(flag).with(bundle).navigation();
  }

  /**
   * Unlike navigateForResultWithBundle, a null bundle here means no navigation at all.
   */
  public static void navigateWithBundle(String path, Bundle bundle) {
    if (path == null) {
      return;
    }

    if (bundle == null) {
      return;
    }

    ARouter.getInstance().build(path).with(bundle).navigation();
  }

  public static void navigateForResultWithBundle(String path, Bundle bundle, Activity activity, int requestCode) {
    if (path == null) {
      return;
    }

    // Here a null bundle still navigates, only without extras.
    if (bundle == null) {
      ARouter.getInstance().build(path).navigation(activity, requestCode);
    } else {
      ARouter.getInstance().build(path).with(bundle).navigation(activity, requestCode);
    }
  }
}
