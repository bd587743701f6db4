// Part of the stand-in backend: the new generation's menstrual calendar, everyday records (temperature, weight,
// intercourse), their charts and lists, the pregnancy diary and the term definitions. Cycle data is computed
// from the stored period records and the menstrual setting.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

class Menstrual {
    private static final String[] WEEK = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};

    static void register(final StandInServer s) {
        s.newApi.put("MenstrualSetting/UpdatePatientMenstrualSetting", req -> {
            String account = Gateway.account(s, req);
            s.store.remove("menstrualSettings", Store.map("AccountId", account));
            s.store.add("menstrualSettings", "Id", Store.map("AccountId", account,
                    "LMPDate", date(req.param("LMPDate")).toString(),
                    "AvgCycleDays", req.intParam("AvgCycleDays", 28), "AvgContinuedDays", req.intParam("AvgContinuedDays", 5)));
            return null;
        });
        s.newApi.put("PregnantCalendar/GetMenstrualCycleData", req -> cycleData(s, Gateway.account(s, req),
                req.intParam("year", LocalDate.now().getYear()), req.intParam("month", LocalDate.now().getMonthValue())));
        s.newApi.put("PregnantCalendar/AddMenstrualRecord", req -> {
            String account = Gateway.account(s, req);
            LocalDate day = date(req.param("beginDate"));
            Map<String, Object> open = periodOf(s, account, day, true);
            if (open != null && !day.toString().equals(open.get("BeginDate"))) {
                open.put("EndDate", day.toString());
            } else if (open == null) {
                s.store.add("menstrualRecords", "Id", Store.map("AccountId", account, "BeginDate", day.toString(), "EndDate", null));
            }
            return null;
        });
        s.newApi.put("PregnantCalendar/DeleteMenstrualRecord", req -> {
            String account = Gateway.account(s, req);
            String day = date(req.param("date")).toString();
            if (!s.store.remove("menstrualRecords", Store.map("AccountId", account, "BeginDate", day))) {
                Map<String, Object> ended = s.store.first("menstrualRecords", Store.map("AccountId", account, "EndDate", day));
                if (ended == null) throw new StandInServer.ApiError(-1, "这一天没有经期记录");
                ended.put("EndDate", null);
            }
            return null;
        });
        s.newApi.put("PregnantCalendar/GetMenstrualNounDefinition", req -> s.data.get("menstrualNounDefinitions"));
        s.newApi.put("PregnantCalendar/GetPregnantNounDefinition", req -> s.data.get("pregnantNounDefinitions"));

        s.newApi.put("PregnantEverydayRecord/GetPregnantEverydayRecordData", req -> dayData(s, Gateway.account(s, req), date(req.param("date"))));
        s.newApi.put("PregnantEverydayRecord/SaveTemperature", req -> setField(s, req, "Temperature", Double.parseDouble(req.param("temperature"))));
        s.newApi.put("PregnantEverydayRecord/SaveWeight", req -> setField(s, req, "Weight", Double.parseDouble(req.param("weight"))));
        s.newApi.put("PregnantEverydayRecord/DeleteTemperature", req -> setField(s, req, "Temperature", null));
        s.newApi.put("PregnantEverydayRecord/DeleteWeight", req -> setField(s, req, "Weight", null));
        s.newApi.put("PregnantEverydayRecord/SaveMakeLove", req -> setField(s, req, "IsMakeLove", true));
        s.newApi.put("PregnantEverydayRecord/DeleteMakeLove", req -> setField(s, req, "IsMakeLove", false));
        s.newApi.put("PregnantEverydayRecord/GetRecentlyTemperatureChartData", req -> chart(s, Gateway.account(s, req), "Temperature"));
        s.newApi.put("PregnantEverydayRecord/GetRecentlyWeightChartData", req -> chart(s, Gateway.account(s, req), "Weight"));
        s.newApi.put("PregnantEverydayRecord/GetGridTemperatureList", req -> grid(s, req, "Temperature", "TemperatureStr", "℃"));
        s.newApi.put("PregnantEverydayRecord/GetGridWeightList", req -> grid(s, req, "Weight", "WeightStr", "KG"));

        s.newApi.put("PregnantNote/SavePregnantNote", req -> {
            Map<String, Object> note = note(s, req, true);
            if (req.param("contentBody") != null) note.put("ContentBody", req.param("contentBody"));
            addImages(note, req.param("imageListJsonData"));
            return note.get("PregnantNoteId");
        });
        s.newApi.put("PregnantNote/UploadPregnantNoteImage", req -> {
            addImages(note(s, req, false), req.param("imageListJsonData"));
            return null;
        });
        s.newApi.put("PregnantNote/DeletePregnantNoteImage", req -> {
            List<?> images = (List<?>) note(s, req, false).get("ImageList");
            if (!images.removeIf(i -> ((Map<?, ?>) i).get("ImageFileName").equals(req.param("imageFileName")))) {
                throw new StandInServer.ApiError(-1, "图片不存在");
            }
            return null;
        });
        s.newApi.put("PregnantNote/GetPregnantNoteDetail", req -> note(s, req, false));
        s.newApi.put("PregnantNote/GetGridPregnantNoteList", req -> {
            List<Map<String, Object>> notes = s.store.find("pregnantNotes", Store.map("AccountId", Gateway.account(s, req)));
            notes.sort(Comparator.comparing(n -> -((Number) n.get("PregnantNoteId")).longValue()));
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> n : notes) {
                LocalDateTime at = LocalDateTime.parse((String) n.get("CreateTime"));
                String body = (String) n.get("ContentBody");
                List<?> images = (List<?>) n.get("ImageList");
                rows.add(Store.map("PregnantNoteId", n.get("PregnantNoteId").toString(), "ContentBody", body,
                        "Resume", body.length() > 60 ? body.substring(0, 60) + "…" : body,
                        "Year", at.getYear(), "Month", at.getMonthValue(), "Day", at.getDayOfMonth(),
                        "Week", WEEK[at.getDayOfWeek().getValue() - 1], "TimeStr", at.format(DateTimeFormatter.ofPattern("HH:mm")),
                        "DateStr", at.toLocalDate().toString(), "ImageList", images.isEmpty() ? null : images));
            }
            return page(rows, req.intParam("page", 1), req.intParam("rows", 8));
        });
    }

    /** Dates arrive as "y-M-d" without padding ("2026-3-7") or padded. */
    static LocalDate date(String text) {
        if (text == null) throw new StandInServer.ApiError(-1, "缺少日期");
        String[] p = text.trim().split("[-/ ]");
        try {
            return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
        } catch (RuntimeException e) {
            throw new StandInServer.ApiError(-1, "日期格式错误: " + text);
        }
    }

    /** The patient record the state screens keep ("patients"), or null before one is stored. */
    private static Map<String, Object> patient(StandInServer s, String account) {
        return s.store.first("patients", Store.map("PatientId", account));
    }

    /** The stored pregnancy state key; planning a pregnancy while none is stored. */
    private static Object pregnantState(StandInServer s, String account) {
        Map<String, Object> p = patient(s, account);
        return p != null && p.get("PregnantState") != null ? p.get("PregnantState") : "PlanforPregnancy";
    }

    private static Map<String, Object> setting(StandInServer s, String account) {
        return s.store.first("menstrualSettings", Store.map("AccountId", account));
    }

    private static int setting(Map<String, Object> setting, String field, int def) {
        return setting == null ? def : ((Number) setting.get(field)).intValue();
    }

    /** The recorded period holding the day: from its begin to its end, or to begin + duration - 1 while open. */
    private static Map<String, Object> periodOf(StandInServer s, String account, LocalDate day, boolean widenOpen) {
        int duration = setting(setting(s, account), "AvgContinuedDays", 5);
        for (Map<String, Object> r : s.store.find("menstrualRecords", Store.map("AccountId", account))) {
            LocalDate begin = LocalDate.parse((String) r.get("BeginDate"));
            LocalDate end = r.get("EndDate") != null ? LocalDate.parse((String) r.get("EndDate"))
                    : begin.plusDays(widenOpen ? 14 : duration - 1);
            if (!day.isBefore(begin) && !day.isAfter(end)) return r;
        }
        return null;
    }

    /** What a day is: its type and the flags of the spans it begins or ends. */
    private static Map<String, Object> dayItem(StandInServer s, String account, LocalDate day) {
        Map<String, Object> setting = setting(s, account);
        int cycle = setting(setting, "AvgCycleDays", 28);
        int duration = setting(setting, "AvgContinuedDays", 5);
        Map<String, Object> item = Store.map("Day", day.getDayOfMonth(), "Type", "SafePerriod", "DateStr", day.toString(),
                "IsToday", day.equals(LocalDate.now()), "IsSelected", false);
        Map<String, Object> patient = patient(s, account);
        if (patient != null && "Pregnanted".equals(patient.get("PregnantState")) && patient.get("DueDate") != null) {
            return pregnancyDay(item, LocalDate.parse((String) patient.get("DueDate")), day);
        }
        Map<String, Object> period = periodOf(s, account, day, false);
        if (period != null) {
            item.put("Type", "MenstrualPeriod");
            item.put("IsBeginningOfMenstrualPeriod", day.toString().equals(period.get("BeginDate")));
            item.put("IsEndingOfMenstrualPeriod", day.toString().equals(period.get("EndDate")));
            return item;
        }
        // the latest period start on or before the day: a recorded one, or the setting's last period
        TreeSet<LocalDate> starts = new TreeSet<>();
        for (Map<String, Object> r : s.store.find("menstrualRecords", Store.map("AccountId", account))) {
            starts.add(LocalDate.parse((String) r.get("BeginDate")));
        }
        if (setting != null) starts.add(LocalDate.parse((String) setting.get("LMPDate")));
        LocalDate last = starts.floor(day);
        if (last == null) return item;
        long k = ChronoUnit.DAYS.between(last, day) / cycle;
        LocalDate cycleStart = last.plusDays(k * cycle);
        LocalDate ovulation = cycleStart.plusDays(cycle - 14);
        if (k >= 1 && day.isBefore(cycleStart.plusDays(duration))) {
            item.put("Type", "PredictPeriod");
            item.put("IsBeginningOfPredictPeriod", day.equals(cycleStart));
            item.put("IsEndingOfPredictPeriod", day.equals(cycleStart.plusDays(duration - 1)));
        } else if (!day.isBefore(ovulation.minusDays(5)) && !day.isAfter(ovulation.plusDays(4))) {
            item.put("Type", "OvulationPeriod");
            item.put("IsOvulationDay", day.equals(ovulation));
            item.put("IsBeginningOfOvulationPeriod", day.equals(ovulation.minusDays(5)));
            item.put("IsEndingOfOvulationPeriod", day.equals(ovulation.plusDays(4)));
        }
        return item;
    }

    /**
     * A day of a pregnancy due on the given date (280 days after the last period): its week, and the early
     * (weeks 1-12), mid (13-27) or late (28 on) stage with the stage's first and last day flagged.
     */
    private static Map<String, Object> pregnancyDay(Map<String, Object> item, LocalDate due, LocalDate day) {
        LocalDate lmp = due.minusDays(280);
        if (day.isBefore(lmp) || day.isAfter(due)) return item;
        long days = ChronoUnit.DAYS.between(lmp, day);
        String[] stages = {"Early", "Mid", "Late"};
        LocalDate[] starts = {lmp, lmp.plusDays(84), lmp.plusDays(189), due.plusDays(1)};
        int stage = days < 84 ? 0 : days < 189 ? 1 : 2;
        item.put("Type", stages[stage] + "ConceptionPeriod");
        item.put("Remark", "孕" + (days / 7 + 1) + "周");
        item.put("IsBeginningOf" + stages[stage] + "ConceptionPeriod", day.equals(starts[stage]));
        item.put("IsEndingOf" + stages[stage] + "ConceptionPeriod", day.equals(starts[stage + 1].minusDays(1)));
        return item;
    }

    /** The month's days and the seven days on either side, each with its type. */
    private static Map<String, Object> cycleData(StandInServer s, String account, int year, int month) {
        Map<String, Object> setting = setting(s, account);
        boolean known = setting != null || !s.store.find("menstrualRecords", Store.map("AccountId", account)).isEmpty()
                || "Pregnanted".equals(pregnantState(s, account));
        LocalDate first = LocalDate.of(year, month, 1);
        List<Object> items = new ArrayList<>();
        for (LocalDate d = first.minusDays(7); d.isBefore(first.plusMonths(1).plusDays(7)); d = d.plusDays(1)) {
            items.add(dayItem(s, account, d));
        }
        return Store.map("IsNeedSupplementMenstrualSetting", known ? "false" : "true", "PregnantState", pregnantState(s, account),
                "PregnantCalendarData", Store.map("Year", year, "Month", month, "DataItemList", known ? items : new ArrayList<>()));
    }

    private static Map<String, Object> everyday(StandInServer s, String account, LocalDate day) {
        return s.store.first("everydayRecords", Store.map("AccountId", account, "Date", day.toString()));
    }

    private static Object setField(StandInServer s, StandInServer.Request req, String field, Object value) {
        String account = Gateway.account(s, req);
        LocalDate day = date(req.param("date"));
        Map<String, Object> r = everyday(s, account, day);
        if (r == null) r = s.store.add("everydayRecords", "Id", Store.map("AccountId", account, "Date", day.toString()));
        r.put(field, value);
        return null;
    }

    private static Map<String, Object> dayData(StandInServer s, String account, LocalDate day) {
        Map<String, Object> r = everyday(s, account, day);
        Map<String, Object> item = dayItem(s, account, day);
        String type = (String) item.get("Type");
        // the switch acts on the period the day belongs to, an open one reaching as far as adding can end it
        Map<String, Object> period = periodOf(s, account, day, true);
        boolean begins = period != null && day.toString().equals(period.get("BeginDate"));
        boolean ends = period != null && day.toString().equals(period.get("EndDate"));
        boolean inPeriod = period != null && !begins;
        String tip = type.endsWith("ConceptionPeriod") ? "今天是" + item.get("Remark") : type.equals("MenstrualPeriod") ? "今天是经期" : type.equals("OvulationPeriod") ? "今天是排卵期，容易怀孕"
                : type.equals("PredictPeriod") ? "今天是预测经期" : "今天是安全期";
        Map<String, Object> op = Store.map("OccurType", inPeriod ? "Leaving" : "Coming",
                "OpType", begins || ends ? "Delete" : "Add", "OpTip", null,
                "DefaultSelectedValue", begins || ends, "EndDateList", null);
        Map<String, Object> patient = patient(s, account);
        return Store.map("PregnantState", pregnantState(s, account), "PregnantStateTip", tip,
                "PregnantStateTipType", type.equals("OvulationPeriod") || type.endsWith("ConceptionPeriod") ? "Pregnant" : "Safe", "DueDate", patient == null ? null : patient.get("DueDate"),
                "Temperature", r != null && r.get("Temperature") != null ? r.get("Temperature") : 0, "TemperatureTip", null,
                "DefaultTemperature", 36.5, "MinTemperature", 35, "MaxTemperature", 42,
                "Weight", r != null ? r.get("Weight") : null, "WieghtTip", null, "MinWeight", 30, "MaxWeight", 150, "DefaultWeight", 50,
                "IsMakeLove", r != null && Boolean.TRUE.equals(r.get("IsMakeLove")), "MenstrualRecordOpContext", op);
    }

    private static String number(Object value) {
        double v = ((Number) value).doubleValue();
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    /** The values of the last 32 days, oldest first. */
    private static List<Object> chart(StandInServer s, String account, String field) {
        List<Object> out = new ArrayList<>();
        LocalDate today = LocalDate.now();
        for (LocalDate d = today.minusDays(31); !d.isAfter(today); d = d.plusDays(1)) {
            Map<String, Object> r = everyday(s, account, d);
            if (r == null || r.get(field) == null) continue;
            out.add(Store.map("Year", d.getYear(), "Month", d.getMonthValue(), "Day", d.getDayOfMonth(),
                    "Value", number(r.get(field)), "DateStr", d.format(DateTimeFormatter.ofPattern("MM/dd"))));
        }
        return out;
    }

    /** The recorded values, newest first, paged by "page" and "row". */
    private static Object grid(StandInServer s, StandInServer.Request req, String field, String textField, String unit) {
        List<Map<String, Object>> records = s.store.find("everydayRecords", Store.map("AccountId", Gateway.account(s, req)));
        records.removeIf(r -> r.get(field) == null);
        records.sort(Comparator.comparing(r -> (String) r.get("Date"), Comparator.reverseOrder()));
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> r : records) rows.add(Store.map("DateStr", r.get("Date"), textField, number(r.get(field)) + unit));
        return page(rows, req.intParam("page", 1), req.intParam("row", 8));
    }

    private static Map<String, Object> page(List<Object> rows, int page, int size) {
        int from = Math.min(rows.size(), Math.max(0, (page - 1) * size));
        List<Object> shown = new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
        // a page past the end has no rows at all: the app shows its empty view for that
        return Store.map("records", String.valueOf(rows.size()), "page", String.valueOf(page),
                "total", String.valueOf((rows.size() + size - 1) / size), "rows", shown.isEmpty() ? null : shown);
    }

    /** The request's note of this account; a new one when allowed and no id is given. */
    private static Map<String, Object> note(StandInServer s, StandInServer.Request req, boolean create) {
        String account = Gateway.account(s, req);
        String id = req.param("pregnantNoteId");
        if (id == null || id.isEmpty()) {
            if (!create) throw new StandInServer.ApiError(-1, "缺少日记编号");
            return s.store.add("pregnantNotes", "PregnantNoteId", Store.map("AccountId", account, "ContentBody", "",
                    "CreateTime", LocalDateTime.now().withNano(0).toString(), "ImageList", new ArrayList<>()));
        }
        Map<String, Object> note = s.store.first("pregnantNotes", Store.map("AccountId", account, "PregnantNoteId", id));
        if (note == null) throw new StandInServer.ApiError(-1, "日记不存在");
        return note;
    }

    /** Adds the uploaded pictures the app lists (AliyunOSSFileName, AliyunOSSFileUrl) to the note. */
    @SuppressWarnings("unchecked")
    private static void addImages(Map<String, Object> note, String json) {
        if (json == null || json.isEmpty()) return;
        JsonArray images = new JsonParser().parse(json).getAsJsonArray();
        for (JsonElement e : images) {
            JsonObject image = e.getAsJsonObject();
            String url = image.get("AliyunOSSFileUrl").getAsString();
            ((List<Object>) note.get("ImageList")).add(Store.map("ImageFileName", image.get("AliyunOSSFileName").getAsString(),
                    "ImageOriginalUrl", url, "ImageThumbnailUrl", url));
        }
    }
}
