// Stand-in backend (see StubServer): the messages tab. Message types ("messageTypes", kind "alarm"
// or "system") and the account's messages ("vehicleMessages", each about one of its vehicles, read
// or not). A category shows its latest message and its unread count; listing a page of a category
// marks that page read; deleting a category removes its messages.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class NewsApi {

    static void register(StubServer server) {
        server.route("GET", "app/vehicle/msgSwitch/getMsgListByStatus", call -> categories(server, call, "alarm"));
        server.route("GET", "app/vehicle/msgSwitch/getLatestMsg", call -> categories(server, call, "system"));
        server.route("GET", "app/vehicle/msgSwitch/queryMsgPageList", call -> page(server, call));
        server.route("DELETE", "app/vehicle/msgSwitch/deleteMsgBySgSign", call -> delete(server, call));
    }

    private static String owner(StubServer.Call call) {
        return call.account.get("userId").getAsString();
    }

    private static JsonObject vehicle(StubServer server, String owner, String vehicleId) {
        for (JsonElement e : server.records("vehicles")) {
            JsonObject v = e.getAsJsonObject();
            if (v.get("vehicleId").getAsString().equals(vehicleId) && v.get("userId").getAsString().equals(owner)) {
                return v;
            }
        }
        return null;
    }

    /** The caller's messages of one type (all types when msgSign is null), newest first. */
    private static List<JsonObject> messages(StubServer server, StubServer.Call call, String msgSign) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : server.records("vehicleMessages")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("userId").getAsString().equals(owner(call))
                    && (msgSign == null || m.get("msgSign").getAsString().equals(msgSign))) {
                list.add(m);
            }
        }
        list.sort(Comparator.comparing((JsonObject m) -> m.get("alarmTime").getAsString()).reversed());
        return list;
    }

    private static String plate(StubServer server, StubServer.Call call, JsonObject message) {
        JsonObject v = vehicle(server, owner(call), message.get("vehicleId").getAsString());
        return v == null ? "" : v.get("licensePlate").getAsString();
    }

    /** The message types of one kind, each with its latest message and unread count. */
    private static JsonElement categories(StubServer server, StubServer.Call call, String kind) {
        int unreadAll = 0;
        for (JsonObject m : messages(server, call, null)) {
            if (!m.get("read").getAsBoolean()) {
                unreadAll++;
            }
        }
        JsonArray models = new JsonArray();
        for (JsonElement e : server.records("messageTypes")) {
            JsonObject type = e.getAsJsonObject();
            if (!type.get("kind").getAsString().equals(kind)) {
                continue;
            }
            List<JsonObject> list = messages(server, call, type.get("msgSign").getAsString());
            int unread = 0;
            for (JsonObject m : list) {
                if (!m.get("read").getAsBoolean()) {
                    unread++;
                }
            }
            JsonObject model = new JsonObject();
            model.add("icon", type.get("icon"));
            model.add("msgName", type.get("msgName"));
            model.add("msgSign", type.get("msgSign"));
            model.addProperty("quantity", unread);
            if (list.isEmpty()) {
                model.addProperty("msgWarn", "暂无消息");
            } else {
                JsonObject latest = list.get(0);
                model.addProperty("msgWarn", plate(server, call, latest) + " " + latest.get("alarmInfo").getAsString());
                model.add("warnTime", latest.get("alarmTime"));
            }
            models.add(model);
        }
        JsonObject data = new JsonObject();
        data.addProperty("unreadInfoNumber", unreadAll);
        data.add("msgSwitchStatusModels", models);
        return data;
    }

    /** One page of a type's messages; the messages on it are read from now on. */
    private static JsonElement page(StubServer server, StubServer.Call call) {
        List<JsonObject> list = messages(server, call, call.param("msgSign"));
        JsonArray records = new JsonArray();
        for (JsonObject m : StubServer.pageRows(list, call.number("pageNo", 1), call.number("pageSize", 10))) {
            m.addProperty("read", true);
            JsonObject record = new JsonObject();
            record.add("vehicleId", m.get("vehicleId"));
            record.addProperty("licensePlate", plate(server, call, m));
            record.add("alarmTime", m.get("alarmTime"));
            record.add("alarmInfo", m.get("alarmInfo"));
            record.add("address", m.get("address"));
            record.add("latBd", m.get("latBd"));
            record.add("lngBd", m.get("lngBd"));
            records.add(record);
        }
        JsonObject data = new JsonObject();
        data.add("records", records);
        data.addProperty("total", list.size());
        return data;
    }

    private static JsonElement delete(StubServer server, StubServer.Call call) {
        JsonArray all = server.records("vehicleMessages");
        for (JsonObject m : messages(server, call, call.param("msgSign"))) {
            all.remove(m);
        }
        return null;
    }
}
