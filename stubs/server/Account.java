// Part of the stand-in backend: the new generation's sign-in (SMS code, WeChat) and the patient's
// pregnancy state. SMS and WeChat are plain stand-ins: the code "sent" is kept in "verifyCodes",
// and a WeChat authorization code stands for the WeChat user it names.
package server;

import java.time.LocalDate;
import java.util.Map;
import java.util.Random;

class Account {
    /** How long an SMS code stays valid, and how soon another may be asked for the same phone. */
    static final long CODE_LIFE_MS = 5 * 60 * 1000L;
    static final long RESEND_MS = 60 * 1000L;
    private static final Random RANDOM = new Random();

    static void register(final StandInServer s) {
        s.newApi.put("Account/SendMobilePhoneVerifyCode", req -> {
            String phone = phone(req.param("mobilePhoneNo"));
            Map<String, Object> last = s.store.first("verifyCodes", Store.map("MobilePhoneNo", phone));
            long now = System.currentTimeMillis();
            if (last != null && now - ((Number) last.get("SendTimestamp")).longValue() < RESEND_MS) {
                throw new StandInServer.ApiError(-99, "操作过于频繁，请稍后重试");
            }
            s.store.remove("verifyCodes", Store.map("MobilePhoneNo", phone));
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            s.store.add("verifyCodes", "Id", Store.map("MobilePhoneNo", phone, "VerifyCode", code, "SendTimestamp", now));
            return "验证码已发送";
        });
        s.newApi.put("Account/MobilePhoneRegsitryOrLogin", req -> {
            String phone = phone(req.param("mobilePhoneNo"));
            Map<String, Object> sent = s.store.first("verifyCodes", Store.map("MobilePhoneNo", phone));
            if (sent == null || !sent.get("VerifyCode").equals(req.param("verifyCode"))
                    || System.currentTimeMillis() - ((Number) sent.get("SendTimestamp")).longValue() > CODE_LIFE_MS) {
                throw new StandInServer.ApiError(-99, "验证码错误或已过期");
            }
            s.store.remove("verifyCodes", Store.map("MobilePhoneNo", phone));
            Map<String, Object> user = s.store.first("users", Store.map("MobilePhone", phone));
            if (user == null) {
                user = newUser(s, "用户" + phone.substring(7));
                user.put("MobilePhone", phone);
            }
            return login(s, req, user, null);
        });
        s.newApi.put("Account/WxLogin", req -> {
            // The authorization code is used as the openid itself. In WeChat's OAuth flow, a
            // server instead exchanges the code with WeChat for an access token and the user's
            // openid.
            String openId = req.param("oAuthCode");
            if (openId == null || openId.isEmpty()) throw new StandInServer.ApiError(-99, "获取微信用户标识失败");
            Map<String, Object> user = s.store.first("users", Store.map("WxOpenId", openId));
            if (user == null) {
                user = newUser(s, "微信用户");
                user.put("WxOpenId", openId);
            }
            return login(s, req, user, Store.map("ThirdPartOAuthPlatfrom", 1, "OpenId", openId));
        });

        s.newApi.put("Patient/GetPatientDetial", req -> patient(s, req));
        s.newApi.put("Patient/GetPregnantStateList", req -> s.data.get("pregnantStates"));
        s.newApi.put("Patient/GetPatientMenstrualSetting", req -> {
            Map<String, Object> out = Store.map("MenstrualSetting",
                    s.store.first("menstrualSettings", Store.map("AccountId", Gateway.account(s, req))));
            for (Map.Entry<String, com.google.gson.JsonElement> e : s.data.getAsJsonObject("menstrualSettingRange").entrySet()) {
                out.put(e.getKey(), e.getValue().getAsInt());
            }
            return out;
        });
        s.newApi.put("Patient/UpdatePatientPlanforPregnancyState", req -> {
            String account = Gateway.account(s, req);
            String lmp = date(req.param("LMPDate"), "请选择月经时间");
            setState(s, req, req.param("PregnantState")).put("LMPDate", lmp);
            s.store.remove("menstrualSettings", Store.map("AccountId", account));
            s.store.add("menstrualSettings", "Id", Store.map("AccountId", account, "LMPDate", lmp,
                    "AvgCycleDays", req.intParam("AvgCycleDays", 28), "AvgContinuedDays", req.intParam("AvgContinuedDays", 5)));
            return null;
        });
        s.newApi.put("Patient/UpdatePatientPregnantedState", req -> {
            String due = date(req.param("DueDate"), "请选择预产期");
            setState(s, req, "Pregnanted").put("DueDate", due);
            return null;
        });
    }

    private static String phone(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) throw new StandInServer.ApiError(-99, "手机号格式错误");
        return phone;
    }

    private static String date(String text, String missing) {
        if (text == null || text.isEmpty()) throw new StandInServer.ApiError(-99, missing);
        try {
            return LocalDate.parse(text.trim()).toString();
        } catch (RuntimeException e) {
            throw new StandInServer.ApiError(-99, "日期格式错误: " + text);
        }
    }

    private static Map<String, Object> newUser(StandInServer s, String nickName) {
        Map<String, Object> user = Store.map("UserId", "U" + s.store.nextId(), "NickName", nickName, "Name", null,
                "Sex", 0, "UserStatus", 1, "HeadImageDownloadURL", null, "HeadImageThumnailDownloadURL", null,
                "IsEnableLogin", true, "DisableLoginReason", null);
        s.store.all("users").add(user);
        return user;
    }

    /** Binds the request's gateway token to the user, as the app's later RefreshToken expects. */
    private static Map<String, Object> login(StandInServer s, StandInServer.Request req, Map<String, Object> user,
                                             Map<String, Object> thirdPart) {
        Gateway.token(s, req).put("AccountId", user.get("UserId"));
        return Store.map("IsNeedSupplementInfo", false, "User", user, "ThirdPartUserAuthorize", thirdPart);
    }

    /**
     * The signed-in patient's record, made on first use from the account's user. IsSetPregnantState
     * tells the app that the state is still to be set (it then opens the state choice).
     */
    static Map<String, Object> patient(StandInServer s, StandInServer.Request req) {
        String account = Gateway.account(s, req);
        Map<String, Object> p = s.store.first("patients", Store.map("PatientId", account));
        if (p == null) {
            Map<String, Object> user = s.store.first("users", Store.map("UserId", account));
            p = Store.map("PatientId", account, "NickName", user == null ? null : user.get("NickName"),
                    "MobinePhone", user == null ? null : user.get("MobilePhone"), "HeadImageUrl", null,
                    "PatientHeadImageUrl", null, "IsSetPregnantState", true, "PregnantState", null, "ShowPregnantState", null);
            s.store.all("patients").add(p);
        }
        return p;
    }

    static Map<String, Object> setState(StandInServer s, StandInServer.Request req, String key) {
        for (com.google.gson.JsonElement e : s.data.getAsJsonArray("pregnantStates")) {
            if (e.getAsJsonObject().get("Key").getAsString().equals(key)) {
                Map<String, Object> p = patient(s, req);
                p.put("PregnantState", key);
                p.put("ShowPregnantState", e.getAsJsonObject().get("Value").getAsString());
                p.put("IsSetPregnantState", false);
                return p;
            }
        }
        throw new StandInServer.ApiError(-99, "孕育状态无效");
    }
}
