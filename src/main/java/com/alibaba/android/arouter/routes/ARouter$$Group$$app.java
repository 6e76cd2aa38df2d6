/*
 * Fills the caller's route map with the nine routes of the "app" group, each an activity class
 * keyed by its path. loadInto only adds entries and reads nothing from the map, so the caller
 * decides when this group is loaded and which map receives it. Every entry passes the same
 * trailing -1 and -2147483648 (Integer.MIN_VALUE) arguments.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lanroza.tuhu.common.activity.ParkMapActivity;
import com.lanroza.tuhu.login.activity.WXEntryActivity;
import com.lanroza.tuhu.main.MainTuHuActivity;
import com.lanroza.tuhu.navigation.home.activity.VideoActivity;
import com.lanroza.tuhu.navigation.home.activity.trace.ShowVehicleTraceActivity;
import com.lanroza.tuhu.navigation.mine.activity.feedback.FeedbackActivity;
import com.lanroza.tuhu.navigation.news.activity.NewsInfoAlarmActivity;
import com.lanroza.tuhu.navigation.scene.expendRegister.activity.AddOrEditExpendActivity;
import com.lanroza.tuhu.navigation.scene.fence.activity.SetFenceActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$app implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key's name and the class differ: this path opens AddOrEditExpendActivity, which declares
    // EXPEND_TYPE and EXPEND_DETAIL, each with its own type code (3 and 9).
    atlas.put("/app/activity/ExpenseHistoryActivity", RouteMeta.build(RouteType.ACTIVITY, AddOrEditExpendActivity.class, "/app/activity/expensehistoryactivity", "app", new HashMap<String, Integer>() {{put("EXPEND_TYPE", 3); put("EXPEND_DETAIL", 9); }}, -1, -2147483648));
    atlas.put("/app/activity/FeedbackActivity", RouteMeta.build(RouteType.ACTIVITY, FeedbackActivity.class, "/app/activity/feedbackactivity", "app", new HashMap<String, Integer>() {{put("licensePlate", 8); put("DETAIL", 8); put("TYPE", 8); }}, -1, -2147483648));
    // LatLng is declared with type code 10, while duration and address share code 8. The same code
    // 10 marks LatLng on the fence route below.
    atlas.put("/app/activity/ParkingMap", RouteMeta.build(RouteType.ACTIVITY, ParkMapActivity.class, "/app/activity/parkingmap", "app", new HashMap<String, Integer>() {{put("duration", 8); put("address", 8); put("LatLng", 10); }}, -1, -2147483648));
    // Six extras: LIMIT_TIME and TYPE use code 3, and START_TIME, VEHICLE_ID, END_TIME and LICENSE
    // use code 8.
    atlas.put("/app/activity/ShowVehicleTraceActivity", RouteMeta.build(RouteType.ACTIVITY, ShowVehicleTraceActivity.class, "/app/activity/showvehicletraceactivity", "app", new HashMap<String, Integer>() {{put("START_TIME", 8); put("VEHICLE_ID", 8); put("END_TIME", 8); put("LIMIT_TIME", 3); put("LICENSE", 8); put("TYPE", 3); }}, -1, -2147483648));
    atlas.put("/app/activity/VideoActivity", RouteMeta.build(RouteType.ACTIVITY, VideoActivity.class, "/app/activity/videoactivity", "app", new HashMap<String, Integer>() {{put("licensePlate", 8); put("VEHICLE_ID", 8); put("VIDEO_TOKEN", 8); put("max_screens", 8); put("imei", 8); put("TYPE", 8); }}, -1, -2147483648));
    atlas.put("/app/activity/activity_wx", RouteMeta.build(RouteType.ACTIVITY, WXEntryActivity.class, "/app/activity/activity_wx", "app", new HashMap<String, Integer>() {{put("wx_type", 3); }}, -1, -2147483648));
    atlas.put("/app/activity/fence", RouteMeta.build(RouteType.ACTIVITY, SetFenceActivity.class, "/app/activity/fence", "app", new HashMap<String, Integer>() {{put("FENCE_INFO_BEAN", 9); put("licensePlate", 8); put("LatLng", 10); }}, -1, -2147483648));
    atlas.put("/app/activity/newsDetail", RouteMeta.build(RouteType.ACTIVITY, NewsInfoAlarmActivity.class, "/app/activity/newsdetail", "app", new HashMap<String, Integer>() {{put("appSign", 8); put("title", 8); }}, -1, -2147483648));
    // Although its path has a fragment segment, this entry is typed RouteType.ACTIVITY and opens
    // MainTuHuActivity with no declared extras (null map).
    atlas.put("/app/fragment/home", RouteMeta.build(RouteType.ACTIVITY, MainTuHuActivity.class, "/app/fragment/home", "app", null, -1, -2147483648));
  }
}
