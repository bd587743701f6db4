// Part of the stand-in backend: the family members' health archive (new generation): members with their
// height and weight ("familyMembers", "healthRecords"), their brief disease history ("diseaseHistories"),
// and the prenatal inspection records with their photos on OSS ("inspectionRecords").
package server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

class HealthRecord {
    private static final String P = "PatientFamilyMemberHealthRecord/";
    /** The disease history answers as the app sends them; the answer carries each capitalized. */
    private static final String[] DISEASE_HISTORY = {"isHasSmoke", "isHasDrink", "isDietLaw", "isSleepLaw",
            "isHasSeriousDisease", "seriousDiseaseDescription", "isHasDrugAllergic", "drugAllergicDescription",
            "isHasLongTermMedication", "longTermMedicationDescription", "isHasOperation", "operationDescription",
            "isHasFamilialHereditaryDisease", "familialHereditaryDiseaseDescription"};

    static void register(final StandInServer s) {
        s.newApi.put(P + "GetPatientFamilyMemberInfoList", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> m : Mine.members(s, req)) out.add(memberInfo(s, m));
            return out;
        });
        s.newApi.put(P + "GetHealthRecordPersonalInfo", req -> {
            Map<String, Object> out = new Gson().fromJson(s.data.get("healthRecordRanges"), new TypeToken<Map<String, Object>>() {
            }.getType());
            Map<String, Object> m = Mine.member(s, req, req.param("patientFamilyMemberId"));
            out.put("PersonalInfo", memberInfo(s, m));
            // her own menstrual settings, as the calendar saved them
            if (Boolean.TRUE.equals(m.get("IsSelf"))) {
                out.put("MenstrualSetting", s.store.first("menstrualSettings", Store.map("AccountId", Gateway.account(s, req))));
            }
            return out;
        });
        s.newApi.put(P + "SaveHealthRecordPersonalInfo", req -> {
            Map<String, Object> m = Mine.member(s, req, req.param("patientFamilyMemberId"));
            Map<String, Object> record = s.store.first("healthRecords", Store.map("PatientFamilyMemberId", m.get("PatientFamilyMemberId")));
            if (record == null) record = s.store.add("healthRecords", "PatientFamilyMemberHealthRecordId",
                    Store.map("PatientFamilyMemberId", m.get("PatientFamilyMemberId")));
            record.put("Height", req.param("height"));
            record.put("Weight", req.param("weight"));
            return null;
        });
        // the brief disease history: nothing until the first save, then the answers as last saved
        s.newApi.put(P + "GetHealthRecordDiseaseHistoryInfo", req -> s.store.first("diseaseHistories",
                Store.map("PatientFamilyMemberId", Mine.member(s, req, req.param("PatientFamilyMemberId")).get("PatientFamilyMemberId"))));
        s.newApi.put(P + "SaveHealthRecordDiseaseHistory", req -> {
            Object id = Mine.member(s, req, req.param("patientFamilyMemberId")).get("PatientFamilyMemberId");
            Map<String, Object> history = s.store.first("diseaseHistories", Store.map("PatientFamilyMemberId", id));
            if (history == null) history = s.store.add("diseaseHistories", "PatientFamilyMemberDiseaseHistoryId", Store.map("PatientFamilyMemberId", id));
            history.put("PatientFamilyMemberDiseaseHistoryId", String.valueOf(history.get("PatientFamilyMemberDiseaseHistoryId")));
            for (String field : DISEASE_HISTORY) {
                history.put(Character.toUpperCase(field.charAt(0)) + field.substring(1), req.param(field));
            }
            return null;
        });
        s.newApi.put(P + "GetHealthRecordProductionInspectionRecordDetail", req -> s.data.get("inspectionWeekRange"));
        s.newApi.put(P + "GetGridHealthRecordProductionInspectionRecordList", req -> {
            // before a member is chosen the screen asks with none: nothing to list
            if (Consult.blank(req.param("patientFamilyMemberId"))) return Consult.page(new ArrayList<>(), req);
            Map<String, Object> m = Mine.member(s, req, req.param("patientFamilyMemberId"));
            List<Map<String, Object>> records = new ArrayList<>(s.store.find("inspectionRecords",
                    Store.map("PatientFamilyMemberId", m.get("PatientFamilyMemberId"))));
            Collections.reverse(records);
            return Consult.page(records, req);
        });
        // creates a record, or adds photos to and re-dates an existing one; every photo must be on OSS
        s.newApi.put(P + "SaveHealthRecordProductionInspectionRecord", req -> {
            Map<String, Object> m = Mine.member(s, req, req.param("patientFamilyMemberId"));
            int week = req.intParam("gestationalWeek", -1);
            int day = req.intParam("gestationalDay", -1);
            if (week < 1 || day < 0 || day > 6) throw new StandInServer.ApiError(-3, "请选择孕周期");
            List<Map<String, Object>> images = new ArrayList<>();
            if (!Consult.blank(req.param("imageJsonList"))) {
                images = new Gson().fromJson(req.param("imageJsonList"), new TypeToken<List<Map<String, Object>>>() {
                }.getType());
            }
            String id = req.param("patientFamilyMemberProductionInspectionRecordId");
            Map<String, Object> record = Consult.blank(id) ? null : record(s, m, id);
            if (record == null && images.isEmpty()) throw new StandInServer.ApiError(-3, "请选择图片");
            if (record == null) {
                record = s.store.add("inspectionRecords", "PatientFamilyMemberProductionInspectionRecordId",
                        Store.map("PatientFamilyMemberId", m.get("PatientFamilyMemberId"), "ImageList", new ArrayList<>()));
                record.put("PatientFamilyMemberProductionInspectionRecordId", String.valueOf(record.get("PatientFamilyMemberProductionInspectionRecordId")));
            }
            record.put("GestationalWeek", week);
            record.put("GestationalDay", day);
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> list = (List<Map<String, Object>>) record.get("ImageList");
            for (Map<String, Object> image : images) {
                Object name = image.get("AliyunOSSFileName");
                if (s.store.first("ossObjects", Store.map("Key", name)) == null) {
                    throw new StandInServer.ApiError(-3, "图片未上传：" + name);
                }
                list.add(Store.map("ImageId", String.valueOf(s.store.nextId()), "ImageFileName", name,
                        "ImageOriginalUrl", image.get("AliyunOSSFileUrl"), "ImageThumbnailUrl", image.get("AliyunOSSFileUrl")));
            }
            return null;
        });
        s.newApi.put(P + "DeleteHealthRecordProductionInspectionRecord", req -> {
            Map<String, Object> m = Mine.member(s, req, req.param("patientFamilyMemberId"));
            Map<String, Object> record = record(s, m, req.param("patientFamilyMemberProductionInspectionRecordId"));
            if (record == null) throw new StandInServer.ApiError(-3, "产检记录不存在");
            s.store.remove("inspectionRecords", Store.map("PatientFamilyMemberProductionInspectionRecordId",
                    record.get("PatientFamilyMemberProductionInspectionRecordId")));
            return null;
        });
        s.newApi.put(P + "DeleteHealthRecordProductionInspectionRecordImage", req -> {
            Map<String, Object> m = Mine.member(s, req, req.param("patientFamilyMemberId"));
            for (Map<String, Object> r : s.store.find("inspectionRecords", Store.map("PatientFamilyMemberId", m.get("PatientFamilyMemberId")))) {
                @SuppressWarnings("unchecked")
                List<Map<String, Object>> list = (List<Map<String, Object>>) r.get("ImageList");
                if (list.removeIf(i -> i.get("ImageId").equals(req.param("imageId")))) return null;
            }
            throw new StandInServer.ApiError(-3, "图片不存在");
        });
    }

    private static Map<String, Object> record(StandInServer s, Map<String, Object> member, String id) {
        return s.store.first("inspectionRecords", Store.map("PatientFamilyMemberId", member.get("PatientFamilyMemberId"),
                "PatientFamilyMemberProductionInspectionRecordId", id));
    }

    private static Map<String, Object> memberInfo(StandInServer s, Map<String, Object> m) {
        Map<String, Object> record = s.store.first("healthRecords", Store.map("PatientFamilyMemberId", m.get("PatientFamilyMemberId")));
        return Store.map("PatientFamilyMemberId", String.valueOf(m.get("PatientFamilyMemberId")), "Name", m.get("Name"),
                "SexStr", text(s, "sexList", m.get("Sex")),
                "AgeStr", m.get("Birthday") == null ? null : Period.between(LocalDate.parse((String) m.get("Birthday")), LocalDate.now()).getYears() + "岁",
                "RelationTypeName", Boolean.TRUE.equals(m.get("IsSelf")) ? "本人" : text(s, "relationTypes", m.get("RelationTypeId")),
                "PatientFamilyMemberHealthRecordId", record == null ? null : String.valueOf(record.get("PatientFamilyMemberHealthRecordId")),
                "HeightStr", record == null ? null : record.get("Height"), "WeightStr", record == null ? null : record.get("Weight"));
    }

    /** The text of a value in a data.json list of {Text, Value}. */
    private static Object text(StandInServer s, String key, Object value) {
        if (!s.data.has(key)) return null;
        for (Map<String, Object> i : Consult.list(s, key)) {
            if (String.valueOf(i.get("Value")).equals(String.valueOf(value))) return i.get("Text");
        }
        return null;
    }
}
