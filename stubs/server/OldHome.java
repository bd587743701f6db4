// Part of the stand-in backend: the old generation's home ({ret,msg,data}, cookie session): the portal, the header's
// pregnancy and baby days, the fetal-movement reminder, points of the daily tasks, knowledge articles, food safety, the screening report lookup and web page tokens ("webTokens"). Read-only content
// comes from data.json ("portal", "oldKnowledge", "foodCategories", "foods", "screeningReports", "inspectionTimes",
// "bScanReadings", "vaccines", "webPages", "ads", "reminds", "fetusGrowth", "babyGrowth"); point records are kept in "pointRecords"
// (rules in "pointRules"), prenatal-check and vaccine reminders in "inspectionTimeUsers" and "vaccineUsers"; the portal
// follows the circle's posts (OldCircle), the user's reminders ("remindUsers"), due date and default baby.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

class OldHome {
    private static final int PAGE = 20;

    static void register(final StandInServer s) {
        // the portal: its categories, and the knowledge of the user's subclass
        // the portal: its categories, the knowledge of the user's subclass, the newest knowledge, the header ads, the
        // circle's latest posts and, for a signed-in user, her reminders switched on and her next prenatal check or vaccine
        s.oldApi.put("getPortalInfo", req -> {
            JsonObject portal = s.data.getAsJsonObject("portal").deepCopy();
            portal.add("KnowledgeList", page(filter(s, req, "oldKnowledge", "SubCls", req.param("klSubCls"), null), 0, 3));
            JsonArray newest = filter(s, req, "oldKnowledge", null, null, null);
            List<JsonElement> sorted = new ArrayList<>();
            newest.forEach(sorted::add);
            sorted.sort((a, b) -> b.getAsJsonObject().get("ReleaseTime").getAsString().compareTo(a.getAsJsonObject().get("ReleaseTime").getAsString()));
            portal.add("lastInfo", StandInServer.GSON.toJsonTree(sorted.subList(0, Math.min(3, sorted.size()))));
            List<Map<String, Object>> ads = new ArrayList<>();
            for (JsonElement e : s.data.getAsJsonArray("ads")) {
                JsonObject ad = e.getAsJsonObject();
                if (ad.get("Cls").getAsInt() != 1 || ad.get("ExpireTime").getAsString().compareTo(OldUsers.now()) <= 0) continue;
                ads.add(Store.map("Id", ad.get("Id").getAsInt(), "Title", ad.get("Title").getAsString(), "Cls", ad.get("Cls").getAsString(),
                        "Icon0", req.baseUrl() + "upload/" + ad.get("Imgs").getAsString(), "Url", ad.get("Url").getAsString(),
                        "ReleaseTime", ad.get("ReleaseTime").getAsString()));
            }
            portal.add("headerAd", StandInServer.GSON.toJsonTree(ads));
            portal.add("NewsCommentList", StandInServer.GSON.toJsonTree(hotPosts(s, portal)));
            Map<String, Object> session = s.store.first("sessions", Store.map("session", req.session));
            Map<String, Object> user = session == null ? null : s.store.first("users", Store.map("UserId", session.get("UserId")));
            if (user != null) {
                portal.add("RemindList", StandInServer.GSON.toJsonTree(remindsOn(s, user)));
                portal.add("InspectionTimeList", StandInServer.GSON.toJsonTree(nextCheck(s, user)));
                portal.add("VaccineList", StandInServer.GSON.toJsonTree(nextVaccine(s, user)));
            }
            return portal;
        });
        // the pregnancy's days (Type 1) from data.json's "fetusGrowth" by week, else a baby's days from "babyGrowth" by month
        s.oldApi.put("getIssueBabycycleList", req -> {
            List<Map<String, Object>> days = new ArrayList<>();
            if (req.intParam("Type", 0) == 1) {
                for (int day = 1; day <= 280; day++) {
                    JsonObject week = null;
                    for (JsonElement e : s.data.getAsJsonArray("fetusGrowth")) {
                        if (week == null || e.getAsJsonObject().get("Week").getAsInt() <= (day - 1) / 7) week = e.getAsJsonObject();
                    }
                    days.add(Store.map("periodicityday", day, "height", week.get("HeightStr").getAsString() + "mm",
                            "weights", week.get("WeightStr").getAsString() + "g", "FetalDailyDescription", week.get("Change").getAsString()));
                }
            } else {
                JsonArray months = s.data.getAsJsonArray("babyGrowth");
                for (int day = 1; day <= months.size() * 30; day++) {
                    JsonObject month = months.get((day - 1) / 30).getAsJsonObject();
                    days.add(Store.map("postnatalday", day, "height", month.get("HeightRange").getAsString() + "cm",
                            "weights", month.get("WeightRange").getAsString() + "kg"));
                }
            }
            return Store.map("BabycycDetail", days);
        });
        // the user's fetal-movement reminder (data.json's "fetalMovementRemindId"), kept for her on first asking
        s.oldApi.put("getuser_remind_UserIdget", req -> {
            Map<String, Object> user = OldApi.user(s, req);
            for (JsonElement e : s.data.getAsJsonArray("reminds")) {
                JsonObject remind = e.getAsJsonObject();
                if (!remind.get("RemindId").equals(s.data.get("fetalMovementRemindId"))) continue;
                Map<String, Object> set = s.store.first("remindUsers", Store.map("UserId", user.get("Id"), "RemindId", remind.get("RemindId").getAsInt()));
                if (set == null) {
                    set = s.store.add("remindUsers", "Remind_UserId", Store.map("UserId", user.get("Id"), "RemindId", remind.get("RemindId").getAsInt(),
                            "Enableds", 0, "Timestamps", remind.get("DefaultTimestamp").getAsString()));
                }
                return Store.map("remind_UserId", Store.map("Id", set.get("Remind_UserId"), "UserId", user.get("Id"),
                        "Timestamps", set.get("Timestamps"), "Enableds", set.get("Enableds")));
            }
            throw new StandInServer.ApiError(-3, "没有胎动提醒");
        });
        // the day's sign-in (PointType 8) and those of its month (PointDate: the day at 00:00:00)
        s.oldApi.put("getuser_pointrecordByPointDate_List", req -> {
            Map<String, Object> user = OldApi.user(s, req);
            String date = String.valueOf(req.param("PointDate"));
            List<Map<String, Object>> month = s.store.find("pointRecords", Store.map("UserId", user.get("Id"), "PointType", 8));
            month.removeIf(r -> !String.valueOf(r.get("PointDate")).startsWith(date.substring(0, Math.min(7, date.length()))));
            Map<String, Object> day = null;
            for (Map<String, Object> r : month) if (String.valueOf(r.get("PointDate")).startsWith(date)) day = r;
            return Store.map("pointrecord_Detail", day, "pointrecord_List", month);
        });
        // points for a task of the rules (daily login, sign-in, shares): the points given, "0" past the day's limit
        s.oldApi.put("setUser_Point", req -> String.valueOf(addPoints(s, OldApi.user(s, req), req.intParam("PointType", 0))));
        s.oldApi.put("getuser_pointrecord_List", req -> {
            List<Map<String, Object>> records = new ArrayList<>(s.store.find("pointRecords", Store.map("UserId", OldApi.user(s, req).get("Id"))));
            Collections.reverse(records);
            return Store.map("pointrecord_List", OldCircle.page(records, req.intParam("nextRow", 0), PAGE));
        });
        // knowledge by subclass, or by a key in the title or summary
        s.oldApi.put("getIssueList", req -> {
            String subCls = "all".equals(req.param("subCls")) ? null : req.param("subCls");
            return page(filter(s, req, "oldKnowledge", "SubCls", subCls, req.param("SearchKey")), req.intParam("nextRow", 0), PAGE);
        });
        s.oldApi.put("getIssueFoodsList", req -> Store.map("FoodsCategoryList", s.data.get("foodCategories"), "FoodsList", new JsonArray()));
        s.oldApi.put("getIssueFoodCategoryList", req -> Store.map("FoodsList",
                page(filter(s, req, "foods", "FcCode", trim(req.param("FcCode")), null), req.intParam("nextRow", 0), PAGE)));
        s.oldApi.put("getIssueFoodSearchList", req -> Store.map("FoodsList",
                page(filter(s, req, "foods", null, null, req.param("SearchKey")), req.intParam("nextRow", 0), PAGE)));
        // a token for the app's own web pages, one per phone and timestamp
        s.oldApi.put("createToken", req -> {
            Map<String, Object> token = s.store.first("webTokens", Store.map("Mobile", req.param("Mobile"), "timestamp", req.param("timestamp")));
            if (token == null) {
                token = s.store.add("webTokens", "Id", Store.map("Mobile", req.param("Mobile"), "timestamp", req.param("timestamp"),
                        "Token", OldUsers.md5(req.param("Mobile") + req.param("timestamp") + s.store.nextId())));
            }
            return token.get("Token");
        });
        // prenatal checks, each with whether this user is reminded of it
        s.oldApi.put("getInspectionTimeList", req -> {
            Map<String, Object> user = OldApi.user(s, req);
            JsonArray list = page(filter(s, req, "inspectionTimes", null, null, null), req.intParam("nextRow", 0), PAGE);
            for (JsonElement e : list) {
                Map<String, Object> set = s.store.first("inspectionTimeUsers",
                        Store.map("UserId", user.get("Id"), "InspectionTimeId", e.getAsJsonObject().get("Id").getAsString()));
                e.getAsJsonObject().addProperty("Enableds", set == null ? 0 : ((Number) set.get("Enableds")).intValue());
            }
            return Store.map("InspectionTimeList", list);
        });
        s.oldApi.put("addInspectionTime_User", req -> {
            Map<String, Object> user = OldApi.user(s, req);
            Map<String, Object> where = Store.map("UserId", user.get("Id"), "InspectionTimeId", req.param("InspectionTimeId"));
            s.store.remove("inspectionTimeUsers", where);
            where.put("Enableds", req.intParam("Enableds", 0));
            where.put("InspectionTimeDate", req.param("InspectionTimeDate"));
            s.store.add("inspectionTimeUsers", "Id", where);
            return null;
        });
        // a baby's vaccines, each with whether this user is reminded of it
        s.oldApi.put("getVaccineList", req -> {
            Map<String, Object> user = OldApi.user(s, req);
            JsonArray list = page(filter(s, req, "vaccines", null, null, null), req.intParam("nextRow", 0), PAGE);
            // the baby album sends User_BabyId (as addVaccine_User does), the vaccine helper user_babyId
            String babyId = req.param("User_BabyId") != null ? req.param("User_BabyId") : req.param("user_babyId");
            for (JsonElement e : list) {
                Map<String, Object> set = s.store.first("vaccineUsers", Store.map("UserId", user.get("Id"),
                        "User_BabyId", babyId, "VaccineId", e.getAsJsonObject().get("Id").getAsString()));
                e.getAsJsonObject().addProperty("Enableds", set == null ? 0 : ((Number) set.get("Enableds")).intValue());
            }
            return Store.map("VaccineList", list);
        });
        s.oldApi.put("addVaccine_User", req -> {
            Map<String, Object> user = OldApi.user(s, req);
            Map<String, Object> where = Store.map("UserId", user.get("Id"), "User_BabyId", req.param("User_BabyId"), "VaccineId", req.param("VaccineId"));
            s.store.remove("vaccineUsers", where);
            where.put("Enableds", req.intParam("Enableds", 0));
            where.put("VaccineDate", req.param("VaccineDate"));
            s.store.add("vaccineUsers", "Id", where);
            return null;
        });
        // the pages of knowledge, foods, prenatal checks and the B-scan reading of a week
        s.pages.put("issue", req -> html(item(s, "oldKnowledge", req.path), "Title", "Summary"));
        s.pages.put("food", req -> html(item(s, "foods", req.path), "FoodName", "Introduction"));
        s.pages.put("vaccine", req -> html(item(s, "vaccines", req.path), "VaccineName", "Introduced"));
        s.pages.put("inspection", req -> html(item(s, "inspectionTimes", req.path), "AntenatalCareName", "InspectionContent"));
        // pages of rules and of the app's own tests, by their path
        s.pages.put("Point", req -> html(s.data.getAsJsonObject("webPages").getAsJsonObject(req.path.substring(1)), "Title", "Body"));
        s.pages.put("test.html", req -> html(s.data.getAsJsonObject("webPages").getAsJsonObject(req.path.substring(1)), "Title", "Body"));
        s.pages.put("/upload/webHtml/taidong.html", req -> html(s.data.getAsJsonObject("webPages").getAsJsonObject(req.path.substring(1)), "Title", "Body"));
        s.pages.put("BUltrasonicRead", req -> {
            int week = Math.max(1, Math.min(40, req.intParam("WeekNum", 1)));
            for (JsonElement e : s.data.getAsJsonArray("bScanReadings")) {
                JsonObject o = e.getAsJsonObject();
                if (week >= o.get("FromWeek").getAsInt() && week <= o.get("ToWeek").getAsInt()) {
                    return html(o, "Title", "Reading").replace("<h1>", "<h1>孕" + week + "周 ");
                }
            }
            throw new StandInServer.ApiError(-1, "没有这一周的解读");
        });
        // screening reports: a barcode and the name on it
        s.oldApi.put("getScreenReport", req -> report(s, req, "conceive", req.param("barcode"), req.param("patientName")));
        s.oldApi.put("getNewBornReport", req -> report(s, req, "newborn", req.param("barcode"), req.param("motherName")));
    }

