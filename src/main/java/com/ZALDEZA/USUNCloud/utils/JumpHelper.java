package com.ZALDEZA.USUNCloud.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitybase.MainActivity;
import com.ZALDEZA.USUNCloud.activity.activitybase.WebActivity;
import com.ZALDEZA.USUNCloud.activity.activitydetection.DetectionOrderDetailActivity;
import com.ZALDEZA.USUNCloud.activity.activitydetection.DetectionProjectDetailActivity;
import com.ZALDEZA.USUNCloud.activity.activityfriends.FriendsCommentDetailsActivity;
import com.ZALDEZA.USUNCloud.activity.activityfriends.FriendsShareActivity;
import com.ZALDEZA.USUNCloud.activity.activityhome.HomeBreedKnowledgeActivity;
import com.ZALDEZA.USUNCloud.activity.activityhome.HomeFoodHelpActivity;
import com.ZALDEZA.USUNCloud.activity.activityhome.HomeReportSearchActivity;
import com.ZALDEZA.USUNCloud.activity.activityinheritance.InheritanceDoctorDetailActivity;
import com.ZALDEZA.USUNCloud.activity.activityinheritance.PatientTalkDoctorDetailActivity;
import com.ZALDEZA.USUNCloud.activity.activitymine.MineSelfInfosActivity;
import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.bean.DetectionProjectAllInfo;
import com.ZALDEZA.USUNCloud.bean.MineQuestInfo;
import com.ZALDEZA.USUNCloud.bean.PortAllInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.FormBody;

public class JumpHelper {
    /**
     * Link prefixes that jump matches with startsWith, so any link beginning with one of these
     * takes that route, whatever follows it.
     */
    public static final String portalUrl = "usun://portal";
    public static final String myInfoUrl = "usun://myInfo";
    public static final String logoutUrl = "usun://logout";
    public static final String baikeUrl = "usun://baike";
    public static final String dietUrl = "usun://diet";//diet
    public static final String userShareUrl = "usun://userShare";//  userShare
    public static final String quanziUrl = "usun://quanzi";//quanzi://type=byq    type=bbq   type=hyq    type=lmq
    public static final String newShareUrl = "usun://newShare";
    public static final String disconsultedUrl = "usun://disconsulted";
    public static final String queryReportUrl = "usun://queryreport";// report
    public static final String inspectionDetailUrl = "usun://InspectionDetial";
    public static final String orderDetailUrl = "usun://OrderDetail";
    /**
     * Created once by getInstance and reused after that.
     */
    private static JumpHelper instance;
    /**
     * Context fixed at creation; later getInstance calls return the same object and ignore their
     * argument. Activities are started with FLAG_ACTIVITY_NEW_TASK, which Android requires when
     * the starting context is not an Activity.
     */
    public Context context;
    /**
     * All portal categories from the last successful loadPortal; each load replaces them rather
     * than merging.
     */
    private List<PortAllInfo.InfoClsBean> infoClsList = new ArrayList<>();
    /**
     * The entries of infoClsList whose Cls is knowledge, in server order. jumpKnowledge maps a
     * link to an index in this list and passes the whole list to the knowledge screen. It stays
     * empty until loadPortal succeeds.
     */
    private ArrayList<PortAllInfo.InfoClsBean> knowledgeInfos = new ArrayList<>();

    private JumpHelper(Context context) {
        this.context = context;
    }

    /**
     * Synchronized so that two first calls on different threads cannot create two instances.
     */
    public synchronized static JumpHelper getInstance(Context context) {
        if (instance == null) {
            instance = new JumpHelper(context);
        }
        return instance;
    }

