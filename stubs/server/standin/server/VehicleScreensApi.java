// Stand-in backend (see StubServer): the screens opened from the home tab's vehicle card. A vehicle's
// recorded positions are the "trackPoints" records (time, degrees, speed, heading, odometer in metres),
// its stops the "parkingRecords" (type "0" engine off, "1" idling) and its fence crossings the
// "fenceEvents" (currentType 1 in, 0 out). Shared track links are kept as "trackShares".
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

class VehicleScreensApi {

    static void register(StubServer server) {
        server.route("GET", "app/api/v1/statistics/vehicleFence/queryFenceVehicleList", call -> fenceVehicles(server, call));
        server.route("GET", "app/api/v1/vehicle/vehicle/getTrajectoryInfo", call -> trajectory(server, call));
        server.route("GET", "app/api/v1/vehicle/vehicle/getTrackParkingFenceById", call -> trackEvents(server, call));
        server.route("GET", "app/api/v1/clock/workStatistics/queryOutWardDaysByMonthNew", call -> trackCalendar(server, call));
        server.route("GET", "app/vehicle/vehicle/getShareTrackInfo", call -> shareTrack(server, call));
        server.route("GET", "app/vehicle/vehicle/pakingRecordPage", call -> parkingPage(server, call));
        server.route("GET", "app/api/v1/home/command/queryCommandByIMEI", call -> commands(server, call));
        server.route("POST", "app/api/v1/home/command/send", call -> sendCommand(server, call));
        server.route("GET", "app/api/v1/device/sensorRecord/list", call -> sensorReadings(server, call));
        server.route("GET", "app/api/v1/home/vehicle/queryVehicleLocation", call -> location(server, call));
        server.route("GET", "app/api/v1/yield/yield/getTrajectoryInfo", call -> transportTrace(server, call));
        server.route("GET", "app/api/v1/home/device/isVideoPlayed", call -> videoPlayable(server, call));
        server.route("GET", "app/api/v1/home/device/getMaxScreens", call -> maxScreens(server, call));
        server.route("POST", "app/vehicle/vehicleFence/addVehicleFence", call -> saveFence(server, call, false));
        server.route("PUT", "app/vehicle/vehicleFence/editVehicleFence", call -> saveFence(server, call, true));
    }

    /** The caller's vehicle whose field key has this value. */
    static JsonObject vehicle(StubServer server, StubServer.Call call, String key, String value) throws StubServer.ApiError {
        for (JsonElement e : server.records("vehicles")) {
            JsonObject v = e.getAsJsonObject();
            if (value != null && value.equals(v.get(key).getAsString()) && v.get("userId").getAsString().equals(call.account.get("userId").getAsString())) {
                return v;
            }
        }
        throw new StubServer.ApiError(400, 400, "车辆不存在");
    }

    static long units(JsonElement degrees) {
        return Math.round(degrees.getAsDouble() * HomeApi.DEVICE_UNITS);
    }

    /** Whether a "yyyy-MM-dd HH:mm:ss" time lies in [start, end] (same format: text order is time order). */
    static boolean within(String time, String start, String end) {
        return (start == null || time.compareTo(start) >= 0) && (end == null || time.compareTo(end) <= 0);
    }

    /** "1小时5分" for the minutes between two times. */
    static String duration(String start, String end) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            long minutes = (f.parse(end).getTime() - f.parse(start).getTime()) / 60000;
            return (minutes >= 60 ? minutes / 60 + "小时" : "") + minutes % 60 + "分";
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static JsonElement fenceVehicles(StubServer server, StubServer.Call call) {
        JsonArray list = new JsonArray();
        for (JsonElement e : server.records("vehicles")) {
            JsonObject v = e.getAsJsonObject();
            if (v.get("userId").getAsString().equals(call.account.get("userId").getAsString())) {
                JsonObject item = new JsonObject();
                item.add("vehicleId", v.get("vehicleId"));
                item.add("licensePlate", v.get("licensePlate"));
                list.add(item);
            }
        }
        return list;
    }

