// Part of the stand-in backend: the old generation's genetic consultation ({ret,msg,data}, cookie session):
// doctors, cities, hospitals and departments from data.json; questions and their messages as the app
// stores them. Payment is a stand-in: WeChat and Alipay requests get a prepay answer and leave the
// question unpaid; only a test's own call (markPaid) marks it paid.
package server;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class OldConsult {
    private static final int PAGE = 20;

    static void register(final StandInServer s) {
        s.oldApi.put("getBaseCityList", req -> {
            String parent = req.param("ParentId");
            List<Map<String, Object>> cities = new ArrayList<>();
            for (Map<String, Object> c : content(s, "oldCities")) {
                if (String.valueOf(c.get("Parent_Id")).equals(parent)) cities.add(c);
            }
            return Store.map("BaseCityList", cities);
        });
        s.oldApi.put("getHospital_LibraryGet", req -> {
            List<Map<String, Object>> hospitals = new ArrayList<>();
            for (Map<String, Object> h : content(s, "oldHospitals")) {
                if (inArea(h, req)) hospitals.add(h);
            }
            return Store.map("Hospital_LibraryList", hospitals);
        });
        s.oldApi.put("getDepartment_libraryList", req -> Store.map("Department_libraryList", content(s, "oldDepartments")));
        // doctors by keyword (name, hospital, department, speciality) and the area, hospital and department filters
        s.oldApi.put("getIssueDoctorList", req -> {
            String key = req.param("SearchKey") == null ? "" : req.param("SearchKey").trim();
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> d : content(s, "oldDoctors")) {
                String text = d.get("UserName") + " " + d.get("HospitalName") + " " + d.get("LocationName") + " " + d.get("Major");
                if (text.contains(key) && inArea(d, req) && matches(d, "HospitalId", req.param("HospitalId"))
                        && matches(d, "LocationId", req.param("LocationId"))) {
                    found.add(d);
                }
            }
            return Store.map("DoctorList", page(found, req.intParam("nextRow", 0)));
        });
        // the doctors recommended on the consultation tab: those of data.json open for consultation
        s.oldApi.put("getReferralDoctorList", req -> {
            List<Map<String, Object>> open = new ArrayList<>();
            for (Map<String, Object> d : content(s, "oldDoctors")) {
                if (((Number) d.get("IsOpen")).intValue() == 1) open.add(d);
            }
            return Store.map("DoctorList", open);
        });
        s.oldApi.put("getIssueDoctorDetail", req -> {
            List<Map<String, Object>> detail = new ArrayList<>();
            Map<String, Object> d = doctor(s, req.param("DoctorId"));
            if (d != null) detail.add(d);
            return Store.map("DoctorDetail", detail);
        });
        s.oldApi.put("getFaceHospitalList", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> h : content(s, "faceHospitals")) {
                if (matches(h, "DoctorId", req.param("DoctorID"))) list.add(h);
            }
            return Store.map("FaceHospitalList", list);
        });
        s.oldApi.put("uploadVoices", req -> {
            OldApi.user(s, req);
            return keepFile(s, req, ".amr");
        });
        // a question: free (IsFree 1) counts as paid, a paid one waits for its payment
        s.oldApi.put("addDisConsultedInfo", req -> {
            Map<String, Object> user = OldApi.user(s, req);
            String contents = req.param("Contents");
            if (contents == null || contents.trim().isEmpty()) throw new StandInServer.ApiError(-3, "请输入咨询问题");
            int free = req.intParam("IsFree", 1);
            Map<String, Object> q = Store.map("UserId", user.get("Id"), "Contents", contents, "Titles", req.param("Titles"),
                    "Imgs", req.param("Imgs"), "IsFree", free, "TotalFee", free == 1 ? "0" : req.param("TotalFee"),
                    "PayStatus", free == 1 ? 1 : 0, "IsClosed", 0, "IsReply", 0, "IsReview", 0, "FollowStatus", 0,
                    "RoundCnt", 1, "CycleDisease", req.param("CycleDisease"), "ConsultationReason", req.param("ConsultationReason"),
                    "IsGestation", req.param("IsGestation"), "DisConsultedUserID", req.intParam("DisConsultedUserID", 0),
                    "UserName", user.get("UserName"), "NickName", user.get("NickName"), "CreateTime", OldUsers.now());
            Map<String, Object> d = doctor(s, req.param("DoctorID"));
            if (d != null) {
                q.putAll(Store.map("DoctorID", d.get("DoctorId"), "DName", d.get("UserName"), "DIcon", d.get("Icon"),
                        "DGender", d.get("Gender"), "DProfessionalId", d.get("ProfessionalId"), "DHospitalName", d.get("HospitalName"),
                        "DLocationName", d.get("LocationName"), "HospitalName", d.get("HospitalName"),
                        "LocationName", d.get("LocationName"), "Major", d.get("Major"), "Price", d.get("Price"),
                        "ProfessionalId", d.get("ProfessionalId")));
            }
            s.store.add("questions", "Id", q);
            q.put("DisConsultedId", q.get("Id"));
            q.put("BatchNo", "B" + q.get("Id")); // the order's number, shown on the pay screen
            return String.valueOf(q.get("Id"));
        });
        // the people the user asks for (consultees), as the picker pages them
        s.oldApi.put("getDisConsulted_UserList", req -> page(s.store.find("consultees", Store.map("UserId", OldApi.user(s, req).get("Id"))),
                req.intParam("nextRow", 0)));
        s.oldApi.put("addDisConsulted_UserInfo", req -> {
            Map<String, Object> user = OldApi.user(s, req);
            Map<String, Object> c = s.store.add("consultees", "Id", Store.map("UserId", user.get("Id"), "Name", req.param("Name"),
                    "Sex", req.param("Sex"), "Ages", req.intParam("Ages", 0), "Birthday", req.param("Birthday"),
                    "DiseaseName", req.param("DiseaseName"), "IsDefault", req.intParam("IsDefault", 0), "RStatus", 1,
                    "CreateTime", OldUsers.now()));
            return String.valueOf(c.get("Id"));
        });
        // my questions, newest first
        s.oldApi.put("getDisConsultedList", req -> {
            List<Map<String, Object>> mine = new ArrayList<>(s.store.find("questions", Store.map("UserId", OldApi.user(s, req).get("Id"))));
            Collections.reverse(mine);
            return page(mine, req.intParam("nextRow", 0));
        });
        s.oldApi.put("getIssueDisConsultedById", req -> Collections.singletonList(question(s, req)));
        s.oldApi.put("getIssueDisConsulted_Comment", req -> comments(s, question(s, req), req.intParam("MaxId", 0), req.intParam("MaxfollowId", 0)));
        // a message while the doctor has the closed question in follow-up (FollowStatus 1)
        s.oldApi.put("addDisConsulted_follow", req -> {
            Map<String, Object> q = question(s, req);
            if (((Number) q.get("FollowStatus")).intValue() != 1) throw new StandInServer.ApiError(-3, "咨询不在追问中");
            Map<String, Object> user = OldApi.user(s, req);
            s.store.add("questionFollows", "DisConsulted_CommentId", Store.map("DisConsultedId", q.get("Id"), "Detail", req.param("Detail"),
                    "Imgs", photos(req), "Voices", req.param("Voices"), "VoiceMin", req.param("VoiceMin"),
                    "CommentType", req.intParam("CommentType", 1), "CommentType1", req.intParam("Cls", 0), "UserId", user.get("Id"),
                    "UserName", user.get("UserName"), "Icon", user.get("Icon"), "Gender", user.get("Gender"), "Isfollow", 1,
                    "CreateTime", OldUsers.now()));
            return comments(s, q, req.intParam("MaxId", 0), req.intParam("MaxId", 0));
        });
        s.oldApi.put("adddisConsulted_CommentInfo", req -> {
            Map<String, Object> q = question(s, req);
            if (((Number) q.get("PayStatus")).intValue() != 1) throw new StandInServer.ApiError(-3, "请先支付");
            Map<String, Object> user = OldApi.user(s, req);
            String detail = req.param("Detail");
            s.store.add("questionComments", "DisConsulted_CommentId", Store.map("DisConsultedId", q.get("Id"), "Detail", detail,
                    "Imgs", photos(req), "Voices", req.param("Voices"), "VoiceMin", req.param("VoiceMin"),
                    "CommentType", req.intParam("CommentType", 1), "CommentType1", req.intParam("Cls", 0),
                    "jumpUrl", req.param("jumpUrl"), "UserId", user.get("Id"), "UserName", user.get("UserName"),
                    "Icon", user.get("Icon"), "Gender", user.get("Gender"), "RoundCnt", q.get("RoundCnt"), "Isfollow", 0,
                    "CreateTime", OldUsers.now()));
            q.put("LastMesage", detail);
            q.put("LastSendTm", OldUsers.now());
            return comments(s, q, req.intParam("MaxId", 0), req.intParam("MaxId", 0));
        });
        s.oldApi.put("updateDisConsultedLastReadTm", req -> {
            question(s, req).put("LastReadTm", OldUsers.now());
            return null;
        });
        // payment stand-ins: a prepay answer; the question stays unpaid (PayStatus 0)
        s.oldApi.put("payDisConsultedInfo", req -> {
            Map<String, Object> q = unpaid(s, req);
            q.put("PayType", "WxPay");
            // The appid, partnerid and sign are fixed strings here, while a WeChat Pay app payment
            // needs the merchant's app id, merchant number and a signature computed over these
            // fields. The WeChat SDK therefore cannot complete a payment from this answer. The
            // prepay id is built only from the question Id and the total_fee parameter.
            return StandInServer.GSON.toJson(Store.map("appid", "stand-in", "partnerid", "stand-in",
                    "prepayid", "wx" + q.get("Id") + "-" + req.param("total_fee"), "noncestr", OldUsers.md5(String.valueOf(q.get("Id"))),
                    "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "package", "Sign=WXPay", "sign", "stand-in"));
        });
        s.oldApi.put("appalipay_Pay", req -> {
            Map<String, Object> q = unpaid(s, req);
            q.put("PayType", "AliPay");
            // An Alipay app order string also carries the app id, method, charset, timestamp, biz
            // content and a signature. This one holds only out_trade_no (the question Id) and
            // total_amount (the amount parameter), so the Alipay SDK cannot pay from it.
            return "out_trade_no=" + q.get("Id") + "&total_amount=" + req.param("amount");
        });
        // the user's conversation with the customer service (one per user), kept beside the questions
        s.oldApi.put("addUshengSercvice", req -> {
            Map<String, Object> user = OldApi.user(s, req);
            Map<String, Object> talk = s.store.first("serviceTalks", Store.map("UserId", user.get("Id")));
            if (talk == null) {
                talk = s.store.add("serviceTalks", "Id", Store.map("UserId", user.get("Id"), "DName", "优生客服", "IsFree", 1, "TotalFee", "0",
                        "PayStatus", 1, "IsClosed", 0, "FollowStatus", 0, "RoundCnt", 1, "IsReview", 0, "CreateTime", OldUsers.now()));
                talk.put("DisConsultedId", String.valueOf(talk.get("Id")));
            }
            return Collections.singletonList(Store.map("DisConsultedId", talk.get("DisConsultedId")));
        });
        s.oldApi.put("addUshengSercviceComment", req -> {
            Map<String, Object> talk = question(s, req);
            Map<String, Object> user = OldApi.user(s, req);
            s.store.add("questionComments", "DisConsulted_CommentId", Store.map("DisConsultedId", talk.get("Id"), "Detail", req.param("Detail"),
                    "Imgs", req.param("Imgs"), "Voices", req.param("Voices"), "VoiceMin", req.param("VoiceMin"),
                    "CommentType", req.intParam("CommentType", 1), "CommentType1", req.intParam("Cls", 0), "jumpUrl", req.param("jumpUrl"),
                    "UserId", user.get("Id"), "UserName", user.get("UserName"), "Icon", user.get("Icon"), "Isfollow", 0, "CreateTime", OldUsers.now()));
            return comments(s, talk, req.intParam("MaxId", 0), req.intParam("MaxId", 0));
        });
        // the patient's rating of the doctor's answer, once per question
        s.oldApi.put("addDisConsulted_ReviewInfo", req -> {
            Map<String, Object> q = question(s, req);
            int grade = req.intParam("SatisGrade", -1);
            if (grade < 0 || grade > 2) throw new StandInServer.ApiError(-3, "请选择满意度");
            if (q.get("FirstReplyTm") == null || ((Number) q.get("IsReview")).intValue() != 0) throw new StandInServer.ApiError(-3, "当前咨询不能评价");
            s.store.add("questionReviews", "Id", Store.map("DisConsultedId", q.get("Id"), "DoctorId", q.get("DoctorID"), "UserId", q.get("UserId"),
                    "SatisGrade", grade, "Detail", req.param("Detail"), "QuickDetail", req.param("QuickDetail"), "CreateTime", OldUsers.now()));
            q.put("IsReview", 1);
            return null;
        });
        // the user's payments and refunds, newest first
        s.oldApi.put("getTransactionRecordList", req -> {
            List<Map<String, Object>> mine = new ArrayList<>(s.store.find("transactions", Store.map("UserId", OldApi.user(s, req).get("Id"))));
            Collections.reverse(mine);
            return Store.map("TransactionRecordList", page(mine, req.intParam("nextRow", 0)));
        });
        // a refund is asked for a paid question no doctor has answered yet: it is refunding (22) until the provider refunds
        StandInServer.Handler refund = req -> {
            Map<String, Object> q = question(s, req);
            if (((Number) q.get("PayStatus")).intValue() != 1 || ((Number) q.get("IsFree")).intValue() != 0 || q.get("FirstReplyTm") != null) {
                throw new StandInServer.ApiError(-3, "当前咨询不能退款");
            }
            q.put("PayStatus", 22);
            return null;
        };
        s.oldApi.put("refundDisConsultedInfo", refund);
        s.oldApi.put("refundAppalipay_Pay", refund);
        // face-to-face bookings: the doctor's schedule at a hospital, a booking, its list, detail and status changes
        s.oldApi.put("getScheduleByFaceHospitalList", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> d : content(s, "faceSchedules")) {
                if (matches(d, "HospitalId", req.param("HospitalId")) && matches(d, "DoctorId", req.param("DoctorId"))) list.add(d);
            }
            return Store.map("ScheduleList", list);
        });
        s.oldApi.put("addMakeInfo", req -> {
            Map<String, Object> user = OldApi.user(s, req);
            if (req.param("MakePhone") == null || req.param("MakePhone").isEmpty()) throw new StandInServer.ApiError(-3, "请填写手机号码");
            Map<String, Object> hospital = null;
            for (Map<String, Object> h : content(s, "faceHospitals")) {
                if (matches(h, "Id", req.param("MakeHospitalId"))) hospital = h;
            }
            Map<String, Object> d = doctor(s, req.param("DoctorID"));
            if (hospital == null || d == null) throw new StandInServer.ApiError(-3, "医院不存在");
            Map<String, Object> b = Store.map("UserId", user.get("Id"), "UserName", user.get("UserName"), "NickName", user.get("NickName"),
                    "Gender", user.get("Gender"), "Birthday", user.get("Birthday"), "Imgs", req.param("Imgs"),
                    "IsFree", req.intParam("IsFree", 0), "TotalFee", req.param("TotalFee"), "FacePrice", hospital.get("FacePrice"),
                    "MakeHospitalId", hospital.get("Id"), "HospitalName", hospital.get("HospitalName"),
                    "HospitalAddress", hospital.get("HospitalAddress"), "DisConsultedUserID", req.intParam("DisConsultedUserID", 0),
                    "DoctorID", d.get("DoctorId"), "DUserName", d.get("UserName"), "DGender", d.get("Gender"), "DIcon", d.get("Icon"),
                    "DHospitalName", d.get("HospitalName"), "DLocationName", d.get("LocationName"), "DProfessionalId", d.get("ProfessionalId"),
                    "Contents", req.param("Contents"), "Titles", req.param("Titles"), "MakePeriod", req.param("MakePeriod"),
                    "MakePeriodType", req.intParam("MakePeriodType", 0), "MakePhone", req.param("MakePhone"),
                    "ConsultationReason", req.param("ConsultationReason"), "UserMakeRtatus", 1, "DoctorMakeRtatus", 0,
                    "IsClosed", 0, "RStatus", 1, "Cls", 2, "CreateTime", OldUsers.now());
            s.store.add("faceBookings", "Id", b);
            return String.valueOf(b.get("Id"));
        });
        s.oldApi.put("getFaceMakeList", req -> {
            List<Map<String, Object>> mine = new ArrayList<>(s.store.find("faceBookings", Store.map("UserId", OldApi.user(s, req).get("Id"))));
            Collections.reverse(mine);
            return Store.map("FaceMakeList", page(mine, req.intParam("nextRow", 0)));
        });
        s.oldApi.put("getFaceMakeDetail", req -> Store.map("FaceMakeDetail", booking(s, req)));
        // 3 the patient cancels (before the visit), 6 the doctor did not come, 7 the visit took place (both once confirmed)
        s.oldApi.put("updateMakeRtatusInfo", req -> {
            Map<String, Object> b = booking(s, req);
            int now = ((Number) b.get("UserMakeRtatus")).intValue();
            int status = req.intParam("MakeRtatus", 0);
            boolean allowed = status == 3 ? now == 1 || now == 2 : (status == 6 || status == 7) && now == 2;
            if (!allowed) throw new StandInServer.ApiError(-3, "当前状态不能修改");
            b.put("UserMakeRtatus", status);
            return null;
        });
    }

    private static Map<String, Object> booking(StandInServer s, StandInServer.Request req) {
        Map<String, Object> b = s.store.first("faceBookings", Store.map("Id", req.param("DisConsultedId"), "UserId", OldApi.user(s, req).get("Id")));
        if (b == null) throw new StandInServer.ApiError(-3, "预约不存在");
        return b;
    }

    /** What a test calls for the payment provider: the question is paid. */
    public static void markPaid(StandInServer s, Object questionId) {
        Map<String, Object> q = s.store.first("questions", Store.map("Id", questionId));
        q.put("PayStatus", 1);
        q.put("TradeNo", "T" + questionId);
        s.store.add("transactions", "Id", Store.map("UserId", q.get("UserId"), "UserName", q.get("DName"), "TradeNo", q.get("TradeNo"),
                "TotalFee", Double.valueOf(String.valueOf(q.get("TotalFee"))), "PayType", q.get("PayType"), "TradeType", 1, "RStatus", 1,
                "CreateTime", OldUsers.now()));
    }

    /** What a test calls for the doctor: the doctor answers the question. */
    public static void reply(StandInServer s, Object questionId, String text) {
        Map<String, Object> q = question(s, questionId);
        Map<String, Object> d = doctor(s, String.valueOf(q.get("DoctorID")));
        s.store.add("questionComments", "DisConsulted_CommentId", Store.map("DisConsultedId", q.get("Id"), "Detail", text, "CommentType", 2,
                "CommentType1", 0, "UserId", d.get("UserID"), "UserName", d.get("UserName"), "Icon", d.get("Icon"), "Gender", d.get("Gender"),
                "RoundCnt", q.get("RoundCnt"), "Isfollow", 0, "CreateTime", OldUsers.now()));
        if (q.get("FirstReplyTm") == null) q.put("FirstReplyTm", OldUsers.now());
        q.put("IsReply", 1);
    }

    /** The stored question, or null. */
    public static Map<String, Object> question(StandInServer s, Object questionId) {
        return s.store.first("questions", Store.map("Id", questionId));
    }

    private static Map<String, Object> question(StandInServer s, StandInServer.Request req) {
        String id = req.param("DisConsultedId") != null ? req.param("DisConsultedId") : req.param("disConsultedId");
        Map<String, Object> where = Store.map("Id", id, "UserId", OldApi.user(s, req).get("Id"));
        Map<String, Object> q = s.store.first("questions", where);
        if (q == null) q = s.store.first("serviceTalks", where); // the customer service conversation reads and writes as a question
        if (q == null) throw new StandInServer.ApiError(-3, "咨询不存在");
        return q;
    }

    private static Map<String, Object> unpaid(StandInServer s, StandInServer.Request req) {
        Map<String, Object> q = question(s, req);
        if (((Number) q.get("PayStatus")).intValue() == 1) throw new StandInServer.ApiError(-3, "已支付");
        return q;
    }

    /** The question's messages after maxId and its follow-up messages after maxFollowId. */
    private static Map<String, Object> comments(StandInServer s, Map<String, Object> q, int maxId, int maxFollowId) {
        return Store.map("DisConsulted_CommentList", after(s, "questionComments", q, maxId),
                "DisConsulted_followList", after(s, "questionFollows", q, maxFollowId),
                "RoundCnt", Collections.singletonList(Store.map("RoundCnt", q.get("RoundCnt"))));
    }

    private static List<Map<String, Object>> after(StandInServer s, String collection, Map<String, Object> q, int maxId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : s.store.find(collection, Store.map("DisConsultedId", q.get("Id")))) {
            if (((Number) c.get("DisConsulted_CommentId")).intValue() > maxId) list.add(c);
        }
        return list;
    }

    /** A message's photos as the chat lists them: each uploaded name as its address on this server. */
    private static String photos(StandInServer.Request req) {
        String imgs = req.param("Imgs");
        return imgs == null || imgs.isEmpty() ? imgs : OldRecords.addresses(req, java.util.Arrays.asList(imgs.split("\\|")));
    }

    /** What a test calls for the doctor: the closed question is taken into follow-up, so the patient can write again. */
    public static void startFollowUp(StandInServer s, Object questionId) {
        Map<String, Object> q = question(s, questionId);
        q.put("IsClosed", 1);
        q.put("FollowStatus", 1);
    }

    static Map<String, Object> keepFile(StandInServer s, StandInServer.Request req, String suffix) {
        if (req.files.isEmpty()) throw new StandInServer.ApiError(-3, "缺少文件");
        byte[] bytes = req.files.values().iterator().next();
        String name = "file" + s.store.nextId() + suffix;
        s.pages.put("/upload/" + name, r -> bytes);
        String url = "http://127.0.0.1:" + s.port() + "/upload/" + name;
        // the file name is the path under the server's upload folder, as the app builds a file's address from it
        return Store.map("Url", url, "Url2", url, "FileName", name, "FileName2", name);
    }

    /** A doctor of data.json, or null. */
    public static Map<String, Object> doctor(StandInServer s, String id) {
        for (Map<String, Object> d : content(s, "oldDoctors")) {
            if (String.valueOf(d.get("DoctorId")).equals(id)) return d;
        }
        return null;
    }

    static List<Map<String, Object>> content(StandInServer s, String key) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : s.data.getAsJsonArray(key)) {
            Map<String, Object> record = StandInServer.GSON.fromJson(e, Map.class);
            for (Map.Entry<String, Object> f : record.entrySet()) {
                if (f.getValue() instanceof Double) f.setValue(((Double) f.getValue()).longValue());
            }
            list.add(record);
        }
        return list;
    }

    /** "all" or an empty filter matches every record. */
    static boolean matches(Map<String, Object> record, String field, String wanted) {
        return wanted == null || wanted.isEmpty() || "all".equals(wanted) || String.valueOf(record.get(field)).equals(wanted);
    }

    static boolean inArea(Map<String, Object> record, StandInServer.Request req) {
        return matches(record, "AreaClass1", req.param("AreaClass1")) && matches(record, "AreaClass2", req.param("AreaClass2"));
    }

    static <T> List<T> page(List<T> list, int nextRow) {
        return new ArrayList<>(list.subList(Math.min(nextRow, list.size()), Math.min(nextRow + PAGE, list.size())));
    }
}
