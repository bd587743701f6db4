package com.ZALDEZA.USUNCloud;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ZALDEZA.USUNCloud.db.manager.AccountManager;
import com.ZALDEZA.USUNCloud.module.chat.ui.activity.UsunChatActivity;
import com.ZALDEZA.USUNCloud.module.genetic.ui.activity.MyConsultationActivity;
import com.ZALDEZA.USUNCloud.module.genetic.ui.activity.RFreeConsultationActivity;
import com.ZALDEZA.USUNCloud.module.genetic.ui.bean.ImageListParams;
import com.ZALDEZA.USUNCloud.module.login.api.response.LoginResponse;
import com.ZALDEZA.USUNCloud.module.login.utils.TokenUtils;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Genetic consultation: doctors, questions with photos (OSS upload), my consultations, health archive. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GeneticConsultTest {

    @BeforeClass
    public static void startServer() {
        Host.server();
    }

    /** Signs in as a new account: the stored login and a token the gateway issued for it. */
    @Before
    public void signIn() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        String account = "p" + System.nanoTime();
        AccountManager.getAccountManager().save(new Gson().fromJson(
                "{\"User\":{\"UserId\":\"" + account + "\"},\"isLogin\":true}", LoginResponse.class));
        String before = AccountManager.getAccountManager().getApplyToken();
        TokenUtils.getToken2(Robolectric.buildActivity(Activity.class).setup().get());
        Host.until("a signed-in token", () -> {
            String token = AccountManager.getAccountManager().getApplyToken();
            return token != null && !token.equals(before);
        });
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> texts(Activity activity) {
        idle();
        return Host.texts(activity.getWindow().getDecorView());
    }

    /** A JPEG the system picker hands back. */
    private static Uri picture() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked" + System.nanoTime() + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(file);
    }

    /** Taps the grid's add cell, chooses "从相册选择" and returns a picture from the system picker. */
    static void pickPhoto(FragmentActivity activity, RecyclerView grid) throws Exception {
        idle();
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        idle();
        DialogFragment menu = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("PictureManager");
        ListView items = (ListView) ((android.view.ViewGroup) menu.getView()).getChildAt(0);
        items.performItemClick(items.getChildAt(1), 1, 1);
        Intent pick = Host.nextStarted(activity);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture()));
    }

    static byte[] download(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }

    /** Free question with one photo: the photo goes to OSS, the question opens the chat and shows in My consultations. */
    @Test
    @SuppressWarnings("unchecked")
    public void freeQuestionWithPhotoAppearsInMyConsultations() throws Exception {
        RFreeConsultationActivity ask = Robolectric.buildActivity(RFreeConsultationActivity.class,
                new Intent().putExtra("doctorId", "doc1").putExtra("CHAT_TITLE", "李明 主任医师")).setup().get();
        // the consultee comes from the family member list
        ask.findViewById(R.id.home_inheritance_rl).performClick();
        shadowOf(ask).receiveResult(Host.nextStarted(ask), Activity.RESULT_OK,
                new Intent().putExtra("FAMILYMEMBER", "小红 女 28岁").putExtra("FAMILYEID", "m1"));
        RecyclerView grid = ask.findViewById(R.id.recycler);
        pickPhoto(ask, grid);
        Host.until("the uploaded photo in the grid", () -> grid.getAdapter().getItemCount() == 2);
        // the stand-in serves the uploaded JPEG back under the URL the upload reported
        java.lang.reflect.Field uploaded = RFreeConsultationActivity.class.getDeclaredField("listParams");
        uploaded.setAccessible(true);
        byte[] photo = download(((List<ImageListParams>) uploaded.get(ask)).get(0).getAliyunOSSFileUrl());
        assertTrue(photo.length > 100 && photo[0] == (byte) 0xFF && photo[1] == (byte) 0xD8);
        ((TextView) ask.findViewById(R.id.home_inheritance_des)).setText("孕12周，NT偏厚，需要做什么检查？");
        ask.findViewById(R.id.home_inheritance_btn).performClick();
        Intent chat = Host.nextStarted(ask);
        assertEquals(UsunChatActivity.class.getName(), chat.getComponent().getClassName());

        Activity mine = Robolectric.buildActivity(MyConsultationActivity.class).setup().get();
        Host.until("the question in my consultations", () -> texts(mine).contains("孕12周，NT偏厚，需要做什么检查？"));
        List<String> texts = texts(mine);
        assertTrue(texts.toString(), texts.contains("李明") && texts.contains("免费咨询") && texts.contains("已咨询"));
    }
}
