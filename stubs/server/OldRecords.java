// Part of the stand-in backend: the old generation's daily records (temperature, weight, intercourse,
// diary, periods ...: "records" by RecordType), fetal-movement sessions ("fetalMovements"), health files
// (the user record, "healthHistories", "prenatals") and reminder times ({ret,msg,data}, cookie session).
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class OldRecords {

    static void register(final StandInServer s) {
        // one record a user, type and day: a new value replaces the day's old one; a period's start and end
        // come together (RecordData2, RecordType2, Recordvalue2)
        s.oldApi.put("addUser_Record", req -> {
            Object userId = OldApi.user(s, req).get("Id");
            String day = req.param("RecordData");
            String type = req.param("RecordType");
            if (day == null || day.isEmpty() || type == null || type.isEmpty()) throw new StandInServer.ApiError(-3, "参数错误");
            if (!"8".equals(type)) s.store.remove("records", Store.map("UserId", userId, "RecordType", type, "RecordData", day));
            String imgs = req.param("Imgs");
            Map<String, Object> record = Store.map("UserId", userId, "RecordData", day, "RecordType", type,
                    "Recordvalue", req.param("Recordvalue"), "RecordName", req.param("RecordName"),
                    "Imgs", imgs == null ? null : addresses(req, java.util.Arrays.asList(imgs.isEmpty() ? new String[0] : imgs.split("\\|"))),
                    "CreateTime", OldUsers.now());
            // a diary (type 8) sent with its Id is edited in place
            Map<String, Object> edited = s.store.first("records", Store.map("UserId", userId, "RecordType", type, "Id", req.intParam("Id", -1)));
            if (edited != null) edited.putAll(record);
            else s.store.add("records", "Id", record);
            String day2 = req.param("RecordData2");
            if (day2 != null && !day2.isEmpty()) {
                Map<String, Object> second = Store.map("UserId", userId, "RecordType", req.param("RecordType2"), "RecordData", day2);
                s.store.remove("records", second);
                second.put("Recordvalue", req.param("Recordvalue2"));
                second.put("CreateTime", OldUsers.now());
                s.store.add("records", "Id", second);
            }
            return null;
        });
        // periods, oldest first: each start (type 0, value 1) with the first end (type 1, value 1) after it
        s.oldApi.put("getIssue_getUser_PeriodList", req -> {
            Object userId = OldApi.user(s, req).get("Id");
            List<Map<String, Object>> starts = new ArrayList<>(s.store.find("records", Store.map("UserId", userId, "RecordType", "0", "Recordvalue", "1")));
            List<Map<String, Object>> ends = new ArrayList<>(s.store.find("records", Store.map("UserId", userId, "RecordType", "1", "Recordvalue", "1")));
            starts.sort((a, b) -> String.valueOf(a.get("RecordData")).compareTo(String.valueOf(b.get("RecordData"))));
            ends.sort((a, b) -> String.valueOf(a.get("RecordData")).compareTo(String.valueOf(b.get("RecordData"))));
            List<Map<String, Object>> periods = new ArrayList<>();
            for (Map<String, Object> start : starts) {
                Map<String, Object> period = new java.util.LinkedHashMap<>(start);
                for (Map<String, Object> end : ends) {
                    if (String.valueOf(end.get("RecordData")).compareTo(String.valueOf(start.get("RecordData"))) > 0) {
                        period.put("RecordData2", end.get("RecordData"));
                        period.put("RecordType2", 1);
                        break;
                    }
                }
                periods.add(period);
            }
            return Store.map("PeriodList", periods);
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
        // a finished fetal-movement session, dated now and with the user's due date
        s.oldApi.put("user_fetalmovementAdd", req -> {
            Map<String, Object> user = OldApi.user(s, req);
            String now = OldUsers.now();
            Object due = user.get("DueDate");
            s.store.add("fetalMovements", "Id", Store.map("UserId", user.get("Id"), "ActualClickNum", req.intParam("ActualClickNum", 0),
                    "ValidClickNum", req.intParam("ValidClickNum", 0), "TimeQuantum", req.param("TimeQuantum"), "RecordDate", now,
                    "RecordDueDate", due, "RecordDateAndRecordDueDate", now.substring(0, 10) + "|" + due, "RStatus", 1, "CreateTime", now));
            return null;
        });
        s.oldApi.put("user_fetalmovementDel", req -> {
            if (!s.store.remove("fetalMovements", Store.map("UserId", OldApi.user(s, req).get("Id"), "Id", req.param("Id")))) {
                throw new StandInServer.ApiError(-3, "记录不存在");
            }
            return null;
        });
        // the user's sessions, newest first, 20 from row NextRow
        s.oldApi.put("getuser_fetalmovementList", req -> {
            List<Map<String, Object>> list = new ArrayList<>(s.store.find("fetalMovements", Store.map("UserId", OldApi.user(s, req).get("Id"))));
            list.sort((a, b) -> String.valueOf(b.get("RecordDate")).compareTo(String.valueOf(a.get("RecordDate"))));
            int from = Math.min(Math.max(req.intParam("NextRow", 0), 0), list.size());
            return Store.map("user_fetalmovementList", list.subList(from, Math.min(from + 20, list.size())));
        });
        // health files: the basic info is the user record itself (read by getSelfInfo2)
        s.oldApi.put("updateUser2Info", req -> {
            Map<String, Object> user = OldApi.user(s, req);
            user.put("NickName", req.param("Nick_Name"));
            user.put("Birthday", dateTime(req.param("Birthday")));
            for (String field : new String[]{"UserName", "Gender", "Height", "Weights", "MaritalStatus", "LastPeriodTime",
                    "AVGMenstrualCycle", "AVGMenstrualTime", "LutealDays", "DueDate"}) {
                if (req.param(field) != null) user.put(field, req.param(field));
            }
            user.put("UpdateTime", OldUsers.now());
            return null;
        });
        // the brief medical history: one questionnaire a user (null before the first save); an add inserts one
        // whether or not she has one already (the app asks to update once it has loaded hers)
        s.oldApi.put("getuser_health", req -> s.store.first("healthHistories", Store.map("UserId", OldApi.user(s, req).get("Id"))));
        StandInServer.Handler saveHealth = req -> {
            Object userId = OldApi.user(s, req).get("Id");
            boolean add = req.path.endsWith("/addUser_health");
            synchronized (s.store) {
                Map<String, Object> health = add ? null : s.store.first("healthHistories", Store.map("UserId", userId));
                if (health == null) health = s.store.add("healthHistories", "Id", Store.map("UserId", userId, "RStatus", 1, "CreateTime", OldUsers.now()));
                for (String field : new String[]{"FertilityConditions", "IsLongDrugs", "IsAllergy", "IsTraumaSurgery", "IsThereHistory", "IsGynecologic"}) {
                    health.put(field, req.intParam(field, 0));
                }
                for (String field : new String[]{"PregnantNum", "PuerperaNum", "AbortionNum", "IsSmoke", "IsDietary", "IsDrinking", "IsSleepPatterns",
                        "ThereHistoryDetail", "GynecologicDetail", "LongDrugsDetail", "TraumaSurgeryDetail", "Allergy"}) {
                    health.put(field, req.param(field));
                }
            }
            return null;
        };
        s.oldApi.put("addUser_health", saveHealth);
        s.oldApi.put("updateUser_health", saveHealth);
        // prenatal checks with their report photos (img0.. as uploaded names or addresses, kept as "|"-joined addresses); Id 0 adds
        s.oldApi.put("addUser_Prenatal", req -> {
            Object userId = OldApi.user(s, req).get("Id");
            Map<String, Object> check = s.store.first("prenatals", Store.map("UserId", userId, "Id", req.intParam("Id", -1)));
            if (check == null) check = s.store.add("prenatals", "Id", Store.map("UserId", userId, "RStatus", 1, "CreateTime", OldUsers.now()));
            List<String> imgs = new ArrayList<>();
            for (int i = 0; req.param("img" + i) != null; i++) imgs.add(req.param("img" + i));
            check.put("PrenatalType", req.intParam("PrenatalType", 0));
            check.put("PrenatalWeeks", req.intParam("PrenatalWeeks", 0));
            check.put("PrenatalDays", req.intParam("PrenatalDays", 0));
            check.put("PrenatalDate", dateTime(req.param("PrenatalDate")));
            check.put("Imgs", addresses(req, imgs));
            return null;
        });
        s.oldApi.put("deleteUser_Prenatal", req -> {
            if (!s.store.remove("prenatals", Store.map("UserId", OldApi.user(s, req).get("Id"), "Id", req.param("Id")))) {
                throw new StandInServer.ApiError(-3, "记录不存在");
            }
            return null;
        });
        // the user's prenatal checks by their number; Id 0: all of them
        s.oldApi.put("getUserPrenatalList", req -> {
            int id = req.intParam("Id", 0);
            List<Map<String, Object>> list = new ArrayList<>(s.store.find("prenatals", Store.map("UserId", OldApi.user(s, req).get("Id"), "Id", id == 0 ? null : id)));
            list.sort((a, b) -> ((Integer) a.get("PrenatalType")).compareTo((Integer) b.get("PrenatalType")));
            return Store.map("UserPrenatalList", list);
        });
        // a baby's details; the default one (Isdefault "1") is the only default, and Pregnancy 1..3 is the user's new state
        s.oldApi.put("updateUserBabyInfo", req -> {
            Map<String, Object> user = OldApi.user(s, req);
            Map<String, Object> baby = s.store.first("babies", Store.map("UserId", user.get("Id"), "Id", req.intParam("Id", -1)));
            if (baby == null) throw new StandInServer.ApiError(-3, "宝宝不存在");
            String name = req.param("BabyName");
            if (name == null || name.trim().isEmpty()) throw new StandInServer.ApiError(-3, "宝宝名字不能为空");
            if ("1".equals(req.param("Isdefault"))) {
                for (Map<String, Object> b : s.store.find("babies", Store.map("UserId", user.get("Id")))) b.put("Isdefault", "0");
            }
            baby.put("BabyName", name);
            baby.put("BabyBirthday", req.param("BabyBirthday"));
            baby.put("BabySex", req.intParam("BabySex", 0));
            baby.put("Isdefault", req.param("Isdefault"));
            int state = req.intParam("Pregnancy", 0);
            if (state >= 1 && state <= 3) user.put("Pregnancy", state);
            return null;
        });
        // a baby's icon: an uploaded name, kept as its address
        s.oldApi.put("updateUser_BabyIcon", req -> {
            Map<String, Object> baby = s.store.first("babies", Store.map("UserId", OldApi.user(s, req).get("Id"), "Id", req.intParam("Id", -1)));
            if (baby == null) throw new StandInServer.ApiError(-3, "宝宝不存在");
            baby.put("Icon", addresses(req, java.util.Collections.singletonList(req.param("icon"))));
            return null;
        });
        s.oldApi.put("deleteUserBabyInfo", req -> {
            Object userId = OldApi.user(s, req).get("Id");
            if (!s.store.remove("babies", Store.map("UserId", userId, "Id", req.intParam("Id", -1)))) {
                throw new StandInServer.ApiError(-3, "宝宝不存在");
            }
            s.store.remove("babyGrowths", Store.map("UserId", userId, "Baby_Id", req.intParam("Id", -1)));
            return null;
        });
        // one of the user's babies (a list of one, or none), its birthday as a date-time, which the album reads
        s.oldApi.put("getUserBabyDetail", req -> Store.map("UserBabyDetail",
                answered(s.store.find("babies", Store.map("UserId", OldApi.user(s, req).get("Id"), "Id", req.intParam("Id", -1))))));
        // a baby's growth album: a dated entry with remarks and photos ("|"-joined); Id 0 adds, else edits
        s.oldApi.put("user_baby_growthAdd", req -> {
            Object userId = OldApi.user(s, req).get("Id");
            if (s.store.first("babies", Store.map("UserId", userId, "Id", req.intParam("BabyId", -1))) == null) {
                throw new StandInServer.ApiError(-3, "宝宝不存在");
            }
            Map<String, Object> entry = s.store.first("babyGrowths", Store.map("UserId", userId, "Id", req.intParam("Id", -1)));
            if (entry == null) entry = s.store.add("babyGrowths", "Id", Store.map("UserId", userId, "Baby_Id", req.intParam("BabyId", -1),
                    "RStatus", 1, "CreateTime", OldUsers.now()));
            entry.put("RecordData", req.param("RecordData"));
            entry.put("Remarks", req.param("Remarks"));
            String imgs = req.param("Imgs");
            entry.put("Imgs", imgs == null || imgs.isEmpty() ? imgs : addresses(req, java.util.Arrays.asList(imgs.split("\\|"))));
            return null;
        });
        s.oldApi.put("user_baby_growthDel", req -> {
            s.store.remove("babyGrowths", Store.map("UserId", OldApi.user(s, req).get("Id"), "Id", req.param("Id")));
            return null;
        });
        // a baby's album, newest first, 20 from row nextRow
        s.oldApi.put("getUser_baby_growthList", req -> {
            List<Map<String, Object>> list = new ArrayList<>(s.store.find("babyGrowths",
                    Store.map("UserId", OldApi.user(s, req).get("Id"), "Baby_Id", req.intParam("BabyId", -1))));
            list.sort((a, b) -> String.valueOf(b.get("RecordData")).compareTo(String.valueOf(a.get("RecordData"))));
            int from = Math.min(Math.max(req.intParam("nextRow", 0), 0), list.size());
            return Store.map("User_baby_growthList", list.subList(from, Math.min(from + 20, list.size())));
        });
    }

    /** Photos as "|"-joined addresses: an uploaded name (from uploadPhoto) becomes its address in the upload folder. */
    static String addresses(StandInServer.Request req, List<String> imgs) {
        List<String> out = new ArrayList<>();
        for (String img : imgs) out.add(img.startsWith("http") ? img : req.baseUrl() + "upload/" + img);
        return String.join("|", out);
    }

    /** Stored babies as the screens read them: copies, each birthday as a date-time. */
    static List<Map<String, Object>> answered(List<Map<String, Object>> stored) {
        List<Map<String, Object>> babies = new ArrayList<>();
        for (Map<String, Object> b : stored) {
            Map<String, Object> baby = new java.util.LinkedHashMap<>(b);
            baby.put("BabyBirthday", dateTime((String) b.get("BabyBirthday")));
            babies.add(baby);
        }
        return babies;
    }

    /** A day as the server's date-time ("2025-03-02" becomes "2025-03-02 00:00:00"), which the screens parse. */
    static String dateTime(String day) {
        return day != null && day.length() == 10 ? day + " 00:00:00" : day;
    }
}
