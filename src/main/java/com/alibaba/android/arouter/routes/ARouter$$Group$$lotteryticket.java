/*
 * Registers one activity route: /lotteryticket/lotteryticket/LotteryTicketActivity opens
 * LotteryTicketActivity, grouped under lotteryticket.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.module.lotteryticket.lotteryticket.LotteryTicketActivity;

import java.util.Map;

/** The lotteryticket route group, in the form arouter-compiler writes. */
public class ARouter$$Group$$lotteryticket implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key is the path as callers write it; the third argument repeats it in lowercase. null
    // declares no typed parameters.
    atlas.put("/lotteryticket/lotteryticket/LotteryTicketActivity", RouteMeta.build(RouteType.ACTIVITY, LotteryTicketActivity.class, "/lotteryticket/lotteryticket/lotteryticketactivity", "lotteryticket", null, -1, -2147483648));
  }
}
