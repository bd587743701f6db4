/*
 * Robolectric tests cover the mine tab and the screens reached from it: profile, babies, family
 * members, settings, sharing, cache and upgrade. Before each test, signIn saves a new signed-in
 * account, posts an ApplyToken request to the server itself and stores the token it gets back.
 * That way the app and the test's own api() calls use the same token for the same account. The
 * tests seed data through api(), open each next screen by building it from the intent the previous
 * screen started, act on its views, then check both the screen and what the server returns. The
 * helpers answer the picture menu, the bottom menus and the date picker, and clickText taps the
 * clickable view that holds a label.
 */
package com.ZALDEZA.USUNCloud;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.DownloadManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import android.widget.EditText;
import android.widget.TextView;

import com.ZALDEZA.USUNCloud.db.manager.AccountManager;
import com.ZALDEZA.USUNCloud.module.login.api.response.ApplyResponse;
import com.ZALDEZA.USUNCloud.module.login.api.response.LoginResponse;
import com.ZALDEZA.USUNCloud.module.familymember.ui.activity.AddMemberFamilyActivity;
import com.ZALDEZA.USUNCloud.module.familymember.ui.activity.FamilyMemberActivity;
import com.ZALDEZA.USUNCloud.module.mine.ui.activity.AboutActivity;
import com.ZALDEZA.USUNCloud.module.mine.ui.activity.AddBodyActivity;
import com.ZALDEZA.USUNCloud.module.mine.ui.activity.BabyInfoActivity;
import com.ZALDEZA.USUNCloud.module.mine.ui.activity.HasBabyActivity;
import com.ZALDEZA.USUNCloud.module.mine.ui.activity.PolicyActivity;
import com.ZALDEZA.USUNCloud.module.mine.ui.activity.SettingActivity;
import com.ZALDEZA.USUNCloud.module.updateapk.api.UpgradeService;
import com.ZALDEZA.USUNCloud.module.web.ui.activity.WebDetailR2Activity;
import com.ZALDEZA.USUNCloud.module.myinfo.api.response.GetPatientDetialResponse;
import com.ZALDEZA.USUNCloud.module.myinfo.ui.activity.MyInfoActivity;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zaldeza.basecommon.utils.SpUtils;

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
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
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
    /**
     * All request paths are appended to this base. The uploaded head image's URL is also checked
     * to start with it.
     */
    private static final String BASE = "http://127.0.0.1:18089/";
    /**
     * A static counter used together with System.nanoTime in signIn, so account ids still differ
     * if the counter starts again from zero.
     */
    private static int accounts;
    /**
     * The current test's account id. It is also used to pick out the patient record on the server.
     */
    private String account;

    @Before
    public void signIn() throws IOException {
        // The server must exist before the token request below is posted to it.
        Host.server();
        // The id reads like mine1 followed by the nanoTime digits.
        account = "mine" + (++accounts) + System.nanoTime();
        SpUtils.saveBoolean(RuntimeEnvironment.getApplication(), "SP_CACHE_ISFIRST", true);
        SpUtils.saveString(RuntimeEnvironment.getApplication(), "isAgree", "true");
        SpUtils.saveString(RuntimeEnvironment.getApplication(), "SP_NAME_PHONENUM", "13800000000");
        AccountManager.getAccountManager().save(new Gson().fromJson(
                "{\"User\":{\"UserId\":\"" + account + "\"},\"isLogin\":true}", LoginResponse.class));
        // The token context is a JSON object with the AccountId and four more fields set to x. It
        // is sent as Base64 of its UTF-8 bytes in the form field apiGatewayTokenContextJsonData,
        // with an empty token header.
        JsonObject ctx = new JsonObject();
        ctx.addProperty("AccountId", account);
        for (String field : new String[]{"EncryptedStr", "Timestamp", "RandomStr", "VersionNo"}) ctx.addProperty(field, "x");
        JsonObject token = post("v2/ApiGateway/ApplyToken", "", "apiGatewayTokenContextJsonData",
                Base64.getEncoder().encodeToString(ctx.toString().getBytes("UTF-8")));
        // The envelope's Data is read as an ApplyResponse and stored, so that getApplyToken
        // returns this account's token for the app and for api().
        AccountManager.getAccountManager().setApplyResponseToken(new Gson().fromJson(token.get("Data"), ApplyResponse.class));
    }

    /** Posts a form to the stand-in as the signed-in account and returns the envelope. */
    private static JsonObject post(String path, String token, String... form) throws IOException {
        FormBody.Builder body = new FormBody.Builder();
        // The form strings come in name, value pairs: ("nickName", "小月") adds one field. An odd
        // count throws ArrayIndexOutOfBoundsException on the last name.
        for (int i = 0; i < form.length; i += 2) body.add(form[i], form[i + 1]);
        // Each call builds a new client with a 10 second read timeout. try-with-resources closes
        // the response once its body has been read.
        try (Response r = new OkHttpClient.Builder().readTimeout(10, TimeUnit.SECONDS).build().newCall(new Request.Builder()
                .url(BASE + path).header("Lzgene-ApiGateway-Token", token).post(body.build()).build()).execute()) {
            // The body is parsed as a JSON object. Tests read its Ret code and its Data.
            return new JsonParser().parse(r.body().string()).getAsJsonObject();
        }
    }

    private static JsonObject api(String path, String... form) throws IOException {
        // The token is read at each call, so after the logout test the request carries the new
        // token, not the one from signIn.
        return post("api8/" + path, AccountManager.getAccountManager().getApplyToken(), form);
    }

    private static ActivityController<MainActivity> mineTab() {
        // setup() resumes the main screen before rb_mine is tapped to show the mine tab.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Host.tap(main.get().findViewById(R.id.rb_mine));
        return main;
    }

    private static String text(Activity activity, int id) {
        // The view is cast to TextView, which also covers the EditText fields that some tests
        // read.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void mineTabShowsTheUsersName() throws Exception {
        api("Patient/UpdatePatientNickName", "nickName", "小月");
        Activity main = mineTab().get();
        // The name arrives from the server, so the test waits for it instead of checking at once.
        Host.until("the name", () -> text(main, R.id.doctor_name_text).equals("小月"));
        System.out.println("Mine tab: " + Host.texts(main.getWindow().getDecorView()));
        // The screen's texts are printed and a picture of it is saved under target.
        Host.savePng(main, new File("target/mine.png"));
    }

    @Test
    public void nicknameChangedOnProfileShowsOnMineTab() throws Exception {
        api("Patient/UpdatePatientNickName", "nickName", "小月");
        ActivityController<MainActivity> controller = mineTab();
        Activity main = controller.get();
        Host.until("the name", () -> text(main, R.id.doctor_name_text).equals("小月"));
        Host.tap(main.findViewById(R.id.doctor_name_text));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MyInfoActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<MyInfoActivity> info = Robolectric.buildActivity(MyInfoActivity.class, next).setup();
        // On the profile screen the nickname is shown in the view with the id
        // setting_user_gender_text.
        assertEquals("小月", text(info.get(), R.id.setting_user_gender_text));
        System.out.println("Profile: " + Host.texts(info.get().getWindow().getDecorView()));
        Host.savePng(info.get(), new File("target/myinfo.png"));
        // an empty nickname is refused on the screen and by the server
        ((EditText) info.get().findViewById(R.id.setting_user_gender_text)).setText("");
        Host.tap(info.get().findViewById(R.id.tv_save));
        // An empty field is refused on the screen with a toast.
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        // The server answers a nickname of one space with Ret -3.
        assertEquals(-3, api("Patient/UpdatePatientNickName", "nickName", " ").get("Ret").getAsInt());
        ((EditText) info.get().findViewById(R.id.setting_user_gender_text)).setText("月月");
        Host.tap(info.get().findViewById(R.id.tv_save));
        Host.until("the profile closes", () -> info.get().isFinishing());
        assertEquals("月月", api("Patient/GetPatientDetial").getAsJsonObject("Data").get("NickName").getAsString());
        // Pausing and resuming the main screen runs its resume again, which brings the changed
        // name to the tab.
        controller.pause().resume();
        Host.until("the new name", () -> text(main, R.id.doctor_name_text).equals("月月"));
    }

    @Test
    public void profileWithoutANicknameClosesOnBack() throws Exception {
        Activity main = mineTab().get();
        Host.tap(main.findViewById(R.id.tv_user));
        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // 返回 is tapped through its clickable ancestor inside the title view.
        clickText(info.findViewById(R.id.titleview), "返回");
        assertTrue(info.isFinishing());
    }

    /** In the picture menu the screen shows, chooses "从相册选择" and returns a JPEG from the system picker. */
    private static void pickPicture(AppCompatActivity activity) throws IOException {
        // The main looper is idled so that the shown menu fragment exists before it is looked up
        // by its tag PictureManager.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment menu = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("PictureManager");
        ListView items = (ListView) ((ViewGroup) menu.getView()).getChildAt(0);
        // The menu's ListView is the first child of the fragment's view. Item 1 is the one the
        // javadoc names.
        Host.tapItem(items, 1);
        Intent pick = Host.nextStarted(activity);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The nanoTime in the file name keeps two picks in one test from writing the same file.
        // The picture is a 40 by 30 solid blue bitmap saved as JPEG at quality 90.
        File file = new File(activity.getCacheDir(), "picked" + System.nanoTime() + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result is handed to the screen as if the system picker had returned the file's URI
        // with RESULT_OK.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** Whether the URL serves a JPEG. */
    private static boolean servesJpeg(String url) throws IOException {
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            byte[] body = r.body().bytes();
            // A JPEG starts with the bytes FF D8. The response must also be a success and hold
            // more than 100 bytes.
            return r.isSuccessful() && body.length > 100 && body[0] == (byte) 0xFF && body[1] == (byte) 0xD8;
        }
    }

    @Test
    public void headImagePickedOnProfileIsUploadedAndReadBack() throws Exception {
        api("Patient/UpdatePatientNickName", "nickName", "小月");
        ActivityController<MainActivity> controller = mineTab();
        Activity main = controller.get();
        Host.until("the profile", () -> text(main, R.id.doctor_name_text).equals("小月"));
        Host.tap(main.findViewById(R.id.doctor_name_text));
        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        Host.tap(info.findViewById(R.id.setting_user_icon));
        pickPicture(info);
        // The wait ends once the server's patient detail holds a non-null HeadImageUrl.
        Host.until("the head image is registered", () -> !api("Patient/GetPatientDetial").getAsJsonObject("Data").get("HeadImageUrl").isJsonNull());
        String url = api("Patient/GetPatientDetial").getAsJsonObject("Data").get("HeadImageUrl").getAsString();
        assertTrue(url, url.startsWith(BASE + "oss/patient/head/") && servesJpeg(url));
        // back on the mine tab the profile is read again, and the profile screen opens with the new image
        controller.pause().resume();
        // On resume, the tab reads the profile again and stores the image URL in the SP_USER_ICON
        // preference.
        Host.until("the new image", () -> url.equals(SpUtils.getString(main, "SP_USER_ICON")));
        Host.tap(main.findViewById(R.id.doctor_name_text));
        // The profile screen gets the detail as the serializable extra MYINFO, which must carry
        // the new URL.
        assertEquals(url, ((GetPatientDetialResponse) shadowOf(main).getNextStartedActivity().getSerializableExtra("MYINFO")).getHeadImageUrl());
    }

    @Test
    public void babyEditedWithNewAvatarIsSavedAndReadBack() throws Exception {
        // The baby is seeded with Sex 2, which the edit screen shows as 女.
        api("PatientBaby/SavePatientBaby", "NickName", "豆豆", "Birthday", "2023-05-20", "Sex", "2");
        ActivityController<HasBabyActivity> controller = Robolectric.buildActivity(HasBabyActivity.class,
                HasBabyActivity.getIntent(RuntimeEnvironment.getApplication(), "Mother")).setup();
        HasBabyActivity list = controller.get();
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        Host.until("the baby row", () -> rows.getChildCount() == 1);
        Host.tap(rows.getChildAt(0).findViewById(R.id.tv_alert));
        BabyInfoActivity edit = Robolectric.buildActivity(BabyInfoActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertTrue(Host.texts(edit.getWindow().getDecorView()).containsAll(Arrays.asList("豆豆", "2023-05-20", "女")));
        // A private field of the screen is read by reflection, and the edits wait until it holds
        // the baby's detail that the screen loads.
        java.lang.reflect.Field detail = BabyInfoActivity.class.getDeclaredField("getPatientBabyDetailResponse");
        detail.setAccessible(true);
        Host.until("the baby's detail", () -> detail.get(edit) != null);
        ((EditText) edit.findViewById(R.id.boby_info_name)).setText("圆圆");
        Host.tap(edit.findViewById(R.id.boby_info_birthday));
        // Months are passed from 1, so month 6 reaches the picker as 5 and the server returns the
        // birthday in month 06.
        pickDate(2023, 6, 1);
        Host.tap(edit.findViewById(R.id.boby_info_sex));
        shadowOf(Looper.getMainLooper()).idle();
        pickFromMenu(edit, "settingUserGender", "男");
        Host.tap(edit.findViewById(R.id.setting_user_icon_image));
        pickPicture(edit);
        // The private field ossUrlParam is set once the picked picture has been uploaded. Saving
        // waits for it so the save carries the new avatar.
        java.lang.reflect.Field avatar = BabyInfoActivity.class.getDeclaredField("ossUrlParam");
        avatar.setAccessible(true);
        Host.until("the avatar uploaded", () -> avatar.get(edit) != null);
        Host.tap(edit.findViewById(R.id.bobyinfo_save));
        Host.until("the baby is saved", edit::isFinishing);

        // The baby's id comes from the first entry of the server's baby list, and its detail is
        // then read under PatientBaby.
        JsonObject baby = api("PatientBaby/GetPatientBabyDetail", "patientBabyId",
                api("PatientBaby/GetPatientBabyList").getAsJsonArray("Data").get(0).getAsJsonObject().get("PatientBabyId").getAsString())
                .getAsJsonObject("Data").getAsJsonObject("PatientBaby");
        assertEquals("圆圆", baby.get("NickName").getAsString());
        assertEquals("2023-06-01", baby.get("Birthday").getAsString());
        assertEquals("男", baby.get("SexStr").getAsString());
        assertTrue(servesJpeg(baby.get("AliyunOSSFileUrl").getAsString()));
        controller.pause().resume();
        // Resuming the list screen makes it show the new name.
        Host.until("the new name in the list", () -> Host.texts(rows).contains("圆圆"));
    }

    /** Picks the item with the given text from the bottom menu shown under the tag. */
    private static void pickFromMenu(AppCompatActivity activity, String tag, String text) {
        DialogFragment menu = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        // The bottom menu's ListView is found by searching the dialog's whole view tree.
        ListView list = findList(menu.getDialog().getWindow().getDecorView());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // An item matches when its adapter item's string contains the text, or when its
            // attached row shows the text. The first match is tapped.
            if (list.getAdapter().getItem(i).toString().contains(text) || Host.texts(list.getChildAt(i)).contains(text)) {
                Host.tapItem(list, i);
                return;
            }
        }
        // No match fails the test with the missing text.
        throw new AssertionError("no menu item " + text);
    }

    private static ListView findList(View v) {
        // The search goes depth first and returns the first ListView, or null when there is none.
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
        // The latest dialog is taken to be the date picker that the screen has just shown.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, hence month - 1.
        picker.updateDate(year, month - 1, day);
        Host.tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        // The looper is idled so the screen handles the confirmed date before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void familyMemberAddedIsListedAndDeleted() throws Exception {
        // the patient's own record is complete
        String self = api("PatientFamilyMember/GetPatientFamilyMemberList").getAsJsonArray("Data").get(0)
                .getAsJsonObject().get("PatientFamilyMemberId").getAsString();
        // The patient's own record, the first entry in the list, is completed on the server before
        // the list screen is opened.
        api("PatientFamilyMember/SavePatientFamilyMember", "PatientFamilyMemberId", self, "Name", "王月", "Sex", "2", "Birthday", "1990-03-01");
        Activity main = mineTab().get();
        Host.tap(main.findViewById(R.id.rl_family));
        Intent next = shadowOf(main).getNextStartedActivity();
        ActivityController<FamilyMemberActivity> list = Robolectric.buildActivity(FamilyMemberActivity.class, next).setup();
        RecyclerView rows = list.get().findViewById(R.id.recyclerView);
        // Only the patient's own record is expected at first.
        Host.until("the own record", () -> rows.getAdapter().getItemCount() == 1);

        Host.tap(list.get().findViewById(R.id.iv_save));
        AddMemberFamilyActivity add = Robolectric.buildActivity(AddMemberFamilyActivity.class,
                shadowOf(list.get()).getNextStartedActivity()).setup().get();
        // The relation types are in the recyclerview that sits inside the view with the id
        // slectview.
        RecyclerView relations = add.findViewById(R.id.slectview).findViewById(R.id.recyclerview);
        Host.until("the relation types", () -> relations.getChildCount() > 0);
        ((EditText) add.findViewById(R.id.et_name)).setText("王强");
        Host.tap(add.findViewById(R.id.rl_sex));
        shadowOf(Looper.getMainLooper()).idle();
        pickFromMenu(add, "settingUserGender", "男");
        Host.tap(add.findViewById(R.id.rl_age));
        pickDate(1988, 6, 15);
        for (int i = 0; i < relations.getChildCount(); i++) {
            // Every attached relation row showing 配偶 gets its ll_familycontent tapped.
            if (Host.texts(relations.getChildAt(i)).contains("配偶")) Host.tap(relations.getChildAt(i).findViewById(R.id.ll_familycontent));
        }
        System.out.println("Add member: " + Host.texts(add.getWindow().getDecorView()));
        Host.savePng(add, new File("target/addmember.png"));
        Host.tap(add.findViewById(R.id.tv_save));
        Host.until("the member is saved", add::isFinishing);

        // Resuming the list makes it read the members again, now two of them.
        list.pause().resume();
        Host.until("two rows", () -> rows.getAdapter().getItemCount() == 2);
        List<String> texts = Host.texts(rows);
        System.out.println("Family members: " + texts);
        Host.savePng(list.get(), new File("target/family.png"));
        assertTrue(texts.containsAll(Arrays.asList("本人", "王月", "配偶", "王强", "男")));

        // the second row swiped left shows its menu's delete
        Host.swipe(rows.getChildAt(1), -210, 0);
        clickText(rows.getChildAt(1), "删除");
        Host.until("one row", () -> rows.getAdapter().getItemCount() == 1);
        // The server's list must be back to one entry, so the delete reached the server.
        assertEquals(1, api("PatientFamilyMember/GetPatientFamilyMemberList").getAsJsonArray("Data").size());
    }

    private static SettingActivity settings(Activity main) {
        // The settings icon must start SettingActivity, which is then built from that intent.
        Host.tap(main.findViewById(R.id.iv_setting));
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
        Host.tap(settings.findViewById(R.id.doctor_login));
        shadowOf(Looper.getMainLooper()).idle();
        // The confirmation is a DialogFragment under the tag tip.
        DialogFragment tip = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("tip");
        assertTrue(Host.texts(tip.getView()).contains("是否退出登录"));
        clickText(tip.getView(), "确定");
        Intent next = Host.nextStarted(settings);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The restart intent marks the logout with the string extra loginOut set to true.
        assertEquals("true", next.getStringExtra("loginOut"));
        assertTrue(!AccountManager.getAccountManager().isLogin());
        // the new token is bound to no account: the profile is refused
        assertEquals(-13, api("Patient/GetPatientDetial").get("Ret").getAsInt());
        Activity after = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Host.tap(after.findViewById(R.id.rb_mine));
        shadowOf(Looper.getMainLooper()).idle();
        // After the restart, the mine tab shows 点击登录 in place of a name.
        assertEquals("点击登录", text(after, R.id.doctor_name_text));
    }

    @Test
    public void privacyPolicyShowsTheServersText() throws Exception {
        SettingActivity settings = settings(mineTab().get());
        Host.tap(settings.findViewById(R.id.rl_policy));
        Intent next = shadowOf(settings).getNextStartedActivity();
        PolicyActivity policy = Robolectric.buildActivity(PolicyActivity.class, next).setup().get();
        WebView web = policy.findViewById(R.id.webView);
        // The shadow WebView only records what it was asked to load, so the test waits for the URL
        // and then fetches the page itself.
        Host.until("the page", () -> shadowOf(web).getLastLoadedUrl() != null);
        // The page must be requested with the stored token in the gateway header.
        assertEquals(AccountManager.getAccountManager().getApplyToken(), shadowOf(web).getLastAdditionalHttpHeaders().get("Lzgene-ApiGateway-Token"));
        try (Response page = new OkHttpClient().newCall(new Request.Builder().url(shadowOf(web).getLastLoadedUrl()).build()).execute()) {
            assertTrue(page.body().string().contains("我们仅为提供服务而收集您填写的个人信息"));
        }
        assertTrue(Host.texts(policy.getWindow().getDecorView()).contains("隐私政策"));
    }

    @Test
    public void sharePanelOpensAndHandsTheInvitationOn() throws Exception {
        Activity main = mineTab().get();
        Host.tap(main.findViewById(R.id.rl_share));
        Dialog panel = ShadowDialog.getLatestDialog();
        // Tapping rl_share shows the share panel as the latest dialog.
        assertTrue(panel.isShowing());
        List<String> targets = Host.texts(panel.getWindow().getDecorView());
        System.out.println("Share panel: " + targets);
        assertTrue(targets.containsAll(Arrays.asList("微信", "朋友圈", "QQ", "QQ空间", "微博", "取消")));
        clickText(panel.getWindow().getDecorView(), "微信");
        // Tapping 微信 closes the panel and starts a chooser.
        assertTrue(!panel.isShowing());
        Intent chooser = shadowOf(main).getNextStartedActivity();
        // The chooser carries the ACTION_SEND intent, with the invitation in EXTRA_TEXT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("想要宝宝更优生，快来优生云"));
    }

    @Test
    public void babyAddedAndMadeDefaultShowsOnTheHomeTab() throws Exception {
        // the state screen opens the add screen while the patient has no baby
        AddBodyActivity add = Robolectric.buildActivity(AddBodyActivity.class,
                AddBodyActivity.getIntent(RuntimeEnvironment.getApplication(), "TYPE_ADDBODY")).setup().get();
        // The wait ends once tv_girl shows 女.
        Host.until("the sex options", () -> text(add, R.id.tv_girl).equals("女"));
        ((EditText) add.findViewById(R.id.tv_bodyname)).setText("豆豆");
        Host.tap(add.findViewById(R.id.birthdayselecttextview));
        pickDate(2023, 5, 20);
        Host.tap(add.findViewById(R.id.tv_girl));
        System.out.println("Add baby: " + Host.texts(add.getWindow().getDecorView()));
        Host.savePng(add, new File("target/addbaby.png"));
        Host.tap(add.findViewById(R.id.bt_ok));
        // Confirming the new baby starts MainActivity.
        assertEquals(MainActivity.class.getName(), Host.nextStarted(add).getComponent().getClassName());
        // The server must hold the baby with the chosen birthday and sex.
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
        // The single row is selected with iv_select, then bt_ok confirms the choice.
        Host.tap(rows.getChildAt(0).findViewById(R.id.iv_select));
        Host.tap(list.findViewById(R.id.bt_ok));
        Intent home = Host.nextStarted(list);
        assertTrue(api("PatientBaby/GetPatientBabyList").getAsJsonArray("Data").get(0).getAsJsonObject().get("IsDefault").getAsBoolean());
        // The local preference is updated with the name of the new state.
        assertEquals("有宝宝", SpUtils.getString(RuntimeEnvironment.getApplication(), "ShowPregnantState"));
        // the server stores the state the screen was opened with, and its name from the state list
        java.util.Map<String, Object> patient = Host.server().records("patients").stream()
                .filter(p -> account.equals(p.get("PatientId"))).findFirst().get();
        assertEquals("Mother", patient.get("PregnantState"));
        assertEquals("有宝宝", patient.get("ShowPregnantState"));

        // the home tab opens on the baby's days; the mine tab shows the state from the stand-in
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        ViewPager days = main.findViewById(R.id.vg_content).findViewById(R.id.vp);
        // The day pager must report 2191 pages.
        assertEquals(2191, days.getAdapter().getCount());
        Host.tap(main.findViewById(R.id.rb_mine));
        // The fifth child of vg_content is taken as the mine tab's page.
        View mine = ((ViewPager) main.findViewById(R.id.vg_content)).getChildAt(4);
        Host.until("the state", () -> ((TextView) mine.findViewById(R.id.tv_type)).getText().toString().equals("有宝宝"));
    }

    @Test
    public void aboutOpensTheLinkItPasses() throws Exception {
        SettingActivity settings = settings(mineTab().get());
        Host.tap(settings.findViewById(R.id.mine_about_ous));
        // The about screen is built from the intent that the tap in settings started.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        Host.tap(about.findViewById(R.id.tv_look));
        Intent next = shadowOf(about).getNextStartedActivity();
        assertEquals(WebDetailR2Activity.class.getName(), next.getComponent().getClassName());
        WebDetailR2Activity web = Robolectric.buildActivity(WebDetailR2Activity.class, next).setup().get();
        // The web screen must load exactly the URL passed in the ExternalLink extra.
        assertEquals(next.getStringExtra("ExternalLink"), shadowOf((WebView) web.findViewById(R.id.wv_detail)).getLastLoadedUrl());
    }

    @Test
    public void clearingTheCacheEmptiesWhatItsLabelMeasures() throws Exception {
        SettingActivity settings = settings(mineTab().get());
        Host.tap(settings.findViewById(R.id.mine_my_cache));
        // With nothing in the cache, the first tap only shows a toast and no dialog.
        assertEquals("暂时没有缓存哦", ShadowToast.getTextOfLatestToast());
        // 2048 bytes go into Glide's photo cache directory and 100 bytes into image_cache under
        // the cache directory, 2148 bytes in all.
        Files.write(new File(Glide.getPhotoCacheDir(settings), "picture").toPath(), new byte[2048]);
        File fresco = new File(settings.getCacheDir(), "image_cache");
        fresco.mkdirs();
        Files.write(new File(fresco, "picture").toPath(), new byte[100]);
        // 取消 keeps the cache
        Host.tap(settings.findViewById(R.id.mine_my_cache));
        shadowOf(Looper.getMainLooper()).idle();
        clickText(((DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("tip")).getView(), "取消");
        // The looper is idled for two seconds so that delayed work from the dialog has time to run
        // before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue("取消 cleared the cache", fresco.exists());
        Host.tap(settings.findViewById(R.id.mine_my_cache));
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment tip = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("tip");
        assertTrue(Host.texts(tip.getView()).contains("是否清空缓存"));
        clickText(tip.getView(), "确定");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(!fresco.exists());
        // After clearing, the cache label must read 0.0Byte.
        Host.until("the label empty", () -> "0.0Byte".equals(text(settings, R.id.mine_cache_text)));
    }

    @Test
    public void babyMadeDefaultIsTheOneOnTheHomeTabsCard() throws Exception {
        // The birthdays are set relative to today, so the two babies are 3 and 1 years old
        // whenever the test runs.
        api("PatientBaby/SavePatientBaby", "NickName", "大宝", "Birthday", LocalDate.now().minusYears(3).toString(), "Sex", "1");
        api("PatientBaby/SavePatientBaby", "NickName", "二宝", "Birthday", LocalDate.now().minusYears(1).toString(), "Sex", "2");
        HasBabyActivity list = Robolectric.buildActivity(HasBabyActivity.class,
                HasBabyActivity.getIntent(RuntimeEnvironment.getApplication(), "Mother")).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        Host.until("the baby rows", () -> rows.getChildCount() == 2);
        // The second row must be 二宝, the baby that is then made the default.
        assertTrue(Host.texts(rows.getChildAt(1)).contains("二宝"));
        Host.tap(rows.getChildAt(1).findViewById(R.id.iv_select));
        Host.tap(list.findViewById(R.id.bt_ok));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, Host.nextStarted(list)).setup().get();
        ViewPager days = main.findViewById(R.id.vg_content).findViewById(R.id.vp);
        // The home card must show the age 1岁 of the baby chosen as the default, and not 3岁.
        Host.until("the card of the second baby", () -> Host.texts(days).contains("1岁"));
        assertTrue(!Host.texts(days).contains("3岁"));
    }

    @Test
    public void versionCheckDownloadsFromTheSetting() throws Exception {
        SettingActivity settings = settings(mineTab().get());
        Host.tap(settings.findViewById(R.id.mine_my_verson));
        // The latest dialog must be an AlertDialog asking whether to download the update.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否下载更新?", shadowOf(dialog).getMessage().toString());
        Host.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle();
        Intent start = shadowOf(settings).getNextStartedService();
        while (!start.getComponent().getClassName().equals(UpgradeService.class.getName())) start = shadowOf(settings).getNextStartedService();
        assertEquals(settings.getString(R.string.update_apk_url), start.getStringExtra("url"));
        // External storage is set to mounted before the service runs.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The service gets one start command with flags 0 and start id 1.
        UpgradeService service = Robolectric.buildService(UpgradeService.class, start).create().startCommand(0, 1).get();
        DownloadManager downloads = (DownloadManager) service.getSystemService(Context.DOWNLOAD_SERVICE);
        // The service's first DownloadManager request must point at update_apk_url.
        DownloadManager.Request request = shadowOf(downloads).getRequest(0);
        assertEquals(Uri.parse(settings.getString(R.string.update_apk_url)), shadowOf(request).getUri());
        // what the download gets: the newest package that the server offers
        try (Response apk = new OkHttpClient().newCall(new Request.Builder().url(shadowOf(request).getUri().toString()).build()).execute()) {
            assertEquals(200, apk.code());
            // The body must be the text of the version 1.1 package.
            assertEquals("package of version 1.1", apk.body().string());
        }
    }

    /** Clicks the clickable view that holds the given text. */
    private static boolean clickText(View v, String text) {
        // Only a TextView whose whole text equals the label matches.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            // The walk goes up from the TextView to the first view with a click listener, taps it
            // and stops.
            for (View c = v; c != null; c = (View) c.getParent()) {
                if (c.hasOnClickListeners()) { Host.tap(c); return true; }
            }
        }
        // Children are searched depth first, so only the first matching label in tree order is
        // clicked. false means no view was clicked.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
