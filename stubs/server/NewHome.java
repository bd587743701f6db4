// Part of the stand-in backend: the new generation's home tab (PatientHomePage, FetusGrowthData, BabyGrowthData)
// and its articles (YCloudArticle). Articles, categories and growth tables come from data.json; the cards follow
// the signed-in patient's stored records: "patients" (PatientId: PregnantState, DueDate), "menstrualSettings" and
// "menstrualRecords" (AccountId: LMPDate, AvgCycleDays, AvgContinuedDays; BeginDate), "babies" (PatientId, IsDefault).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

class NewHome {
    /** Days of a pregnancy, from the last period to the due date. */
    static final int PREGNANCY_DAYS = 280;

    static void register(final StandInServer s) {
        s.newApi.put("PatientHomePage/GetRecommendArticleRelatedInfo", req -> {
            List<Object> recommended = new ArrayList<>();
            for (JsonElement a : s.data.getAsJsonArray("articles")) {
                if (a.getAsJsonObject().has("IsRecommend") && a.getAsJsonObject().get("IsRecommend").getAsBoolean()) {
                    recommended.add(row(s, a.getAsJsonObject()));
                }
            }
            return Store.map("ArticleCategoryList", children(s, null), "ArticleList", recommended);
        });
        s.newApi.put("PatientHomePage/GetAttentionData", req -> {
            Object account = Gateway.token(s, req).get("AccountId");
            int unreadNotices = 0;
            int unreadChats = 0;
            if (account != null) {
                for (Map<String, Object> n : s.store.find("notifications", Store.map("AccountId", account))) {
                    if (!Boolean.TRUE.equals(n.get("IsRead"))) unreadNotices++;
                }
                for (Map<String, Object> o : s.store.find("consultOrders", Store.map("PatientId", account))) {
                    Object id = o.get("Id");
                    if (id == null) continue; // the store reads a null id as any order's
                    for (Map<String, Object> m : s.store.find("consultChattings", Store.map("ConsultOrderId", id, "IsDoctor", true))) {
                        if (!Boolean.TRUE.equals(m.get("IsRead"))) unreadChats++;
                    }
                }
            }
            return Store.map("IsHasUnreadNotification", String.valueOf(unreadNotices > 0), "UnreadConsultChattingCount", String.valueOf(unreadChats));
        });
        s.newApi.put("PatientHomePage/GetBannerData", req -> {
            String account = Gateway.account(s, req);
            return Store.map("PregnantState", patient(s, account).get("PregnantState"), "GoodPregnancyRate", rate(s, account));
        });
        s.newApi.put("FetusGrowthData/GetFetusGrowthDataList", req -> {
            List<Object> days = new ArrayList<>();
            for (int day = 0; day < PREGNANCY_DAYS; day++) {
                JsonObject week = step(s.data.getAsJsonArray("fetusGrowth"), "Week", day / 7);
                days.add(Store.map("PregnantDay", day, "PregnantWeekStr", weekStr(day),
                        "DistanceDueDate", "距预产期" + (PREGNANCY_DAYS - day) + "天",
                        "HeightStr", week.get("HeightStr").getAsString(), "WeightStr", week.get("WeightStr").getAsString(),
                        "Change", week.get("Change").getAsString(), "FetusImageUrl", null, "ImageOriginalUrl", null));
            }
            return Store.map("FetusGrowthDataList", days);
        });
        s.newApi.put("FetusGrowthData/GetFetusCurrentPregnantInfo", req -> {
            Map<String, Object> patient = patient(s, Gateway.account(s, req));
            if (patient.get("DueDate") == null) throw new StandInServer.ApiError(-99, "请先设置预产期");
            long left = daysUntil(String.valueOf(patient.get("DueDate")));
            int day = (int) Math.max(0, Math.min(PREGNANCY_DAYS - 1, PREGNANCY_DAYS - left));
            return Store.map("CurrentPregnantDay", day, "CurrentPregnantWeek", weekStr(day),
                    "DueDate", patient.get("DueDate"), "ImageOriginalUrl", null);
        });
        s.newApi.put("BabyGrowthData/GetBabyGrowthDataList", req -> {
            List<Object> months = new ArrayList<>();
            for (JsonElement m : s.data.getAsJsonArray("babyGrowth")) months.add(m);
            return Store.map("LastUpdateTime", today(), "BabyGrowthDataList", months);
        });
        s.newApi.put("BabyGrowthData/GetBabyGrowthData", req -> {
            String account = Gateway.account(s, req);
            Map<String, Object> baby = null;
            for (Map<String, Object> b : s.store.find("babies", Store.map("PatientId", account))) {
                if (baby == null || "true".equals(String.valueOf(b.get("IsDefault"))) || "1".equals(String.valueOf(b.get("IsDefault")))) baby = b;
            }
            if (baby == null) throw new StandInServer.ApiError(-99, "请先添加宝宝");
            String birthday = String.valueOf(baby.get("Birthday")).substring(0, 10);
            long age = -daysUntil(birthday);
            return Store.map("CurrentDistanceBirthdayDay", age, "MonthAgeStr", (age / 30) + "个月",
                    "Birthday", birthday, "MaxBirthday", today(), "ImageOriginalUrl", baby.get("AliyunOSSFileUrl"));
        });

        s.newApi.put("YCloudArticle/GetPatientArticleCategoryList", req -> children(s, null));
        s.newApi.put("YCloudArticle/GetArticleCategoryList", req -> children(s, req.param("articleCategoryParentId")));
        s.newApi.put("YCloudArticle/GetGridArticleList", req -> grid(s, req.param("articleCategoryId"), null,
                req.intParam("page", 1), req.intParam("rows", 10)));
        s.newApi.put("YCloudArticle/GetPatientGridSearchArticleList", req -> grid(s, req.param("articleCategoryId"),
                req.param("keyWord"), req.intParam("page", 1), req.intParam("rows", 10)));
        s.newApi.put("YCloudArticle/GetArticleDetail", req -> {
            JsonObject a = article(s, req.param("articleId"));
            return Store.map("ArticleTitle", a.get("ArticleTitle").getAsString(), "Outline", a.get("Outline").getAsString(),
                    "ArticleUrl", "http://" + req.headers.get("host") + "/page/article?id=" + a.get("ArticleId").getAsString(),
                    "ExternalLink", a.has("ExternalLink") ? a.get("ExternalLink").getAsString() : null);
        });
        // the article's page, which the app opens in a WebView
        s.pages.put("/page/article", req -> {
            JsonObject a = article(s, req.param("id"));
            return "<html><head><meta charset=\"utf-8\"><title>" + a.get("ArticleTitle").getAsString() + "</title></head><body><h1>"
                    + a.get("ArticleTitle").getAsString() + "</h1><p>" + a.get("ArticleSource").getAsString() + " "
                    + a.get("PublishTime").getAsString() + "</p><p>" + a.get("Content").getAsString() + "</p></body></html>";
        });
        // documents the web pages of this generation open (PDF viewers)
        for (JsonElement d : s.data.getAsJsonArray("documents")) {
            s.pages.put("/" + d.getAsJsonObject().get("Path").getAsString(), req -> pdf(d.getAsJsonObject()));
        }
    }

