// Stand-in backend (see StubServer): the Me tab: the account's own profile and the server-driven menus
// under a parent menu (records "appMenus", each with its parentId and appSign).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class MineApi {

    static void register(StubServer server) {
        // Each account's main account, role and avatar ("accountProfiles"), and each vehicle's type,
        // dispatch type, speed limit and driver ("vehicleProfiles") join its record.
        join(server, "accountProfiles", "accounts", "userId");
        join(server, "vehicleProfiles", "vehicles", "vehicleId");
        server.route("GET", "app/appmenu/queryAppMenuAndNum", call -> menus(server, call));
        server.route("DELETE", "auth/token/logout", call -> logout(server, call));
        server.route("GET", "app/api/v1/login/tv/loginByScanQRCode", call -> loginTv(server, call));
        server.route("PUT", "app/api/v1/my/user/editUserAvatarInfo", call -> editProfile(call));
        server.route("GET", "app/api/v1/my/vehicle/queryVehicleList", call -> vehicles(server, call));
        server.route("GET", "app/api/v1/my/vehicle/queryVehicleInfoById", call -> vehicleInfo(server, call));
        server.route("POST", "app/vehicle/vehicleGroup/editVehicleGroup", call -> setVehicles(server, call));
        server.route("GET", "app/vehicle/vehicle/unbundlingVehicle", call -> unbind(server, call));
        server.route("GET", "app/vehicle/vehicleType/getVehicleType", call -> server.records("vehicleTypes"));
        server.route("GET", "app/vehicle/dispatchType/getVehicleGroup", call -> server.records("dispatchTypes"));
        server.route("POST", "app/vehicle/vehicle/add", call -> saveVehicle(server, call, false));
        server.route("PUT", "app/vehicle/vehicle/editVehicle", call -> saveVehicle(server, call, true));
        server.route("GET", "app/api/v1/my/vehicleGroup/queryVehicleGroupList", call -> groups(server, call));
        server.route("GET", "app/api/v1/my/vehicleGroup/queryVehicleGroupInfoById", call -> groupInfo(server, call));
        server.route("POST", "app/vehicle/vehicleGroup/addVehicleGroupId", call -> saveGroup(server, call, false));
        server.route("PUT", "app/vehicle/vehicleGroup/editGroup", call -> saveGroup(server, call, true));
        server.route("DELETE", "app/vehicle/vehicleGroup/delete", call -> deleteGroup(server, call));
    }

    private static void join(StubServer server, String profiles, String collection, String key) {
        for (JsonElement e : server.records(profiles)) {
            JsonObject profile = e.getAsJsonObject();
            for (JsonElement r : server.records(collection)) {
                if (r.getAsJsonObject().get(key).equals(profile.get(key))) {
                    for (String field : profile.keySet()) {
                        r.getAsJsonObject().add(field, profile.get(field));
                    }
                }
            }
        }
    }

    static String owner(StubServer.Call call) {
        return call.account.get("userId").getAsString();
    }

    /** The account as the profile shows it: {appUser, roles (role ids)}. */
    static JsonObject userInfo(JsonObject account) {
        JsonObject user = new JsonObject();
        user.add("userId", account.get("userId"));
        user.add("topId", account.has("topId") ? account.get("topId") : account.get("userId"));
        user.add("username", account.get("username"));
        user.add("name", account.get("nickName"));
        user.add("phone", account.get("phone"));
        user.addProperty("avatar", account.has("avatar") ? account.get("avatar").getAsString() : "");
        user.add("companyNameApp", account.get("companyName"));
        JsonArray roles = new JsonArray();
        if (account.has("roleId")) {
            roles.add(account.get("roleId"));
        }
        JsonObject info = new JsonObject();
        info.add("appUser", user);
        info.add("roles", roles);
        return info;
    }

    /** The menu items under parentId, in their seeded order; "renewal" counts the caller's expired vehicles. */
    private static JsonElement menus(StubServer server, StubServer.Call call) {
        JsonArray answer = new JsonArray();
        for (JsonElement e : server.records("appMenus")) {
            JsonObject menu = e.getAsJsonObject();
            if (!menu.get("parentId").getAsString().equals(call.param("parentId"))) {
                continue;
            }
            JsonObject item = menu.deepCopy();
            if ("renewal".equals(item.get("appSign").getAsString())) {
                int expired = 0;
                for (JsonElement v : server.records("vehicles")) {
                    JsonObject vehicle = v.getAsJsonObject();
                    if (vehicle.get("userId").getAsString().equals(owner(call)) && vehicle.get("expiredStatus").getAsInt() != 0) {
                        expired++;
                    }
                }
                item.addProperty("countNum", expired);
            }
            answer.add(item);
        }
        return answer;
    }

    /** A TV showing this code (from its QR code "LOGINBYTV<code>") is signed in as the caller. */
    private static JsonElement loginTv(StubServer server, StubServer.Call call) throws StubServer.ApiError {
        String code = call.param("uniqueCode");
        if (code == null || code.isEmpty()) {
            throw new StubServer.ApiError(400, 400, "二维码无效");
        }
        JsonObject login = new JsonObject();
        login.addProperty("uniqueCode", code);
        login.addProperty("userId", owner(call));
        server.records("tvLogins").add(login);
        return null;
    }

    /** Ends the caller's sessions: its tokens are no longer valid. */
    private static JsonElement logout(StubServer server, StubServer.Call call) {
        if (call.account == null) {
            // the account was cancelled: its session is gone with it
            return null;
        }
        String phone = call.account.get("phone").getAsString();
        server.tokens.values().removeIf(phone::equals);
        return null;
    }

    private static JsonElement editProfile(StubServer.Call call) throws StubServer.ApiError {
        String company = call.param("companyNameApp");
        if (company == null || company.trim().isEmpty()) {
            throw new StubServer.ApiError(400, 400, "公司名称不能为空");
        }
        call.account.addProperty("companyName", company);
        if (call.param("avatar") != null) {
            call.account.addProperty("avatar", call.param("avatar"));
        }
        return null;
    }

    /** The record of a collection whose field has this value, or null. */
    static JsonObject find(StubServer server, String collection, String field, String value) {
        for (JsonElement e : server.records(collection)) {
            JsonObject r = e.getAsJsonObject();
            if (r.has(field) && !r.get(field).isJsonNull() && r.get(field).getAsString().equals(value)) {
                return r;
            }
        }
        return null;
    }

    /** One more than the largest numeric id of a collection. */
    static String nextId(StubServer server, String collection, String field) {
        long max = 0;
        for (JsonElement e : server.records(collection)) {
            try {
                max = Math.max(max, Long.parseLong(text(e.getAsJsonObject(), field)));
            } catch (NumberFormatException | NullPointerException ignored) {
                // not a number: not counted
            }
        }
        return String.valueOf(max + 1);
    }

    static String text(JsonObject record, String field) {
        return record.has(field) && !record.get(field).isJsonNull() ? record.get(field).getAsString() : null;
    }

    /** The caller's vehicle with this id, or an error. */
    private static JsonObject ownVehicle(StubServer server, StubServer.Call call, String field, String value) throws StubServer.ApiError {
        JsonObject v = find(server, "vehicles", field, String.valueOf(value));
        if (v == null || !text(v, "userId").equals(owner(call))) {
            throw new StubServer.ApiError(400, 400, "车辆不存在");
        }
        return v;
    }

    private static String groupName(StubServer server, String groupId) {
        JsonObject g = groupId == null ? null : find(server, "vehicleGroups", "id", groupId);
        return g == null ? "" : text(g, "name");
    }

    private static String dispatchName(StubServer server, String type) {
        JsonObject d = type == null ? null : find(server, "dispatchTypes", "type", type);
        return d == null ? null : text(d, "name");
    }

    /** The caller's vehicles, of one group or ("1") of all. */
    private static JsonElement vehicles(StubServer server, StubServer.Call call) {
        String groupId = call.param("vehicleGroupId");
        JsonArray answer = new JsonArray();
        for (JsonElement e : server.records("vehicles")) {
            JsonObject v = e.getAsJsonObject();
            if (!text(v, "userId").equals(owner(call)) || groupId != null && !"1".equals(groupId) && !groupId.equals(text(v, "groupId"))) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.add("vehicleId", v.get("vehicleId"));
            item.add("imei", v.get("imei"));
            item.add("licensePlate", v.get("licensePlate"));
            item.addProperty("vehicleGroupName", groupName(server, text(v, "groupId")));
            item.addProperty("driverName", text(v, "vehicleDriver"));
            item.addProperty("speedLimit", v.has("speedLimit") ? text(v, "speedLimit") + "km/h" : "");
            item.addProperty("dispatchName", dispatchName(server, text(v, "dispatchType")));
            answer.add(item);
        }
        return answer;
    }

    private static JsonElement vehicleInfo(StubServer server, StubServer.Call call) throws StubServer.ApiError {
        JsonObject v = ownVehicle(server, call, "vehicleId", call.param("vehicleId"));
        JsonObject info = v.deepCopy();
        info.add("id", v.get("vehicleId"));
        info.add("vehicleGroupId", v.get("groupId"));
        info.addProperty("vehicleGroupName", groupName(server, text(v, "groupId")));
        info.addProperty("dispatchName", dispatchName(server, text(v, "dispatchType")));
        JsonObject type = find(server, "vehicleTypes", "id", String.valueOf(text(v, "vehicleTypeId")));
        if (type != null) {
            info.add("vehicleType", type.get("type"));
            info.add("vehicleIcon", type.get("icon"));
        }
        for (String date : new String[]{"annualInspection", "insuranceExpired"}) {
            if (text(v, date) == null || text(v, date).isEmpty()) {
                info.addProperty(date, "9999-01-01");
            }
        }
        return info;
    }

    /** Moves the listed plates to a group, or sets their speed limit. */
    private static JsonElement setVehicles(StubServer server, StubServer.Call call) throws StubServer.ApiError {
        JsonObject body = call.json();
        String groupId = text(body, "groupId");
        if (groupId != null && find(server, "vehicleGroups", "id", groupId) == null) {
            throw new StubServer.ApiError(400, 400, "分组不存在");
        }
        for (JsonElement plate : body.getAsJsonArray("listLicensePlate")) {
            JsonObject v = ownVehicle(server, call, "licensePlate", plate.getAsString());
            if (groupId != null) {
                v.addProperty("groupId", groupId);
            }
            if (body.has("speedImit")) {
                v.add("speedLimit", body.get("speedImit"));
            }
        }
        return null;
    }

    private static JsonElement unbind(StubServer server, StubServer.Call call) throws StubServer.ApiError {
        server.records("vehicles").remove(ownVehicle(server, call, "imei", call.param("imei")));
        return null;
    }

    private static final String[] VEHICLE_FIELDS = {"vehicleTypeId", "vehicleDriver", "vehicleDriverId", "dispatchType", "remarks", "owner",
            "installLat", "installLatId", "annualInspection", "insuranceExpired", "licenseFpto", "licenseBpto", "compulsoryInsurance",
            "commercialInsurance", "tradingCard", "fatigueDrivingDuration", "fatigueDrivingTimes", "vehicleNumber"};

    private static JsonElement saveVehicle(StubServer server, StubServer.Call call, boolean edit) throws StubServer.ApiError {
        JsonObject body = call.json();
        String imei = text(body, "imei");
        String plate = text(body, "licensePlate");
        if (imei == null || imei.isEmpty() || plate == null || plate.isEmpty()) {
            throw new StubServer.ApiError(400, 400, "GPS编号和车牌号不能为空");
        }
        JsonObject v;
        if (edit) {
            v = ownVehicle(server, call, "vehicleId", text(body, "id"));
        } else {
            if (find(server, "vehicles", "imei", imei) != null) {
                throw new StubServer.ApiError(400, 400, "该设备已绑定车辆");
            }
            v = new JsonObject();
            v.addProperty("vehicleId", nextId(server, "vehicles", "vehicleId"));
            v.addProperty("userId", owner(call));
            v.addProperty("imei", imei);
            // A new device has not reported yet: offline, no position.
            v.addProperty("vehicleTypeIcon", "");
            v.addProperty("vehicleTravelState", 3);
            v.addProperty("vehicleTravelStateName", "离线");
            v.addProperty("latitude", 0);
            v.addProperty("longitude", 0);
            v.addProperty("accState", 0);
            v.addProperty("gpsDirectionValue", 0);
            v.addProperty("powerSupply", 0);
            v.addProperty("expiredStatus", 0);
            v.addProperty("statusTime", "");
            v.addProperty("speed", 0);
            v.addProperty("versionName", "");
            v.addProperty("versionId", "");
            server.records("vehicles").add(v);
        }
        v.addProperty("licensePlate", plate);
        v.add("groupId", body.get("vehicleGroupId"));
        v.add("speedLimit", body.get("speedImit"));
        for (String field : VEHICLE_FIELDS) {
            if (body.has(field)) {
                v.add(field, body.get(field));
            }
        }
        return null;
    }

    /** The caller's groups with their vehicle counts. */
    private static JsonElement groups(StubServer server, StubServer.Call call) {
        JsonArray answer = new JsonArray();
        for (JsonElement e : server.records("vehicleGroups")) {
            JsonObject g = e.getAsJsonObject();
            if (!text(g, "userId").equals(owner(call))) {
                continue;
            }
            int count = 0;
            for (JsonElement v : server.records("vehicles")) {
                if (text(g, "id").equals(text(v.getAsJsonObject(), "groupId"))) {
                    count++;
                }
            }
            JsonObject item = new JsonObject();
            item.add("id", g.get("id"));
            item.add("name", g.get("name"));
            item.addProperty("vehicleNum", count);
            answer.add(item);
        }
        return answer;
    }

    private static JsonObject ownGroup(StubServer server, StubServer.Call call, String id) throws StubServer.ApiError {
        JsonObject g = id == null ? null : find(server, "vehicleGroups", "id", id);
        if (g == null || !text(g, "userId").equals(owner(call))) {
            throw new StubServer.ApiError(400, 400, "分组不存在");
        }
        return g;
    }

    private static JsonElement groupInfo(StubServer server, StubServer.Call call) throws StubServer.ApiError {
        JsonObject g = ownGroup(server, call, call.param("vehicleGroupId"));
        JsonObject info = new JsonObject();
        info.add("id", g.get("id"));
        info.add("name", g.get("name"));
        info.addProperty("state", g.has("state") ? g.get("state").getAsInt() : 0);
        return info;
    }

    private static JsonElement saveGroup(StubServer server, StubServer.Call call, boolean edit) throws StubServer.ApiError {
        JsonObject body = call.json();
        String name = text(body, "name");
        if (name == null || name.trim().isEmpty()) {
            throw new StubServer.ApiError(400, 400, "请输入分组名称");
        }
        for (JsonElement e : server.records("vehicleGroups")) {
            JsonObject other = e.getAsJsonObject();
            if (text(other, "userId").equals(owner(call)) && name.equals(text(other, "name")) && !(edit && text(other, "id").equals(text(body, "id")))) {
                throw new StubServer.ApiError(400, 400, "分组名称已存在");
            }
        }
        JsonObject g;
        if (edit) {
            g = ownGroup(server, call, text(body, "id"));
        } else {
            g = new JsonObject();
            g.addProperty("id", nextId(server, "vehicleGroups", "id"));
            g.addProperty("userId", owner(call));
            server.records("vehicleGroups").add(g);
        }
        g.addProperty("name", name);
        g.add("state", body.get("state"));
        return null;
    }

    private static JsonElement deleteGroup(StubServer server, StubServer.Call call) throws StubServer.ApiError {
        JsonObject g = ownGroup(server, call, call.param("id"));
        if (find(server, "vehicles", "groupId", text(g, "id")) != null) {
            throw new StubServer.ApiError(400, 400, "分组下存在车辆，无法删除");
        }
        server.records("vehicleGroups").remove(g);
        return null;
    }
}
