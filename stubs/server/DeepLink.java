// Part of the stand-in backend: MobLink's configuration server (the app's link scheme, from data.json's "mobLink"),
// which the in-tree MobLink code asks at /moblink/conf.
package server;

import com.google.gson.JsonObject;

class DeepLink {

    static void register(final StandInServer s) {
        s.pages.put("/moblink/conf", req -> {
            JsonObject link = s.data.getAsJsonObject("mobLink");
            return StandInServer.GSON.toJson(Store.map("status", 200, "res", Store.map("scheme", link.get("scheme").getAsString(),
                    "timeout", link.get("timeout").getAsInt(), "yyb", false, "host", "127.0.0.1", "httpsport", s.port())));
        });
    }
}
