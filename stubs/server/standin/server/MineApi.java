// Stand-in backend (see StubServer): the Me tab: the account's own profile and the server-driven menus
// under a parent menu (records "appMenus", each with its parentId and appSign).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class MineApi {

    static void register(StubServer server) {
        // Each account's main account, role and avatar ("accountProfiles") join its record.
        for (JsonElement e : server.records("accountProfiles")) {
            JsonObject profile = e.getAsJsonObject();
            for (JsonElement a : server.records("accounts")) {
                if (a.getAsJsonObject().get("userId").equals(profile.get("userId"))) {
                    for (String key : profile.keySet()) {
                        a.getAsJsonObject().add(key, profile.get(key));
                    }
                }
            }
        }
        server.route("GET", "app/appmenu/queryAppMenuAndNum", call -> menus(server, call));
        server.route("DELETE", "auth/token/logout", call -> logout(server, call));
        server.route("PUT", "app/api/v1/my/user/editUserAvatarInfo", call -> editProfile(call));
        server.route("POST", "sys-file/upload", call -> upload(server, call));
    }

    static String owner(StubServer.Call call) {
        return call.account.get("userId").getAsString();
    }

    /** The account as the profile shows it: {appUser, roles (role ids)}. */
    static JsonObject userInfo(JsonObject account) {
        JsonObject user = new JsonObject();
        user.add("userId", account.get("userId"));
        user.add("topId", account.has("topId") ? account.get("topId") : account.get("userId"));
        user.add("username", account.get("username"));
        user.add("name", account.get("nickName"));
        user.add("phone", account.get("phone"));
        user.addProperty("avatar", account.has("avatar") ? account.get("avatar").getAsString() : "");
        user.add("companyNameApp", account.get("companyName"));
        JsonArray roles = new JsonArray();
        if (account.has("roleId")) {
            roles.add(account.get("roleId"));
        }
        JsonObject info = new JsonObject();
        info.add("appUser", user);
        info.add("roles", roles);
        return info;
    }

    /** The menu items under parentId, in their seeded order; "renewal" counts the caller's expired vehicles. */
    private static JsonElement menus(StubServer server, StubServer.Call call) {
        JsonArray answer = new JsonArray();
        for (JsonElement e : server.records("appMenus")) {
            JsonObject menu = e.getAsJsonObject();
            if (!menu.get("parentId").getAsString().equals(call.param("parentId"))) {
                continue;
            }
            JsonObject item = menu.deepCopy();
            if ("renewal".equals(item.get("appSign").getAsString())) {
                int expired = 0;
                for (JsonElement v : server.records("vehicles")) {
                    JsonObject vehicle = v.getAsJsonObject();
                    if (vehicle.get("userId").getAsString().equals(owner(call)) && vehicle.get("expiredStatus").getAsInt() != 0) {
                        expired++;
                    }
                }
                item.addProperty("countNum", expired);
            }
            answer.add(item);
        }
        return answer;
    }

    /** Ends the caller's sessions: its tokens are no longer valid. */
    private static JsonElement logout(StubServer server, StubServer.Call call) {
        String phone = call.account.get("phone").getAsString();
        server.tokens.values().removeIf(phone::equals);
        return null;
    }

    private static JsonElement editProfile(StubServer.Call call) throws StubServer.ApiError {
        String company = call.param("companyNameApp");
        if (company == null || company.trim().isEmpty()) {
            throw new StubServer.ApiError(400, 400, "公司名称不能为空");
        }
        call.account.addProperty("companyName", company);
        if (call.param("avatar") != null) {
            call.account.addProperty("avatar", call.param("avatar"));
        }
        return null;
    }

    /** A stored picture: its name under the folder the app gives (the bytes are not kept). */
    private static JsonElement upload(StubServer server, StubServer.Call call) {
        String dir = call.param("dir") == null ? "files" : call.param("dir");
        JsonObject file = new JsonObject();
        file.addProperty("fileName", dir + "/" + Long.toHexString(server.random.nextLong() & Long.MAX_VALUE) + ".jpg");
        return file;
    }
}
