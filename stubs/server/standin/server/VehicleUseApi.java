// Stand-in backend (see StubServer): applications to use a company vehicle ("vehicleApplies"). The
// applicant files one to an examiner of the same company; the examiner passes it (plate, driver, times)
// or refuses it; the applicant asks for a later return or returns the vehicle; the examiner answers the
// delay and confirms the return. Each step changes the record's status and adds to its log.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class VehicleUseApi {

    /** Statuses: 1 waiting for the examiner, 2 passed, 3 refused, 4 delay asked, 5 delay passed, 6 delay refused, 7 return asked, 8 done. */
    static final String[] STATUS_NAMES = {"", "审批中", "已通过", "未通过", "延期审批中", "已延期", "延期未通过", "待确认还车", "已完成"};
    /** The list tabs: 0 all, 1 waiting for an answer, 2 passed (vehicle out), 3 refused, 4 done. */
    static final int[][] TABS = {{}, {1, 4, 7}, {2, 5, 6}, {3}, {8}};

    static void register(StubServer server) {
        server.route("GET", "app/vehicle/useVehicleApply/getExamineUserList", call -> examiners(server, call));
        server.route("GET", "app/vehicle/useVehicleApply/getAppUseApplyVehicleList", call -> plates(server, call));
        server.route("POST", "app/vehicle/useVehicleApply/newAdd", call -> apply(server, call));
        server.route("GET", "app/api/v1/statistics/useVehicleApply/queryApplyList", call -> list(server, call, "applyUserId", "userId"));
        server.route("GET", "app/api/v1/statistics/useVehicleApply/queryExamineAndApproveList", call -> list(server, call, "examinerUsername", "username"));
        server.route("GET", "app/api/v1/statistics/useVehicleApply/queryUseVehicleApplyDetailNew", call -> detail(server, call));
        server.route("PUT", "app/vehicle/useVehicleApply/newPassUseVehicleApply", call -> pass(server, call));
        server.route("PUT", "app/vehicle/useVehicleApply/refuseVehicleApply", call -> {
            JsonObject a = step(server, call, false, 3, "拒绝了用车申请：" + call.param("reasonForRejection"), 1);
            a.addProperty("reasonForRejection", call.param("reasonForRejection"));
            return null;
        });
        server.route("PUT", "app/vehicle/useVehicleApply/applyDelay", call -> delay(server, call));
        server.route("PUT", "app/vehicle/useVehicleApply/confirmApplyDelay", call -> {
            JsonObject a = step(server, call, false, 5, "同意延期", 4);
            a.add("expectReturnCarDate", a.get("delayTime"));
            return null;
        });
        server.route("PUT", "app/vehicle/useVehicleApply/refuseApplyDelay", call -> {
            step(server, call, false, 6, "拒绝延期", 4);
            return null;
        });
        server.route("PUT", "app/vehicle/useVehicleApply/newApplyReturnVehicle", call -> {
            step(server, call, true, 7, "申请还车", 2, 5, 6).add("returnImgUrl", call.json().get("useVehicleImgUrl"));
            return null;
        });
        server.route("PUT", "app/vehicle/useVehicleApply/newConfirmReturnVehicle", call -> {
            step(server, call, false, 8, "确认还车", 7);
            return null;
        });
    }

    private static String text(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** The accounts of the caller's company, who may examine an application. */
    private static JsonElement examiners(StubServer server, StubServer.Call call) {
        JsonArray list = new JsonArray();
        for (JsonElement e : server.records("accounts")) {
            JsonObject a = e.getAsJsonObject();
            if (text(a, "companyName").equals(text(call.account, "companyName"))) {
                JsonObject item = new JsonObject();
                item.add("username", a.get("username"));
                item.add("name", a.get("nickName"));
                list.add(item);
            }
        }
        return list;
    }

    /** The caller's plates, each marked in use while an application holds it out. */
    private static JsonElement plates(StubServer server, StubServer.Call call) {
        JsonArray list = new JsonArray();
        for (JsonElement e : server.records("vehicles")) {
            JsonObject v = e.getAsJsonObject();
            if (!text(v, "userId").equals(text(call.account, "userId"))) {
                continue;
            }
            int used = 0;
            for (JsonElement r : server.records("vehicleApplies")) {
                JsonObject a = r.getAsJsonObject();
                int status = a.get("status").getAsInt();
                if (text(a, "licensePlate").equals(text(v, "licensePlate")) && status != 1 && status != 3 && status != 8) {
                    used = 1;
                }
            }
            JsonObject item = new JsonObject();
            item.add("licensePlate", v.get("licensePlate"));
            item.addProperty("isItUsed", used);
            list.add(item);
        }
        return list;
    }

    private static void log(JsonObject apply, String record) {
        if (!apply.has("logs")) {
            apply.add("logs", new JsonArray());
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("applyRecord", record);
        entry.addProperty("createTime", now());
        apply.getAsJsonArray("logs").add(entry);
    }

    private static JsonObject examiner(StubServer server, StubServer.Call call, String username) throws StubServer.ApiError {
        for (JsonElement e : server.records("accounts")) {
            JsonObject a = e.getAsJsonObject();
            if (text(a, "username").equals(username) && text(a, "companyName").equals(text(call.account, "companyName"))) {
                return a;
            }
        }
        throw new StubServer.ApiError(200, 500, "审核员不存在");
    }

    /** A new application, or the caller's own one filed again (id given). */
    private static JsonElement apply(StubServer server, StubServer.Call call) throws StubServer.ApiError {
        JsonObject body = call.json();
        String use = text(body, "useVehicleDate");
        String back = text(body, "expectReturnCarDate");
        if (text(body, "applyPurpose").isEmpty() || use.isEmpty() || back.isEmpty() || text(body, "selfDrivingOrNot").isEmpty()) {
            throw new StubServer.ApiError(200, 500, "请填写完整的申请信息");
        }
        if (back.compareTo(use) <= 0) {
            throw new StubServer.ApiError(200, 500, "预计归还时间不能小于用车时间");
        }
        JsonObject examiner = examiner(server, call, text(body, "examinerUsername"));
        JsonObject apply;
        if (!text(body, "id").isEmpty()) {
            apply = own(server, call, text(body, "id"), true);
        } else {
            apply = new JsonObject();
            long id = 5001;
            for (JsonElement e : server.records("vehicleApplies")) {
                id = Math.max(id, Long.parseLong(text(e.getAsJsonObject(), "id")) + 1);
            }
            apply.addProperty("id", String.valueOf(id));
            apply.add("applyUserId", call.account.get("userId"));
            apply.add("applyUser", call.account.get("nickName"));
            apply.addProperty("createTime", now());
            apply.addProperty("licensePlate", "");
            apply.addProperty("driver", "");
            server.records("vehicleApplies").add(apply);
        }
        for (String field : new String[]{"applyPurpose", "useVehicleDate", "expectReturnCarDate", "selfDrivingOrNot", "destination", "remarks", "useVehicleImgUrl"}) {
            apply.addProperty(field, text(body, field));
        }
        apply.add("examinerUsername", examiner.get("username"));
        apply.add("examineUser", examiner.get("nickName"));
        apply.addProperty("status", 1);
        log(apply, text(call.account, "nickName") + "提交了用车申请");
        return null;
    }

    /** The caller's application by id: as its applicant, or else as its examiner. */
    private static JsonObject own(StubServer server, StubServer.Call call, String id, boolean applicant) throws StubServer.ApiError {
        for (JsonElement e : server.records("vehicleApplies")) {
            JsonObject a = e.getAsJsonObject();
            if (text(a, "id").equals(id) && (applicant ? text(a, "applyUserId").equals(text(call.account, "userId"))
                    : text(a, "examinerUsername").equals(text(call.account, "username")))) {
                return a;
            }
        }
        throw new StubServer.ApiError(200, 500, "申请不存在");
    }

    private static JsonObject row(JsonObject a) {
        JsonObject row = a.deepCopy();
        row.remove("logs");
        row.addProperty("statusName", STATUS_NAMES[a.get("status").getAsInt()]);
        return row;
    }

    /** One page of the caller's applications (or those the caller examines) in a tab, newest first. */
    private static JsonElement list(StubServer server, StubServer.Call call, String field, String accountField) {
        int tab = call.param("status") == null ? 0 : Integer.parseInt(call.param("status"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : server.records("vehicleApplies")) {
            JsonObject a = e.getAsJsonObject();
            boolean inTab = tab == 0;
            for (int s : TABS[tab]) {
                inTab |= a.get("status").getAsInt() == s;
            }
            if (inTab && text(a, field).equals(text(call.account, accountField))) {
                rows.add(0, row(a));
            }
        }
        JsonArray records = new JsonArray();
        StubServer.pageRows(rows, call.number("pageNo", 1), call.number("pageSize", 20)).forEach(records::add);
        JsonObject data = new JsonObject();
        data.add("records", records);
        data.addProperty("total", rows.size());
        return data;
    }

    private static JsonElement detail(StubServer server, StubServer.Call call) throws StubServer.ApiError {
        JsonObject a;
        try {
            a = own(server, call, call.param("id"), true);
        } catch (StubServer.ApiError e) {
            a = own(server, call, call.param("id"), false);
        }
        JsonObject data = new JsonObject();
        data.add("useVehicleApplyVo", row(a));
        data.add("useVehicleApplyDetailLogsVoList", a.has("logs") ? a.get("logs") : new JsonArray());
        return data;
    }

    /**
     * Moves one of the caller's applications (as applicant or examiner) from one of the given
     * statuses to the next, and logs it.
     */
    private static JsonObject step(StubServer server, StubServer.Call call, boolean applicant, int next, String record, int... from)
            throws StubServer.ApiError {
        JsonObject a = own(server, call, call.param("id"), applicant);
        int status = a.get("status").getAsInt();
        boolean allowed = false;
        for (int s : from) {
            allowed |= status == s;
        }
        if (!allowed) {
            throw new StubServer.ApiError(200, 500, "当前状态不能" + record.replaceFirst("：.*", ""));
        }
        a.addProperty("status", next);
        log(a, text(call.account, "nickName") + record);
        return a;
    }

    /** The examiner passes an application, handing out one of the company's plates that is free. */
    private static JsonElement pass(StubServer server, StubServer.Call call) throws StubServer.ApiError {
        JsonObject body = call.json();
        String plate = text(body, "licensePlate");
        for (JsonElement e : plates(server, call).getAsJsonArray()) {
            if (text(e.getAsJsonObject(), "licensePlate").equals(plate)) {
                if (e.getAsJsonObject().get("isItUsed").getAsInt() == 1) {
                    throw new StubServer.ApiError(200, 500, "该车辆正在使用");
                }
                JsonObject a = step(server, call, false, 2, "通过了用车申请，车辆" + plate + "，驾驶员" + text(body, "driver"), 1);
                for (String field : new String[]{"licensePlate", "driver", "useVehicleDate", "expectReturnCarDate"}) {
                    a.addProperty(field, text(body, field));
                }
                a.add("passImgUrl", body.get("useVehicleImgUrl"));
                return null;
            }
        }
        throw new StubServer.ApiError(200, 500, "车辆不存在");
    }

    /** The applicant asks to return the vehicle later than planned. */
    private static JsonElement delay(StubServer server, StubServer.Call call) throws StubServer.ApiError {
        JsonObject a = own(server, call, call.param("id"), true);
        String time = call.param("delayTime");
        if (time == null || time.compareTo(text(a, "expectReturnCarDate")) <= 0) {
            throw new StubServer.ApiError(200, 500, "延期时间需晚于预计归还时间");
        }
        step(server, call, true, 4, "申请延期至" + time, 2);
        a.addProperty("delayTime", time);
        return null;
    }
}
