/*
 * Drives the app's genetic-consultation and detection screens end to end under Robolectric,
 * against the server Host.server() returns. Each test builds screens with start, acts through
 * taps, keys and dialogs, then checks what the screens show and the records the server stored. The
 * helpers chain into flows: signIn gives a user a full profile, askPaidQuestion and
 * placeDetectionOrder carry a question or an order to its pay screen, and started walks the
 * intents a screen started until it reaches the one wanted. Screens load asynchronously, so checks
 * that need a response sit in Host.until conditions, while idle and idleFor run the work the main
 * looper has queued.
 */
package com.ZALDEZA.USUNCloud;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import java.io.FileOutputStream;
import com.ZALDEZA.USUNCloud.activity.activitybase.ImageWatchZoomAllActivity;
import com.ZALDEZA.USUNCloud.activity.activitydetection.DetectionComintOrderActivity;
import com.ZALDEZA.USUNCloud.activity.activitydetection.DetectionHosptailDetailActivity;
import com.ZALDEZA.USUNCloud.activity.activitydetection.DetectionMapActivity;
import com.ZALDEZA.USUNCloud.activity.activitydetection.DetectionOrderAllActivity;
import com.ZALDEZA.USUNCloud.activity.activitydetection.DetectionOrderDetailActivity;
import com.ZALDEZA.USUNCloud.activity.activitydetection.DetectionReportDetailActivity;
import com.ZALDEZA.USUNCloud.activity.activitydetection.DetectionPayActivity;
import com.ZALDEZA.USUNCloud.activity.activitydetection.DetectionPayResultActivity;
import com.ZALDEZA.USUNCloud.activity.activitydetection.DetectionProjectDetailActivity;
import com.ZALDEZA.USUNCloud.activity.activitydetection.DetectionServerActivity;
import com.ZALDEZA.USUNCloud.activity.activityinheritance.HomeInheritanceAddPeopleActivity;
import com.ZALDEZA.USUNCloud.activity.activityinheritance.InheritanceAllActivity;
import com.ZALDEZA.USUNCloud.activity.activityinheritance.InheritanceFreeActivity;
import com.ZALDEZA.USUNCloud.activity.activityinheritance.InheritanceGoodActiviity;
import com.ZALDEZA.USUNCloud.activity.activityinheritance.InheritanceMoneyActivity;
import com.ZALDEZA.USUNCloud.activity.activityinheritance.PayActivity;
import com.ZALDEZA.USUNCloud.activity.activityinheritance.PayResultActivity;
import com.ZALDEZA.USUNCloud.activity.activityinheritance.PatientTalkDoctorDetailActivity;

import com.ZALDEZA.USUNCloud.activity.activityinheritance.InheritanceDoctorDetailActivity;
import com.ZALDEZA.USUNCloud.activity.activityinheritance.InheritanceSearchDoctorActivity;
import com.ZALDEZA.USUNCloud.activity.activityinheritance.InheritanceSelectActivity;
import com.ZALDEZA.USUNCloud.activity.activitymine.MineLoginActivity;
import com.ZALDEZA.USUNCloud.activity.activitysurfaceinspection.SurfaceInspectionDetailCommentActivity;
import com.ZALDEZA.USUNCloud.activity.activitysurfaceinspection.SurfaceInspectionRecordActivity;
import com.ZALDEZA.USUNCloud.activity.activitysurfaceinspection.SurfaceInspectionSucessActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;
import java.util.Map;

