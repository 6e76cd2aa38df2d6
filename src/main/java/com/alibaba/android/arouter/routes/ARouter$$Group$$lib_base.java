/*
 * Adds the single route of the "lib_base" group to the caller's map: PreviewActivity under
 * /lib_base/activity/PreviewActivity, declaring one extra, IMAGE_URL, with type code 8.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lanroza.tuhu.common.activity.PreviewActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$lib_base implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/lib_base/activity/PreviewActivity", RouteMeta.build(RouteType.ACTIVITY, PreviewActivity.class, "/lib_base/activity/previewactivity", "lib_base", new HashMap<String, Integer>() {{put("IMAGE_URL", 8); }}, -1, -2147483648));
  }
}
