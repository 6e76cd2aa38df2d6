// Stand-in backend (see StubServer): the home tab's vehicle card, an offline device's analysis, a
// device's details, the driver of a vehicle, and the signed link that shares a vehicle's live
// location. A vehicle's device readings (signals, battery, day mileage, SIM card) are the
// "vehicleStatus" records, by IMEI.
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.time.LocalDateTime;

/**
 * Answers the home tab's per-vehicle queries. Each handler first finds the caller's vehicle with
 * vehicle, which throws ApiError when no vehicle of that account has the given id. homeVehicleInfo
 * and deviceInfo combine that record with its vehicleStatus readings from status, deviceInfo
 * adding the deviceServices end date, and offlineAnalysis picks a reason code from the same
 * records. replaceDriver edits the stored vehicle in place, and shareVehicle checks an MD5
 * signature made by md5 and appends each accepted share to vehicleShares.
 */
class HomeTabApi {

    static void register(StubServer server) {
        server.route("GET", "app/api/v1/home/vehicle/getHomeVehicleInfo", call -> homeVehicleInfo(server, call));
        server.route("GET", "app/api/v1/home/device/offlineAnalysis", call -> offlineAnalysis(server, call));
        server.route("GET", "app/api/v1/home/device/queryDeviceInfoByIMEI", call -> deviceInfo(server, call));
        server.route("PUT", "app/api/v1/home/vehicle/replaceVehicleDriver", call -> replaceDriver(server, call));
        server.route("GET", "app/vehicle/vehicle/getShareVehicleInfo", call -> shareVehicle(server, call));
    }

    /** The caller's vehicle with this IMEI (or vehicle id). */
    private static JsonObject vehicle(StubServer server, StubServer.Call call, String key, String value) throws StubServer.ApiError {
        for (JsonElement e : server.records("vehicles")) {
            JsonObject v = e.getAsJsonObject();
            // Both the key field and the owner must match, so another account's vehicle gets the
            // same not-found error as an unknown one.
            if (v.get(key).getAsString().equals(value) && v.get("userId").getAsString().equals(call.account.get("userId").getAsString())) {
                return v;
            }
        }
        throw new StubServer.ApiError(400, 400, "车辆不存在");
    }

