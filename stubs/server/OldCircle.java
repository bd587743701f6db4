// Part of the stand-in backend: the old generation's circle (posts, comments, follows), points and
// levels, message center, feedback, photo uploads and the version check ({ret,msg,data}, cookie session).
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class OldCircle {

    static void register(final StandInServer s) {
        s.oldApi.put("uploadPhoto", req -> {
            OldApi.user(s, req);
            return keepImage(s, req);
        });
        // feedback, newest first
        s.oldApi.put("addFeedback", req -> {
            Map<String, Object> user = OldApi.user(s, req);
            String contents = req.param("Contents");
            if (contents == null || contents.trim().isEmpty()) throw new StandInServer.ApiError(-3, "请输入反馈内容");
            Map<String, Object> f = s.store.add("feedbacks", "Id", Store.map("UserId", user.get("Id"), "Contents", contents,
                    "Imgs", req.param("Imgs"), "CreateTime", OldUsers.now()));
            f.put("DisConsultedId", String.valueOf(f.get("Id")));
            return feedbacks(s, user);
        });
        s.oldApi.put("getUserFeedbackExists", req -> feedbacks(s, OldApi.user(s, req)));
        // the points account: the sum of the user's point records; a level each 100 points
        s.oldApi.put("getuser_account", req -> {
            Map<String, Object> user = OldApi.user(s, req);
            List<Map<String, Object>> records = s.store.find("pointRecords", Store.map("UserId", user.get("Id")));
            int total = 0;
            for (Map<String, Object> r : records) total += ((Number) r.get("PointNum")).intValue();
            Map<String, Object> account = Store.map("UserId", user.get("Id"), "TotalPoint", total, "UsePoint", 0,
                    "Balance", total, "PointLvNum", String.valueOf(total / 100 + 1), "PointLv", "Lv." + (total / 100 + 1));
            return Store.map("user_account", account, "pointrecord_List", records);
        });
        s.oldApi.put("getConcernNum", req -> {
            Object id = OldApi.user(s, req).get("Id");
            return Store.map("concernNum", Store.map("concernNum", s.store.find("follows", Store.map("UserId", id)).size()),
                    "fansNum", Store.map("fansNum", s.store.find("follows", Store.map("ConcernUserId", id)).size()),
                    "shareNum", Store.map("shareNum", s.store.find("issues", Store.map("UserId", id)).size()));
        });
    }

    /** Keeps the uploaded image and serves it back under /upload/. */
    static Map<String, Object> keepImage(StandInServer s, StandInServer.Request req) {
        if (req.files.isEmpty()) throw new StandInServer.ApiError(-3, "缺少图片");
        byte[] bytes = req.files.values().iterator().next();
        String name = "img" + s.store.nextId() + ".jpg";
        s.pages.put("/upload/" + name, r -> bytes);
        String url = "http://127.0.0.1:" + s.port() + "/upload/" + name;
        return Store.map("Url", url, "Url2", url, "FileName", name, "FileName2", name);
    }

    private static List<Map<String, Object>> feedbacks(StandInServer s, Map<String, Object> user) {
        List<Map<String, Object>> list = new ArrayList<>(s.store.find("feedbacks", Store.map("UserId", user.get("Id"))));
        java.util.Collections.reverse(list);
        return list;
    }
}
