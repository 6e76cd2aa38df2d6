// Stand-in backend (see StubServer): what the main screen asks for at start: the app version check,
// notices, the menus, the account's vehicle groups and its vehicles with their last positions.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Answers the main screen's start-up queries from the server's records, each route bound with
 * route so handlers can read the signed-in account. checkVersion compares the app's versionCode
 * with the versions records, notices filters notice texts by type, and menus are returned as
 * stored. groups and vehicleList keep only records whose userId is the caller's, as given by
 * owner. vehicleList also filters by group, vehicle and online state, and converts stored degrees
 * to device units before answering.
 */
class HomeApi {

    /** Device coordinates are degrees times this (as the app divides them). */
    static final double DEVICE_UNITS = 1.8E06;

    static void register(StubServer server) {
        server.route("GET", "app/version/versionControl/checkAppVersionNew", call -> checkVersion(server, call));
        server.route("GET", "app/message/noticeMsgConstant/queryByType", call -> notices(server, call));
        server.route("GET", "app/appmenu/queryAppParentMenu", call -> server.records("menus"));
        server.route("GET", "app/api/v1/home/vehicleGroup/queryHomeGroupList", call -> groups(server, call));
        server.route("GET", "app/api/v1/home/vehicle/getHomeVehicleList", call -> vehicleList(server, call));
        server.route("GET", "app/phone/getGroupUserList", call -> MineAccountApi.groupUsers(server, call));
    }

    /**
     * Records are tied to an account by this userId string, not by phone.
     */
    private static String owner(StubServer.Call call) {
        return call.account.get("userId").getAsString();
    }

    private static JsonElement checkVersion(StubServer server, StubServer.Call call) {
        // parseInt throws on a missing or non-numeric versionCode.
        int installed = Integer.parseInt(call.param("versionCode"));
        // Only the first versions record is compared, so that list must hold the newest version
        // first; an empty list means up to date.
        JsonObject newest = server.records("versions").size() == 0 ? null : server.records("versions").get(0).getAsJsonObject();
        JsonObject data = new JsonObject();
        boolean newer = newest != null && newest.get("versionCode").getAsInt() > installed;
        // 10001: an update may be taken, 10002: it must be; 10003: a version outside the app stores
        // ("market": false), which the app downloads from its link; anything else: up to date.
        boolean market = !newer || !newest.has("market") || newest.get("market").getAsBoolean();
        // Trace with installed 5 and newest 7: force true gives 10002; force false with market
        // absent or true gives 10001; force false with market false gives 10003. Newest 5 or lower
        // gives 10000.
        data.addProperty("upgradeCode", !newer ? 10000 : newest.get("force").getAsBoolean() ? 10002 : market ? 10001 : 10003);
        if (newer) {
            // A newer version record must carry downloadLink and content, or getAsString fails.
            data.addProperty("downloadLink", newest.get("downloadLink").getAsString());
            data.addProperty("versionContentNewest", newest.get("content").getAsString());
            // The app store channels that carry the newer versions (the app picks a store by them).
            JsonArray channels = new JsonArray();
            // Every version above the installed one is listed, not only the newest; a missing
            // channelCode is sent as "".
            for (JsonElement e : server.records("versions")) {
                JsonObject version = e.getAsJsonObject();
                if (version.get("versionCode").getAsInt() > installed) {
                    JsonObject channel = new JsonObject();
                    channel.add("versionCode", version.get("versionCode"));
                    channel.addProperty("channelCode", version.has("channelCode") ? version.get("channelCode").getAsString() : "");
                    channels.add(channel);
                }
            }
            data.add("versionControlNewestList", channels);
        }
        return data;
    }

    private static JsonElement notices(StubServer server, StubServer.Call call) {
        JsonArray texts = new JsonArray();
        for (JsonElement e : server.records("notices")) {
            JsonObject notice = e.getAsJsonObject();
            // A missing type param matches nothing and gives an empty array.
            if (notice.get("type").getAsString().equals(call.param("type"))) {
                texts.add(notice.get("text"));
            }
        }
        return texts;
    }

    private static JsonElement groups(StubServer server, StubServer.Call call) {
        JsonArray answer = new JsonArray();
        for (JsonElement e : server.records("vehicleGroups")) {
            JsonObject group = e.getAsJsonObject();
            // Only the caller's groups are listed.
            if (!group.get("userId").getAsString().equals(owner(call))) {
                continue;
            }
            // The count covers every vehicle record with this groupId, whoever owns it. Two groups
            // each holding three vehicles give vehicleNum 3 for each.
            int count = 0;
            for (JsonElement v : server.records("vehicles")) {
                if (v.getAsJsonObject().get("groupId").getAsString().equals(group.get("id").getAsString())) {
                    count++;
                }
            }
            JsonObject item = new JsonObject();
            item.add("id", group.get("id"));
            item.add("name", group.get("name"));
            item.addProperty("vehicleNum", count);
            answer.add(item);
        }
        return answer;
    }

    /** vehicleGroupId "1" means all groups; vehicleStateCurrent 0 all, 1 online, 2 offline (state 3). */
    private static JsonElement vehicleList(StubServer server, StubServer.Call call) {
        // An empty or missing vehicleGroupId, or "1", applies no group filter; an empty or missing
        // vehicleId applies no vehicle filter.
        String groupId = call.param("vehicleGroupId");
        String vehicleId = call.param("vehicleId");
        // A missing state means 0, all; a non-numeric one throws.
        int wanted = call.param("vehicleStateCurrent") == null ? 0 : Integer.parseInt(call.param("vehicleStateCurrent"));
        int total = 0, online = 0, offline = 0;
        JsonArray list = new JsonArray();
        for (JsonElement e : server.records("vehicles")) {
            JsonObject v = e.getAsJsonObject();
            if (!v.get("userId").getAsString().equals(owner(call))
                    || groupId != null && !groupId.isEmpty() && !"1".equals(groupId) && !groupId.equals(v.get("groupId").getAsString())
                    || vehicleId != null && !vehicleId.isEmpty() && !vehicleId.equals(v.get("vehicleId").getAsString())) {
                continue;
            }
            // The totals are counted before the state filter below, so they cover all matching
            // vehicles while the list holds only the wanted state. With three vehicles, one in
            // state 3, and state 1 wanted, the totals are 3, 2 and 1 and the list holds 2.
            boolean isOffline = v.get("vehicleTravelState").getAsInt() == 3;
            total++;
            if (isOffline) {
                offline++;
            } else {
                online++;
            }
            if (wanted == 1 && isOffline || wanted == 2 && !isOffline) {
                continue;
            }
            // A copy, so dropping userId and groupId and rewriting the coordinates leaves the
            // stored record unchanged.
            JsonObject item = v.deepCopy();
            item.remove("userId");
            item.remove("groupId");
            item.addProperty("latitude", Math.round(v.get("latitude").getAsDouble() * DEVICE_UNITS));
            item.addProperty("longitude", Math.round(v.get("longitude").getAsDouble() * DEVICE_UNITS));
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalNumber", total);
        data.addProperty("onLineNumber", online);
        data.addProperty("offLineNumber", offline);
        data.add("vehicleLocationVos", list);
        return data;
    }
}
