// Stand-in backend (see StubServer): the Me tab's settings: the account's message switches, stay
// (parking) alarm and temperature/humidity alarm settings per vehicle, and account cancellation.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class MineSettingsApi {

    static void register(StubServer server) {
        server.route("GET", "app/vehicle/msgSwitch/getMsgList", call -> switches(server, call));
        server.route("PUT", "app/vehicle/msgSwitch/delete", call -> setSwitch(server, call));
        server.route("GET", "app/parkingAlarm/parkingAlarmConfig/getRemainingVehicleList", call -> remaining(server, call));
        server.route("GET", "app/parkingAlarm/parkingAlarmConfig/getParkingAlarmConfigPage",
                call -> page(server, call, "parkingAlarmConfigs", "pageNo", "pageSize"));
        server.route("POST", "app/parkingAlarm/parkingAlarmConfig/batchAdd", call -> saveParking(server, call, false));
        server.route("PUT", "app/parkingAlarm/parkingAlarmConfig/batchUpdate", call -> saveParking(server, call, true));
        server.route("GET", "app/appSensorAlarmConfig/getSensorAlarmConfigPage",
                call -> page(server, call, "sensorAlarmConfigs", "current", "size"));
        server.route("POST", "app/appSensorAlarmConfig/batchAdd", call -> saveSensor(server, call, false));
        server.route("PUT", "app/appSensorAlarmConfig/batchUpdate", call -> saveSensor(server, call, true));
        server.route("DELETE", "app/appuser/sys/user/cancellationAccount", call -> cancel(server, call));
    }

    /** The message types with the caller's switch state (1 on, the default; 0 off). */
    private static JsonElement switches(StubServer server, StubServer.Call call) {
        JsonArray answer = new JsonArray();
        for (JsonElement e : server.records("msgTypes")) {
            JsonObject type = e.getAsJsonObject();
            JsonObject item = type.deepCopy();
            JsonObject state = switchState(server, call, MineApi.text(type, "id"));
            item.addProperty("status", state == null ? 1 : state.get("status").getAsInt());
            answer.add(item);
        }
        return answer;
    }

    private static JsonObject switchState(StubServer server, StubServer.Call call, String msgId) {
        for (JsonElement e : server.records("msgSwitchStates")) {
            JsonObject s = e.getAsJsonObject();
            if (MineApi.text(s, "userId").equals(MineApi.owner(call)) && MineApi.text(s, "msgId").equals(msgId)) {
                return s;
            }
        }
        return null;
    }

    /** id: the new state (1 on, 0 off); msgId: the message type. */
    private static JsonElement setSwitch(StubServer server, StubServer.Call call) throws StubServer.ApiError {
        String msgId = call.param("msgId");
        if (MineApi.find(server, "msgTypes", "id", String.valueOf(msgId)) == null) {
            throw new StubServer.ApiError(400, 400, "消息类型不存在");
        }
        int status = Integer.parseInt(call.param("id"));
        JsonObject state = switchState(server, call, msgId);
        if (state == null) {
            state = new JsonObject();
            state.addProperty("userId", MineApi.owner(call));
            state.addProperty("msgId", msgId);
            server.records("msgSwitchStates").add(state);
        }
        state.addProperty("status", status);
        return null;
    }

    private static List<JsonObject> ownVehicles(StubServer server, StubServer.Call call) {
        List<JsonObject> vehicles = new ArrayList<>();
        for (JsonElement e : server.records("vehicles")) {
            if (MineApi.text(e.getAsJsonObject(), "userId").equals(MineApi.owner(call))) {
                vehicles.add(e.getAsJsonObject());
            }
        }
        return vehicles;
    }

    /** The caller's vehicles that have no stay-alarm setting yet. */
    private static JsonElement remaining(StubServer server, StubServer.Call call) {
        JsonArray answer = new JsonArray();
        for (JsonObject v : ownVehicles(server, call)) {
            if (MineApi.find(server, "parkingAlarmConfigs", "vehicleId", MineApi.text(v, "vehicleId")) == null) {
                JsonObject item = new JsonObject();
                item.add("id", v.get("vehicleId"));
                item.add("licensePlate", v.get("licensePlate"));
                answer.add(item);
            }
        }
        return answer;
    }

    /** One page of the settings of the caller's vehicles, of a group ("1": all) and a plate part. */
    private static JsonElement page(StubServer server, StubServer.Call call, String collection, String pageParam, String sizeParam) {
        String groupId = call.param("groupId");
        String plate = call.param("licensePlate");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject v : ownVehicles(server, call)) {
            if (groupId != null && !"1".equals(groupId) && !groupId.equals(MineApi.text(v, "groupId"))
                    || plate != null && !plate.isEmpty() && !MineApi.text(v, "licensePlate").contains(plate)) {
                continue;
            }
            JsonObject config = MineApi.find(server, collection, "vehicleId", MineApi.text(v, "vehicleId"));
            if (config != null) {
                JsonObject row = config.deepCopy();
                row.add("licensePlate", v.get("licensePlate"));
                rows.add(row);
            }
        }
        JsonArray records = new JsonArray();
        StubServer.pageRows(rows, call.number(pageParam, 1), call.number(sizeParam, 10)).forEach(records::add);
        JsonObject data = new JsonObject();
        data.addProperty("total", rows.size());
        data.add("records", records);
        return data;
    }

    private static int number(JsonObject body, String field, int min, int max, String message) throws StubServer.ApiError {
        if (!body.has(field) || body.get(field).isJsonNull()) {
            throw new StubServer.ApiError(400, 400, message);
        }
        int value = body.get(field).getAsInt();
        if (value < min || value > max) {
            throw new StubServer.ApiError(400, 400, message);
        }
        return value;
    }

    /** The setting of each listed vehicle of the caller: a new one (add) or its existing one (edit). */
    private static List<JsonObject> targets(StubServer server, StubServer.Call call, String collection, boolean edit) throws StubServer.ApiError {
        JsonObject body = call.json();
        if (!body.has("vehicleIdList") || body.getAsJsonArray("vehicleIdList").size() == 0) {
            throw new StubServer.ApiError(400, 400, "请选择车辆");
        }
        List<JsonObject> configs = new ArrayList<>();
        for (JsonElement id : body.getAsJsonArray("vehicleIdList")) {
            JsonObject v = MineApi.find(server, "vehicles", "vehicleId", id.getAsString());
            if (v == null || !MineApi.text(v, "userId").equals(MineApi.owner(call))) {
                throw new StubServer.ApiError(400, 400, "车辆不存在");
            }
            JsonObject config = MineApi.find(server, collection, "vehicleId", id.getAsString());
            if (config == null) {
                if (edit) {
                    throw new StubServer.ApiError(400, 400, "设置不存在");
                }
                config = new JsonObject();
                config.addProperty("id", MineApi.nextId(server, collection, "id"));
                config.addProperty("vehicleId", id.getAsString());
                server.records(collection).add(config);
            } else if (!edit) {
                throw new StubServer.ApiError(400, 400, "该车辆已有设置");
            }
            configs.add(config);
        }
        return configs;
    }

    private static JsonElement saveParking(StubServer server, StubServer.Call call, boolean edit) throws StubServer.ApiError {
        JsonObject body = call.json();
        int interval = number(body, "alarmInterval", 5, 360, "告警间隔超出范围,请选择5~360内数据");
        int times = number(body, "times", 1, 10, "停留告警次数超出范围,请选择1~10内数据");
        int status = number(body, "status", 0, 1, "请选择告警开启状态");
        for (JsonObject config : targets(server, call, "parkingAlarmConfigs", edit)) {
            config.addProperty("alarmInterval", interval);
            config.addProperty("times", times);
            config.addProperty("status", status);
        }
        return null;
    }

    private static JsonElement saveSensor(StubServer server, StubServer.Call call, boolean edit) throws StubServer.ApiError {
        JsonObject body = call.json();
        int minT = number(body, "minTemperature", -100, 200, "温度超出范围");
        int maxT = number(body, "maxTemperature", -100, 200, "温度超出范围");
        // Humidity is optional, as the screen sends it: each value is checked only when it is sent.
        Integer minH = body.has("minHumidity") && !body.get("minHumidity").isJsonNull() ? number(body, "minHumidity", 0, 100, "湿度超出范围") : null;
        Integer maxH = body.has("maxHumidity") && !body.get("maxHumidity").isJsonNull() ? number(body, "maxHumidity", 0, 100, "湿度超出范围") : null;
        if (minT > maxT || minH != null && maxH != null && minH > maxH) {
            throw new StubServer.ApiError(400, 400, "最低值不能高于最高值");
        }
        int times = number(body, "times", 1, 10, "告警次数超出范围");
        int status = number(body, "status", 0, 1, "请选择告警开启状态");
        for (JsonObject config : targets(server, call, "sensorAlarmConfigs", edit)) {
            config.addProperty("minTemperature", minT);
            config.addProperty("maxTemperature", maxT);
            config.addProperty("minHumidity", minH);
            config.addProperty("maxHumidity", maxH);
            config.addProperty("times", times);
            config.addProperty("status", status);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 200);
        answer.addProperty("msg", "保存成功");
        return answer;
    }

    /** Removes the caller's account; a main account must first hand over or remove its sub-accounts. */
    private static JsonElement cancel(StubServer server, StubServer.Call call) throws StubServer.ApiError {
        if (MineAccountApi.company(server, call).size() > 1 && MineAccountApi.topOf(call.account).equals(MineApi.owner(call))) {
            throw new StubServer.ApiError(400, 400, "请先移交主账户或删除子账户");
        }
        server.records("accounts").remove(call.account);
        return null;
    }
}
