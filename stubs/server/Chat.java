// Part of the stand-in backend: the consultation chat and its payment (new generation, {Ret,Msg,Data}).
// Orders live in "consultOrders" (id "Id" and fields as the question endpoints store them), messages in "consultChattings".
// Payment is a stand-in: an order stays unpaid unless a test's own call marks it paid (markPaid).
package server;

import java.net.URI;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class Chat {
    /** How long a question stays open after the doctor's first reply, and how many messages it allows. */
    static final long OPEN_MILLIS = 24 * 60 * 60 * 1000L;
    static final int CONSULT_TIMES = 3;

    static void register(final StandInServer s) {
        s.newApi.put("Consult/GetConsultOrderChattingBusinessInfo", req -> {
            Map<String, Object> o = order(s, req);
            return Store.map("IsEnablePay", unpaid(o), "IsEnableRefund", refundable(o), "IsActived", active(o),
                    "IsExistDoctorReply", !s.store.find("consultChattings", Store.map("ConsultOrderId", o.get("Id"), "IsDoctor", true)).isEmpty(),
                    "IsFree", o.get("IsFree"));
        });
        // the order and the ones it continues, oldest first
        s.newApi.put("Consult/GetConsultQuestionOrderList", req -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> o = order(s, req); o != null;
                 o = s.store.first("consultOrders", Store.map("Id", o.get("PrevConsultOrderId")))) {
                out.add(0, Store.map("ConsultOrderId", o.get("Id"), "PatientId", o.get("PatientId"),
                        "DoctorId", o.get("DoctorId"), "ConsultOrderStatus", o.get("ConsultOrderStatus"),
                        "ConsultOrderStatusName", o.get("ConsultOrderStatusName"), "IsActived", active(o), "IsFree", o.get("IsFree"),
                        "IsHasChatting", !s.store.find("consultChattings", Store.map("ConsultOrderId", o.get("Id"))).isEmpty()));
                if (o.get("PrevConsultOrderId") == null) break;
            }
            return out;
        });
        s.newApi.put("Consult/GetConsultQuestionDetail", req -> {
            Map<String, Object> o = order(s, req);
            patient(s, o);
            return Store.map("DoctorId", o.get("DoctorId"), "PatientName", o.get("PatientName"), "PatientSexName", o.get("PatientSexName"),
                    "PatientAgeStr", o.get("PatientAgeStr"), "QuestionDescription", o.get("QuestionDescription"),
                    "ConsultGoal", o.get("ConsultGoal"), "IsConceptionStr", o.get("IsConceptionStr"),
                    "SymptomDuration", o.get("SymptomDuration"), "DiseaseName", o.get("DiseaseName"),
                    "ImageList", o.get("ImageList") == null ? new ArrayList<>() : o.get("ImageList"),
                    "CreateTimeStr", time(o.get("CreateTimestamp")));
        });
        s.newApi.put("Consult/GetConsultChattingList", req -> chatting(s, req, order(s, req)));
        s.newApi.put("Consult/SendConsultTextChatting", req -> send(s, req, 0));
        s.newApi.put("Consult/SendConsultImageChatting", req -> send(s, req, 1));
        s.newApi.put("Consult/SendConsultVoiceChatting", req -> send(s, req, 2));
        s.newApi.put("Consult/SetConstultChattingReaded", req -> {
            Map<String, Object> o = order(s, req);
            long min = num(req.param("minCreateTimestamp")), max = num(req.param("maxCreateTimestamp"));
            int n = 0;
            for (Map<String, Object> m : s.store.find("consultChattings", Store.map("ConsultOrderId", o.get("Id"), "IsDoctor", true))) {
                long t = ((Number) m.get("CreateTimestamp")).longValue();
                if (t >= min && t <= max && !Boolean.TRUE.equals(m.get("IsRead"))) {
                    m.put("IsRead", true);
                    n++;
                }
            }
            return Store.map("ReadedCount", n);
        });
        s.newApi.put("Consult/ConsultRefund", req -> {
            Map<String, Object> o = order(s, req);
            if (!refundable(o)) throw new StandInServer.ApiError(-1, "该订单不能退款");
            status(o, "Refunded");
            return null;
        });
        s.newApi.put("Consult/GetConsultOrderRedirectBusinessInfo", req -> {
            Map<String, Object> o = order(s, req);
            // the order itself when it waits for payment, else a paid question continuing it that waits
            Map<String, Object> waiting = "WaitingForPay".equals(o.get("ConsultOrderStatus")) ? o
                    : s.store.first("consultOrders", Store.map("PrevConsultOrderId", o.get("Id"), "ConsultOrderStatus", "WaitingForPay"));
            return Store.map("IsHasConsultChatting", !s.store.find("consultChattings", Store.map("ConsultOrderId", o.get("Id"))).isEmpty(),
                    "IsHasWaitingforPayConusltOrder", waiting != null, "WaitingforPayConusltOrderId", waiting == null ? null : waiting.get("Id"));
        });
        // a paid question that continues an ended one, waiting for payment
        s.newApi.put("Consult/CreateChargeConsultOrder", req -> {
            Map<String, Object> prev = order(s, req);
            // an order with the doctor that is still open (unpaid, asked or answered) is offered instead
            Map<String, Object> open = Consult.active(s, (String) prev.get("PatientId"), prev.get("DoctorId"));
            if (open != null) {
                Map<String, Object> info = Consult.activeInfo(open);
                throw new StandInServer.ApiError(-99, (String) info.get("HasActivedConsultOrderTip"), info);
            }
            Map<String, Object> o = create(s, Store.map("PrevConsultOrderId", prev.get("Id"), "PatientId", prev.get("PatientId"),
                    "DoctorId", prev.get("DoctorId"), "PatientFamilyMemberId", prev.get("PatientFamilyMemberId"),
                    "PatientName", prev.get("PatientName"), "PatientSexName", prev.get("PatientSexName"), "PatientAgeStr", prev.get("PatientAgeStr"),
                    "QuestionDescription", prev.get("QuestionDescription"), "IsFree", false));
            return Store.map("IsHasActivedConsultOrder", "false", "CosultOrderId", o.get("Id"), "ActivedConsultOrderPayStatus", "WaitingForPay");
        });
        s.newApi.put("Consult/GetConsultOrderDetail", req -> {
            Map<String, Object> o = order(s, req);
            Map<String, Object> d = doctor(s, o.get("DoctorId"));
            patient(s, o);
            return Store.map("ConsultOrderDetail", Store.map("ConsultOrderId", o.get("Id"), "OrderNo", o.get("OrderNo"),
                    "BusinessCategoryCode", "TUWEN", "BusinessCategoryName", "图文咨询",
                    "PatientName", o.get("PatientName"), "PatientSexName", o.get("PatientSexName"), "PatientAgeStr", o.get("PatientAgeStr"),
                    "DoctorId", o.get("DoctorId"), "DoctorName", get(d, "DoctorName"), "DoctorHeadImageUrl", get(d, "HeadImageUrl"),
                    "DoctorTitleTypeCNName", get(d, "TitleTypeCNName"), "DoctorHospitalName", named(s, "hospitals", "HospitalId", get(d, "HospiatalId"), "HospitalName"),
                    "DoctorDepartmentName", named(s, "departments", "DepartmentId", get(d, "DepartmentId"), "DepartmentName"), "PayTotalFee", o.get("ConsultOrderPayTotalFee"),
                    "QuestionDescrition", o.get("QuestionDescription"), "CreateTimeStr", time(o.get("CreateTimestamp")),
                    "OrderStatus", o.get("ConsultOrderStatus"), "OrderStatusName", o.get("ConsultOrderStatusName")),
                    "OpPermission", Store.map("IsEnablePay", unpaid(o), "IsEnableRefund", refundable(o)));
        });
        // payment parameters for the wallet apps; the order is paid only when markPaid says so
        s.newApi.put("Consult/GetConsultWxAppPayParam", req -> {
            Map<String, Object> o = payable(s, req);
            // prepayid is built from the order number and paySign is fixed text, with no appid.
            // WeChat Pay issues the prepay id from its unified order, and its paySign is a
            // signature over the payment fields.
            return Store.map("IsHasActivedConsultOrder", false, "partnerid", "standin", "prepayid", "wx" + o.get("OrderNo"),
                    "package", "Sign=WXPay", "noncestr", Long.toHexString(s.store.nextId()),
                    "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "paySign", "standin");
        });
        s.newApi.put("Consult/GetConsultAppAlipayParameters", req -> {
            Map<String, Object> o = payable(s, req);
            // The parameter string carries only the trade number and amount. An Alipay app-pay
            // order string also holds the app id, method and business content, and is signed.
            return Store.map("IsHasActivedConsultOrder", false, "OutTradeNo", o.get("OrderNo"),
                    "Parameters", "out_trade_no=" + o.get("OrderNo") + "&total_amount=" + o.get("ConsultOrderPayTotalFee"));
        });
        s.newApi.put("Consult/HandleConsultWxAppPaySuccess", req -> paid(s, req));
        s.newApi.put("Consult/HandleConsultAppAlipayPaySuccess", req -> paid(s, req));
    }

    /**
     * Stores a question as the ask endpoints do: free ones are open at once, paid ones wait for payment. The order
     * takes its doctor's name and price from data.json, its patient's from her family member record.
     */
    static Map<String, Object> create(StandInServer s, Map<String, Object> o) {
        long now = System.currentTimeMillis();
        boolean free = Boolean.TRUE.equals(o.get("IsFree"));
        Map<String, Object> d = doctor(s, o.get("DoctorId"));
        o.put("DoctorName", get(d, "DoctorName"));
        o.put("DoctorTitleTypeCNName", get(d, "TitleTypeCNName"));
        o.put("DoctorHeadImageUrl", get(d, "HeadImageUrl"));
        o.put("ConsultOrderPayStatus", free ? "Free" : "NotPay");
        o.put("ConsultOrderPayTotalFee", free ? "0" : get(d, "ChargePriceStr"));
        o.put("BusinessCategoryCode", free ? "FreeConsult" : "ChargeConsult");
        o.put("BusinessCategoryName", free ? "免费咨询" : "收费咨询");
        o.put("QuestionDescritionOrLastConsultChattingMsgResume", o.get("QuestionDescription"));
        o.put("CreateOrLastChattingTimeStr", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(now)));
        o.put("UnreadChattingCount", 0);
        o.put("CreateTimestamp", now);
        o.put("OrderNo", "C" + now);
        o.put("LeftoverConsultTimes", CONSULT_TIMES);
        o.put("IsPaid", false);
        patient(s, o);
        s.store.add("consultOrders", "Id", o);
        o.put("Id", String.valueOf(o.get("Id")));
        status(o, free ? "Asked" : "WaitingForPay");
        return o;
    }

    /** A test's own call: stores a question of the given account and doctor; returns its id. */
    public static String storeOrder(StandInServer s, String accountId, String doctorId, boolean free, String question, String patientName) {
        return (String) create(s, Store.map("PatientId", accountId, "DoctorId", doctorId, "IsFree", free,
                "QuestionDescription", question, "PatientName", patientName, "PatientSexName", "女", "PatientAgeStr", "28岁")).get("Id");
    }

    /** A test's own call: the doctor answers (a text message from the doctor). */
    public static void doctorReplies(StandInServer s, String orderId, String text) {
        Map<String, Object> o = s.store.first("consultOrders", Store.map("Id", orderId));
        message(s, o, Store.map("Id", "d" + s.store.nextId(), "SenderId", o.get("DoctorId"), "ReceiverId", o.get("PatientId"),
                "IsDoctor", true, "MsgType", 0, "MsgBody", text));
        if (!"Finished".equals(o.get("ConsultOrderStatus"))) status(o, "Replyed");
        // the time to follow up runs from the doctor's first reply
        if (o.get("ExpireTimestamp") == null) o.put("ExpireTimestamp", System.currentTimeMillis() + OPEN_MILLIS);
    }

    /** A test's own call: ends the order (time is up). */
    public static void finish(StandInServer s, String orderId) {
        status(s.store.first("consultOrders", Store.map("Id", orderId)), "Finished");
    }

    /** A test's own call, the only way an order becomes paid: the wallet reported the payment. */
    public static void markPaid(StandInServer s, String orderId) {
        s.store.first("consultOrders", Store.map("Id", orderId)).put("IsPaid", true);
    }

    /** A stored order field, for tests (e.g. "ConsultOrderStatus"). */
    public static Object orderField(StandInServer s, String orderId, String field) {
        Map<String, Object> o = s.store.first("consultOrders", Store.map("Id", orderId));
        return o == null ? null : o.get(field);
    }

    /** The stored messages of an order, oldest first, for tests. */
    public static List<Map<String, Object>> messages(StandInServer s, String orderId) {
        return s.store.find("consultChattings", Store.map("ConsultOrderId", orderId));
    }

    private static Map<String, Object> order(StandInServer s, StandInServer.Request req) {
        String account = Gateway.account(s, req);
        Map<String, Object> o = s.store.first("consultOrders", Store.map("Id", req.param("consultOrderId"), "PatientId", account));
        if (o == null || req.param("consultOrderId") == null) throw new StandInServer.ApiError(-1, "咨询订单不存在");
        return o;
    }

    /** An order asked for a family member ("familyMembers") shows her name, sex and age. */
    private static void patient(StandInServer s, Map<String, Object> o) {
        Map<String, Object> m = s.store.first("familyMembers", Store.map("PatientFamilyMemberId", o.get("PatientFamilyMemberId")));
        if (o.get("PatientName") != null || o.get("PatientFamilyMemberId") == null || m == null) return;
        o.put("PatientName", m.get("Name"));
        o.put("PatientSexName", named(s, "sexList", "Value", String.valueOf(m.get("Sex")), "Text"));
        String birthday = (String) m.get("Birthday");
        if (birthday != null) o.put("PatientAgeStr", Period.between(LocalDate.parse(birthday), LocalDate.now()).getYears() + "岁");
    }

    private static Map<String, Object> payable(StandInServer s, StandInServer.Request req) {
        Map<String, Object> o = order(s, req);
        if (!unpaid(o)) throw new StandInServer.ApiError(-1, "该订单无需支付");
        return o;
    }

    /** Confirms a payment the app reports: refused until the order was marked paid. */
    private static Object paid(StandInServer s, StandInServer.Request req) {
        Map<String, Object> o = order(s, req);
        if (!Boolean.TRUE.equals(o.get("IsPaid"))) throw new StandInServer.ApiError(-1, "订单未支付");
        if ("WaitingForPay".equals(o.get("ConsultOrderStatus"))) {
            status(o, "Asked");
            o.put("ConsultOrderPayStatus", "Paid");
        }
        return null;
    }

    private static Map<String, Object> send(StandInServer s, StandInServer.Request req, int type) {
        Map<String, Object> o = order(s, req);
        if (!active(o) || ((Number) o.get("LeftoverConsultTimes")).intValue() <= 0) {
            throw new StandInServer.ApiError(-1, "本次咨询已结束");
        }
        String body = req.param("msgBody");
        if (type == 0 && (body == null || body.trim().isEmpty())) throw new StandInServer.ApiError(-1, "消息不能为空");
        String url = req.param("mediaAliyunOSSFileUrl");
        if (type != 0 && (url == null || !uploaded(s, url))) throw new StandInServer.ApiError(-1, "文件未上传");
        message(s, o, Store.map("Id", req.param("id") == null ? "p" + s.store.nextId() : req.param("id"),
                "SenderId", o.get("PatientId"), "ReceiverId", o.get("DoctorId"), "IsDoctor", false, "MsgType", type,
                "MsgBody", body, "MediaUrl", url, "MediaPreviewUrl", url, "MediaDurationSeconds", req.param("mediaDurationSeconds")));
        if (!"WaitingForReply".equals(o.get("ConsultOrderStatus"))) {
            o.put("LeftoverConsultTimes", ((Number) o.get("LeftoverConsultTimes")).intValue() - 1);
            status(o, "WaitingForReply");
        }
        return chatting(s, req, o);
    }

    /** Whether a file was uploaded (to "ossObjects") under this URL. */
    private static boolean uploaded(StandInServer s, String url) {
        String path = URI.create(url).getPath();
        return s.store.first("ossObjects", Store.map("Key", path.replaceFirst("^/+", ""))) != null;
    }

    private static void message(StandInServer s, Map<String, Object> o, Map<String, Object> m) {
        long now = System.currentTimeMillis();
        for (Map<String, Object> last : s.store.find("consultChattings", Store.map())) {
            now = Math.max(now, ((Number) last.get("CreateTimestamp")).longValue() + 1);
        }
        m.put("ConsultOrderId", o.get("Id"));
        m.put("CreateTimestamp", now);
        m.put("IsRead", false);
        s.store.all("consultChattings").add(m);
    }

    /** The messages newer than lastMaxCreateTimestamp, with the order's state and the doctor's terms. */
    private static Map<String, Object> chatting(StandInServer s, StandInServer.Request req, Map<String, Object> o) {
        expire(o);
        long after = num(req.param("lastMaxCreateTimestamp"));
        long max = after;
        List<Object> list = new ArrayList<>();
        List<Map<String, Object>> all = s.store.find("consultChattings", Store.map("ConsultOrderId", o.get("Id")));
        for (Map<String, Object> m : all) {
            long t = ((Number) m.get("CreateTimestamp")).longValue();
            if (t <= after) continue;
            max = Math.max(max, t);
            boolean doctor = Boolean.TRUE.equals(m.get("IsDoctor"));
            Map<String, Object> d = doctor(s, o.get("DoctorId"));
            list.add(Store.map("Id", m.get("Id"), "SenderId", m.get("SenderId"), "ReceiverId", m.get("ReceiverId"),
                    "SenderHeadImageUrl", doctor ? get(d, "HeadImageUrl") : null, "IsRead", m.get("IsRead"), "IsSelf", !doctor,
                    "MsgType", m.get("MsgType"), "MsgBody", m.get("MsgBody"), "MediaDurationSeconds", m.get("MediaDurationSeconds"),
                    "MediaPreviewUrl", m.get("MediaPreviewUrl"), "MediaUrl", m.get("MediaUrl"),
                    "CreateTimestamp", t, "CreateTimeStr", time(t)));
        }
        Map<String, Object> d = doctor(s, o.get("DoctorId"));
        Object price = Boolean.TRUE.equals(get(d, "IsAllChargeConsult")) ? get(d, "ChargePriceStr") : null;
        return Store.map("ConsultChattingData", Store.map("MaxCreateTimestamp", max, "TotalAmount", all.size(), "DataList", list),
                "ConsultOrder", Store.map("IsFree", o.get("IsFree"), "OrderStatus", o.get("ConsultOrderStatus"), "OrderStatusName", o.get("ConsultOrderStatusName"),
                        "LeftoverConsultTimes", o.get("LeftoverConsultTimes"), "ExpireTimestamp", o.get("ExpireTimestamp") == null ? 0 : o.get("ExpireTimestamp"),
                        "ExpireTimeStr", time(o.get("ExpireTimestamp"))),
                "ConsultDoctor", Store.map("DoctorId", o.get("DoctorId"), "ChargePrice", price == null ? null : String.valueOf(price),
                        "IsEnableChargeConsult", price != null,
                        "DisabledChargeConsultReason", price == null ? "医生未开通收费咨询服务" : null));
    }

    private static void expire(Map<String, Object> o) {
        Object at = o.get("ExpireTimestamp");
        if (active(o) && at != null && ((Number) at).longValue() < System.currentTimeMillis()) status(o, "Finished");
    }

    private static boolean active(Map<String, Object> o) {
        String st = (String) o.get("ConsultOrderStatus");
        return "Asked".equals(st) || "WaitingForReply".equals(st) || "Replyed".equals(st);
    }

    private static boolean unpaid(Map<String, Object> o) {
        return "WaitingForPay".equals(o.get("ConsultOrderStatus"));
    }

    /** A paid question that the doctor hasn't answered yet may be refunded. */
    private static boolean refundable(Map<String, Object> o) {
        return !Boolean.TRUE.equals(o.get("IsFree")) && ("Asked".equals(o.get("ConsultOrderStatus")) || "WaitingForReply".equals(o.get("ConsultOrderStatus")));
    }

    private static void status(Map<String, Object> o, String status) {
        o.put("ConsultOrderStatus", status);
        o.put("ConsultOrderStatusName", "Asked".equals(status) ? "已咨询" : "WaitingForReply".equals(status) ? "待回复"
                : "Replyed".equals(status) ? "已回复" : "Refunded".equals(status) ? "已退款"
                : "Finished".equals(status) ? "已结束" : "待付款");
    }

    /** The doctor of data.json "doctors". */
    static Map<String, Object> doctor(StandInServer s, Object doctorId) {
        return item(s, "doctors", "DoctorId", doctorId);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> item(StandInServer s, String list, String field, Object value) {
        if (value == null || !s.data.has(list)) return null;
        for (Object d : StandInServer.GSON.fromJson(s.data.get(list), List.class)) {
            if (value.equals(((Map<String, Object>) d).get(field))) return (Map<String, Object>) d;
        }
        return null;
    }

    /** The name of a data.json item, e.g. the doctor's hospital. */
    private static Object named(StandInServer s, String list, String field, Object value, String name) {
        return get(item(s, list, field, value), name);
    }

    private static Object get(Map<String, Object> m, String key) {
        return m == null ? null : m.get(key);
    }

    private static long num(String v) {
        try {
            return v == null || v.isEmpty() ? 0 : Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String time(Object millis) {
        return millis == null ? null : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(((Number) millis).longValue()));
    }
}
