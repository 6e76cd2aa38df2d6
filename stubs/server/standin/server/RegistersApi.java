// Stand-in backend (see StubServer): the statistics tab's registers and settings: parking lots and
// the vehicles inside and outside them; landmarks and their logos; expense and income records with
// their types, the plates and people to pick from, and the receipt photos' upload; refuel records (the
// collection the average-consumption report reads); maintenance reminders by mileage or working hours;
// drivers' punch-in and punch-out records and the trips within one shift; deleting a fence (the fences are the reports' "vehicleFences");
// transport trips per day of a month (the trips, "yieldInfos", and their points: see TransportApi).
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
        server.route("GET", "app/api/v1/vehicle/getLicensePlateByUserId", call -> plates(server, call));
        server.route("GET", "app/api/v1/phone/getUserNameList", call -> userNames(server, call));
        server.route("GET", "app/api/v1/expenseTypeBase/queryList", call -> server.records("expenseBaseTypes"));
        server.route("GET", "app/api/v1/expenseType/queryByBaseTypeId", call -> childTypes(server, call));
        server.route("GET", "app/site/expenseUnit/queryList", call -> server.records("expenseUnits"));
        server.route("POST", "app/site/expenseType/add", call -> addExpenseType(server, call));
        server.route("GET", "app/api/v1/statistics/expenseRegister/queryExpenseList", call -> expenseTotals(server, call));
        server.route("GET", "app/api/v1/statistics/expenseRegister/newQueryExpenseRecordPage", call -> expensePage(server, call));
        server.route("POST", "app/api/v1/expenseRegister/batchAddExpenseForPC", call -> addExpense(server, call));
        server.route("PUT", "app/api/v1/expenseRegister/batchEditExpenseForPC", call -> editExpense(server, call));
        server.route("DELETE", "app/api/v1/expenseRegister/deleteExpense", call -> deleteExpenseOrRefuel(server, call));
        server.route("GET", "app/site/refuelingRegister/criteriaQueryRefuelingList", call -> refuelTotals(server, call));
        server.route("GET", "app/api/v1/statistics/refuelingRegister/queryRefuelingRecord", call -> refuelPage(server, call));
        server.route("POST", "app/api/v1/expenseRegister/addExpenseForPC", call -> saveRefuel(server, call, null));
        server.route("PUT", "app/api/v1/expenseRegister/editExpenseForPC", call -> saveRefuel(server, call, refuel(server, call, call.param("id"))));
        server.route("GET", "app/api/v1/statistics/maintenanceReminder/queryMaintenanceReminderList", call -> reminders(server, call));
        server.route("PUT", "app/api/v1/statistics/maintenanceReminder/maintained", call -> maintained(server, call));
        server.route("PUT", "app/api/v1/statistics/maintenanceReminder/editMaintenanceReminder", call -> editReminder(server, call));
        server.route("POST", "app/api/v1/statistics/clock/addClockRecord", call -> punch(server, call));
        server.route("GET", "app/api/v1/statistics/clock/queryClockRecord", call -> punches(server, call));
        server.route("POST", "app/vehicle_user_relation/clockInfo/getCurrentInfo", call -> punchVehicle(server, call));
        server.route("GET", "app/vehicle_user_relation/clockInfo/getCurrentStatus", call -> punchStatus(server, call));
        server.route("GET", "app/vehicle_user_relation/clockInfo/getClockWorkDetail", call -> shiftTrips(server, call));
        server.route("GET", "app/vehicle_user_relation/clockInfo/getClockWorkStatistics", call -> shifts(server, call));
        server.route("DELETE", "app/vehicle/vehicleFence/deleteVehicleFence", call -> delete(server, "vehicleFences", call, call.param("vehicleFenceId")));
        server.route("GET", "app/api/v1/yield/yield/getMonthYieldInfo", call -> monthYield(server, call));
        String landmark = "app/api/v1/vehicle_user_relation/";
        server.route("GET", landmark + "landmarkInfo/listNew", call -> landmarks(server, call));
        server.route("GET", landmark + "landmarkInfo/queryByIdNew", call -> withLogo(server, find(server, "landmarks", call, call.param("id"))));
        server.route("POST", landmark + "landmarkInfo/add", call -> addLandmark(server, call));
        server.route("PUT", landmark + "landmarkInfo/edit", call -> edit(server, "landmarks", call));
        server.route("DELETE", landmark + "landmarkInfo/delete", call -> delete(server, "landmarks", call, call.param("id")));
        server.route("GET", landmark + "landmarkType/list", call -> logos(server, call));
        server.route("POST", landmark + "landmarkType/add", call -> addLogo(server, call));
        server.route("DELETE", landmark + "landmarkType/delete", call -> delete(server, "landmarkLogos", call, call.param("id")));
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

    /** A landmark with its logo's name and icon. */
    private static JsonObject withLogo(StubServer server, JsonObject landmark) {
        JsonObject item = landmark.deepCopy();
        item.remove("userId");
        for (JsonElement e : server.records("landmarkLogos")) {
            if (landmark.has("typeId") && e.getAsJsonObject().get("id").equals(landmark.get("typeId"))) {
                item.add("typeName", e.getAsJsonObject().get("typeName"));
                item.add("typeIcon", e.getAsJsonObject().get("typeIcon"));
            }
        }
        return item;
    }

    private static JsonElement landmarks(StubServer server, StubServer.Call call) {
        String name = call.param("name");
        JsonArray list = new JsonArray();
        for (JsonElement e : server.records("landmarks")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("userId").getAsString().equals(owner(call)) && (empty(name) || r.get("name").getAsString().contains(name))) {
                list.add(withLogo(server, r));
            }
        }
        JsonObject data = new JsonObject();
        data.add("landmarkTypes", list);
        return data;
    }

    private static JsonElement addLandmark(StubServer server, StubServer.Call call) throws StubServer.ApiError {
        if (empty(call.param("name")) || empty(call.param("latitude"))) {
            throw new StubServer.ApiError(200, 500, "地标名称和位置不能为空");
        }
        JsonObject landmark = call.json().deepCopy();
        landmark.addProperty("id", nextId(server, "landmarks", 7001));
        landmark.addProperty("userId", owner(call));
        server.records("landmarks").add(landmark);
        return null;
    }

    /** The shared logos (no owner) and the caller's own. */
    private static JsonElement logos(StubServer server, StubServer.Call call) {
        JsonArray list = new JsonArray();
        for (JsonElement e : server.records("landmarkLogos")) {
            JsonObject r = e.getAsJsonObject();
            if (!r.has("userId") || r.get("userId").getAsString().equals(owner(call))) {
                JsonObject item = r.deepCopy();
                item.remove("userId");
                list.add(item);
            }
        }
        return list;
    }

    private static JsonElement addLogo(StubServer server, StubServer.Call call) throws StubServer.ApiError {
        if (empty(call.param("typeIcon")) || empty(call.param("typeName"))) {
            throw new StubServer.ApiError(200, 500, "图标和名称不能为空");
        }
        JsonObject logo = call.json().deepCopy();
        logo.addProperty("id", nextId(server, "landmarkLogos", 7101));
        logo.addProperty("userId", owner(call));
        server.records("landmarkLogos").add(logo);
        return null;
    }

    /** The caller's vehicles' plates, for the pickers. */
    private static JsonElement plates(StubServer server, StubServer.Call call) {
        JsonArray list = new JsonArray();
        for (JsonElement e : vehicles(server, call, null)) {
            JsonObject item = new JsonObject();
            item.add("id", e.getAsJsonObject().get("vehicleId"));
            item.add("license_plate", e.getAsJsonObject().get("licensePlate"));
            list.add(item);
        }
        return list;
    }

    /** The people of the caller's company (the drivers and approvers to pick from). */
    private static JsonElement userNames(StubServer server, StubServer.Call call) {
        JsonArray list = new JsonArray();
        for (JsonElement e : server.records("accounts")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("companyName").equals(call.account.get("companyName"))) {
                JsonObject item = new JsonObject();
                item.add("id", a.get("userId"));
                item.add("realname", a.get("nickName"));
                list.add(item);
            }
        }
        return list;
    }

    /** Stored names for the uploaded files (one a part), comma separated, under the asked folder. */
    private static JsonElement childTypes(StubServer server, StubServer.Call call) {
        JsonArray list = new JsonArray();
        for (JsonElement e : server.records("expenseTypes")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("parentId").getAsString().equals(call.param("baseTypeId"))
                    && (!t.has("userId") || t.get("userId").getAsString().equals(owner(call)))) {
                JsonObject item = t.deepCopy();
                item.remove("userId");
                list.add(item);
            }
        }
        return list;
    }

    private static JsonElement addExpenseType(StubServer server, StubServer.Call call) throws StubServer.ApiError {
        String parentId = call.param("parentId");
        if (empty(call.param("expenseType")) || empty(parentId)) {
            throw new StubServer.ApiError(200, 500, "类型名称不能为空");
        }
        JsonObject type = new JsonObject();
        type.addProperty("id", nextId(server, "expenseTypes", 8101));
        type.addProperty("userId", owner(call));
        type.addProperty("expenseType", call.param("expenseType"));
        type.addProperty("parentId", parentId);
        for (JsonElement e : server.records("expenseBaseTypes")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(parentId)) {
                type.add("parentName", e.getAsJsonObject().get("expenseType"));
            }
        }
        for (String field : new String[]{"unit", "unitPrice", "remark", "status"}) {
            if (call.param(field) != null) {
                type.addProperty(field, call.param(field));
            }
        }
        server.records("expenseTypes").add(type);
        return null;
    }

    /** 0 for an expense, 1 for income: the kind of the record's base type. */
    private static int kind(StubServer server, JsonObject record) {
        for (JsonElement e : server.records("expenseBaseTypes")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(record.get("parentId").getAsString())) {
                return e.getAsJsonObject().get("type").getAsInt();
            }
        }
        return 0;
    }

    /** The caller's records that match the list's filters, newest first. */
    private static java.util.List<JsonObject> expenses(StubServer server, StubServer.Call call) {
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        String start = call.param("startDate"), end = call.param("endDate");
        java.util.Set<String> inGroup = new java.util.HashSet<>();
        for (JsonElement v : vehicles(server, call, call.param("vehicleGroupId"))) {
            inGroup.add(v.getAsJsonObject().get("vehicleId").getAsString());
        }
        for (JsonElement e : server.records("expenseRecords")) {
            JsonObject r = e.getAsJsonObject();
            String day = r.get("date").getAsString().substring(0, 10);
            if (r.get("userId").getAsString().equals(owner(call)) && inGroup.contains(r.get("vehicleId").getAsString())
                    && String.valueOf(kind(server, r)).equals(call.param("queryType") == null ? "0" : call.param("queryType"))
                    && (empty(call.param("baseType")) || call.param("baseType").equals(r.get("parentId").getAsString()))
                    && (empty(call.param("vehicleId")) || call.param("vehicleId").equals(r.get("vehicleId").getAsString()))
                    && (empty(start) || day.compareTo(start.substring(0, 10)) >= 0)
                    && (empty(end) || day.compareTo(end.substring(0, 10)) <= 0)) {
                list.add(r);
            }
        }
        list.sort((a, b) -> b.get("date").getAsString().compareTo(a.get("date").getAsString()));
        return list;
    }

    private static java.math.BigDecimal amount(JsonObject r) {
        return r.has("amount") && !r.get("amount").isJsonNull() ? r.get("amount").getAsBigDecimal() : java.math.BigDecimal.ZERO;
    }

    private static JsonElement expenseTotals(StubServer server, StubServer.Call call) {
        java.util.Map<String, JsonObject> perVehicle = new java.util.LinkedHashMap<>();
        java.math.BigDecimal total = java.math.BigDecimal.ZERO;
        java.util.List<JsonObject> records = expenses(server, call);
        for (JsonObject r : records) {
            JsonObject row = perVehicle.computeIfAbsent(r.get("vehicleId").getAsString(), id -> {
                JsonObject item = new JsonObject();
                item.addProperty("vehicleId", id);
                item.add("licensePlate", r.get("licensePlate"));
                item.addProperty("totalNum", 0);
                item.addProperty("totalAmount", java.math.BigDecimal.ZERO);
                return item;
            });
            row.addProperty("totalNum", row.get("totalNum").getAsInt() + 1);
            row.addProperty("totalAmount", row.get("totalAmount").getAsBigDecimal().add(amount(r)));
            total = total.add(amount(r));
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalNum", records.size());
        data.addProperty("totalAmount", total);
        JsonArray list = new JsonArray();
        perVehicle.values().forEach(list::add);
        data.add("expenseVoList", list);
        return data;
    }

    private static JsonElement expensePage(StubServer server, StubServer.Call call) {
        java.util.List<JsonObject> records = expenses(server, call);
        java.math.BigDecimal total = java.math.BigDecimal.ZERO;
        for (JsonObject record : records) {
            total = total.add(amount(record));
        }
        JsonArray list = new JsonArray();
        for (JsonObject record : StubServer.pageRows(records, call.number("pageNo", 1), call.number("pageSize", 10))) {
            JsonObject item = record.deepCopy();
            item.remove("userId");
            list.add(item);
        }
        JsonObject pageData = new JsonObject();
        pageData.add("records", list);
        pageData.addProperty("total", records.size());
        JsonObject data = new JsonObject();
        data.addProperty("totalNum", records.size());
        data.addProperty("totalAmount", total);
        data.add("expenseRegisterPage", pageData);
        return data;
    }

    private static void checkExpense(StubServer.Call call) throws StubServer.ApiError {
        for (String field : new String[]{"date", "parentId", "vehicleId", "driver", "quantity"}) {
            if (empty(call.param(field))) {
                throw new StubServer.ApiError(200, 500, "请填写完整的登记信息");
            }
        }
    }

    private static JsonElement addExpense(StubServer server, StubServer.Call call) throws StubServer.ApiError {
        checkExpense(call);
        JsonObject record = call.json().deepCopy();
        record.addProperty("id", nextId(server, "expenseRecords", 8501));
        record.addProperty("userId", owner(call));
        server.records("expenseRecords").add(record);
        return null;
    }

    private static JsonElement editExpense(StubServer server, StubServer.Call call) throws StubServer.ApiError {
        checkExpense(call);
        return edit(server, "expenseRecords", call);
    }

    /** A refuel record of one of the caller's vehicles. */
    private static JsonObject refuel(StubServer server, StubServer.Call call, String id) throws StubServer.ApiError {
        java.util.Set<String> mine = new java.util.HashSet<>();
        for (JsonElement v : vehicles(server, call, null)) {
            mine.add(v.getAsJsonObject().get("vehicleId").getAsString());
        }
        for (JsonElement e : server.records("refuelRecords")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("id").getAsString().equals(id) && mine.contains(r.get("vehicleId").getAsString())) {
                return r;
            }
        }
        throw new StubServer.ApiError(200, 500, "记录不存在");
    }

    /** Expense and refuel records share the delete call; the id names one or the other. */
    private static JsonElement deleteExpenseOrRefuel(StubServer server, StubServer.Call call) throws StubServer.ApiError {
        String id = call.param("id");
        for (JsonElement e : server.records("expenseRecords")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return delete(server, "expenseRecords", call, id);
            }
        }
        server.records("refuelRecords").remove(refuel(server, call, id));
        return null;
    }

    /** Refuels of the caller's vehicles (of a group, a plate, one vehicle) within the days given. */
    private static java.util.List<JsonObject> refuels(StubServer server, StubServer.Call call, String start, String end) {
        java.util.Map<String, JsonObject> mine = new java.util.HashMap<>();
        for (JsonElement v : vehicles(server, call, call.param("vehicleGroupId"))) {
            mine.put(v.getAsJsonObject().get("vehicleId").getAsString(), v.getAsJsonObject());
        }
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonElement e : server.records("refuelRecords")) {
            JsonObject r = e.getAsJsonObject();
            JsonObject vehicle = mine.get(r.get("vehicleId").getAsString());
            String day = r.get("recordDate").getAsString().substring(0, 10);
            if (vehicle != null
                    && (empty(call.param("licensePlate")) || call.param("licensePlate").equals(vehicle.get("licensePlate").getAsString()))
                    && (empty(call.param("vehicleId")) || call.param("vehicleId").equals(r.get("vehicleId").getAsString()))
                    && (empty(start) || day.compareTo(start.substring(0, 10)) >= 0)
                    && (empty(end) || day.compareTo(end.substring(0, 10)) <= 0)) {
                JsonObject item = r.deepCopy();
                item.add("licensePlate", vehicle.get("licensePlate"));
                list.add(item);
            }
        }
        list.sort((a, b) -> b.get("recordDate").getAsString().compareTo(a.get("recordDate").getAsString()));
        return list;
    }

    private static java.math.BigDecimal number(JsonObject r, String field) {
        return r.has(field) && !r.get(field).isJsonNull() ? r.get(field).getAsBigDecimal() : java.math.BigDecimal.ZERO;
    }

    private static JsonElement refuelTotals(StubServer server, StubServer.Call call) {
        java.util.List<JsonObject> records = refuels(server, call, call.param("date"), call.param("afterDate"));
        java.util.Map<String, JsonObject> perVehicle = new java.util.LinkedHashMap<>();
        java.math.BigDecimal litres = java.math.BigDecimal.ZERO, amount = java.math.BigDecimal.ZERO;
        for (JsonObject r : records) {
            JsonObject row = perVehicle.computeIfAbsent(r.get("vehicleId").getAsString(), id -> {
                JsonObject item = new JsonObject();
                item.addProperty("vehicleId", id);
                item.add("licensePlate", r.get("licensePlate"));
                item.addProperty("numberOfRefueling", 0);
                item.addProperty("refuelingLiters", java.math.BigDecimal.ZERO);
                item.addProperty("amount", java.math.BigDecimal.ZERO);
                return item;
            });
            row.addProperty("numberOfRefueling", row.get("numberOfRefueling").getAsInt() + 1);
            row.addProperty("refuelingLiters", row.get("refuelingLiters").getAsBigDecimal().add(number(r, "refuelingLiters")));
            row.addProperty("amount", row.get("amount").getAsBigDecimal().add(number(r, "amount")));
            litres = litres.add(number(r, "refuelingLiters"));
            amount = amount.add(number(r, "amount"));
        }
        JsonObject data = new JsonObject();
        data.addProperty("allNumber", records.size());
        data.addProperty("allRefuelingLiters", litres);
        data.addProperty("allaAmount", amount);
        JsonArray list = new JsonArray();
        perVehicle.values().forEach(list::add);
        data.add("refuelingVehicleModels", list);
        return data;
    }

    private static JsonElement refuelPage(StubServer server, StubServer.Call call) {
        java.util.List<JsonObject> records = refuels(server, call, call.param("startDate"), call.param("endDate"));
        java.math.BigDecimal litres = java.math.BigDecimal.ZERO, amount = java.math.BigDecimal.ZERO;
        for (JsonObject record : records) {
            litres = litres.add(number(record, "refuelingLiters"));
            amount = amount.add(number(record, "amount"));
        }
        JsonArray list = new JsonArray();
        StubServer.pageRows(records, call.number("pageNo", 1), call.number("pageSize", 10)).forEach(list::add);
        JsonObject pageData = new JsonObject();
        pageData.add("data", list);
        JsonObject data = new JsonObject();
        data.addProperty("totalNum", records.size());
        data.addProperty("totalAmount", amount);
        data.addProperty("totalRefuelingLiters", litres);
        data.add("recordPage", pageData);
        return data;
    }

    /** A refuel as the register screen sends it (an expense of the refuel type), kept in the report's field names. */
    private static JsonElement saveRefuel(StubServer server, StubServer.Call call, JsonObject record) throws StubServer.ApiError {
        for (String field : new String[]{"date", "vehicleId", "driver", "quantity"}) {
            if (empty(call.param(field))) {
                throw new StubServer.ApiError(200, 500, "请填写完整的加油信息");
            }
        }
        boolean added = record == null;
        if (added) {
            record = new JsonObject();
            record.addProperty("id", nextId(server, "refuelRecords", 6001));
            record.addProperty("createDate", now());
            record.add("recorder", call.account.get("nickName"));
        }
        record.addProperty("vehicleId", call.param("vehicleId"));
        record.addProperty("recordDate", call.param("date"));
        record.addProperty("driverName", call.param("driver"));
        record.addProperty("refuelingLiters", new java.math.BigDecimal(call.param("quantity")));
        for (String field : new String[]{"type", "typeId", "unitPrice", "amount", "documentNumber", "remarks", "billImgUrl"}) {
            if (call.param(field) != null) {
                record.add(field, call.json().get(field));
            }
        }
        if (added) {
            server.records("refuelRecords").add(record);
        }
        return null;
    }

    private static int integer(JsonObject r, String field) {
        return r.has(field) && !r.get(field).isJsonNull() ? r.get(field).getAsInt() : 0;
    }

    /** The reminders of the caller's vehicles (of a group) of one kind, with what is left until the next maintenance. */
    private static JsonElement reminders(StubServer server, StubServer.Call call) {
        java.util.Map<String, JsonObject> mine = new java.util.HashMap<>();
        for (JsonElement v : vehicles(server, call, call.param("vehicleGroupId"))) {
            mine.put(v.getAsJsonObject().get("vehicleId").getAsString(), v.getAsJsonObject());
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : server.records("maintenanceReminders")) {
            JsonObject r = e.getAsJsonObject();
            JsonObject vehicle = mine.get(r.get("vehicleId").getAsString());
            if (vehicle != null && r.get("reminderType").getAsString().equals(call.param("reminderType"))) {
                JsonObject item = r.deepCopy();
                item.add("licensePlate", vehicle.get("licensePlate"));
                item.addProperty("distanceFromCycleMaintenance", integer(r, "maintenanceIntervals") - integer(r, "cycleMileage"));
                item.addProperty("timeFromCycleMaintenance", integer(r, "maintenanceIntervalsWorkingHours") - integer(r, "cycleWorkingHours"));
                list.add(item);
            }
        }
        return list;
    }

    private static JsonObject reminder(StubServer server, StubServer.Call call) throws StubServer.ApiError {
        java.util.Set<String> mine = new java.util.HashSet<>();
        for (JsonElement v : vehicles(server, call, null)) {
            mine.add(v.getAsJsonObject().get("vehicleId").getAsString());
        }
        for (JsonElement e : server.records("maintenanceReminders")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("id").getAsString().equals(call.param("id")) && mine.contains(r.get("vehicleId").getAsString())) {
                return r;
            }
        }
        throw new StubServer.ApiError(200, 500, "保养记录不存在");
    }

    private static JsonObject answer(String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 200);
        answer.addProperty("msg", msg);
        return answer;
    }

    /** Maintained now: the cycle starts again from nothing. */
    private static JsonElement maintained(StubServer server, StubServer.Call call) throws StubServer.ApiError {
        JsonObject r = reminder(server, call);
        r.addProperty(r.get("reminderType").getAsInt() == 1 ? "cycleWorkingHours" : "cycleMileage", 0);
        r.addProperty("maintenanceRecordTime", now());
        return answer("保养成功");
    }

    private static JsonElement editReminder(StubServer server, StubServer.Call call) throws StubServer.ApiError {
        JsonObject r = reminder(server, call);
        boolean hours = r.get("reminderType").getAsInt() == 1;
        String cycle = hours ? "maintenanceIntervalsWorkingHours" : "maintenanceIntervals";
        String done = hours ? "cycleWorkingHours" : "cycleMileage";
        if (empty(call.param(cycle)) || empty(call.param(done)) || Integer.parseInt(call.param(cycle)) <= 0) {
            throw new StubServer.ApiError(200, 500, "保养周期必须大于0");
        }
        if (Integer.parseInt(call.param(done)) > Integer.parseInt(call.param(cycle))) {
            throw new StubServer.ApiError(200, 500, "周期里程不能大于保养周期");
        }
        for (String field : new String[]{cycle, done, hours ? "totalWorkingHours" : "currentMileage"}) {
            if (!empty(call.param(field))) {
                r.addProperty(field, Integer.parseInt(call.param(field)));
            }
        }
        return answer("保存成功");
    }

    /** The caller's punches in the order they were made (a seeded day may lie ahead of the clock). */
    private static java.util.List<JsonObject> myPunches(StubServer server, StubServer.Call call) {
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonElement e : server.records("clockRecords")) {
            if (e.getAsJsonObject().get("userId").getAsString().equals(owner(call))) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    /** 1 when the caller's last punch was a sign-in, else 0. */
    private static JsonElement punchStatus(StubServer server, StubServer.Call call) {
        java.util.List<JsonObject> punches = myPunches(server, call);
        return new com.google.gson.JsonPrimitive(!punches.isEmpty() && punches.get(punches.size() - 1).get("status").getAsInt() == 1 ? 1 : 0);
    }

    /** The vehicle of the caller's last punch. */
    private static JsonElement punchVehicle(StubServer server, StubServer.Call call) {
        JsonArray infos = new JsonArray();
        java.util.List<JsonObject> punches = myPunches(server, call);
        if (!punches.isEmpty()) {
            JsonObject last = punches.get(punches.size() - 1);
            JsonObject info = new JsonObject();
            info.add("vehicleId", last.get("vehicleId"));
            info.add("licensePlate", last.get("licensePlate"));
            infos.add(info);
        }
        JsonObject data = new JsonObject();
        data.add("clockInfos", infos);
        return data;
    }

    /** A sign-in (status 1) or sign-out (2) at the given place with one of the caller's vehicles; they alternate. */
    private static JsonElement punch(StubServer server, StubServer.Call call) throws StubServer.ApiError {
        if (empty(call.param("latitude")) || empty(call.param("longitude")) || empty(call.param("vehicleId"))) {
            throw new StubServer.ApiError(200, 500, "缺少打卡位置或车辆");
        }
        JsonObject vehicle = null;
        for (JsonElement v : vehicles(server, call, null)) {
            if (v.getAsJsonObject().get("vehicleId").getAsString().equals(call.param("vehicleId"))) {
                vehicle = v.getAsJsonObject();
            }
        }
        if (vehicle == null) {
            throw new StubServer.ApiError(200, 500, "车辆不存在");
        }
        int status = Integer.parseInt(call.param("status"));
        boolean signedIn = punchStatus(server, call).getAsInt() == 1;
        if (status == 1 && signedIn || status == 2 && !signedIn) {
            throw new StubServer.ApiError(200, 9101, signedIn ? "您已签到，请先签退" : "您尚未签到，请先签到");
        }
        JsonObject record = new JsonObject();
        record.addProperty("id", nextId(server, "clockRecords", 9501));
        record.addProperty("userId", owner(call));
        record.add("vehicleId", vehicle.get("vehicleId"));
        record.add("licensePlate", vehicle.get("licensePlate"));
        record.addProperty("status", status);
        record.addProperty("clockTime", now());
        record.addProperty("clockAddress", String.format(Locale.US, "%.6f, %.6f",
                Double.parseDouble(call.param("latitude")), Double.parseDouble(call.param("longitude"))));
        record.addProperty("vaddress", String.format(Locale.US, "%.4f, %.4f", vehicle.get("latitude").getAsDouble(), vehicle.get("longitude").getAsDouble()));
        record.addProperty("remark", call.param("remark") == null ? "" : call.param("remark"));
        server.records("clockRecords").add(record);
        return null;
    }

    /** The punches of a day (yyyy-MM-dd) or month (yyyy-MM), and the days of its month with punches. */
    private static JsonElement punches(StubServer server, StubServer.Call call) {
        String date = call.param("clockDate") == null ? now().substring(0, 10) : call.param("clockDate");
        String month = date.substring(0, 7);
        JsonObject days = new JsonObject();
        JsonArray list = new JsonArray();
        for (JsonObject r : myPunches(server, call)) {
            String time = r.get("clockTime").getAsString();
            if (time.startsWith(month)) {
                days.addProperty(time.substring(0, 10), true);
            }
            if (time.startsWith(date)) {
                JsonObject item = r.deepCopy();
                item.remove("userId");
                list.add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("clockDays", days.size());
        data.add("monthClockInfoMap", days);
        data.add("clockRecordVoList", list);
        return data;
    }

    private static String text(JsonObject r, String field) {
        return r != null && r.has(field) && !r.get(field).isJsonNull() ? r.get(field).getAsString() : "";
    }

    /**
     * The shifts begun on a day (yyyy-MM-dd): each sign-in with the sign-out after it, the time
     * between, and the vehicle's trips (mileage, ignitions) within it.
     */
    private static JsonElement shifts(StubServer server, StubServer.Call call) {
        String day = call.param("dateString") == null ? now().substring(0, 10) : call.param("dateString").substring(0, 10);
        java.util.List<JsonObject> punches = myPunches(server, call);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        JsonArray list = new JsonArray();
        for (int i = 0; i < punches.size(); i++) {
            JsonObject in = punches.get(i);
            if (in.get("status").getAsInt() != 1 || !in.get("clockTime").getAsString().startsWith(day)) {
                continue;
            }
            JsonObject out = i + 1 < punches.size() && punches.get(i + 1).get("status").getAsInt() == 2 ? punches.get(i + 1) : null;
            String from = in.get("clockTime").getAsString(), to = out == null ? now() : out.get("clockTime").getAsString();
            double mileage = 0;
            int ignitions = 0;
            for (JsonElement e : server.records("vehicleTrips")) {
                JsonObject trip = e.getAsJsonObject();
                if (trip.get("vehicleId").equals(in.get("vehicleId")) && trip.get("startTime").getAsString().compareTo(from) >= 0
                        && trip.get("endTime").getAsString().compareTo(to) <= 0) {
                    mileage += trip.get("mileage").getAsDouble();
                    ignitions++;
                }
            }
            long minutes;
            try {
                minutes = (format.parse(to).getTime() - format.parse(from).getTime()) / 60000;
            } catch (java.text.ParseException e) {
                throw new IllegalStateException(e);
            }
            JsonObject shift = new JsonObject();
            shift.add("id", in.get("id"));
            shift.add("signInLicensePlate", in.get("licensePlate"));
            shift.addProperty("signInTime", from);
            shift.addProperty("signInAddress", text(in, "clockAddress"));
            shift.addProperty("signInVehicleAddress", text(in, "vaddress"));
            shift.addProperty("signInRemark", text(in, "remark"));
            shift.addProperty("checkOutTime", text(out, "clockTime"));
            shift.addProperty("checkOutAddress", text(out, "clockAddress"));
            shift.addProperty("checkOutVehicleAddress", text(out, "vaddress"));
            shift.addProperty("checkOutRemark", text(out, "remark"));
            shift.addProperty("duration", minutes / 60 + "小时" + minutes % 60 + "分");
            shift.addProperty("mileage", String.format(Locale.US, "%.1f", mileage));
            shift.addProperty("accCount", ignitions);
            list.add(shift);
        }
        return list;
    }

    /**
     * The trips of one shift (named by its sign-in's id), as the shifts count them: each trip's
     * times, duration, mileage and its start and end places in device units.
     */
    private static JsonElement shiftTrips(StubServer server, StubServer.Call call) throws StubServer.ApiError {
        java.util.List<JsonObject> punches = myPunches(server, call);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        for (int i = 0; i < punches.size(); i++) {
            JsonObject in = punches.get(i);
            if (in.get("status").getAsInt() != 1 || !in.get("id").getAsString().equals(call.param("id"))) {
                continue;
            }
            JsonObject out = i + 1 < punches.size() && punches.get(i + 1).get("status").getAsInt() == 2 ? punches.get(i + 1) : null;
            String from = in.get("clockTime").getAsString(), to = out == null ? now() : out.get("clockTime").getAsString();
            JsonArray list = new JsonArray();
            for (JsonElement e : server.records("vehicleTrips")) {
                JsonObject trip = e.getAsJsonObject();
                if (trip.get("vehicleId").equals(in.get("vehicleId")) && trip.get("startTime").getAsString().compareTo(from) >= 0
                        && trip.get("endTime").getAsString().compareTo(to) <= 0) {
                    long minutes;
                    try {
                        minutes = (format.parse(trip.get("endTime").getAsString()).getTime() - format.parse(trip.get("startTime").getAsString()).getTime()) / 60000;
                    } catch (java.text.ParseException x) {
                        throw new IllegalStateException(x);
                    }
                    JsonObject item = new JsonObject();
                    item.add("startTime", trip.get("startTime"));
                    item.add("endTime", trip.get("endTime"));
                    item.addProperty("duration", minutes / 60 + "小时" + minutes % 60 + "分");
                    item.addProperty("mileage", String.format(Locale.US, "%.1f", trip.get("mileage").getAsDouble()));
                    item.addProperty("latS", Math.round(trip.get("startLat").getAsDouble() * HomeApi.DEVICE_UNITS));
                    item.addProperty("lngS", Math.round(trip.get("startLng").getAsDouble() * HomeApi.DEVICE_UNITS));
                    item.addProperty("latE", Math.round(trip.get("endLat").getAsDouble() * HomeApi.DEVICE_UNITS));
                    item.addProperty("lngE", Math.round(trip.get("endLng").getAsDouble() * HomeApi.DEVICE_UNITS));
                    list.add(item);
                }
            }
            return list;
        }
        throw new StubServer.ApiError(200, 500, "打卡记录不存在");
    }

    /** Transport trips ("yieldInfos", by their loading time) of a month (yyyy-MM) per day, of one vehicle or all the caller's. */
    private static JsonElement monthYield(StubServer server, StubServer.Call call) {
        String month = call.param("monthDate") == null ? now().substring(0, 7) : call.param("monthDate");
        java.util.Set<String> mine = new java.util.HashSet<>();
        for (JsonElement v : vehicles(server, call, null)) {
            mine.add(v.getAsJsonObject().get("vehicleId").getAsString());
        }
        java.util.TreeMap<String, Integer> perDay = new java.util.TreeMap<>();
        int total = 0;
        for (JsonElement e : server.records("yieldInfos")) {
            JsonObject t = e.getAsJsonObject();
            String vehicle = t.get("vehicleId").getAsString();
            if (mine.contains(vehicle) && (empty(call.param("vehicleId")) || call.param("vehicleId").equals(vehicle))
                    && t.get("loadTime").getAsString().startsWith(month)) {
                perDay.merge(t.get("loadTime").getAsString().substring(0, 10), 1, Integer::sum);
                total++;
            }
        }
        JsonObject days = new JsonObject();
        perDay.forEach((day, trips) -> days.addProperty(day, String.valueOf(trips)));
        JsonObject data = new JsonObject();
        data.addProperty("total", total);
        data.add("monthMap", days);
        return data;
    }
}
