/*
 * Robolectric tests that drive the app's older screens against a server started once per class:
 * the main screen's tabs, the splash and ad routing, SMS and WeChat sign-in, the choice of state
 * (trying to conceive, pregnant, with a baby), reminders and the session cookie. Each test builds
 * real activities, taps their views, then checks the intent they start, the records the server
 * stores and the app's local database copies. The helpers login, pickDay and clickText form the
 * usual path: sign in, open a screen, fill dialogs, confirm. Some tests pause the frame scheduler,
 * so frames run only as the looper clock is moved on; the @After method turns frames back on for
 * the next test.
 */
package com.ZALDEZA.USUNCloud;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.ZALDEZA.USUNCloud.activity.activitybase.AdvertiseActivity;
import com.ZALDEZA.USUNCloud.activity.activitybase.GuideActivity;
import com.ZALDEZA.USUNCloud.activity.activitybase.MainActivity;
import com.ZALDEZA.USUNCloud.activity.activitybase.SplashActicity;
import com.ZALDEZA.USUNCloud.activity.activitymine.MineLoginActivity;
import com.ZALDEZA.USUNCloud.activity.activitymine.MineSmsRegisterActivity;
import com.ZALDEZA.USUNCloud.activity.activityrecord.RecordHuaiYunActivity;
import com.ZALDEZA.USUNCloud.activity.activitysettings.SettingsBeiYunActivity;
import com.ZALDEZA.USUNCloud.activity.activitysettings.SettingsBobyActivity;
import com.ZALDEZA.USUNCloud.activity.activitysettings.SettingsHuaiYunActivity;
import com.ZALDEZA.USUNCloud.activity.activitysettings.SettingsSelectTypeActivity;
import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.bean.UserSelfInfo;
import com.ZALDEZA.USUNCloud.dao.BabyDao;
import com.ZALDEZA.USUNCloud.dao.UserInfoDao;
import com.ZALDEZA.USUNCloud.fragment.FriendsFragment;
import com.ZALDEZA.USUNCloud.fragment.HomeFragment;
import com.ZALDEZA.USUNCloud.fragment.InheritanceFragment;
import com.ZALDEZA.USUNCloud.fragment.MineFragment;
import com.ZALDEZA.USUNCloud.fragment.RemindFragment;
import com.ZALDEZA.USUNCloud.service.RemindService;
import com.ZALDEZA.USUNCloud.utils.SharedPrefUtils;
import com.ZALDEZA.USUNCloud.wxapi.WXEntryActivity;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import com.ZALDEZA.USUNCloud.cookies.CookieJarImpl;
import com.ZALDEZA.USUNCloud.cookies.PersistentCookieStore;
import com.ZALDEZA.USUNCloud.utils.ServerUrls;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import server.OldUsers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The old generation's base: its main screen, start, login, state choice and reminders. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OldBaseTest {

    @BeforeClass
    public static void startServer() {
        // Starts the shared server before any test; later calls to Host.server() are passed to
        // OldUsers to read the users, codes and fields it has stored.
        Host.server();
    }

    private static Context app() {
        // Every SharedPrefUtils and DAO call below uses this application context, so flags written
        // in one step are what the screens read in the next.
        return RuntimeEnvironment.getApplication();
    }

    private static void idle() {
        // Runs every task already posted to the main looper without moving the clock, so delayed
        // tasks stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void framesRunAgain() {
        // The paused frame scheduler is global Robolectric state; without this reset a test that
        // paused it would leave the next test's screens never laid out.
        ShadowChoreographer.setPaused(false);
    }

    /** Lets the next frame lay the screen out, while frames run only as the clock is advanced. */
    private static boolean frame() {
        // Moves the looper clock by one frame delay so a paused scheduler draws one frame. The
        // constant true lets callers chain it with && inside a Host.until condition, giving one
        // frame per poll.
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
        return true;
    }

    private static Fragment shownTab(MainActivity main) {
        // Idling first lets the fragment transaction a tab tap posted commit, so the lookup below
        // sees the new tab and not the old one.
        idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.fl_content);
    }

    @Test
    public void mainShowsFiveTabsAndSwitchesThem() {
        // setup() takes the activity through create, start and resume, so the home tab is already
        // placed in fl_content.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(shownTab(main) instanceof HomeFragment);
        // The two arrays are matched by index: tapping tabs[i] must show shown[i]. The last pair
        // taps home again, so the loop also checks a switch back to the first tab.
        int[] tabs = {R.id.rb_service, R.id.rb_remind, R.id.rb_friends, R.id.rb_mine, R.id.rb_home};
        Class<?>[] shown = {InheritanceFragment.class, RemindFragment.class, FriendsFragment.class, MineFragment.class, HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            Host.tap(main.findViewById(tabs[i]));
            assertEquals(shown[i], shownTab(main).getClass());
        }
        // the "fragment" extra opens the circle tab
        MainActivity circle = Robolectric.buildActivity(MainActivity.class,
                new Intent(app(), MainActivity.class).putExtra("fragment", 3)).setup().get();
        // With the extra set to 3, the screen opens on FriendsFragment instead of the default home
        // tab.
        assertTrue(shownTab(circle) instanceof FriendsFragment);
    }

    /** Splash shows the server's current ad; its countdown then routes by the stored flags. */
    @Test
    public void splashRoutesByItsFlags() throws Exception {
        SplashActicity splash = Robolectric.buildActivity(SplashActicity.class).setup().get();
        // A real sleep, not a looper idle: the server reply comes on a real thread, and the splash
        // needs it before it can start the ad screen.
        Thread.sleep(1500); // the server answers within the splash's second
        Intent ad = Host.nextStarted(splash);
        assertEquals(AdvertiseActivity.class.getName(), ad.getComponent().getClassName());
        AdvertiseActivity advertise = Robolectric.buildActivity(AdvertiseActivity.class, ad).setup().get();
        // Checks that the countdown text starts at two seconds when the ad opens.
        assertTrue(Host.texts(advertise.getWindow().getDecorView()).contains("跳过 2s"));
        assertEquals(GuideActivity.class.getName(), Host.nextStarted(advertise).getComponent().getClassName());

        // With these flags a fresh ad screen routes by user_type: 4 leads to the state choice and
        // 2 leads to the main screen, as the two asserts below show.
        SharedPrefUtils.putBoolean2(app(), "is_finish_setting", true);
        SharedPrefUtils.putInt2(app(), "user_type", 4);
        assertEquals(SettingsSelectTypeActivity.class.getName(), afterAd(ad));
        SharedPrefUtils.putInt2(app(), "user_type", 2);
        assertEquals(MainActivity.class.getName(), afterAd(ad));
    }

    /** Pregnant, due date unknown: the IVF transfer date (today) gives the due date 263 days on. */
    @Test
    public void ivfDateGivesTheDueDate() throws Exception {
        // The state screen's animations keep asking for frames; pausing makes them draw only when
        // the clock is moved on, and the finally block resumes frames even when an assert fails.
        ShadowChoreographer.setPaused(true);
        try {
            login("13800006666");
            SettingsHuaiYunActivity state = Robolectric.buildActivity(SettingsHuaiYunActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            // Choosing that the due date is unknown brings up the edit_input date field the next
            // steps use.
            Host.tap(state.findViewById(R.id.setting_beiyun_noknown));
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            View date = state.findViewById(R.id.edit_input);
            Host.reach(date);
            // A lone ACTION_UP is dispatched at (1,1); the field opens its date dialog from this
            // touch, and saving that dialog unchanged keeps today's date.
            date.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
            clickText(ShadowDialog.getLatestDialog(), state.getString(R.string.save));
            Host.tap(state.findViewById(R.id.home_breed_tools_jisuan));
            // Expected due date: today plus 263 days, formatted yyyy-MM-dd like the text the
            // result dialog shows and the DueDate the server stores.
            Calendar due = Calendar.getInstance();
            due.add(Calendar.DAY_OF_YEAR, 263);
            String dueDate = new SimpleDateFormat("yyyy-MM-dd").format(due.getTime());
            Dialog result = ShadowDialog.getLatestDialog();
            assertTrue(Host.texts(result.getWindow().getDecorView()).contains(dueDate));
            clickText(result, state.getString(R.string.save_sure_ding));
            // Polls the server record until DueDate equals the computed date, because the save
            // request finishes on another thread.
            Host.until("the due date saved", () -> dueDate.equals(OldUsers.userByMobile(Host.server(), "13800006666").get("DueDate")));
        } finally {
            ShadowChoreographer.setPaused(false);
        }
    }

    /** Has a baby: the baby is saved as the default one, and the main screen the app returns to opens on her baby's days. */
    @Test
    public void babyChoiceOpensTheHomeOnTheBaby() throws Exception {
        Intent select = login("13800007788");
        // Paused only after login, so the login screen lays out and runs normally.
        ShadowChoreographer.setPaused(true); // the state buttons pulse without end; frames then run only as the clock is advanced
        SettingsSelectTypeActivity types = Robolectric.buildActivity(SettingsSelectTypeActivity.class, select).setup().get();
        // One second of clock lets the type screen finish its start-up before its buttons are
        // tapped.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        Host.tap(types.findViewById(R.id.setting_select_type_boby));
        Intent boby = shadowOf(types).getNextStartedActivity();
        SettingsBobyActivity baby = Robolectric.buildActivity(SettingsBobyActivity.class, boby).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        ((EditText) baby.findViewById(R.id.setting_boby_name)).setText("小米");
        Calendar birthday = Calendar.getInstance();
        birthday.setTime(new SimpleDateFormat("yyyy-MM-dd").parse("2024-05-01"));
        pickDay(baby.findViewById(R.id.setting_boby_birthday), birthday);
        Host.tap(baby.findViewById(R.id.setting_boby_girl));
        Host.tap(baby.findViewById(R.id.home_breed_tools_jisuan));
        Intent main = Host.nextStarted(baby);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Pregnancy 3 is the state the server stores for the baby choice; the other tests check 2
        // for pregnant and 1 for trying to conceive.
        assertEquals(3, ((Number) OldUsers.userByMobile(Host.server(), "13800007788").get("Pregnancy")).intValue());
        untilCachesFilled();
        assertEquals("小米", BabyDao.getFirstBaby().BabyName);
        // The picked day is stored with a midnight time part appended, so the expected value is
        // the day followed by 00:00:00.
        assertEquals("2024-05-01 00:00:00", BabyDao.getFirstBaby().BabyBirthday);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        Calendar born = Calendar.getInstance();
        born.setTime(new SimpleDateFormat("yyyy-MM-dd").parse("2024-05-01"));
        // The expected label is built from the same birthday and today's date, so the test needs
        // no fixed age and holds on any day it runs.
        String age = com.ZALDEZA.USUNCloud.utils.DateUtils.formatAgeLabel(born, Calendar.getInstance());
        // Each poll draws one frame before it reads the tab's texts, since with frames paused the
        // home tab only fills when a frame runs.
        Host.until("her baby's age on the home", () -> frame() && Host.texts(home.findViewById(R.id.fl_content)).contains(age));
    }

    /**
     * The app saves a state or signs in, clears its copies of the user, her health and her baby, fetches them again and
     * waits (0.3 to 1 s) before the main screen comes; here its clock is a test's, so the test waits for the fetch.
     */
    private static void untilCachesFilled() throws Exception {
        // The baby row is required only when the user's Pregnancy is 3: for a user in state 2 the
        // wait ends once the user and health rows exist, and for state 3 it also waits for a baby.
        Host.until("the app's copies of the user, her health and her baby", () -> UserInfoDao.getFirstUserInfo() != null
                && com.ZALDEZA.USUNCloud.dao.DbManager.getFirstHealthInfo() != null
                && (UserInfoDao.getFirstUserInfo().Pregnancy != 3 || BabyDao.getFirstBaby() != null));
    }

    private static void clickText(Dialog dialog, String text) {
        // Lets the dialog lay out before its views are searched, then idles again so the tap's
        // effect has run before the caller goes on.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        List<View> found = new java.util.ArrayList<>();
        // The cast holds because found was created as an ArrayList. found.get(0) throws when no
        // view shows the text, which fails the test at once.
        dialog.getWindow().getDecorView().findViewsWithText((java.util.ArrayList<View>) found, text, View.FIND_VIEWS_WITH_TEXT);
        Host.tap(found.get(0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    /** Touches a date field as the user does, turns its dialog's date spinners to the day and confirms. */
    static void pickDay(View field, Calendar day) {
        Host.reach(field);
        // A full down then up pair, the second ten milliseconds later, as a finger makes; the
        // dialog is then the latest one shown.
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        field.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        android.widget.DatePicker picker = findPicker(dialog.getWindow().getDecorView());
        // Calendar months run from zero and DatePicker.updateDate takes the same, so the fields
        // pass through unchanged.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        clickText(dialog, field.getContext().getString(R.string.save_sure_ding));
    }

    private static android.widget.DatePicker findPicker(View v) {
        // Depth-first search: it returns the view itself when it is a DatePicker, else the first
        // match found among its children in order, else null. A view that is not a ViewGroup fails
        // the loop condition at once.
        if (v instanceof android.widget.DatePicker) return (android.widget.DatePicker) v;
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            android.widget.DatePicker found = findPicker(((android.view.ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private static String afterAd(Intent ad) {
        // A fresh ad screen is built for each call so its countdown reads the flags as they are
        // now; it returns the class name of the screen it starts next.
        return Host.nextStarted(Robolectric.buildActivity(AdvertiseActivity.class, ad).setup().get()).getComponent().getClassName();
    }

    /** Types the phone, asks for a code, types the code the server sent, and taps login. */
    static Intent login(String phone) throws Exception {
        // Granted before the login screen is built so it can run without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        MineLoginActivity login = Robolectric.buildActivity(MineLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.mine_login_numbers)).setText(phone);
        Host.tap(login.findViewById(R.id.btn_getnumber));
        // Waits until the server has recorded a code for this phone; the code typed next is read
        // from the server, not from any SMS.
        Host.until("the SMS code", () -> OldUsers.smsCode(Host.server(), phone) != null);
        ((EditText) login.findViewById(R.id.mine_login_password)).setText(OldUsers.smsCode(Host.server(), phone));
        // Pops and drops every intent already started, so the one read after the login tap is the
        // screen the login leads to.
        while (shadowOf(login).getNextStartedActivity() != null) {
            // what was started before the login
        }
        Host.tap(login.findViewById(R.id.mine_login_button));
        Intent next = Host.nextStarted(login);
        // Requires the stored user's Mobile to match this phone, so a row from an earlier sign-in
        // cannot end the wait early; the health row is awaited too.
        Host.until("the app's copy of the user", () -> UserInfoDao.getFirstUserInfo() != null && phone.equals(UserInfoDao.getFirstUserInfo().Mobile)
                && com.ZALDEZA.USUNCloud.dao.DbManager.getFirstHealthInfo() != null);
        return next;
    }

    /** A new phone gets an account without a state: login leads to the state choice, the user is in the DB. */
    @Test
    public void smsLoginStoresTheUserAndAsksForTheState() throws Exception {
        Intent next = login("13800001111");
        assertEquals(SettingsSelectTypeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(SharedPrefUtils.getBoolean2(app(), "is_login"));
        Host.until("the user in the DB", () -> UserInfoDao.getFirstUserInfo() != null);
        UserSelfInfo user = UserInfoDao.getFirstUserInfo();
        assertEquals("13800001111", user.Mobile);
        // The local copy must carry the same Id as the server's record, not only the same phone.
        assertEquals(((Number) OldUsers.userByMobile(Host.server(), "13800001111").get("Id")).intValue(), user.Id);
    }

    @Test
    public void emptyCodeIsRefused() {
        MineLoginActivity login = Robolectric.buildActivity(MineLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.mine_login_numbers)).setText("13800002222");
        Host.tap(login.findViewById(R.id.mine_login_button));
        // Lets the refusal dialog show before it is read. The last assert checks that no server
        // account was made for the phone.
        idle();
        Dialog hud = ShadowDialog.getLatestDialog();
        assertTrue(Host.texts(hud.getWindow().getDecorView()).contains(login.getString(R.string.please_input_phone_num)));
        assertNull(OldUsers.userByMobile(Host.server(), "13800002222"));
    }

    private static WXEntryActivity weChatSignIn(String code) {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        // errCode 0 marks a successful authorization, so onResp sends the code on to the server
        // for a sign-in.
        resp.errCode = 0;
        resp.code = code;
        entry.onResp(resp);
        return entry;
    }

    /**
     * A WeChat account that no user has registers with a phone, and the main screen's mine tab shows her; signed out,
     * she signs in with WeChat again, which finds her, and back on the main screen the mine tab shows her again.
     */
    @Test
    public void unknownWeChatAccountRegistersWithPhone() throws Exception {
        SharedPrefUtils.putBoolean2(app(), "from_is_guide", true);
        Intent next = Host.nextStarted(weChatSignIn("newcomer"));
        assertEquals(MineSmsRegisterActivity.class.getName(), next.getComponent().getClassName());
        // The code newcomer comes back as the openId wxnewcomer, which the registration screen
        // receives as its extra.
        assertEquals("wxnewcomer", next.getStringExtra("openId"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        MineSmsRegisterActivity register = Robolectric.buildActivity(MineSmsRegisterActivity.class, next).setup().get();
        ((EditText) register.findViewById(R.id.mine_login_numbers)).setText("13800008888");
        Host.tap(register.findViewById(R.id.btn_getnumber));
        Host.until("the SMS code", () -> OldUsers.smsCode(Host.server(), "13800008888") != null);
        ((EditText) register.findViewById(R.id.mine_login_password)).setText(OldUsers.smsCode(Host.server(), "13800008888"));
        // Drops intents started before the register tap, as in login.
        while (shadowOf(register).getNextStartedActivity() != null) {
            // what was started before the registration
        }
        Host.tap(register.findViewById(R.id.mine_login_button));
        Intent main = Host.nextStarted(register);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The phone's new account is linked to the WeChat openId, which is what lets the second
        // WeChat sign-in below find her.
        assertEquals("wxnewcomer", OldUsers.userByMobile(Host.server(), "13800008888").get("OpenId"));
        untilCachesFilled();
        org.robolectric.android.controller.ActivityController<MainActivity> opened = Robolectric.buildActivity(MainActivity.class, main).setup();
        Host.tap(opened.get().findViewById(R.id.rb_mine));
        idle();
        // The expected name ends in the phone's last four digits, 8888 for 13800008888.
        assertTrue(Host.texts(opened.get().findViewById(R.id.fl_content)).contains("用户8888"));

        // Clearing the flag and pausing the main screen stand for being signed out while the
        // screen is in the background; the second sign-in must set the flag again.
        SharedPrefUtils.putBoolean2(app(), "is_login", false);
        opened.pause();
        WXEntryActivity entry = weChatSignIn("newcomer");
        // The WeChat entry screen finishes once its sign-in is done, so isFinishing marks the end
        // of the request.
        Host.until("signed in", entry::isFinishing);
        assertTrue(SharedPrefUtils.getBoolean2(app(), "is_login"));
        untilCachesFilled();
        // Resuming reloads the screen from the refilled caches, so the mine tab shows her name
        // again.
        opened.resume();
        assertTrue(Host.texts(opened.get().findViewById(R.id.fl_content)).contains("用户8888"));
    }

    /** Pregnant: the due date 280 days from today is saved; the main screen's daily record counts her weeks from it. */
    @Test
    public void stateChoiceSavesPregnancyWithItsDueDate() throws Exception {
        Calendar due = Calendar.getInstance();
        // Today plus 280 days is the date the pregnant state screen proposes by default, checked
        // against edit_input below.
        due.add(Calendar.DAY_OF_YEAR, 280);
        String dueDate = new SimpleDateFormat("yyyy-MM-dd").format(due.getTime());
        Intent select = login("13800003333");
        ShadowChoreographer.setPaused(true); // the state buttons pulse without end; frames then run only as the clock is advanced
        SettingsSelectTypeActivity types = Robolectric.buildActivity(SettingsSelectTypeActivity.class, select).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        Host.tap(types.findViewById(R.id.setting_select_type_huaiyun));
        Intent huaiyun = shadowOf(types).getNextStartedActivity();
        assertEquals(SettingsHuaiYunActivity.class.getName(), huaiyun.getComponent().getClassName());

        SettingsHuaiYunActivity state = Robolectric.buildActivity(SettingsHuaiYunActivity.class, huaiyun).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        assertEquals(dueDate, ((EditText) state.findViewById(R.id.edit_input)).getText().toString());
        Host.tap(state.findViewById(R.id.save_sure_ding));
        Intent next = Host.nextStarted(state);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        Map<String, Object> user = OldUsers.userByMobile(Host.server(), "13800003333");
        // The server stores state 2 and the app mirrors it in user_type, which the splash routing
        // reads on later starts.
        assertEquals(2, ((Number) user.get("Pregnancy")).intValue());
        assertEquals(dueDate, user.get("DueDate"));
        assertEquals(2, SharedPrefUtils.getInt2(app(), "user_type"));

        untilCachesFilled();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        android.widget.GridView grid = main.findViewById(R.id.home_gridview);
        // The grid fills only as frames run, so each poll draws one; more than three children
        // means item 3 exists to be tapped.
        Host.until("the home grid", () -> frame() && grid.getChildCount() > 3);
        Host.tapItem(grid, 3);
        Intent record = Host.nextStarted(main);
        assertEquals(RecordHuaiYunActivity.class.getName(), record.getComponent().getClassName());
        RecordHuaiYunActivity days = Robolectric.buildActivity(RecordHuaiYunActivity.class, record).setup().get();
        // With the due date 280 days away the record counts day 1, which is the text asserted
        // here.
        assertEquals("孕1天", ((android.widget.TextView) days.findViewById(R.id.record_yuejingqi_time_text)).getText().toString());

        // signing in again from the guide now goes straight to the main screen
        SharedPrefUtils.putBoolean2(app(), "from_is_guide", true);
        assertEquals(MainActivity.class.getName(), login("13800003333").getComponent().getClassName());
    }

    /** Trying to conceive: her last period (today) and cycle are saved; the main screen's header counts her cycle from them. */
    @Test
    public void beiYunChoiceShowsHerCycleOnTheHome() throws Exception {
        Intent select = login("13800003344");
        ShadowChoreographer.setPaused(true); // the state buttons pulse without end; frames then run only as the clock is advanced
        SettingsSelectTypeActivity types = Robolectric.buildActivity(SettingsSelectTypeActivity.class, select).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        Host.tap(types.findViewById(R.id.setting_select_type_beiyun));
        SettingsBeiYunActivity state = Robolectric.buildActivity(SettingsBeiYunActivity.class, shadowOf(types).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        // Each field opens its wheel dialog on a touch, and confirming without turning keeps the
        // wheel's default value.
        for (int field : new int[]{R.id.setting_beiyun_zhouqi, R.id.setting_beiyun_shichang, R.id.setting_beiyun_huangti}) {
            View box = state.findViewById(field);
            Host.reach(box);
            box.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
            clickText(ShadowDialog.getLatestDialog(), state.getString(R.string.save_sure_ding)); // the wheel's 28, 5 and 14 days
        }
        Host.tap(state.findViewById(R.id.home_breed_tools_jisuan));
        Intent next = Host.nextStarted(state);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        Map<String, Object> user = OldUsers.userByMobile(Host.server(), "13800003344");
        assertEquals(1, ((Number) user.get("Pregnancy")).intValue());
        // The server keeps the cycle length as the text 28, not a number.
        assertEquals("28", user.get("AVGMenstrualCycle"));

        untilCachesFilled();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        List<String> header = Host.texts(main.findViewById(R.id.home_title));
        assertTrue(header.toString(), header.containsAll(java.util.Arrays.asList("周期第1天", "距离月经28天")));
        // No header text may hold a question mark, so none of its values were left blank.
        assertTrue(header.toString(), header.stream().noneMatch(t -> t.contains("?")));
    }

    /** A reminder set for this minute is raised as a notification that opens the old main screen. */
    @Test
    public void dueReminderRaisesNotificationOpeningMain() throws Exception {
        login("13800004444");
        Calendar now = Calendar.getInstance();
        // Waits until the seconds are outside 15 to 45. At 10 seconds past, the reminder is set
        // for the current minute with at least 15 seconds left; at 50 seconds past, the minute is
        // moved on one, so the reminder falls due within about 10 seconds.
        while (now.get(Calendar.SECOND) >= 15 && now.get(Calendar.SECOND) <= 45) {
            Thread.sleep(500);
            now = Calendar.getInstance();
        }
        if (now.get(Calendar.SECOND) > 45) now.add(Calendar.MINUTE, 1);
        String time = new SimpleDateFormat("HH:mm").format(now.getTime());
        // the user switches on the folic acid reminder (type 1) for this minute
        SharedPrefUtils.putInt2(app(), "user_type", 1);
        AtomicBoolean saved = new AtomicBoolean();
        // Saves the reminder straight through the API, not through a screen; the callback only
        // records that it succeeded.
        ApiUtils.post(app(), "addRemind_User", new FormBody.Builder().add("RemindId", "1").add("Enableds", "1")
                .add("Timestamps", time).build(), false, new ApiCallback<String>(new TypeToken<ApiResult<String>>() {
        }.getType()) {
            @Override
            protected void onSuccess(int ret, String msg, String data) {
                saved.set(true);
            }

            @Override
            protected void onFail(int ret, String msg) {
            }
        });
        Host.until("the reminder saved", saved::get);

        // Only create() runs; the service must find the due reminder and post its notification
        // from there, which the test then polls for.
        Robolectric.buildService(RemindService.class).create();
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        Host.until("a notification", () -> !shadowOf(manager).getAllNotifications().isEmpty());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("补充叶酸", shadowOf(notification).getContentTitle().toString());
        // The saved intent of the notification's pending intent names the screen a tap would open.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
    }

    /** The session is a cookie kept on disk: a new store (the next start) still sends it. */
    @Test
    public void sessionCookieSurvivesRestart() throws Exception {
        login("13800005555");
        // A store newly built from the context reads the cookies kept on disk, so this checks that
        // login persisted its session cookie.
        List<okhttp3.Cookie> cookies = new PersistentCookieStore(app()).get(HttpUrl.parse(ServerUrls.API_BASE_URL));
        assertEquals("USUNSESSION", cookies.get(0).name());
        // Rebuilds the cookie jar from disk as a fresh start would; the call that follows succeeds
        // only if the stored session is sent.
        CookieJarImpl.initialize(app());
        AtomicReference<UserSelfInfo> self = new AtomicReference<>();
        ApiUtils.get(app(), "getSelfInfo", false, new ApiCallback<UserSelfInfo>(new TypeToken<ApiResult<UserSelfInfo>>() {
        }.getType()) {
            @Override
            protected void onSuccess(int ret, String msg, UserSelfInfo data) {
                self.set(data);
            }

            @Override
            protected void onFail(int ret, String msg) {
            }
        });
        Host.until("the signed-in user", () -> self.get() != null);
        assertEquals("13800005555", self.get().Mobile);
    }

    /** A request without a session (-10) signs the app out and opens the login screen. */
    @Test
    public void notSignedInOpensLogin() {
        SharedPrefUtils.putBoolean2(app(), "is_login", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With cookies cleared the request goes out with no session, and the server's answer makes
        // the app sign out.
        CookieJarImpl.clearCookies(app());
        ApiUtils.get(main, "getSelfInfo", false, new ApiCallback<UserSelfInfo>(new TypeToken<ApiResult<UserSelfInfo>>() {
        }.getType()) {
            @Override
            protected void onSuccess(int ret, String msg, UserSelfInfo data) {
            }

            @Override
            protected void onFail(int ret, String msg) {
            }
        });
        Intent next = Host.nextStarted(main);
        while (!MineLoginActivity.class.getName().equals(next.getComponent().getClassName())) next = Host.nextStarted(main);
        assertTrue(!SharedPrefUtils.getBoolean2(app(), "is_login"));
    }
}
