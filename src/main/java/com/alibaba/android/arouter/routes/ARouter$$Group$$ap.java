/*
 * Registers four activity routes of the "ap" group by adding them to the map the caller passes to
 * loadInto. Each entry is keyed by its mixed-case path and pairs the target class with a
 * lowercased copy of that path, the group name and a map from each expected extra's key to an
 * integer type code.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lanroza.tuhu.common.activity.VaSonicWebViewActivity;
import com.lanroza.tuhu.navigation.home.activity.CheckParkingActivity;
import com.lanroza.tuhu.navigation.home.activity.VehicleDetailActivity;
import com.lanroza.tuhu.navigation.home.activity.command.ClockActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$ap implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // ClockActivity declares one extra, CLOCK_TIME. A null map, as on the VasSonicActivity route
    // next, means no extras are declared. Map.put replaces any earlier entry under the same key.
    atlas.put("/ap/activity/ClockActivity", RouteMeta.build(RouteType.ACTIVITY, ClockActivity.class, "/ap/activity/clockactivity", "ap", new HashMap<String, Integer>() {{put("CLOCK_TIME", 8); }}, -1, -2147483648));
    atlas.put("/ap/activity/VasSonicActivity", RouteMeta.build(RouteType.ACTIVITY, VaSonicWebViewActivity.class, "/ap/activity/vassonicactivity", "ap", null, -1, -2147483648));
    atlas.put("/ap/activity/VehicleDetailActivity", RouteMeta.build(RouteType.ACTIVITY, VehicleDetailActivity.class, "/ap/activity/vehicledetailactivity", "ap", new HashMap<String, Integer>() {{put("address", 8); put("ENGINE", 8); put("imei", 8); put("POWER_STATE", 8); }}, -1, -2147483648));
    atlas.put("/ap/activity/checkParkingActivity", RouteMeta.build(RouteType.ACTIVITY, CheckParkingActivity.class, "/ap/activity/checkparkingactivity", "ap", new HashMap<String, Integer>() {{put("licensePlate", 8); }}, -1, -2147483648));
  }
}
