// Part of the stand-in backend: the old generation's daily records (temperature, weight, intercourse,
// diary, periods ...: "records" by RecordType), fetal-movement sessions ("fetalMovements") and reminder
// times ({ret,msg,data}, cookie session).
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class OldRecords {

    static void register(final StandInServer s) {
        // one record a user, type and day: a new value replaces the day's old one
        s.oldApi.put("addUser_Record", req -> {
            Object userId = OldApi.user(s, req).get("Id");
            String day = req.param("RecordData");
            String type = req.param("RecordType");
            if (day == null || day.isEmpty() || type == null || type.isEmpty()) throw new StandInServer.ApiError(-3, "参数错误");
            if (!"8".equals(type)) s.store.remove("records", Store.map("UserId", userId, "RecordType", type, "RecordData", day));
            Map<String, Object> record = Store.map("UserId", userId, "RecordData", day, "RecordType", type,
                    "Recordvalue", req.param("Recordvalue"), "RecordName", req.param("RecordName"), "Imgs", req.param("Imgs"),
                    "CreateTime", OldUsers.now());
            s.store.add("records", "Id", record);
            return null;
        });
        s.oldApi.put("delUser_Record", req -> {
            s.store.remove("records", Store.map("UserId", OldApi.user(s, req).get("Id"), "Id", req.param("Id")));
            return null;
        });
        // the user's records of a type (empty: all types) and of a day (empty: all days), newest first
        s.oldApi.put("getIssue_getUser_RecordList", req -> {
            String type = req.param("RecordType");
            String day = req.param("RecordData");
            List<Map<String, Object>> list = new ArrayList<>(s.store.find("records", Store.map("UserId", OldApi.user(s, req).get("Id"),
                    "RecordType", type == null || type.isEmpty() ? null : type, "RecordData", day == null || day.isEmpty() ? null : day)));
            list.sort((a, b) -> String.valueOf(b.get("RecordData")).compareTo(String.valueOf(a.get("RecordData"))));
            return Store.map("RecordList", list);
        });
    }
}