    /** A one-page PDF showing the document's lines (ASCII text, Helvetica). */
    static byte[] pdf(JsonObject doc) {
        StringBuilder text = new StringBuilder("BT /F1 18 Tf 50 780 Td 24 TL");
        for (JsonElement line : doc.getAsJsonArray("Lines")) {
            text.append(" (").append(line.getAsString().replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") '");
        }
        text.append(" ET");
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format(Locale.ROOT, "%010d 00000 n \n", out.length()));
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = out.length();
        out.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(start).append("\n%%EOF\n");
        return out.toString().getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    /** The signed-in patient's record; an empty one when the patient has set nothing yet. */
    private static Map<String, Object> patient(StandInServer s, String account) {
        Map<String, Object> p = s.store.first("patients", Store.map("PatientId", account));
        return p != null ? p : Store.map("PatientId", account);
    }

    private static JsonObject article(StandInServer s, String id) {
        for (JsonElement a : s.data.getAsJsonArray("articles")) {
            if (a.getAsJsonObject().get("ArticleId").getAsString().equals(id)) return a.getAsJsonObject();
        }
        throw new StandInServer.ApiError(-99, "文章不存在");
    }

    private static JsonObject category(StandInServer s, String id) {
        for (JsonElement c : s.data.getAsJsonArray("articleCategories")) {
            if (c.getAsJsonObject().get("ArticleCategoryId").getAsString().equals(id)) return c.getAsJsonObject();
        }
        return null;
    }

    private static String str(JsonObject o, String field) {
        return o == null || !o.has(field) || o.get(field).isJsonNull() ? null : o.get(field).getAsString();
    }

    /** The categories under a parent (top level for null). */
    private static List<Object> children(StandInServer s, String parentId) {
        List<Object> out = new ArrayList<>();
        for (JsonElement c : s.data.getAsJsonArray("articleCategories")) {
            String parent = str(c.getAsJsonObject(), "ParentId");
            if (parentId == null ? parent == null : parentId.equals(parent)) out.add(c);
        }
        return out;
    }

    /** An article as list rows show it, with its category and the category's parent. */
    private static Map<String, Object> row(StandInServer s, JsonObject a) {
        JsonObject cat = category(s, a.get("ArticleCategoryId").getAsString());
        JsonObject parent = category(s, str(cat, "ParentId"));
        return Store.map("ArticleId", str(a, "ArticleId"), "ArticleTitle", str(a, "ArticleTitle"),
                "ArticleSource", str(a, "ArticleSource"), "PublishTime", str(a, "PublishTime"),
                "ArticleCategoryId", str(cat, "ArticleCategoryId"), "ArticleCategoryName", str(cat, "ArticleCategoryName"),
                "ParentArticleCategoryId", str(parent, "ArticleCategoryId"), "ParentArticleCategoryName", str(parent, "ArticleCategoryName"),
                "ImageList", a.has("ImageList") ? a.get("ImageList") : new JsonArray());
    }

