// Stand-in backend (see StubServer): the menus under a parent menu (the "统计" and "我的" tabs), each
// entry with the entries under it. Records: seed collection "appMenus" (id, parentId, name, appSign, icon).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class MenuApi {

    static void register(StubServer server) {
        server.route("GET", "app/appmenu/queryAppMenuAndNum", call -> menusUnder(server, call.param("parentId")));
    }

    /** The entries whose parent is the given menu, in seed order, each with its own entries as children. */
    private static JsonArray menusUnder(StubServer server, String parentId) {
        JsonArray answer = new JsonArray();
        for (JsonElement e : server.records("appMenus")) {
            JsonObject menu = e.getAsJsonObject();
            if (!menu.get("parentId").getAsString().equals(parentId)) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.add("id", menu.get("id"));
            item.add("name", menu.get("name"));
            item.add("appSign", menu.get("appSign"));
            JsonObject meta = new JsonObject();
            meta.addProperty("icon", menu.has("icon") ? menu.get("icon").getAsString() : "");
            item.add("meta", meta);
            item.add("children", menusUnder(server, menu.get("id").getAsString()));
            answer.add(item);
        }
        return answer;
    }
}
