/*
 * Registers the "module_mine" group by adding nineteen routes to the caller's map: thirteen
 * activities followed by six fragments. Each entry stores the destination class, a lowercased copy
 * of its key path, the group name and, where extras are declared, a map from key name to integer
 * type code. Because the entries are plain Map.put calls, their order matters only if two keys
 * collide, and then the later entry wins.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lanroza.tuhu.navigation.mine.activity.AboutActivity;
import com.lanroza.tuhu.navigation.mine.activity.AccountMangerActivity;
import com.lanroza.tuhu.navigation.mine.activity.AddAndEditParkActivity;
import com.lanroza.tuhu.navigation.mine.activity.AddOrEditAccountActivity;
import com.lanroza.tuhu.navigation.mine.activity.AddOrEditGroupActivity;
import com.lanroza.tuhu.navigation.mine.activity.AddOrEditVehicleActivity;
import com.lanroza.tuhu.navigation.mine.activity.AddValueActivity;
import com.lanroza.tuhu.navigation.mine.activity.AddValueOrderHistoryActivity;
import com.lanroza.tuhu.navigation.mine.activity.ParkingSettingActivity;
import com.lanroza.tuhu.navigation.mine.activity.PersonalInfoActivity;
import com.lanroza.tuhu.navigation.mine.activity.SettingActivity;
import com.lanroza.tuhu.navigation.mine.activity.SettingPermissionActivity;
import com.lanroza.tuhu.navigation.mine.activity.VehicleManagerActivity;
import com.lanroza.tuhu.navigation.mine.fragment.AccountMangerFragment;
import com.lanroza.tuhu.navigation.mine.fragment.AccountPermissionMangerFragment;
import com.lanroza.tuhu.navigation.mine.fragment.GroupMangerFragment;
import com.lanroza.tuhu.navigation.mine.fragment.SettingMessageFragment;
import com.lanroza.tuhu.navigation.mine.fragment.SettingSystemFragment;
import com.lanroza.tuhu.navigation.mine.fragment.VehicleManagerFragment;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$module_mine implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Routes with a null params map declare no extras. This one and AccountManger,
    // AddValueOrderHistoryActivity, ParkingActivity, SettingActivity, VehicleManger and
    // activity_personal are the routes built that way.
    atlas.put("/module_mine/activity/AboutActivity", RouteMeta.build(RouteType.ACTIVITY, AboutActivity.class, "/module_mine/activity/aboutactivity", "module_mine", null, -1, -2147483648));
    atlas.put("/module_mine/activity/AccountManger", RouteMeta.build(RouteType.ACTIVITY, AccountMangerActivity.class, "/module_mine/activity/accountmanger", "module_mine", null, -1, -2147483648));
    // The key says AddAndEditActivity, but the target class is AddAndEditParkActivity. Its single
    // extra, PARKING_DATA, uses code 9.
    atlas.put("/module_mine/activity/AddAndEditActivity", RouteMeta.build(RouteType.ACTIVITY, AddAndEditParkActivity.class, "/module_mine/activity/addandeditactivity", "module_mine", new HashMap<String, Integer>() {{put("PARKING_DATA", 9); }}, -1, -2147483648));
    // IS_EDIT uses code 0, a code that appears in no other group, while edit_account_info shares
    // code 9 with PARKING_DATA.
    atlas.put("/module_mine/activity/AddOrEditAccountActivity", RouteMeta.build(RouteType.ACTIVITY, AddOrEditAccountActivity.class, "/module_mine/activity/addoreditaccountactivity", "module_mine", new HashMap<String, Integer>() {{put("edit_account_info", 9); put("IS_EDIT", 0); }}, -1, -2147483648));
    atlas.put("/module_mine/activity/AddOrEditGroup", RouteMeta.build(RouteType.ACTIVITY, AddOrEditGroupActivity.class, "/module_mine/activity/addoreditgroup", "module_mine", new HashMap<String, Integer>() {{put("group_id", 8); }}, -1, -2147483648));
    // The four extras use three distinct codes: imei is 8, IS_EDIT and sel_required are both 0,
    // and edit_vehicle_info is 9. IS_EDIT is declared with the same code as on the account route
    // above.
    atlas.put("/module_mine/activity/AddOrEditVehicleActivity", RouteMeta.build(RouteType.ACTIVITY, AddOrEditVehicleActivity.class, "/module_mine/activity/addoreditvehicleactivity", "module_mine", new HashMap<String, Integer>() {{put("imei", 8); put("IS_EDIT", 0); put("edit_vehicle_info", 9); put("sel_required", 0); }}, -1, -2147483648));
    // TYPE uses code 3 here, as on ShowVehicleTraceActivity in the app group, whereas
    // FeedbackActivity and VideoActivity declare TYPE with code 8.
    atlas.put("/module_mine/activity/AddValueActivity", RouteMeta.build(RouteType.ACTIVITY, AddValueActivity.class, "/module_mine/activity/addvalueactivity", "module_mine", new HashMap<String, Integer>() {{put("imei", 8); put("TYPE", 3); }}, -1, -2147483648));
    atlas.put("/module_mine/activity/AddValueOrderHistoryActivity", RouteMeta.build(RouteType.ACTIVITY, AddValueOrderHistoryActivity.class, "/module_mine/activity/addvalueorderhistoryactivity", "module_mine", null, -1, -2147483648));
    // The key ParkingActivity opens ParkingSettingActivity, so the key and the class name do not
    // match.
    atlas.put("/module_mine/activity/ParkingActivity", RouteMeta.build(RouteType.ACTIVITY, ParkingSettingActivity.class, "/module_mine/activity/parkingactivity", "module_mine", null, -1, -2147483648));
    // PERMISSION_TITLE, ROLE_ID and PERMISSION_ID all share code 8.
    atlas.put("/module_mine/activity/SetPermissionActivity", RouteMeta.build(RouteType.ACTIVITY, SettingPermissionActivity.class, "/module_mine/activity/setpermissionactivity", "module_mine", new HashMap<String, Integer>() {{put("PERMISSION_TITLE", 8); put("ROLE_ID", 8); put("PERMISSION_ID", 8); }}, -1, -2147483648));
    atlas.put("/module_mine/activity/SettingActivity", RouteMeta.build(RouteType.ACTIVITY, SettingActivity.class, "/module_mine/activity/settingactivity", "module_mine", null, -1, -2147483648));
    // The key spells VehicleManger while the class is VehicleManagerActivity, so callers must use
    // the key exactly as written.
    atlas.put("/module_mine/activity/VehicleManger", RouteMeta.build(RouteType.ACTIVITY, VehicleManagerActivity.class, "/module_mine/activity/vehiclemanger", "module_mine", null, -1, -2147483648));
    atlas.put("/module_mine/activity/activity_personal", RouteMeta.build(RouteType.ACTIVITY, PersonalInfoActivity.class, "/module_mine/activity/activity_personal", "module_mine", null, -1, -2147483648));
    // From here on, entries are typed RouteType.FRAGMENT rather than ACTIVITY, and none of these
    // six fragment routes declares any extras.
    atlas.put("/module_mine/fragment/fragment_account_manager", RouteMeta.build(RouteType.FRAGMENT, AccountMangerFragment.class, "/module_mine/fragment/fragment_account_manager", "module_mine", null, -1, -2147483648));
    atlas.put("/module_mine/fragment/fragment_account_permission_manager", RouteMeta.build(RouteType.FRAGMENT, AccountPermissionMangerFragment.class, "/module_mine/fragment/fragment_account_permission_manager", "module_mine", null, -1, -2147483648));
    atlas.put("/module_mine/fragment/fragment_group_manager", RouteMeta.build(RouteType.FRAGMENT, GroupMangerFragment.class, "/module_mine/fragment/fragment_group_manager", "module_mine", null, -1, -2147483648));
    atlas.put("/module_mine/fragment/fragment_setting_message", RouteMeta.build(RouteType.FRAGMENT, SettingMessageFragment.class, "/module_mine/fragment/fragment_setting_message", "module_mine", null, -1, -2147483648));
    atlas.put("/module_mine/fragment/fragment_setting_system", RouteMeta.build(RouteType.FRAGMENT, SettingSystemFragment.class, "/module_mine/fragment/fragment_setting_system", "module_mine", null, -1, -2147483648));
    // For every fragment entry, the stored path equals the key exactly, because each key is
    // already all lowercase.
    atlas.put("/module_mine/fragment/fragment_vehicle_manager", RouteMeta.build(RouteType.FRAGMENT, VehicleManagerFragment.class, "/module_mine/fragment/fragment_vehicle_manager", "module_mine", null, -1, -2147483648));
  }
}
