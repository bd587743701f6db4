/*
 * Drives the app's record, reminder, fetal-movement, health-file, diary and baby screens under
 * Robolectric against an in-process server, then checks both what the server's tables hold and
 * what the screens show afterwards. Each test logs in with its own phone number, and every lookup
 * filters server rows by that user's Id, so rows left by other tests never match. The private
 * helpers find and tap views by visible text, press rows long, turn time wheels, and fake the
 * camera and the phone's album. Screens are built from the intents that earlier screens started,
 * and a screen is paused while a child screen runs so that its later resume() runs the reload
 * being checked.
 */
package com.ZALDEZA.USUNCloud;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ZALDEZA.USUNCloud.activity.activityHealthFiles.HealthFilesActivity;
import com.ZALDEZA.USUNCloud.activity.activityHealthFiles.HealthFilesRecordAddActivity;
import com.ZALDEZA.USUNCloud.activity.activitybase.MainActivity;
import com.ZALDEZA.USUNCloud.activity.activitybobyfoetus.BobyFoetusActivity;
import com.ZALDEZA.USUNCloud.activity.activitybobyfoetus.BobyFoetusRecordActivity;
import com.ZALDEZA.USUNCloud.activity.activitybobyphoto.BobyPhotoActivity;
import com.ZALDEZA.USUNCloud.activity.activitybobyphoto.BobyPhotoCommentActivity;
import com.ZALDEZA.USUNCloud.activity.activitymine.MineBobyInfoActivity;
import com.ZALDEZA.USUNCloud.activity.activitymine.MineBobyListActivity;
import com.ZALDEZA.USUNCloud.activity.activitymine.MineLoginActivity;
import com.ZALDEZA.USUNCloud.activity.activitysettings.SettingsBobyActivity;
import com.ZALDEZA.USUNCloud.activity.activityrecord.RecordBeiyunActivity;
import com.ZALDEZA.USUNCloud.activity.activityrecord.RecordDiaryActivity;
import com.ZALDEZA.USUNCloud.activity.activityrecord.RecordDiarySendActivity;
import com.ZALDEZA.USUNCloud.activity.activityrecord.RecordHouseActivity;
import com.ZALDEZA.USUNCloud.activity.activityrecord.RecordHuaiYunActivity;
import com.ZALDEZA.USUNCloud.activity.activityrecord.RecordTemperatureActivity;
import com.ZALDEZA.USUNCloud.activity.activityrecord.RecordTemperatureLineActivity;
import com.ZALDEZA.USUNCloud.activity.activityrecord.RecordWeightActivity;
import com.ZALDEZA.USUNCloud.activity.activityrecord.RecordWeightLineActivity;
import com.ZALDEZA.USUNCloud.activity.activityremind.RemindDrinkActivity;
import com.ZALDEZA.USUNCloud.activity.activityremind.RemindSportActivity;
import com.ZALDEZA.USUNCloud.bean.RemindAllInfo;
import com.ZALDEZA.USUNCloud.progress.SVProgressHUD;
import com.ZALDEZA.USUNCloud.service.FloatViewService;
import com.ZALDEZA.USUNCloud.utils.DateUtils;
import com.ZALDEZA.USUNCloud.utils.SharedPrefUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import server.OldUsers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The old generation's records, reminders, fetal movement, health files and babies. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OldRecordsTest {

    @BeforeClass
    public static void startServer() {
        // Called once before any test so the server is up before the first login, since every test
        // reads and changes its tables through Host.server().
        Host.server();
    }

    /** Types the phone, asks for a code, types the code the server sent, and taps login; answers the user id. */
    private static Object login(String phone) throws Exception {
        OldBaseTest.login(phone);
        // The Id is read from the server's own user row for that phone, so it has the same type
        // and value as the UserId in the rows that the helpers below compare with equals.
        return OldUsers.userByMobile(Host.server(), phone).get("Id");
    }

    /** Logs in with the code the server sent; the login screen closes (a user with a state gets no state choice). */
    private static void loginClosing(String phone) throws Exception {
        // The phone-state permission is granted before the screen is built, so the screen finds it
        // already held when it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        MineLoginActivity screen = Robolectric.buildActivity(MineLoginActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.mine_login_numbers)).setText(phone);
        Host.tap(screen.findViewById(R.id.btn_getnumber));
        // Sending the code happens asynchronously, so the code is read only after it exists;
        // reading it earlier would give null.
        Host.until("the SMS code", () -> OldUsers.smsCode(Host.server(), phone) != null);
        ((EditText) screen.findViewById(R.id.mine_login_password)).setText(OldUsers.smsCode(Host.server(), phone));
        Host.tap(screen.findViewById(R.id.mine_login_button));
        // The only success signal here is the screen finishing; a user who would be offered a
        // state choice never reaches this, so this helper suits accounts that already have a
        // state.
        Host.until("the login screen closed", screen::isFinishing);
    }

    /** She logs in; her account says pregnant, due in 100 days (chosen on another phone), and she logs in here again. Answers her id. */
    private static Object loginPregnant(String phone) throws Exception {
        loginClosing(phone);
        // The first login must have cached her health info before the account is changed, so that
        // the second wait can tell the new data apart by its DueDate.
        Host.until("her health info kept", () -> com.ZALDEZA.USUNCloud.dao.DbManager.getFirstHealthInfo() != null);
        Map<String, Object> user = OldUsers.userByMobile(Host.server(), phone);
        // The map from userByMobile is changed in place, and the test counts on the second login
        // reading these values from the server; Pregnancy 2 goes with a due date, while
        // reminderIsAddedTimedAndListed uses 1 for trying to conceive.
        user.put("Pregnancy", 2);
        user.put("DueDate", DateUtils.addDaysToDate(today(), 100));
        loginClosing(phone);
        // Waits for a cached DueDate, not just for the cached record, because the first login
        // already left a record without one.
        Host.until("her due date kept", () -> com.ZALDEZA.USUNCloud.dao.DbManager.getFirstHealthInfo() != null
                && com.ZALDEZA.USUNCloud.dao.DbManager.getFirstHealthInfo().DueDate != null);
        return user.get("Id");
    }

    /**
     * Answers one user's rows of one RecordType from the server's "records" table, in table order,
     * or an empty list. RecordType is compared as a String: the tests use "2" for weights, "3" for
     * temperatures, "4" for intercourse days, "8" for diaries, and "0" and "1" for a period's
     * start and end rows.
     */
    private static List<Map<String, Object>> records(Object userId, String type) {
        List<Map<String, Object>> out = new java.util.ArrayList<>();
        for (Map<String, Object> r : Host.server().records("records")) {
            if (userId.equals(r.get("UserId")) && type.equals(r.get("RecordType"))) out.add(r);
        }
        return out;
    }

    /** Clicks the shown view whose text is the given one. */
    private static boolean click(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return false;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) { Host.tap(v); return true; }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (click(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** The shown TextView whose text is the given one, or null. */
    private static TextView find(View v, String text) {
        // Uses the same order and visibility rule as click. Callers dereference the answer
        // directly, so text that is missing surfaces there as a NullPointerException instead of a
        // failed assertion.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Taps the photo button (or a photo grid's "+" cell), picks the camera, and lets the camera write a small picture. */
    private static void takePhoto(android.app.Activity screen, View button) throws Exception {
        // Camera and storage permissions are granted before the tap, so the photo dialog and the
        // camera start are not held up by permission requests.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registers OldConsultTest's MediaScanner under the media store authority, so media-store
        // calls made for the picture have a provider to answer them.
        Robolectric.setupContentProvider(OldConsultTest.MediaScanner.class, android.provider.MediaStore.AUTHORITY);
        // Storage is reported as mounted before the tap, so any storage check the screen makes
        // while preparing the picture path passes.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // In a photo grid the last cell is taken as the add cell: with a count of 1 the tapped
        // position is 0, and with two photos plus the add cell it is 2.
        if (button instanceof android.widget.GridView) {
            Host.tapItem((android.widget.GridView) button, ((android.widget.GridView) button).getAdapter().getCount() - 1);
        } else {
            Host.tap(button);
        }
        // The source choice appears as the latest dialog, and its take_photo entry is tapped by
        // its text.
        assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.take_photo)));
        // The camera request is taken from the started-for-result queue, so the result below can
        // be delivered back to that same request.
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
        picture.eraseColor(android.graphics.Color.MAGENTA);
        // The picture is written to the path the app chose for the shot before the result is
        // delivered, so a real 40×30 JPEG is already there when the screen handles RESULT_OK.
        try (java.io.FileOutputStream file = new java.io.FileOutputStream(com.ZALDEZA.USUNCloud.utils.ImagePickUtils.currentImagePath)) {
            picture.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, file);
        }
        // No result data is passed, so the file at currentImagePath is the only thing that carries
        // the picture.
        shadowOf(screen).receiveResult(camera, android.app.Activity.RESULT_OK, null);
    }

    /**
     * Answers the first server baby of that user with exactly that name, or null; the rename and
     * delete test reads null as "no longer stored under that name".
     */
    private static Map<String, Object> baby(Object userId, String name) {
        return Host.server().records("babies").stream().filter(b -> userId.equals(b.get("UserId")) && name.equals(b.get("BabyName"))).findFirst().orElse(null);
    }

    /**
     * Answers her first healthHistories row, or null while none exists;
     * healthHistoryIsSavedAndShownAgain also counts the rows so that a second row would fail it.
     */
    private static Map<String, Object> history(Object userId) {
        return Host.server().records("healthHistories").stream().filter(h -> userId.equals(h.get("UserId"))).findFirst().orElse(null);
    }

    /** The phone's media store holding one photo in its camera album. */
    public static class Album extends android.content.ContentProvider {
        /**
         * The single row's file path; set before the provider is registered in
         * diaryWithAPhotoIsListed.
         */
        static String photo;

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] columns, String s, String[] a, String o) {
            // The cursor takes whatever columns the caller asks for, and MatrixCursor.addRow needs
            // exactly one value per column, so the query is expected to ask for four columns.
            android.database.MatrixCursor rows = new android.database.MatrixCursor(columns);
            // Only image-media queries get the row, filled in order with "1", "b1", the photo's
            // path and "相机", the bucket name that the bucket list later shows; every other uri
            // gets an empty cursor.
            if (uri.getPath().contains("images/media")) rows.addRow(new Object[]{"1", "b1", photo, "相机"});
            return rows;
        }

        /**
         * onCreate answers true so the provider counts as loaded; the write methods below change
         * nothing and answer null or 0.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(android.net.Uri u) { return null; }
        @Override public android.net.Uri insert(android.net.Uri u, android.content.ContentValues v) { return null; }
        @Override public int delete(android.net.Uri u, String s, String[] a) { return 0; }
        @Override public int update(android.net.Uri u, android.content.ContentValues v, String s, String[] a) { return 0; }
    }

    /** Selects the album's vaccine tab once the baby has loaded. */
    private static void vaccineTab(BobyPhotoActivity album) throws Exception {
        android.support.design.widget.TabLayout tabs = album.findViewById(R.id.tabs);
        // Two tabs appear only after the baby has loaded; a tap made earlier would find no vaccine
        // tab.
        Host.until("the tabs", () -> tabs.getTabCount() == 2);
        // The tab text's parent is tapped because that is the tab view that takes clicks; if the
        // text is missing, find answers null and this line throws.
        Host.tap((View) find(tabs, "疫苗接种").getParent());
        Host.settle(album.getWindow().getDecorView()); // the pager scrolls to the tapped tab's page
    }

    /** Presses the list's row long on its first line (the row's photos take their own touches): down, held, then up. */
    private static void longPressRow(ListView list, int position) {
        // Turns the adapter position into a child index: position 0 with first visible 0 is child
        // 0, while a list scrolled to first visible 2 maps position 3 to child 1.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        // The row's first child is pressed rather than the row's centre, because the row's photos
        // would take a touch aimed there.
        View line = ((ViewGroup) row).getChildAt(0);
        Host.reach(line);
        // The coordinates are in the list's own space: the row's offset, plus the line's offset
        // inside the row, plus half the line's size. For example, row top 100, line top 10 and
        // height 40 give y 130.
        float x = row.getLeft() + line.getLeft() + line.getWidth() / 2f;
        float y = row.getTop() + line.getTop() + line.getHeight() / 2f;
        long down = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // The main looper is moved 200 ms past the long-press timeout while the finger is still
        // down, so the pending long-press check fires; an up sent before that would count as a
        // plain tap.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(android.view.ViewConfiguration.getLongPressTimeout() + 200));
        // The up keeps the down time and the same point, so the list treats it as the end of that
        // same press.
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The tick box in the vaccine row that names the vaccine. */
    private static android.widget.CheckBox vaccineBox(View pager, String vaccine) {
        // Climbs from the vaccine's text to the view directly inside the RecyclerView, which is
        // the whole row, then takes that row's own tick box, so each vaccine name gets its own box
        // and never another row's.
        View row = find(pager, vaccine);
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) row = (View) row.getParent();
        return row.findViewById(R.id.home_breed_time_checkbox);
    }

    /**
     * The yyyy-MM-dd string that server RecordData values and the shown dates are compared
     * against.
     */
    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** Taps the daily record's menu button and the menu's row of that name; answers the screen it starts. */
    private static Intent fromMenu(android.app.Activity record, String row) throws Exception {
        // The menu is read from the application's latest popup window rather than from the record
        // screen's views.
        Host.tap(record.findViewById(R.id.record_popu_data));
        ListView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listview);
        // Waits for all four rows, then checks their exact order, so indexOf gives the row's
        // position: "体重记录" is 0 and "体温记录" is 1.
        Host.until("the menu", () -> Host.texts(menu).size() == 4);
        assertEquals(Arrays.asList("体重记录", "体温记录", "同房记录", "胎心记录"), Host.texts(menu));
        Host.tapItem(menu, Host.texts(menu).indexOf(row));
        // Answers the intent the menu row started, for the caller to build the next screen from.
        return Host.nextStarted(record);
    }

    /** Taps the add dialog's date field and takes the picker's day, today. */
    private static void pickToday(android.app.Dialog add) {
        // The date picker opens on today; confirming it unchanged must write today into the add
        // dialog's date field, which the assertion reads back.
        Host.tap(add.findViewById(R.id.record_weight_time));
        assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        assertEquals(today(), ((TextView) add.findViewById(R.id.record_weight_time)).getText().toString());
    }

    /** A temperature saved from the chart that the pregnancy record's menu opens is listed there and is today's point on the chart. */
    @Test
    public void savedTemperatureIsAPointOnTheChart() throws Exception {
        Object userId = loginPregnant("13900000001");
        RecordHuaiYunActivity record = Robolectric.buildActivity(RecordHuaiYunActivity.class).setup().get();
        // Waits for the progress HUD to go, so the menu button is tapped only after today's
        // records have loaded.
        Host.until("today's records", () -> !SVProgressHUD.isShowing(record));
        ActivityController<RecordTemperatureLineActivity> chartScreen = Robolectric.buildActivity(RecordTemperatureLineActivity.class,
                fromMenu(record, "体温记录")).setup();
        Host.tap(chartScreen.get().findViewById(R.id.record_add));
        Intent add = Host.nextStarted(chartScreen.get());
        // The chart is paused while the add screen runs, so that resume() below runs its onResume
        // reload, which the chart wait relies on.
        chartScreen.pause();
        RecordTemperatureActivity screen = Robolectric.buildActivity(RecordTemperatureActivity.class, add).setup().get();
        Host.tap(screen.findViewById(R.id.record_add));
        // The add dialog is held here because pickToday opens another dialog on top, which then
        // becomes the latest one.
        android.app.Dialog addDialog = ShadowDialog.getLatestDialog();
        View dialog = addDialog.getWindow().getDecorView();
        pickToday(addDialog);
        ((EditText) dialog.findViewById(R.id.record_weight_weight)).setText("36.8");
        assertTrue(click(dialog, screen.getString(R.string.save_sure_ding)));
        // Exactly one type "3" row, holding the typed text "36.8" as its value.
        Host.until("the temperature stored", () -> records(userId, "3").size() == 1);
        assertEquals("36.8", records(userId, "3").get(0).get("Recordvalue"));
        Host.until("the listed temperature", () -> Host.texts(screen.getWindow().getDecorView()).contains("36.8"));

        chartScreen.resume();
        LineChart chart = chartScreen.get().findViewById(R.id.spread_line_chart);
        // the reload that onResume starts (its HUD shows until the chart is built), not a load that came in while paused
        Host.until("the chart's data", () -> !SVProgressHUD.isShowing(chartScreen.get()) && chart.getData() != null
                && !chart.getData().getDataSets().isEmpty());
        // Takes the first data set's entries; the last one is expected to be the day just saved.
        List<Entry> points = chart.getData().getDataSets().get(0).getEntries();
        Entry last = points.get(points.size() - 1);
        assertEquals(36.8f, last.getY(), 0.001f);
        // The entry's x index points into the chart's x labels, which must hold today's short date
        // for this point.
        assertEquals(DateUtils.formatShortDate(System.currentTimeMillis()), chart.getData().getXVals().get(last.getXIndex()));
        Host.savePng(chartScreen.get(), new java.io.File("target/temperature-chart.png"));
    }
    /** A weight taken on the wheel, added from the weight chart that the daily record's menu opens, is listed and is the chart's point. */
    @Test
    public void weightFromTheMenuIsAPointOnTheWeightChart() throws Exception {
        Object userId = login("13900000017");
        RecordBeiyunActivity record = Robolectric.buildActivity(RecordBeiyunActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RecordBeiyunActivity.class).putExtra("type", "1")).setup().get();
        Host.until("today's records", () -> !SVProgressHUD.isShowing(record));
        ActivityController<RecordWeightLineActivity> chartScreen = Robolectric.buildActivity(RecordWeightLineActivity.class,
                fromMenu(record, "体重记录")).setup();
        Host.tap(chartScreen.get().findViewById(R.id.record_add));
        Intent add = Host.nextStarted(chartScreen.get());
        // Paused for the same reason as the temperature chart: resume() below must start the
        // reload that puts the new weight on the chart.
        chartScreen.pause();
        RecordWeightActivity weights = Robolectric.buildActivity(RecordWeightActivity.class, add).setup().get();
        Host.tap(weights.findViewById(R.id.record_add));
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        pickToday(dialog);
        // the weight wheel starts at 60.0 kg
        Host.tap(dialog.findViewById(R.id.record_weight_weight));
        // This "确定" belongs to the wheel dialog opened on top, which is the latest dialog, and it
        // leaves 60.0 in the field.
        assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        // This "确定" belongs to the add dialog held above, and it saves the day and the weight.
        assertTrue(click(dialog.getWindow().getDecorView(), "确定"));
        Host.until("the weight stored", () -> records(userId, "2").size() == 1);
        assertEquals(today(), records(userId, "2").get(0).get("RecordData"));
        // The value is stored as the text "60.0", so the wheel keeps one decimal.
        assertEquals("60.0", records(userId, "2").get(0).get("Recordvalue"));
        Host.until("the listed weight", () -> Host.texts(weights.findViewById(R.id.techan_xListView)).contains("60.0"));
        Host.savePng(weights, new java.io.File("target/weight-list.png"));

        chartScreen.resume();
        LineChart chart = chartScreen.get().findViewById(R.id.spread_line_chart);
        Host.until("the chart's data", () -> !SVProgressHUD.isShowing(chartScreen.get()) && chart.getData() != null
                && !chart.getData().getDataSets().isEmpty());
        List<Entry> points = chart.getData().getDataSets().get(0).getEntries();
        // The chart's newest point is 60 kg, within 0.001.
        assertEquals(60f, points.get(points.size() - 1).getY(), 0.001f);
        Host.savePng(chartScreen.get(), new java.io.File("target/weight-chart.png"));
    }

    /** Taps the row below the middle of the open time picker's hour wheel, which turns it one hour on. */
    private static void nextHour(android.app.Dialog picker) {
        View hour = picker.findViewById(R.id.hour);
        Host.reach(hour);
        float x = hour.getWidth() / 2f;
        // Aims 40 dp below the wheel's centre, scaled by density (80 px at density 2), which lands
        // on the row under the selected hour; tapping that row moves the wheel one hour on.
        float y = hour.getHeight() / 2f + 40 * hour.getResources().getDisplayMetrics().density;
        long down = android.os.SystemClock.uptimeMillis();
        hour.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down at the same point, so it reads as a tap rather than a
        // drag or a long press.
        hour.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        // Lets the wheel finish scrolling before the caller taps save, so the new hour is the one
        // that gets read.
        Host.settle(picker.getWindow().getDecorView());
    }

    /** What the server keeps of her reminder (its times joined by ";"). */
    private static Map<String, Object> reminder(Object userId, int remindId) {
        // RemindId is matched as an Integer, so a row that held it as some other Number type would
        // not be found; the tests ask for 4 (drink) and 6 (sport).
        return Host.server().records("remindUsers").stream().filter(r -> userId.equals(r.get("UserId"))
                && Integer.valueOf(remindId).equals(r.get("RemindId"))).findFirst().orElse(null);
    }

    /** On the remind tab she switches the named reminder on with a first tap and opens its screen with a second; answers the screen's intent. */
    private static Intent openReminder(String name) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.tap(main.findViewById(R.id.rb_remind));
        // Idles once so the remind fragment is attached and has a view before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = main.getSupportFragmentManager().findFragmentById(R.id.fl_content).getView().findViewById(R.id.listview);
        Host.until("the reminder", () -> Host.texts(list).contains(name));
        int row = 0;
        while (!name.equals(((RemindAllInfo.RemindUserListBean) list.getAdapter().getItem(row)).RemindName)) row++;
        // The row is copied into a local that never changes because the lambda below cannot
        // capture row, which the loop changes; the loop throws past the end of the list if no
        // reminder has that name.
        int position = row;
        // The first tap switches the reminder on; the server then gives it a Remind_UserId, which
        // is nonzero once the reloaded row holds it.
        Host.tapItem(list, position);
        Host.until("the reminder saved", () -> ((RemindAllInfo.RemindUserListBean) list.getAdapter().getItem(position)).Remind_UserId != 0);
        // The second tap, now on a switched-on reminder, opens its own screen instead of switching
        // it again.
        Host.tapItem(list, position);
        return Host.nextStarted(main);
    }

    /** The drink reminder's screen lists eight cups; a cup's new time is stored with the other seven and shown when the screen opens again. */
    @Test
    public void drinkReminderCupTimeIsStoredWithTheOthers() throws Exception {
        Object userId = loginPregnant("13900000015");
        Intent open = openReminder("喝水");
        RemindDrinkActivity drink = Robolectric.buildActivity(RemindDrinkActivity.class, open).setup().get();
        ListView cups = drink.findViewById(R.id.home_listView);
        Host.until("the eight cups", () -> cups.getAdapter() != null && cups.getAdapter().getCount() == 8);
        // Before any change, the third cup is at 11:30 and the eighth at 20:15.
        assertTrue(Host.texts(cups).toString(), Host.texts(cups).containsAll(Arrays.asList("第3杯水", "11:30", "第8杯水", "20:15")));
        Host.savePng(drink, new java.io.File("target/remind-drink.png"));
        // Position 2 is the third cup, at 11:30.
        Host.tapItem(cups, 2);
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        // One hour on turns the third cup from 11:30 to 12:30.
        nextHour(picker);
        assertTrue(click(picker.getWindow().getDecorView(), drink.getString(R.string.save)));
        // All eight times are stored together, joined by ";", with only the third changed from
        // 11:30 to 12:30, so saving one cup keeps the other seven.
        Host.until("the cup's time stored", () -> "08:00;09:00;12:30;13:30;15:30;17:30;19:00;20:15".equals(reminder(userId, 4).get("Timestamps")));

        // The screen is rebuilt from the same intent, so its list comes from a fresh load of the
        // stored times.
        RemindDrinkActivity again = Robolectric.buildActivity(RemindDrinkActivity.class, open).setup().get();
        ListView shown = again.findViewById(R.id.home_listView);
        // Both checks matter: 12:30 must appear and the old 11:30 must be gone, so the new time
        // replaced the old one instead of being added.
        Host.until("the new time shown", () -> shown.getAdapter() != null && Host.texts(shown).contains("12:30") && !Host.texts(shown).contains("11:30"));
    }

    /** The sport reminder's screen shows its two times; changing the second keeps the first, and both show when it opens again. */
    @Test
    public void sportReminderKeepsItsOtherTime() throws Exception {
        Object userId = loginPregnant("13900000016");
        Intent open = openReminder("运动");
        RemindSportActivity sport = Robolectric.buildActivity(RemindSportActivity.class, open).setup().get();
        TextView first = sport.findViewById(R.id.remind_sport_first);
        TextView second = sport.findViewById(R.id.remind_sport_second);
        Host.until("both times", () -> "10:00".equals(first.getText().toString()) && "15:00".equals(second.getText().toString()));
        Host.savePng(sport, new java.io.File("target/remind-sport.png"));
        // The second time's row opens the picker for 15:00.
        Host.tap(sport.findViewById(R.id.remind_sport_second_ll));
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        nextHour(picker);
        assertTrue(click(picker.getWindow().getDecorView(), sport.getString(R.string.save)));
        // The stored pair is "10:00;16:00": the second time moved one hour on and the first is
        // kept.
        Host.until("both times stored", () -> "10:00;16:00".equals(reminder(userId, 6).get("Timestamps")));

        RemindSportActivity again = Robolectric.buildActivity(RemindSportActivity.class, open).setup().get();
        TextView shown = again.findViewById(R.id.remind_sport_second);
        Host.until("the new time shown", () -> "16:00".equals(shown.getText().toString()));
        // The first time also survives the reopen, read from the freshly built screen.
        assertEquals("10:00", ((TextView) again.findViewById(R.id.remind_sport_first)).getText().toString());
    }

    /** A reminder switched on from the remind tab gets a time from its picker; the server keeps both and lists the time. */
    @Test
    public void reminderIsAddedTimedAndListed() throws Exception {
        loginClosing("13900000002");
        Host.until("her health info kept", () -> com.ZALDEZA.USUNCloud.dao.DbManager.getFirstHealthInfo() != null);
        Map<String, Object> user = OldUsers.userByMobile(Host.server(), "13900000002");
        // The map from userByMobile is changed in place and read back by the second login.
        user.put("Pregnancy", 1); // trying to conceive
        loginClosing("13900000002");
        Object userId = user.get("Id");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.tap(main.findViewById(R.id.rb_remind));
        shadowOf(Looper.getMainLooper()).idle();
        View tab = main.getSupportFragmentManager().findFragmentById(R.id.fl_content).getView();
        ListView list = tab.findViewById(R.id.listview);
        // A user with Pregnancy 1 gets these two reminders listed before any is switched on.
        Host.until("the user's reminders", () -> Host.texts(list).contains("补充叶酸") && Host.texts(list).contains("测量基础体温"));
        // The first tap switches the first reminder on, which creates her server row.
        Host.tapItem(list, 0);
        Host.until("the reminder saved", () -> !Host.server().records("remindUsers").stream().filter(r -> userId.equals(r.get("UserId"))).collect(Collectors.toList()).isEmpty());
        // Waits for the list to reload with the server's Remind_UserId, so the second tap opens
        // the picker instead of switching again.
        Host.until("the reloaded list", () -> list.getAdapter() != null && ((RemindAllInfo.RemindUserListBean) list.getAdapter().getItem(0)).Remind_UserId != 0);
        Host.tapItem(list, 0);
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Saving the picker unchanged keeps its first time, 08:00.
        assertTrue(click(picker, main.getString(R.string.save)));
        Host.until("the reminder's time saved", () -> Host.server().records("remindUserTimes").stream().anyMatch(r -> userId.equals(r.get("UserId"))));
        Map<String, Object> time = Host.server().records("remindUserTimes").stream().filter(r -> userId.equals(r.get("UserId"))).findFirst().get();
        assertEquals("08:00", time.get("Timestamps"));
        // RemindId 1 is the reminder of the first row, the one that was tapped.
        assertEquals(1, ((Number) time.get("RemindId")).intValue());

        // A fresh main screen shows the time, so the list takes it from the server and not from
        // the old screen.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.tap(again.findViewById(R.id.rb_remind));
        shadowOf(Looper.getMainLooper()).idle();
        ListView shown = again.getSupportFragmentManager().findFragmentById(R.id.fl_content).getView().findViewById(R.id.listview);
        Host.until("the listed time", () -> Host.texts(shown).contains("08:00"));
    }

    /** A one-hour session's taps are counted; when the hour is over the overlay service uploads them and the history lists them. */
    @Test
    public void fetalMovementSessionIsUploadedAndListed() throws Exception {
        Object userId = login("13900000003");
        BobyFoetusActivity screen = Robolectric.buildActivity(BobyFoetusActivity.class).setup().get();
        View pad = screen.findViewById(R.id.boby_foetus_click_rl);
        // The first tap starts the session and the overlay service; it is not counted among the
        // three taps below.
        Host.tap(pad);
        List<String> started = new java.util.ArrayList<>();
        // Drains every started-service intent, since other services may start as well; the test
        // checks only that FloatViewService is among them.
        for (Intent i; (i = shadowOf(screen).getNextStartedService()) != null; ) started.add(i.getComponent().getClassName());
        assertTrue(started.contains(FloatViewService.class.getName()));
        for (int i = 0; i < 3; i++) {
            // Idles before each tap so that work posted by the previous tap runs first.
            shadowOf(Looper.getMainLooper()).idle();
            Host.tap(pad);
        }
        List<String> shown = Host.texts(screen.getWindow().getDecorView());
        // The three counted taps are expected to show as 3 actual taps and 1 valid tap.
        assertTrue(shown.toString(), shown.contains("3") && shown.contains("1"));
        // the hour is over: the running overlay service's next tick uploads the session
        SharedPrefUtils.putLong2(RuntimeEnvironment.getApplication(), "boby_foetus_click_end_time", System.currentTimeMillis() - 1);
        // A service instance is created by hand because Robolectric only records started services
        // and does not run them; its tick then sees the end time already past.
        Robolectric.buildService(FloatViewService.class).create();
        Host.until("the session uploaded", () -> Host.server().records("fetalMovements").stream().anyMatch(r -> userId.equals(r.get("UserId"))));
        Map<String, Object> session = Host.server().records("fetalMovements").stream().filter(r -> userId.equals(r.get("UserId"))).findFirst().get();
        // The server keeps the counts as Integers, so they equal the int literals.
        assertEquals(3, session.get("ActualClickNum"));
        assertEquals(1, session.get("ValidClickNum"));
        // The phone-side end time going back to 0 shows the session has closed.
        Host.until("the session closed", () -> SharedPrefUtils.getLong2(RuntimeEnvironment.getApplication(), "boby_foetus_click_end_time") == 0);

        Host.tap(screen.findViewById(R.id.boby_foetus_record));
        BobyFoetusRecordActivity history = Robolectric.buildActivity(BobyFoetusRecordActivity.class, Host.nextStarted(screen)).setup().get();
        // Waits for the session's TimeQuantum text, taken from the uploaded server row, so the row
        // found below is this session's.
        Host.until("the listed session", () -> Host.texts(history.getWindow().getDecorView()).contains(session.get("TimeQuantum")));
        List<String> row = Host.texts(history.getWindow().getDecorView());
        // The history row repeats the 3 actual and 1 valid taps and shows the text "12小时推算 12".
        assertTrue(row.toString(), row.contains("3") && row.contains("1") && row.contains("12小时推算 12"));
        Host.savePng(history, new java.io.File("target/foetus-history.png"));
    }
    /** Sessions the server keeps without a date are listed in the fetal-movement history with their taps. */
    @Test
    public void undatedFetalMovementSessionsAreListed() throws Exception {
        Object userId = login("13900000018");
        // The server keeps its tables in a private field named "store", reached by reflection to
        // add rows that no screen could create.
        java.lang.reflect.Field field = Host.server().getClass().getDeclaredField("store");
        field.setAccessible(true);
        Object store = field.get(Host.server());
        // A private add(table, key column, row) is called with "Id" as the key column, so each
        // inserted session is stored like one the app uploaded.
        java.lang.reflect.Method add = store.getClass().getDeclaredMethod("add", String.class, String.class, Map.class);
        add.setAccessible(true);
        // Two sessions carry TimeQuantum and counts but no date field; both must still be listed.
        for (String time : new String[]{"08:00-09:00", "20:00-21:00"}) {
            Map<String, Object> session = new java.util.HashMap<>();
            session.put("UserId", userId);
            session.put("ActualClickNum", 4);
            session.put("ValidClickNum", 3);
            session.put("TimeQuantum", time);
            add.invoke(store, "fetalMovements", "Id", session);
        }
        BobyFoetusActivity screen = Robolectric.buildActivity(BobyFoetusActivity.class).setup().get();
        Host.tap(screen.findViewById(R.id.boby_foetus_record));
        BobyFoetusRecordActivity history = Robolectric.buildActivity(BobyFoetusRecordActivity.class, Host.nextStarted(screen)).setup().get();
        Host.until("both sessions listed", () -> Host.texts(history.getWindow().getDecorView()).containsAll(Arrays.asList("08:00-09:00", "20:00-21:00")));
    }

    /** A baby added from the baby list is stored, shown in the list, and its album opens with its name. */
    @Test
    public void babyIsAddedListedAndItsAlbumOpens() throws Exception {
        BobyPhotoActivity photos = addBabyAndOpenAlbum(login("13900000004"), "小树");
        Host.until("the album's baby", () -> Host.texts(photos.getWindow().getDecorView()).contains("小树"));
        Host.savePng(photos, new java.io.File("target/baby-album.png"));
    }

    /** Adds a baby from the baby list, finds it listed when the list opens again, and opens its album from there. */
    private static BobyPhotoActivity addBabyAndOpenAlbum(Object userId, String name) throws Exception {
        ActivityController<MineBobyListActivity> list = Robolectric.buildActivity(MineBobyListActivity.class).setup();
        // Idles so the list's first load is done before its add button is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        Host.tap(list.get().findViewById(R.id.boby_add));
        Intent add = Host.nextStarted(list.get());
        SettingsBobyActivity baby = Robolectric.buildActivity(SettingsBobyActivity.class, add).setup().get();
        // Advances the main looper by 100 ms so that delayed work the baby screen posts during
        // setup runs before the name is typed.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        ((EditText) baby.findViewById(R.id.setting_boby_name)).setText(name);
        // Only year, month and day are set (MARCH is index 2 in Calendar), so the time of day
        // stays the current one.
        java.util.Calendar birthday = java.util.Calendar.getInstance();
        birthday.set(2025, java.util.Calendar.MARCH, 2);
        OldBaseTest.pickDay(baby.findViewById(R.id.setting_boby_birthday), birthday);
        Host.tap(baby.findViewById(R.id.setting_boby_boy));
        Host.tap(baby.findViewById(R.id.home_breed_tools_jisuan));
        // The baby counts as stored once a server row for this user has exactly the typed name.
        Host.until("the baby stored", () -> Host.server().records("babies").stream().anyMatch(b -> userId.equals(b.get("UserId")) && name.equals(b.get("BabyName"))));
        // saving leads to the main screen; the list is opened again from there
        MineBobyListActivity again = Robolectric.buildActivity(MineBobyListActivity.class).setup().get();
        ListView babies = again.findViewById(R.id.boby_listview);
        Host.until("the listed baby", () -> Host.texts(babies).contains(name));
        // The expected age text comes from the same DateUtils call, applied to the birthday at
        // midnight, so the test follows the app's own age wording.
        assertTrue(Host.texts(babies).contains(DateUtils.formatBabyAgeFromBirth("2025-03-02 00:00:00")));
        // Row 0 is tapped; when the user has only this one baby, that row is the new baby.
        Host.tapItem(babies, 0);
        Intent album = Host.nextStarted(again);
        assertEquals(BobyPhotoActivity.class.getName(), album.getComponent().getClassName());
        return Robolectric.buildActivity(BobyPhotoActivity.class, album).setup().get();
    }
    /** A period switched on for today on the daily record screen is stored with its end, and today is painted as a period day. */
    @Test
    public void periodDayRecordedShowsOnTheCalendar() throws Exception {
        Object userId = login("13900000005");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), RecordBeiyunActivity.class).putExtra("type", "1");
        RecordBeiyunActivity screen = Robolectric.buildActivity(RecordBeiyunActivity.class, open).setup().get();
        TextView phase = screen.findViewById(R.id.record_yuejingqi_time_zhouqi);
        View calendar = screen.findViewById(R.id.calendar);
        // Today's cell is found by its "今" text, which exists only once the calendar has been
        // built.
        Host.until("the calendar", () -> !SVProgressHUD.isShowing(screen) && find(calendar, "今") != null);
        Host.until("today's records", () -> !SVProgressHUD.isShowing(screen));
        // The switch opens a wheel; its confirm is tapped with the value left as it is.
        Host.tap(screen.findViewById(R.id.record_beiyun_switch_yuejing_come));
        View wheel = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(click(wheel, screen.getString(R.string.save_sure_ding)));
        // A period writes two rows: type "0" dated today and type "1" dated today plus 5 days,
        // computed by addDaysToDate.
        Host.until("the period stored", () -> records(userId, "0").size() == 1 && records(userId, "1").size() == 1);
        assertEquals(today(), records(userId, "0").get(0).get("RecordData"));
        assertEquals(DateUtils.addDaysToDate(today(), 5), records(userId, "1").get(0).get("RecordData"));
        // The phase text is compared exactly, including its two leading spaces.
        Host.until("the period on the calendar", () -> "  月经期".equals(phase.getText().toString()));
        GradientDrawable day = (GradientDrawable) find(calendar, "今").getBackground();
        // Today's cell fill is read from its GradientDrawable's colour state and must equal the
        // period colour given here.
        assertEquals(0xFFFF7A9C, day.getColor().getDefaultColor());
        Host.savePng(screen, new java.io.File("target/period-calendar.png"));
    }
    /** A pregnant user's daily record, opened from the home grid: her due date cached at login gives the week; today's weight is stored and shown again. */
    @Test
    public void pregnancyRecordShowsTheWeekAndKeepsTheWeight() throws Exception {
        Object userId = loginPregnant("13900000014");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        android.widget.GridView grid = main.findViewById(R.id.home_gridview);
        // Grid position 3 opens the pregnancy record, as the screen class built from the started
        // intent shows.
        Host.tapItem(grid, 3);
        Intent open = Host.nextStarted(main);
        RecordHuaiYunActivity screen = Robolectric.buildActivity(RecordHuaiYunActivity.class, open).setup().get();
        // Checked right after setup, before any network load, so the week text comes from the due
        // date that login cached.
        assertEquals("孕25周6天", ((TextView) screen.findViewById(R.id.record_yuejingqi_time_text)).getText().toString());
        Host.until("today's records", () -> !SVProgressHUD.isShowing(screen));
        Host.tap(screen.findViewById(R.id.record_weight));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.record_weight_weight)).setText("58.5");
        assertTrue(click(dialog, screen.getString(R.string.save_sure_ding)));
        // Exactly one type "2" row for her, dated today.
        Host.until("the weight stored", () -> records(userId, "2").size() == 1);
        assertEquals(today(), records(userId, "2").get(0).get("RecordData"));

        RecordHuaiYunActivity again = Robolectric.buildActivity(RecordHuaiYunActivity.class, open).setup().get();
        TextView weight = again.findViewById(R.id.record_weight_text);
        // The reopened screen shows the weight with its "kg" suffix, so the text comes from a
        // reload and not from the old dialog.
        Host.until("the weight shown", () -> "58.5kg".equals(weight.getText().toString()));
        Host.savePng(again, new java.io.File("target/pregnancy-record.png"));
    }
    /** A prenatal check with a report photo, added from the health files' third tab, is stored and listed there. */
    @Test
    public void prenatalCheckWithAPhotoIsAddedToTheHealthFiles() throws Exception {
        Object userId = login("13900000006");
        HealthFilesActivity files = Robolectric.buildActivity(HealthFilesActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The health files' tab is chosen by its text on the indicator.
        assertTrue(click(files.findViewById(R.id.indicator), "产检手册"));
        Host.settle(files.getWindow().getDecorView()); // the pager scrolls to the tapped tab's page
        Host.tap(files.findViewById(R.id.add_chanjian));
        HealthFilesRecordAddActivity add = Robolectric.buildActivity(HealthFilesRecordAddActivity.class, Host.nextStarted(files)).setup().get();
        // Three pickers follow, each confirmed with its first value; those choices show up in the
        // stored row as PrenatalType 1 and today's date.
        Host.tap(add.findViewById(R.id.home_inheritance_rl));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), add.getString(R.string.save_sure_ding)));
        shadowOf(Looper.getMainLooper()).idle();
        Host.tap(add.findViewById(R.id.home_inheritance_time_rl));
        assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), add.getString(R.string.save_sure_ding)));
        shadowOf(Looper.getMainLooper()).idle();
        Host.tap(add.findViewById(R.id.home_inheritance_renshen_rl));
        assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), add.getString(R.string.save_sure_ding)));
        // The report photo is taken through the form's photo grid, whose last cell adds a photo.
        takePhoto(add, add.findViewById(R.id.gridview));
        shadowOf(Looper.getMainLooper()).idle();
        Host.tap(add.findViewById(R.id.home_inheritance_btn));
        Host.until("the check stored", () -> Host.server().records("prenatals").stream().anyMatch(r -> userId.equals(r.get("UserId"))));
        Map<String, Object> check = Host.server().records("prenatals").stream().filter(r -> userId.equals(r.get("UserId"))).findFirst().get();
        assertEquals(1, check.get("PrenatalType"));
        // The date is stored as today followed by " 00:00:00".
        assertEquals(today() + " 00:00:00", check.get("PrenatalDate"));
        // Imgs must match the pattern of an uploaded photo path ending in imgN.jpg, so the picture
        // was uploaded before the check was saved.
        assertTrue(String.valueOf(check.get("Imgs")), String.valueOf(check.get("Imgs")).matches("http://.*/upload/app/photo/img\\d+\\.jpg"));
        View list = files.findViewById(R.id.listview);
        // The list row shows the check number, the pregnancy week and the check date, which must
        // be today.
        Host.until("the listed check", () -> Host.texts(list).contains("第1次产检") && Host.texts(list).contains("孕1周1天")
                && Host.texts(list).contains("检查日期:" + today()));
        Host.savePng(files, new java.io.File("target/health-files.png"));
        // a long press on the check asks before deleting it
        ListView checks = (ListView) list;
        // Row 0 is the only check, so the long press lands on the one just added.
        longPressRow(checks, 0);
        assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), files.getString(R.string.save_sure_ding)));
        // Deletion must clear both the server row and the listed text.
        Host.until("the check gone", () -> Host.server().records("prenatals").stream().noneMatch(r -> userId.equals(r.get("UserId")))
                && !Host.texts(list).contains("第1次产检"));
    }
    /** A diary written with a photo from the phone's album is stored with the photo's address and listed with its text and picture. */
    @Test
    public void diaryWithAPhotoIsListed() throws Exception {
        Object userId = login("13900000007");
        ActivityController<RecordDiaryActivity> diaries = Robolectric.buildActivity(RecordDiaryActivity.class).setup();
        Host.tap(diaries.get().findViewById(R.id.mine_my_diary_add));
        Intent write = Host.nextStarted(diaries.get());
        // The diary list is paused so that resume() later reloads it with the new diary.
        diaries.pause();
        ActivityController<RecordDiarySendActivity> sendScreen = Robolectric.buildActivity(RecordDiarySendActivity.class, write).setup();
        RecordDiarySendActivity send = sendScreen.get();
        ((EditText) send.findViewById(R.id.friends_share_inputtext)).setText("今天第一次感觉到胎动");
        // the photo is picked from the phone's album
        java.io.File photo = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "album1.jpg");
        try (java.io.FileOutputStream file = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, file);
        }
        // The path is set before the provider is registered, because every query reads it.
        Album.photo = photo.getPath();
        // Album is registered under the media store authority, so the bucket and picture screens
        // read this one row.
        Robolectric.setupContentProvider(Album.class, android.provider.MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        android.widget.GridView grid = send.findViewById(R.id.gridview);
        // The photo grid's last cell is its add cell.
        Host.tapItem(grid, grid.getAdapter().getCount() - 1);
        assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), send.getString(R.string.select_from_local)));
        // The send screen is paused while the bucket and picture screens run, and resumed once the
        // picture is chosen.
        sendScreen.pause();
        com.ZALDEZA.USUNCloud.loadimages.ImageBucketChooseActivity buckets = Robolectric.buildActivity(
                com.ZALDEZA.USUNCloud.loadimages.ImageBucketChooseActivity.class, Host.nextStarted(send)).setup().get();
        ListView bucketList = buckets.findViewById(R.id.listview);
        // The bucket list shows "相机", the bucket name from Album's row.
        assertTrue(Host.texts(bucketList).toString(), Host.texts(bucketList).contains("相机"));
        Host.tapItem(bucketList, 0);
        com.ZALDEZA.USUNCloud.loadimages.ImageChooseActivity choose = Robolectric.buildActivity(
                com.ZALDEZA.USUNCloud.loadimages.ImageChooseActivity.class, Host.nextStarted(buckets)).setup().get();
        android.widget.GridView pictures = choose.findViewById(R.id.gridview);
        Host.tapItem(pictures, 0);
        // The finish button hands the chosen picture back to the send screen.
        Host.tap(choose.findViewById(R.id.finish_btn));
        sendScreen.resume();
        // After the pick, the photo grid has two cells.
        assertEquals(2, grid.getAdapter().getCount());
        Host.tap(send.findViewById(R.id.friends_share_send));
        Host.until("the diary stored", () -> records(userId, "8").size() == 1);
        String imgs = String.valueOf(records(userId, "8").get(0).get("Imgs"));
        // The diary's Imgs holds an uploaded photo path, not the local file's path.
        assertTrue(imgs, imgs.matches("http://.*/upload/app/photo/img\\d+\\.jpg"));
        diaries.resume();
        ListView list = diaries.get().findViewById(R.id.xListView);
        Host.until("the listed diary", () -> Host.texts(list).contains("今天第一次感觉到胎动"));
        // Takes the first photo grid in the list, which belongs to the only diary, and expects it
        // to show one picture.
        android.widget.GridView photos = list.findViewById(R.id.gridview);
        assertEquals(1, photos.getAdapter().getCount());
        Host.savePng(diaries.get(), new java.io.File("target/diary-list.png"));
        // the tapped diary opens for editing, where it is deleted after a confirmation
        Host.tapItem(list, list.getHeaderViewsCount());
        diaries.pause();
        RecordDiarySendActivity edit = Robolectric.buildActivity(RecordDiarySendActivity.class, Host.nextStarted(diaries.get())).setup().get();
        Host.tap(edit.findViewById(R.id.diary_delete));
        assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), edit.getString(R.string.save_sure_ding)));
        // Both the server row being gone and the edit screen finishing are needed before the list
        // is resumed.
        Host.until("the diary gone", () -> records(userId, "8").isEmpty() && edit.isFinishing());
        diaries.resume();
        Host.until("the diary unlisted", () -> !Host.texts(list).contains("今天第一次感觉到胎动"));
        // a diary written next carries none of the deleted diary's photos
        Host.tap(diaries.get().findViewById(R.id.mine_my_diary_add));
        Intent next = Host.nextStarted(diaries.get());
        diaries.pause();
        RecordDiarySendActivity another = Robolectric.buildActivity(RecordDiarySendActivity.class, next).setup().get();
        ((EditText) another.findViewById(R.id.friends_share_inputtext)).setText("今天去产检了");
        Host.tap(another.findViewById(R.id.friends_share_send));
        Host.until("the new diary stored", () -> records(userId, "8").size() == 1);
        // The new diary's Imgs is the empty string, so no photo from the deleted diary was carried
        // into it.
        assertEquals("", records(userId, "8").get(0).get("Imgs"));
    }
    /** An intercourse day added on the log is stored and listed switched on; switching its row off stores "0". */
    @Test
    public void intercourseDayIsLoggedAndSwitchedOff() throws Exception {
        Object userId = login("13900000008");
        RecordHouseActivity log = Robolectric.buildActivity(RecordHouseActivity.class).setup().get();
        Host.tap(log.findViewById(R.id.record_add));
        android.app.Dialog add = ShadowDialog.getLatestDialog();
        // The date picker opens on today and is confirmed unchanged.
        Host.tap(add.findViewById(R.id.record_weight_time));
        assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), log.getString(R.string.save_sure_ding)));
        // This confirm belongs to the add dialog, which saves the day switched on.
        assertTrue(click(add.getWindow().getDecorView(), log.getString(R.string.save_sure_ding)));
        Host.until("the day stored", () -> records(userId, "4").size() == 1);
        assertEquals(today(), records(userId, "4").get(0).get("RecordData"));
        // A new day is stored with value "1".
        assertEquals("1", records(userId, "4").get(0).get("Recordvalue"));
        ListView list = log.findViewById(R.id.techan_xListView);
        Host.until("the listed day", () -> Host.texts(list).contains(today()));
        // Takes the first switch in the list, which belongs to the only day logged.
        android.widget.CompoundButton on = list.findViewById(R.id.record_house_isopen);
        assertTrue(on.isChecked());
        Host.tap(on);
        // Switching the row off rewrites that same row's value as "0" instead of adding a second
        // row.
        Host.until("the day switched off", () -> "0".equals(records(userId, "4").get(0).get("Recordvalue")));
        Host.savePng(log, new java.io.File("target/house-log.png"));
    }
    /** A vaccine ticked on the album's vaccine tab is stored for that baby and shows ticked when the album opens again. */
    @Test
    public void vaccineIsMarkedDone() throws Exception {
        Object userId = login("13900000009");
        BobyPhotoActivity album = addBabyAndOpenAlbum(userId, "小禾");
        // The baby's server Id, taken before ticking, is what the vaccine row must point to.
        Object babyId = Host.server().records("babies").stream().filter(b -> userId.equals(b.get("UserId"))).findFirst().get().get("Id");
        vaccineTab(album);
        View pager = album.findViewById(R.id.home_vp_breed);
        Host.until("the vaccines", () -> Host.texts(pager).contains("卡介苗"));
        Host.tap(vaccineBox(pager, "卡介苗"));
        Host.until("the vaccine stored", () -> Host.server().records("vaccineUsers").stream().anyMatch(v -> userId.equals(v.get("UserId"))));
        Map<String, Object> stored = Host.server().records("vaccineUsers").stream().filter(v -> userId.equals(v.get("UserId"))).findFirst().get();
        // User_BabyId is stored as the String form of the baby's Id.
        assertEquals(String.valueOf(babyId), stored.get("User_BabyId"));
        assertEquals("401", stored.get("VaccineId"));
        // VaccineId "401" is the ticked vaccine, and Enableds 1 marks it done.
        assertEquals(1, stored.get("Enableds"));

        // The album is rebuilt from its own intent, so the ticks come from a fresh load.
        BobyPhotoActivity again = Robolectric.buildActivity(BobyPhotoActivity.class, album.getIntent()).setup().get();
        vaccineTab(again);
        View shown = again.findViewById(R.id.home_vp_breed);
        Host.until("the vaccines", () -> Host.texts(shown).contains("卡介苗"));
        assertTrue(vaccineBox(shown, "卡介苗").isChecked());
        // A vaccine that was not ticked stays unticked, so the tick was not applied to every row.
        assertTrue(!vaccineBox(shown, "乙肝疫苗(第1针)").isChecked());
        Host.savePng(again, new java.io.File("target/baby-vaccines.png"));
    }
    /** From the album, a baby's name is edited and a camera icon set; once another baby is the default it is deleted from the list. */
    @Test
    public void babyIsEditedGivenAnIconAndDeleted() throws Exception {
        Object userId = login("13900000010");
        BobyPhotoActivity album = addBabyAndOpenAlbum(userId, "小米");
        Host.until("the album's baby", () -> Host.texts(album.getWindow().getDecorView()).contains("小米"));
        Host.tap(album.findViewById(R.id.bobo_info));
        MineBobyInfoActivity info = Robolectric.buildActivity(MineBobyInfoActivity.class, Host.nextStarted(album)).setup().get();
        // The info screen shows the birthday picked in addBabyAndOpenAlbum.
        assertEquals("2025-03-02", ((TextView) info.findViewById(R.id.boby_info_birthday)).getText().toString());
        takePhoto(info, info.findViewById(R.id.setting_user_icon));
        // The icon is stored once the baby's Icon holds an uploaded photo path.
        Host.until("the icon stored", () -> String.valueOf(baby(userId, "小米").get("Icon")).matches("http://.*/upload/app/photo/img\\d+\\.jpg"));
        // Idles so the icon upload's follow-up work finishes before the name is edited.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) info.findViewById(R.id.boby_info_name)).setText("小米粒");
        Host.tap(info.findViewById(R.id.bobyinfo_save));
        Host.until("the new name stored", () -> baby(userId, "小米粒") != null);
        // Renaming keeps the stored birthday.
        assertEquals("2025-03-02", baby(userId, "小米粒").get("BabyBirthday"));

        // A second baby is added so that the first one can be deleted; the album this returns is
        // not used.
        addBabyAndOpenAlbum(userId, "小麦");
        MineBobyListActivity list = Robolectric.buildActivity(MineBobyListActivity.class).setup().get();
        ListView babies = list.findViewById(R.id.boby_listview);
        Host.until("both babies", () -> Host.texts(babies).contains("小米粒") && Host.texts(babies).contains("小麦"));
        // Row 0 is long-pressed and expected to be 小米粒, the earlier baby.
        longPressRow(babies, 0);
        assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), list.getString(R.string.save_sure_ding)));
        Host.until("the baby gone", () -> baby(userId, "小米粒") == null && !Host.texts(babies).contains("小米粒"));
        // The other baby stays listed after the delete.
        assertTrue(Host.texts(babies).contains("小麦"));
    }

    /** A growth entry with a camera photo, written from the album's add button, is stored and listed in the album. */
    @Test
    public void growthEntryWithAPhotoIsListedInTheAlbum() throws Exception {
        Object userId = login("13900000011");
        BobyPhotoActivity album = addBabyAndOpenAlbum(userId, "小豆");
        Host.until("the album's baby", () -> Host.texts(album.getWindow().getDecorView()).contains("小豆"));
        Host.tap(album.findViewById(R.id.boby_photo_add));
        BobyPhotoCommentActivity entry = Robolectric.buildActivity(BobyPhotoCommentActivity.class, Host.nextStarted(album)).setup().get();
        ((EditText) entry.findViewById(R.id.boby_photo_comment_input)).setText("第一次翻身");
        takePhoto(entry, entry.findViewById(R.id.gridview));
        shadowOf(Looper.getMainLooper()).idle();
        // Sends the entry with its text and the photo just taken.
        Host.tap(entry.findViewById(R.id.boby_photo_comment_send));
        Host.until("the entry stored", () -> Host.server().records("babyGrowths").stream().anyMatch(g -> userId.equals(g.get("UserId"))));
        Map<String, Object> stored = Host.server().records("babyGrowths").stream().filter(g -> userId.equals(g.get("UserId"))).findFirst().get();
        // The entry is dated today.
        assertEquals(today(), stored.get("RecordData"));
        assertTrue(String.valueOf(stored.get("Imgs")), String.valueOf(stored.get("Imgs")).matches("http://.*/upload/app/photo/img\\d+\\.jpg"));
        View pager = album.findViewById(R.id.home_vp_breed);
        // The album's pager lists the entry's text without the album being reopened.
        Host.until("the listed entry", () -> Host.texts(pager).contains("第一次翻身"));
        Host.savePng(album, new java.io.File("target/baby-growth.png"));
    }
    /** The health files' first tab saves her name with the birthday picked there; without a birthday it asks for one. */
    @Test
    public void healthFilesBasicInfoIsSaved() throws Exception {
        Object userId = login("13900000012");
        Host.until("her health info kept", () -> com.ZALDEZA.USUNCloud.dao.DbManager.getFirstHealthInfo() != null);
        HealthFilesActivity files = Robolectric.buildActivity(HealthFilesActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        EditText name = files.findViewById(R.id.health_name_edit);
        // The name field gets focus before its text is set, the way a user types into it.
        name.requestFocus();
        name.setText("王丽");
        // With no birthday set yet, typing a name raises a dialog asking for a birthday.
        assertTrue(Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请选择出生日期"));
        Host.tap(files.findViewById(R.id.health_birthday_rl));
        // The birthday picker is saved unchanged, on today.
        assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), files.getString(R.string.save)));
        Host.until("her info stored", () -> "王丽".equals(OldUsers.userByMobile(Host.server(), "13900000012").get("UserName")));
        // Both the name and the birthday, today followed by " 00:00:00", are stored on her server
        // user row.
        assertEquals(today() + " 00:00:00", OldUsers.userByMobile(Host.server(), "13900000012").get("Birthday"));
    }
    /** On the health files' history tab, a long-term medicine is ticked and named; both are stored and shown when the files open again. */
    @Test
    public void healthHistoryIsSavedAndShownAgain() throws Exception {
        Object userId = login("13900000013");
        HealthFilesActivity files = Robolectric.buildActivity(HealthFilesActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(click(files.findViewById(R.id.indicator), "简要病史"));
        Host.settle(files.getWindow().getDecorView()); // the pager scrolls to the tapped tab's page
        // the tab asks getuser_health; the form takes choices once its answer has landed
        Host.until("the history asked", () -> com.ZALDEZA.USUNCloud.api.ApiUtils.getClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Ticking "has long-term medicine" alone stores IsLongDrugs 1.
        Host.tap(files.findViewById(R.id.health_right_yaowu_have));
        Host.until("the medicine ticked", () -> history(userId) != null && Integer.valueOf(1).equals(history(userId).get("IsLongDrugs")));
        // the tick added her history; the page loads it again, so naming the medicine updates that one
        Host.until("the history asked again", () -> com.ZALDEZA.USUNCloud.api.ApiUtils.getClient().dispatcher().runningCallsCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle());
        // The medicine's input is looked up only after the tick, once the page has loaded her
        // history again.
        EditText medicine = files.findViewById(R.id.health_right_yaowu_have_input);
        medicine.requestFocus();
        medicine.setText("叶酸");
        Host.until("the medicine named", () -> Host.server().records("healthHistories").stream()
                .anyMatch(h -> userId.equals(h.get("UserId")) && "叶酸".equals(h.get("LongDrugsDetail"))));
        // Exactly one history row for her, so naming the medicine updated the row the tick had
        // added.
        assertEquals(1, Host.server().records("healthHistories").stream().filter(h -> userId.equals(h.get("UserId"))).count());

        HealthFilesActivity again = Robolectric.buildActivity(HealthFilesActivity.class).setup().get();
        EditText shown = again.findViewById(R.id.health_right_yaowu_have_input);
        // The reopened page must show 叶酸 in a visible input, not just hold the text.
        Host.until("the history shown", () -> "叶酸".equals(shown.getText().toString()) && shown.getVisibility() == View.VISIBLE);
        // The "has medicine" choice is also checked again after the reopen.
        assertTrue(((android.widget.RadioButton) again.findViewById(R.id.health_right_yaowu_have)).isChecked());
    }
}
