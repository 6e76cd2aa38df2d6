// Stand-in backend (see StubServer): accounts, sign-in, SMS codes, registration and password reset.
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Serves the sign-in and account routes from the "accounts" records and the per-phone SMS codes
 * the server keeps. register binds each path to a handler; six use openRoute, and only
 * app/appuser/info uses route and reads call.account. sendSmsCode must run first: it stores a
 * six-digit code under the phone, and login by mobile, createAccount, resetPassword and activate
 * then compare against it through checkCode. A handler refuses by throwing ApiError with an HTTP
 * status, an app code and a message, and publicInfo strips the password from any account it
 * returns.
 */
class AccountApi {

    /**
     * Only SMS_REGISTER is tested directly: mode "1" needs an unknown phone, and any other mode,
     * this one or SMS_RESET included, needs a known one.
     */
    static final String SMS_LOGIN = "0";
    static final String SMS_REGISTER = "1";
    static final String SMS_RESET = "2";

    static void register(StubServer server) {
        server.openRoute("POST", "auth/oauth2/token", call -> login(server, call));
        server.openRoute("POST", "app/appmobile/smsCaptcha", call -> sendSmsCode(server, call));
        server.openRoute("POST", "app/appuser/register", call -> createAccount(server, call));
        server.openRoute("PUT", "app/phone/updatePhonePassword", call -> resetPassword(server, call));
        server.openRoute("POST", "app/phone/activateUserNew", call -> activate(server, call));
        server.openRoute("GET", "app/api/v1/login/getDemoAccountInfo", call -> demoAccount(server));
        server.route("GET", "app/appuser/info", call -> MineApi.userInfo(call.account));
    }