    /**
     * Gives the user the points of a task of data.json's "pointRules" unless he reached its limit today;
     * returns the points given.
     */
    static int addPoints(StandInServer s, Map<String, Object> user, int type) {
        for (JsonElement e : s.data.getAsJsonArray("pointRules")) {
            JsonObject rule = e.getAsJsonObject();
            if (rule.get("PointType").getAsInt() != type) continue;
            String today = new SimpleDateFormat("yyyy-MM-dd 00:00:00").format(new Date());
            if (s.store.find("pointRecords", Store.map("UserId", user.get("Id"), "PointType", type, "PointDate", today)).size()
                    >= rule.get("DayLimit").getAsInt()) return 0;
            s.store.add("pointRecords", "Id", Store.map("UserId", user.get("Id"), "PointDate", today, "PointType", type,
                    "PointNum", rule.get("PointNum").getAsInt(), "RStatus", 1, "CreateTime", OldUsers.now()));
            return rule.get("PointNum").getAsInt();
        }
        throw new StandInServer.ApiError(-3, "没有这项积分任务");
    }

    /** The circle's latest public posts, with their circle's name. */
    private static List<Map<String, Object>> hotPosts(StandInServer s, JsonObject portal) {
        List<Map<String, Object>> posts = OldCircle.posts(s);
        posts.removeIf(p -> ((Number) p.get("IsPublic")).intValue() != 1);
        posts.sort((a, b) -> String.valueOf(b.get("ReleaseTime")).compareTo(String.valueOf(a.get("ReleaseTime"))));
        for (Map<String, Object> p : posts) {
            for (JsonElement c : portal.getAsJsonArray("infoCls")) {
                if (c.getAsJsonObject().get("SubCls").getAsString().equals(p.get("SubCls"))) p.put("SubClsDesc", c.getAsJsonObject().get("SubClsDesc").getAsString());
            }
        }
        return OldCircle.page(posts, 0, 3);
    }