import server.OldConsult;
import server.OldDetection;
import server.OldUsers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The old generation's genetic consultation: doctors, questions, chat and payment. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OldConsultTest {

    /**
     * Runs once before the class's tests, so the server from Host.server() is obtained before the
     * first screen is built and sends its requests.
     */
    @BeforeClass
    public static void startServer() {
        Host.server();
    }

    /**
     * ShadowLooper.idle runs only the main-looper tasks that are already due and does not move the
     * clock; delayed work needs idleFor, as in the refund, voice and tab helpers.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setup() takes the activity through create, start, post-create, resume and becoming visible,
     * so the returned screen has its views laid out and its first requests sent.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The texts of every row the list's adapter holds, shown on screen or not. */
    private static List<String> rows(ListView list) {
        // A row adds every text it holds, so one row can give several entries and a text index is
        // not a row index. The adapter null check is repeated on each pass, so a list with no
        // adapter gives an empty result.
        List<String> out = new java.util.ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            out.addAll(Host.texts(list.getAdapter().getView(i, null, list)));
        }
        return out;
    }

    /** A user whose account holds a complete profile (the free question asks for name, gender and birthday) signs in by SMS. */
    private static void signIn(String phone) throws Exception {
        // The first sign-in of a phone creates its account; the profile fields are then written
        // into the map the server returned for that user. A phone already known goes straight to
        // the single login below.
        if (OldUsers.userByMobile(Host.server(), phone) == null) {
            smsLogin(phone);
            Map<String, Object> user = OldUsers.userByMobile(Host.server(), phone);
            user.put("UserName", "王丽");
            user.put("Gender", "女");
            user.put("Birthday", "1992-03-04 00:00:00");
        }
        // Needed on the first call too: the wait in smsLogin ends only once the app's saved user
        // carries the UserName the server now holds.
        smsLogin(phone);
    }

    private static void smsLogin(String phone) throws Exception {
        OldBaseTest.login(phone);
        // The condition ties the app's first stored user to this phone and compares the names as
        // strings, so two absent names both read "null" and match; after a profile change it holds
        // only once the app's copy shows the new name.
        Host.until("the user saved", () -> com.ZALDEZA.USUNCloud.dao.UserInfoDao.getFirstUserInfo() != null
                && phone.equals(com.ZALDEZA.USUNCloud.dao.UserInfoDao.getFirstUserInfo().Mobile)
                && String.valueOf(OldUsers.userByMobile(Host.server(), phone).get("UserName")).equals(String.valueOf(com.ZALDEZA.USUNCloud.dao.UserInfoDao.getFirstUserInfo().UserName)));
    }

    @Test
    public void searchADoctorAndOpenHim() throws Exception {
        // Opened with no extras, the screen fills its doctor list from the server by itself.
        InheritanceSearchDoctorActivity search = start(InheritanceSearchDoctorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InheritanceSearchDoctorActivity.class));
        ListView list = search.findViewById(R.id.xListView);
        Host.until("the doctors", () -> rows(list).contains("林晓梅"));
        EditText box = search.findViewById(R.id.title_edittext);
        box.setText("遗传咨询");
        // Setting the text alone starts no search; the Enter key event sent to the box does.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // The searched list must drop a doctor the unfiltered list showed and keep another, so the
        // wait ends only after the search result replaced the first list.
        Host.until("the found doctors", () -> !rows(list).contains("林晓梅") && rows(list).contains("陈建华"));
        assertTrue(rows(list).contains("赵文"));
        // Positions given to tapItem count the first doctor row as 1. With the two found doctors
        // at text indexes 0 and 3, for instance, the wanted one comes first and row is 1;
        // otherwise it is 2.
        int row = rows(list).indexOf("陈建华") < rows(list).indexOf("赵文") ? 1 : 2;
        Host.tapItem(list, row);
        // The intent the tap started is checked for its target class before it builds the detail
        // screen.
        Intent open = Host.nextStarted(search);
        assertEquals(InheritanceDoctorDetailActivity.class.getName(), open.getComponent().getClassName());
        InheritanceDoctorDetailActivity detail = start(InheritanceDoctorDetailActivity.class, open);
        List<String> texts = Host.texts(detail.getWindow().getDecorView());
        // The list of texts is the failure message, so a mismatch shows everything the detail
        // screen displayed.
        assertTrue(texts.toString(), texts.contains("陈建华") && texts.contains("¥50.00/次") && texts.contains("立即咨询"));
        // Tapping the face-to-face entry loads the hospital where the doctor sees patients; the
        // wait below needs its address line.
        Host.tap(detail.findViewById(R.id.doctor_detail_surface));
        Host.until("the face-to-face hospital", () -> Host.texts(detail.getWindow().getDecorView()).contains("地址：广州市天河区金穗路9号"));
    }

    @Test
    public void doctorsAreNarrowedToADepartmentChosenFromItsMenu() throws Exception {
        InheritanceSearchDoctorActivity search = start(InheritanceSearchDoctorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InheritanceSearchDoctorActivity.class));
        ListView list = search.findViewById(R.id.xListView);
        Host.until("the doctors", () -> rows(list).contains("林晓梅") && rows(list).contains("陈建华"));
        // The department button opens a PopupWindow; the application shadow gives the latest one
        // shown, whose content view holds the department list.
        Host.tap(search.findViewById(R.id.hosiptil_kezhi));
        android.widget.PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView departments = menu.getContentView().findViewById(R.id.popup_listView);
        // The background view is shown while the menu is open; the last assertion needs it gone
        // again after a department is picked.
        assertEquals(android.view.View.VISIBLE, search.findViewById(R.id.message_bg).getVisibility());
        // The department's text index serves as its tap position, which holds while each
        // department row carries one text and the list has no header.
        Host.tapItem(departments, rows(departments).indexOf("产科"));
        // The narrowed list must keep a doctor of that department and drop one the full list
        // showed.
        Host.until("the department's doctors", () -> rows(list).contains("林晓梅") && !rows(list).contains("陈建华"));
        assertEquals("产科", ((TextView) search.findViewById(R.id.keshi)).getText().toString());
        // Picking a department must both relabel the button and close the menu.
        assertTrue(!menu.isShowing());
        assertEquals(android.view.View.GONE, search.findViewById(R.id.message_bg).getVisibility());
    }

    /** Keywords searched are in the history the search box shows, and the history kept after a deletion still has them. */
    @Test
    public void searchedKeywordStaysInHistoryWhenAnotherIsDeleted() throws Exception {
        // The "isHistory" extra stays in this intent, so the second screen built from it at the
        // end opens the same way.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), InheritanceSearchDoctorActivity.class).putExtra("isHistory", true);
        InheritanceSearchDoctorActivity search = start(InheritanceSearchDoctorActivity.class, open);
        EditText box = search.findViewById(R.id.title_edittext);
        ListView list = search.findViewById(R.id.xListView);
        // Each pair is a keyword and a doctor it must not find, so each search counts as done only
        // once its own result replaced the one before.
        for (String[] key : new String[][] {{"林晓梅", "陈建华"}, {"陈建华", "林晓梅"}}) {
            box.setText(key[0]);
            box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            Host.until("the found doctor", () -> rows(list).contains(key[0]) && !rows(list).contains(key[1]));
        }
        // Tapping the box brings up the list of searched keywords.
        Host.tap(box);
        ListView history = search.findViewById(R.id.doctor_history_listview);
        assertTrue(rows(history).toString(), rows(history).containsAll(java.util.Arrays.asList("陈建华", "林晓梅")));
        Host.reach(history);
        // Each history row gives two texts, so halving the keyword's text index yields its child:
        // a keyword at text index 2 is child 1. The tap is on that row's own delete button.
        Host.tap(history.getChildAt(rows(history).indexOf("林晓梅") / 2).findViewById(R.id.delete_doctor));
        // A fresh screen built from the same intent reads the history as kept after the deletion,
        // not the list already on screen.
        List<String> kept = rows(start(InheritanceSearchDoctorActivity.class, open).findViewById(R.id.doctor_history_listview));
        assertTrue(kept.toString(), kept.contains("陈建华") && !kept.contains("林晓梅"));
    }

    /** After a second page was loaded, a search's own second page still loads. */
    @Test
    public void searchAfterASecondPageLoadsItsOwnSecondPage() throws Exception {
        // The doctor list sits in the server's private "data" JSON under "oldDoctors", so it is
        // reached by reflection and extended in place.
        java.lang.reflect.Field field = server.StandInServer.class.getDeclaredField("data");
        field.setAccessible(true);
        com.google.gson.JsonArray doctors = ((com.google.gson.JsonObject) field.get(Host.server())).getAsJsonArray("oldDoctors");
        com.google.gson.JsonArray added = new com.google.gson.JsonArray();
        for (int i = 1; i <= 22; i++) { // the server holds 25 doctors while this test runs: two pages
            // Each added doctor is a deep copy of the first, so changing its id and name leaves
            // the original as it was; with i = 7 the copy gets DoctorId 907 and the name 医生07, and
            // the two-digit form keeps every name distinct.
            com.google.gson.JsonObject d = doctors.get(0).getAsJsonObject().deepCopy();
            d.addProperty("DoctorId", 900 + i);
            d.addProperty("UserName", String.format("医生%02d", i));
            added.add(d);
        }
        doctors.addAll(added);
        // The finally below takes the copies out again, so later tests see the list as it was even
        // when a wait here fails.
        try {
            InheritanceSearchDoctorActivity search = start(InheritanceSearchDoctorActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), InheritanceSearchDoctorActivity.class));
            ListView list = search.findViewById(R.id.xListView);
            // A copy on the first page shows that page arrived; the last copy only comes with the
            // second page.
            Host.until("the first page", () -> rows(list).contains("医生17"));
            Host.until("the second page", () -> {
                // Each pass drags the list upward by half its height, toward its end, so its
                // bottom is reached and the next page is asked for; the swipe repeats until the
                // last copy is listed.
                Host.swipe(list, 0, -list.getHeight() / 2);
                return rows(list).contains("医生22");
            });
            EditText box = search.findViewById(R.id.title_edittext);
            box.setText("医生");
            box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            // The search's first page must hold a copy but not the last one, which shows the rows
            // of the earlier second page were replaced rather than kept.
            Host.until("the search's first page", () -> rows(list).contains("医生20") && !rows(list).contains("医生22"));
            Host.until("the search's second page", () -> {
                Host.swipe(list, 0, -list.getHeight() / 2);
                return rows(list).contains("医生22");
            });
        } finally {
            // JsonArray.remove removes the first element equal to the one given, and each copy has
            // its own DoctorId, so exactly the added doctors leave.
            for (com.google.gson.JsonElement d : added) doctors.remove(d);
        }
    }

    /** Without a way to the server the doctor list's loading ends: the spinner gives way to the error, which closes. */
    @Test
    public void doctorListThatCannotBeFetchedStopsLoading() throws Exception {
        String[] keys = {"http.proxyHost", "http.proxyPort", "http.nonProxyHosts"};
        String[] kept = new String[keys.length];
        // Each proxy property is saved first, null where it was unset, so the finally can put back
        // the exact prior state.
        for (int i = 0; i < keys.length; i++) kept[i] = System.getProperty(keys[i]);
        int closed;
        // Binding port 0 lets the system pick a free port; the socket closes at the end of the
        // try, so the port is free and connections to it are refused.
        try (java.net.ServerSocket port = new java.net.ServerSocket(0)) {
            closed = port.getLocalPort();
        }
        // every request goes to a port where nothing listens, as when the network is gone
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(closed));
        // An empty exclusion list stops requests to local addresses from going around the proxy,
        // which the JVM's default list would allow.
        System.setProperty("http.nonProxyHosts", "");
        com.ZALDEZA.USUNCloud.api.ApiUtils.getClient().connectionPool().evictAll(); // no open connection is reused
        try {
            InheritanceSearchDoctorActivity search = start(InheritanceSearchDoctorActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), InheritanceSearchDoctorActivity.class));
            // The progress HUD must show right after setup, proving the request started before it
            // fails.
            assertTrue(com.ZALDEZA.USUNCloud.progress.SVProgressHUD.isShowing(search));
            Host.until("the loading ended", () -> !com.ZALDEZA.USUNCloud.progress.SVProgressHUD.isShowing(search));
            // With no response, no doctor row may appear once loading has ended.
            assertFalse(rows(search.findViewById(R.id.xListView)).contains("林晓梅"));
        } finally {
            for (int i = 0; i < keys.length; i++) {
                // System.setProperty rejects a null value, so a property that was unset before is
                // cleared instead.
                if (kept[i] == null) System.clearProperty(keys[i]); else System.setProperty(keys[i], kept[i]);
            }
        }
    }

    /** Taps a text in the last shown dialog. */
    private static void tapInDialog(String text) {
        List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        // Dialogs are tried from the latest shown back to the earliest, skipping any no longer
        // showing, so the text is tapped in the most recent dialog that carries it; when none
        // does, the test fails with the text named.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && tap(shown.get(i).getWindow().getDecorView(), text)) return;
        }
        throw new AssertionError("no dialog shows " + text);
    }

    private static boolean tap(android.view.View v, String text) {
        // Only the whole text counts as a match, so a label that merely contains it is passed
        // over; buttons are TextViews as well and are found the same way.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) { Host.tap(v); return true; }
        // Children are searched depth first in layout order, and the search stops at the first
        // match, which is the one tapped.
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (tap(((android.view.ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** The system's media scanner, which a camera intent with a file address asks for a content address. */
    public static class MediaScanner extends android.content.ContentProvider {
        @Override
        public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
            // Every call returns the same content address under the stream extra key, whatever the
            // method and arguments, so the app gets a content Uri for the camera's file.
            android.os.Bundle out = new android.os.Bundle();
            out.putParcelable("android.intent.extra.STREAM", android.net.Uri.parse("content://media/external/images/media/1"));
            return out;
        }

        /**
         * Returning true reports the provider as loaded; the data methods return nothing because
         * only call is used.
         */
        @Override public boolean onCreate() { return true; }
        @Override public android.database.Cursor query(android.net.Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(android.net.Uri u) { return null; }
        @Override public android.net.Uri insert(android.net.Uri u, android.content.ContentValues v) { return null; }
        @Override public int delete(android.net.Uri u, String s, String[] a) { return 0; }
        @Override public int update(android.net.Uri u, android.content.ContentValues v, String s, String[] a) { return 0; }
    }

    /** Adds a photo through the photo button and the camera, which writes a small picture. */
    private static void takePhoto(Activity screen, android.view.View button) throws Exception {
        // Camera and storage permissions are granted before the tap, so no permission request gets
        // in the way.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registering MediaScanner under the media authority lets the app's request for a content
        // address be answered.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        // External storage is reported mounted, and queued work drained, before the tap, so the
        // photo file can be set up when the button is handled.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        idle();
        Host.tap(button);
        // The take-photo entry is matched through the app's own string resource, so the test
        // follows the app's wording.
        tapInDialog(screen.getString(R.string.take_photo));
        camera(screen);
    }

    /** The camera the screen started writes a small picture and answers. */
    private static void camera(Activity screen) throws Exception {
        Intent camera;
        do {
            // Intents started for a result are taken off the queue one by one until the
            // image-capture one; any earlier ones are dropped.
            camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        } while (!MediaStore.ACTION_IMAGE_CAPTURE.equals(camera.getAction()));
        // A 40×30 picture filled with magenta has red and blue at full and green at zero, which
        // the later checks test as red above 200 and green below 50.
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.MAGENTA);
        // The JPEG goes to ImagePickUtils.currentImagePath, the path the app set before starting
        // the camera.
        try (FileOutputStream file = new FileOutputStream(com.ZALDEZA.USUNCloud.utils.ImagePickUtils.currentImagePath)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, file);
        }
        android.app.Instrumentation screens = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        screens.callActivityOnPause(screen); // the camera covered the screen
        // The result arrives between pause and resume, the order an activity sees when a camera it
        // started returns; idle then runs the work the result posted.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        screens.callActivityOnResume(screen);
        idle();
    }

    @Test
    public void freeQuestionWithAPhotoIsListedInMyQuestions() throws Exception {
        signIn("13800151501");
        InheritanceFreeActivity ask = start(InheritanceFreeActivity.class, new Intent(RuntimeEnvironment.getApplication(), InheritanceFreeActivity.class));
        // The form shows the name and gender signIn wrote into the profile at the start of its
        // text.
        assertTrue(((TextView) ask.findViewById(R.id.home_inheritance_name)).getText().toString().startsWith("王丽 女"));
        // an empty question is refused
        Host.tap(ask.findViewById(R.id.home_inheritance_btn));
        // The refusal shows in a dialog, and no question may be stored for it, which the count
        // further down checks.
        assertTrue(Host.texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请输入咨询问题"));
        takePhoto(ask, ask.findViewById(R.id.doctor_image_working));
        // One photo taken gives exactly one cell in the grid.
        assertEquals(1, ((GridView) ask.findViewById(R.id.gridview)).getAdapter().getCount());
        // Queued work from the photo is drained before the question text is set.
        idle();
        ((EditText) ask.findViewById(R.id.home_inheritance_input)).setText("孕前检查发现染色体平衡易位，需要做什么检查？");
        Host.tap(ask.findViewById(R.id.home_inheritance_btn));
        Intent chat = Host.nextStarted(ask);
        while (chat.getComponent() == null || !chat.getComponent().getClassName().equals(PatientTalkDoctorDetailActivity.class.getName())) {
            chat = Host.nextStarted(ask); // the camera, and the state choice the login opened
        }
        // The chat's intent carries the new question's id under "inhertance_disconsultedid", used
        // to fetch the stored question.
        Map<String, Object> question = OldConsult.question(Host.server(), chat.getStringExtra("inhertance_disconsultedid"));
        assertTrue(String.valueOf(question.get("Imgs")).endsWith(".jpg"));
        // Exactly one question for this user shows the refused empty submit stored nothing and the
        // real one stored once.
        assertEquals(1, Host.server().records("questions").stream().filter(q -> q.get("UserId").equals(question.get("UserId"))).count());

        Host.tap(ask.findViewById(R.id.home_inheritance_all));
        // The "all" button starts the user's question list, found past the earlier intents the
        // form started.
        InheritanceAllActivity mine = start(InheritanceAllActivity.class, started(ask, InheritanceAllActivity.class));
        ListView list = mine.findViewById(R.id.xListView);
        Host.until("my question", () -> rows(list).contains("孕前检查发现染色体平衡易位，需要做什么检查？"));
        assertTrue(rows(list).contains("已提问"));

        // the chat the question opened: a text is sent, stored and listed
        PatientTalkDoctorDetailActivity talk = start(PatientTalkDoctorDetailActivity.class, chat);
        // idle runs what the chat posted during setup before text is typed.
        idle();
        ((EditText) talk.findViewById(R.id.friends_share_inputtext)).setText("  检查报告已经出来了  ");
        // The typed text has spaces at both ends, and the stored Detail must be the text with them
        // trimmed.
        Host.tap(talk.findViewById(R.id.send_sms));
        // A stored message must match both the trimmed text and this question's id, compared as
        // strings in case the stored id is a number.
        Host.until("the message stored", () -> Host.server().records("questionComments").stream()
                .anyMatch(c -> "检查报告已经出来了".equals(c.get("Detail")) && String.valueOf(c.get("DisConsultedId")).equals(String.valueOf(question.get("Id")))));
        ListView messages = talk.findViewById(R.id.message_chat_listview);
        Host.until("the message listed", () -> rows(messages).contains("检查报告已经出来了"));
    }

    /** What a question form subscribes for: the consultee the picker posts. */
    public static class PickedConsultee {
        /**
         * Each posted consultee adds one entry, so a repeated post shows up as a size of two.
         */
        final List<com.ZALDEZA.USUNCloud.bean.HomeInheritanceConsultInfo> picked = new java.util.ArrayList<>();

        /**
         * EventBus finds this method by its Subscribe annotation and parameter type, so only posts
         * of HomeInheritanceConsultInfo reach it.
         */
        @org.greenrobot.eventbus.Subscribe
        public void onPicked(com.ZALDEZA.USUNCloud.bean.HomeInheritanceConsultInfo info) {
            picked.add(info);
        }
    }

    @Test
    public void consulteeIsAddedListedAndPicked() throws Exception {
        // A plain login is enough here, as adding a consultee needs no profile.
        OldBaseTest.login("13800151530");
        InheritanceSelectActivity picker = start(InheritanceSelectActivity.class, new Intent(RuntimeEnvironment.getApplication(), InheritanceSelectActivity.class));
        Host.tap(picker.findViewById(R.id.doctor_commint));
        Intent open = Host.nextStarted(picker);
        assertEquals(HomeInheritanceAddPeopleActivity.class.getName(), open.getComponent().getClassName());
        HomeInheritanceAddPeopleActivity form = start(HomeInheritanceAddPeopleActivity.class, open);
        ((EditText) form.findViewById(R.id.health_name_edit)).setText("李明");
        Host.tap(form.findViewById(R.id.health_gender));
        // Gender is picked through the app's own string in the dialog, and idle lets that dialog
        // close before the next tap.
        tapInDialog(form.getString(R.string.man));
        idle();
        Host.tap(form.findViewById(R.id.health_birthday));
        // The date dialog is saved as it opens, so the birthday shown is read back rather than
        // assumed.
        tapInDialog(form.getString(R.string.save));
        String birthday = ((TextView) form.findViewById(R.id.health_birthday_text)).getText().toString();
        ((EditText) form.findViewById(R.id.health_name_sickness)).setText("地中海贫血");
        Host.tap(form.findViewById(R.id.save));
        ListView list = picker.findViewById(R.id.xListView);
        // The form must have finished and the picker's list must show the new name, so the list
        // reloaded after the save.
        Host.until("the new consultee listed", () -> form.isFinishing() && rows(list).contains("李明"));
        // The first consultee record is taken, which relies on this test having stored the only
        // one.
        Map<String, Object> stored = Host.server().records("consultees").get(0);
        assertEquals(birthday, stored.get("Birthday"));
        assertEquals("男", stored.get("Sex"));

        PickedConsultee questionForm = new PickedConsultee();
        // The subscriber listens on the default bus in place of the question form; the finally
        // unregisters it so later posts reach no leftover subscriber.
        org.greenrobot.eventbus.EventBus.getDefault().register(questionForm);
        try {
            // Position 1 is the first consultee row.
            Host.tapItem(list, 1);
            // Picking finishes the picker at once and posts one event carrying the consultee's
            // disease name and id.
            assertTrue(picker.isFinishing());
            assertEquals(1, questionForm.picked.size());
            assertEquals("地中海贫血", questionForm.picked.get(0).DiseaseName);
            assertEquals(((Number) stored.get("Id")).intValue(), questionForm.picked.get(0).Id);
        } finally {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(questionForm);
        }
    }

    /** Asks doctor 31 a paid question through its form: the pay screen it leads to. */
    private static Intent askPaidQuestion() throws Exception {
        com.google.gson.Gson gson = new com.google.gson.Gson();
        // The server's doctor map is turned into the app's DoctorListBean by writing it to JSON
        // and reading it back with Gson; that bean is what the "doctorInfo" extra carries.
        com.ZALDEZA.USUNCloud.bean.DoctorInfo.DoctorListBean doctor = gson.fromJson(gson.toJson(OldConsult.doctor(Host.server(), "31")),
                com.ZALDEZA.USUNCloud.bean.DoctorInfo.DoctorListBean.class);
        Intent form = new Intent(RuntimeEnvironment.getApplication(), InheritanceMoneyActivity.class).putExtra("doctorInfo", doctor);
        InheritanceMoneyActivity ask = start(InheritanceMoneyActivity.class, form);
        Host.tap(ask.findViewById(R.id.home_inheritance_time_rl));
        // The consult-time dialog is answered with one of its own entries.
        tapInDialog("半年内");
        idle();
        Host.tap(ask.findViewById(R.id.home_inheritance_renshen_rl));
        // The pregnancy question is answered with the app's "no" string.
        tapInDialog(ask.getString(R.string.no));
        ((EditText) ask.findViewById(R.id.home_inheritance_des)).setText("丈夫是地中海贫血携带者");
        ((EditText) ask.findViewById(R.id.home_inheritance_reason)).setText("想知道孩子的风险");
        idle();
        Host.tap(ask.findViewById(R.id.home_inheritance_btn));
        // Intents are skipped until the one for PayActivity; those without a component or for
        // other screens came from the form's earlier steps.
        Intent pay = Host.nextStarted(ask);
        while (pay.getComponent() == null || !pay.getComponent().getClassName().equals(PayActivity.class.getName())) pay = Host.nextStarted(ask);
        // The form leaves the new question's id in shared preferences under
        // "inhertance_disconsultedid", the only place the test reads it from.
        String id = com.ZALDEZA.USUNCloud.utils.SharedPrefUtils.getString2(RuntimeEnvironment.getApplication(), "inhertance_disconsultedid");
        Map<String, Object> question = OldConsult.question(Host.server(), id);
        // The fee is stored as the string "50.00", and PayStatus 0 is the unpaid state the caller
        // starts from.
        assertEquals("50.00", question.get("TotalFee"));
        assertEquals(0, ((Number) question.get("PayStatus")).intValue());
        return pay;
    }

    @Test
    public void paidQuestionStaysUnpaidUntilPaid() throws Exception {
        signIn("13800151502");
        Intent pay = askPaidQuestion();
        // The id is read again from preferences, since askPaidQuestion returns only the pay
        // intent.
        String id = com.ZALDEZA.USUNCloud.utils.SharedPrefUtils.getString2(RuntimeEnvironment.getApplication(), "inhertance_disconsultedid");
        start(PayActivity.class, pay);

        // Both result screens get an intent with no extras; between them only the server's record
        // changes, through markPaid, so the two states follow what the server answers.
        PayResultActivity unpaid = start(PayResultActivity.class, new Intent(RuntimeEnvironment.getApplication(), PayResultActivity.class));
        Host.until("the unpaid state", () -> "支付失败".equals(((TextView) unpaid.findViewById(R.id.pay_result_state_text)).getText().toString()));
        OldConsult.markPaid(Host.server(), id);
        PayResultActivity paid = start(PayResultActivity.class, new Intent(RuntimeEnvironment.getApplication(), PayResultActivity.class));
        Host.until("the paid state", () -> "支付成功".equals(((TextView) paid.findViewById(R.id.pay_result_state_text)).getText().toString()));
    }

    @Test
    public void paidQuestionWithoutAnswerIsRefundedFromTheChat() throws Exception {
        String id = paidQuestion("13800151506");
        PatientTalkDoctorDetailActivity talk = chat(id);
        // The refund button shows only once the chat has loaded the paid question.
        Host.until("the refund offered", () -> talk.findViewById(R.id.doctor_tuikuan).getVisibility() == android.view.View.VISIBLE);
        Host.tap(talk.findViewById(R.id.doctor_tuikuan));
        tapInDialog("退款");
        // A requested refund is stored as PayStatus 22.
        Host.until("the refund asked", () -> ((Number) OldConsult.question(Host.server(), id).get("PayStatus")).intValue() == 22);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5)); // the reload is due 5 s after start-up
        Host.until("the refund shown", () -> "退款中".equals(((TextView) talk.findViewById(R.id.doctor_tuikuan_text)).getText().toString()));
    }

    /** A new user's paid question, as its id. */
    private static String paidQuestion(String phone) throws Exception {
        // Signs in, asks the paid question and marks it paid on the server directly, so no pay
        // screen is used; the id returned is the one the form left in preferences.
        signIn(phone);
        askPaidQuestion();
        String id = com.ZALDEZA.USUNCloud.utils.SharedPrefUtils.getString2(RuntimeEnvironment.getApplication(), "inhertance_disconsultedid");
        OldConsult.markPaid(Host.server(), id);
        return id;
    }

    /** The chat of a question. */
    private static PatientTalkDoctorDetailActivity chat(String id) {
        PatientTalkDoctorDetailActivity talk = start(PatientTalkDoctorDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PatientTalkDoctorDetailActivity.class).putExtra("inhertance_disconsultedid", id));
        // idle runs the loading the chat posted during setup before the caller looks at the
        // screen.
        idle();
        return talk;
    }

    /** The chat of a paid question of a new user. */
    private static PatientTalkDoctorDetailActivity paidChat(String phone) throws Exception {
        return chat(paidQuestion(phone));
    }

    private static List<Map<String, Object>> messagesOf(PatientTalkDoctorDetailActivity talk) {
        // The chat's own intent gives the question id; records are matched on it as strings, so a
        // numeric DisConsultedId still compares equal.
        String id = talk.getIntent().getStringExtra("inhertance_disconsultedid");
        return Host.server().records("questionComments").stream().filter(c -> String.valueOf(c.get("DisConsultedId")).equals(id))
                .collect(java.util.stream.Collectors.toList());
    }

    @Test
    public void emojiIsSentInTheChatAndShownAsItsPicture() throws Exception {
        PatientTalkDoctorDetailActivity talk = paidChat("13800151507");
        // The emoji fragment's root holds the panel button as child 0 and the emoji grid as child
        // 1.
        android.view.ViewGroup emoji = (android.view.ViewGroup) talk.emojiFragment.getView();
        Host.tap(emoji.getChildAt(0)); // the panel's button
        GridView panel = (GridView) emoji.getChildAt(1);
        assertEquals(android.view.View.VISIBLE, panel.getVisibility());
        // The first emoji goes into the input and the text is appended after it, so the message
        // starts with the emoji's code.
        Host.tapItem(panel, 0);
        EditText input = talk.findViewById(R.id.friends_share_inputtext);
        input.getText().append("谢谢医生");
        Host.tap(talk.findViewById(R.id.send_sms));
        Host.until("the message stored", () -> messagesOf(talk).stream().anyMatch(c -> "[微笑]谢谢医生".equals(c.get("Detail"))));
        ListView messages = talk.findViewById(R.id.message_chat_listview);
        // Each row is built fresh by its adapter, so a row off screen is checked as well.
        Host.until("the message listed with its picture", () -> {
            for (int i = 0; i < messages.getAdapter().getCount(); i++) {
                android.view.View row = messages.getAdapter().getView(i, null, messages);
                java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
                row.findViewsWithText(found, "[微笑]谢谢医生", android.view.View.FIND_VIEWS_WITH_TEXT);
                for (android.view.View v : found) {
                    CharSequence text = ((TextView) v).getText();
                    // The message's first four characters are the code "[微笑]", a bracket, two
                    // characters and a bracket, so exactly one ImageSpan over them means the code
                    // is drawn as its picture.
                    if (text instanceof android.text.Spanned && ((android.text.Spanned) text).getSpans(0, 4, android.text.style.ImageSpan.class).length == 1) return true;
                }
            }
            return false;
        });
    }

    @Test
    public void photoIsTakenSentListedAndOpenedInTheChat() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Permissions and the media provider are set before the chat opens, as takePhoto does for
        // the question form.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        PatientTalkDoctorDetailActivity talk = paidChat("13800151515");
        Host.tap(talk.findViewById(R.id.imageView_select));
        assertEquals(android.view.View.VISIBLE, talk.findViewById(R.id.select_bottom_ll).getVisibility());
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        idle();
        // The take-photo entry of the bottom panel starts the camera, which camera() answers with
        // the magenta picture.
        Host.tap(talk.findViewById(R.id.select_bottom_take_photo));
        camera(talk);
        // The stored message must carry an image path ending in ".jpg".
        Host.until("the photo stored", () -> messagesOf(talk).stream().anyMatch(c -> String.valueOf(c.get("Imgs")).endsWith(".jpg")));
        ListView messages = talk.findViewById(R.id.message_chat_listview);
        // the message the server lists shows the photo fetched from the server (the sending row showed the camera's file)
        Host.until("the photo shown from the server", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // the image loader delivers in batches
            for (int i = 0; i < messages.getChildCount(); i++) {
                // Only rows on screen are children; imageView_right is the photo cell of a message
                // the user sent, and rows without a shown one are skipped.
                android.widget.ImageView photo = messages.getChildAt(i).findViewById(R.id.imageView_right);
                // A drawable of exactly the BitmapDrawable class is passed over and only a
                // subclass is examined, the same rule the viewer check below uses.
                if (photo == null || !photo.isShown() || !(photo.getDrawable() instanceof android.graphics.drawable.BitmapDrawable)
                        || photo.getDrawable().getClass() == android.graphics.drawable.BitmapDrawable.class) continue;
                Bitmap shown = ((android.graphics.drawable.BitmapDrawable) photo.getDrawable()).getBitmap();
                // The centre pixel is sampled, where the magenta fill holds whatever the scaling.
                int pixel = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
                if (Color.red(pixel) > 200 && Color.green(pixel) < 50) return true; // the magenta photo, not the placeholder
            }
            return false;
        });
        // a tap on the row's photo opens the full-size viewer on it, in its size and colour
        for (int i = 0; i < messages.getChildCount(); i++) {
            // The first shown photo cell is tapped and the loop ends there.
            android.view.View photo = messages.getChildAt(i).findViewById(R.id.imageView_right);
            if (photo != null && photo.isShown()) { Host.tap(photo); break; }
        }
        Intent opened = Host.nextStarted(talk);
        assertEquals(ImageWatchZoomAllActivity.class.getName(), opened.getComponent().getClassName());
        android.support.v4.view.ViewPager pager = start(ImageWatchZoomAllActivity.class, opened).findViewById(R.id.viewpager);
        Host.until("the photo in the viewer", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            // The viewer's first page is an ImageView; a null drawable means nothing has loaded
            // yet.
            android.graphics.drawable.Drawable page = ((android.widget.ImageView) pager.getChildAt(0)).getDrawable();
            if (page == null || page.getClass() == android.graphics.drawable.BitmapDrawable.class) return false; // the error icon
            Bitmap shown = ((android.graphics.drawable.BitmapDrawable) page).getBitmap();
            // (20, 15) is the centre of the 40×30 picture, and the size check shows the viewer
            // holds the photo at its own size.
            int pixel = shown.getPixel(20, 15);
            return shown.getWidth() == 40 && shown.getHeight() == 30 && Color.red(pixel) > 200 && Color.green(pixel) < 50;
        });
    }

    @Test
    public void voiceIsRecordedSentAndListed() throws Exception {
        // Recording needs the microphone and storage, granted before the chat opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PatientTalkDoctorDetailActivity talk = paidChat("13800151508");
        Host.tap(talk.findViewById(R.id.checkbox)); // voice input
        com.ZALDEZA.USUNCloud.audio.AudioRecorderButton record = talk.findViewById(R.id.id_recorder_button);
        assertEquals(android.view.View.VISIBLE, record.getVisibility());
        Host.reach(record);
        // A DOWN at event time 0 starts the recording; the UP at 2000 ms ends it.
        record.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        // the microphone: the recorder's file gets its sound, and two seconds pass
        java.lang.reflect.Field file = record.getClass().getDeclaredField("filePath");
        // The recorder's private filePath is read by reflection and the bytes are written there,
        // as a recording would fill it; ISO_8859_1 maps each character to one byte.
        file.setAccessible(true);
        byte[] sound = "#!AMR\n voice".getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
        java.nio.file.Files.write(java.nio.file.Paths.get((String) file.get(record)), sound);
        // Advancing the main looper two seconds gives the recording the length the stored VoiceMin
        // later reports as "2".
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        record.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 2000, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        Host.until("the voice stored", () -> messagesOf(talk).stream().anyMatch(c -> "2".equals(c.get("VoiceMin"))));
        // The first message of this chat is the voice; its Voices path goes through
        // ServerUrls.buildImageUrl and is read back, so the server must return exactly the bytes
        // written.
        String voice = String.valueOf(messagesOf(talk).get(0).get("Voices"));
        try (java.io.InputStream in = new java.net.URL(com.ZALDEZA.USUNCloud.utils.ServerUrls.buildImageUrl(voice)).openStream()) {
            assertTrue(java.util.Arrays.equals(sound, okio.Okio.buffer(okio.Okio.source(in)).readByteArray()));
        }
        ListView messages = talk.findViewById(R.id.message_chat_listview);
        // The list shows the length followed by a double quote mark, as in 2".
        Host.until("the voice listed", () -> rows(messages).contains("2\""));
    }

    @Test
    public void followUpMessageGoesToTheFollowUpWhenTheDoctorAsks() throws Exception {
        String id = paidQuestion("13800151509");
        // The follow-up is started on the server before the chat opens, so the chat loads in that
        // state.
        OldConsult.startFollowUp(Host.server(), id);
        PatientTalkDoctorDetailActivity talk = chat(id);
        // The wait needs the doctor's name, the input bar shown and the clock hidden, the state in
        // which the patient can write.
        Host.until("the question shown with input", () -> "陈建华".equals(((TextView) talk.findViewById(R.id.home_inheritance_detail_name)).getText().toString())
                && talk.findViewById(R.id.patient_talk_bottom_rl).getVisibility() == android.view.View.VISIBLE
                && talk.findViewById(R.id.patient_talk_clock).getVisibility() == android.view.View.GONE);
        ((EditText) talk.findViewById(R.id.friends_share_inputtext)).setText("复查结果正常吗");
        Host.tap(talk.findViewById(R.id.send_sms));
        Host.until("the follow-up stored", () -> Host.server().records("questionFollows").stream()
                .anyMatch(c -> "复查结果正常吗".equals(c.get("Detail")) && String.valueOf(c.get("DisConsultedId")).equals(id)));
        // Together with the wait above, this proves the text went to follow-ups and not to
        // ordinary comments.
        assertTrue(messagesOf(talk).isEmpty());
        ListView messages = talk.findViewById(R.id.message_chat_listview);
        Host.until("the follow-up listed", () -> rows(messages).contains("复查结果正常吗"));
    }

    @Test
    public void answeredQuestionIsRatedFromTheChat() throws Exception {
        String id = paidQuestion("13800151510");
        // A doctor's reply is stored first; the rating button is only expected once the answer is
        // listed.
        OldConsult.reply(Host.server(), id, "建议夫妻双方做地贫基因检测");
        PatientTalkDoctorDetailActivity talk = chat(id);
        ListView messages = talk.findViewById(R.id.message_chat_listview);
        Host.until("the doctor's answer", () -> rows(messages).contains("建议夫妻双方做地贫基因检测"));
        Host.until("the rating offered", () -> talk.findViewById(R.id.doctor_pingjia).getVisibility() == android.view.View.VISIBLE);
        Host.tap(talk.findViewById(R.id.doctor_pingjia));
        InheritanceGoodActiviity rate = start(InheritanceGoodActiviity.class, started(talk, InheritanceGoodActiviity.class));
        Host.until("the doctor", () -> "陈建华".equals(((TextView) rate.findViewById(R.id.doctor_name)).getText().toString()));
        // Two choices are tapped before the written comment.
        Host.tap(rate.findViewById(R.id.doctor_manyi));
        Host.tap(rate.findViewById(R.id.doctor_zhuanye));
        ((EditText) rate.findViewById(R.id.doctor_input)).setText("解答很清楚");
        Host.tap(rate.findViewById(R.id.health_save));
        // IsReview turns 1 once the rating is saved.
        Host.until("the rating stored", () -> ((Number) OldConsult.question(Host.server(), id).get("IsReview")).intValue() == 1);
        // The review is found by question id; get() on the empty Optional fails the test if none
        // was stored.
        Map<String, Object> review = Host.server().records("questionReviews").stream().filter(r -> String.valueOf(r.get("DisConsultedId")).equals(id)).findFirst().get();
        assertEquals(0, ((Number) review.get("SatisGrade")).intValue());
        // The quick choices are stored as four comma-separated flags, here with only the second
        // set.
        assertEquals("0,1,0,0", review.get("QuickDetail"));
        assertEquals("解答很清楚", review.get("Detail"));
    }

    @Test
    public void paymentIsListedInTheTradesAndOpens() throws Exception {
        String id = paidQuestion("13800151511");
        InheritanceAllActivity mine = start(InheritanceAllActivity.class, new Intent(RuntimeEnvironment.getApplication(), InheritanceAllActivity.class));
        Host.tap(mine.findViewById(R.id.mine_all_money));
        com.ZALDEZA.USUNCloud.activity.activityinheritance.InheritanceTradeActivity trades = start(
                com.ZALDEZA.USUNCloud.activity.activityinheritance.InheritanceTradeActivity.class,
                started(mine, com.ZALDEZA.USUNCloud.activity.activityinheritance.InheritanceTradeActivity.class));
        ListView list = trades.findViewById(R.id.xListView);
        // The payment is listed as the negated fee, "-50.00", the TotalFee askPaidQuestion
        // checked.
        Host.until("the payment", () -> rows(list).contains("-50.00"));
        assertTrue(rows(list).contains("遗传咨询"));
        // Position 1 is the first trade row.
        Host.tapItem(list, 1);
        com.ZALDEZA.USUNCloud.activity.activityinheritance.InheritanceTradeDetailResultActivity detail = start(
                com.ZALDEZA.USUNCloud.activity.activityinheritance.InheritanceTradeDetailResultActivity.class,
                started(trades, com.ZALDEZA.USUNCloud.activity.activityinheritance.InheritanceTradeDetailResultActivity.class));
        List<String> texts = Host.texts(detail.getWindow().getDecorView());
        // The trade number on the detail is the question id prefixed with "T".
        assertTrue(texts.toString(), texts.contains("陈建华") && texts.contains("T" + id) && texts.contains("-50.00") && texts.contains("支付金额"));
    }

    @Test
    public void bookingWithoutAProfileAsksForItAndSavesIt() throws Exception {
        // A plain login leaves the account without name, gender and birthday, and the wait below
        // checks only the phone.
        OldBaseTest.login("13800151512");
        Host.until("the user saved", () -> com.ZALDEZA.USUNCloud.dao.UserInfoDao.getFirstUserInfo() != null
                && "13800151512".equals(com.ZALDEZA.USUNCloud.dao.UserInfoDao.getFirstUserInfo().Mobile));
        DetectionProjectDetailActivity detail = start(DetectionProjectDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                DetectionProjectDetailActivity.class).putExtra("detectionProject", new com.ZALDEZA.USUNCloud.bean.DetectionProjectAllInfo.InspectionListBean(31, 71, 61)));
        // The price text shows the project has loaded before booking is tried.
        Host.until("the project", () -> "¥380.00".equals(((TextView) detail.findViewById(R.id.detecton_project_detail_money)).getText().toString()));
        Host.tap(detail.findViewById(R.id.detecton_project_detail_go_please));
        // Booking without a profile is refused with this toast, and the profile screen is the next
        // one the detail started.
        assertEquals("请完善个人基本信息", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        com.ZALDEZA.USUNCloud.activity.activityinheritance.InheritanceUpadataSelfActivity profile = start(
                com.ZALDEZA.USUNCloud.activity.activityinheritance.InheritanceUpadataSelfActivity.class,
                started(detail, com.ZALDEZA.USUNCloud.activity.activityinheritance.InheritanceUpadataSelfActivity.class));
        Host.tap(profile.findViewById(R.id.setting_user_name));
        // The name screen's intent is taken from the queue and answered directly, so that screen
        // is never built.
        Intent name = started(profile, com.ZALDEZA.USUNCloud.activity.activitymine.MineUserNameActivity.class);
        shadowOf(profile).receiveResult(name, 101, new Intent().putExtra("inputUserName", "李娜")); // what the name screen answers
        idle();
        Host.tap(profile.findViewById(R.id.setting_user_gender));
        tapInDialog(profile.getString(R.string.woman));
        idle(); // the buttons take one tap at a time
        Host.tap(profile.findViewById(R.id.setting_user_birthday));
        // The date dialog is confirmed as it opens, and the birthday it shows is read back for the
        // last assertion.
        tapInDialog(profile.getString(R.string.save_sure_ding));
        String birthday = ((TextView) profile.findViewById(R.id.setting_user_birthday_text)).getText().toString();
        idle();
        Host.tap(profile.findViewById(R.id.mine_selfinfo_save));
        Map<String, Object> user = OldUsers.userByMobile(Host.server(), "13800151512");
        // The server stores the name, the gender and the birthday with " 00:00:00" after the shown
        // date.
        Host.until("the profile saved", () -> "李娜".equals(user.get("UserName")));
        assertEquals("女", user.get("Gender"));
        assertEquals(birthday + " 00:00:00", user.get("Birthday"));
    }

    /** WeChat hands its answer to the entry screen it opens: a cancel goes back to paying, any other answer to the server's verdict. */
    @Test
    public void weChatAnswerOpensTheResultWhichShowsTheServersState() throws Exception {
        signIn("13800151513");
        start(PayActivity.class, askPaidQuestion());
        com.ZALDEZA.USUNCloud.wxapi.WXPayEntryActivity cancel = start(com.ZALDEZA.USUNCloud.wxapi.WXPayEntryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), com.ZALDEZA.USUNCloud.wxapi.WXPayEntryActivity.class));
        com.tencent.mm.opensdk.modelpay.PayResp answer = new com.tencent.mm.opensdk.modelpay.PayResp();
        // errCode -2 is a cancelled payment: the entry screen shows this toast and starts the pay
        // screen again.
        answer.errCode = -2;
        cancel.onResp(answer);
        assertEquals("您已经取消支付", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The cancel must have started PayActivity again.
        started(cancel, PayActivity.class);
        com.ZALDEZA.USUNCloud.wxapi.WXPayEntryActivity paid = start(com.ZALDEZA.USUNCloud.wxapi.WXPayEntryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), com.ZALDEZA.USUNCloud.wxapi.WXPayEntryActivity.class));
        answer.errCode = 0;
        // The same response with errCode 0 makes the entry screen start the result screen.
        paid.onResp(answer);
        PayResultActivity result = start(PayResultActivity.class, started(paid, PayResultActivity.class));
        // WeChat's word alone pays nothing: the stand-in provider has not confirmed the payment
        Host.until("the unpaid state", () -> "支付失败".equals(((TextView) result.findViewById(R.id.pay_result_state_text)).getText().toString()));
    }

    @Test
    public void detectionProjectsAreNarrowedToAChosenCity() throws Exception {
        DetectionServerActivity server = start(DetectionServerActivity.class, new Intent(RuntimeEnvironment.getApplication(), DetectionServerActivity.class));
        // both shown tabs (all projects, genetic tests) have their first page
        Host.until("the projects", () -> listsWith(server.getWindow().getDecorView(), "地中海贫血基因检测").size() == 2);
        Host.tap(server.findViewById(R.id.detection_server_address));
        // The address button opens the city picker as the latest dialog; its listview2 holds the
        // cities to choose from.
        android.app.Dialog picker = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ListView cities = picker.findViewById(R.id.listview2);
        Host.until("the province's cities", () -> rows(cities).contains("深圳市"));
        // The city's text index is used as its tap position, which holds while each city row
        // carries one text.
        int row = rows(cities).indexOf("深圳市");
        Host.tapItem(cities, row);
        tapInDialog(server.getString(R.string.save_sure_ding));
        // No list may still show the first project, and some list must show the one the chosen
        // city offers.
        Host.until("the city's projects", () -> findList(server.getWindow().getDecorView(), "地中海贫血基因检测") == null
                && findList(server.getWindow().getDecorView(), "唐氏综合征筛查") != null);
        assertEquals("深圳市", ((TextView) server.findViewById(R.id.detection_server_address)).getText().toString());
        // The chosen city's project is listed with its own price.
        assertTrue(rows(findList(server.getWindow().getDecorView(), "唐氏综合征筛查")).contains("¥420.00"));
    }

    @Test
    public void detectionHospitalShowsItsProjectsAndItsPlaceOnTheMap() throws Exception {
        DetectionServerActivity server = start(DetectionServerActivity.class, new Intent(RuntimeEnvironment.getApplication(), DetectionServerActivity.class));
        // The hospital tab lists hospitals instead of projects.
        Host.tap(server.findViewById(R.id.detecton_server_rb_hosptail));
        Host.until("the hospitals", () -> findList(server.getWindow().getDecorView(), "深圳市妇幼保健院") != null);
        ListView list = findList(server.getWindow().getDecorView(), "深圳市妇幼保健院");
        // Each hospital row gives two texts and positions count from 1, so a name at text index 2
        // is at position 2 (2 / 2 + 1).
        int row = rows(list).indexOf("深圳市妇幼保健院") / 2 + 1;
        Host.tapItem(list, row);
        DetectionHosptailDetailActivity hospital = start(DetectionHosptailDetailActivity.class, started(server, DetectionHosptailDetailActivity.class));
        android.support.v7.widget.RecyclerView projects = hospital.findViewById(R.id.recyclerView);
        // The hospital's RecyclerView must hold its two projects before the texts are read.
        Host.until("the hospital's projects", () -> projects.getAdapter().getItemCount() == 2);
        idle();
        List<String> texts = Host.texts(hospital.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("深圳市妇幼保健院") && texts.contains("0755-82889999") && texts.contains("唐氏综合征筛查")
                && texts.contains("¥420.00") && texts.contains(hospital.getString(R.string.yuyue_zaixian)));
        Host.tap(hospital.findViewById(R.id.pager_detection_project_hosptail_go_map_ll));
        // The map screen must show the hospital's name and address.
        DetectionMapActivity map = start(DetectionMapActivity.class, started(hospital, DetectionMapActivity.class));
        assertTrue(Host.texts(map.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("深圳市妇幼保健院", "深圳市福田区红荔路2004号")));
    }

    @Test
    public void customerServiceIsAskedAboutAProject() throws Exception {
        signIn("13800151514");
        DetectionProjectDetailActivity detail = start(DetectionProjectDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                DetectionProjectDetailActivity.class).putExtra("detectionProject", new com.ZALDEZA.USUNCloud.bean.DetectionProjectAllInfo.InspectionListBean(31, 71, 61)));
        Host.until("the project", () -> "¥380.00".equals(((TextView) detail.findViewById(R.id.detecton_project_detail_money)).getText().toString()));
        Host.tap(detail.findViewById(R.id.detecton_project_detail_go_talk));
        // Asking customer service needs a confirmation in a dialog.
        tapInDialog(detail.getString(R.string.save_sure_ding));
        PatientTalkDoctorDetailActivity talk = start(PatientTalkDoctorDetailActivity.class, started(detail, PatientTalkDoctorDetailActivity.class));
        // The chat opened for a project carries the customer-service title instead of a doctor's
        // name.
        assertEquals("优生客服", ((TextView) talk.findViewById(R.id.tv_title)).getText().toString());
        // the chat opens with the project's card, which links to the project
        Host.until("the project's card", () -> messagesOf(talk).stream().anyMatch(c -> "项目名称：染色体核型分析".equals(c.get("Detail"))
                && "usun://InspectionDetial&doctorId=0&InspectionId=71&HosptailId=61".equals(c.get("jumpUrl"))));
        ((EditText) talk.findViewById(R.id.friends_share_inputtext)).setText("这个检测需要空腹吗");
        Host.tap(talk.findViewById(R.id.send_sms));
        ListView messages = talk.findViewById(R.id.message_chat_listview);
        // The project card and the typed question must both be listed in the chat.
        Host.until("the question listed", () -> rows(messages).containsAll(java.util.Arrays.asList("项目名称：染色体核型分析", "这个检测需要空腹吗")));
    }

    @Test
    public void anotherHospitalIsPickedForTheProject() throws Exception {
        DetectionProjectDetailActivity detail = start(DetectionProjectDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                DetectionProjectDetailActivity.class).putExtra("detectionProject", new com.ZALDEZA.USUNCloud.bean.DetectionProjectAllInfo.InspectionListBean(31, 71, 61)));
        // The other-hospital button shows only once the project's hospitals have loaded.
        Host.until("the other hospital offered", () -> detail.findViewById(R.id.detecton_project_detail_hosptail_ohter).getVisibility() == android.view.View.VISIBLE);
        Host.tap(detail.findViewById(R.id.detecton_project_detail_hosptail_ohter));
        Intent pick = started(detail, com.ZALDEZA.USUNCloud.activity.activitydetection.DetectionHosptailSelectHosptailActivity.class);
        com.ZALDEZA.USUNCloud.activity.activitydetection.DetectionHosptailSelectHosptailActivity hospitals = start(
                com.ZALDEZA.USUNCloud.activity.activitydetection.DetectionHosptailSelectHosptailActivity.class, pick);
        ListView list = hospitals.findViewById(R.id.xListView);
        Host.until("the hospitals", () -> rows(list).contains("深圳市妇幼保健院") && rows(list).contains("¥420.00"));
        // With the two hospitals at text indexes 0 and 4, for instance, the wanted one comes first
        // and row is 1; positions count from 1.
        int row = rows(list).indexOf("深圳市妇幼保健院") < rows(list).indexOf("广州妇幼保健院") ? 1 : 2;
        Host.tapItem(list, row);
        assertTrue(hospitals.isFinishing());
        // Robolectric does not carry a finished screen's result back, so the picker's result code
        // and intent are handed to the detail screen by hand.
        shadowOf(detail).receiveResult(pick, shadowOf(hospitals).getResultCode(), shadowOf(hospitals).getResultIntent());
        // The price changes to the chosen hospital's, and its name replaces the first hospital's.
        Host.until("the project at that hospital", () -> "¥420.00".equals(((TextView) detail.findViewById(R.id.detecton_project_detail_money)).getText().toString()));
        assertEquals("深圳市妇幼保健院", ((TextView) detail.findViewById(R.id.detecton_project_detail_hosptail_name)).getText().toString());
    }

    /** Doctor 31 sees patients at a hospital on scheduled days: a day and its half are picked, the success screen leads to the booking. */
    @Test
    public void faceToFaceVisitIsBookedAndCancelled() throws Exception {
        signIn("13800151503");
        com.google.gson.Gson gson = new com.google.gson.Gson();
        // This screen takes its doctor under "doctorList", unlike the "doctorInfo" extra of the
        // paid-question form.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), InheritanceDoctorDetailActivity.class).putExtra("doctorList",
                gson.fromJson(gson.toJson(OldConsult.doctor(Host.server(), "31")), com.ZALDEZA.USUNCloud.bean.DoctorInfo.DoctorListBean.class));
        InheritanceDoctorDetailActivity detail = start(InheritanceDoctorDetailActivity.class, open);
        ListView hospitals = detail.findViewById(R.id.listview);
        // More than one entry is needed so that position 1 exists before the tap below.
        Host.until("the hospitals", () -> hospitals.getAdapter().getCount() > 1);
        Host.tap(detail.findViewById(R.id.doctor_detail_surface));
        Host.tapItem(hospitals, 1);
        SurfaceInspectionDetailCommentActivity form = start(SurfaceInspectionDetailCommentActivity.class, started(detail, SurfaceInspectionDetailCommentActivity.class));
        // the doctor's schedule brings the booking's steps, which she accepts, and the time row
        Host.until("the booking's steps", () -> form.findViewById(R.id.home_inheritance_time_rl).isShown());
        // The booking's steps come up in a dialog and are accepted before the fields are filled.
        tapInDialog("同意");
        ((EditText) form.findViewById(R.id.home_inheritance_des)).setText("两次孕早期流产");
        ((EditText) form.findViewById(R.id.home_inheritance_reason)).setText("做染色体检查");
        Host.tap(form.findViewById(R.id.home_inheritance_time_rl));
        android.app.Dialog times = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.view.ViewGroup days = times.findViewById(R.id.horizontallistview);
        idle();
        // Two days are offered, each as a date text and a weekday text, so four texts in order.
        assertEquals(java.util.Arrays.asList("03月02日", "周二", "03月03日", "周三"), Host.texts(days));
        // the second day has its afternoon only
        Host.tap(days.getChildAt(1).findViewById(R.id.item_dialog_select_time_ll));
        idle();
        // The second day's morning button is disabled, so only its afternoon can be picked.
        assertTrue(!times.findViewById(R.id.item_select_shagnwu_btn).isEnabled());
        tapInDialog("下午");
        assertEquals("2027-03-03 下午", ((TextView) form.findViewById(R.id.home_inheritance_time_text)).getText().toString());
        Host.tap(form.findViewById(R.id.home_inheritance_btn));
        SurfaceInspectionSucessActivity done = start(SurfaceInspectionSucessActivity.class, started(form, SurfaceInspectionSucessActivity.class));
        // The success screen's intent carries the booking id, used to find the stored booking.
        String id = done.getIntent().getStringExtra("surface_disconsultedid");
        Map<String, Object> booking = Host.server().records("faceBookings").stream().filter(b -> String.valueOf(b.get("Id")).equals(id)).findFirst().get();
        assertEquals("13800151503", booking.get("MakePhone"));
        assertEquals("广州妇幼保健院", booking.get("HospitalName"));
        assertEquals("2027-03-03", booking.get("MakePeriod"));
        // MakePeriodType 2 goes with the afternoon picked above.
        assertEquals(2, ((Number) booking.get("MakePeriodType")).intValue());

        Host.tap(done.findViewById(R.id.activity_surface_inspection_sucess_2));
        // The success screen's second button opens the booking record.
        SurfaceInspectionRecordActivity record = start(SurfaceInspectionRecordActivity.class, started(done, SurfaceInspectionRecordActivity.class));
        Host.until("the booking shown", () -> Host.texts(record.getWindow().getDecorView()).containsAll(
                java.util.Arrays.asList("等待医生确认", "2027-03-03 下午", "两次孕早期流产", "做染色体检查")));
        // Cancelling asks for confirmation, after which the booking's UserMakeRtatus must become
        // 3.
        Host.tap(record.findViewById(R.id.surface_inspection_cancle_text));
        tapInDialog(record.getString(R.string.save_sure_ding));
        Host.until("the booking cancelled", () -> Host.server().records("faceBookings").stream()
                .anyMatch(b -> String.valueOf(b.get("Id")).equals(id) && ((Number) b.get("UserMakeRtatus")).intValue() == 3));
        // The record screen must show both the cancelled state and its message.
        Host.until("the cancel shown", () -> Host.texts(record.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("已取消", "您已取消本次面诊")));
    }

    /** Opens the project from the detection list, books it with the signed-in user's profile and an ID card: the pay screen's order. */
    private static Intent placeDetectionOrder() throws Exception {
        DetectionServerActivity server = start(DetectionServerActivity.class, new Intent(RuntimeEnvironment.getApplication(), DetectionServerActivity.class));
        // shownList is used because the screen's pager keeps neighbouring pages, which can hold
        // the same project, laid out beside the shown one.
        Host.until("the projects", () -> shownList(server, "染色体核型分析") != null);
        ListView projects = shownList(server, "染色体核型分析");
        // Each project row gives three texts and positions count from 1, so a name at text index 3
        // is at position 2 (3 / 3 + 1).
        int row = rows(projects).indexOf("染色体核型分析") / 3 + 1;
        Host.tapItem(projects, row);
        DetectionProjectDetailActivity detail = start(DetectionProjectDetailActivity.class, started(server, DetectionProjectDetailActivity.class));
        Host.until("the project", () -> "¥380.00".equals(((TextView) detail.findViewById(R.id.detecton_project_detail_money)).getText().toString()));
        // Waiting for both the price and the other-hospital button means the project's hospital
        // has loaded, which the form then shows.
        Host.until("the other hospital offered", () -> detail.findViewById(R.id.detecton_project_detail_hosptail_ohter).getVisibility() == android.view.View.VISIBLE);
        Host.tap(detail.findViewById(R.id.detecton_project_detail_go_please));
        DetectionComintOrderActivity form = start(DetectionComintOrderActivity.class, started(detail, DetectionComintOrderActivity.class));
        assertEquals("广州妇幼保健院", ((TextView) form.findViewById(R.id.decor_comint_hosptail_text)).getText().toString());
        ((EditText) form.findViewById(R.id.decor_comint_card_edit)).setText("440106199203040026");
        // The user box is ticked after the ID card number is typed and before submitting.
        Host.tap(form.findViewById(R.id.detection_pay_user_check));
        Host.tap(form.findViewById(R.id.detection_pay_result_btn));
        // The returned intent carries the order id under "detection_order_id".
        return started(form, DetectionPayActivity.class);
    }

    /** The next start of the given screen, past what the login and earlier steps started. */
    private static Intent started(Activity from, Class<?> screen) {
        // Each call consumes intents from the screen's started queue, so intents skipped here are
        // gone for later calls; intents without a component, such as implicit ones, are always
        // skipped.
        Intent next = Host.nextStarted(from);
        while (next.getComponent() == null || !next.getComponent().getClassName().equals(screen.getName())) next = Host.nextStarted(from);
        return next;
    }

    private static ListView findList(android.view.View v, String text) {
        List<ListView> found = listsWith(v, text);
        // The first list in depth-first order is returned.
        return found.isEmpty() ? null : found.get(0);
    }

    /** The lists under the view that show the text. */
    private static List<ListView> listsWith(android.view.View v, String text) {
        List<ListView> found = new java.util.ArrayList<>();
        // A ListView is tested as a match and, being a ViewGroup, also searched for lists among
        // its current children.
        if (v instanceof ListView && rows((ListView) v).contains(text)) found.add((ListView) v);
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            found.addAll(listsWith(((android.view.ViewGroup) v).getChildAt(i), text));
        }
        return found;
    }

    /** Taps the tab of the screen's tab bar that carries the title. */
    private static void tapTab(Activity screen, String title) {
        // The tab strip's titles are matched exactly by tap, and a missing tab fails with its
        // title.
        assertTrue("no tab " + title, tap(screen.findViewById(R.id.indicator), title));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // the pages slide
    }

    /** The list with the text on the screen's shown page (not one of the pages beside it), or null. */
    private static ListView shownList(Activity screen, String text) {
        for (ListView list : listsWith(screen.getWindow().getDecorView(), text)) {
            // isShown covers the visibility of the list and its parents; getGlobalVisibleRect is
            // false for a page laid out off screen beside the current one, which isShown alone
            // does not rule out.
            if (list.isShown() && list.getGlobalVisibleRect(new android.graphics.Rect())) return list;
        }
        return null;
    }

    /** The row that the screen shows with the text, or null. */
    private static android.view.View shownRow(Activity screen, String text) {
        ListView list = shownList(screen, text);
        // Only current children are examined, so a row must be on screen as well as carry the
        // text.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            android.view.View row = list.getChildAt(i);
            if (row.getGlobalVisibleRect(new android.graphics.Rect()) && Host.texts(row).contains(text)) return row;
        }
        return null;
    }

    private static TextView shownButton(Activity screen, String rowText, int id) {
        // The button is looked up inside the row, so each order's own button is found rather than
        // the first one on screen.
        return shownRow(screen, rowText).findViewById(id);
    }

    @Test
    public void detectionOrderStaysUnpaidAndIsCancelledUnderItsTab() throws Exception {
        signIn("13800151504");
        Intent payIntent = placeDetectionOrder();
        String id = payIntent.getStringExtra("detection_order_id");
        Map<String, Object> order = OldDetection.order(Host.server(), id);
        assertEquals("440106199203040026", order.get("PIdCard"));
        // A new detection order stores the typed ID card number and starts unpaid.
        assertEquals(0, ((Number) order.get("PayStatus")).intValue());
        // The pay screen is built straight from the intent the order form started.
        DetectionPayActivity pay = Robolectric.buildActivity(DetectionPayActivity.class, payIntent).setup().resume().get();
        // The pay screen shows the order number as "JC" followed by the id, the prefix the order
        // list uses too.
        Host.until("the order to pay", () -> ("JC" + id).equals(((TextView) pay.findViewById(R.id.detection_pay_code)).getText().toString()));
        assertEquals("¥380.00", ((TextView) pay.findViewById(R.id.detection_pay_money)).getText().toString());
        DetectionPayResultActivity unpaid = start(DetectionPayResultActivity.class, new Intent(RuntimeEnvironment.getApplication(), DetectionPayResultActivity.class));
        // The result screen has no extras and shows the unpaid state of the order.
        Host.until("the unpaid state", () -> "支付失败".equals(((TextView) unpaid.findViewById(R.id.detection_pay_result_state)).getText().toString()));

        DetectionOrderAllActivity orders = start(DetectionOrderAllActivity.class, new Intent(RuntimeEnvironment.getApplication(), DetectionOrderAllActivity.class));
        tapTab(orders, "待付款");
        String no = "订单号:JC" + id;
        Host.until("the order under 待付款", () -> shownRow(orders, no) != null);
        Host.tap(shownButton(orders, no, R.id.item_detection_order_cancel_delete));
        tapInDialog(orders.getString(R.string.save_sure_ding));
        // Cancelling an unpaid order sets OrderStatus 6 on the server.
        Host.until("the order cancelled", () -> ((Number) OldDetection.order(Host.server(), id).get("OrderStatus")).intValue() == 6);
        // the cancelled order's row now offers deletion
        Host.until("the row's delete", () -> orders.getString(R.string.detection_order_detele).equals(
                shownButton(orders, no, R.id.item_detection_order_cancel_delete).getText().toString()));
        // Deleting the cancelled order removes it from the server altogether, and its row must
        // then leave the list.
        Host.tap(shownButton(orders, no, R.id.item_detection_order_cancel_delete));
        tapInDialog(orders.getString(R.string.save_sure_ding));
        Host.until("the order deleted", () -> OldDetection.order(Host.server(), id) == null);
        Host.until("the row gone", () -> shownRow(orders, no) == null);
    }

    @Test
    public void refundedDetectionOrderIsDeletedUnderAll() throws Exception {
        signIn("13800151516");
        String id = placeDetectionOrder().getStringExtra("detection_order_id");
        OldDetection.order(Host.server(), id).put("PayStatus", 2); // the server refunded it
        DetectionOrderAllActivity orders = start(DetectionOrderAllActivity.class, new Intent(RuntimeEnvironment.getApplication(), DetectionOrderAllActivity.class));
        tapTab(orders, "全部");
        String no = "订单号:JC" + id;
        // The row must carry the refunded label before its button is used to delete it.
        Host.until("the refunded order under 全部", () -> shownRow(orders, no) != null && Host.texts(shownRow(orders, no)).contains("已退款"));
        Host.tap(shownButton(orders, no, R.id.item_detection_order_cancel_delete));
        tapInDialog(orders.getString(R.string.save_sure_ding));
        Host.until("the order deleted", () -> OldDetection.order(Host.server(), id) == null);
        Host.until("the row gone", () -> shownRow(orders, no) == null);
    }

    @Test
    public void paidDetectionOrderIsRefundedAndItsReportOpens() throws Exception {
        signIn("13800151505");
        String id = placeDetectionOrder().getStringExtra("detection_order_id");
        OldDetection.markPaid(Host.server(), id);
        // The order is paid on the server and its id written under "detection_pay_order_id", which
        // the result screen, given no extras, has to read.
        com.ZALDEZA.USUNCloud.utils.SharedPrefUtils.putString2(RuntimeEnvironment.getApplication(), "detection_pay_order_id", id);
        DetectionPayResultActivity paid = start(DetectionPayResultActivity.class, new Intent(RuntimeEnvironment.getApplication(), DetectionPayResultActivity.class));
        Host.until("the paid state", () -> "支付成功".equals(((TextView) paid.findViewById(R.id.detection_pay_result_state)).getText().toString()));
        Host.tap(paid.findViewById(R.id.detection_pay_result_btn));
        DetectionOrderDetailActivity detail = start(DetectionOrderDetailActivity.class, started(paid, DetectionOrderDetailActivity.class));
        // The order detail shows the ID card number with its label.
        Host.until("the order", () -> Host.texts(detail.getWindow().getDecorView()).contains("身份证号：440106199203040026"));
        Host.tap(detail.findViewById(R.id.detection_order_detail_cancle_btn));
        tapInDialog(detail.getString(R.string.save_sure_ding));
        // Cancelling a paid order asks for a refund, stored as PayStatus 3, and the button
        // switches to the withdraw label.
        Host.until("the refund asked", () -> ((Number) OldDetection.order(Host.server(), id).get("PayStatus")).intValue() == 3);
        Host.until("the refund shown", () -> detail.getString(R.string.detection_order_cancle_tuikuan).equals(
                ((TextView) detail.findViewById(R.id.detection_order_detail_cancle_btn)).getText().toString()));
        Host.tap(detail.findViewById(R.id.detection_order_detail_cancle_btn));
        tapInDialog(detail.getString(R.string.save_sure_ding));
        // A second tap withdraws the request, and PayStatus returns to 1, the paid state.
        Host.until("the refund withdrawn", () -> ((Number) OldDetection.order(Host.server(), id).get("PayStatus")).intValue() == 1);

        // the lab's reports, a picture and a Word file: the Word file is downloaded from the stand-in, then shown by the
        // file view (which renders PDFs and images only)
        OldDetection.publishReport(Host.server(), id, "核型图.png", "image", new byte[] {1});
        // The Word report's bytes are kept so the downloaded copy can be compared byte for byte at
        // the end.
        byte[] word = "检测结果：46,XX".getBytes(java.nio.charset.StandardCharsets.UTF_8);
        OldDetection.publishReport(Host.server(), id, "检测报告.doc", "word", word);
        DetectionOrderAllActivity orders = start(DetectionOrderAllActivity.class, new Intent(RuntimeEnvironment.getApplication(), DetectionOrderAllActivity.class));
        tapTab(orders, "已完成");
        Host.until("the order under 已完成", () -> shownRow(orders, "订单号:JC" + id) != null);
        Host.tap(shownButton(orders, "订单号:JC" + id, R.id.item_detection_order_look));
        com.ZALDEZA.USUNCloud.activity.activitydetection.DetectionReportAllActivity reports = start(
                com.ZALDEZA.USUNCloud.activity.activitydetection.DetectionReportAllActivity.class,
                started(orders, com.ZALDEZA.USUNCloud.activity.activitydetection.DetectionReportAllActivity.class));
        android.support.v7.widget.RecyclerView files = reports.findViewById(R.id.recyclerView);
        idle();
        // Both file names are listed, in the order they were published.
        assertEquals(java.util.Arrays.asList("核型图.png", "检测报告.doc"), Host.texts(files));
        // Child 1 is the Word file.
        Host.tap(files.getChildAt(1));
        DetectionReportDetailActivity report = start(DetectionReportDetailActivity.class, started(reports, DetectionReportDetailActivity.class));
        // The file view shows this message for a file type it cannot render.
        Host.until("the report shown", () -> Host.texts(report.findViewById(R.id.detection_result_pdf)).contains("暂不支持打开此类文件：检测报告.doc"));
        // The downloaded copy lies in StorageDirs' download directory under the report's own name.
        assertTrue(java.util.Arrays.equals(word, java.nio.file.Files.readAllBytes(
                new java.io.File(com.ZALDEZA.USUNCloud.utils.StorageDirs.getDownloadDir(), "检测报告.doc").toPath())));
    }

    @Test
    public void reportWithoutFilesOpensItsPageOrTellsWhereToFetchIt() throws Exception {
        signIn("13800151506");
        String web = placeDetectionOrder().getStringExtra("detection_order_id");
        // One user places two orders: one gets a report page, the other none, so the same look
        // button leads two ways.
        String pickup = placeDetectionOrder().getStringExtra("detection_order_id");
        OldDetection.markPaid(Host.server(), web);
        OldDetection.markPaid(Host.server(), pickup);
        OldDetection.publishReportPage(Host.server(), web, "<html><body>检测结果：46,XX</body></html>");
        // A null page leaves that order without a report page, which sends the user to fetch it at
        // the hospital.
        OldDetection.publishReportPage(Host.server(), pickup, null);
        DetectionOrderAllActivity orders = start(DetectionOrderAllActivity.class, new Intent(RuntimeEnvironment.getApplication(), DetectionOrderAllActivity.class));
        tapTab(orders, "已完成");
        Host.until("the orders under 已完成", () -> shownRow(orders, "订单号:JC" + web) != null && shownRow(orders, "订单号:JC" + pickup) != null);
        Host.tap(shownButton(orders, "订单号:JC" + web, R.id.item_detection_order_look));
        com.ZALDEZA.USUNCloud.activity.activitydetection.DetectionReportWebActivity page = start(
                com.ZALDEZA.USUNCloud.activity.activitydetection.DetectionReportWebActivity.class,
                started(orders, com.ZALDEZA.USUNCloud.activity.activitydetection.DetectionReportWebActivity.class));
        // The web screen must load the order's ReportUrl, compared with the URL its WebView last
        // loaded.
        assertEquals(OldDetection.order(Host.server(), web).get("ReportUrl"),
                shadowOf((android.webkit.WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        Host.tap(shownButton(orders, "订单号:JC" + pickup, R.id.item_detection_order_look));
        // The dialog names the hospital where the report is to be fetched.
        Host.until("the pickup dialog", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && Host.texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请前往广州妇幼保健院领取检测报告"));
        // The dialog also gives the hospital's address line.
        assertTrue(Host.texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("地址：广州市天河区金穗路9号"));
    }
}
