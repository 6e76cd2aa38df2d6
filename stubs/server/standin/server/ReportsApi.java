// Stand-in backend (see StubServer): the statistics tab's reports, computed from the seeded records of
// the account's vehicles: trips ("vehicleTrips": ignition on to off, with addresses and kilometres), ...
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

class ReportsApi {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static void register(StubServer server) {
        server.route("GET", "app/vehicle/vehicle/outVehicleListFromMouth", call -> monthMileage(server, call));
        server.route("GET", "app/vehicle/vehicleType/queryAllList", call -> server.records("vehicleTypes"));
        server.route("GET", "app/api/v1/statistics/averageFuel/queryAverageFuelList", call -> averageFuel(server, call));
        server.route("GET", "app/api/v1/statistics/averageFuel/queryRefuelingRecordList", call -> refuels(server, call));
    }

    /** The caller's vehicles in a group ("1", empty or none: all its groups). */
    static List<JsonObject> vehicles(StubServer server, StubServer.Call call, String groupId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : server.records("vehicles")) {
            JsonObject v = e.getAsJsonObject();
            if (v.get("userId").getAsString().equals(call.account.get("userId").getAsString())
                    && (groupId == null || groupId.isEmpty() || "1".equals(groupId) || groupId.equals(v.get("groupId").getAsString()))) {
                list.add(v);
            }
        }
        return list;
    }

    /** A record collection's entries for one vehicle whose "startTime" falls in [from, to). */
    static List<JsonObject> of(StubServer server, String collection, String vehicleId, LocalDateTime from, LocalDateTime to) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : server.records(collection)) {
            JsonObject r = e.getAsJsonObject();
            LocalDateTime start = LocalDateTime.parse(r.get("startTime").getAsString(), TIME);
            if (r.get("vehicleId").getAsString().equals(vehicleId) && !start.isBefore(from) && start.isBefore(to)) {
                list.add(r);
            }
        }
        return list;
    }

    /** Records of one vehicle whose field (a time) falls on the days startDate..endDate ("yyyy-MM-dd"), in time order. */
    static List<JsonObject> onDays(StubServer server, String collection, String field, String vehicleId, String startDate, String endDate) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : server.records(collection)) {
            JsonObject r = e.getAsJsonObject();
            String day = r.get(field).getAsString().substring(0, 10);
            if (r.get("vehicleId").getAsString().equals(vehicleId) && day.compareTo(startDate) >= 0 && day.compareTo(endDate) <= 0) {
                list.add(r);
            }
        }
        list.sort((a, b) -> a.get(field).getAsString().compareTo(b.get(field).getAsString()));
        return list;
    }

    static long seconds(JsonObject record) {
        return java.time.Duration.between(LocalDateTime.parse(record.get("startTime").getAsString(), TIME),
                LocalDateTime.parse(record.get("endTime").getAsString(), TIME)).getSeconds();
    }

    static String two(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    static String km(double value) {
        return String.format(Locale.ROOT, "%.1f", value);
    }

    static String percent(int part, int whole) {
        return whole == 0 ? "0%" : Math.round(part * 100.0 / whole) + "%";
    }

    /** Days of the month up to today (the days a vehicle could have gone out). */
    static int daysSoFar(YearMonth month) {
        LocalDate today = LocalDate.now();
        if (month.isAfter(YearMonth.from(today))) {
            return 0;
        }
        return month.equals(YearMonth.from(today)) ? today.getDayOfMonth() : month.lengthOfMonth();
    }

    /** Mileage per vehicle in a month (time "yyyy-MM"): days out of the days so far, and kilometres per day. */
    private static JsonElement monthMileage(StubServer server, StubServer.Call call) {
        YearMonth month = YearMonth.parse(call.param("time"));
        int days = daysSoFar(month);
        JsonArray rows = new JsonArray();
        int out = 0;
        List<JsonObject> vehicles = vehicles(server, call, call.param("groupId"));
        for (JsonObject v : vehicles) {
            TreeMap<String, Double> perDay = new TreeMap<>();
            for (JsonObject trip : of(server, "vehicleTrips", v.get("vehicleId").getAsString(),
                    month.atDay(1).atStartOfDay(), month.plusMonths(1).atDay(1).atStartOfDay())) {
                perDay.merge(trip.get("startTime").getAsString().substring(0, 10), trip.get("mileage").getAsDouble(), Double::sum);
            }
            JsonArray daily = new JsonArray();
            double total = 0;
            for (String day : perDay.keySet()) {
                JsonObject d = new JsonObject();
                d.addProperty("dayTime", day);
                d.addProperty("mileage", km(perDay.get(day)));
                daily.add(d);
                total += perDay.get(day);
            }
            if (!perDay.isEmpty()) {
                out++;
            }
            JsonObject row = new JsonObject();
            row.add("vehicleId", v.get("vehicleId"));
            row.add("licensePlate", v.get("licensePlate"));
            row.addProperty("daysOfAttendance", days);
            row.addProperty("daysOnDuty", perDay.size());
            row.addProperty("outVehicleRate", percent(perDay.size(), days));
            row.addProperty("mileage", km(total));
            row.add("monthlyStatisticsModels", daily);
            rows.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("vehicleTotal", vehicles.size());
        data.addProperty("outVehicleNumber", out);
        data.addProperty("outVehicleRate", percent(out, vehicles.size()));
        data.add("outVehicleMonthLists", rows);
        return data;
    }

    /**
     * Average fuel per vehicle over the days asked: the litres refuelled ("refuelRecords") over the
     * kilometres (fuelType 0, per 100 km) or the ignition hours (fuelType 1) of its trips; sortType 1 sorts
     * from the highest.
     */
    private static JsonElement averageFuel(StubServer server, StubServer.Call call) {
        String startDate = call.param("startDate"), endDate = call.param("endDate");
        boolean perHour = "1".equals(call.param("fuelType"));
        String vehicleId = call.param("vehicleId"), typeId = call.param("vehicleTypeId");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject v : vehicles(server, call, call.param("vehicleGroupId"))) {
            if (vehicleId != null && !vehicleId.equals(v.get("vehicleId").getAsString())
                    || typeId != null && !(v.has("vehicleTypeId") && typeId.equals(v.get("vehicleTypeId").getAsString()))) {
                continue;
            }
            double litres = 0, km = 0;
            long secs = 0;
            List<JsonObject> refuels = onDays(server, "refuelRecords", "recordDate", v.get("vehicleId").getAsString(), startDate, endDate);
            for (JsonObject r : refuels) {
                litres += r.get("refuelingLiters").getAsDouble();
            }
            for (JsonObject trip : onDays(server, "vehicleTrips", "startTime", v.get("vehicleId").getAsString(), startDate, endDate)) {
                km += trip.get("mileage").getAsDouble();
                secs += seconds(trip);
            }
            double base = perHour ? secs / 3600.0 : km / 100;
            JsonObject row = new JsonObject();
            row.add("vehicleId", v.get("vehicleId"));
            row.add("licensePlate", v.get("licensePlate"));
            row.add("vehicleType", v.get("vehicleTypeName"));
            row.addProperty("averageFue", two(base == 0 ? 0 : litres / base));
            row.addProperty("mileage", Math.round(km * 1000));
            row.addProperty("duration", secs);
            row.addProperty("refuelingQuantity", km(litres));
            row.addProperty("refuelingTimes", refuels.size());
            rows.add(row);
        }
        rows.sort((a, b) -> Double.compare(a.get("averageFue").getAsDouble(), b.get("averageFue").getAsDouble())
                * ("1".equals(call.param("sortType")) ? -1 : 1));
        double sum = 0, max = 0;
        int counted = 0;
        JsonArray list = new JsonArray();
        for (JsonObject row : rows) {
            double value = row.get("averageFue").getAsDouble();
            if (row.get("refuelingTimes").getAsInt() > 0) {
                sum += value;
                counted++;
            }
            max = Math.max(max, value);
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("averageFuel", two(counted == 0 ? 0 : sum / counted));
        data.addProperty("maxFuel", two(max));
        data.add("vehicleAverageFuelVoList", list);
        return data;
    }

    /** One page of a vehicle's refuels on the days asked, with their count, litres and amount. */
    private static JsonElement refuels(StubServer server, StubServer.Call call) {
        List<JsonObject> all = onDays(server, "refuelRecords", "recordDate", call.param("vehicleId"), call.param("startDate"), call.param("endDate"));
        double litres = 0, amount = 0;
        for (JsonObject r : all) {
            litres += r.get("refuelingLiters").getAsDouble();
            amount += r.get("amount").getAsDouble();
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalNum", all.size());
        data.addProperty("totalRefuelingLiters", new java.math.BigDecimal(km(litres)));
        data.addProperty("totalAmount", new java.math.BigDecimal(two(amount)));
        data.add("recordPage", page(all, call));
        return data;
    }

    /** The page pageNo (from 1) of pageSize records: {data, hasNextPage, total}. */
    static JsonObject page(List<JsonObject> all, StubServer.Call call) {
        int pageNo = call.param("pageNo") == null ? 1 : Integer.parseInt(call.param("pageNo"));
        int size = call.param("pageSize") == null ? 10 : Integer.parseInt(call.param("pageSize"));
        JsonArray data = new JsonArray();
        for (int i = (pageNo - 1) * size; i < Math.min(all.size(), pageNo * size); i++) {
            data.add(all.get(i));
        }
        JsonObject page = new JsonObject();
        page.add("data", data);
        page.addProperty("hasNextPage", pageNo * size < all.size());
        page.addProperty("total", all.size());
        return page;
    }
}