    /**
     * Scans the accounts in order and returns the first record whose phone matches, or null.
     * Callers use null to mean an unknown phone.
     */
    static JsonObject find(StubServer server, String phone) {
        for (JsonElement e : server.records("accounts")) {
            if (e.getAsJsonObject().get("phone").getAsString().equals(phone)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonElement login(StubServer server, StubServer.Call call) throws StubServer.ApiError {
        JsonObject account;
        if ("mobile".equals(call.param("grant_type"))) {
            // The phone is the text after the first '@', so "x@13800000000" gives "13800000000". A
            // mobile with no '@' gives indexOf -1 and is used whole, and a missing param becomes
            // the text "null".
            String mobile = String.valueOf(call.param("mobile"));
            String phone = mobile.substring(mobile.indexOf('@') + 1);
            account = find(server, phone);
            if (account == null || !checkCode(server, phone, call.param("code"))) {
                throw new StubServer.ApiError(400, 400, "验证码错误");
            }
        } else {
            // For the password grant, the stored password must equal the sent text either as sent
            // or after StubServer.decrypt. An unknown user leaves password null, so it gets the
            // same error as a wrong password.
            account = find(server, String.valueOf(call.param("username")));
            String sent = call.param("password");
            String password = account == null ? null : account.get("password").getAsString();
            if (password == null || !(password.equals(sent) || password.equals(StubServer.decrypt(sent)))) {
                throw new StubServer.ApiError(400, 400, "用户名或密码错误");
            }
        }
        // account cannot be null here, because both branches above throw when no account was
        // found.
        if (!account.get("activated").getAsBoolean()) {
            // The app code 9001 tells this case apart from the plain 400 used for bad credentials.
            throw new StubServer.ApiError(400, 9001, "账号未激活，请先激活");
        }
        // Returns its own top-level code and msg beside the token fields, not just a data payload.
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 200);
        answer.addProperty("msg", "success");
        answer.addProperty("token_type", "bearer");
        answer.addProperty("access_token", server.issueToken(account.get("phone").getAsString()));
        answer.addProperty("expires_in", 43199);
        return answer;
    }

    private static JsonElement sendSmsCode(StubServer server, StubServer.Call call) throws StubServer.ApiError {
        JsonObject body = call.json();
        // Only the presence of a non-empty passToken is checked; its value is never verified.
        if (!body.has("passToken") || body.get("passToken").getAsString().isEmpty()) {
            throw new StubServer.ApiError(400, 400, "人机验证未通过");
        }
        JsonObject model = body.getAsJsonObject("smsModel");
        String phone = model.get("phone").getAsString();
        String mode = model.get("smsMode").getAsString();
        boolean known = find(server, phone) != null;
        if (SMS_REGISTER.equals(mode) && known) {
            throw new StubServer.ApiError(400, 400, "该手机号已注册");
        }
        if (!SMS_REGISTER.equals(mode) && !known) {
            throw new StubServer.ApiError(400, 400, "该手机号未注册");
        }
        // A random number below one million is zero-padded to six digits, so 4217 becomes
        // "004217". It replaces any earlier code for that phone, and nothing else is done with it
        // here.
        server.smsCodes.put(phone, String.format("%06d", server.random.nextInt(1_000_000)));
        return null;
    }

    /**
     * An exact string match with the latest stored code; a null code fails. The code is not
     * removed on success, so it can be reused until a new one is requested.
     */
    private static boolean checkCode(StubServer server, String phone, String code) {
        return code != null && code.equals(server.smsCodes.get(phone));
    }

    private static JsonElement createAccount(StubServer server, StubServer.Call call) throws StubServer.ApiError {
        // Unlike resetPassword, registration takes phone and password through StubServer.decrypt;
        // a null result for either is refused with the code error.
        String phone = StubServer.decrypt(call.param("phone"));
        String password = StubServer.decrypt(call.param("password"));
        if (phone == null || password == null || !checkCode(server, phone, call.param("mobileCode"))) {
            throw new StubServer.ApiError(400, 400, "验证码错误");
        }
        // The duplicate check runs only after the code check, so a bad code is reported even for a
        // registered phone.
        if (find(server, phone) != null) {
            throw new StubServer.ApiError(400, 400, "该手机号已注册");
        }
        JsonObject account = new JsonObject();
        // The userId is the creation time in milliseconds, stored as a string, which is how the
        // other handlers compare it.
        account.addProperty("userId", String.valueOf(System.currentTimeMillis()));
        account.addProperty("phone", phone);
        account.addProperty("username", phone);
        account.addProperty("password", password);
        // New accounts start activated, so activate only matters for records that have activated
        // false.
        account.addProperty("activated", true);
        String company = call.param("companyNameApp");
        // companyName is always stored as a string, "" when absent, because replaceDriver reads it
        // with getAsString.
        account.addProperty("companyName", company == null ? "" : company);
        server.records("accounts").add(account);
        return publicInfo(account);
    }

    private static JsonElement resetPassword(StubServer server, StubServer.Call call) throws StubServer.ApiError {
        // Here phone and newPassword are used as sent, with no decrypt, and the new password is
        // stored in that form.
        String phone = call.param("phone");
        JsonObject account = find(server, String.valueOf(phone));
        if (account == null || !checkCode(server, phone, call.param("code"))) {
            throw new StubServer.ApiError(400, 400, "验证码错误");
        }
        account.addProperty("password", call.param("newPassword"));
        return null;
    }

    private static JsonElement activate(StubServer server, StubServer.Call call) throws StubServer.ApiError {
        String phone = StubServer.decrypt(call.param("phone"));
        JsonObject account = phone == null ? null : find(server, phone);
        if (account == null || !checkCode(server, phone, call.param("smsCode"))) {
            throw new StubServer.ApiError(400, 400, "验证码错误");
        }
        account.addProperty("activated", true);
        return publicInfo(account);
    }

    /**
     * Returns the phone and stored password of the first account flagged demo, or null when there
     * is none.
     */
    private static JsonElement demoAccount(StubServer server) {
        for (JsonElement e : server.records("accounts")) {
            JsonObject account = e.getAsJsonObject();
            if (account.has("demo") && account.get("demo").getAsBoolean()) {
                JsonObject info = new JsonObject();
                info.addProperty("username", account.get("phone").getAsString());
                info.addProperty("password", account.get("password").getAsString());
                return info;
            }
        }
        return null;
    }

    /** An account as the app may see it: everything but its password. */
    static JsonObject publicInfo(JsonObject account) {
        // Deep copy, so removing the password leaves the stored record untouched.
        JsonObject info = account.deepCopy();
        info.remove("password");
        return info;
    }
}
