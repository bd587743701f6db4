// Part of the stand-in backend: the mine tab's endpoints (profile, family members, babies, policies).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class Mine {

    static void register(final StandInServer s) {
        // profile of the signed-in patient
        s.newApi.put("Patient/UpdatePatientNickName", req -> {
            String name = req.param("nickName");
            if (name == null || name.trim().isEmpty()) throw new StandInServer.ApiError(-3, "昵称不能为空");
            Account.patient(s, req).put("NickName", name);
            return null;
        });
        s.newApi.put("Patient/UpdatePatientHeadImage", req -> {
            if (req.param("AliyunOSSFileUrl") == null) throw new StandInServer.ApiError(-3, "缺少头像地址");
            Map<String, Object> p = Account.patient(s, req);
            p.put("HeadImageUrl", req.param("AliyunOSSFileUrl"));
            p.put("PatientHeadImageUrl", req.param("AliyunOSSFileUrl"));
            return null;
        });

        // family members; the first is the patient's own record
        s.newApi.put("PatientFamilyMember/GetPatientFamilyMemberList", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> m : members(s, req)) out.add(memberView(s, m));
            return out;
        });
        s.newApi.put("PatientFamilyMember/GetPatientFamilyMemberDetail", req -> {
            Map<String, Object> member = req.param("PatientFamilyMemberId") == null ? null : member(s, req, req.param("PatientFamilyMemberId"));
            Object sex = member == null ? null : member.get("Sex");
            Object relation = member == null ? null : member.get("RelationTypeId");
            // the first relation type is the patient's own; another member picks from the rest
            List<Map<String, Object>> relations = options(s, "relationTypes", relation);
            return Store.map("PatientFamilyMember", member == null ? null : memberView(s, member),
                    "RelationTypeList", relations.subList(1, relations.size()), "SexList", options(s, "sexList", sex));
        });
        s.newApi.put("PatientFamilyMember/SavePatientFamilyMember", req -> {
            String account = Gateway.account(s, req);
            for (String field : new String[]{"Name", "Sex", "Birthday"}) {
                if (req.param(field) == null || req.param(field).isEmpty()) throw new StandInServer.ApiError(-3, "缺少 " + field);
            }
            LocalDate.parse(req.param("Birthday"));
            Map<String, Object> member;
            if (req.param("PatientFamilyMemberId") != null) {
                member = member(s, req, req.param("PatientFamilyMemberId"));
            } else {
                if (req.param("RelationTypeId") == null) throw new StandInServer.ApiError(-3, "请选择关系");
                if (members(s, req).size() >= 5) throw new StandInServer.ApiError(-3, "最多可添加5个家庭成员");
                member = s.store.add("familyMembers", "PatientFamilyMemberId", Store.map("PatientId", account, "IsSelf", false));
            }
            member.put("Name", req.param("Name"));
            member.put("Sex", Integer.valueOf(req.param("Sex")));
            member.put("Birthday", req.param("Birthday"));
            if (!Boolean.TRUE.equals(member.get("IsSelf"))) member.put("RelationTypeId", req.param("RelationTypeId"));
            Map<String, Object> view = memberView(s, member);
            return Store.map("PatientFamilyMemberId", view.get("PatientFamilyMemberId"), "ShowInfo", view.get("ShowInfo"));
        });
        s.newApi.put("PatientFamilyMember/DeletePatientFamilyMember", req -> {
            Map<String, Object> member = member(s, req, req.param("patientFamilyMemberId"));
            if (Boolean.TRUE.equals(member.get("IsSelf"))) throw new StandInServer.ApiError(-3, "本人不可删除");
            s.store.remove("familyMembers", Store.map("PatientFamilyMemberId", member.get("PatientFamilyMemberId")));
            return null;
        });

        // babies
        s.newApi.put("PatientBaby/GetPatientBabyList", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> b : s.store.find("babies", Store.map("PatientId", Gateway.account(s, req)))) {
                out.add(babyView(s, b));
            }
            return out;
        });
        s.newApi.put("PatientBaby/GetPatientBabyDetail", req -> {
            Map<String, Object> baby = req.param("patientBabyId") == null ? null : baby(s, req, req.param("patientBabyId"));
            return Store.map("PatientBaby", baby == null ? null : babyView(s, baby),
                    "SexList", options(s, "sexList", baby == null ? null : baby.get("Sex")));
        });
        s.newApi.put("PatientBaby/SavePatientBaby", req -> {
            String account = Gateway.account(s, req);
            if (req.param("NickName") == null || req.param("NickName").isEmpty()) throw new StandInServer.ApiError(-3, "请输入宝宝昵称");
            if (req.param("Birthday") == null) throw new StandInServer.ApiError(-3, "请输入宝宝生日");
            LocalDate.parse(req.param("Birthday"));
            Map<String, Object> baby = req.param("PatientBabyId") != null ? baby(s, req, req.param("PatientBabyId"))
                    : s.store.add("babies", "PatientBabyId", Store.map("PatientId", account, "IsDefault", false));
            for (String field : new String[]{"NickName", "Birthday", "Sex", "TargetPlatform", "AliyunOSSFileName",
                    "AliyunOSSFileUrl", "AliyunOSSAccessPolicy"}) {
                if (req.param(field) != null) baby.put(field, req.param(field));
            }
            if ("true".equals(req.param("IsDefault"))) setDefault(s, account, baby);
            return null;
        });
        s.newApi.put("PatientBaby/UpdatePatientBabyDefault", req -> {
            Map<String, Object> baby = baby(s, req, req.param("patientBabyId"));
            setDefault(s, Gateway.account(s, req), baby);
            Account.setState(s, req, req.param("pregnantState"));
            return null;
        });
        s.newApi.put("PatientBaby/DeletePatientBaby", req -> {
            Map<String, Object> baby = baby(s, req, req.param("patientBabyId"));
            s.store.remove("babies", Store.map("PatientBabyId", baby.get("PatientBabyId")));
            return null;
        });

        // service agreement and privacy policy: the address of a page of this server
        s.newApi.put("YCloudArticle/GetPrivacyPolicy", req -> Store.map("ArticleUrl", page(s, req, "privacy")));
        s.newApi.put("YCloudArticle/GetServiceProtocol", req -> Store.map("ArticleUrl", page(s, req, "service")));
        s.pages.put("/page/policy", req -> {
            JsonElement policy = s.data.getAsJsonObject("policies").get(req.param("name"));
            if (policy == null) throw new StandInServer.ApiError(404, "no such page");
            return "<html><head><meta charset=\"utf-8\"></head><body>" + policy.getAsString() + "</body></html>";
        });

        // the update that the settings' 检查更新 downloads
        s.pages.put("/download/USUNCloud.apk", req -> newestPackage(s));
    }

    /** The newest android package of data.json's versions, under the setting update_apk_url. */
    private static byte[] newestPackage(StandInServer s) {
        JsonObject newest = null;
        for (JsonElement e : s.data.getAsJsonArray("appVersions")) {
            JsonObject v = e.getAsJsonObject();
            if (v.get("os").getAsString().equals("android")
                    && (newest == null || v.get("VersionCode").getAsInt() > newest.get("VersionCode").getAsInt())) newest = v;
        }
        // The download's body is only a short UTF-8 text naming the version, so it is not an
        // installable Android package like the one a real update download at this .apk address
        // would serve.
        return ("package of version " + newest.get("VersionName").getAsString()).getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    private static String page(StandInServer s, StandInServer.Request req, String name) {
        return "http://" + req.headers.get("host") + "/page/policy?name=" + name;
    }

    /** The patient's family members, their own record first (made on first use). */
    static List<Map<String, Object>> members(StandInServer s, StandInServer.Request req) {
        String account = Gateway.account(s, req);
        if (s.store.first("familyMembers", Store.map("PatientId", account, "IsSelf", true)) == null) {
            s.store.add("familyMembers", "PatientFamilyMemberId", Store.map("PatientId", account, "IsSelf", true,
                    "RelationTypeId", s.data.getAsJsonArray("relationTypes").get(0).getAsJsonObject().get("Value").getAsString()));
        }
        List<Map<String, Object>> out = new ArrayList<>(s.store.find("familyMembers", Store.map("PatientId", account, "IsSelf", true)));
        out.addAll(s.store.find("familyMembers", Store.map("PatientId", account, "IsSelf", false)));
        return out;
    }

    static Map<String, Object> member(StandInServer s, StandInServer.Request req, String id) {
        Map<String, Object> m = s.store.first("familyMembers", Store.map("PatientFamilyMemberId", id, "PatientId", Gateway.account(s, req)));
        if (id == null || m == null) throw new StandInServer.ApiError(-3, "家庭成员不存在");
        return m;
    }

    private static Map<String, Object> memberView(StandInServer s, Map<String, Object> m) {
        Map<String, Object> v = Store.map();
        v.putAll(m);
        v.put("PatientFamilyMemberId", String.valueOf(m.get("PatientFamilyMemberId")));
        v.put("RelationTypeName", text(s, "relationTypes", m.get("RelationTypeId")));
        v.put("SexStr", text(s, "sexList", m.get("Sex")));
        v.put("AgeStr", m.get("Birthday") == null ? null : Period.between(LocalDate.parse((String) m.get("Birthday")), LocalDate.now()).getYears() + "岁");
        v.put("ShowInfo", m.get("Name") == null ? null : m.get("Name") + " " + v.get("SexStr") + " " + v.get("AgeStr"));
        return v;
    }

    private static Map<String, Object> baby(StandInServer s, StandInServer.Request req, String id) {
        Map<String, Object> b = s.store.first("babies", Store.map("PatientBabyId", id, "PatientId", Gateway.account(s, req)));
        if (id == null || b == null) throw new StandInServer.ApiError(-3, "宝宝信息不存在");
        return b;
    }

    private static Map<String, Object> babyView(StandInServer s, Map<String, Object> b) {
        Map<String, Object> v = Store.map();
        v.putAll(b);
        v.put("PatientBabyId", String.valueOf(b.get("PatientBabyId")));
        v.put("BirthdayStr", b.get("Birthday"));
        v.put("SexStr", text(s, "sexList", b.get("Sex")));
        v.put("ShowInfo", b.get("NickName") + " " + v.get("SexStr"));
        return v;
    }

    private static void setDefault(StandInServer s, String account, Map<String, Object> baby) {
        for (Map<String, Object> b : s.store.find("babies", Store.map("PatientId", account))) b.put("IsDefault", b == baby);
    }

    /** The options of a data.json list, the one whose Value is given marked Selected. */
    private static List<Map<String, Object>> options(StandInServer s, String list, Object selected) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : s.data.getAsJsonArray(list)) {
            String value = e.getAsJsonObject().get("Value").getAsString();
            out.add(Store.map("Text", e.getAsJsonObject().get("Text").getAsString(), "Value", value,
                    "Selected", value.equals(String.valueOf(selected))));
        }
        return out;
    }

    private static String text(StandInServer s, String list, Object value) {
        for (Map<String, Object> o : options(s, list, value)) {
            if ((Boolean) o.get("Selected")) return (String) o.get("Text");
        }
        return null;
    }
}