    /** The reminders of the user's state that she switched on, with her times. */
    private static List<Map<String, Object>> remindsOn(StandInServer s, Map<String, Object> user) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : s.data.getAsJsonArray("reminds")) {
            Map<String, Object> remind = StandInServer.GSON.fromJson(e, Map.class);
            if (!String.valueOf(user.get("Pregnancy")).equals(String.valueOf(((Number) remind.get("RemindType")).intValue()))) continue;
            Map<String, Object> set = s.store.first("remindUsers", Store.map("UserId", user.get("Id"), "RemindId", ((Number) remind.get("RemindId")).intValue()));
            if (set == null || ((Number) set.get("Enableds")).intValue() != 1) continue;
            remind.put("Timestamps", set.get("Timestamps"));
            remind.put("Enableds", 1);
            remind.put("Remind_UserId", set.get("Remind_UserId"));
            list.add(remind);
        }
        return list;
    }

    /** The pregnant user's next prenatal check, from her due date: the first one at or after her week. */
    private static List<Map<String, Object>> nextCheck(StandInServer s, Map<String, Object> user) {
        List<Map<String, Object>> list = new ArrayList<>();
        if (user.get("DueDate") == null || String.valueOf(user.get("DueDate")).length() < 10) return list;
        int week = (int) (280 - NewHome.daysUntil(String.valueOf(user.get("DueDate")))) / 7;
        for (JsonElement e : s.data.getAsJsonArray("inspectionTimes")) {
            JsonObject check = e.getAsJsonObject();
            if (check.get("RemindWeeks").getAsInt() < week) continue;
            list.add(Store.map("RemindWeeks", check.get("RemindWeeks").getAsInt(), "nowWeeks", week,
                    "AntenatalCareName", check.get("AntenatalCareName").getAsString(), "InspectionTime", check.get("InspectionTime").getAsString()));
            break;
        }
        return list;
    }

    /** The next vaccine of the user's default baby, from its birthday: the first one at or after its month. */
    private static List<Map<String, Object>> nextVaccine(StandInServer s, Map<String, Object> user) {
        List<Map<String, Object>> list = new ArrayList<>();
        Map<String, Object> baby = s.store.first("babies", Store.map("UserId", user.get("Id"), "Isdefault", "1"));
        if (baby == null || baby.get("BabyBirthday") == null) return list;
        int months = (int) (-NewHome.daysUntil(String.valueOf(baby.get("BabyBirthday")))) / 30;
        for (JsonElement e : s.data.getAsJsonArray("vaccines")) {
            JsonObject vaccine = e.getAsJsonObject();
            if (vaccine.get("RemindMonths").getAsInt() < months) continue;
            list.add(Store.map("RemindMonths", vaccine.get("RemindMonths").getAsInt(), "nowMonths", months,
                    "InoculumTime", vaccine.get("InoculumTime").getAsString(), "VaccineType", vaccine.get("VaccineType").getAsInt(),
                    "VaccineTypeName", vaccine.get("VaccineTypeName").getAsString(), "VaccineName", vaccine.get("VaccineName").getAsString()));
            break;
        }
        return list;
    }

    /** The data.json item whose Id is the page path's last segment (before ".html"). */
    private static JsonObject item(StandInServer s, String key, String path) {
        String id = path.substring(path.lastIndexOf('/') + 1).replace(".html", "");
        for (JsonElement e : s.data.getAsJsonArray(key)) {
            if (e.getAsJsonObject().get("Id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        throw new StandInServer.ApiError(-1, "页面不存在");
    }

    private static String html(JsonObject o, String title, String body) {
        return "<html><head><meta charset=\"utf-8\"><title>" + o.get(title).getAsString() + "</title></head><body><h1>"
                + o.get(title).getAsString() + "</h1><p>" + o.get(body).getAsString() + "</p></body></html>";
    }

    private static String trim(String value) {
        return value == null ? null : value.trim();
    }

    /** Items of a data.json list whose field equals the value (when given) and that hold the key (when given). */
    private static JsonArray filter(StandInServer s, StandInServer.Request req, String key, String field, String value, String searchKey) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.data.getAsJsonArray(key)) {
            JsonObject o = e.getAsJsonObject();
            if (field != null && value != null && !value.equals(o.get(field).getAsString())) continue;
            if (searchKey != null && !o.toString().contains(searchKey)) continue;
            out.add(absolute(req, o));
        }
        return out;
    }

    /** A copy whose page and picture addresses point at this server. */
    private static JsonObject absolute(StandInServer.Request req, JsonObject o) {
        JsonObject copy = o.deepCopy();
        for (String field : new String[]{"Url", "PicUrl"}) {
            if (copy.has(field) && !copy.get(field).getAsString().startsWith("http")) {
                copy.addProperty(field, req.baseUrl() + copy.get(field).getAsString());
            }
        }
        return copy;
    }

    private static JsonArray page(JsonArray all, int from, int size) {
        JsonArray out = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + size); i++) out.add(all.get(i));
        return out;
    }

    /** The reports stored for this barcode and name, then those of the data file; null when none. */
    private static Object report(StandInServer s, StandInServer.Request req, String kind, String barcode, String name) {
        JsonArray found = new JsonArray();
        for (Map<String, Object> r : s.store.find("screeningReports", Store.map("Kind", kind, "Barcode", barcode, "Name", name))) {
            found.add(new com.google.gson.Gson().toJsonTree(r));
        }
        for (JsonElement e : s.data.getAsJsonArray("screeningReports")) {
            JsonObject o = e.getAsJsonObject();
            if (kind.equals(o.get("Kind").getAsString()) && o.get("Barcode").getAsString().equals(barcode)
                    && o.get("Name").getAsString().equals(name)) found.add(absolute(req, o));
        }
        return found.size() == 0 ? null : found;
    }
}
