// Stand-in backend (see StubServer): the statistics tab's reports, computed from the records of the
// caller's vehicles: trips ("vehicleTrips": ignition on to off, with places and kilometres), refuels
// ("refuelRecords"), stops ("parkingRecords"), speeding ("speedingRecords"), sensor readings
// ("sensorRecords", ranges from "sensorAlarmConfigs"), fences ("vehicleFences") and their crossings
// ("fenceEvents"), punches ("clockRecords", paired into works, with "clockWorkDetails") with the track ("trackPoints"),
// and the vehicles' settings ("vehicleProfiles", "vehicleTypes"). Stored history needs a paid storage order.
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
        server.route("GET", "app/monthReportFrom/getAccDurationStatisticsList", call -> accTotals(server, call));
        server.route("GET", "app/monthReportFrom/getAccDurationDaily", call -> accDaily(server, call));
        server.route("GET", "app/api/v1/statistics/outVehicle/queryOutVehiclePage", call -> attendance(server, call));
        server.route("GET", "app/api/v1/clock/workStatistics/queryOutWardDaysByMonth", call -> daysOut(server, call));
        server.route("GET", "app/api/v1/statistics/outVehicle/queryOutVehicleRecord", call -> dayOfVehicle(server, call));
        server.route("GET", "app/api/v1/statistics/parking/queryParkingRecordPage", call -> stops(server, call));
        server.route("GET", "app/api/v1/statistics/speeding/querySpeedingRecordPage", call -> speeding(server, call));
        server.route("GET", "app/api/v1/device/sensorRecord/queryPage", call -> sensorRecords(server, call));
        server.route("POST", "app/vehicle/vehicleFence/vehicleFenceList", call -> fenceList(server, call));
        server.route("GET", "app/vehicle/vehicleFence/queryById", call -> fence(server, call, call.param("id")));
        server.route("GET", "app/vehicle/vehicleFence/getVehicleListByFenceId", call -> fenceVehicles(server, call));
        server.route("GET", "app/api/v1/statistics/vehicleFence/queryFenceTimesList", call -> fenceTimes(server, call));
        server.route("GET", "app/api/v1/statistics/vehicleFence/queryFenceTimesRecordPage", call -> fenceRecords(server, call));
        server.route("GET", "app/logsStatistics/getClockWorkStatistics", call -> clockWorks(server, call));
        server.route("GET", "app/device/outwardRecord/queryOutwardDayStoragePage", call -> storedDays(server, call));
        server.route("GET", "app/appParkingRecord/api/v1/vehicle/gpsStorageParking/queryParkingRecordStoragePage", call -> storedStops(server, call));
        server.route("GET", "app/sys/user/getUserList", call -> companyUsers(server, call));
        server.route("GET", "app/api/v1/vehicle/getExpendRegisterVehicleList", call -> plates(server, call));
        server.route("GET", "app/logsStatistics/getClockWorkDetail", call -> clockWorkDetails(server, call));
        server.route("GET", "app/api/v1/clock/workStatistics/getTrajectoryInfo", call -> clockTrace(server, call));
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

    /** A vehicle's settings ("vehicleProfiles": type, dispatch type, driver), or an empty object. */
    static JsonObject profile(StubServer server, JsonObject vehicle) {
        for (JsonElement e : server.records("vehicleProfiles")) {
            if (e.getAsJsonObject().get("vehicleId").getAsString().equals(vehicle.get("vehicleId").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    /** A field of a vehicle's settings as text, or "" when it has none. */
    static String setting(StubServer server, JsonObject vehicle, String field) {
        JsonObject p = profile(server, vehicle);
        return p.has(field) && !p.get(field).isJsonNull() ? p.get(field).getAsString() : "";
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

    /** A span of seconds as the app shows it: "1小时5分". */
    static String span(long secs) {
        return secs / 3600 + "小时" + secs % 3600 / 60 + "分";
    }

    static long device(JsonObject record, String field) {
        return Math.round(record.get(field).getAsDouble() * HomeApi.DEVICE_UNITS);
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
                    || typeId != null && !typeId.equals(setting(server, v, "vehicleTypeId"))) {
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
            for (JsonElement t : server.records("vehicleTypes")) {
                if (t.getAsJsonObject().get("id").getAsString().equals(setting(server, v, "vehicleTypeId"))) {
                    row.add("vehicleType", t.getAsJsonObject().get("type"));
                }
            }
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

    /** The page pageNo (from 1) of pageSize rows as {records}, the shape of the report lists. */
    static JsonObject recordsPage(List<JsonObject> rows, StubServer.Call call) {
        JsonObject data = new JsonObject();
        data.add("records", page(rows, call).get("data"));
        return data;
    }

    /** The page pageNo (from 1) of pageSize records: {data, hasNextPage, total}. */
    static JsonObject page(List<JsonObject> all, StubServer.Call call) {
        int pageNo = call.number("pageNo", 1);
        int size = call.number("pageSize", 10);
        JsonArray data = new JsonArray();
        StubServer.pageRows(all, pageNo, size).forEach(data::add);
        JsonObject page = new JsonObject();
        page.add("data", data);
        page.addProperty("hasNextPage", pageNo * size < all.size());
        page.addProperty("total", all.size());
        return page;
    }

    /**
     * ACC per vehicle over the days asked, a page of records: the ignition hours (its trips) and the
     * working hours (each day from the first ignition to the last switch-off).
     */
    private static JsonElement accTotals(StubServer server, StubServer.Call call) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject v : vehicles(server, call, call.param("groupId"))) {
            if (call.param("vehicleId") != null && !call.param("vehicleId").equals(v.get("vehicleId").getAsString())) {
                continue;
            }
            long acc = 0;
            TreeMap<String, String[]> days = new TreeMap<>();
            for (JsonObject trip : onDays(server, "vehicleTrips", "startTime", v.get("vehicleId").getAsString(), call.param("startDate"), call.param("endDate"))) {
                acc += seconds(trip);
                String[] span = days.computeIfAbsent(trip.get("startTime").getAsString().substring(0, 10),
                        d -> new String[]{trip.get("startTime").getAsString(), trip.get("endTime").getAsString()});
                if (trip.get("endTime").getAsString().compareTo(span[1]) > 0) {
                    span[1] = trip.get("endTime").getAsString();
                }
            }
            long work = 0;
            for (String[] span : days.values()) {
                JsonObject whole = new JsonObject();
                whole.addProperty("startTime", span[0]);
                whole.addProperty("endTime", span[1]);
                work += seconds(whole);
            }
            JsonObject row = new JsonObject();
            row.add("vehicleId", v.get("vehicleId"));
            row.add("licensePlate", v.get("licensePlate"));
            row.addProperty("accHours", two(acc / 3600.0));
            row.addProperty("totalWorkingHours", two(work / 3600.0));
            rows.add(row);
        }
        JsonObject page = page(rows, call);
        int size = call.number("pageSize", 10);
        JsonObject data = new JsonObject();
        data.addProperty("current", call.number("pageNo", 1));
        data.addProperty("pages", Math.max(1, (rows.size() + size - 1) / size));
        data.add("records", page.get("data"));
        return data;
    }

    /** One vehicle's ignition hours on each day asked (x the day, y the hours). */
    private static JsonElement accDaily(StubServer server, StubServer.Call call) {
        TreeMap<String, Double> hours = new TreeMap<>();
        for (LocalDate d = LocalDate.parse(call.param("startDate")); !d.isAfter(LocalDate.parse(call.param("endDate"))); d = d.plusDays(1)) {
            hours.put(d.toString(), 0.0);
        }
        for (JsonObject trip : onDays(server, "vehicleTrips", "startTime", call.param("vehicleId"), call.param("startDate"), call.param("endDate"))) {
            hours.merge(trip.get("startTime").getAsString().substring(0, 10), seconds(trip) / 3600.0, Double::sum);
        }
        JsonArray data = new JsonArray();
        for (String day : hours.keySet()) {
            JsonObject bar = new JsonObject();
            bar.addProperty("x", day);
            bar.addProperty("y", Double.parseDouble(two(hours.get(day))));
            data.add(bar);
        }
        return data;
    }

    /** The group's vehicles out (with trips) on a day (outVehicleDate), a page of them, with the day's time, kilometres and first ignition. */
    private static JsonElement attendance(StubServer server, StubServer.Call call) {
        String day = call.param("outVehicleDate");
        List<JsonObject> vehicles = vehicles(server, call, call.param("vehicleGroupId"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject v : vehicles) {
            List<JsonObject> trips = onDays(server, "vehicleTrips", "startTime", v.get("vehicleId").getAsString(), day, day);
            if (trips.isEmpty()) {
                continue;
            }
            long secs = 0;
            double km = 0;
            for (JsonObject trip : trips) {
                secs += seconds(trip);
                km += trip.get("mileage").getAsDouble();
            }
            JsonObject row = new JsonObject();
            row.add("vehicleId", v.get("vehicleId"));
            row.add("licensePlate", v.get("licensePlate"));
            // The vehicle's dispatch type 1 (counted by mileage) or 2 (by time) is 0 or 1 in this list.
            row.addProperty("dispatchType", "2".equals(setting(server, v, "dispatchType")) ? 1 : 0);
            row.addProperty("duration", span(secs));
            row.addProperty("mileage", km(km));
            row.add("accTime", trips.get(0).get("startTime"));
            rows.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalNum", vehicles.size());
        data.addProperty("outVehicleNum", rows.size());
        data.addProperty("outVehicleRate", percent(rows.size(), vehicles.size()));
        data.add("recordPage", page(rows, call));
        return data;
    }

    /** The days of a month on which a vehicle (or any vehicle of a group) went out. */
    private static JsonElement daysOut(StubServer server, StubServer.Call call) {
        YearMonth month = YearMonth.of(Integer.parseInt(call.param("year")), Integer.parseInt(call.param("month")));
        java.util.TreeSet<String> days = new java.util.TreeSet<>();
        for (JsonObject v : vehicles(server, call, call.param("groupId"))) {
            if (call.param("vehicleId") != null && !call.param("vehicleId").equals(v.get("vehicleId").getAsString())) {
                continue;
            }
            for (JsonObject trip : of(server, "vehicleTrips", v.get("vehicleId").getAsString(), month.atDay(1).atStartOfDay(), month.plusMonths(1).atDay(1).atStartOfDay())) {
                days.add(trip.get("startTime").getAsString().substring(0, 10));
            }
        }
        JsonArray answer = new JsonArray();
        days.forEach(answer::add);
        return answer;
    }

    /** A vehicle's trips on a day, the day's and the month's totals, and the hours of each day of that month. */
    private static JsonElement dayOfVehicle(StubServer server, StubServer.Call call) throws StubServer.ApiError {
        String day = call.param("outVehicleDate");
        JsonObject vehicle = null;
        for (JsonObject v : vehicles(server, call, null)) {
            if (v.get("vehicleId").getAsString().equals(call.param("vehicleId"))) {
                vehicle = v;
            }
        }
        if (vehicle == null) {
            throw new StubServer.ApiError(200, 500, "车辆不存在");
        }
        YearMonth month = YearMonth.parse(day.substring(0, 7));
        JsonArray list = new JsonArray();
        long daySecs = 0, monthSecs = 0;
        double dayKm = 0, monthKm = 0;
        JsonObject perDay = new JsonObject();
        TreeMap<String, Long> hours = new TreeMap<>();
        for (JsonObject trip : onDays(server, "vehicleTrips", "startTime", vehicle.get("vehicleId").getAsString(), month.atDay(1).toString(), month.atEndOfMonth().toString())) {
            monthSecs += seconds(trip);
            monthKm += trip.get("mileage").getAsDouble();
            hours.merge(trip.get("startTime").getAsString().substring(0, 10), seconds(trip), Long::sum);
            if (!trip.get("startTime").getAsString().startsWith(day)) {
                continue;
            }
            daySecs += seconds(trip);
            dayKm += trip.get("mileage").getAsDouble();
            JsonObject r = new JsonObject();
            r.add("imei", vehicle.get("imei"));
            r.add("licensePlate", vehicle.get("licensePlate"));
            r.add("startTime", trip.get("startTime"));
            r.add("endTime", trip.get("endTime"));
            r.addProperty("mileage", km(trip.get("mileage").getAsDouble()));
            r.addProperty("duration", span(seconds(trip)));
            r.addProperty("outVehicleType", 1);
            r.addProperty("latS", device(trip, "startLat"));
            r.addProperty("lngS", device(trip, "startLng"));
            r.addProperty("latE", device(trip, "endLat"));
            r.addProperty("lngE", device(trip, "endLng"));
            list.add(r);
        }
        hours.forEach((d, secs) -> perDay.addProperty(d, two(secs / 3600.0) + "h"));
        JsonObject data = new JsonObject();
        data.addProperty("accNumber", list.size());
        data.addProperty("accDuration", span(daySecs));
        data.addProperty("dayDuration", span(daySecs));
        data.addProperty("dayMileage", km(dayKm));
        data.addProperty("monthDuration", span(monthSecs));
        data.addProperty("monthMileage", km(monthKm));
        data.add("dayOutVehicleRecordList", list);
        data.add("monthDurationMap", perDay);
        return data;
    }

    /**
     * The records of a collection for the caller's vehicles of a group (or one vehicle) that start
     * between startTime and endTime (either may be absent; a bare day means that whole day), latest first.
     */
    static List<JsonObject[]> between(StubServer server, StubServer.Call call, String collection, String groupId) {
        String from = call.param("startTime"), to = call.param("endTime");
        if (to != null && to.length() == 10) {
            to += " 23:59:59";
        }
        List<JsonObject[]> found = new ArrayList<>();
        for (JsonObject v : vehicles(server, call, groupId)) {
            if (call.param("vehicleId") != null && !call.param("vehicleId").isEmpty() && !call.param("vehicleId").equals(v.get("vehicleId").getAsString())) {
                continue;
            }
            for (JsonElement e : server.records(collection)) {
                JsonObject r = e.getAsJsonObject();
                String start = r.get("startTime").getAsString();
                if (r.get("vehicleId").getAsString().equals(v.get("vehicleId").getAsString())
                        && (from == null || from.isEmpty() || start.compareTo(from) >= 0) && (to == null || to.isEmpty() || start.compareTo(to) <= 0)) {
                    found.add(new JsonObject[]{v, r});
                }
            }
        }
        found.sort((a, b) -> b[1].get("startTime").getAsString().compareTo(a[1].get("startTime").getAsString()));
        return found;
    }

    /** Stops ("parkingRecords") of type "0" (parked, engine off) or "1" (idling), a page of them. */
    private static JsonElement stops(StubServer server, StubServer.Call call) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject[] found : between(server, call, "parkingRecords", call.param("vehicleGroupId"))) {
            JsonObject v = found[0], r = found[1];
            if (call.param("type") != null && !call.param("type").equals(r.get("type").getAsString())) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.add("licensePlate", v.get("licensePlate"));
            row.addProperty("vehicleDriver", setting(server, v, "vehicleDriver"));
            row.add("type", r.get("type"));
            row.add("startTime", r.get("startTime"));
            row.add("endTime", r.get("endTime"));
            row.addProperty("duration", span(seconds(r)));
            row.add("position", r.get("address"));
            row.add("latBd", r.get("latitude"));
            row.add("lngBd", r.get("longitude"));
            rows.add(row);
        }
        return recordsPage(rows, call);
    }

    /** Speeding stretches ("speedingRecords"), a page of them. */
    private static JsonElement speeding(StubServer server, StubServer.Call call) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject[] found : between(server, call, "speedingRecords", call.param("groupId"))) {
            JsonObject v = found[0], r = found[1];
            JsonObject row = new JsonObject();
            row.add("vehicleId", v.get("vehicleId"));
            row.add("licensePlate", v.get("licensePlate"));
            row.add("startTime", r.get("startTime"));
            row.add("endTime", r.get("endTime"));
            row.addProperty("duration", span(seconds(r)));
            row.addProperty("mileage", km(r.get("mileage").getAsDouble()));
            row.add("latBdS", r.get("startLat"));
            row.add("lngBdS", r.get("startLng"));
            row.add("latBdE", r.get("endLat"));
            row.add("lngBdE", r.get("endLng"));
            rows.add(row);
        }
        return recordsPage(rows, call);
    }

    /** The alarm range set for a vehicle's sensors ("sensorAlarmConfigs", as the alarm settings keep it), or null. */
    static JsonObject alarmRange(StubServer server, String vehicleId) {
        for (JsonElement e : server.records("sensorAlarmConfigs")) {
            JsonObject config = e.getAsJsonObject();
            if (config.has("vehicleId") && config.get("vehicleId").getAsString().equals(vehicleId)) {
                JsonObject range = new JsonObject();
                for (String key : new String[]{"minTemperature", "maxTemperature", "minHumidity", "maxHumidity"}) {
                    range.add(key, config.get(key));
                }
                return range;
            }
        }
        return null;
    }

    /**
     * Temperature and humidity ("sensorRecords", up to four channels each): without imei the latest
     * record of each of the caller's vehicles; with imei (as the device reports it, or without its
     * first digit) that device's records between startTime and endTime, latest first; a page of size.
     */
    private static JsonElement sensorRecords(StubServer server, StubServer.Call call) {
        String imei = call.param("imei"), from = call.param("startTime"), to = call.param("endTime");
        List<JsonObject> rows = new ArrayList<>();
        JsonObject range = null;
        for (JsonObject v : vehicles(server, call, null)) {
            String device = v.get("imei").getAsString();
            if (imei != null && !imei.equals(device) && !imei.equals(device.substring(1))) {
                continue;
            }
            if (imei != null) {
                range = alarmRange(server, v.get("vehicleId").getAsString());
            }
            List<JsonObject> own = new ArrayList<>();
            for (JsonElement e : server.records("sensorRecords")) {
                JsonObject r = e.getAsJsonObject();
                String time = r.get("createTime").getAsString();
                if (r.get("imei").getAsString().equals(device) && (from == null || time.compareTo(from) >= 0) && (to == null || time.compareTo(to) <= 0)) {
                    JsonObject row = r.deepCopy();
                    row.add("licensePlate", v.get("licensePlate"));
                    JsonObject limits = alarmRange(server, v.get("vehicleId").getAsString());
                    if (limits != null) {
                        for (String key : limits.keySet()) {
                            row.add(key, limits.get(key));
                        }
                    }
                    own.add(row);
                }
            }
            own.sort((a, b) -> b.get("createTime").getAsString().compareTo(a.get("createTime").getAsString()));
            rows.addAll(imei == null && !own.isEmpty() ? own.subList(0, 1) : own);
        }
        StubServer.Call paging = new StubServer.Call("GET", "");
        paging.params.put("pageNo", call.param("current") == null ? "1" : call.param("current"));
        paging.params.put("pageSize", call.param("size") == null ? "10" : call.param("size"));
        JsonObject page = new JsonObject();
        page.addProperty("total", rows.size());
        page.add("records", page(rows, paging).get("data"));
        JsonObject data = new JsonObject();
        data.add("sensorRecordEntityPage", page);
        data.add("appSensorAlarmConfigEntities", range);
        return data;
    }

    /** The caller's fences ("vehicleFences"), of a group if one is named, with the plates of their vehicles. */
    static List<JsonObject> fences(StubServer server, StubServer.Call call, String groupId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : server.records("vehicleFences")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("userId").getAsString().equals(call.account.get("userId").getAsString())
                    && (groupId == null || groupId.isEmpty() || "1".equals(groupId) || groupId.equals(f.get("groupId").getAsString()))) {
                list.add(f);
            }
        }
        return list;
    }

    static JsonObject fenceView(StubServer server, StubServer.Call call, JsonObject f) {
        JsonObject item = f.deepCopy();
        item.remove("userId");
        JsonArray plates = new JsonArray();
        for (JsonObject v : vehicles(server, call, null)) {
            if (f.getAsJsonArray("vehicleIds").contains(v.get("vehicleId"))) {
                plates.add(v.get("licensePlate"));
            }
        }
        item.add("licensePlateList", plates);
        return item;
    }

    private static JsonElement fenceList(StubServer server, StubServer.Call call) {
        JsonArray answer = new JsonArray();
        for (JsonObject f : fences(server, call, call.param("groupId"))) {
            answer.add(fenceView(server, call, f));
        }
        return answer;
    }

    private static JsonElement fence(StubServer server, StubServer.Call call, String id) throws StubServer.ApiError {
        for (JsonObject f : fences(server, call, null)) {
            if (f.get("id").getAsString().equals(id)) {
                return fenceView(server, call, f);
            }
        }
        throw new StubServer.ApiError(200, 500, "围栏不存在");
    }

    /** The vehicles bound to a fence (to any of the caller's fences when none is named). */
    private static JsonElement fenceVehicles(StubServer server, StubServer.Call call) {
        JsonArray answer = new JsonArray();
        for (JsonObject v : vehicles(server, call, null)) {
            for (JsonObject f : fences(server, call, null)) {
                if ((call.param("fenceId") == null || f.get("id").getAsString().equals(call.param("fenceId")))
                        && f.getAsJsonArray("vehicleIds").contains(v.get("vehicleId"))) {
                    JsonObject item = new JsonObject();
                    item.add("id", v.get("vehicleId"));
                    item.add("licensePlate", v.get("licensePlate"));
                    answer.add(item);
                    break;
                }
            }
        }
        return answer;
    }

    /** A vehicle's crossings of a fence ("fenceEvents", by the fence's name) between two times (a bare day: all of it), in time order. */
    static List<JsonObject> crossings(StubServer server, JsonObject fence, String vehicleId, String startDate, String endDate) {
        List<JsonObject> list = new ArrayList<>();
        String from = startDate == null || startDate.length() > 10 ? startDate : startDate + " 00:00:00";
        String to = endDate == null || endDate.length() > 10 ? endDate : endDate + " 23:59:59";
        for (JsonElement e : server.records("fenceEvents")) {
            JsonObject r = e.getAsJsonObject();
            String time = r.get("time").getAsString();
            if (r.get("vehicleId").getAsString().equals(vehicleId) && r.get("fenceName").getAsString().equals(fence.get("vehicleFenceName").getAsString())
                    && (from == null || time.compareTo(from) >= 0) && (to == null || time.compareTo(to) <= 0)) {
                list.add(r);
            }
        }
        list.sort((a, b) -> a.get("time").getAsString().compareTo(b.get("time").getAsString()));
        return list;
    }

    /**
     * Per fence (or the one named) and each vehicle bound to it (or the one named): times in and out on
     * the days asked and its state by the last crossing ("未去过" none, "入围" in, "出围" out); currentState
     * 0/1/2 keeps only one state.
     */
    private static JsonElement fenceTimes(StubServer server, StubServer.Call call) {
        String[] states = {"未去过", "入围", "出围"};
        JsonArray answer = new JsonArray();
        for (JsonObject f : fences(server, call, null)) {
            if (call.param("vehicleFenceId") != null && !f.get("id").getAsString().equals(call.param("vehicleFenceId"))) {
                continue;
            }
            JsonArray rows = new JsonArray();
            for (JsonObject v : vehicles(server, call, null)) {
                if (!f.getAsJsonArray("vehicleIds").contains(v.get("vehicleId"))
                        || call.param("vehicleId") != null && !call.param("vehicleId").equals(v.get("vehicleId").getAsString())) {
                    continue;
                }
                int in = 0, out = 0, state = 0;
                for (JsonObject r : crossings(server, f, v.get("vehicleId").getAsString(), call.param("startRecordDate"), call.param("endRecordDate"))) {
                    boolean into = r.get("currentType").getAsInt() == 1;
                    in += into ? 1 : 0;
                    out += into ? 0 : 1;
                    state = into ? 1 : 2;
                }
                if (call.param("currentState") != null && Integer.parseInt(call.param("currentState")) != state) {
                    continue;
                }
                JsonObject row = new JsonObject();
                row.add("vehicleId", v.get("vehicleId"));
                row.add("licensePlate", v.get("licensePlate"));
                row.addProperty("currentState", states[state]);
                row.addProperty("intoTimes", in);
                row.addProperty("outTimes", out);
                rows.add(row);
            }
            JsonObject item = new JsonObject();
            item.add("fenceId", f.get("id"));
            item.add("fenceName", f.get("vehicleFenceName"));
            item.add("vehicleFenceTimesVoList", rows);
            answer.add(item);
        }
        return answer;
    }

    /** One vehicle's crossings of one fence on the days asked (currentState 1 in, 2 out), a page of them. */
    private static JsonElement fenceRecords(StubServer server, StubServer.Call call) throws StubServer.ApiError {
        JsonObject f = (JsonObject) fence(server, call, call.param("vehicleFenceId"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject v : vehicles(server, call, null)) {
            if (call.param("vehicleId") != null && !call.param("vehicleId").equals(v.get("vehicleId").getAsString())) {
                continue;
            }
            for (JsonObject r : crossings(server, f, v.get("vehicleId").getAsString(), call.param("startRecordDate"), call.param("endRecordDate"))) {
                int state = r.get("currentType").getAsInt() == 1 ? 1 : 2;
                if (call.param("currentState") != null && Integer.parseInt(call.param("currentState")) != state) {
                    continue;
                }
                JsonObject row = new JsonObject();
                row.add("fenceId", f.get("id"));
                row.add("fenceName", f.get("vehicleFenceName"));
                row.add("licensePlate", v.get("licensePlate"));
                row.addProperty("currentState", state);
                row.add("deviceRecordTime", r.get("time"));
                row.add("latBd", r.get("latitude"));
                row.add("lngBd", r.get("longitude"));
                rows.add(row);
            }
        }
        return recordsPage(rows, call);
    }

    /**
     * The punch-in works of the caller's vehicles in a group: each sign-in ("clockRecords" status 1)
     * with the same person's next sign-out (status 2), if any; the work's id is its sign-in's. Filtered
     * by day range, person, vehicle or work, latest first, each with its vehicle.
     */
    static List<JsonObject[]> works(StubServer server, StubServer.Call call) {
        List<JsonObject> punches = new ArrayList<>();
        for (JsonElement e : server.records("clockRecords")) {
            punches.add(e.getAsJsonObject());
        }
        punches.sort((a, b) -> a.get("clockTime").getAsString().compareTo(b.get("clockTime").getAsString()));
        List<JsonObject[]> found = new ArrayList<>();
        for (JsonObject v : vehicles(server, call, call.param("groupId"))) {
            for (int i = 0; i < punches.size(); i++) {
                JsonObject in = punches.get(i);
                String day = in.get("clockTime").getAsString().substring(0, 10);
                if (in.get("status").getAsInt() != 1 || !in.get("vehicleId").getAsString().equals(v.get("vehicleId").getAsString())
                        || call.param("startDate") != null && day.compareTo(call.param("startDate")) < 0
                        || call.param("endDate") != null && day.compareTo(call.param("endDate")) > 0
                        || call.param("userId") != null && !call.param("userId").equals(in.get("userId").getAsString())
                        || call.param("vehicleId") != null && !call.param("vehicleId").equals(v.get("vehicleId").getAsString())
                        || call.param("workId") != null && !call.param("workId").equals(in.get("id").getAsString())) {
                    continue;
                }
                JsonObject work = new JsonObject();
                work.add("id", in.get("id"));
                work.add("userId", in.get("userId"));
                work.add("signInTime", in.get("clockTime"));
                work.add("signInPlace", in.get("clockAddress"));
                for (JsonElement a : server.records("accounts")) {
                    if (a.getAsJsonObject().get("userId").getAsString().equals(in.get("userId").getAsString())) {
                        work.add("employeeName", a.getAsJsonObject().get("nickName"));
                    }
                }
                for (int j = i + 1; j < punches.size(); j++) {
                    JsonObject next = punches.get(j);
                    if (next.get("userId").getAsString().equals(in.get("userId").getAsString())) {
                        if (next.get("status").getAsInt() == 2) {
                            work.add("checkOutTime", next.get("clockTime"));
                            work.add("signOutPlace", next.get("clockAddress"));
                        }
                        break;
                    }
                }
                found.add(new JsonObject[]{v, work});
            }
        }
        found.sort((a, b) -> b[1].get("signInTime").getAsString().compareTo(a[1].get("signInTime").getAsString()));
        return found;
    }

    static List<JsonObject> entriesOf(StubServer server, String workId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : server.records("clockWorkDetails")) {
            if (e.getAsJsonObject().get("workId").getAsString().equals(workId)) {
                list.add(e.getAsJsonObject());
            }
        }
        list.sort((a, b) -> a.get("startTime").getAsString().compareTo(b.get("startTime").getAsString()));
        return list;
    }

    private static JsonElement clockWorks(StubServer server, StubServer.Call call) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject[] found : works(server, call)) {
            JsonObject w = found[1];
            JsonObject whole = new JsonObject();
            whole.add("startTime", w.get("signInTime"));
            whole.add("endTime", w.has("checkOutTime") ? w.get("checkOutTime") : w.get("signInTime"));
            JsonObject row = new JsonObject();
            row.add("id", w.get("id"));
            row.add("signInLicensePlate", found[0].get("licensePlate"));
            row.addProperty("recordDate", w.get("signInTime").getAsString().substring(0, 10));
            row.add("employeeName", w.get("employeeName"));
            row.add("signInTime", w.get("signInTime"));
            row.addProperty("checkOutTime", w.has("checkOutTime") ? w.get("checkOutTime").getAsString() : "");
            row.addProperty("duration", w.has("checkOutTime") ? span(seconds(whole)) : "");
            row.addProperty("workCount", entriesOf(server, w.get("id").getAsString()).size());
            rows.add(row);
        }
        return recordsPage(rows, call);
    }

    /** The entries ("clockWorkDetails": task, times, metres) of the works asked, a page of them. */
    private static JsonElement clockWorkDetails(StubServer server, StubServer.Call call) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject[] found : works(server, call)) {
            for (JsonObject d : entriesOf(server, found[1].get("id").getAsString())) {
                JsonObject row = new JsonObject();
                row.add("id", d.get("id"));
                row.add("licensePlate", found[0].get("licensePlate"));
                row.addProperty("recordDate", d.get("startTime").getAsString().substring(0, 10));
                row.add("employeeName", found[1].get("employeeName"));
                row.add("startTime", d.get("startTime"));
                row.add("endTime", d.get("endTime"));
                row.addProperty("duration", span(seconds(d)));
                row.add("type", d.get("type"));
                row.add("mileage", d.get("mileage"));
                rows.add(row);
            }
        }
        return recordsPage(rows, call);
    }

    /**
     * The vehicle's track ("trackPoints") during a work (or one of its entries, which names its work), with the sign-in
     * (status 1) and sign-out (status 2) places.
     */
    private static JsonElement clockTrace(StubServer server, StubServer.Call call) throws StubServer.ApiError {
        StubServer.Call one = new StubServer.Call("GET", "");
        one.account = call.account;
        String workId = call.param("workId");
        for (JsonElement e : server.records("clockWorkDetails")) {
            if (workId == null && e.getAsJsonObject().get("id").getAsString().equals(call.param("workDetailId"))) {
                workId = e.getAsJsonObject().get("workId").getAsString();
            }
        }
        one.params.put("workId", String.valueOf(workId));
        List<JsonObject[]> found = works(server, one);
        if (found.isEmpty()) {
            throw new StubServer.ApiError(200, 500, "打卡记录不存在");
        }
        JsonObject v = found.get(0)[0], w = found.get(0)[1];
        String from = w.get("signInTime").getAsString(), to = w.has("checkOutTime") ? w.get("checkOutTime").getAsString() : "9999";
        for (JsonObject d : entriesOf(server, w.get("id").getAsString())) {
            if (d.get("id").getAsString().equals(call.param("workDetailId"))) {
                from = d.get("startTime").getAsString();
                to = d.get("endTime").getAsString();
            }
        }
        List<JsonObject> points = new ArrayList<>();
        for (JsonElement e : server.records("trackPoints")) {
            JsonObject p = e.getAsJsonObject();
            String time = p.get("time").getAsString();
            if (p.get("vehicleId").getAsString().equals(v.get("vehicleId").getAsString()) && time.compareTo(from) >= 0 && time.compareTo(to) <= 0) {
                points.add(p);
            }
        }
        points.sort((a, b) -> a.get("time").getAsString().compareTo(b.get("time").getAsString()));
        JsonArray track = new JsonArray();
        for (JsonObject p : points) {
            JsonObject point = new JsonObject();
            point.add("lat", p.get("latitude"));
            point.add("lng", p.get("longitude"));
            point.add("deviceRecordTime", p.get("time"));
            track.add(point);
        }
        JsonArray clocks = new JsonArray();
        String[][] marks = {{"signInPlace", "signInTime"}, {"signOutPlace", "checkOutTime"}};
        for (int i = 0; i < marks.length; i++) {
            if (!w.has(marks[i][0])) {
                continue;
            }
            // The punch's place is kept as "lat, lng" in degrees; the app takes device units.
            String[] place = w.get(marks[i][0]).getAsString().split(",\\s*");
            JsonObject clock = new JsonObject();
            clock.addProperty("vlat", Math.round(Double.parseDouble(place[0]) * HomeApi.DEVICE_UNITS));
            clock.addProperty("vlng", Math.round(Double.parseDouble(place[1]) * HomeApi.DEVICE_UNITS));
            clock.addProperty("status", i + 1);
            clock.add("clockTime", w.get(marks[i][1]));
            clocks.add(clock);
        }
        JsonObject data = new JsonObject();
        data.add("trackList", track);
        data.add("clockInfoList", clocks);
        return data;
    }

    /** The accounts of the caller's company (the people who punch in). */
    private static JsonElement companyUsers(StubServer server, StubServer.Call call) {
        JsonArray answer = new JsonArray();
        for (JsonElement e : server.records("accounts")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("companyName").getAsString().equals(call.account.get("companyName").getAsString())) {
                JsonObject user = new JsonObject();
                user.add("id", a.get("userId"));
                user.add("realname", a.get("nickName"));
                user.add("phone", a.get("phone"));
                answer.add(user);
            }
        }
        return answer;
    }

    /** The caller's vehicles as id and plate. */
    private static JsonElement plates(StubServer server, StubServer.Call call) {
        JsonArray answer = new JsonArray();
        for (JsonObject v : vehicles(server, call, null)) {
            JsonObject item = new JsonObject();
            item.add("id", v.get("vehicleId"));
            item.add("licensePlate", v.get("licensePlate"));
            answer.add(item);
        }
        return answer;
    }

    /**
     * The caller's vehicle with this imei, if data storage has been bought for it (a paid storage
     * order naming the imei); else the answer the app shows for a service not bought.
     */
    static JsonObject storedVehicle(StubServer server, StubServer.Call call) throws StubServer.ApiError {
        for (JsonObject v : vehicles(server, call, null)) {
            if (!v.get("imei").getAsString().equals(call.param("imei"))) {
                continue;
            }
            for (JsonElement o : server.records("orders")) {
                JsonObject order = o.getAsJsonObject();
                if (order.has("userId") && order.get("userId").getAsString().equals(call.account.get("userId").getAsString())
                        && order.get("orderState").getAsInt() == ServicesApi.PAID && order.get("type").getAsInt() == ServicesApi.TYPE_STORAGE) {
                    for (JsonElement g : order.getAsJsonArray("goodsDetails")) {
                        if (g.getAsJsonObject().has("goodsId") && v.get("imei").getAsString().equals(g.getAsJsonObject().get("goodsId").getAsString())) {
                            return v;
                        }
                    }
                }
            }
        }
        throw new StubServer.ApiError(200, 500, "该设备未开通数据存储服务");
    }

    /** Stored attendance of a vehicle with data storage: per day with trips, ACC time, kilometres, ignitions and the first one. */
    private static JsonElement storedDays(StubServer server, StubServer.Call call) throws StubServer.ApiError {
        JsonObject v = storedVehicle(server, call);
        TreeMap<String, List<JsonObject>> days = new TreeMap<>(java.util.Comparator.reverseOrder());
        String from = call.param("startTime"), to = call.param("endTime");
        for (JsonElement e : server.records("vehicleTrips")) {
            JsonObject trip = e.getAsJsonObject();
            String start = trip.get("startTime").getAsString();
            if (trip.get("vehicleId").getAsString().equals(v.get("vehicleId").getAsString())
                    && (from == null || start.compareTo(from) >= 0) && (to == null || start.substring(0, 10).compareTo(to.substring(0, 10)) <= 0)) {
                days.computeIfAbsent(start.substring(0, 10), d -> new ArrayList<>()).add(trip);
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        for (List<JsonObject> trips : days.values()) {
            trips.sort((a, b) -> a.get("startTime").getAsString().compareTo(b.get("startTime").getAsString()));
            long secs = 0;
            double km = 0;
            for (JsonObject trip : trips) {
                secs += seconds(trip);
                km += trip.get("mileage").getAsDouble();
            }
            JsonObject row = new JsonObject();
            row.add("vehicleId", v.get("vehicleId"));
            row.add("licensePlate", v.get("licensePlate"));
            row.addProperty("accDuration", span(secs));
            row.addProperty("mileage", km(km));
            row.addProperty("accNumber", trips.size());
            row.add("accTime", trips.get(0).get("startTime"));
            rows.add(row);
        }
        return recordsPage(rows, call);
    }

    /** Stored stops of a vehicle with data storage, as the parking report gives them. */
    private static JsonElement storedStops(StubServer server, StubServer.Call call) throws StubServer.ApiError {
        JsonObject v = storedVehicle(server, call);
        StubServer.Call one = new StubServer.Call("GET", "");
        one.account = call.account;
        one.params.putAll(call.params);
        one.params.put("vehicleId", v.get("vehicleId").getAsString());
        one.params.remove("imei");
        return stops(server, one);
    }
}
