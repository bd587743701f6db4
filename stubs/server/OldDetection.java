// Part of the stand-in backend: the old generation's detection projects ({ret,msg,data}, cookie session):
// categories, projects and the hospitals offering them from data.json; orders as the app places them, with
// cancel, refund, cancel refund and delete. Payment is a stand-in: WeChat and Alipay requests get a prepay
// answer and leave the order unpaid; only a test's own calls (markPaid, publishReport, publishReportPage) pay an order or
// stand for the lab that publishes its report.
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class OldDetection {

    static void register(final StandInServer s) {
        s.oldApi.put("getApp_Inspection_clsAll", req -> Store.map("Inspection_clsList", OldConsult.content(s, "inspectionClasses")));
        // one row per project (at the first hospital offering it in the area), by category and keyword
        s.oldApi.put("getApp_InspectionList", req -> {
            String key = req.param("KeyWord") == null ? "" : req.param("KeyWord");
            List<Map<String, Object>> found = new ArrayList<>();
            List<Object> seen = new ArrayList<>();
            for (Map<String, Object> i : OldConsult.content(s, "inspections")) {
                Map<String, Object> h = hospital(s, i.get("HospitalId"));
                if (!seen.contains(i.get("Id")) && OldConsult.matches(i, "Cls", req.param("Cls"))
                        && String.valueOf(i.get("Name")).contains(key) && OldConsult.inArea(h, req)) {
                    seen.add(i.get("Id"));
                    found.add(i);
                }
            }
            return Store.map("InspectionList", OldConsult.page(found, req.intParam("nextRow", 0)));
        });
        s.oldApi.put("getApp_Inspection", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            Map<String, Object> i = inspection(s, req.param("InspectionId"), req.param("HospitalId"));
            if (i != null) list.add(i);
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> item : OldConsult.content(s, "inspectionItems")) {
                if (OldConsult.matches(item, "Inspection_Id", req.param("InspectionId"))) items.add(item);
            }
            return Store.map("InspectionList", list, "InspectionItemList", items);
        });
        s.oldApi.put("getApp_InspectionOtherHospitalList", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> i : OldConsult.content(s, "inspections")) {
                if (OldConsult.matches(i, "Id", req.param("InspectionId"))) {
                    Map<String, Object> h = hospital(s, i.get("HospitalId"));
                    h.put("SubPrice", i.get("SubPrice"));
                    list.add(h);
                }
            }
            return Store.map("HospitalList", list);
        });
        s.oldApi.put("getApp_Hospital_InspectionList", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> h : OldConsult.content(s, "inspectionHospitals")) {
                if (OldConsult.inArea(h, req)) list.add(h);
            }
            return Store.map("HospitalList", OldConsult.page(list, req.intParam("nextRow", 0)));
        });
        s.oldApi.put("getApp_Hospital_Inspection_Detail", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> i : OldConsult.content(s, "inspections")) {
                if (OldConsult.matches(i, "HospitalId", req.param("HospitalId"))) list.add(i);
            }
            Map<String, Object> h = hospital(s, req.param("HospitalId"));
            h.put("HospitalIntroduction", h.get("Introduction"));
            return Store.map("HospitalList", h, "InspectionList", OldConsult.page(list, req.intParam("nextRow", 0)));
        });
        // an order: a free one waits for the test at once (OrderStatus 1), a paid one for its payment
        s.oldApi.put("addInspectionOrder", req -> {
            Map<String, Object> user = OldApi.user(s, req);
            Map<String, Object> i = inspection(s, req.param("InspectionId"), req.param("HospitalId"));
            if (i == null) throw new StandInServer.ApiError(-3, "该检测项目已下架");
            if (req.param("PIdCard") == null || req.param("PIdCard").isEmpty()) throw new StandInServer.ApiError(-3, "请输入身份证号码");
            int free = ((Number) i.get("SubPrice")).doubleValue() == 0 ? 1 : 0;
            Map<String, Object> doctor = OldConsult.doctor(s, req.param("DoctorId"));
            Map<String, Object> o = Store.map("UserId", user.get("Id"), "InspectionId", i.get("Id"), "inspectionName", i.get("Name"),
                    "Introduction", i.get("Introduction"), "HospitalId", i.get("HospitalId"), "HospitalName", i.get("HospitalName"),
                    "HospitalAddress", i.get("HospitalAddress"), "ContactNum", i.get("ContactNum"), "TotalFee", i.get("SubPrice"),
                    "IsFree", free, "OrderType", req.intParam("OrderType", 1), "OrderStatus", free == 1 ? 1 : 0, "PayStatus", free,
                    "PName", req.param("PName"), "Birthday", req.param("PAge"), "PSex", req.param("PSex"),
                    "PIdCard", req.param("PIdCard"), "PMobile", req.param("PMobile"), "Remark", req.param("Remark"),
                    "Address", req.param("Address"), "AddressDetails", req.param("AddressDetails"),
                    "DUserName", doctor == null ? null : doctor.get("UserName"), "CreateTime", OldUsers.now());
            s.store.add("inspectionOrders", "orderId", o);
            o.put("OrderNo", "JC" + o.get("orderId"));
            if (free == 1) o.put("InspectionCode", "C" + o.get("orderId"));
            return String.valueOf(o.get("orderId"));
        });
        // the status tabs: 0 all, 1 waiting for payment, 2 waiting for the test, 3 done; newest first
        s.oldApi.put("getApp_InspectionOrderList", req -> {
            int tab = req.intParam("OrderStatus", 0);
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> o : s.store.find("inspectionOrders", Store.map("UserId", OldApi.user(s, req).get("Id")))) {
                int status = number(o, "OrderStatus");
                boolean unpaid = number(o, "PayStatus") == 0 && (status == 0 || status == 7 || status == 8);
                if (tab == 0 || tab == 1 && unpaid || tab == 2 && status >= 1 && status <= 5 || tab == 3 && status == 9) mine.add(o);
            }
            Collections.reverse(mine);
            return Store.map("InspectionList", OldConsult.page(mine, req.intParam("nextRow", 0)));
        });
        s.oldApi.put("getApp_Inspection_Detail", req -> Store.map("InspectionOrderList", order(s, req, "orderId", req.param("orderId"))));
        s.oldApi.put("InspectionOrderCancel", req -> change(s, req, o -> number(o, "OrderStatus") == 0 && number(o, "PayStatus") == 0,
                "OrderStatus", 6, "PayStatus", 1, "CancelTime", OldUsers.now()));
        s.oldApi.put("InspectionOrderRefund", req -> change(s, req, o -> (number(o, "OrderStatus") == 1 || number(o, "OrderStatus") == 2)
                && number(o, "PayStatus") == 1 && number(o, "IsFree") == 0, "PayStatus", 3, "RefundTime", OldUsers.now()));
        s.oldApi.put("InspectionOrderCancelRefund", req -> change(s, req, o -> number(o, "PayStatus") == 3, "PayStatus", 1, "RefundTime", null));
        s.oldApi.put("InspectionOrderDel", req -> {
            Map<String, Object> o = order(s, req, "OrderNo", req.param("OrderNo"));
            int status = number(o, "OrderStatus");
            if (status != 6 && status != 8 && status != 9 && number(o, "PayStatus") != 2) throw new StandInServer.ApiError(-3, "当前状态不能删除");
            s.store.remove("inspectionOrders", Store.map("orderId", o.get("orderId")));
            return null;
        });
        // payment stand-ins: a prepay answer; the order stays unpaid (PayStatus 0)
        s.oldApi.put("InspectionOrderWxPay", req -> {
            Map<String, Object> o = unpaid(s, req);
            // Unlike a real WeChat Pay prepay answer, appid, partnerid and sign are fixed strings
            // and prepayid is built from the order number and total_fee, so the answer has the
            // shape of WeChat's app-pay parameters but no signature the WeChat SDK would accept.
            return StandInServer.GSON.toJson(Store.map("appid", "stand-in", "partnerid", "stand-in",
                    "prepayid", "wx" + o.get("OrderNo") + "-" + req.param("total_fee"), "noncestr", OldUsers.md5(String.valueOf(o.get("OrderNo"))),
                    "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "package", "Sign=WXPay", "sign", "stand-in"));
        });
        // Unlike the signed order string an Alipay app payment needs (app_id, method, biz_content,
        // sign and so on), this answer holds only the order number and the amount sent, unsigned.
        s.oldApi.put("InspectionOrderAliPay", req -> "out_trade_no=" + unpaid(s, req).get("OrderNo") + "&total_amount=" + req.param("total_fee"));
        s.oldApi.put("getApp_InspectionOrderReportList", req -> {
            Map<String, Object> o = order(s, req, "OrderNo", req.param("OrderNo"));
            return Store.map("InspectionReportList", OldConsult.page(s.store.find("inspectionReports", Store.map("OrderNo", o.get("OrderNo"))),
                    req.intParam("nextRow", 0)));
        });
    }

    /** What a test calls for the payment provider: the order is paid and waits for the test. */
    public static void markPaid(StandInServer s, Object orderId) {
        Map<String, Object> o = s.store.first("inspectionOrders", Store.map("orderId", orderId));
        o.putAll(Store.map("PayStatus", 1, "OrderStatus", 1, "PayTime", OldUsers.now(), "TradeNo", "T" + orderId,
                "InspectionCode", "C" + orderId));
    }

    /** What a test calls for the lab: the order's report file is published and the order is done. */
    public static void publishReport(StandInServer s, Object orderId, String reportName, String fileType, byte[] file) {
        Map<String, Object> o = s.store.first("inspectionOrders", Store.map("orderId", orderId));
        String path = "/upload/report" + s.store.nextId() + reportName.substring(reportName.lastIndexOf('.'));
        s.pages.put(path, r -> file);
        s.store.add("inspectionReports", "Id", Store.map("OrderNo", o.get("OrderNo"), "ReportName", reportName,
                "ReportPath", "http://127.0.0.1:" + s.port() + path, "FileType", fileType, "RStatus", 1, "CreateTime", OldUsers.now()));
        o.put("OrderStatus", 9);
    }

    /** What a test calls for a lab that publishes no file: the report as a web page (ReportUrl), or with a null page none, to be fetched at the hospital; the order is done. */
    public static void publishReportPage(StandInServer s, Object orderId, String page) {
        Map<String, Object> o = s.store.first("inspectionOrders", Store.map("orderId", orderId));
        if (page != null) {
            String path = "/upload/report" + s.store.nextId() + ".html";
            s.pages.put(path, r -> page);
            o.put("ReportUrl", "http://127.0.0.1:" + s.port() + path);
        }
        o.put("OrderStatus", 9);
    }

    /** The stored order, or null. */
    public static Map<String, Object> order(StandInServer s, Object orderId) {
        return s.store.first("inspectionOrders", Store.map("orderId", orderId));
    }

    private static Map<String, Object> order(StandInServer s, StandInServer.Request req, String field, String value) {
        Map<String, Object> o = s.store.first("inspectionOrders", Store.map(field, value, "UserId", OldApi.user(s, req).get("Id")));
        if (o == null) throw new StandInServer.ApiError(-3, "订单不存在");
        return o;
    }

    private static Object change(StandInServer s, StandInServer.Request req, java.util.function.Predicate<Map<String, Object>> allowed, Object... fields) {
        Map<String, Object> o = order(s, req, "OrderNo", req.param("OrderNo"));
        if (!allowed.test(o)) throw new StandInServer.ApiError(-3, "当前状态不能修改");
        o.putAll(Store.map(fields));
        return null;
    }

    private static Map<String, Object> unpaid(StandInServer s, StandInServer.Request req) {
        Map<String, Object> o = order(s, req, "OrderNo", req.param("OrderNo"));
        if (number(o, "PayStatus") != 0 || number(o, "OrderStatus") == 6) throw new StandInServer.ApiError(-3, "订单不能支付");
        return o;
    }

    private static int number(Map<String, Object> record, String field) {
        return ((Number) record.get(field)).intValue();
    }

    /** A hospital of data.json (a copy), or an empty record. */
    private static Map<String, Object> hospital(StandInServer s, Object id) {
        for (Map<String, Object> h : OldConsult.content(s, "inspectionHospitals")) {
            if (String.valueOf(h.get("Id")).equals(String.valueOf(id))) return h;
        }
        return Store.map();
    }

    /** A project as one hospital offers it, with that hospital's fields, or null. */
    private static Map<String, Object> inspection(StandInServer s, String id, String hospitalId) {
        for (Map<String, Object> i : OldConsult.content(s, "inspections")) {
            if (String.valueOf(i.get("Id")).equals(id) && String.valueOf(i.get("HospitalId")).equals(hospitalId)) {
                Map<String, Object> h = hospital(s, hospitalId);
                i.putAll(Store.map("HospitalName", h.get("HospitalName"), "HospitalAddress", h.get("HospitalAddress"),
                        "ContactNum", h.get("ContactNum"), "Latitude", h.get("Latitude"), "Longitude", h.get("Longitude"),
                        "HospitalIntroduction", h.get("Introduction"), "MakeNotice", h.get("MakeNotice"), "Transport", h.get("Transport")));
                return i;
            }
        }
        return null;
    }
}
