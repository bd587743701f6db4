// Part of the stand-in backend: the old generation's circle (posts, comments, follows), points and
// levels, my doctors, message center, feedback, photo uploads and the version check ({ret,msg,data}, cookie session).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OldCircle {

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
        // the points account: the sum of the user's point records, a level each 100 points; and how often
        // each task was done today
        s.oldApi.put("getuser_account", req -> {
            Map<String, Object> user = OldApi.user(s, req);
            List<Map<String, Object>> records = s.store.find("pointRecords", Store.map("UserId", user.get("Id")));
            int total = 0;
            for (Map<String, Object> r : records) total += ((Number) r.get("PointNum")).intValue();
            Map<String, Object> account = Store.map("UserId", user.get("Id"), "TotalPoint", total, "UsePoint", 0,
                    "Balance", total, "PointLvNum", String.valueOf(total / 100 + 1), "PointLv", "Lv." + (total / 100 + 1));
            String today = new java.text.SimpleDateFormat("yyyy-MM-dd 00:00:00").format(new java.util.Date());
            Map<Object, Map<String, Object>> tasks = new java.util.LinkedHashMap<>();
            for (Map<String, Object> r : records) {
                if (!today.equals(r.get("PointDate"))) continue;
                Map<String, Object> task = tasks.computeIfAbsent(r.get("PointType"), t -> Store.map("PointType", t, "PointDate", today, "PointNum", 0));
                task.put("PointNum", ((Number) task.get("PointNum")).intValue() + 1);
            }
            return Store.map("user_account", account, "pointrecord_List", new ArrayList<>(tasks.values()));
        });
        s.oldApi.put("getConcernNum", req -> {
            Object id = OldApi.user(s, req).get("Id");
            return Store.map("concernNum", Store.map("concernNum", s.store.find("follows", Store.map("UserId", id)).size()),
                    "fansNum", Store.map("fansNum", s.store.find("follows", Store.map("ConcernUserId", id)).size()),
                    "shareNum", Store.map("shareNum", s.store.find("issues", Store.map("UserId", id)).size()));
        });

        // my doctors: those the user asked questions (OldConsult's "questions"), less those he took off the list
        s.oldApi.put("getUser_patient_applyGetList", req -> {
            Object me = OldApi.user(s, req).get("Id");
            List<Map<String, Object>> doctors = new ArrayList<>();
            List<Object> seen = new ArrayList<>();
            for (Map<String, Object> q : s.store.find("questions", Store.map("UserId", me))) {
                Object id = q.get("DoctorID");
                if (id == null || seen.contains(id) || s.store.first("doctorRemovals", Store.map("UserId", me, "DoctorId", id)) != null) continue;
                seen.add(id);
                doctors.add(OldConsult.doctor(s, String.valueOf(id)));
            }
            return Store.map("PatientFailedList", page(doctors, req.intParam("nextRow", 0), 20));
        });
        s.oldApi.put("user_applyDel", req -> {
            Object me = OldApi.user(s, req).get("Id");
            if (s.store.first("questions", Store.map("UserId", me, "DoctorID", req.param("Doctor_Id"))) == null) {
                throw new StandInServer.ApiError(-3, "没有这位医生");
            }
            s.store.add("doctorRemovals", "Id", Store.map("UserId", me, "DoctorId", req.param("Doctor_Id")));
            return null;
        });

        // message center: the categories with their latest message and unread count
        s.oldApi.put("getMessageAllList", req -> {
            Map<String, Object> user = OldApi.user(s, req);
            List<Object> all = new ArrayList<>();
            for (JsonElement e : s.data.getAsJsonArray("messageCategories")) {
                Map<String, Object> category = StandInServer.GSON.fromJson(e, Map.class);
                List<Map<String, Object>> list = messages(s, user, (String) category.get("CodeVal"));
                int count = 0;
                for (Map<String, Object> m : list) if (((Number) m.get("IsReaded")).intValue() == 0) count++;
                category.put("UserID", user.get("Id"));
                category.put("msgCount", list.size());
                category.put("msgUnRedCount", count);
                category.put("Msg", list.isEmpty() ? null : list.get(0).get("Msg"));
                category.put("CreateTm", list.isEmpty() ? null : list.get(0).get("CreateTm"));
                all.add(category);
            }
            return Store.map("MessageAllList", all,
                    "DisConsultedMessageNumList", java.util.Collections.singletonList(Store.map("ZXUnreadCnt", unreadReplies(s, user))));
        });
        s.oldApi.put("getMessageByCodeList", req -> Store.map("MessageList",
                page(messages(s, OldApi.user(s, req), req.param("codeVal")), req.intParam("nextRow", 0), 20)));
        s.oldApi.put("updateRedMessage", req -> {
            for (Map<String, Object> m : named(s, req)) m.put("IsReaded", 1);
            return null;
        });
        s.oldApi.put("deleteRedMessage", req -> {
            for (Map<String, Object> m : named(s, req)) s.store.remove("messages", Store.map("Id", m.get("Id")));
            return null;
        });

        // the newest version of the app above the caller's, with its package served for download
        s.oldApi.put("getAppNewVersion", req -> {
            JsonObject newest = null;
            for (JsonElement e : s.data.getAsJsonArray("appVersions")) {
                JsonObject v = e.getAsJsonObject();
                if (v.get("os").getAsString().equals(req.param("os")) && v.get("app_ver_type").getAsString().equals(req.param("app_ver_type"))
                        && v.get("VersionCode").getAsInt() > req.intParam("app_ver_code", 0)
                        && (newest == null || v.get("VersionCode").getAsInt() > newest.get("VersionCode").getAsInt())) newest = v;
            }
            if (newest == null) return null;
            JsonObject answer = newest.deepCopy();
            answer.addProperty("Url", req.baseUrl() + newest.get("Path").getAsString());
            String name = newest.get("VersionName").getAsString();
            s.pages.put("/" + newest.get("Path").getAsString(), r -> ("package of version " + name).getBytes(java.nio.charset.StandardCharsets.UTF_8));
            return answer;
        });

        // circle posts of a category: those of data.json and those the users wrote, newest first
        s.oldApi.put("getUserIssueList", req -> {
            String subCls = req.param("subCls") == null ? null : req.param("subCls").trim();
            List<Map<String, Object>> posts = posts(s);
            posts.removeIf(p -> ((Number) p.get("IsPublic")).intValue() != 1 || !String.valueOf(req.param("cls")).equals(p.get("Cls"))
                    || (subCls != null && !subCls.equals(p.get("SubCls"))));
            posts.sort((a, b) -> String.valueOf(b.get("ReleaseTime")).compareTo(String.valueOf(a.get("ReleaseTime"))));
            return page(posts, req.intParam("nextRow", 0), 20).toArray();
        });
        // a new post; its photos (img0, img1, ... as uploadPhoto named them) are listed by their server path
        s.oldApi.put("addUserIssue", req -> {
            Map<String, Object> user = OldApi.user(s, req);
            String title = req.param("title");
            if (title == null || title.trim().isEmpty()) throw new StandInServer.ApiError(-3, "标题不能为空");
            Map<String, Object> post = s.store.add("issues", "Id", Store.map("OwnerId", user.get("Id"), "UserId", user.get("Id"),
                    "Cls", req.param("cls"), "SubCls", req.param("subCls"), "Title", title, "Summary", req.param("detail"),
                    "Detail", req.param("detail"), "IsPublic", req.intParam("isPublic", 1), "CommentEnable", 1, "HitCnt", 0,
                    "ReleaseTime", OldUsers.now(), "NickName", user.get("NickName"), "UserIcon", user.get("Icon"), "Imgs", images(req)));
            for (int i = 0; i < 9; i++) {
                if (req.param("img" + i) != null) post.put("Icon" + i, req.param("img" + i));
            }
            OldHome.addPoints(s, user, 1);
            return null;
        });
        // a post with the first page of its comments, and its comments page by page
        s.oldApi.put("getIssueDetail", req -> {
            Map<String, Object> post = post(s, req.param("id"));
            post.put("Url", req.baseUrl() + "share/" + post.get("Id") + ".html");
            return Store.map("Detail", post, "Comments", page(comments(s, post.get("Id")), 0, 20));
        });
        s.oldApi.put("getIssueComment", req -> Store.map("Comments",
                page(comments(s, post(s, req.param("issueId")).get("Id")), req.intParam("nextRow", 0), 20)));
        s.oldApi.put("addIssueComment", req -> {
            Map<String, Object> user = OldApi.user(s, req);
            String detail = req.param("detail");
            if (detail == null || detail.trim().isEmpty()) throw new StandInServer.ApiError(-3, "请输入内容");
            Object issueId = post(s, req.param("issueId")).get("Id");
            s.store.add("issueComments", "Id", Store.map("IssueId", issueId, "UserId", user.get("Id"), "OwnerId", user.get("Id"),
                    "OwnerCls", 0, "NickName", user.get("NickName"), "UserIcon", user.get("Icon"), "Detail", detail,
                    "Imgs", images(req), "CreateTime", OldUsers.now()));
            OldHome.addPoints(s, user, 2);
            return null;
        });
        // the caller's own posts (Ids[0], Ids[1], ...) with their comments, and his own replies
        s.oldApi.put("delMyIssue", req -> {
            Object me = OldApi.user(s, req).get("Id");
            for (int i = 0; req.param("Ids[" + i + "]") != null; i++) {
                String id = req.param("Ids[" + i + "]");
                if (!s.store.remove("issues", Store.map("Id", id, "UserId", me))) throw new StandInServer.ApiError(-3, "帖子不存在");
                s.store.remove("issueComments", Store.map("IssueId", id));
            }
            return null;
        });
        s.oldApi.put("delMyIssueReply", req -> {
            Object me = OldApi.user(s, req).get("Id");
            if (!s.store.remove("issueComments", Store.map("Id", req.param("issueId"), "IssueId", req.param("newsId"), "UserId", me))) {
                throw new StandInServer.ApiError(-3, "回复不存在");
            }
            return null;
        });
        // the web page of a post, which a share links to
        s.pages.put("share", req -> {
            Map<String, Object> post = post(s, req.path.substring(req.path.lastIndexOf('/') + 1).replace(".html", ""));
            return "<html><head><meta charset=\"utf-8\"><title>" + post.get("Title") + "</title></head><body><h1>"
                    + post.get("Title") + "</h1><p>" + post.get("Detail") + "</p></body></html>";
        });

        // a user's profile in the circle: his counts, posts, and whether the caller follows him
        s.oldApi.put("getuser_concernGetDetail", req -> {
            Object me = OldApi.user(s, req).get("Id");
            Map<String, Object> him = s.store.first("users", Store.map("UserId", (long) req.intParam("SelectUserId", 0)));
            if (him == null) throw new StandInServer.ApiError(-3, "用户不存在");
            Object id = him.get("Id");
            return Store.map("UserInfo", Store.map("UserID", String.valueOf(id), "Icon", him.get("Icon"), "UserName", him.get("UserName"),
                            "NickName", him.get("NickName"), "Gender", him.get("Gender"),
                            "IsConcern", s.store.first("follows", Store.map("UserId", me, "ConcernUserId", id)) == null ? 0 : 1),
                    "concernNum", Store.map("concernNum", s.store.find("follows", Store.map("UserId", id)).size()),
                    "fansNum", Store.map("fansNum", s.store.find("follows", Store.map("ConcernUserId", id)).size()),
                    "shareNum", Store.map("shareNum", s.store.find("issues", Store.map("UserId", id)).size()),
                    "shareReplyNum", Store.map("shareReplyNum", s.store.find("issueComments", Store.map("UserId", id)).size()),
                    "shareList", page(shares(s, id), 0, 20), "shareReplyList", page(replies(s, id), 0, 20));
        });
        // a user's posts, and his replies with the posts they answer, page by page
        s.oldApi.put("getuser_ShareGetList", req -> Store.map("shareList",
                page(shares(s, (long) req.intParam("SelectUserId", 0)), req.intParam("nextRow", 0), 20)));
        s.oldApi.put("getuser_ShareReplyGetList", req -> Store.map("shareReplyGetList",
                page(replies(s, (long) req.intParam("SelectUserId", 0)), req.intParam("nextRow", 0), 20)));
        // follow (IsConcern 1) or unfollow (0); the followed user is told in his message center
        s.oldApi.put("addUser_Concern", req -> {
            Map<String, Object> me = OldApi.user(s, req);
            Map<String, Object> him = s.store.first("users", Store.map("UserId", (long) req.intParam("ConcernUserId", 0)));
            if (him == null || him == me) throw new StandInServer.ApiError(-3, "不能关注该用户");
            Map<String, Object> follow = Store.map("UserId", me.get("Id"), "ConcernUserId", him.get("Id"));
            s.store.remove("follows", follow);
            if (req.intParam("IsConcern", 0) == 1) {
                s.store.add("follows", "Id", follow);
                message(s, him.get("Id"), "concern", "新的关注", me.get("NickName") + "关注了你", null);
            }
            return null;
        });
        // whom a user follows (ShareType 1) or who follows him (2)
        s.oldApi.put("getuser_ConcernGetList", req -> {
            Object me = OldApi.user(s, req).get("Id");
            long id = req.intParam("SelectUserId", 0);
            boolean follows = req.intParam("ShareType", 1) == 1;
            List<Map<String, Object>> people = new ArrayList<>();
            for (Map<String, Object> f : s.store.find("follows", Store.map(follows ? "UserId" : "ConcernUserId", id))) {
                Map<String, Object> u = s.store.first("users", Store.map("Id", f.get(follows ? "ConcernUserId" : "UserId")));
                people.add(Store.map("UserId", String.valueOf(u.get("Id")), "UserName", u.get("UserName"), "NickName", u.get("NickName"),
                        "Icon", u.get("Icon"), "IsConcern", s.store.first("follows", Store.map("UserId", me, "ConcernUserId", u.get("Id"))) == null ? 0 : 1));
            }
            List<Map<String, Object>> shown = page(people, req.intParam("nextRow", 0), 20);
            return follows ? Store.map("concernList", shown) : Store.map("fansList", shown, "concernList", shown);
        });
    }

    /** The circle's posts: those of data.json, then those the users wrote (copies), each with its comment count. */
    static List<Map<String, Object>> posts(StandInServer s) {
        List<Map<String, Object>> posts = new ArrayList<>();
        for (JsonElement e : s.data.getAsJsonArray("circlePosts")) {
            Map<String, Object> p = StandInServer.GSON.fromJson(e, Map.class);
            p.put("Id", e.getAsJsonObject().get("Id").getAsLong());
            posts.add(p);
        }
        for (Map<String, Object> p : s.store.find("issues", Store.map())) posts.add(new java.util.LinkedHashMap<>(p));
        for (Map<String, Object> p : posts) p.put("CommentCnt", s.store.find("issueComments", Store.map("IssueId", p.get("Id"))).size());
        return posts;
    }

    private static Map<String, Object> post(StandInServer s, String id) {
        for (Map<String, Object> p : posts(s)) if (String.valueOf(p.get("Id")).equals(id)) return p;
        throw new StandInServer.ApiError(-3, "帖子不存在");
    }

    /** A user's posts, newest first. */
    private static List<Map<String, Object>> shares(StandInServer s, Object userId) {
        List<Map<String, Object>> list = new ArrayList<>(s.store.find("issues", Store.map("UserId", userId)));
        java.util.Collections.reverse(list);
        return list;
    }

    /** A user's replies, newest first, each with the post it answers. */
    private static List<Map<String, Object>> replies(StandInServer s, Object userId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : s.store.find("issueComments", Store.map("UserId", userId))) {
            Map<String, Object> post = post(s, String.valueOf(c.get("IssueId")));
            list.add(0, Store.map("Id", c.get("Id"), "NewsId", c.get("IssueId"), "Title", post.get("Title"), "Cls", post.get("Cls"),
                    "SubCls", post.get("SubCls"), "commentDetail", c.get("Detail"), "ImgsDetail", c.get("Imgs"),
                    "NickName", c.get("NickName"), "UserIcon", c.get("UserIcon"), "CreateTime", c.get("CreateTime")));
        }
        return list;
    }

    /** A post's comments, oldest first. */
    private static List<Map<String, Object>> comments(StandInServer s, Object issueId) {
        return s.store.find("issueComments", Store.map("IssueId", issueId));
    }

    /** The server paths of the photos a post or comment names (img0, img1, ...), joined by "|"; null when none. */
    private static String images(StandInServer.Request req) {
        List<String> paths = new ArrayList<>();
        for (int i = 0; req.param("img" + i) != null; i++) paths.add(req.param("img" + i));
        return paths.isEmpty() ? null : String.join("|", paths);
    }

    /** A message to a user in a category of the message center. */
    static void message(StandInServer s, Object userId, String codeVal, String title, String msg, String key1) {
        s.store.add("messages", "Id", Store.map("UserId", userId, "Cls", codeVal, "Title", title, "Msg", msg, "Key1", key1,
                "IsPushed", 0, "IsReaded", 0, "RStatus", 1, "CreateTm", OldUsers.now()));
    }

    /** The user's messages, newest first; the system notices of data.json reach each user once. */
    private static List<Map<String, Object>> messages(StandInServer s, Map<String, Object> user, String codeVal) {
        if (user.get("NoticesGiven") == null) {
            user.put("NoticesGiven", true);
            for (JsonElement e : s.data.getAsJsonArray("systemMessages")) {
                Map<String, Object> m = StandInServer.GSON.fromJson(e, Map.class);
                m.put("UserId", user.get("Id"));
                m.put("IsPushed", 0);
                m.put("IsReaded", 0);
                m.put("RStatus", 1);
                s.store.add("messages", "Id", m);
            }
        }
        Map<String, Object> where = codeVal == null ? Store.map("UserId", user.get("Id")) : Store.map("UserId", user.get("Id"), "Cls", codeVal);
        List<Map<String, Object>> list = new ArrayList<>(s.store.find("messages", where));
        list.sort((a, b) -> String.valueOf(b.get("CreateTm")).compareTo(String.valueOf(a.get("CreateTm"))));
        return list;
    }

    /** The messages an Id names in a category: all of them for "0". */
    private static List<Map<String, Object>> named(StandInServer s, StandInServer.Request req) {
        Map<String, Object> user = OldApi.user(s, req);
        String id = req.param("Id");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> m : messages(s, user, req.param("CodeVal"))) {
            if ("0".equals(id) || String.valueOf(m.get("Id")).equals(id)) list.add(m);
        }
        if (list.isEmpty()) throw new StandInServer.ApiError(-3, "消息不存在");
        return list;
    }

    /** The messages others (the doctors) wrote in the user's questions since she last read each question. */
    private static int unreadReplies(StandInServer s, Map<String, Object> user) {
        int count = 0;
        for (Map<String, Object> q : s.store.find("questions", Store.map("UserId", user.get("Id")))) {
            String read = q.get("LastReadTm") == null ? "" : String.valueOf(q.get("LastReadTm"));
            for (String collection : new String[]{"questionComments", "questionFollows"}) {
                for (Map<String, Object> c : s.store.find(collection, Store.map("DisConsultedId", q.get("Id")))) {
                    if (!String.valueOf(user.get("Id")).equals(String.valueOf(c.get("UserId"))) && String.valueOf(c.get("CreateTime")).compareTo(read) > 0) count++;
                }
            }
        }
        return count;
    }

    static <T> List<T> page(List<T> list, int from, int size) {
        return list.subList(Math.min(from, list.size()), Math.min(from + size, list.size()));
    }

    /** The stored messages of a user (what his message center holds). */
    public static List<Map<String, Object>> messages(StandInServer s, Object userId) {
        return s.store.find("messages", Store.map("UserId", userId));
    }

    /** Keeps the uploaded image and serves it back under /upload/. */
    static Map<String, Object> keepImage(StandInServer s, StandInServer.Request req) {
        if (req.files.isEmpty()) throw new StandInServer.ApiError(-3, "缺少图片");
        byte[] bytes = req.files.values().iterator().next();
        String name = "app/photo/img" + s.store.nextId() + ".jpg";
        s.pages.put("/upload/" + name, r -> bytes);
        String url = "http://127.0.0.1:" + s.port() + "/upload/" + name;
        // the file name is the path under the server's upload folder, as the app builds a picture's address from it
        return Store.map("Url", url, "Url2", url, "FileName", name, "FileName2", name);
    }

    /** The user's feedback, newest first; an array, so that none is an empty array the screens read. */
    private static Object[] feedbacks(StandInServer s, Map<String, Object> user) {
        List<Map<String, Object>> list = new ArrayList<>(s.store.find("feedbacks", Store.map("UserId", user.get("Id"))));
        java.util.Collections.reverse(list);
        return list.toArray();
    }
}
