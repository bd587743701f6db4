package com.ZALDEZA.USUNCloud;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.ZALDEZA.USUNCloud.db.manager.AccountManager;
import com.ZALDEZA.USUNCloud.module.login.api.response.ApplyResponse;
import com.ZALDEZA.USUNCloud.module.login.api.response.LoginResponse;
import com.ZALDEZA.USUNCloud.module.myinfo.ui.activity.MyInfoActivity;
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

import java.io.File;
import java.io.IOException;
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
        ((EditText) info.get().findViewById(R.id.setting_user_gender_text)).setText("月月");
        info.get().findViewById(R.id.tv_save).performClick();
        Host.until("the profile closes", () -> info.get().isFinishing());
        assertEquals("月月", api("Patient/GetPatientDetial").getAsJsonObject("Data").get("NickName").getAsString());
        controller.pause().resume();
        Host.until("the new name", () -> text(main, R.id.doctor_name_text).equals("月月"));
    }
}
