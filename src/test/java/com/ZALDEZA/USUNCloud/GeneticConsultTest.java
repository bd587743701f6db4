/*
 * Exercises the genetic consultation screens end to end under Robolectric against the server
 * object that Host.server() returns. Each test signs in as a fresh account before it runs and
 * seeds data, either through the server's private store via reflection or through Chat.storeOrder.
 * It then builds each activity from the Intent the previous screen started and checks what the
 * next screen shows. Results that a real device would route between activities, such as a picked
 * family member, a picked photo or an edited text, are delivered by hand with receiveResult.
 * Shared helpers fill in forms, pick photos, find views by text and add records, and they rely on
 * the main looper being idled before any view state is read.
 */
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
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ZALDEZA.USUNCloud.db.manager.AccountManager;
import com.ZALDEZA.USUNCloud.module.chat.ui.activity.UsunChatActivity;
import com.ZALDEZA.USUNCloud.module.familymember.ui.activity.AddMemberFamilyActivity;
import com.ZALDEZA.USUNCloud.module.familymember.ui.activity.FamilyMemberActivity;
import com.ZALDEZA.USUNCloud.module.genetic.ui.activity.DoctorAllDataActivity;
import com.ZALDEZA.USUNCloud.module.genetic.ui.activity.DoctorDetailActivity;
import com.ZALDEZA.USUNCloud.module.genetic.api.utils.GetDoctorSearchDicdUtils;
import com.ZALDEZA.USUNCloud.module.genetic.ui.activity.AddInspectionManualActivity;
import com.ZALDEZA.USUNCloud.module.genetic.ui.activity.EditTextActivity;
import com.ZALDEZA.USUNCloud.module.genetic.ui.activity.FreeConsultationActivity;
import com.ZALDEZA.USUNCloud.module.genetic.ui.activity.HealthArchivesActivity;
import com.ZALDEZA.USUNCloud.module.genetic.ui.activity.MyConsultationActivity;
import com.ZALDEZA.USUNCloud.module.genetic.ui.activity.RFreeConsultationActivity;
import com.ZALDEZA.USUNCloud.module.genetic.ui.activity.SelectDoctorActivity;
import com.ZALDEZA.USUNCloud.module.genetic.ui.bean.ImageListParams;
import com.ZALDEZA.USUNCloud.module.login.api.response.LoginResponse;
import com.ZALDEZA.USUNCloud.module.login.utils.TokenUtils;
import com.ZALDEZA.USUNCloud.module.pay.ui.activity.PaymentActivity;
import com.google.gson.Gson;
import com.zaldeza.basecommon.fragment.TipDialogFragment;

