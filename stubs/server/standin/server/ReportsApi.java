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
}
