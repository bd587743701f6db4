// Part of the stand-in backend: the new generation's notifications (groups, paged lists, details, read marks, deletes).
// Each account gets its own copy of data.json's "notifications" the first time it asks; the groups come from
// "notificationGroups". A doctor's reply in the consultation chat ("consultChattings") adds a consultation notification.
package server;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

class Notifications {

    static void register(final StandInServer s) {
        s.newApi.put("Notification/GetNotificationGroupList", req -> {
            String account = Gateway.account(s, req);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> group : groups(s)) {
                List<Map<String, Object>> list = list(s, account, group.get("Id"));
                // a group that may be deleted shows only while it holds notifications
                if (list.isEmpty() && Boolean.TRUE.equals(group.get("IsEnableDelete"))) continue;
                int unread = 0;
                for (Map<String, Object> n : list) if (!Boolean.TRUE.equals(n.get("IsRead"))) unread++;
                Map<String, Object> last = list.isEmpty() ? null : Store.map("NotificationId", list.get(0).get("NotificationId"),
                        "ContentBody", list.get(0).get("ContentBody"), "CreateTimeStr", list.get(0).get("CreateTimeStr"));
                out.add(Store.map("Id", group.get("Id"), "Code", group.get("Code"), "Name", group.get("Name"),
                        "IconUrl", group.get("IconUrl"), "IsEnableDelete", group.get("IsEnableDelete"),
                        "UnReadCount", unread, "LastNotification", last));
            }
            return out;
        });
        s.newApi.put("Notification/GetGridNotificationList", req -> {
            String groupId = required(req, "notificationGroupId", "消息分组ID不能为空");
            List<Map<String, Object>> list = list(s, Gateway.account(s, req), groupId);
            int page = Math.max(1, req.intParam("page", 1));
            int rows = Math.max(1, req.intParam("rows", 10));
            List<Map<String, Object>> pageRows = new ArrayList<>();
            for (int i = (page - 1) * rows; i < Math.min(list.size(), page * rows); i++) {
                Map<String, Object> n = list.get(i);
                pageRows.add(Store.map("NotificationId", n.get("NotificationId"), "Title", n.get("Title"),
                        "ContentBody", n.get("ContentBody"), "CreateTimeStr", n.get("CreateTimeStr"), "IsRead", n.get("IsRead"),
                        "RedirectModuleName", n.get("RedirectModuleName"), "RedirectParameter", n.get("RedirectParameter")));
            }
            return Store.map("records", list.size(), "page", page, "total", (list.size() + rows - 1) / rows, "rows", pageRows);
        });
        s.newApi.put("Notification/GetNotificationDetail", req -> {
            Map<String, Object> n = one(s, req);
            return Store.map("NotificationId", n.get("NotificationId"), "Title", n.get("Title"), "Resume", n.get("Resume"),
                    "ContentBody", n.get("ContentBody"), "CreateTimeStr", n.get("CreateTimeStr"), "IsRead", n.get("IsRead"));
        });
        s.newApi.put("Notification/SetNotificationReaded", req -> {
            one(s, req).put("IsRead", true);
            return null;
        });
        s.newApi.put("Notification/SetNotificationReadedOfGroup", req -> {
            String groupId = required(req, "notificationGroupId", "消息分组ID不能为空");
            for (Map<String, Object> n : list(s, Gateway.account(s, req), groupId)) n.put("IsRead", true);
            return null;
        });
        s.newApi.put("Notification/SetAllNotificationReaded", req -> {
            for (Map<String, Object> n : list(s, Gateway.account(s, req), null)) n.put("IsRead", true);
            return null;
        });
        s.newApi.put("Notification/DeleteNotification", req -> {
            Map<String, Object> n = one(s, req);
            s.store.remove("notifications", Store.map("NotificationId", n.get("NotificationId")));
            return null;
        });
        s.newApi.put("Notification/DeleteNotificationGroup", req -> {
            String groupId = required(req, "notificationGroupId", "消息分组ID不能为空");
            String account = Gateway.account(s, req);
            Map<String, Object> group = null;
            for (Map<String, Object> g : groups(s)) if (groupId.equals(String.valueOf(g.get("Id")))) group = g;
            if (group == null || !Boolean.TRUE.equals(group.get("IsEnableDelete"))) {
                throw new StandInServer.ApiError(-99, "该分组消息不能删除");
            }
            s.store.remove("notifications", Store.map("AccountId", account, "GroupId", groupId));
            return null;
        });
    }

    private static String required(StandInServer.Request req, String name, String msg) {
        String v = req.param(name);
        if (v == null || v.isEmpty()) throw new StandInServer.ApiError(-99, msg);
        return v;
    }

    private static List<Map<String, Object>> groups(StandInServer s) {
        return items(s, "notificationGroups");
    }

    /** The items of a data.json list (none when it has no such key). */
    private static List<Map<String, Object>> items(StandInServer s, String key) {
        if (!s.data.has(key)) return new ArrayList<>();
        return StandInServer.GSON.fromJson(s.data.get(key), new TypeToken<List<Map<String, Object>>>() {
        }.getType());
    }

    /** The account's notifications (of one group, or all when groupId is null), newest first. */
    private static List<Map<String, Object>> list(StandInServer s, String account, Object groupId) {
        synchronized (s.store) {
            if (s.store.first("notificationSeeds", Store.map("AccountId", account)) == null) {
                s.store.add("notificationSeeds", "Id", Store.map("AccountId", account));
                for (JsonElement e : s.data.getAsJsonArray("notifications")) {
                    Map<String, Object> n = StandInServer.GSON.fromJson(e, new TypeToken<Map<String, Object>>() {
                    }.getType());
                    n.put("AccountId", account);
                    n.put("IsRead", false);
                    s.store.add("notifications", "NotificationId", n);
                }
            }
            replies(s, account);
        }
        List<Map<String, Object>> list = s.store.find("notifications", Store.map("AccountId", account, "GroupId", groupId));
        list.sort(Comparator.comparing((Map<String, Object> n) -> String.valueOf(n.get("CreateTimeStr")))
                .thenComparing(n -> ((Number) n.get("NotificationId")).longValue()).reversed());
        return list;
    }

    /** The doctors' replies that reached the account become notifications of the consultation group, once each. */
    private static void replies(StandInServer s, String account) {
        Map<String, Object> group = null;
        for (Map<String, Object> g : groups(s)) if ("ConsultNotification".equals(g.get("Code"))) group = g;
        for (Map<String, Object> m : s.store.find("consultChattings", Store.map("ReceiverId", account, "IsDoctor", true))) {
            if (group == null || s.store.first("notifiedChattings", Store.map("ChattingId", m.get("Id"))) != null) continue;
            s.store.add("notifiedChattings", "Id", Store.map("ChattingId", m.get("Id")));
            Map<String, Object> order = s.store.first("consultOrders", Store.map("Id", m.get("ConsultOrderId")));
            String doctor = "医生";
            for (Map<String, Object> d : items(s, "doctors")) {
                if (order != null && String.valueOf(order.get("DoctorId")).equals(String.valueOf(d.get("DoctorId")))) {
                    doctor = d.get("DoctorName") + " " + d.get("TitleTypeCNName");
                }
            }
            s.store.add("notifications", "NotificationId", Store.map("AccountId", account, "GroupId", group.get("Id"),
                    "Title", "医生已回复", "ContentBody", doctor + "：" + (m.get("MsgBody") == null ? "[语音/图片]" : m.get("MsgBody")),
                    "CreateTimeStr", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(((Number) m.get("CreateTimestamp")).longValue())),
                    "IsRead", false, "RedirectModuleName", "ConsultChattingPage",
                    "RedirectParameter", Store.map("ConsultOrderId", String.valueOf(m.get("ConsultOrderId")), "DoctorShowInfo", doctor)));
        }
    }

    /** The request's notification of the signed-in account. */
    private static Map<String, Object> one(StandInServer s, StandInServer.Request req) {
        String id = required(req, "notificationId", "消息ID不能为空");
        for (Map<String, Object> n : list(s, Gateway.account(s, req), null)) {
            if (id.equals(String.valueOf(n.get("NotificationId")))) return n;
        }
        throw new StandInServer.ApiError(-99, "消息不存在");
    }
}
