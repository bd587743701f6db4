// Part of the stand-in backend: the new generation's API gateway (token, server time, error log).
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;

class Gateway {
    /** How long a token lives. */
    static final int EXPIRE_SECONDS = 2 * 60 * 60;

    static void register(final StandInServer s) {
        s.newApi.put("ApiGateway/ApplyToken", req -> issue(s, context(req), null));
        s.newApi.put("ApiGateway/RefreshToken", req -> {
            Map<String, Object> old = s.store.first("tokens", Store.map("Token", req.param("oldToken")));
            if (old == null) throw new StandInServer.ApiError(-10004, "证书无效");
            // the old token stays valid until it expires: requests already under way still pass
            return issue(s, context(req), (String) old.get("AccountId"));
        });
        s.newApi.put("ApiGateway/GetCurrentTime", req -> System.currentTimeMillis());
        s.newApi.put("ApiGateway/WriteApiErrorLog", req -> {
            s.store.add("errorLogs", "Id", Store.map("requestUrl", req.param("requestUrl"),
                    "requestParam", req.param("requestParam"), "requestResult", req.param("requestResult")));
            return null;
        });
    }

    /** The token context the app sends: Base64 of the JSON of its token bean. */
    private static JsonObject context(StandInServer.Request req) {
        String data = req.param("apiGatewayTokenContextJsonData");
        if (data == null) throw new StandInServer.ApiError(-99, "缺少证书参数");
        JsonObject ctx;
        try {
            ctx = new JsonParser().parse(new String(Base64.getDecoder().decode(data), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new StandInServer.ApiError(-99, "证书参数格式错误");
        }
        for (String field : new String[]{"EncryptedStr", "Timestamp", "RandomStr", "VersionNo"}) {
            if (!ctx.has(field) || ctx.get(field).isJsonNull() || ctx.get(field).getAsString().isEmpty()) {
                throw new StandInServer.ApiError(-99, "证书参数缺少 " + field);
            }
        }
        return ctx;
    }

    private static Map<String, Object> issue(StandInServer s, JsonObject ctx, String accountId) {
        long now = System.currentTimeMillis();
        if (accountId == null && ctx.has("AccountId") && !ctx.get("AccountId").isJsonNull()) {
            accountId = ctx.get("AccountId").getAsString();
        }
        Map<String, Object> token = Store.map("Token", UUID.randomUUID().toString().replace("-", ""),
                "CreateTimestamp", now, "ExpireSeconds", EXPIRE_SECONDS, "ExpireTimestamp", now + EXPIRE_SECONDS * 1000L,
                "AccountId", accountId, "DeviceId", ctx.has("DeviceId") && !ctx.get("DeviceId").isJsonNull() ? ctx.get("DeviceId").getAsString() : null);
        s.store.all("tokens").add(token);
        return token;
    }

    /** The token record of a request's gateway header: -10004 when unknown, -10002 when expired. */
    static Map<String, Object> token(StandInServer s, StandInServer.Request req) {
        Map<String, Object> token = s.store.first("tokens", Store.map("Token", req.headers.get("lzgene-apigateway-token")));
        if (token == null || req.headers.get("lzgene-apigateway-token").isEmpty()) {
            throw new StandInServer.ApiError(-10004, "证书无效，请重新获取");
        }
        if (((Number) token.get("ExpireTimestamp")).longValue() < System.currentTimeMillis()) {
            throw new StandInServer.ApiError(-10002, "证书已过期");
        }
        return token;
    }

    /** The signed-in account of a request; -13 (sign in again) when the token has none. */
    static String account(StandInServer s, StandInServer.Request req) {
        Object id = token(s, req).get("AccountId");
        if (id == null) throw new StandInServer.ApiError(-13, "登录已失效，请重新登录");
        return id.toString();
    }
}
