// Stand-in backend (see StubServer): the menu entries under a parent menu (the "统计" tab's sections,
// each seeded with its entries as children), from the records "appMenus" (id, parentId, name,
// appSign, meta, children). Registered first, so that a fuller handler of the same path registered
// later (one that also counts badges) takes its place.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class MenuApi {

    static void register(StubServer server) {
        server.route("GET", "app/appmenu/queryAppMenuAndNum", call -> menusUnder(server, call.param("parentId")));
    }

    /** The entries whose parent is the given menu, in seed order. */
    private static JsonArray menusUnder(StubServer server, String parentId) {
        JsonArray answer = new JsonArray();
        for (JsonElement e : server.records("appMenus")) {
            JsonObject menu = e.getAsJsonObject();
            if (menu.get("parentId").getAsString().equals(parentId)) {
                answer.add(menu.deepCopy());
            }
        }
        return answer;
    }
}
