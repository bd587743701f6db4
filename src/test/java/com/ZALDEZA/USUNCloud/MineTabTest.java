package com.ZALDEZA.USUNCloud;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.DownloadManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.ZALDEZA.USUNCloud.db.manager.AccountManager;
import com.ZALDEZA.USUNCloud.module.login.api.response.ApplyResponse;
import com.ZALDEZA.USUNCloud.module.login.api.response.LoginResponse;
import com.ZALDEZA.USUNCloud.module.familymember.ui.activity.AddMemberFamilyActivity;
import com.ZALDEZA.USUNCloud.module.familymember.ui.activity.FamilyMemberActivity;
import com.ZALDEZA.USUNCloud.module.mine.ui.activity.AddBodyActivity;
import com.ZALDEZA.USUNCloud.module.mine.ui.activity.HasBabyActivity;
import com.ZALDEZA.USUNCloud.module.mine.ui.activity.PolicyActivity;
import com.ZALDEZA.USUNCloud.module.mine.ui.activity.SettingActivity;
import com.ZALDEZA.USUNCloud.module.test.ui.activity.TestActivity;
import com.ZALDEZA.USUNCloud.module.updateapk.api.UpgradeService;
import com.ZALDEZA.USUNCloud.module.myinfo.ui.activity.MyInfoActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zaldeza.basecommon.utils.SpUtils;
import com.zaldeza.basecommon.view.LikeButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Base64;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab and the screens it leads to, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineTabTest {
    private static final String BASE = "http://127.0.0.1:18089/";
    private static int accounts;
    private String account;

    @Before
    public void signIn() throws IOException {
        Host.server();
        // the push SDK hands intents to its services by binding: Robolectric gives it a component and a
        // messenger (by default none, which the binds queued while the app started still get), and
        // doesn't call back on its unbinding
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), "com.taobao.accs.data.MsgDistributeService"),
                new Messenger(new Handler(Looper.getMainLooper())).getBinder());
        shadowOf(RuntimeEnvironment.getApplication()).setUnbindServiceCallsOnServiceDisconnected(false);
        for (int i = 0; i < 10; i++) {
            try {
                shadowOf(Looper.getMainLooper()).idle();
                break;
            } catch (NullPointerException e) {
                if (!e.getStackTrace()[0].getClassName().startsWith("com.taobao.accs")) throw e;
            }
        }
        account = "mine" + (++accounts) + System.nanoTime();
        SpUtils.saveBoolean(RuntimeEnvironment.getApplication(), "SP_CACHE_ISFIRST", true);
        SpUtils.saveString(RuntimeEnvironment.getApplication(), "isAgree", "true");
        SpUtils.saveString(RuntimeEnvironment.getApplication(), "SP_NAME_PHONENUM", "13800000000");
        AccountManager.getAccountManager().save(new Gson().fromJson(
                "{\"User\":{\"UserId\":\"" + account + "\"},\"isLogin\":true}", LoginResponse.class));
        JsonObject ctx = new JsonObject();
        ctx.addProperty("AccountId", account);
        for (String field : new String[]{"EncryptedStr", "Timestamp", "RandomStr", "VersionNo"}) ctx.addProperty(field, "x");
        JsonObject token = post("v2/ApiGateway/ApplyToken", "", "apiGatewayTokenContextJsonData",
                Base64.getEncoder().encodeToString(ctx.toString().getBytes("UTF-8")));
        AccountManager.getAccountManager().setApplyResponseToken(new Gson().fromJson(token.get("Data"), ApplyResponse.class));
    }

    /** Posts a form to the stand-in as the signed-in account and returns the envelope. */
    private static JsonObject post(String path, String token, String... form) throws IOException {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < form.length; i += 2) body.add(form[i], form[i + 1]);
        try (Response r = new OkHttpClient.Builder().readTimeout(10, TimeUnit.SECONDS).build().newCall(new Request.Builder()
                .url(BASE + path).header("Lzgene-ApiGateway-Token", token).post(body.build()).build()).execute()) {
            return new JsonParser().parse(r.body().string()).getAsJsonObject();
        }
    }

    private static JsonObject api(String path, String... form) throws IOException {
        return post("api8/" + path, AccountManager.getAccountManager().getApplyToken(), form);
    }

    private static ActivityController<MainActivity> mineTab() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.rb_mine).performClick();
        return main;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void mineTabShowsTheUsersName() throws Exception {
        api("Patient/UpdatePatientNickName", "nickName", "小月");
        Activity main = mineTab().get();
        Host.until("the name", () -> text(main, R.id.doctor_name_text).equals("小月"));
        System.out.println("Mine tab: " + Host.texts(main.getWindow().getDecorView()));
        Host.savePng(main, new File("target/mine.png"));
    }

    @Test
    public void nicknameChangedOnProfileShowsOnMineTab() throws Exception {
        api("Patient/UpdatePatientNickName", "nickName", "小月");
        ActivityController<MainActivity> controller = mineTab();
        Activity main = controller.get();
        Host.until("the name", () -> text(main, R.id.doctor_name_text).equals("小月"));
        main.findViewById(R.id.doctor_name_text).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MyInfoActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<MyInfoActivity> info = Robolectric.buildActivity(MyInfoActivity.class, next).setup();
        assertEquals("小月", text(info.get(), R.id.setting_user_gender_text));
        System.out.println("Profile: " + Host.texts(info.get().getWindow().getDecorView()));
        Host.savePng(info.get(), new File("target/myinfo.png"));
        // an empty nickname is refused on the screen and by the server
        ((EditText) info.get().findViewById(R.id.setting_user_gender_text)).setText("");
        info.get().findViewById(R.id.tv_save).performClick();
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(-3, api("Patient/UpdatePatientNickName", "nickName", " ").get("Ret").getAsInt());
        ((EditText) info.get().findViewById(R.id.setting_user_gender_text)).setText("月月");
        info.get().findViewById(R.id.tv_save).performClick();
        Host.until("the profile closes", () -> info.get().isFinishing());
        assertEquals("月月", api("Patient/GetPatientDetial").getAsJsonObject("Data").get("NickName").getAsString());
        controller.pause().resume();
        Host.until("the new name", () -> text(main, R.id.doctor_name_text).equals("月月"));
    }

    /** Picks the item with the given text from the bottom menu shown under the tag. */
    private static void pickFromMenu(AppCompatActivity activity, String tag, String text) {
        DialogFragment menu = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        ListView list = findList(menu.getDialog().getWindow().getDecorView());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).toString().contains(text) || Host.texts(list.getChildAt(i)).contains(text)) {
                list.performItemClick(list.getChildAt(i), i, i);
                return;
            }
        }
        throw new AssertionError("no menu item " + text);
    }

    private static ListView findList(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Sets the date on the date picker the screen shows and confirms it. */
    private static void pickDate(int year, int month, int day) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void familyMemberAddedIsListedAndDeleted() throws Exception {
        // the patient's own record is complete
        String self = api("PatientFamilyMember/GetPatientFamilyMemberList").getAsJsonArray("Data").get(0)
                .getAsJsonObject().get("PatientFamilyMemberId").getAsString();
        api("PatientFamilyMember/SavePatientFamilyMember", "PatientFamilyMemberId", self, "Name", "王月", "Sex", "2", "Birthday", "1990-03-01");
        Activity main = mineTab().get();
        main.findViewById(R.id.rl_family).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        ActivityController<FamilyMemberActivity> list = Robolectric.buildActivity(FamilyMemberActivity.class, next).setup();
        RecyclerView rows = list.get().findViewById(R.id.recyclerView);
        Host.until("the own record", () -> rows.getAdapter().getItemCount() == 1);

        list.get().findViewById(R.id.iv_save).performClick();
        AddMemberFamilyActivity add = Robolectric.buildActivity(AddMemberFamilyActivity.class,
                shadowOf(list.get()).getNextStartedActivity()).setup().get();
        RecyclerView relations = add.findViewById(R.id.slectview).findViewById(R.id.recyclerview);
        Host.until("the relation types", () -> relations.getChildCount() > 0);
        ((EditText) add.findViewById(R.id.et_name)).setText("王强");
        add.findViewById(R.id.rl_sex).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pickFromMenu(add, "settingUserGender", "男");
        add.findViewById(R.id.rl_age).performClick();
        pickDate(1988, 6, 15);
        for (int i = 0; i < relations.getChildCount(); i++) {
            if (Host.texts(relations.getChildAt(i)).contains("配偶")) relations.getChildAt(i).findViewById(R.id.ll_familycontent).performClick();
        }
        System.out.println("Add member: " + Host.texts(add.getWindow().getDecorView()));
        Host.savePng(add, new File("target/addmember.png"));
        add.findViewById(R.id.tv_save).performClick();
        Host.until("the member is saved", add::isFinishing);

        list.pause().resume();
        Host.until("two rows", () -> rows.getAdapter().getItemCount() == 2);
        List<String> texts = Host.texts(rows);
        System.out.println("Family members: " + texts);
        Host.savePng(list.get(), new File("target/family.png"));
        assertTrue(texts.containsAll(Arrays.asList("本人", "王月", "配偶", "王强", "男")));

        // the swipe menu's delete on the second row
        clickText(rows.getChildAt(1), "删除");
        Host.until("one row", () -> rows.getAdapter().getItemCount() == 1);
        assertEquals(1, api("PatientFamilyMember/GetPatientFamilyMemberList").getAsJsonArray("Data").size());
    }

    private static SettingActivity settings(Activity main) {
        main.findViewById(R.id.iv_setting).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SettingActivity.class, next).setup().get();
    }

    @Test
    public void logoutFromSettingsLeavesTheAccountLoggedOut() throws Exception {
        Activity main = mineTab().get();
        SettingActivity settings = settings(main);
        System.out.println("Settings: " + Host.texts(settings.getWindow().getDecorView()));
        Host.savePng(settings, new File("target/settings.png"));
        settings.findViewById(R.id.doctor_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment tip = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("tip");
        assertTrue(Host.texts(tip.getView()).contains("是否退出登录"));
        clickText(tip.getView(), "确定");
        Intent next = Host.nextStarted(settings);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("true", next.getStringExtra("loginOut"));
        assertTrue(!AccountManager.getAccountManager().isLogin());
        // the new token is bound to no account: the profile is refused
        assertEquals(-13, api("Patient/GetPatientDetial").get("Ret").getAsInt());
        Activity after = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        after.findViewById(R.id.rb_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("点击登录", text(after, R.id.doctor_name_text));
    }

    @Test
    public void privacyPolicyShowsTheServersText() throws Exception {
        SettingActivity settings = settings(mineTab().get());
        settings.findViewById(R.id.rl_policy).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        PolicyActivity policy = Robolectric.buildActivity(PolicyActivity.class, next).setup().get();
        WebView web = policy.findViewById(R.id.webView);
        Host.until("the page", () -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals(AccountManager.getAccountManager().getApplyToken(), shadowOf(web).getLastAdditionalHttpHeaders().get("Lzgene-ApiGateway-Token"));
        try (Response page = new OkHttpClient().newCall(new Request.Builder().url(shadowOf(web).getLastLoadedUrl()).build()).execute()) {
            assertTrue(page.body().string().contains("我们仅为提供服务而收集您填写的个人信息"));
        }
        assertTrue(Host.texts(policy.getWindow().getDecorView()).contains("隐私政策"));
    }

    @Test
    public void sharePanelOpensAndHandsTheInvitationOn() throws Exception {
        Activity main = mineTab().get();
        main.findViewById(R.id.rl_share).performClick();
        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());
        List<String> targets = Host.texts(panel.getWindow().getDecorView());
        System.out.println("Share panel: " + targets);
        assertTrue(targets.containsAll(Arrays.asList("微信", "朋友圈", "QQ", "QQ空间", "微博", "取消")));
        clickText(panel.getWindow().getDecorView(), "微信");
        assertTrue(!panel.isShowing());
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("想要宝宝更优生，快来优生云"));
    }

    @Test
    public void babyAddedAndMadeDefaultShowsOnTheHomeTab() throws Exception {
        // the state screen opens the add screen while the patient has no baby
        AddBodyActivity add = Robolectric.buildActivity(AddBodyActivity.class,
                AddBodyActivity.getIntent(RuntimeEnvironment.getApplication(), "TYPE_ADDBODY")).setup().get();
        Host.until("the sex options", () -> text(add, R.id.tv_girl).equals("女"));
        ((EditText) add.findViewById(R.id.tv_bodyname)).setText("豆豆");
        add.findViewById(R.id.birthdayselecttextview).performClick();
        pickDate(2023, 5, 20);
        add.findViewById(R.id.tv_girl).performClick();
        System.out.println("Add baby: " + Host.texts(add.getWindow().getDecorView()));
        Host.savePng(add, new File("target/addbaby.png"));
        add.findViewById(R.id.bt_ok).performClick();
        assertEquals(MainActivity.class.getName(), Host.nextStarted(add).getComponent().getClassName());
        JsonObject baby = api("PatientBaby/GetPatientBabyList").getAsJsonArray("Data").get(0).getAsJsonObject();
        assertEquals("2023-05-20", baby.get("Birthday").getAsString());
        assertEquals("女", baby.get("SexStr").getAsString());

        // with a baby, the state screen opens the list; its first row is chosen and confirmed
        HasBabyActivity list = Robolectric.buildActivity(HasBabyActivity.class,
                HasBabyActivity.getIntent(RuntimeEnvironment.getApplication(), "Mother")).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        Host.until("the baby row", () -> rows.getChildCount() == 1);
        System.out.println("Babies: " + Host.texts(rows));
        Host.savePng(list, new File("target/babies.png"));
        assertTrue(Host.texts(rows).contains("豆豆"));
        rows.getChildAt(0).findViewById(R.id.iv_select).performClick();
        list.findViewById(R.id.bt_ok).performClick();
        Intent home = Host.nextStarted(list);
        assertTrue(api("PatientBaby/GetPatientBabyList").getAsJsonArray("Data").get(0).getAsJsonObject().get("IsDefault").getAsBoolean());
        assertEquals("有宝宝", SpUtils.getString(RuntimeEnvironment.getApplication(), "ShowPregnantState"));

        // the home tab opens on the baby's days; the mine tab shows the state from the stand-in
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        ViewPager days = main.findViewById(R.id.vg_content).findViewById(R.id.vp);
        assertEquals(2191, days.getAdapter().getCount());
        main.findViewById(R.id.rb_mine).performClick();
        View mine = ((ViewPager) main.findViewById(R.id.vg_content)).getChildAt(4);
        Host.until("the state", () -> ((TextView) mine.findViewById(R.id.tv_type)).getText().toString().equals("有宝宝"));
    }

    @Test
    public void versionCheckDownloadsFromTheSetting() throws Exception {
        SettingActivity settings = settings(mineTab().get());
        settings.findViewById(R.id.mine_my_verson).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否下载更新?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent start = shadowOf(settings).getNextStartedService();
        while (!start.getComponent().getClassName().equals(UpgradeService.class.getName())) start = shadowOf(settings).getNextStartedService();
        assertEquals(settings.getString(R.string.update_apk_url), start.getStringExtra("url"));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        UpgradeService service = Robolectric.buildService(UpgradeService.class, start).create().startCommand(0, 1).get();
        DownloadManager downloads = (DownloadManager) service.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = shadowOf(downloads).getRequest(0);
        assertEquals(Uri.parse(settings.getString(R.string.update_apk_url)), shadowOf(request).getUri());
    }

    @Test
    public void testScreenLikesOnTap() {
        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        LikeButton thumb = test.findViewById(R.id.thumb_button);
        LikeButton star = test.findViewById(R.id.star_button);
        assertEquals(R.drawable.heart_on, shadowOf(thumb.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.heart_off, shadowOf(star.getDrawable()).getCreatedFromResId());
        star.performClick();
        assertEquals(R.drawable.heart_on, shadowOf(star.getDrawable()).getCreatedFromResId());
        assertTrue(((AutoCompleteTextView) test.findViewById(R.id.autoCompleteTextView)).getAdapter().getCount() > 0);
    }

    /** Clicks the clickable view that holds the given text. */
    private static boolean clickText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            for (View c = v; c != null; c = (View) c.getParent()) {
                if (c.hasOnClickListeners()) return c.performClick();
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