    /**
     * One page of the articles in a category (or its sub-categories; all for an empty id) whose title holds the
     * key word (any for an empty one), newest first, with the categories of all matches.
     */
    private static Map<String, Object> grid(StandInServer s, String categoryId, String keyWord, int page, int rows) {
        List<Map<String, Object>> matches = new ArrayList<>();
        Map<String, Object> categories = new LinkedHashMap<>();
        for (JsonElement e : s.data.getAsJsonArray("articles")) {
            Map<String, Object> r = row(s, e.getAsJsonObject());
            boolean inCategory = categoryId == null || categoryId.isEmpty()
                    || categoryId.equals(r.get("ArticleCategoryId")) || categoryId.equals(r.get("ParentArticleCategoryId"));
            boolean hasWord = keyWord == null || ((String) r.get("ArticleTitle")).contains(keyWord);
            if (inCategory && hasWord) {
                matches.add(r);
                categories.put((String) r.get("ArticleCategoryId"), Store.map("ArticleCategoryId", r.get("ArticleCategoryId"),
                        "ArticleCategoryName", r.get("ArticleCategoryName")));
            }
        }
        matches.sort((a, b) -> ((String) b.get("PublishTime")).compareTo((String) a.get("PublishTime")));
        int from = Math.min(matches.size(), Math.max(0, (page - 1) * rows));
        int pages = rows <= 0 ? 0 : (matches.size() + rows - 1) / rows;
        return Store.map("ArticleList", Store.map("records", String.valueOf(matches.size()), "page", String.valueOf(page),
                "total", String.valueOf(pages), "rows", matches.subList(from, Math.min(matches.size(), from + rows))),
                "ArticleCategoryList", new ArrayList<>(categories.values()));
    }

    /** The entry of a table sorted by the key whose key is the last one not above the value. */
    private static JsonObject step(JsonArray table, String key, int value) {
        JsonObject found = table.get(0).getAsJsonObject();
        for (JsonElement e : table) {
            if (e.getAsJsonObject().get(key).getAsInt() <= value) found = e.getAsJsonObject();
        }
        return found;
    }

    /**
     * The chance of conceiving today, from the last period's start (the latest menstrual record, else the
     * account's menstrual setting's LMPDate) and the setting's cycle: ovulation falls 14 days before the next period.
     */
    private static Map<String, Object> rate(StandInServer s, String account) {
        Map<String, Object> setting = s.store.first("menstrualSettings", Store.map("AccountId", account));
        if (setting == null) setting = Store.map();
        String last = setting.get("LMPDate") == null ? null : String.valueOf(setting.get("LMPDate"));
        for (Map<String, Object> r : s.store.find("menstrualRecords", Store.map("AccountId", account))) {
            String begin = String.valueOf(r.get("BeginDate"));
            if (last == null || begin.compareTo(last) > 0) last = begin;
        }
        if (last == null) {
            return Store.map("LevelCode", "0", "LevelName", "未记录经期", "Percent", 0, "PeriodTypeCode", "0",
                    "PeriodTypeName", "未记录经期", "NextMenstrualPeriodDistanceDays", 0, "NextOvulationDayDistanceDays", 0);
        }
        int cycle = number(setting.get("AvgCycleDays"), 28);
        int period = number(setting.get("AvgContinuedDays"), 5);
        int day = (int) Math.floorMod(-daysUntil(last.substring(0, 10)), (long) cycle);
        int ovulation = cycle - 14;
        JsonObject level = step(s.data.getAsJsonArray("pregnancyRates"), "Offset", day - ovulation);
        String type = day < period ? "月经期" : Math.abs(day - ovulation) <= 4 ? "排卵期" : day < ovulation ? "安全期(卵泡期)" : "安全期(黄体期)";
        return Store.map("LevelCode", level.get("LevelCode").getAsString(), "LevelName", level.get("LevelName").getAsString(),
                "Percent", level.get("Percent").getAsDouble(), "PeriodTypeCode", type.substring(0, 2), "PeriodTypeName", type,
                "NextMenstrualPeriodDistanceDays", cycle - day,
                "NextOvulationDayDistanceDays", day <= ovulation ? ovulation - day : cycle - day + ovulation);
    }

    private static int number(Object value, int def) {
        try {
            return value == null ? def : Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static String weekStr(int day) {
        return "孕" + (day / 7) + "周" + (day % 7) + "天";
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Calendar.getInstance().getTime());
    }

    /** Whole days from today to a yyyy-MM-dd date (negative when it is past). */
    static long daysUntil(String date) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            long diff = f.parse(date.substring(0, 10)).getTime() - f.parse(today()).getTime();
            return Math.round(diff / (double) TimeUnit.DAYS.toMillis(1));
        } catch (ParseException | RuntimeException e) {
            throw new StandInServer.ApiError(-99, "日期格式错误: " + date);
        }
    }
}