import cn.bingoogolapple.bgabanner.BGABanner;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import server.Chat;
import server.StandInServer;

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
        // Started once for the class; every test then talks to the same server, so each test
        // separates its data by using its own account.
        Host.server();
    }

    /**
     * The user id of the current test's sign-in, set anew before each test.
     */
    private String account;

    /** Signs in as a new account: the stored login and a token the gateway issued for it. */
    @Before
    public void signIn() throws Exception {
        // The permissions are granted up front so permission checks on the tested screens do not
        // block the flows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // A nanoTime suffix gives every test a new user id. Records stored by earlier tests on the
        // shared server then never show up in this test's lists.
        account = "p" + System.nanoTime();
        AccountManager.getAccountManager().save(new Gson().fromJson(
                "{\"User\":{\"UserId\":\"" + account + "\"},\"isLogin\":true}", LoginResponse.class));
        // The token read here is the one from before this sign-in. The wait below needs a
        // different value so that a token left by the previous test is not mistaken for the new
        // one.
        String before = AccountManager.getAccountManager().getApplyToken();
        // A bare Activity serves only as the context for the token request.
        TokenUtils.getToken2(Robolectric.buildActivity(Activity.class).setup().get());
        Host.until("a signed-in token", () -> {
            String token = AccountManager.getAccountManager().getApplyToken();
            return token != null && !token.equals(before);
        });
    }

    /**
     * Runs every task already due on the paused main looper. Posted UI work and delivered
     * callbacks only take effect after this.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> texts(Activity activity) {
        // Idling first makes the collected texts include any updates posted since the last step.
        idle();
        return Host.texts(activity.getWindow().getDecorView());
    }

    /** A JPEG the system picker hands back. */
    private static Uri picture() throws Exception {
        // The nanoTime in the name keeps each picked file separate within the cache directory.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked" + System.nanoTime() + ".jpg");
        // A 40 by 30 solid red bitmap is enough to produce a small valid JPEG at quality 90.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(file);
    }

    /** Taps the grid's add cell, chooses "从相册选择" and returns a picture from the system picker. */
    static void pickPhoto(FragmentActivity activity, RecyclerView grid) throws Exception {
        // The grid must be laid out before its last child, the add cell, can be tapped, hence the
        // idle first.
        idle();
        Host.tap(grid.getChildAt(grid.getChildCount() - 1));
        idle();
        // The menu is a DialogFragment registered under the tag "PictureManager". Its list is
        // assumed to be the first child of its root view.
        DialogFragment menu = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("PictureManager");
        ListView items = (ListView) ((android.view.ViewGroup) menu.getView()).getChildAt(0);
        // Index 1 is the second menu item, "从相册选择"; the test relies on that order.
        Host.tapItem(items, 1);
        Intent pick = Host.nextStarted(activity);
        // Choosing from the album must fire a standard ACTION_GET_CONTENT picker Intent.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The picker result is fed straight back to the activity with RESULT_OK and the URI of a
        // freshly written JPEG, as the system picker would return it.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture()));
    }

    static byte[] download(String url) throws Exception {
        // Reads the whole body through an 8 KB buffer. The loop ends when read returns -1 at end
        // of stream, and the stream is closed by try-with-resources even on failure.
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
        // A member record is created for the account first, because the form needs a consultee
        // before it can submit.
        pickConsultee(ask, addSelf(account));
        RecyclerView grid = ask.findViewById(R.id.recycler);
        pickPhoto(ask, grid);
        // Two children means the uploaded photo's cell plus the add cell that always ends the
        // grid.
        Host.until("the uploaded photo in the grid", () -> grid.getChildCount() == 2);
        // the stand-in serves the uploaded JPEG back under the URL the upload reported
        java.lang.reflect.Field uploaded = RFreeConsultationActivity.class.getDeclaredField("listParams");
        uploaded.setAccessible(true);
        byte[] photo = download(((List<ImageListParams>) uploaded.get(ask)).get(0).getAliyunOSSFileUrl());
        // The first two bytes 0xFF 0xD8 are the JPEG start-of-image marker. Together with the
        // length check they show the server returned real JPEG data rather than an error body.
        assertTrue(photo.length > 100 && photo[0] == (byte) 0xFF && photo[1] == (byte) 0xD8);
        ((TextView) ask.findViewById(R.id.home_inheritance_des)).setText("孕12周，NT偏厚，需要做什么检查？");
        Host.tap(ask.findViewById(R.id.home_inheritance_btn));
        // Submitting a free question to a known doctor goes straight to the chat screen.
        Intent chat = Host.nextStarted(ask);
        assertEquals(UsunChatActivity.class.getName(), chat.getComponent().getClassName());

        List<String> texts = texts(myConsultations("孕12周，NT偏厚，需要做什么检查？"));
        assertTrue(texts.toString(), texts.contains("李明") && texts.contains("免费咨询") && texts.contains("已咨询"));
    }

    private static View withText(View root, String text) {
        // Same depth-first text search as EncyclopediaTest.withText: the first exact match in
        // pre-order, or null.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = withText(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Consultation tab: the recommended doctors are listed, and a row opens that doctor's page. */
    @Test
    public void consultationTabRecommendsDoctorsAndOpensOne() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Switches the main screen to the consultation tab, whose recommended doctors load from
        // the server.
        Host.tap(main.findViewById(R.id.rb_service));
        Host.until("the recommended doctors", () -> texts(main).containsAll(java.util.Arrays.asList("李明", "王芳", "陈静")));
        // The empty-state text "暂无推荐医生" must be absent, so the list did not fall back to its empty
        // view.
        assertTrue(texts(main).toString(), texts(main).contains("擅长:高危妊娠") && !texts(main).contains("暂无推荐医生"));
        View row = withText(main.getWindow().getDecorView(), "王芳");
        while (!row.isClickable()) row = (View) row.getParent();
        Host.tap(row);
        Intent open = Host.nextStarted(main);
        assertEquals(DoctorDetailActivity.class.getName(), open.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(DoctorDetailActivity.class, open).setup().get();
        // The detail screen loads its data after creation, so the test polls for name, title and
        // hospital together.
        Host.until("the doctor's details", () -> texts(detail).containsAll(java.util.Arrays.asList("王芳", "副主任医师", "广州妇幼保健院")));
    }

    /** Find a doctor: the hospital filter narrows the list to that hospital's doctors; a row opens the doctor. */
    @Test
    public void hospitalFilterListsItsDoctorsAndOpensOne() throws Exception {
        Activity search = Robolectric.buildActivity(DoctorAllDataActivity.class,
                DoctorAllDataActivity.getIntent(RuntimeEnvironment.getApplication(), DoctorAllDataActivity.TYPE_ALLDATA)).setup().get();
        Host.until("all doctors", () -> texts(search).contains("张伟"));
        // the search dictionary is cached for the search box's suggestions
        Host.until("the cached search dictionary", () -> GetDoctorSearchDicdUtils.getGetDoctorSearchDicdUtils()
                .getSearchTitles().containsAll(java.util.Arrays.asList("张伟", "中山大学附属第一医院", "生殖医学科")));
        Host.tap(withText(search.getWindow().getDecorView(), "全部医院"));
        // Both filter panels contain a list with the same id, listview. Scoping the lookup to
        // hospitalRootLayout picks the hospital panel's list.
        ListView hospitals = (ListView) search.findViewById(R.id.hospitalRootLayout).findViewById(R.id.listview);
        // Four entries, the first presumably being the "all hospitals" choice, so index 1 below is
        // the first real hospital.
        Host.until("the hospitals", () -> hospitals.getCount() == 4);
        Host.tapItem(hospitals, 1);
        // The narrowed list is detected by a doctor from another hospital disappearing.
        Host.until("the hospital's doctors only", () -> !texts(search).contains("张伟"));
        List<String> texts = texts(search);
        assertTrue(texts.toString(), texts.contains("广州妇幼保健院") && texts.contains("李明") && texts.contains("王芳")
                && !texts.contains("陈静"));

        View row = withText(search.getWindow().getDecorView(), "王芳");
        while (!row.isClickable()) row = (View) row.getParent();
        Host.tap(row);
        Intent open = Host.nextStarted(search);
        Activity detail = Robolectric.buildActivity(DoctorDetailActivity.class, open).setup().get();
        Host.until("the doctor's details", () -> texts(detail).contains("擅长:高危妊娠"));
        assertTrue(texts(detail).toString(), texts(detail).containsAll(java.util.Arrays.asList("王芳", "副主任医师", "广州妇幼保健院", "每天限5人")));
        // free questions are open for her, paid ones are not
        assertTrue(detail.findViewById(R.id.tv_freeask).isEnabled());
        assertTrue(!detail.findViewById(R.id.tv_chargeask).isEnabled());
        Host.tap(detail.findViewById(R.id.tv_freeask));
        Intent ask = Host.nextStarted(detail);
        assertEquals(RFreeConsultationActivity.class.getName(), ask.getComponent().getClassName());
        // The free question form is told which doctor to address through the "doctorId" extra
        // taken from the detail screen.
        assertEquals("doc2", ask.getStringExtra("doctorId"));
    }

    /** Find a doctor: a department picked, then another hospital: the department filter goes back to all departments. */
    @Test
    public void anotherHospitalClearsThePickedDepartment() throws Exception {
        Activity search = Robolectric.buildActivity(DoctorAllDataActivity.class,
                DoctorAllDataActivity.getIntent(RuntimeEnvironment.getApplication(), DoctorAllDataActivity.TYPE_ALLDATA)).setup().get();
        Host.until("all doctors", () -> texts(search).contains("张伟"));
        Host.tap(withText(search.getWindow().getDecorView(), "全部科室"));
        // Scoped to departRootLayout for the same reason as the hospital list: both panels share
        // the inner list id.
        ListView departments = (ListView) search.findViewById(R.id.departRootLayout).findViewById(R.id.listview);
        Host.until("the departments", () -> departments.getCount() == 4);
        // Index 3 selects a department whose doctors exclude a doctor the list showed before,
        // which is how the filter taking effect is detected.
        Host.tapItem(departments, 3);
        Host.until("the department's doctors only", () -> !texts(search).contains("李明"));
        Host.tap(withText(search.getWindow().getDecorView(), "全部医院"));
        ListView hospitals = (ListView) search.findViewById(R.id.hospitalRootLayout).findViewById(R.id.listview);
        Host.until("the hospitals", () -> hospitals.getCount() == 4);
        Host.tapItem(hospitals, 1);
        Host.until("the hospital's doctors", () -> texts(search).contains("李明"));
        List<String> texts = texts(search);
        // After the hospital changes, the department label is back to "全部科室". The picked
        // department's name and that department's doctor from the other hospital are both gone.
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("广州妇幼保健院", "全部科室", "王芳"))
                && !texts.contains("生殖医学科") && !texts.contains("张伟"));
    }

    /** Her own record picked as the consultee, as the family member list hands it back. */
    private static void pickConsultee(Activity ask, String member) {
        // Tapping the consultee row starts the family member screen. Its Intent is answered at
        // once with RESULT_OK and the member's name and id under "FAMILYMEMBER" and "FAMILYEID".
        Host.tap(ask.findViewById(R.id.home_inheritance_rl));
        shadowOf(ask).receiveResult(Host.nextStarted(ask), Activity.RESULT_OK,
                new Intent().putExtra("FAMILYMEMBER", "小红").putExtra("FAMILYEID", member));
    }

    private static Activity myConsultations(String question) throws Exception {
        // A new MyConsultationActivity is built on every call, so it always loads the current
        // order list from the server.
        Activity mine = Robolectric.buildActivity(MyConsultationActivity.class).setup().get();
        Host.until("the question in my consultations", () -> texts(mine).contains(question));
        return mine;
    }

    /** Paid question: the order is saved unpaid and the payment screen opens for it. */
    @Test
    public void paidQuestionOpensPaymentAndStaysUnpaid() throws Exception {
        FreeConsultationActivity ask = askPaid("家族有地中海贫血史，想了解胎儿风险", addSelf(account));
        // A paid question leads to the payment screen rather than the chat.
        Intent pay = Host.nextStarted(ask);
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());

        List<String> texts = texts(myConsultations("家族有地中海贫血史，想了解胎儿风险"));
        // The unpaid order shows in the list with its status "待付款" and a price of 30.00.
        assertTrue(texts.toString(), texts.contains("陈静") && texts.contains("待付款") && texts.contains("¥30.00"));
    }

    /** Fills the paid question form to 陈静 as her page opens it, for the given family member, and submits it. */
    static FreeConsultationActivity askPaid(String question, String member) throws Exception {
        // The Intent carries the same doctorId and title extras that the doctor's detail page puts
        // on it.
        FreeConsultationActivity ask = Robolectric.buildActivity(FreeConsultationActivity.class,
                new Intent().putExtra("doctorId", "doc3").putExtra("CHAT_TITLE", "陈静 主治医师")).setup().get();
        pickConsultee(ask, member);
        // the durations come with the screen's start-up data
        Host.until("the symptom durations", () -> {
            // The duration choices arrive with the screen's start-up data, so the row is tapped
            // again on each poll until the dialog tagged "settingUserGender" actually opens.
            Host.tap(ask.findViewById(R.id.home_inheritance_time_rl));
            idle();
            return ask.getSupportFragmentManager().findFragmentByTag("settingUserGender") != null;
        });
        DialogFragment menu = (DialogFragment) ask.getSupportFragmentManager().findFragmentByTag("settingUserGender");
        ListView items = (ListView) ((android.view.ViewGroup) menu.getView()).getChildAt(0);
        // Index 1 is expected to be "一个月内", as the assertion below checks.
        Host.tapItem(items, 1);
        idle();
        assertEquals("一个月内", ((TextView) ask.findViewById(R.id.home_inheritance_time)).getText().toString());
        // ar_yes answers the form's yes/no question; the paid form is then complete apart from the
        // question text.
        Host.tap(ask.findViewById(R.id.ar_yes));
        ((TextView) ask.findViewById(R.id.home_inheritance_des)).setText(question);
        Host.tap(ask.findViewById(R.id.home_inheritance_btn));
        // The activity is returned so the caller can read what the submit started, either the
        // payment screen or a tip dialog.
        return ask;
    }

    /** A paid question to a doctor she has an open order with: the tip offers that order, whose chat opens. */
    @Test
    public void openOrderTipOpensThatOrdersChat() throws Exception {
        // An order already stored for the same account and doctor is what makes the form show the
        // open-order tip instead of going to payment.
        String open = Chat.storeOrder(Host.server(), account, "doc3", false, "唐筛高风险，下一步做什么？", "小红");
        FreeConsultationActivity ask = askPaid("孕期贫血应该怎么补充铁剂？", addSelf(account));
        // The tip is a fragment tagged "tipDialogFragment" that appears only after the server's
        // reply, hence the wait.
        Host.until("the open order's tip", () -> ask.getSupportFragmentManager().findFragmentByTag("tipDialogFragment") != null);
        View tip = ask.getSupportFragmentManager().findFragmentByTag("tipDialogFragment").getView();
        assertTrue(Host.texts(tip).toString(), Host.texts(tip).contains("您与该医生有未结束的咨询，是否查看？"));
        Host.tap(withText(tip, "确定"));
        Intent chat = Host.nextStarted(ask);
        assertEquals(UsunChatActivity.class.getName(), chat.getComponent().getClassName());
        // Confirming opens the chat for the existing order, identified by its id and the doctor
        // title under the "CosultOrderId" and "CosultOrderTitle" extras.
        assertEquals(open, chat.getStringExtra("CosultOrderId"));
        assertEquals("陈静 主治医师", chat.getStringExtra("CosultOrderTitle"));
    }

    /** My consultations: a free question's row opens its chat, an unpaid question's row its payment. */
    @Test
    public void consultationRowsOpenChatOrPayment() throws Exception {
        // Two orders are stored: the one stored with true opens the chat, and the one stored with
        // false opens payment, as the asserts below check.
        String free = Chat.storeOrder(Host.server(), account, "doc1", true, "孕早期少量出血需要保胎吗？", "小红");
        String unpaid = Chat.storeOrder(Host.server(), account, "doc3", false, "唐筛高风险，下一步做什么？", "小红");
        Activity mine = Robolectric.buildActivity(MyConsultationActivity.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.recyclerview);
        // Both the adapter count and the laid-out child count must be 2 before rows are tapped by
        // index.
        Host.until("both orders", () -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        // newest first
        Host.tap(list.getChildAt(1).findViewById(R.id.ll_allcontent));
        Intent chat = Host.nextStarted(mine);
        assertEquals(UsunChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(free, chat.getStringExtra("CosultOrderId"));
        Host.tap(list.getChildAt(0).findViewById(R.id.ll_allcontent));
        Intent pay = Host.nextStarted(mine);
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(unpaid, pay.getStringExtra("CosultOrderId"));
    }

    /** A free question asked with no doctor goes on to the doctor list; the doctor picked there gets it. */
    @Test
    public void questionWithoutDoctorGoesToThePickedDoctor() throws Exception {
        // Built without a doctorId extra, so the form has no doctor to send to.
        RFreeConsultationActivity ask = Robolectric.buildActivity(RFreeConsultationActivity.class).setup().get();
        pickConsultee(ask, addSelf(account));
        ((TextView) ask.findViewById(R.id.home_inheritance_des)).setText("备孕半年未成功，需要做哪些检查？");
        Host.tap(ask.findViewById(R.id.home_inheritance_btn));
        // With no doctor, submitting starts SelectDoctorActivity instead of the chat.
        Intent select = Host.nextStarted(ask);
        SelectDoctorActivity doctors = Robolectric.buildActivity(SelectDoctorActivity.class, select).setup().get();
        Host.until("the doctors open to free questions", () -> texts(doctors).contains("王芳"));
        // Only doctors open to free questions are listed, so the doctor whose free asks are off
        // elsewhere is missing.
        assertTrue(texts(doctors).toString(), texts(doctors).contains("李明") && !texts(doctors).contains("陈静"));
        View row = withText(doctors.getWindow().getDecorView(), "王芳");
        while (!row.isClickable()) row = (View) row.getParent();
        Host.tap(row);
        Intent chat = Host.nextStarted(doctors);
        assertEquals(UsunChatActivity.class.getName(), chat.getComponent().getClassName());
        List<String> texts = texts(myConsultations("备孕半年未成功，需要做哪些检查？"));
        // The question is attached only to the doctor picked, not to the other listed doctor.
        assertTrue(texts.toString(), texts.contains("王芳") && !texts.contains("李明"));
    }

    /** A free question with no text is refused on the screen: nothing is sent. */
    @Test
    public void emptyQuestionIsRefused() throws Exception {
        RFreeConsultationActivity ask = Robolectric.buildActivity(RFreeConsultationActivity.class,
                new Intent().putExtra("doctorId", "doc1")).setup().get();
        pickConsultee(ask, addSelf(account));
        // Submitting with the question text left empty.
        Host.tap(ask.findViewById(R.id.home_inheritance_btn));
        idle();
        assertEquals("请输入咨询问题", ShadowToast.getTextOfLatestToast());
        // Nothing was started and the form is still open, so the empty question never left the
        // screen.
        assertTrue(shadowOf(ask).getNextStartedActivity() == null && !ask.isFinishing());
    }

    /** Her own family member record, as the profile screens save it (stored straight into the stand-in). */
    static String addSelf(String account) throws Exception {
        // A LinkedHashMap keeps the fields in insertion order for the stored record.
        java.util.Map<String, Object> member = new java.util.LinkedHashMap<>();
        member.put("PatientId", account);
        member.put("IsSelf", true);
        member.put("Name", "小红");
        // Sex is stored as the number 2, the same value used for every female record in these
        // tests.
        member.put("Sex", 2);
        member.put("Birthday", "1996-05-01");
        store("familyMembers", "PatientFamilyMemberId", member);
        // The id is read from the same map after storing, so it is whatever the store's add put
        // under PatientFamilyMemberId. String.valueOf turns an absent id into the text "null".
        return String.valueOf(member.get("PatientFamilyMemberId"));
    }

    /** Adds a record to a collection of the stand-in, as the screens of other areas save it. */
    private static void store(String collection, String idField, java.util.Map<String, Object> record) throws Exception {
        Object server = Host.server();
        // "store" is a private field of the server's class, so it is read with setAccessible.
        java.lang.reflect.Field field = server.getClass().getDeclaredField("store");
        field.setAccessible(true);
        Object store = field.get(server);
        // add(collection, idField, record) is looked up as a declared method, which means it must
        // be declared on the store's own class, not inherited. Any exception it throws comes back
        // wrapped in an InvocationTargetException.
        java.lang.reflect.Method add = store.getClass().getDeclaredMethod("add", String.class, String.class, java.util.Map.class);
        add.setAccessible(true);
        add.invoke(store, collection, idField, record);
    }

    /** Laid out before the family list comes back, as on a device. */
    private static HealthArchivesActivity archive() {
        // Unlike setup(), which calls visible() after resume(), this chain attaches the window
        // before resume() and also runs postResume(). The screen is therefore already laid out
        // when its resume-time loading starts.
        return Robolectric.buildActivity(HealthArchivesActivity.class)
                .create().start().postCreate(null).visible().resume().postResume().get();
    }

    /** Taps the archive's tab of the given title, as the user does to reach its page. */
    private static void openTab(Activity archive, String title) {
        View tab = withText(archive.findViewById(R.id.tablayout), title);
        while (!tab.isClickable()) tab = (View) tab.getParent();
        Host.tap(tab);
        Host.settle(tab); // the pager scrolls to the page over the frames that the screen draws
    }

    /** Health archive: an inspection record with a photo is listed under her, and deleted from the list. */
    @Test
    public void inspectionRecordWithPhotoIsListedAndDeleted() throws Exception {
        addSelf(account);
        HealthArchivesActivity archive = archive();
        Host.until("her archive", () -> texts(archive).contains("小红"));
        openTab(archive, "产检手册");
        Host.tap(archive.findViewById(R.id.tv_record));
        Intent add = Host.nextStarted(archive);
        AddInspectionManualActivity record = Robolectric.buildActivity(AddInspectionManualActivity.class, add).setup().get();
        Host.tap(record.findViewById(R.id.tv_cycle));
        idle();
        // The cycle picker is a plain Dialog, not a fragment, so it is fetched as the latest
        // dialog shown.
        android.app.Dialog cycle = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        Host.tap(cycle.findViewById(R.id.tv_ok));
        idle();
        String chosen = ((TextView) record.findViewById(R.id.tv_cycle)).getText().toString();
        // The default cycle accepted with OK must read as weeks and days in the form 孕N周M天. The
        // text is kept to find the saved record later.
        assertTrue(chosen, chosen.matches("孕\\d+周\\d+天"));
        RecyclerView grid = record.findViewById(R.id.recycler);
        pickPhoto(record, grid);
        Host.until("the uploaded photo in the grid", () -> grid.getChildCount() == 2);
        Host.tap(record.findViewById(R.id.tv_save));
        // The screen finishes itself once the save succeeds, which is the signal that the record
        // reached the server.
        Host.until("the record saved", record::isFinishing);

        // A second archive instance reloads everything from the server, proving the record was
        // stored rather than only kept on the first screen.
        HealthArchivesActivity again = archive();
        Host.until("the record in the list", () -> texts(again).contains(chosen));
        openTab(again, "产检手册");
        RecyclerView list = again.findViewById(R.id.recyclerview);
        // Each record row holds its own nested list of photos under the same id, recyclerview.
        RecyclerView photos = list.getChildAt(0).findViewById(R.id.recyclerview);
        assertEquals(1, photos.getAdapter().getItemCount());
        Host.tap(list.getChildAt(0).findViewById(R.id.img_delete));
        idle();
        // The delete confirmation is a TipDialogFragment registered under the tag
        // "Rfreeconsultation".
        TipDialogFragment confirm = (TipDialogFragment) again.getSupportFragmentManager().findFragmentByTag("Rfreeconsultation");
        Host.tap(withText(confirm.getView(), "确定"));
        Host.until("the list emptied", () -> list.getAdapter().getItemCount() == 0);
    }

    /** Health archive: the member she was looking at is deleted on the family screen; back on the archive her own record shows. */
    @Test
    public void archiveShowsHerOwnRecordAfterTheShownMemberIsDeleted() throws Exception {
        addSelf(account);
        java.util.Map<String, Object> mother = new java.util.LinkedHashMap<>();
        mother.put("PatientId", account);
        mother.put("IsSelf", false);
        mother.put("Name", "李梅");
        mother.put("Sex", 2);
        // RelationTypeId "3" is the relation the test treats as her mother.
        mother.put("RelationTypeId", "3");
        mother.put("Birthday", "1970-02-01");
        store("familyMembers", "PatientFamilyMemberId", mother);
        // The controller is kept so the archive can be paused and resumed around the visit to the
        // family screen, as when another screen covers it.
        ActivityController<HealthArchivesActivity> controller = Robolectric.buildActivity(HealthArchivesActivity.class)
                .create().start().postCreate(null).visible().resume().postResume();
        HealthArchivesActivity archive = controller.get();
        BGABanner banner = archive.findViewById(R.id.banner_guide_content);
        Host.until("both members", () -> texts(archive).containsAll(java.util.Arrays.asList("小红", "李梅")));
        // she swipes the header on to her mother's record
        Host.swipe(banner, -200, 0);
        assertEquals(1, banner.getCurrentItem());
        // Pausing before the family screen opens matches the lifecycle of a covered activity, so
        // the later resume is what makes the archive reload.
        controller.pause();

        Activity family = Robolectric.buildActivity(FamilyMemberActivity.class, new Intent().putExtra("FAMILYMEMBERTITLE", "家庭成员")).setup().get();
        RecyclerView rows = family.findViewById(R.id.recyclerView);
        Host.until("both rows", () -> rows.getAdapter().getItemCount() == 2 && rows.getChildCount() == 2);
        // The parent of the "删除" label is the row's delete button, hidden off the row's right edge
        // until swiped.
        View delete = (View) withText(rows.getChildAt(1), "删除").getParent();
        // Swiping the row left by exactly the button's width reveals the button fully before it is
        // tapped.
        Host.swipe(rows.getChildAt(1), -delete.getWidth(), 0);
        Host.tap(delete);
        Host.until("one row", () -> rows.getAdapter().getItemCount() == 1);

        // Resuming the archive reloads the members. The member at the banner's current item is
        // gone, so the header has to fall back to item 0, her own record.
        controller.resume();
        Host.until("her own record only", () -> texts(archive).contains("小红") && !texts(archive).contains("李梅"));
        assertEquals(0, banner.getCurrentItem());
    }

    /** Health archive: her own record has no name and the server lists her daughter and mother first; OK on the prompt opens her own record. */
    @Test
    @SuppressWarnings("unchecked")
    public void profilePromptOpensHerOwnRecordListedAfterAnother() throws Exception {
        // Her own record has no Name, which is what triggers the "请先完善个人信息" prompt.
        java.util.Map<String, Object> self = new java.util.LinkedHashMap<>();
        self.put("PatientId", account);
        self.put("IsSelf", true);
        self.put("Sex", 2);
        store("familyMembers", "PatientFamilyMemberId", self);
        java.util.Map<String, Object> mother = new java.util.LinkedHashMap<>();
        mother.put("PatientId", account);
        mother.put("IsSelf", false);
        mother.put("Name", "李梅");
        mother.put("Sex", 2);
        mother.put("RelationTypeId", "3");
        store("familyMembers", "PatientFamilyMemberId", mother);
        // The daughter record starts as a copy of the mother map, then gets its own name and
        // RelationTypeId "4".
        java.util.Map<String, Object> daughter = new java.util.LinkedHashMap<>(mother);
        daughter.put("Name", "小美");
        daughter.put("RelationTypeId", "4");
        store("familyMembers", "PatientFamilyMemberId", daughter);
        // newApi is a private map from request path to handler on StandInServer. Replacing an
        // entry changes what the server answers on that path.
        java.lang.reflect.Field field = StandInServer.class.getDeclaredField("newApi");
        field.setAccessible(true);
        java.util.Map<String, StandInServer.Handler> api = (java.util.Map<String, StandInServer.Handler>) field.get(Host.server());
        String path = "PatientFamilyMemberHealthRecord/GetPatientFamilyMemberInfoList";
        StandInServer.Handler members = api.get(path);
        // The replacement wraps the original handler and reverses its list. Her own record, stored
        // first, then no longer leads the members the screen receives.
        api.put(path, req -> { // the server lists her own record last
            List<Object> out = new java.util.ArrayList<>((List<Object>) members.handle(req));
            java.util.Collections.reverse(out);
            return out;
        });
        try {
            HealthArchivesActivity archive = archive();
            Host.until("the prompt", () -> archive.getSupportFragmentManager().findFragmentByTag("Rfreeconsultation") != null);
            View tip = archive.getSupportFragmentManager().findFragmentByTag("Rfreeconsultation").getView();
            assertTrue(Host.texts(tip).toString(), Host.texts(tip).contains("请先完善个人信息"));
            // Advances the main looper's clock by 4 seconds so timed work, such as the header's
            // autoplay, runs while the prompt is open.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4)); // she reads the prompt; the header plays on
            Host.tap(withText(tip, "确定"));
            Intent add = Host.nextStarted(archive);
            assertEquals(AddMemberFamilyActivity.class.getName(), add.getComponent().getClassName());
            // OK must open the edit screen for her own record, identified by its stored id under
            // "FAMILYEID", even though it is not listed first.
            assertEquals(String.valueOf(self.get("PatientFamilyMemberId")), add.getStringExtra("FAMILYEID"));
        } finally {
            // The original handler is put back even when an assertion fails. The server is shared
            // by every test in the class, and the reversed order would otherwise leak into later
            // tests.
            api.put(path, members);
        }
    }

    /** Health archive, brief history: an answer written on its own screen is saved and shown again. */
    @Test
    public void diseaseHistoryEditIsSavedAndShownAgain() throws Exception {
        addSelf(account);
        HealthArchivesActivity archive = archive();
        Host.until("her archive", () -> texts(archive).contains("小红"));
        openTab(archive, "简要病史");
        // Choosing "yes" on the allergy question comes first, presumably so the answer field can
        // then be opened for editing.
        Host.tap(archive.findViewById(R.id.rb_allergy_yes));
        Host.tap(archive.findViewById(R.id.edit_allergy));
        Intent edit = Host.nextStarted(archive);
        EditTextActivity editor = Robolectric.buildActivity(EditTextActivity.class, edit).setup().get();
        ((TextView) editor.findViewById(R.id.edit)).setText("青霉素过敏");
        Host.tap(editor.findViewById(R.id.tv_save));
        // Robolectric does not pass results between separately built activities, so the editor's
        // result code and Intent are handed to the archive by hand.
        shadowOf(archive).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        // The save is confirmed by a toast containing "成功", shown once the server accepts it.
        Host.until("the history saved", () -> ShadowToast.showedToast("成功"));

        HealthArchivesActivity again = archive();
        Host.until("the saved answer", () -> texts(again).contains("青霉素过敏"));
        // The reloaded archive shows the saved text and also restores the "yes" choice for the
        // allergy question.
        assertTrue(((RadioButton) again.findViewById(R.id.rb_allergy_yes)).isChecked());
    }

    /** Health archive, personal info: her menstrual settings show, and a height picked on the ruler is saved and read back. */
    @Test
    public void heightIsSavedAndReadBack() throws Exception {
        addSelf(account);
        java.util.Map<String, Object> setting = new java.util.LinkedHashMap<>();
        setting.put("AccountId", account);
        setting.put("LMPDate", "2026-11-20");
        // AvgCycleDays 30 and AvgContinuedDays 6 should appear as "30天" and "6天" in the personal
        // info.
        setting.put("AvgCycleDays", 30);
        setting.put("AvgContinuedDays", 6);
        store("menstrualSettings", "Id", setting);
        HealthArchivesActivity archive = archive();
        TextView height = archive.findViewById(R.id.health_height_edit);
        // "点击选择" in the height field means the personal info has loaded with no height saved yet.
        Host.until("her personal info", () -> "点击选择".equals(height.getText().toString()));
        assertTrue(texts(archive).toString(), texts(archive).containsAll(java.util.Arrays.asList("2026-11-20", "6天", "30天")));
        Host.tap(archive.findViewById(R.id.rl_health_height));
        // The height picker is a plain dialog, fetched as the latest one shown.
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        View ruler = sheet.findViewById(R.id.ruler_heightCm);
        Host.reach(ruler);
        // Drags the ruler 300 px to the left, from x 400 to x 100, within one gesture starting at
        // downTime 0, so the picked value moves away from where it started.
        ruler.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 400, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, 10, 0));
        String picked = ((TextView) sheet.findViewById(R.id.tv_numCm)).getText().toString();
        // The value must be a height in the form 1xx.xCM and differ from 160.0CM, so the drag
        // really changed it.
        assertTrue(picked, picked.matches("1\\d\\d\\.\\dCM") && !picked.equals("160.0CM"));
        Host.tap(sheet.findViewById(R.id.tv_saveCm));
        // the archive reloads: her header and the personal info read the saved height back
        Host.until("the saved height", () -> texts(archive).contains(picked.replace("CM", "cm")));
        Host.until("the height read back", () -> picked.equals(height.getText().toString()));
    }
}

