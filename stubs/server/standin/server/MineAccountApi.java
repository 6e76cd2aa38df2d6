// Stand-in backend (see StubServer): the Me tab's account management: the company's accounts by
// role, adding (with an SMS check when the phone already has an account), editing, deleting,
// handing over the main account, and each role's permission tree with its switches.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class MineAccountApi {

    /** The answer code that asks the app for an SMS code from the phone's owner. */
    static final int NEEDS_SMS_CHECK = 8015;

    static void register(StubServer server) {
        server.route("GET", "app/approle/phone/getRoleList", call -> server.records("accountRoles"));
        server.route("POST", "app/api/v1/phone/addUser", call -> add(server, call));
        server.route("POST", "app/api/v1/phone/checkCodeForAddSubAccount", call -> addChecked(server, call));
        server.route("PUT", "app/phone/editUserInfo", call -> edit(server, call));
        server.route("DELETE", "app/sys/user/deleteAccountByUsername", call -> delete(server, call));
        server.route("GET", "app/api/v1/my/user/queryTransferUserList", call -> transferTargets(server, call));
        server.route("POST", "app/appuser/api/v1/phone/transferAccount", call -> transfer(server, call));
        server.route("GET", "app/phone/GetPermission", call -> permissions(server, call.param("roleId"), call.param("permissionId")));
        server.route("PUT", "app/phone/editPermission", call -> switchPermission(server, call, false));
        server.route("PUT", "app/phone/editPermissionAll", call -> switchPermission(server, call, true));
    }

    static String topOf(JsonObject account) {
        return account.has("topId") ? MineApi.text(account, "topId") : MineApi.text(account, "userId");
    }

    /** The accounts under the caller's main account. */
    static List<JsonObject> company(StubServer server, StubServer.Call call) {
        List<JsonObject> accounts = new ArrayList<>();
        for (JsonElement e : server.records("accounts")) {
            if (topOf(e.getAsJsonObject()).equals(topOf(call.account))) {
                accounts.add(e.getAsJsonObject());
            }
        }
        return accounts;
    }

    /** The company's accounts, one block per role (roleInfoModels / userInfoModels). */
    static JsonElement groupUsers(StubServer server, StubServer.Call call) {
        JsonArray roles = new JsonArray();
        for (JsonElement r : server.records("accountRoles")) {
            JsonObject role = r.getAsJsonObject();
            JsonArray users = new JsonArray();
            for (JsonObject a : company(server, call)) {
                if (role.get("roleId").getAsString().equals(MineApi.text(a, "roleId"))) {
                    users.add(user(server, a, role));
                }
            }
            JsonObject block = new JsonObject();
            block.add("roleName", role.get("roleName"));
            block.add("userInfoModels", users);
            roles.add(block);
        }
        JsonObject data = new JsonObject();
        data.add("roleInfoModels", roles);
        return data;
    }

    /** An account as the list shows it; the password only as a mask that it is set. */
    private static JsonObject user(StubServer server, JsonObject a, JsonObject role) {
        JsonObject user = new JsonObject();
        user.add("id", a.get("userId"));
        user.addProperty("topId", topOf(a));
        user.add("username", a.get("username"));
        user.add("realname", a.get("nickName"));
        user.add("phone", a.get("phone"));
        user.addProperty("password", "******");
        user.add("avatar", a.get("avatar"));
        user.add("companyName", a.get("companyName"));
        user.add("groupName", role.get("roleName"));
        for (String field : new String[]{"idcardNo", "idcardFpto", "idcardBpto", "licenseFpto", "licenseBpto", "seniorityCard",
                "recordCard", "temporaryCard", "relayCmdSwitch", "sex"}) {
            if (a.has(field)) {
                user.add(field, a.get(field));
            }
        }
        JsonArray names = new JsonArray();
        JsonArray ids = new JsonArray();
        if (a.has("groupIds") && !MineApi.text(a, "groupIds").isEmpty()) {
            for (String id : MineApi.text(a, "groupIds").split(",")) {
                JsonObject g = MineApi.find(server, "vehicleGroups", "id", id);
                if (g != null) {
                    ids.add(id);
                    names.add(g.get("name"));
                }
            }
        }
        user.add("groupNameList", names);
        user.add("groupIdList", ids);
        user.addProperty("activationFlag", a.get("activated").getAsBoolean() ? 1 : 0);
        return user;
    }

    private static final String[] ACCOUNT_FIELDS = {"avatar", "idcardNo", "idcardFpto", "idcardBpto", "licenseFpto", "licenseBpto",
            "seniorityCard", "recordCard", "temporaryCard", "relayCmdSwitch", "sex", "groupIds"};

    /** Writes the request's fields into an account of the caller's company. */
    private static void fill(JsonObject account, JsonObject body, StubServer.Call call) throws StubServer.ApiError {
        String name = MineApi.text(body, "realname");
        if (name == null || name.trim().isEmpty()) {
            throw new StubServer.ApiError(400, 400, "请输入账户名称");
        }
        account.addProperty("nickName", name);
        account.add("companyName", call.account.get("companyName"));
        account.addProperty("topId", topOf(call.account));
        if (MineApi.text(body, "roleID") != null) {
            account.addProperty("roleId", MineApi.text(body, "roleID"));
        }
        if (MineApi.text(body, "password") != null) {
            account.addProperty("password", MineApi.text(body, "password"));
        }
        for (String field : ACCOUNT_FIELDS) {
            if (body.has(field)) {
                account.add(field, body.get(field));
            }
        }
    }

    private static JsonElement add(StubServer server, StubServer.Call call) throws StubServer.ApiError {
        JsonObject body = call.json();
        String phone = MineApi.text(body, "phone");
        if (MineApi.text(body, "roleID") == null || MineApi.text(body, "password") == null) {
            throw new StubServer.ApiError(400, 400, "请选择权限并设置登录密码");
        }
        JsonObject known = AccountApi.find(server, String.valueOf(phone));
        if (known != null) {
            if (topOf(known).equals(topOf(call.account))) {
                throw new StubServer.ApiError(400, 400, "该手机号已是本企业账户");
            }
            throw new StubServer.ApiError(400, NEEDS_SMS_CHECK, "该手机号已注册，请输入其收到的验证码");
        }
        JsonObject account = new JsonObject();
        account.addProperty("userId", MineApi.nextId(server, "accounts", "userId"));
        account.addProperty("phone", phone);
        account.addProperty("username", phone);
        account.addProperty("activated", false);
        account.addProperty("avatar", "");
        fill(account, body, call);
        server.records("accounts").add(account);
        return null;
    }

    /** Adds an account that exists elsewhere once its owner's SMS code is given. */
    private static JsonElement addChecked(StubServer server, StubServer.Call call) throws StubServer.ApiError {
        JsonObject body = call.json();
        String phone = MineApi.text(body, "phone");
        JsonObject account = AccountApi.find(server, String.valueOf(phone));
        String code = call.param("smsCode");
        if (account == null || code == null || !code.equals(server.smsCodeOf(phone))) {
            throw new StubServer.ApiError(400, 400, "验证码错误");
        }
        fill(account, body, call);
        return null;
    }

    private static JsonObject member(StubServer server, StubServer.Call call, String field, String value) throws StubServer.ApiError {
        for (JsonObject a : company(server, call)) {
            if (String.valueOf(value).equals(MineApi.text(a, field))) {
                return a;
            }
        }
        throw new StubServer.ApiError(400, 400, "账户不存在");
    }

    private static JsonElement edit(StubServer server, StubServer.Call call) throws StubServer.ApiError {
        JsonObject body = call.json();
        fill(member(server, call, "userId", MineApi.text(body, "id")), body, call);
        return null;
    }

    private static JsonElement delete(StubServer server, StubServer.Call call) throws StubServer.ApiError {
        JsonObject account = member(server, call, "username", call.param("username"));
        if (topOf(account).equals(MineApi.text(account, "userId"))) {
            throw new StubServer.ApiError(400, 400, "主账户不能删除");
        }
        server.records("accounts").remove(account);
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 200);
        answer.addProperty("msg", "删除成功");
        return answer;
    }

    /** Activated accounts of the company, other than the caller, with an administrator's role or above. */
    private static JsonElement transferTargets(StubServer server, StubServer.Call call) {
        JsonArray answer = new JsonArray();
        for (JsonObject a : company(server, call)) {
            String role = MineApi.text(a, "roleId");
            if (a != call.account && a.get("activated").getAsBoolean() && ("1".equals(role) || "2".equals(role))) {
                JsonObject item = new JsonObject();
                item.add("realname", a.get("nickName"));
                item.add("phone", a.get("phone"));
                item.add("avatar", a.get("avatar"));
                answer.add(item);
            }
        }
        return answer;
    }

    /** With the SMS code sent to the main account's phone, the chosen account becomes the main account. */
    private static JsonElement transfer(StubServer server, StubServer.Call call) throws StubServer.ApiError {
        JsonObject body = call.json();
        String code = MineApi.text(body, "smsCode");
        if (code == null || !code.equals(server.smsCodeOf(MineApi.text(call.account, "phone")))) {
            throw new StubServer.ApiError(400, 400, "验证码错误");
        }
        if (!topOf(call.account).equals(MineApi.text(call.account, "userId"))) {
            throw new StubServer.ApiError(400, 400, "只有主账户可以移交");
        }
        JsonObject target = member(server, call, "phone", MineApi.text(body, "username"));
        String newTop = MineApi.text(target, "userId");
        for (JsonObject a : company(server, call)) {
            a.addProperty("topId", newTop);
        }
        return null;
    }

    /** A permission's state for a role: 1 on (the default), 0 off. */
    private static int state(StubServer server, String roleId, String permissionId) {
        for (JsonElement e : server.records("permissionStates")) {
            JsonObject s = e.getAsJsonObject();
            if (MineApi.text(s, "roleId").equals(roleId) && MineApi.text(s, "permissionId").equals(permissionId)) {
                return s.get("state").getAsInt();
            }
        }
        return 1;
    }

    private static void setState(StubServer server, String roleId, String permissionId, int state) {
        for (JsonElement e : server.records("permissionStates")) {
            JsonObject s = e.getAsJsonObject();
            if (MineApi.text(s, "roleId").equals(roleId) && MineApi.text(s, "permissionId").equals(permissionId)) {
                s.addProperty("state", state);
                return;
            }
        }
        JsonObject s = new JsonObject();
        s.addProperty("roleId", roleId);
        s.addProperty("permissionId", permissionId);
        s.addProperty("state", state);
        server.records("permissionStates").add(s);
    }

    /** The permissions under parentId (the top ones when it is empty), each with its children and the role's state. */
    private static JsonArray permissions(StubServer server, String roleId, String parentId) {
        JsonArray answer = new JsonArray();
        for (JsonElement e : server.records("permissions")) {
            JsonObject p = e.getAsJsonObject();
            String parent = MineApi.text(p, "parentId");
            if (parentId == null || parentId.isEmpty() ? parent == null || parent.isEmpty() : parentId.equals(parent)) {
                JsonObject item = new JsonObject();
                item.add("id", p.get("id"));
                item.add("parentId", p.get("parentId"));
                item.add("name", p.get("name"));
                item.addProperty("state", state(server, roleId, MineApi.text(p, "id")));
                item.add("children", permissions(server, roleId, MineApi.text(p, "id")));
                answer.add(item);
            }
        }
        return answer;
    }

    /** Sets one permission (with what lies under it), or every permission under a parent, to stateId. */
    private static JsonElement switchPermission(StubServer server, StubServer.Call call, boolean all) throws StubServer.ApiError {
        String roleId = call.param("roleId");
        if (MineApi.find(server, "accountRoles", "roleId", String.valueOf(roleId)) == null) {
            throw new StubServer.ApiError(400, 400, "角色不存在");
        }
        int state = Integer.parseInt(call.param("stateId"));
        String id = call.param("permissionId");
        JsonArray targets = all ? permissions(server, roleId, id) : new JsonArray();
        if (!all) {
            JsonObject p = MineApi.find(server, "permissions", "id", String.valueOf(id));
            if (p == null) {
                throw new StubServer.ApiError(400, 400, "权限不存在");
            }
            targets.add(p);
        }
        for (JsonElement t : targets) {
            setTree(server, roleId, MineApi.text(t.getAsJsonObject(), "id"), state);
        }
        return null;
    }

    private static void setTree(StubServer server, String roleId, String id, int state) {
        setState(server, roleId, id, state);
        for (JsonElement child : permissions(server, roleId, id)) {
            setTree(server, roleId, MineApi.text(child.getAsJsonObject(), "id"), state);
        }
    }
}
