// Part of the stand-in backend: the old generation's endpoints ({ret,msg,data}, cookie session).
package server;

import java.util.Map;

class OldApi {

    static void register(final StandInServer s) {
        // device report sent at every start
        s.oldApi.put("startInfo", req -> {
            s.store.add("startInfo", "Id", Store.map("uuid", req.param("uuid"), "os", req.param("os"),
                    "os_ver", req.param("os_ver"), "brand", req.param("brand"), "app_ver_code", req.param("app_ver_code")));
            return null;
        });
        // the signed-in user of this session
        s.oldApi.put("getSelfInfo", req -> user(s, req));
    }

    /** The user of the request's session; -10 when the session has none. */
    static Map<String, Object> user(StandInServer s, StandInServer.Request req) {
        Map<String, Object> session = s.store.first("sessions", Store.map("session", req.session));
        if (session == null) throw new StandInServer.ApiError(-10, "请先登录");
        return s.store.first("users", Store.map("UserId", session.get("UserId")));
    }
}
