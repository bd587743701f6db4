// Part of the stand-in backend: genetic consultation (new generation): cities, hospitals, departments and
// doctors from data.json, filtered and paged by the request; consult orders ("consultOrders") from what the app saved.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

class Consult {
    private static final String[] CLOSED = {"Finished", "Refunded"};

    static void register(final StandInServer s) {
        s.newApi.put("GeographicPosition/GetCityJsonData", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : list(s, "cities")) {
                if (String.valueOf(c.get("ProvinceId")).equals(req.param("provinceId"))) {
                    out.add(Store.map("Text", c.get("Text"), "Value", c.get("Value"), "Selected", false));
                }
            }
            return out;
        });
        StandInServer.Handler hospitals = req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> h : list(s, "hospitals")) {
                if (blank(req.param("cityId")) || h.get("CityId").equals(req.param("cityId"))) {
                    out.add(Store.map("HospitalId", h.get("HospitalId"), "HospitalName", h.get("HospitalName")));
                }
            }
            return out;
        };
        s.newApi.put("Hospital/GetRootViewHospitalList", hospitals);
        s.newApi.put("Hospital/GetChildViewHospitalList", hospitals);
        // departments where the hospital has doctors (all departments without a hospital), by name when given
        StandInServer.Handler departments = req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> d : list(s, "departments")) {
                boolean atHospital = blank(req.param("hospitalid"));
                for (Map<String, Object> doc : list(s, "doctors")) {
                    atHospital |= doc.get("DepartmentId").equals(d.get("DepartmentId"))
                            && doc.get("HospiatalId").equals(req.param("hospitalid"));
                }
                if (atHospital && (blank(req.param("departmentName"))
                        || ((String) d.get("DepartmentName")).contains(req.param("departmentName")))) {
                    out.add(Store.map("DepartmentId", d.get("DepartmentId"), "DepartmentName", d.get("DepartmentName")));
                }
            }
            return out;
        };
        s.newApi.put("Department/GetChildViewDepartmentListByHospitalId", departments);
        s.newApi.put("Department/GetRootlViewDepartmentList", departments);
        // doctors matching city, hospital, department and keyword; when none match, all of them as recommendations
        s.newApi.put("Doctor/GetGridViewConsultDoctorList", req -> doctorPage(s, req, false));
        s.newApi.put("Doctor/GetGridViewEnableConsultDoctorList", req -> doctorPage(s, req, true));
        // the consultation tab's recommended doctors: those open to questions
        s.newApi.put("Doctor/GetRecommendViewConsultDoctorList", req -> doctorPage(s, req, true).get("rows"));
        s.newApi.put("Doctor/GetDoctorSearchDicd", req -> {
            String time = s.data.get("doctorSearchDicdModifyTime").getAsString();
            List<Map<String, Object>> doctors = new ArrayList<>();
            for (Map<String, Object> d : list(s, "doctors")) {
                doctors.add(Store.map("DoctorId", d.get("DoctorId"), "DoctorName", d.get("DoctorName")));
            }
            return Store.map("Doctor", Store.map("DoctorLastmodifyTime", time, "DoctorList", doctors),
                    "Hospital", Store.map("HospitalLastmodifyTime", time, "HospitalList", hospitals.handle(new StandInServer.Request("POST", ""))),
                    "Department", Store.map("DepartmentLastmodifyTime", time, "DepartmentList", departments.handle(new StandInServer.Request("POST", ""))));
        });
        s.newApi.put("Doctor/GetConsultDoctorDetail", req -> {
            Map<String, Object> doc = doctor(s, req.param("doctorId"));
            Object account = Gateway.token(s, req).get("AccountId");
            Map<String, Object> out = doctorView(s, doc);
            out.put("Comment", Store.map("FreeLimitRemark", doc.get("FreeLimitRemark"), "ChargeLimitRemark", doc.get("ChargeLimitRemark")));
            Map<String, Object> active = account == null ? null : active(s, account.toString(), doc.get("DoctorId"));
            Map<String, Object> enable = enable(doc, active);
            enable.putAll(activeInfo(active));
            out.put("ActivedConsultOrder", enable);
            return out;
        });
        s.newApi.put("Consult/CheckDoctorIsEnableConsullt", req -> {
            Map<String, Object> doc = doctor(s, req.param("doctorId"));
            return enable(doc, active(s, Gateway.account(s, req), doc.get("DoctorId")));
        });
        s.newApi.put("Consult/GetConsultInitializationRelativeData", req -> {
            String account = Gateway.account(s, req);
            Map<String, Object> self = s.store.first("familyMembers", Store.map("PatientId", account, "IsSelf", true));
            Map<String, Object> member = self == null ? null : Store.map(
                    "PatientFamilyMemberId", String.valueOf(self.get("PatientFamilyMemberId")),
                    "ShowInfo", self.get("Name"), "IsNeedSupplementInfo", self.get("Name") == null);
            return Store.map("PatientFamilyMember", member, "PatientId", account, "SymptomDurationList", list(s, "symptomDurations"));
        });
        s.newApi.put("Consult/SaveFreeConsult", req -> save(s, req, true));
        s.newApi.put("Consult/SaveChargeConsult", req -> save(s, req, false));
        s.newApi.put("Consult/GetGridPatientConsultOrderList", req -> {
            List<Map<String, Object>> orders = new ArrayList<>(s.store.find("consultOrders", Store.map("PatientId", Gateway.account(s, req))));
            Collections.reverse(orders);
            return page(orders, req);
        });
    }

    /** Saves a free or paid question; a doctor with an open order of this patient refuses with that order's tip. */
    private static Object save(StandInServer s, StandInServer.Request req, boolean free) {
        String account = Gateway.account(s, req);
        Map<String, Object> doc = doctor(s, req.param("doctorId"));
        String question = req.param("questionDescription");
        if (blank(question)) throw new StandInServer.ApiError(-3, "请输入咨询问题");
        if (blank(req.param("patientFamilyMemberId"))) throw new StandInServer.ApiError(-3, "请选择咨询人");
        Map<String, Object> active = active(s, account, doc.get("DoctorId"));
        if (active != null) {
            Map<String, Object> info = activeInfo(active);
            info.put("CosultOrderId", info.get("ActivedConsultOrderId"));
            throw new StandInServer.ApiError(-3, (String) info.get("HasActivedConsultOrderTip"), info);
        }
        if (!Boolean.TRUE.equals(doc.get(free ? "IsAllowFreeConsult" : "IsAllChargeConsult"))) {
            throw new StandInServer.ApiError(-3, free ? "医生未开通免费咨询服务" : "医生未开通收费咨询服务");
        }
        // the photos as the question's readers take them: the uploaded file's URL, also as its thumbnail
        List<Map<String, Object>> images = new ArrayList<>();
        String json = req.param("imageListJsonData");
        if (!blank(json)) {
            List<Map<String, Object>> sent = new Gson().fromJson(json, new TypeToken<List<Map<String, Object>>>() {
            }.getType());
            for (Map<String, Object> image : sent) {
                if (s.store.first("ossObjects", Store.map("Key", image.get("AliyunOSSFileName"))) == null) {
                    throw new StandInServer.ApiError(-3, "图片未上传：" + image.get("AliyunOSSFileName"));
                }
                images.add(Store.map("ImageUrl", image.get("AliyunOSSFileUrl"), "ImageThumnailUrl", image.get("AliyunOSSFileUrl")));
            }
        }
        String conception = req.param("isConception");
        Map<String, Object> order = Chat.create(s, Store.map("PatientId", account, "DoctorId", doc.get("DoctorId"),
                "PatientFamilyMemberId", req.param("patientFamilyMemberId"), "QuestionDescription", question,
                "ImageList", images, "IsFree", free,
                "IsConceptionStr", blank(conception) ? null : Boolean.parseBoolean(conception) ? "是" : "否",
                "SymptomDuration", find(list(s, "symptomDurations"), "Value", req.param("symptomDuration")).get("Text"),
                "DiseaseName", req.param("diseaseName"), "ConsultGoal", req.param("consultGoal")));
        return Store.map("CosultOrderId", order.get("Id"));
    }

    private static Map<String, Object> doctorPage(StandInServer s, StandInServer.Request req, boolean enabledOnly) {
        List<Map<String, Object>> all = new ArrayList<>();
        List<Map<String, Object>> matched = new ArrayList<>();
        String keyword = req.param("keyword");
        for (Map<String, Object> doc : list(s, "doctors")) {
            if (enabledOnly && !Boolean.TRUE.equals(doc.get("IsAllowFreeConsult"))
                    && ("true".equals(req.param("isOnlyAllowFreeConsult")) || !Boolean.TRUE.equals(doc.get("IsAllChargeConsult")))) {
                continue;
            }
            Map<String, Object> v = doctorView(s, doc);
            all.add(v);
            Map<String, Object> hospital = find(list(s, "hospitals"), "HospitalId", doc.get("HospiatalId"));
            if ((blank(req.param("cityId")) || req.param("cityId").equals(hospital.get("CityId")))
                    && (blank(req.param("hospitalId")) || req.param("hospitalId").equals(doc.get("HospiatalId")))
                    && (blank(req.param("departmentId")) || req.param("departmentId").equals(doc.get("DepartmentId")))
                    && (blank(keyword) || (v.get("DoctorName") + " " + v.get("HospitalName") + " " + v.get("DepartmentName")
                    + " " + v.get("SkilledIn")).contains(keyword))) {
                matched.add(v);
            }
        }
        Map<String, Object> out = page(matched.isEmpty() ? all : matched, req);
        out.put("isMatch", !matched.isEmpty());
        return out;
    }

    /** {records, page, total, rows} of the request's page (1-based) and rows. */
    static Map<String, Object> page(List<Map<String, Object>> items, StandInServer.Request req) {
        int rows = Math.max(1, req.intParam("rows", 10));
        int page = Math.max(1, req.intParam("page", 1));
        int from = Math.min(items.size(), (page - 1) * rows);
        return Store.map("records", String.valueOf(items.size()), "page", String.valueOf(page),
                "total", String.valueOf((items.size() + rows - 1) / rows),
                "rows", new ArrayList<>(items.subList(from, Math.min(items.size(), from + rows))));
    }

    private static Map<String, Object> doctorView(StandInServer s, Map<String, Object> doc) {
        Map<String, Object> v = Store.map();
        v.putAll(doc);
        v.put("HospitalName", find(list(s, "hospitals"), "HospitalId", doc.get("HospiatalId")).get("HospitalName"));
        v.put("DepartmentName", find(list(s, "departments"), "DepartmentId", doc.get("DepartmentId")).get("DepartmentName"));
        return v;
    }

    private static Map<String, Object> enable(Map<String, Object> doc, Map<String, Object> active) {
        boolean free = Boolean.TRUE.equals(doc.get("IsAllowFreeConsult"));
        boolean charge = Boolean.TRUE.equals(doc.get("IsAllChargeConsult"));
        String busy = active == null ? null : "您与该医生有未结束的咨询";
        return Store.map("IsEnableFreeConsult", free && busy == null,
                "DiabledFreeConsultReason", !free ? "医生未开通免费咨询服务" : busy == null ? "" : busy,
                "IsEnableChargeConsult", charge && busy == null,
                "DiabledChargeConsultReason", !charge ? "医生未开通收费咨询服务" : busy == null ? "" : busy);
    }

    static Map<String, Object> activeInfo(Map<String, Object> active) {
        return Store.map("IsHasActivedConsultOrder", active != null,
                "ActivedConsultOrderId", active == null ? null : active.get("Id"),
                "HasActivedConsultOrderTip", active == null ? null : "您与该医生有未结束的咨询，是否查看？",
                "ActivedConsultOrderPayStatus", active == null ? null : active.get("ConsultOrderPayStatus"));
    }

    /** The patient's order with the doctor that is not finished or refunded. */
    static Map<String, Object> active(StandInServer s, String account, Object doctorId) {
        for (Map<String, Object> o : s.store.find("consultOrders", Store.map("PatientId", account, "DoctorId", doctorId))) {
            if (!o.get("ConsultOrderStatus").equals(CLOSED[0]) && !o.get("ConsultOrderStatus").equals(CLOSED[1])) return o;
        }
        return null;
    }

    private static Map<String, Object> doctor(StandInServer s, String id) {
        Map<String, Object> doc = find(list(s, "doctors"), "DoctorId", id);
        if (doc.isEmpty()) throw new StandInServer.ApiError(-3, "医生不存在");
        return doc;
    }

    private static Map<String, Object> find(List<Map<String, Object>> items, String field, Object value) {
        for (Map<String, Object> i : items) {
            if (String.valueOf(i.get(field)).equals(String.valueOf(value))) return i;
        }
        return Store.map();
    }

    /** A read-only list of data.json as maps. */
    static List<Map<String, Object>> list(StandInServer s, String key) {
        JsonElement e = s.data.get(key);
        return new Gson().fromJson(e, new TypeToken<List<Map<String, Object>>>() {
        }.getType());
    }

    static boolean blank(String v) {
        return v == null || v.trim().isEmpty();
    }
}
