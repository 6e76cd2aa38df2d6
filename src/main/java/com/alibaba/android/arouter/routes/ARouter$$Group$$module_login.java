/*
 * Adds the single route of the "module_login" group to the caller's map, sending
 * /module_login/activity/activity_main to NewUserActivity with no declared extras, which is why no
 * HashMap is imported.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lanroza.tuhu.login.activity.NewUserActivity;

import java.util.Map;

public class ARouter$$Group$$module_login implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/module_login/activity/activity_main", RouteMeta.build(RouteType.ACTIVITY, NewUserActivity.class, "/module_login/activity/activity_main", "module_login", null, -1, -2147483648));
  }
}