    /**
     * Returns the first readings record for the IMEI, or an empty object, so callers test each
     * field with has().
     */
    private static JsonObject status(StubServer server, String imei) {
        for (JsonElement e : server.records("vehicleStatus")) {
            if (e.getAsJsonObject().get("imei").getAsString().equals(imei)) {
                return e.getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    private static JsonElement homeVehicleInfo(StubServer server, StubServer.Call call) throws StubServer.ApiError {
        JsonObject v = vehicle(server, call, "imei", call.param("imei"));
        JsonObject data = v.deepCopy();
        data.remove("userId");
        data.remove("groupId");
        // Coordinates are sent in device units here, as in the home list.
        data.addProperty("latitude", Math.round(v.get("latitude").getAsDouble() * HomeApi.DEVICE_UNITS));
        data.addProperty("longitude", Math.round(v.get("longitude").getAsDouble() * HomeApi.DEVICE_UNITS));
        JsonObject status = status(server, v.get("imei").getAsString());
        // Each reading is copied only when present; absent ones are left out of the answer.
        for (String name : new String[]{"locationTime", "gpsSignalStrength", "gsmSignalStrength", "powerLevel", "dayMileage", "externalVoltage"}) {
            if (status.has(name)) {
                data.add(name, status.get(name));
            }
        }
        // Unlike the readings above, temperature and humidity are always sent, as "" when unknown.
        data.addProperty("temperature", status.has("temperature") ? status.get("temperature").getAsString() : "");
        data.addProperty("humidity", status.has("humidity") ? status.get("humidity").getAsString() : "");
        // An offline vehicle (state 3) can be analysed; one with a camera has playVideoFlag in its record.
        data.addProperty("analysisFlag", v.get("vehicleTravelState").getAsInt() == 3);
        // The copy already holds the record's driverId; a matching account overwrites it and adds
        // the name, phone and company. A field the account lacks is added as JSON null, and with
        // no matching account only driverId remains.
        if (v.has("driverId")) {
            for (JsonElement e : server.records("accounts")) {
                JsonObject a = e.getAsJsonObject();
                if (a.get("userId").getAsString().equals(v.get("driverId").getAsString())) {
                    data.add("driverId", a.get("userId"));
                    data.add("driverName", a.get("nickName"));
                    data.add("driverPhone", a.get("phone"));
                    data.add("companyNameApp", a.get("companyName"));
                }
            }
        }
        return data;
    }

    /**
     * Why the device is offline, from its records, with the result codes the app knows: its service
     * ended before today (2), its power is cut (7), no report for more than a day (1), else a lost
     * signal (0).
     */
    private static JsonElement offlineAnalysis(StubServer server, StubServer.Call call) throws StubServer.ApiError {
        JsonObject v = vehicle(server, call, "imei", call.param("imei"));
        boolean expired = false;
        // The loop keeps going, so the last service record for the IMEI decides. isBefore is
        // strict: an end date of today is not expired, and yesterday is.
        for (JsonElement e : server.records("deviceServices")) {
            JsonObject service = e.getAsJsonObject();
            if (service.get("imei").getAsString().equals(v.get("imei").getAsString())) {
                expired = LocalDate.parse(service.get("saleExpiration").getAsString()).isBefore(LocalDate.now());
            }
        }
        JsonObject data = new JsonObject();
        if (expired) {
            data.addProperty("code", 2);
            data.addProperty("title", "欠费停机");
        } else if (v.get("powerSupply").getAsInt() != 1) {
            data.addProperty("code", 7);
            data.addProperty("title", "设备接线问题");
        } else if (LocalDateTime.parse(v.get("statusTime").getAsString(), ReportsApi.TIME).isBefore(LocalDateTime.now().minusDays(1))) {
            data.addProperty("code", 1);
            data.addProperty("title", "设备异常");
        } else {
            data.addProperty("code", 0);
            data.addProperty("title", "信号丢失");
        }
        // whole, as its data has a code of its own
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 200);
        answer.addProperty("msg", "success");
        answer.add("data", data);
        return answer;
    }

    /**
     * Unlike homeVehicleInfo, this answer gives latitude and longitude in stored degrees, not
     * device units.
     */
    private static JsonElement deviceInfo(StubServer server, StubServer.Call call) throws StubServer.ApiError {
        JsonObject v = vehicle(server, call, "imei", call.param("imei"));
        JsonObject status = status(server, v.get("imei").getAsString());
        JsonObject data = new JsonObject();
        data.add("licensePlate", v.get("licensePlate"));
        data.add("imei", v.get("imei"));
        data.add("latitude", v.get("latitude"));
        data.add("longitude", v.get("longitude"));
        data.add("statusTime", v.get("statusTime"));
        data.add("speed", v.get("speed"));
        for (String name : new String[]{"iccid", "locationTime"}) {
            if (status.has(name)) {
                data.add(name, status.get(name));
            }
        }
        // The service end is the device's service record (the one its renewal extends).
        for (JsonElement e : server.records("deviceServices")) {
            if (e.getAsJsonObject().get("imei").getAsString().equals(v.get("imei").getAsString())) {
                // With several service records for the IMEI, the last one wins; with none,
                // saleExpiration is left out.
                data.add("saleExpiration", e.getAsJsonObject().get("saleExpiration"));
            }
        }
        return data;
    }

    /** userId "clear" takes the driver off the vehicle; otherwise it must be an account of the caller's company. */
    private static JsonElement replaceDriver(StubServer server, StubServer.Call call) throws StubServer.ApiError {
        JsonObject v = vehicle(server, call, "vehicleId", call.param("vehicleId"));
        String driverId = call.param("userId");
        // The text "clear" is checked before any account lookup, so it cannot be used as a real
        // driver id.
        if ("clear".equals(driverId)) {
            v.remove("driverId");
            return null;
        }
        for (JsonElement e : server.records("accounts")) {
            JsonObject a = e.getAsJsonObject();
            // The driver must share the caller's companyName exactly; a null or unknown userId
            // falls through to the error.
            if (a.get("userId").getAsString().equals(driverId)
                    && a.get("companyName").getAsString().equals(call.account.get("companyName").getAsString())) {
                v.addProperty("driverId", driverId);
                return null;
            }
        }
        throw new StubServer.ApiError(400, 400, "司机不存在");
    }

    /**
     * A share link is signed by its maker: token = MD5(imei&expireTime&username), expireTime the end
     * of the share in milliseconds. A valid link is kept (vehicleShares) and answers the vehicle.
     */
    private static JsonElement shareVehicle(StubServer server, StubServer.Call call) throws StubServer.ApiError {
        String imei = call.param("imei");
        String expireTime = call.param("expireTime");
        String username = call.param("username");
        String token = call.param("token");
        // The vehicle is looked up first, so an unknown IMEI fails before the signature. Missing
        // params join as "null": imei "123", expireTime "5000" and username "u" sign
        // md5("123&5000&u").
        JsonObject v = vehicle(server, call, "imei", imei);
        if (token == null || !token.equals(md5(imei + "&" + expireTime + "&" + username))) {
            throw new StubServer.ApiError(400, 400, "分享链接签名无效");
        }
        // expireTime is parsed only after the signature check, and a non-numeric value throws
        // NumberFormatException.
        if (Long.parseLong(expireTime) <= System.currentTimeMillis()) {
            throw new StubServer.ApiError(400, 400, "分享链接已过期");
        }
        JsonObject share = new JsonObject();
        share.addProperty("imei", imei);
        share.addProperty("expireTime", Long.parseLong(expireTime));
        share.addProperty("username", username);
        share.addProperty("token", token);
        share.add("userId", call.account.get("userId"));
        // Each accepted call appends a new record, so opening the same link twice stores it twice.
        server.records("vehicleShares").add(share);
        JsonObject data = new JsonObject();
        data.add("imei", v.get("imei"));
        data.add("licensePlate", v.get("licensePlate"));
        data.add("vehicleNumber", v.get("vehicleNumber"));
        data.add("speed", v.get("speed"));
        data.add("gpsDirectionValue", v.get("gpsDirectionValue"));
        // The Bd fields are filled with the stored degrees as they are, with no conversion.
        data.add("latitudeBd", v.get("latitude"));
        data.add("longitudeBd", v.get("longitude"));
        return data;
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // BigInteger drops leading zero bytes, so %032x pads back to 32 hex digits; a digest
            // starting 0x0f keeps its leading "0f".
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
