/*
 * Adds the single route of the "lib_customview" group to the caller's map: SearchActivity, whose
 * key has no activity segment, declaring SEARCH_TYPE with code 8 and both SEARCH_DATA and
 * SEARCH_EVENT_ID with code 9.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lanroza.tuhu.common.activity.SearchActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$lib_customview implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/lib_customview/SearchActivity", RouteMeta.build(RouteType.ACTIVITY, SearchActivity.class, "/lib_customview/searchactivity", "lib_customview", new HashMap<String, Integer>() {{put("SEARCH_TYPE", 8); put("SEARCH_DATA", 9); put("SEARCH_EVENT_ID", 9); }}, -1, -2147483648));
  }
}