    private static JsonArray points(StubServer server, String vehicleId, String start, String end) {
        JsonArray points = new JsonArray();
        for (JsonElement e : server.records("trackPoints")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("vehicleId").getAsString().equals(vehicleId) && within(p.get("time").getAsString(), start, end)) {
                points.add(p);
            }
        }
        return points;
    }

    private static JsonArray parkings(StubServer server, String vehicleId, String start, String end) {
        JsonArray list = new JsonArray();
        for (JsonElement e : server.records("parkingRecords")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("vehicleId").getAsString().equals(vehicleId) && within(p.get("startTime").getAsString(), start, end)) {
                list.add(p);
            }
        }
        return list;
    }

    /** The positions of a vehicle in a time range, its stops, and the distance driven (km). */
    private static JsonElement trajectory(StubServer server, StubServer.Call call) throws StubServer.ApiError {
        JsonObject v = vehicle(server, call, "vehicleId", call.param("vehicleId"));
        JsonArray points = points(server, v.get("vehicleId").getAsString(), call.param("startTime"), call.param("endTime"));
        JsonArray track = new JsonArray();
        for (JsonElement e : points) {
            JsonObject p = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            // A track record names the device by its terminal number: "0" before the 15-digit IMEI.
            item.addProperty("imei", "0" + v.get("imei").getAsString());
            item.addProperty("latitude", units(p.get("latitude")));
            item.addProperty("longitude", units(p.get("longitude")));
            item.add("gpsDirectionValue", p.get("direction"));
            item.add("speed", p.get("speed"));
            item.add("mileage", p.get("mileage"));
            item.add("deviceRecordTime", p.get("time"));
            track.add(item);
        }
        JsonArray stops = new JsonArray();
        for (JsonElement e : parkings(server, v.get("vehicleId").getAsString(), call.param("startTime"), call.param("endTime"))) {
            JsonObject p = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("lat", units(p.get("latitude")));
            item.addProperty("lng", units(p.get("longitude")));
            item.add("position", p.get("address"));
            item.add("startTime", p.get("startTime"));
            item.add("endTime", p.get("endTime"));
            item.addProperty("duration", duration(p.get("startTime").getAsString(), p.get("endTime").getAsString()));
            item.add("type", p.get("type"));
            stops.add(item);
        }
        double metres = points.size() < 2 ? 0 : points.get(points.size() - 1).getAsJsonObject().get("mileage").getAsDouble()
                - points.get(0).getAsJsonObject().get("mileage").getAsDouble();
        JsonObject data = new JsonObject();
        data.add("icon", v.get("vehicleTypeIcon"));
        data.addProperty("mileage", String.format(Locale.ROOT, "%.1f", metres / 1000));
        data.add("trackListModels", track);
        data.add("parkingLotModels", stops);
        return data;
    }

    /** The stops (labelType 1) and fence crossings (labelType 2) of a vehicle in a time range, by time. */
    private static JsonElement trackEvents(StubServer server, StubServer.Call call) throws StubServer.ApiError {
        JsonObject v = vehicle(server, call, "vehicleId", call.param("vehicleId"));
        String start = call.param("startTime"), end = call.param("endTime");
        TreeMap<String, JsonObject> events = new TreeMap<>();
        for (JsonElement e : parkings(server, v.get("vehicleId").getAsString(), start, end)) {
            JsonObject p = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("labelType", 1);
            item.addProperty("currentType", Integer.parseInt(p.get("type").getAsString()));
            item.add("startTime", p.get("startTime"));
            item.add("endTime", p.get("endTime"));
            item.addProperty("duration", duration(p.get("startTime").getAsString(), p.get("endTime").getAsString()));
            item.add("address", p.get("address"));
            events.put(p.get("startTime").getAsString() + "p", item);
        }
        for (JsonElement e : server.records("fenceEvents")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("vehicleId").getAsString().equals(v.get("vehicleId").getAsString()) && within(f.get("time").getAsString(), start, end)) {
                JsonObject item = new JsonObject();
                item.addProperty("labelType", 2);
                item.add("currentType", f.get("currentType"));
                item.add("name", f.get("fenceName"));
                item.add("startTime", f.get("time"));
                item.add("address", f.get("address"));
                events.put(f.get("time").getAsString() + "f", item);
            }
        }
        JsonArray list = new JsonArray();
        events.values().forEach(list::add);
        return list;
    }

    /** The days of a month on which the vehicle moved, with the metres driven that day. */
    private static JsonElement trackCalendar(StubServer server, StubServer.Call call) throws StubServer.ApiError {
        JsonObject v = vehicle(server, call, "vehicleId", call.param("vehicleId"));
        String month = String.format(Locale.ROOT, "%04d-%02d", Integer.parseInt(call.param("year")), Integer.parseInt(call.param("month")));
        Map<String, double[]> days = new TreeMap<>();
        for (JsonElement e : points(server, v.get("vehicleId").getAsString(), null, null)) {
            JsonObject p = e.getAsJsonObject();
            String day = p.get("time").getAsString().substring(0, 10);
            if (day.startsWith(month)) {
                double m = p.get("mileage").getAsDouble();
                double[] range = days.computeIfAbsent(day, d -> new double[]{m, m});
                range[0] = Math.min(range[0], m);
                range[1] = Math.max(range[1], m);
            }
        }
        JsonArray list = new JsonArray();
        days.forEach((day, range) -> {
            JsonObject item = new JsonObject();
            item.addProperty("date", day);
            item.addProperty("mileage", Math.round(range[1] - range[0]));
            list.add(item);
        });
        return list;
    }

    /**
     * The track of one transport trip ("yieldInfos": vehicle, loading and unloading point and times)
     * with its two points ("yieldPoints", type 0 loading, 1 unloading; in the map's coordinates, as the
     * point screen saved them: see TransportApi).
     */
    private static JsonElement transportTrace(StubServer server, StubServer.Call call) throws StubServer.ApiError {
        JsonObject trip = null;
        for (JsonElement e : server.records("yieldInfos")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(call.param("yieldInfoId"))) {
                trip = e.getAsJsonObject();
            }
        }
        if (trip == null) {
            throw new StubServer.ApiError(400, 400, "运输记录不存在");
        }
        JsonObject v = vehicle(server, call, "vehicleId", trip.get("vehicleId").getAsString());
        JsonArray points = points(server, v.get("vehicleId").getAsString(), trip.get("loadTime").getAsString(), trip.get("unloadTime").getAsString());
        JsonArray track = new JsonArray();
        for (JsonElement e : points) {
            JsonObject p = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("latitude", units(p.get("latitude")));
            item.addProperty("longitude", units(p.get("longitude")));
            item.add("gpsDirectionValue", p.get("direction"));
            item.add("speed", p.get("speed"));
            item.add("deviceRecordTime", p.get("time"));
            track.add(item);
        }
        JsonArray ends = new JsonArray();
        for (String end : new String[]{"loadPointId", "unloadPointId"}) {
            for (JsonElement e : server.records("yieldPoints")) {
                JsonObject p = e.getAsJsonObject();
                if (p.get("id").getAsString().equals(trip.get(end).getAsString())) {
                    JsonObject item = new JsonObject();
                    item.add("type", p.get("type"));
                    item.add("fenceShape", p.get("fenceShape"));
                    item.add("latitude", p.get("latitude"));
                    item.add("longitude", p.get("longitude"));
                    item.add("radius", p.get("radius"));
                    item.add("paths", p.get("paths"));
                    ends.add(item);
                }
            }
        }
        double metres = points.size() < 2 ? 0 : points.get(points.size() - 1).getAsJsonObject().get("mileage").getAsDouble()
                - points.get(0).getAsJsonObject().get("mileage").getAsDouble();
        JsonObject data = new JsonObject();
        data.add("icon", v.get("vehicleTypeIcon"));
        data.addProperty("mileage", String.format(Locale.ROOT, "%.1f", metres / 1000));
        data.add("trackList", track);
        data.add("pointList", ends);
        return data;
    }

    /** The camera device ("videoDevices") of the caller's vehicle, or null. */
    private static JsonObject videoDevice(StubServer server, JsonObject vehicle) {
        for (JsonElement e : server.records("videoDevices")) {
            if (e.getAsJsonObject().get("imei").getAsString().equals(vehicle.get("imei").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Video plays from a camera device that is online. */
    private static JsonElement videoPlayable(StubServer server, StubServer.Call call) throws StubServer.ApiError {
        JsonObject v = vehicle(server, call, "imei", call.param("imei"));
        JsonObject data = new JsonObject();
        boolean camera = videoDevice(server, v) != null;
        boolean online = v.get("vehicleTravelState").getAsInt() != 3;
        data.addProperty("status", camera && online);
        data.addProperty("msg", !camera ? "该设备不支持视频" : online ? "" : "设备已离线");
        return data;
    }

    private static JsonElement maxScreens(StubServer server, StubServer.Call call) throws StubServer.ApiError {
        JsonObject device = videoDevice(server, vehicle(server, call, "imei", call.param("imei")));
        if (device == null) {
            throw new StubServer.ApiError(400, 400, "该设备不支持视频");
        }
        return device.get("maxScreens");
    }

    /**
     * A fence of the caller's ("vehicleFences"): a name of its own, the caller's vehicles by plate,
     * a circle (limits = radius in metres), polygon (paths) or district (adcode), alarm periods.
     */
    private static JsonElement saveFence(StubServer server, StubServer.Call call, boolean edit) throws StubServer.ApiError {
        JsonObject request = call.json();
        String name = call.param("vehicleFenceName");
        if (name == null || name.trim().isEmpty()) {
            throw new StubServer.ApiError(400, 400, "围栏名称不能为空");
        }
        JsonObject fence = null;
        for (JsonElement e : server.records("vehicleFences")) {
            JsonObject f = e.getAsJsonObject();
            if (!f.get("userId").getAsString().equals(call.account.get("userId").getAsString())) {
                continue;
            }
            if (edit && f.get("id").getAsString().equals(call.param("id"))) {
                fence = f;
            } else if (f.get("vehicleFenceName").getAsString().equals(name.trim())) {
                throw new StubServer.ApiError(400, 400, "围栏名称已存在");
            }
        }
        if (edit && fence == null) {
            throw new StubServer.ApiError(400, 400, "围栏不存在");
        }
        JsonArray vehicleIds = new JsonArray();
        String groupId = null;
        if (request.has("licensePlateList")) {
            for (JsonElement plate : request.getAsJsonArray("licensePlateList")) {
                JsonObject v = vehicle(server, call, "licensePlate", plate.getAsString());
                vehicleIds.add(v.get("vehicleId"));
                groupId = v.get("groupId").getAsString();
            }
        }
        if (vehicleIds.size() == 0) {
            throw new StubServer.ApiError(400, 400, "请选择车辆");
        }
        if (fence == null) {
            fence = new JsonObject();
            int next = 7001;
            for (JsonElement e : server.records("vehicleFences")) {
                next = Math.max(next, e.getAsJsonObject().get("id").getAsInt() + 1);
            }
            fence.addProperty("id", String.valueOf(next));
            fence.add("userId", call.account.get("userId"));
            fence.addProperty("mapType", "baidu");
            fence.addProperty("status", 1);
            server.records("vehicleFences").add(fence);
        }
        fence.addProperty("groupId", groupId);
        fence.addProperty("vehicleFenceName", name.trim());
        for (String field : new String[]{"fenceShape", "address", "latitude", "longitude", "paths", "adcode"}) {
            fence.addProperty(field, call.param(field) == null ? "" : call.param(field));
        }
        fence.addProperty("limits", call.param("limits") == null ? 0 : Integer.parseInt(call.param("limits")));
        fence.addProperty("inAndOutWarning", Integer.parseInt(call.param("inAndOutWarning")));
        fence.add("vehicleIds", vehicleIds);
        fence.add("timePeriodList", request.has("timePeriodList") ? request.get("timePeriodList") : new JsonArray());
        return null;
    }

    /** The vehicle's last position, with the metres driven on its last day of track (in km). */
    private static JsonElement location(StubServer server, StubServer.Call call) throws StubServer.ApiError {
        JsonObject v = vehicle(server, call, "imei", call.param("imei"));
        JsonObject data = v.deepCopy();
        data.remove("userId");
        data.remove("groupId");
        data.addProperty("latitude", units(v.get("latitude")));
        data.addProperty("longitude", units(v.get("longitude")));
        data.add("locationTime", v.get("statusTime"));
        for (JsonElement e : server.records("vehicleStatus")) {
            if (e.getAsJsonObject().get("imei").getAsString().equals(v.get("imei").getAsString()) && e.getAsJsonObject().has("locationTime")) {
                data.add("locationTime", e.getAsJsonObject().get("locationTime"));
            }
        }
        String day = data.get("locationTime").getAsString().substring(0, 10);
        JsonArray points = points(server, v.get("vehicleId").getAsString(), day + " 00:00:00", day + " 23:59:59");
        double metres = points.size() < 2 ? 0 : points.get(points.size() - 1).getAsJsonObject().get("mileage").getAsDouble()
                - points.get(0).getAsJsonObject().get("mileage").getAsDouble();
        data.addProperty("dayMileage", Math.round(metres / 1000));
        return data;
    }

    /** The temperature readings ("sensorRecords", one value per probe) of the caller's device in a time range, by time. */
    private static JsonElement sensorReadings(StubServer server, StubServer.Call call) throws StubServer.ApiError {
        JsonObject v = vehicle(server, call, "imei", call.param("imei"));
        java.util.List<JsonObject> readings = new java.util.ArrayList<>();
        for (JsonElement e : server.records("sensorRecords")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("imei").getAsString().equals(v.get("imei").getAsString())
                    && within(r.get("createTime").getAsString(), call.param("startTime"), call.param("endTime"))) {
                readings.add(r);
            }
        }
        readings.sort((a, b) -> a.get("createTime").getAsString().compareTo(b.get("createTime").getAsString()));
        JsonArray list = new JsonArray();
        for (JsonObject r : readings) {
            JsonObject item = new JsonObject();
            item.add("recordTime", r.get("createTime"));
            item.add("temperature", r.get("temperature"));
            list.add(item);
        }
        return list;
    }

    /** The commands that the vehicle's device model ("deviceCommands" by versionName) takes. */
    private static JsonElement commands(StubServer server, StubServer.Call call) throws StubServer.ApiError {
        JsonObject v = vehicle(server, call, "imei", call.param("imei"));
        JsonArray list = new JsonArray();
        for (JsonElement e : server.records("deviceCommands")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("versionName").getAsString().equals(v.get("versionName").getAsString())) {
                JsonObject item = c.deepCopy();
                item.remove("versionName");
                list.add(item);
            }
        }
        return list;
    }

    /** A command goes to an online device of the caller's that takes it; it is kept in "commandRecords". */
    private static JsonElement sendCommand(StubServer server, StubServer.Call call) throws StubServer.ApiError {
        JsonObject v = vehicle(server, call, "imei", call.param("imei"));
        String code = call.param("commandCode");
        boolean known = false;
        for (JsonElement e : server.records("deviceCommands")) {
            JsonObject c = e.getAsJsonObject();
            known |= c.get("versionName").getAsString().equals(v.get("versionName").getAsString()) && c.get("code").getAsString().equals(code);
        }
        if (!known || call.param("command") == null || call.param("command").isEmpty()) {
            throw new StubServer.ApiError(400, 400, "设备不支持该指令");
        }
        if (v.get("vehicleTravelState").getAsInt() == 3) {
            throw new StubServer.ApiError(400, 400, "设备离线，指令发送失败");
        }
        JsonObject record = new JsonObject();
        record.add("imei", v.get("imei"));
        record.addProperty("commandCode", code);
        record.addProperty("command", call.param("command"));
        record.add("userId", call.account.get("userId"));
        record.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new java.util.Date()));
        server.records("commandRecords").add(record);
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 200);
        answer.addProperty("msg", "指令已发送");
        return answer;
    }

    /** One page of a vehicle's stops, the latest first; positions in Baidu's coordinates. */
    private static JsonElement parkingPage(StubServer server, StubServer.Call call) throws StubServer.ApiError {
        JsonObject v = vehicle(server, call, "licensePlate", call.param("licensePlate"));
        java.util.List<JsonObject> stops = new java.util.ArrayList<>();
        for (JsonElement e : parkings(server, v.get("vehicleId").getAsString(), null, null)) {
            stops.add(e.getAsJsonObject());
        }
        stops.sort((a, b) -> b.get("startTime").getAsString().compareTo(a.get("startTime").getAsString()));
        return page(stops, call, p -> {
            JsonObject item = new JsonObject();
            item.add("startTime", p.get("startTime"));
            item.add("endTime", p.get("endTime"));
            item.addProperty("duration", duration(p.get("startTime").getAsString(), p.get("endTime").getAsString()));
            item.add("position", p.get("address"));
            double[] bd = com.lanroza.lib_base.baidu.GpsToBaidu.wgs2bd(p.get("latitude").getAsDouble(), p.get("longitude").getAsDouble());
            item.addProperty("latBd", bd[0]);
            item.addProperty("lngBd", bd[1]);
            return item;
        });
    }

    /** Page pageNo (from 1) of pageSize items: {records, pages, total}. */
    static JsonObject page(java.util.List<JsonObject> all, StubServer.Call call, java.util.function.Function<JsonObject, JsonObject> item) {
        int pageSize = call.number("pageSize", 10);
        JsonArray records = new JsonArray();
        for (JsonObject row : StubServer.pageRows(all, call.number("pageNo", 1), pageSize)) {
            records.add(item.apply(row));
        }
        JsonObject data = new JsonObject();
        data.add("records", records);
        data.addProperty("total", all.size());
        data.addProperty("pages", (all.size() + pageSize - 1) / pageSize);
        return data;
    }

    /**
     * A track link: AES text (URL-safe Base64) of "imei&expireTime&name&start&end&token", the expiry
     * in milliseconds, signed with token = MD5(imei&expireTime&name). A valid link is kept and
     * answers the vehicle.
     */
    private static JsonElement shareTrack(StubServer server, StubServer.Call call) throws StubServer.ApiError {
        String text = call.param("entrypt");
        if (text != null) {
            text = text.replace('-', '+').replace('_', '/');
            text += "===".substring(0, (4 - text.length() % 4) % 4);
        }
        String plain = StubServer.decrypt(text);
        String[] parts = plain == null ? new String[0] : plain.split("&");
        if (parts.length != 6 || !parts[5].equals(md5(parts[0] + "&" + parts[1] + "&" + parts[2]))) {
            throw new StubServer.ApiError(400, 400, "分享链接无效");
        }
        JsonObject v = vehicle(server, call, "imei", parts[0]);
        if (Long.parseLong(parts[1]) <= System.currentTimeMillis()) {
            throw new StubServer.ApiError(400, 400, "分享链接已过期");
        }
        JsonObject share = new JsonObject();
        share.add("userId", call.account.get("userId"));
        share.addProperty("imei", parts[0]);
        share.addProperty("expireTime", Long.parseLong(parts[1]));
        share.addProperty("startTime", parts[3]);
        share.addProperty("endTime", parts[4]);
        server.records("trackShares").add(share);
        JsonObject data = new JsonObject();
        data.add("imei", v.get("imei"));
        data.add("licensePlate", v.get("licensePlate"));
        return data;
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