    /**
     * 跳转
     */
    public void jump(String url) {
        GmxLog.logInfo("jump...." + url);
        if (url.startsWith(dietUrl)) {
            //跳转饮食判断
            jumpFoodHelp();
        } else if (url.startsWith(myInfoUrl)) {
            //跳转修改信息
            jumpMyInfo();
        } else if (url.startsWith(queryReportUrl)) {
            //跳转指标报告
            jumpReportSearch();
        } else if (url.startsWith(baikeUrl)) {
            //baike
            jumpKnowledge(url);
        } else if (url.startsWith(quanziUrl)) {
            //quanzi://type=byq   type=bbq   type=hyq   type=lmq
            jumpComment(url);
        } else if (url.startsWith(userShareUrl)) {
            jumpShare();
        } else if (url.startsWith(newShareUrl)) {
            jumpComment();
        } else if (url.startsWith(portalUrl)) {
            jumpMain();
        } else if (url.startsWith(orderDetailUrl) || url.startsWith(inspectionDetailUrl)) {
            // Both detail prefixes share one router, which chooses between them with contains.
            jumpInspectionOrOrder(url);
        } else if (url.startsWith(logoutUrl)) {
            logout();
        } else if (url.startsWith("usun://medication_assistant")) {
            //不处理

        } else if (url.startsWith(disconsultedUrl)) {
            // An empty id skips the launch. It comes from a link with no second &-separated part,
            // or with nothing after that part's =.
            String disconsultedid = parseDisConsultedId(url);
            GmxLog.logInfo("DisConsultedId。。。 " + disconsultedid);
            if (!TextUtils.isEmpty(disconsultedid)) {
                Intent intent = new Intent(ResourceUtils.getAppContext(), PatientTalkDoctorDetailActivity.class);
                intent.putExtra("inhertance_disconsultedid", disconsultedid);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } else if (url.startsWith("usun://null")) {
            //空

        } else if (url.startsWith("http://") || url.startsWith("https://")) {
            //WebView
            jumpWeb(url);
        }
    }

    /**
     * 跳转检测或订单
     */
    public void jumpInspectionOrOrder(String url) {
        GmxLog.logInfo("jumpInsptecionOrOrder...." + url);
        // The inspection marker is tested first, so a link holding both markers opens the
        // inspection screen.
        if (url == null || TextUtils.isEmpty(url)) return;
        if (url.contains(inspectionDetailUrl)) {
            //检测
            jumpInspection(url);
        } else if (url.contains(orderDetailUrl)) {
            //订单
            jumpOrder(url);
        }
    }

    /**
     * 跳转检测
     */
    public void jumpInspection(String url) {
        if (url == null || TextUtils.isEmpty(url)) return;
        // Zero marks a parameter that was not found. doctorId may stay 0 and is still passed on.
        int doctorId = 0, inspectionId = 0, hosptailId = 0;

        if (url.contains("&")) {
            String[] split = url.split("&");
            if (split.length != 0) {
                for (int index = 0; index < split.length; index++) {
                    String str = split[index];
                    // InspectionId is checked before HosptailId and doctorId, so a part naming
                    // several of them sets only the first. A later part overwrites an earlier
                    // value. Integer.valueOf needs a plain decimal integer between the part's
                    // first and second =.
                    if (str.contains("InspectionId")) {
                        String[] split1 = str.split("=");
                        if (split1.length > 1)
                            inspectionId = Integer.valueOf(split1[1]);
                    } else if (str.contains("HosptailId")) {
                        String[] split1 = str.split("=");
                        if (split1.length > 1)
                            hosptailId = Integer.valueOf(split1[1]);
                    } else if (str.contains("doctorId")) {
                        String[] split1 = str.split("=");
                        if (split1.length > 1)
                            doctorId = Integer.valueOf(split1[1]);
                    }
                }
            }
        }

        GmxLog.logInfo("url..." + inspectionId + "   " + hosptailId);
        // The detail object needs both the hospital id and the inspection id; if either is
        // missing, nothing opens.
        if (hosptailId == 0 || inspectionId == 0) return;

        DetectionProjectAllInfo.InspectionListBean detectionProject = new DetectionProjectAllInfo.InspectionListBean(doctorId, inspectionId, hosptailId);

        Intent intent = new Intent(ResourceUtils.getAppContext(), DetectionProjectDetailActivity.class);
        intent.putExtra("detectionProject", detectionProject);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ResourceUtils.getAppContext().startActivity(intent);
    }

    /**
     * 跳转订单
     */
    public void jumpOrder(String url) {
        if (url == null || TextUtils.isEmpty(url)) return;
        int orderId = 0;
        // Parsed like jumpInspection: the last part containing OrderId sets the id. A link without
        // &, or without a nonzero OrderId, opens nothing.
        if (url.contains("&")) {
            String[] orderIds = url.split("&");
            if (orderIds.length != 0) {
                for (int index = 0; index < orderIds.length; index++) {
                    String str = orderIds[index];
                    if (str.contains("OrderId")) {
                        String[] split1 = str.split("=");
                        if (split1.length > 1)
                            orderId = Integer.valueOf(split1[1]);
                    }
                }
            }
        }
        if (orderId == 0) return;
        Intent intent = new Intent(ResourceUtils.getAppContext(), DetectionOrderDetailActivity.class);
        // The detail screen receives the id as a string, so the int is converted here.
        intent.putExtra("detection_order_id", orderId + "");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ResourceUtils.getAppContext().startActivity(intent);
    }

    /**
     * 跳转客服DetailPatientTalkDoctor
     */
    public void jumpKeFu(DetectionProjectAllInfo.InspectionListBean detectionProject) {
        // The id cached by fetchKeFuAndJump. When it is absent, the id is requested from the
        // server first, so in that case the screen opens only after the response arrives.
        String kefedId = SharedPrefUtils.getString2(ResourceUtils.getAppContext(), "talk_ke_fu_id");
        if (kefedId == null || TextUtils.isEmpty(kefedId)) {
            fetchKeFuAndJump(detectionProject);
        } else {
            jumpKeFuId(kefedId, detectionProject);
        }

    }

    /**
     * 获取kefu 数据并跳转
     */
    private void fetchKeFuAndJump(DetectionProjectAllInfo.InspectionListBean detectionProject) {
        // The request carries an empty form body.
        FormBody param = new FormBody.Builder().build();
        ApiUtils.post(ResourceUtils.getAppContext(), "addUshengSercvice", param, true, new ApiCallback<MineQuestInfo.TalkDataBean[]>(new TypeToken<ApiResult<MineQuestInfo.TalkDataBean[]>>() {
        }.getType(), true) {
            @Override
            protected void onSuccess(int code, String message, MineQuestInfo.TalkDataBean[] talkDatas) {
                handleTalkData(code, message, talkDatas);
            }

            protected void handleTalkData(int code, String message, MineQuestInfo.TalkDataBean[] talkDatas) {
                // Only the first returned entry is used. A null or empty array, or a failed call,
                // opens nothing and caches nothing.
                if (talkDatas != null) {
                    List<MineQuestInfo.TalkDataBean> mTalkDatas = Arrays.asList(talkDatas);
                    if (mTalkDatas.size() != 0) {
                        MineQuestInfo.TalkDataBean talkDataBean = mTalkDatas.get(0);
                        // Cached before jumping, so later jumpKeFu calls skip the request.
                        SharedPrefUtils.putString2(ResourceUtils.getAppContext(), "talk_ke_fu_id", talkDataBean.DisConsultedId);
                        jumpKeFuId(talkDataBean.DisConsultedId, detectionProject);
                    }
                }
            }

            @Override
            protected void onFail(int code, String message) {

            }
        });
    }

    /**
     * 跳转客服
     */
    private void jumpKeFuId(String id, DetectionProjectAllInfo.InspectionListBean detectionProject) {
        GmxLog.logInfo("jumpKeFuId...jumpKeFuId..." + id);
        // Guards the server-supplied id as well as the cached one.
        if (id == null || TextUtils.isEmpty(id)) return;
        Intent intent = new Intent(ResourceUtils.getAppContext(), PatientTalkDoctorDetailActivity.class);
        intent.putExtra("inhertance_disconsultedid", id);
        intent.putExtra("detectionProject", detectionProject);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ResourceUtils.getAppContext().startActivity(intent);
    }

    /**
     * 跳转点赞评论
     * quanzi://type=byq   type=bbq   type=hyq    type=lmq
     */
    private void jumpComment(String url) {
        // The type value becomes a tab index saved for the friends pager, and then MainActivity
        // opens with fragment 3.
        int which = parseTabIndex(url);
        SharedPrefUtils.putInt2(context, "friends_viewpager_current_position_item_viewpager", which);
        Intent intent = new Intent(ResourceUtils.getAppContext(), MainActivity.class);
        intent.putExtra("fragment", 3);
        intent.putExtra("go_home", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 点击医生
     */
    public void jumpDoctorDesc(String name, String url) {
        // Acts only on doctorDesc names whose url has a brace. Example: {DoctorId=12} loses its
        // braces and splits on = into DoctorId and 12, and 12 is passed on as a string. Only the
        // text between the first and second = is used.
        if (name.contains("doctorDesc") && (url.contains("{") || url.contains("}"))) {
            url = url.replace("{", "")
                    .replace("}", "");
            if (url.contains("DoctorId")) {
                String[] ids = url.split("=");
                if (ids.length > 1) {
                    String doctorId = ids[1];
                    // This flag is set in preferences before the doctor screen starts.
                    SharedPrefUtils.putBoolean2(ResourceUtils.getAppContext(), "mob_link_is_jump", true);
                    Intent intent = new Intent(ResourceUtils.getAppContext(), InheritanceDoctorDetailActivity.class);
                    intent.putExtra("doctorId", doctorId);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        }
    }

    /**
     * 跳转养知识
     */
    private void jumpKnowledge(String url) {
        int which = 0;
        // Only the text between the first and second = is compared with SubCls, and the first
        // match wins. Example: with knowledgeInfos holding SubCls a, b and c, a link ending =b
        // gives 1. No match, no =, or an empty list leaves index 0.
        if (url != null && url.contains("=")) {
            String[] split = url.split("=");
            if (split.length > 1) {
                String s = split[1];
                for (int i = 0; i < knowledgeInfos.size(); i++) {
                    if (s.equals(knowledgeInfos.get(i).SubCls)) {
                        which = i;
                        break;
                    }
                }
            }
        }
        // The chosen index is saved under vp_current_position before the knowledge screen starts.
        SharedPrefUtils.putInt2(context, "vp_current_position", which);
        Intent intent = new Intent(ResourceUtils.getAppContext(), HomeBreedKnowledgeActivity.class);
        intent.putExtra("knowledgeInfos", knowledgeInfos);
        intent.putExtra("go_home", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 解析圈子类型对应的页签位置
     */
    private int parseTabIndex(String url) {
        int which = 0;
        if (url != null && url.contains("=")) {
            String[] split = url.split("=");
            if (split.length > 1) {
                String type = split[1];
                // Maps type values to tabs: byq 0, hyq 1, bbq 2, lmq 3. Example: a link ending
                // type=lmq splits on = into two parts; the second is lmq, giving 3. Any other
                // value, or a link with no =, gives 0.
                switch (type) {
                    case "byq":
                        break;
                    case "bbq":
                        which = 2;
                        break;
                    case "hyq":
                        which = 1;
                        break;
                    case "lmq":
                        which = 3;
                        break;
                }
            }
        }
        return which;
    }

    /**
     * 跳转指标报告
     */
    private void jumpReportSearch() {
        Intent intent = new Intent(ResourceUtils.getAppContext(), HomeReportSearchActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("go_home", true);
        context.startActivity(intent);
    }

    /***
     * 解析 DisConsultedId
     */
    private String parseDisConsultedId(String url) {
        ArrayList<String> disconsultedIds = new ArrayList<>();
        if (url.contains("&")) {
            String[] split = url.split("&");
            if (split.length > 1) {
                disconsultedIds.add(split[1]);
            }
        }
        String disconsultedId = "";
        if (disconsultedIds.size() > 0) {
            String param = disconsultedIds.get(0);
            if (param.contains("=")) {
                // The -1 limit keeps a trailing empty string. So DisConsultedId= splits into two
                // elements and yields an empty id, where a plain split would return a single
                // element.
                disconsultedId = param.split("=", -1)[1];
            }
        }
        return disconsultedId;
    }

    /**
     * 跳转WebView
     */
    public void jumpWeb(String url) {
        // Builds the intent from the stored context; most other jumps use the application context
        // here.
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void loadPortal() {
        // The app's version code is sent in the query, alongside os=android.
        String url = "getPortalInfo?os=android&app_ver_code=" + AppStateUtils.getPackageInfo().versionCode;
        ApiUtils.get(ResourceUtils.getAppContext(), url, true, new ApiCallback<PortAllInfo>(new TypeToken<ApiResult<PortAllInfo>>() {
        }.getType(), false) {
            @Override
            protected void onSuccess(int code, String message, PortAllInfo portallinfo) {
                handlePortal(code, message, portallinfo);
            }

            // Caches the portal as JSON under home, then rebuilds both category lists.
            protected void handlePortal(int code, String message, PortAllInfo portallinfo) {
                //保存缓存
                FileCache.writeCache(new Gson().toJson(portallinfo), "home");

                //更新知识分类
                infoClsList.clear();
                // The clear above empties the old list object, and the field is then pointed at
                // the response's own list.
                infoClsList = portallinfo.infoCls;
                // knowledgeInfos is cleared and refilled in place, so the same list object stays
                // in use across loads.
                knowledgeInfos.clear();
                for (int i = 0; i < infoClsList.size(); i++) {
                    if ("knowledge".equals(infoClsList.get(i).Cls)) {
                        knowledgeInfos.add(infoClsList.get(i));
                    }
                }
            }

            @Override
            protected void onFail(int code, String message) {

            }
        });
    }

    /**
     * 退出登录
     */
    public void logout() {
        // Login state is cleared locally before the server logout request is sent, so the app
        // counts as logged out whatever that request returns. Its result is only logged, and a
        // failure is ignored.
        ToastUtils.showToastText("你的账号在其他地方登陆");
        SharedPrefUtils.putBoolean2(ResourceUtils.getAppContext(), "is_login", false);
        //退出
        ApiUtils.get(context, "logout", false, new ApiCallback<String>(new TypeToken<ApiResult<String>>() {
        }.getType(), true) {
            @Override
            protected void onSuccess(int code, String message, String result) {
                handleLogout(code, message, result);
            }

            protected void handleLogout(int code, String message, String result) {
                GmxLog.logInfoIfEnabled("MineFragment", "退出" + code);
            }

            @Override
            protected void onFail(int code, String message) {
            }
        });
    }

    /**
     * 跳转饮食判断
     */
    private void jumpFoodHelp() {
        Intent intent = new Intent(ResourceUtils.getAppContext(), HomeFoodHelpActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 跳转修改信息
     */
    private void jumpMyInfo() {
        Intent intent = new Intent(ResourceUtils.getAppContext(), MineSelfInfosActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens the share screen for userShare links.
     */
    private void jumpShare() {
        Intent intent = new Intent(ResourceUtils.getAppContext(), FriendsShareActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Overload without a url, used for newShare links. It opens the comment details screen
     * directly instead of a friends tab.
     */
    private void jumpComment() {
        Intent intent = new Intent(ResourceUtils.getAppContext(), FriendsCommentDetailsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens MainActivity with no extras, for portal links.
     */
    private void jumpMain() {
        Intent intent = new Intent(ResourceUtils.getAppContext(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
