// Part of the stand-in backend: the old generation's sign-in (SMS code, WeChat, QQ), user state,
// start-screen ads and reminders ({ret,msg,data}, cookie session). The SMS gateway and the WeChat/QQ
// code exchange are stand-ins: a code is kept here instead of being texted, and a WeChat code or QQ
// openid names the account it signs in.
package server;

import com.google.gson.JsonElement;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class OldUsers {
    private static final Random RANDOM = new Random();

    static void register(final StandInServer s) {
        s.oldApi.put("getRegSmsCode", req -> {
            String mobile = mobile(req);
            String sign = md5(mobile + req.param("timestamp") + req.param("uuid") + "YOUR_SIGN_SALT" + req.param("app_ver_code"));
            if (!sign.equals(req.param("sign"))) throw new StandInServer.ApiError(-3, "签名错误");
            s.store.remove("smsCodes", Store.map("mobile", mobile));
            s.store.add("smsCodes", "Id", Store.map("mobile", mobile, "code", String.valueOf(1000 + RANDOM.nextInt(9000))));
            return null;
        });
        // SMS sign-in; an unknown phone gets a new account, which keeps the openid it registers with
        s.oldApi.put("login", req -> {
            String mobile = mobile(req);
            Map<String, Object> sms = s.store.first("smsCodes", Store.map("mobile", mobile));
            String code = req.param("smsCode");
            if (sms == null || !sms.get("code").equals(code) || !md5(mobile + code).equals(req.param("pwd"))) {
                throw new StandInServer.ApiError(-11, "验证码错误");
            }
            s.store.remove("smsCodes", Store.map("mobile", mobile));
            Map<String, Object> user = s.store.first("users", Store.map("Mobile", mobile));
            if (user == null) user = newUser(s, mobile);
            if (req.param("openId") != null) user.put("OpenId", req.param("openId"));
            if (req.param("QQopenid") != null) user.put("QQOpenId", req.param("QQopenid"));
            user.put("ActiveTime", now());
            return signIn(s, req, user, null);
        });
        s.oldApi.put("registerWxLogin", req -> {
            String code = req.param("WxCode");
            if (code == null || code.isEmpty()) throw new StandInServer.ApiError(-3, "缺少微信授权码");
            return signIn(s, req, s.store.first("users", Store.map("OpenId", "wx" + code)), "wx" + code);
        });
        s.oldApi.put("registerQQLogin", req -> {
            String openId = req.param("QQopenid");
            if (openId == null || openId.isEmpty()) throw new StandInServer.ApiError(-3, "缺少QQ openid");
            return signIn(s, req, s.store.first("users", Store.map("QQOpenId", openId)), openId);
        });
        // binding the signed-in user to the WeChat / QQ account a sign-in named, or unbinding it with an empty id
        s.oldApi.put("updateUserWeChat", req -> bind(s, req, "OpenId", req.param("openId")));
        s.oldApi.put("updateUserQQ", req -> bind(s, req, "QQOpenId", req.param("QQopenid")));
        // the bound accounts' profiles: the stand-in's accounts are named by their sign-in code
        s.oldApi.put("getOAuthUserInfoAll", req -> {
            Map<String, Object> user = OldApi.user(s, req);
            return Store.map("WxOAuthUserInfo", account(user, "OpenId", "微信用户"), "QQOAuthUserInfo", account(user, "QQOpenId", "QQ用户"));
        });
        // the profile form of the mine screen
        s.oldApi.put("updateUserInfo", req -> {
            Map<String, Object> user = OldApi.user(s, req);
            String nick = req.param("nick_name");
            if (nick == null || nick.trim().isEmpty()) throw new StandInServer.ApiError(-3, "昵称不能为空");
            user.put("NickName", nick);
            user.put("UserName", req.param("user_name"));
            user.put("Gender", req.param("gender"));
            // the consultation's profile form sends the birthday too (a date, kept as the server's date-time)
            String birthday = req.param("Birthday");
            if (birthday != null && !birthday.isEmpty()) user.put("Birthday", birthday.length() == 10 ? birthday + " 00:00:00" : birthday);
            user.put("PushToken", req.param("push_token"));
            user.put("UpdateTime", now());
            return null;
        });
        // the avatar is kept and served back by its URL
        s.oldApi.put("uploadAvatar", req -> {
            Map<String, Object> user = OldApi.user(s, req);
            Map<String, Object> image = OldCircle.keepImage(s, req);
            user.put("Icon", image.get("Url"));
            return image;
        });
        s.oldApi.put("logout", req -> {
            s.store.remove("sessions", Store.map("session", req.session));
            return null;
        });
        // health info: the same user record
        s.oldApi.put("getSelfInfo2", req -> OldApi.user(s, req));
        // the user's babies, birthdays as date-times (which the list and home card parse)
        s.oldApi.put("getUserBabyList", req ->
                Store.map("UserBabyList", OldRecords.answered(s.store.find("babies", Store.map("UserId", OldApi.user(s, req).get("Id"))))));
        // the state choice: 1 trying to conceive, 2 pregnant, 3 has a baby
        s.oldApi.put("addUserSetInfo", req -> {
            Map<String, Object> user = OldApi.user(s, req);
            int type = req.intParam("SetType", 0);
            if (type < 1 || type > 3) throw new StandInServer.ApiError(-3, "参数错误");
            for (String field : new String[]{"LastPeriodTime", "AVGMenstrualCycle", "AVGMenstrualTime", "LutealDays", "DueDate"}) {
                if (req.param(field) != null) user.put(field, req.param(field));
            }
            if (type == 3) {
                for (Map<String, Object> b : s.store.find("babies", Store.map("UserId", user.get("Id")))) b.put("Isdefault", "0");
                s.store.add("babies", "Id", Store.map("UserId", user.get("Id"), "BabyName", req.param("BabyName"),
                        "BabyBirthday", req.param("BabyBirthday"), "BabySex", req.intParam("BabySex", 0), "Isdefault", "1",
                        "RStatus", 1, "CreateTime", now()));
            }
            user.put("Pregnancy", type);
            user.put("UpdateTime", now());
            return null;
        });
        // start-screen ads (class 2) that have not expired
        s.oldApi.put("getuser_ad_manage_cls2List", req -> {
            List<Object> ads = new ArrayList<>();
            String today = now();
            for (JsonElement ad : s.data.getAsJsonArray("ads")) {
                if (ad.getAsJsonObject().get("Cls").getAsInt() == 2 && ad.getAsJsonObject().get("ExpireTime").getAsString().compareTo(today) > 0) {
                    ads.add(ad);
                }
            }
            return Store.map("ad_manage_getcls2List", ads);
        });
        // the reminders of a user type, with what the user set for each
        s.oldApi.put("getRemind_UserList", req -> {
            Object userId = OldApi.user(s, req).get("Id");
            int type = req.intParam("RemindType", 0);
            List<Object> list = new ArrayList<>();
            for (JsonElement e : s.data.getAsJsonArray("reminds")) {
                Map<String, Object> remind = StandInServer.GSON.fromJson(e, Map.class);
                if (((Number) remind.get("RemindType")).intValue() != type) continue;
                remind.put("RemindId", ((Number) remind.get("RemindId")).intValue());
                Map<String, Object> set = s.store.first("remindUsers", Store.map("UserId", userId, "RemindId", remind.get("RemindId")));
                remind.put("Enableds", set == null ? 0 : set.get("Enableds"));
                remind.put("Timestamps", set == null ? remind.get("DefaultTimestamp") : set.get("Timestamps"));
                remind.put("Remind_UserId", set == null ? 0 : set.get("Remind_UserId"));
                list.add(remind);
            }
            return Store.map("Remind_UserList", list, "Remind_User_TimeList", s.store.find("remindUserTimes", Store.map("UserId", userId)));
        });
        s.oldApi.put("addRemind_User", req -> {
            Object userId = OldApi.user(s, req).get("Id");
            int remindId = req.intParam("RemindId", 0);
            Map<String, Object> set = s.store.first("remindUsers", Store.map("UserId", userId, "RemindId", remindId));
            if (set == null) set = s.store.add("remindUsers", "Remind_UserId", Store.map("UserId", userId, "RemindId", remindId));
            set.put("Enableds", req.intParam("Enableds", 0));
            set.put("Timestamps", req.param("Timestamps"));
            return null;
        });
        // one time slot (TimesSort) of a user's reminder; TimestampsAll becomes the reminder's times
        s.oldApi.put("addRemind_User_Time", req -> {
            Map<String, Object> set = remindUser(s, req);
            Map<String, Object> where = Store.map("Remind_UserId", set.get("Remind_UserId"), "TimesSort", req.intParam("TimesSort", 1));
            Map<String, Object> time = s.store.first("remindUserTimes", where);
            if (time == null) {
                where.put("UserId", set.get("UserId"));
                where.put("RemindId", set.get("RemindId"));
                where.put("RStatus", 1);
                where.put("CreateTime", now());
                time = s.store.add("remindUserTimes", "Id", where);
            }
            time.put("Timestamps", req.param("Timestamps"));
            time.put("Enableds", req.intParam("Enableds", 0));
            time.put("Remarks", req.param("Remarks"));
            time.put("UpdateTime", now());
            String all = req.param("TimestampsAll");
            if (all != null && !all.isEmpty()) set.put("Timestamps", all);
            set.put("Enableds", req.intParam("Enableds", 0));
            return null;
        });
        s.oldApi.put("getRemind_User_TimeDetail", req -> {
            Map<String, Object> set = remindUser(s, req);
            List<Map<String, Object>> times = new ArrayList<>(s.store.find("remindUserTimes", Store.map("Remind_UserId", set.get("Remind_UserId"))));
            // a slot she never set on its own has its time from the reminder's times ("10:00;15:00"), switched off
            String[] all = set.get("Timestamps") == null ? new String[0] : ((String) set.get("Timestamps")).split(";");
            for (int i = 1; i <= all.length; i++) {
                int sort = i;
                if (times.stream().noneMatch(t -> (Integer) t.get("TimesSort") == sort)) {
                    times.add(Store.map("Remind_UserId", set.get("Remind_UserId"), "TimesSort", i, "Timestamps", all[i - 1], "Enableds", 0));
                }
            }
            times.sort((a, b) -> ((Integer) a.get("TimesSort")) - ((Integer) b.get("TimesSort")));
            return Store.map("remind_UserId", set, "Remind_User_TimeDetail", times);
        });
    }

    /** The user's own reminder named by RemindUser_Id; -3 for another's or none. */
    private static Map<String, Object> remindUser(StandInServer s, StandInServer.Request req) {
        Map<String, Object> set = s.store.first("remindUsers", Store.map("UserId", OldApi.user(s, req).get("Id"),
                "Remind_UserId", req.intParam("RemindUser_Id", -1)));
        if (set == null) throw new StandInServer.ApiError(-3, "提醒不存在");
        return set;
    }

    /** The code texted to a phone (what the user reads on it), or null. */
    public static String smsCode(StandInServer s, String mobile) {
        Map<String, Object> sms = s.store.first("smsCodes", Store.map("mobile", mobile));
        return sms == null ? null : (String) sms.get("code");
    }

    /** The stored user of a phone, or null. */
    public static Map<String, Object> userByMobile(StandInServer s, String mobile) {
        return s.store.first("users", Store.map("Mobile", mobile));
    }

    private static String mobile(StandInServer.Request req) {
        String mobile = req.param("mobile");
        if (mobile == null || !mobile.matches("\\d{11}")) throw new StandInServer.ApiError(-3, "请输入正确手机号码");
        return mobile;
    }

    private static Map<String, Object> newUser(StandInServer s, String mobile) {
        Map<String, Object> user = Store.map("Mobile", mobile, "NickName", "用户" + mobile.substring(7), "Pregnancy", 4,
                "IdentityType", 0, "MaritalStatus", 0, "RStatus", 1, "CreateTime", now());
        s.store.add("users", "Id", user);
        user.put("UserId", user.get("Id"));
        return user;
    }

    /** Binds the session to the user; without a user, answers the openid for registration. */
    private static Map<String, Object> signIn(StandInServer s, StandInServer.Request req, Map<String, Object> user, String openId) {
        if (user != null) {
            s.store.remove("sessions", Store.map("session", req.session));
            s.store.add("sessions", "Id", Store.map("session", req.session, "UserId", user.get("UserId")));
        }
        return Store.map("OpenId", openId, "access_token", openId == null ? null : md5(openId + req.session), "UserInfo", user);
    }

    private static Object bind(StandInServer s, StandInServer.Request req, String field, String openId) {
        Map<String, Object> user = OldApi.user(s, req);
        if (openId == null || openId.isEmpty()) {
            user.remove(field);
            return null;
        }
        Map<String, Object> other = s.store.first("users", Store.map(field, openId));
        if (other != null && other != user) throw new StandInServer.ApiError(-3, "该账号已绑定其他用户");
        user.put(field, openId);
        return null;
    }

    private static Map<String, Object> account(Map<String, Object> user, String field, String name) {
        Object openId = user.get(field);
        return openId == null ? null : Store.map("openid", openId, "nickname", name + String.valueOf(openId).replaceFirst("^wx", ""), "userId", user.get("Id"));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
