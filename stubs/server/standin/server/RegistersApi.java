// Stand-in backend (see StubServer): the statistics tab's registers and settings: parking lots and
// the vehicles inside and outside them.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class RegistersApi {

    static void register(StubServer server) {
        server.route("GET", "app/vehicle/vehiclePack/VehiclePackList", call -> mine(server, "parkingLots", call));
        server.route("POST", "app/vehicle/vehiclePack/addVehiclePack", call -> addPark(server, call));
        server.route("PUT", "app/vehicle/vehiclePack/editVehiclePack", call -> edit(server, "parkingLots", call));
        server.route("GET", "app/api/v1/statistics/vehiclePark/queryNormalParkList", call -> parkNames(server, call));
        server.route("GET", "app/api/v1/statistics/vehiclePark/queryParkVehicleList", call -> parkVehicles(server, call));
    }

    static String owner(StubServer.Call call) {
        return call.account.get("userId").getAsString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    static boolean empty(String value) {
        return value == null || value.isEmpty();
    }

    /** A new id in a collection: one more than the largest there. */
    static String nextId(StubServer server, String collection, long first) {
        long id = first;
        for (JsonElement e : server.records(collection)) {
            id = Math.max(id, e.getAsJsonObject().get("id").getAsLong() + 1);
        }
        return String.valueOf(id);
    }

    /** The caller's records of a collection, without the owner field. */
    static JsonArray mine(StubServer server, String collection, StubServer.Call call) {
        JsonArray list = new JsonArray();
        for (JsonElement e : server.records(collection)) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("userId").getAsString().equals(owner(call))) {
                JsonObject item = r.deepCopy();
                item.remove("userId");
                list.add(item);
            }
        }
        return list;
    }

    /** The caller's record of a collection with the given id. */
    static JsonObject find(StubServer server, String collection, StubServer.Call call, String id) throws StubServer.ApiError {
        for (JsonElement e : server.records(collection)) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("id").getAsString().equals(id) && r.get("userId").getAsString().equals(owner(call))) {
                return r;
            }
        }
        throw new StubServer.ApiError(200, 500, "记录不存在");
    }

    /** Copies the body's non-null fields (the id aside) onto the caller's record named by the body's id. */
    static JsonElement edit(StubServer server, String collection, StubServer.Call call) throws StubServer.ApiError {
        JsonObject record = find(server, collection, call, call.param("id"));
        for (String key : call.json().keySet()) {
            if (!key.equals("id") && !key.equals("userId") && !call.json().get(key).isJsonNull()) {
                record.add(key, call.json().get(key));
            }
        }
        return null;
    }

    /** Removes the caller's records whose ids are listed (comma separated). */
    static JsonElement delete(StubServer server, String collection, StubServer.Call call, String ids) throws StubServer.ApiError {
        if (empty(ids)) {
            throw new StubServer.ApiError(200, 500, "未选择记录");
        }
        for (String id : ids.split(",")) {
            server.records(collection).remove(find(server, collection, call, id.trim()));
        }
        return null;
    }

    private static JsonElement addPark(StubServer server, StubServer.Call call) throws StubServer.ApiError {
        JsonObject body = call.json();
        if (empty(call.param("vehicleParkName")) || empty(call.param("latitude"))) {
            throw new StubServer.ApiError(200, 500, "停车场名称和位置不能为空");
        }
        JsonObject park = body.deepCopy();
        park.addProperty("id", nextId(server, "parkingLots", 5001));
        park.addProperty("userId", owner(call));
        park.addProperty("createTime", now());
        park.addProperty("status", 0);
        server.records("parkingLots").add(park);
        return null;
    }

    /** Lots in use: status 0 (the settings list's switch on). */
    private static JsonArray lotsInUse(StubServer server, StubServer.Call call) {
        JsonArray lots = new JsonArray();
        for (JsonElement e : mine(server, "parkingLots", call)) {
            if (e.getAsJsonObject().get("status").getAsInt() == 0) {
                lots.add(e);
            }
        }
        return lots;
    }

    private static JsonElement parkNames(StubServer server, StubServer.Call call) {
        JsonArray list = new JsonArray();
        for (JsonElement e : lotsInUse(server, call)) {
            JsonObject item = new JsonObject();
            item.add("id", e.getAsJsonObject().get("id"));
            item.add("name", e.getAsJsonObject().get("vehicleParkName"));
            list.add(item);
        }
        return list;
    }

    /** Metres between two points given in degrees. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static boolean inGroup(JsonObject vehicle, String groupId) {
        return empty(groupId) || "1".equals(groupId) || groupId.equals(vehicle.get("groupId").getAsString());
    }

    /** The caller's vehicles of a group ("1" or none: all). */
    static JsonArray vehicles(StubServer server, StubServer.Call call, String groupId) {
        JsonArray list = new JsonArray();
        for (JsonElement e : server.records("vehicles")) {
            JsonObject v = e.getAsJsonObject();
            if (v.get("userId").getAsString().equals(owner(call)) && inGroup(v, groupId)) {
                list.add(v);
            }
        }
        return list;
    }

    private static JsonObject parkedVehicle(JsonObject v) {
        JsonObject item = new JsonObject();
        item.add("licensePlate", v.get("licensePlate"));
        item.addProperty("driverName", v.has("driverName") ? v.get("driverName").getAsString() : "");
        item.addProperty("driverPhone", v.has("driverPhone") ? v.get("driverPhone").getAsString() : "");
        item.add("recordTime", v.get("statusTime"));
        item.addProperty("address", String.format(Locale.US, "%.4f, %.4f", v.get("latitude").getAsDouble(), v.get("longitude").getAsDouble()));
        item.addProperty("latitude", Math.round(v.get("latitude").getAsDouble() * HomeApi.DEVICE_UNITS));
        item.addProperty("longitude", Math.round(v.get("longitude").getAsDouble() * HomeApi.DEVICE_UNITS));
        return item;
    }

    /**
     * state 1: the lots in use (or the one named by parkId) with the vehicles within their radius;
     * state 0: one entry with the vehicles inside none of them. Both counts come with either.
     */
    private static JsonElement parkVehicles(StubServer server, StubServer.Call call) {
        String parkId = call.param("parkId");
        String plate = call.param("licensePlate");
        boolean inside = !"0".equals(call.param("state"));
        JsonArray lots = new JsonArray();
        for (JsonElement e : lotsInUse(server, call)) {
            if (empty(parkId) || parkId.equals(e.getAsJsonObject().get("id").getAsString())) {
                lots.add(e);
            }
        }
        JsonArray groups = new JsonArray();
        JsonArray outside = new JsonArray();
        int inNum = 0, outNum = 0;
        JsonArray[] perLot = new JsonArray[lots.size()];
        for (int i = 0; i < perLot.length; i++) {
            perLot[i] = new JsonArray();
        }
        for (JsonElement e : vehicles(server, call, call.param("vehicleGroupId"))) {
            JsonObject v = e.getAsJsonObject();
            if (!empty(plate) && !v.get("licensePlate").getAsString().contains(plate)) {
                continue;
            }
            boolean in = false;
            for (int i = 0; i < perLot.length; i++) {
                JsonObject lot = lots.get(i).getAsJsonObject();
                if (distance(v.get("latitude").getAsDouble(), v.get("longitude").getAsDouble(),
                        lot.get("latitude").getAsDouble(), lot.get("longitude").getAsDouble()) <= lot.get("limits").getAsDouble()) {
                    perLot[i].add(parkedVehicle(v));
                    in = true;
                    break;
                }
            }
            if (in) {
                inNum++;
            } else {
                outNum++;
                outside.add(parkedVehicle(v));
            }
        }
        if (inside) {
            for (int i = 0; i < perLot.length; i++) {
                if (perLot[i].size() > 0) {
                    JsonObject group = new JsonObject();
                    group.add("parkName", lots.get(i).getAsJsonObject().get("vehicleParkName"));
                    group.add("parkVehicleVoList", perLot[i]);
                    groups.add(group);
                }
            }
        } else if (outside.size() > 0) {
            JsonObject group = new JsonObject();
            group.addProperty("parkName", "场外车辆");
            group.add("parkVehicleVoList", outside);
            groups.add(group);
        }
        JsonObject data = new JsonObject();
        data.addProperty("inNum", inNum);
        data.addProperty("outNum", outNum);
        data.add("parkVehicleListVoList", groups);
        return data;
    }
}
