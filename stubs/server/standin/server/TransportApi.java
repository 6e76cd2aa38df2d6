// Stand-in backend (see StubServer): the transport statistics' loading and unloading points
// ("yieldPoints": type 0 loading, 1 unloading; status 0 normal, 1 closed; a circle's centre and radius
// in metres or a polygon's paths, in the map's coordinates as the point screen sends them; the stay
// time "duration" in minutes; the vehicles it applies to) and the trips between them ("yieldInfos":
// vehicle, loading and unloading point, loadTime and unloadTime). A deleted point is kept, marked,
// for the trips that name it.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class TransportApi {

    static void register(StubServer server) {
        server.route("GET", "app/api/v1/yield/point/getYieldPointList", call -> points(server, call));
        server.route("GET", "app/api/v1/yield/point/getYieldPointListMap", call -> pointMap(server, call));
        server.route("GET", "app/api/v1/yield/point/getYieldPointVehicleList", call -> pointVehicles(server, call));
        server.route("POST", "app/api/v1/yield/point/addYieldPoint", call -> addPoint(server, call));
        server.route("PUT", "app/api/v1/yield/point/editYieldPoint", call -> editPoint(server, call));
        server.route("DELETE", "app/api/v1/yield/point/deleteYieldPoint", call -> deletePoint(server, call));
        server.route("GET", "app/api/v1/yield/yield/getAppYieldInfoPage", call -> tripPage(server, call));
    }

    private static boolean deleted(JsonObject point) {
        return point.has("deleted") && point.get("deleted").getAsBoolean();
    }

    /** The caller's points not deleted. */
    private static List<JsonObject> myPoints(StubServer server, StubServer.Call call) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : server.records("yieldPoints")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("userId").getAsString().equals(RegistersApi.owner(call)) && !deleted(p)) {
                list.add(p);
            }
        }
        return list;
    }

    private static JsonElement points(StubServer server, StubServer.Call call) {
        JsonArray list = new JsonArray();
        for (JsonObject p : myPoints(server, call)) {
            JsonObject item = p.deepCopy();
            item.remove("userId");
            item.remove("vehicleIdList");
            list.add(item);
        }
        return list;
    }

    /** "0"/"1": the normal loading/unloading points; "2"/"3": the closed or deleted ones. */
    private static JsonElement pointMap(StubServer server, StubServer.Call call) {
        JsonObject map = new JsonObject();
        for (int key = 0; key < 4; key++) {
            map.add(String.valueOf(key), new JsonArray());
        }
        for (JsonElement e : server.records("yieldPoints")) {
            JsonObject p = e.getAsJsonObject();
            if (!p.get("userId").getAsString().equals(RegistersApi.owner(call))) {
                continue;
            }
            boolean history = deleted(p) || p.get("status").getAsInt() != 0;
            JsonObject item = new JsonObject();
            item.add("id", p.get("id"));
            item.add("name", p.get("name"));
            map.getAsJsonArray(String.valueOf(p.get("type").getAsInt() + (history ? 2 : 0))).add(item);
        }
        return map;
    }

    private static JsonElement pointVehicles(StubServer server, StubServer.Call call) throws StubServer.ApiError {
        JsonObject point = RegistersApi.find(server, "yieldPoints", call, call.param("pointId"));
        JsonArray list = new JsonArray();
        for (JsonElement v : RegistersApi.vehicles(server, call, null)) {
            if (point.getAsJsonArray("vehicleIdList").contains(v.getAsJsonObject().get("vehicleId"))) {
                JsonObject item = new JsonObject();
                item.add("licensePlate", v.getAsJsonObject().get("licensePlate"));
                list.add(item);
            }
        }
        return list;
    }

    /** A point needs a name no other of the caller's points has, and vehicles. */
    private static void check(StubServer server, StubServer.Call call) throws StubServer.ApiError {
        if (RegistersApi.empty(call.param("name"))) {
            throw new StubServer.ApiError(200, 500, "装卸点名称不能为空");
        }
        if (!call.json().has("vehicleIdList") || call.json().getAsJsonArray("vehicleIdList").size() == 0) {
            throw new StubServer.ApiError(200, 500, "请选择车辆");
        }
        for (JsonObject p : myPoints(server, call)) {
            if (p.get("name").getAsString().equals(call.param("name")) && !p.get("id").getAsString().equals(call.param("id"))) {
                throw new StubServer.ApiError(200, 500, "装卸点名称已存在");
            }
        }
    }

    private static JsonElement addPoint(StubServer server, StubServer.Call call) throws StubServer.ApiError {
        check(server, call);
        JsonObject point = call.json().deepCopy();
        point.addProperty("id", RegistersApi.nextId(server, "yieldPoints", 9701));
        point.addProperty("userId", RegistersApi.owner(call));
        point.addProperty("createTime", RegistersApi.now());
        server.records("yieldPoints").add(point);
        return null;
    }

    private static JsonElement editPoint(StubServer server, StubServer.Call call) throws StubServer.ApiError {
        check(server, call);
        return RegistersApi.edit(server, "yieldPoints", call);
    }

    private static JsonElement deletePoint(StubServer server, StubServer.Call call) throws StubServer.ApiError {
        RegistersApi.find(server, "yieldPoints", call, call.param("id")).addProperty("deleted", true);
        return null;
    }

    private static String pointName(StubServer server, JsonElement id) {
        for (JsonElement e : server.records("yieldPoints")) {
            if (e.getAsJsonObject().get("id").equals(id)) {
                return e.getAsJsonObject().get("name").getAsString();
            }
        }
        return "";
    }

    /** Metres the vehicle's odometer ("trackPoints") ran between two times. */
    private static long metres(StubServer server, String vehicleId, String from, String to) {
        double first = -1, last = 0;
        for (JsonElement e : server.records("trackPoints")) {
            JsonObject p = e.getAsJsonObject();
            String time = p.get("time").getAsString();
            if (p.get("vehicleId").getAsString().equals(vehicleId) && time.compareTo(from) >= 0 && time.compareTo(to) <= 0) {
                first = first < 0 ? p.get("mileage").getAsDouble() : first;
                last = p.get("mileage").getAsDouble();
            }
        }
        return first < 0 ? 0 : Math.round(last - first);
    }

    /**
     * One page of the caller's trips loaded between startTime and endTime, the latest first, of a
     * group, a vehicle, a loading and an unloading point if given.
     */
    private static JsonElement tripPage(StubServer server, StubServer.Call call) {
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA);
        java.util.Map<JsonElement, JsonObject> vehicles = new java.util.HashMap<>();
        for (JsonElement v : RegistersApi.vehicles(server, call, call.param("groupId"))) {
            vehicles.put(v.getAsJsonObject().get("vehicleId"), v.getAsJsonObject());
        }
        // The app writes the day of the month without a leading zero ("2027-01-2 00:00:00"): the
        // range is read as times, as a server does, and compared in the records' form.
        String from = call.param("startTime"), to = call.param("endTime");
        try {
            from = RegistersApi.empty(from) ? from : format.format(format.parse(from));
            to = RegistersApi.empty(to) ? to : format.format(format.parse(to));
        } catch (java.text.ParseException e) {
            throw new IllegalArgumentException(e);
        }
        List<JsonObject> trips = new ArrayList<>();
        for (JsonElement e : server.records("yieldInfos")) {
            JsonObject t = e.getAsJsonObject();
            String load = t.get("loadTime").getAsString();
            if (vehicles.containsKey(t.get("vehicleId"))
                    && (RegistersApi.empty(call.param("vehicleId")) || call.param("vehicleId").equals(t.get("vehicleId").getAsString()))
                    && (RegistersApi.empty(call.param("loadingId")) || call.param("loadingId").equals(t.get("loadPointId").getAsString()))
                    && (RegistersApi.empty(call.param("unloadingId")) || call.param("unloadingId").equals(t.get("unloadPointId").getAsString()))
                    && (RegistersApi.empty(from) || load.compareTo(from) >= 0)
                    && (RegistersApi.empty(to) || load.compareTo(to) <= 0)) {
                trips.add(t);
            }
        }
        trips.sort((a, b) -> b.get("loadTime").getAsString().compareTo(a.get("loadTime").getAsString()));
        JsonArray records = new JsonArray();
        for (JsonObject t : StubServer.pageRows(trips, call.number("pageNo", 1), call.number("pageSize", 10))) {
            JsonObject vehicle = vehicles.get(t.get("vehicleId"));
            long minutes;
            try {
                minutes = (format.parse(t.get("unloadTime").getAsString()).getTime() - format.parse(t.get("loadTime").getAsString()).getTime()) / 60000;
            } catch (java.text.ParseException e) {
                throw new IllegalStateException(e);
            }
            JsonObject item = new JsonObject();
            item.add("id", t.get("id"));
            item.add("licensePlate", vehicle.get("licensePlate"));
            item.addProperty("driverName", vehicle.has("driverName") ? vehicle.get("driverName").getAsString() : "");
            item.addProperty("mileage", metres(server, t.get("vehicleId").getAsString(), t.get("loadTime").getAsString(), t.get("unloadTime").getAsString()));
            item.addProperty("loadingName", pointName(server, t.get("loadPointId")));
            item.add("loadingTime", t.get("loadTime"));
            item.addProperty("unloadingName", pointName(server, t.get("unloadPointId")));
            item.add("unloadingTime", t.get("unloadTime"));
            item.addProperty("duration", (minutes >= 60 ? minutes / 60 + "小时" : "") + minutes % 60 + "分钟");
            records.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", trips.size());
        data.add("records", records);
        return data;
    }
}
