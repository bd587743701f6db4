/*
 * Drives the app's onboarding, login, pregnancy-state screens and main tabs under Robolectric
 * against the server from Host.server(), checking both what the screens show and the records that
 * server keeps. Activities are opened through open, which checks each started Intent's target
 * class and lists the controller in the static opened list so the @After method can destroy it.
 * Frames are paused from @Before to @After, so the local until and nextStarted wait by moving the
 * main looper's clock rather than by idling it. The process-wide AccountManager is reset before
 * each test.
 */
package com.ZALDEZA.USUNCloud;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ZALDEZA.USUNCloud.db.manager.AccountManager;
import com.ZALDEZA.USUNCloud.module.genetic.ui.activity.DoctorAllDataActivity;
import com.ZALDEZA.USUNCloud.module.login.api.response.LoginResponse;
import com.ZALDEZA.USUNCloud.module.login.ui.activity.LoginActivitV2;
import com.ZALDEZA.USUNCloud.module.login.ui.activity.LoginActivity;
import com.ZALDEZA.USUNCloud.module.login.utils.TokenUtils;
import com.ZALDEZA.USUNCloud.module.login.ui.activity.PrivacyActivity;
import com.ZALDEZA.USUNCloud.module.mine.ui.activity.AlreadypregnantActivity;
import com.ZALDEZA.USUNCloud.module.mine.ui.activity.GuideActivity;
import com.ZALDEZA.USUNCloud.module.mine.ui.activity.PregnancyActivity;
import com.ZALDEZA.USUNCloud.module.mine.ui.activity.TSelectTypeActivity;
import com.ZALDEZA.USUNCloud.ui.activity.SplashActivity;
import com.ZALDEZA.USUNCloud.wxapi.WXEntryActivity;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zaldeza.basecommon.fragment.TipMsgFragment;
import com.zaldeza.basecommon.utils.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Onboarding, login, the pregnancy state and the main screen's tabs, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShellTest {

    /**
     * Once per class, before any test, so every test here talks to the same server and reads the
     * records earlier tests left.
     */
    @BeforeClass
    public static void startServer() {
        Host.server();
    }

    /**
     * The state choice pulses its buttons with a view animation repeated Integer.MAX_VALUE times (as
     * meant); Robolectric runs view animations frame by frame whether the screen is shown or not, and
     * its vsync moves the clock on, so idling never ends. Paused, frames run only as the clock is moved,
     * so this test waits by moving it (until, nextStarted).
     */
    @Before
    public void pauseFramesAndForgetTheAccount() {
        // Must come before any activity is built, or the repeating pulse animation would keep
        // idling from ever returning.
        ShadowChoreographer.setPaused(true);
        // the account manager is a process-wide singleton: each test starts signed out, without a token
        AccountManager.getAccountManager().save(null);
        AccountManager.getAccountManager().setApplyResponseToken(null);
    }

    /** The activities a test opened. */
    private static final List<ActivityController<?>> opened = new java.util.ArrayList<>();

    /**
     * Closes what the test opened and lets frames run again: a screen left open keeps its window's frame due and its
     * fragments subscribed to the app's events, and a later test (of any class, in the same JVM) would lay it out or
     * feed it events after this test's application is gone.
     */
    @After
    public void closeOpenedScreens() {
        // Frames are resumed first, so that destroying the screens below runs as on a normal
        // looper.
        ShadowChoreographer.setPaused(false);
        for (ActivityController<?> c : opened) {
            try {
                // A test may already have finished or destroyed a screen, so a RuntimeException
                // from one controller is swallowed and the others are still closed.
                c.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished or destroyed by the test
            }
        }
        // The list is static and outlives the test instance, so without clearing it the next test
        // would try to close these controllers again.
        opened.clear();
    }

    /** The main screen as it opens, its pages laid out. */
    private static MainActivity main() {
        MainActivity main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // 100 ms of clock is enough for the first frames, and so the first layout of the pages, to
        // run while frames are paused.
        idle();
        return main;
    }

    private static <T extends Activity> T open(Class<T> type, Intent started) {
        assertEquals(type.getName(), started.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, started);
        // Added before setup, so a screen whose setup throws is still destroyed after the test.
        opened.add(controller);
        try {
            controller.setup();
        } catch (NullPointerException e) {
            // Only a failure thrown from the push SDK is passed over; the controller is then
            // returned as far as setup got.
            passOverPushBinding(e);
        }
        return controller.get();
    }

    /** Runs the main looper through the next frames (layout included). */
    private static void idle() {
        // Moves the clock 100 ms, the same span main() relies on for its first layout.
        frames(100);
    }

    /**
     * Moves the main looper's clock on. The push SDK binds its service while the app starts, before a
     * test can give Robolectric a component name for it; its onServiceConnected then fails on the
     * null name. That failure of the host is passed over.
     */
    private static void frames(long millis) {
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        } catch (NullPointerException e) {
            passOverPushBinding(e);
            // After a passed-over failure, idling stopped at that task, so the whole span is run
            // again from there rather than leaving the clock short.
            frames(millis);
        }
    }

    private static void passOverPushBinding(NullPointerException e) {
        // Only the innermost stack frame is checked; any other NullPointerException is rethrown
        // unchanged.
        if (!e.getStackTrace()[0].getClassName().startsWith("com.taobao.accs")) throw e;
    }

    /** Like Host.until, but moving the clock on so that paused frames (and their layout) run. */
    private static void until(String what, Callable<Boolean> condition) throws Exception {
        // The 10 s deadline is wall-clock time, not looper time, so it also bounds work done on
        // background threads.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Each round moves the looper clock 20 ms before checking, so even a condition already
            // true costs one frame; the 20 ms sleep that follows lets network threads answer.
            frames(20);
            if (condition.call()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    private static Intent nextStarted(Activity activity) throws Exception {
        // A one-element array carries the intent out of the lambda, which can only capture
        // effectively final locals.
        Intent[] next = new Intent[1];
        until("an activity started by " + activity.getClass().getSimpleName(),
                () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The code the stand-in "sent" by SMS to this phone. */
    private static String smsCode(String phone) {
        // Returns the code of the first record for this phone, or null when the server holds none.
        for (Map<String, Object> r : Host.server().records("verifyCodes")) {
            if (phone.equals(r.get("MobilePhoneNo"))) return (String) r.get("VerifyCode");
        }
        return null;
    }

    /**
     * Linear search of the server's patients records; null when no record has this id, and
     * userId.equals avoids a failure on records lacking the field.
     */
    private static Map<String, Object> patient(String userId) {
        for (Map<String, Object> r : Host.server().records("patients")) {
            if (userId.equals(r.get("PatientId"))) return r;
        }
        return null;
    }

    /** Phone + SMS code on the login screen; returns what the login screen starts next. */
    private static Intent login(LoginActivity login, String phone) throws Exception {
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        TextView resend = login.findViewById(R.id.tv_coden);
        Host.tap(resend);
        // The countdown text and the disabled button show that the code request went through, so a
        // code record should now exist for the phone.
        until("the resend countdown", () -> resend.getText().toString().endsWith("s后重新获取") && !resend.isEnabled());
        assertTrue(smsCode(phone) != null);
        ((EditText) login.findViewById(R.id.et_code)).setText(smsCode(phone));
        Host.tap(login.findViewById(R.id.bt_login));
        // Waits for the screen login leads to next; the caller opens it with open, which checks
        // its class.
        return nextStarted(login);
    }

    @Test
    public void firstRunGoesThroughGuidePrivacyLoginAndStateToMain() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Splash starts the guide after a delay, so nextStarted waits for it, while the guide
        // starts the privacy screen during its own setup and its intent is read directly.
        SplashActivity splash = open(SplashActivity.class, new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        GuideActivity guide = open(GuideActivity.class, nextStarted(splash));

        PrivacyActivity privacy = open(PrivacyActivity.class, shadowOf(guide).getNextStartedActivity());
        Host.tap(privacy.findViewById(R.id.btn_agree));
        assertEquals("true", SpUtils.getString(guide, "isAgree"));
        // A result code of 2 is what the agree button sets; the guide acts on it only when a test
        // delivers it.
        assertEquals(2, shadowOf(privacy).getResultCode());

        ViewPager pager = guide.findViewById(R.id.view_pager);
        // Swipes count - 1 times, each three quarters of the pager's width leftward, to reach the
        // last page where button2 is.
        for (int page = 1; page < pager.getAdapter().getCount(); page++) Host.swipe(pager, -pager.getWidth() * 3 / 4, 0);
        Host.tap(guide.findViewById(R.id.button2));
        LoginActivity login = open(LoginActivity.class, shadowOf(guide).getNextStartedActivity());

        TSelectTypeActivity select = open(TSelectTypeActivity.class, login(login, "13800000001"));
        // Login sets 200 as its result code when it goes on to the state choice.
        assertEquals(200, shadowOf(login).getResultCode());
        assertTrue(AccountManager.getAccountManager().isLogin());
        String userId = AccountManager.getAccountManager().getAccountId();
        assertEquals("13800000001", patient(userId).get("MobinePhone"));

        // Tapped again each round until a start is queued; peek does not consume it, so the next
        // line still gets the intent.
        until("the state list", () -> {
            Host.tap(select.findViewById(R.id.setting_select_type_huaiyun));
            return shadowOf(select).peekNextStartedActivity() != null;
        });
        AlreadypregnantActivity pregnant = open(AlreadypregnantActivity.class, shadowOf(select).getNextStartedActivity());
        View know = pregnantPage(pregnant, 0);
        Host.tap(know.findViewById(R.id.tv_menstrualtime));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 4 here is stored as month 05 in the due date
        // checked below.
        picker.updateDate(2027, 4, 20);
        Host.tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        // Lets the chosen date reach the screen before OK is tapped.
        idle();
        Host.tap(know.findViewById(R.id.bt_ok));
        Activity main = open(MainActivity.class, nextStarted(pregnant));
        idle();

        // The answers are checked on the server's record for the user, not only on screen.
        assertEquals("Pregnanted", patient(userId).get("PregnantState"));
        assertEquals("2027-05-20", patient(userId).get("DueDate"));
        assertEquals("怀孕中", SpUtils.getString(main, "ShowPregnantState"));
        // The five tab titles are read from the main window's whole view tree.
        List<String> texts = Host.texts(main.getWindow().getDecorView());
        System.out.println("Main texts: " + texts);
        Host.savePng(main, new File("target/main.png"));
        assertTrue(texts.containsAll(java.util.Arrays.asList("首页", "咨询", "百科", "消息", "我的")));
    }

    /** The view of a page of the due-date screen (0: known due date, 1: from the last period), its tab tapped. */
    private static View pregnantPage(AlreadypregnantActivity activity, int position) {
        // Tapping the tab's title, then settling the pager, moves it to the page; the assert
        // confirms the move before that page's view is returned.
        ViewPager pager = activity.findViewById(R.id.viewpager);
        clickText(activity.findViewById(R.id.ntablayout), pager.getAdapter().getPageTitle(position).toString());
        Host.settle(pager);
        assertEquals(position, pager.getCurrentItem());
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    @Test
    public void privacyDisagreedIsStoredAndClosesTheGuide() throws Exception {
        GuideActivity guide = open(GuideActivity.class, new Intent(RuntimeEnvironment.getApplication(), GuideActivity.class));
        Intent toPrivacy = shadowOf(guide).getNextStartedActivity();
        PrivacyActivity privacy = open(PrivacyActivity.class, toPrivacy);
        Host.tap(privacy.findViewById(R.id.btn_disagree));
        assertEquals("false", SpUtils.getString(guide, "isAgree"));
        // Robolectric passes no result between separately built activities, so the privacy
        // screen's result is handed to the guide by hand.
        shadowOf(guide).receiveResult(toPrivacy, shadowOf(privacy).getResultCode(), null);
        assertTrue(guide.isFinishing());
    }

    @Test
    public void weChatLoginGoesOnLikeThePhoneLogin() throws Exception {
        // The WeChat login needs a gateway token, as the app fetches one at start.
        token();
        LoginActivity login = open(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "wx-code-1";
        resp.state = "usun_wx_login";
        // what the WeChat SDK hands the app's entry screen after the user agreed
        Robolectric.buildActivity(WXEntryActivity.class).get().onResp(resp);
        open(TSelectTypeActivity.class, nextStarted(login));
        assertTrue(AccountManager.getAccountManager().isLogin());
        String userId = AccountManager.getAccountManager().getAccountId();
        boolean stored = false;
        // Any users record tying this account to the WeChat code makes the check pass.
        for (Map<String, Object> r : Host.server().records("users")) {
            stored |= userId.equals(r.get("UserId")) && "wx-code-1".equals(r.get("WxOpenId"));
        }
        assertTrue(stored);
    }

    @Test
    public void loginRefusesAnEmptyPhoneOrCode() throws Exception {
        LoginActivity login = open(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        Host.tap(login.findViewById(R.id.bt_login));
        // Each tap's toast is shown only after the looper runs, hence idle before reading it.
        idle();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000007");
        Host.tap(login.findViewById(R.id.bt_login));
        idle();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        assertTrue(!login.isFinishing());
        assertTrue(!AccountManager.getAccountManager().isLogin());
    }

    /** A gateway token as the app's start fetches it (no account yet). */
    private static void token() throws Exception {
        // The SplashActivity is built but never set up; it only serves as the context for the
        // token request.
        TokenUtils.getToken2(Robolectric.buildActivity(SplashActivity.class).get());
        until("a token", () -> AccountManager.getAccountManager().getApplyToken() != null);
    }

    private static boolean tokenOf(String userId) {
        for (Map<String, Object> r : Host.server().records("tokens")) {
            // Finds the server's token record matching the token the app now holds and checks that
            // it belongs to userId; false when no record matches.
            if (r.get("Token").equals(AccountManager.getAccountManager().getApplyToken())) return userId.equals(r.get("AccountId"));
        }
        return false;
    }

    @Test
    public void calculationFragmentDueDateIsLastPeriodPlus280Days() throws Exception {
        token();
        LoginActivity login = open(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        TSelectTypeActivity select = open(TSelectTypeActivity.class, login(login, "13800000002"));
        String userId = AccountManager.getAccountManager().getAccountId();
        // Opens the due-date screen straight from its intent factory, skipping the state list.
        AlreadypregnantActivity pregnant = open(AlreadypregnantActivity.class, AlreadypregnantActivity.getIntent(select, "Pregnanted"));
        View calculation = pregnantPage(pregnant, 1);
        // OK before a date is picked shows the server's refusal
        Host.tap(calculation.findViewById(R.id.bt_ok));
        Host.until("the refusal", () -> "请选择预产期".equals(ShadowToast.getTextOfLatestToast()));
        Host.tap(calculation.findViewById(R.id.tv_menstrualtime));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 0 is January; 280 days after the first of the month: 30 days to the end of
        // January, then 28, 31, 30, 31, 30, 31, 31 and 30 reach the end of September at day 272,
        // and 8 more give the eighth of October asserted below.
        picker.updateDate(2026, 0, 1);
        Host.tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        idle();
        assertEquals("2026-10-08", ((TextView) calculation.findViewById(R.id.tv_expecteddate)).getText().toString());
        Host.tap(calculation.findViewById(R.id.bt_ok));
        open(MainActivity.class, nextStarted(pregnant));
        // The calculated date is what the server stores, not only what the screen shows.
        assertEquals("2026-10-08", patient(userId).get("DueDate"));
        assertEquals("怀孕中", patient(userId).get("ShowPregnantState"));
    }

    @Test
    public void tryingToConceiveSavesLastPeriodCycleAndDuration() throws Exception {
        token();
        LoginActivity login = open(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        TSelectTypeActivity select = open(TSelectTypeActivity.class, login(login, "13800000006"));
        String userId = AccountManager.getAccountManager().getAccountId();
        until("the state list", () -> {
            Host.tap(select.findViewById(R.id.setting_select_type_beiyun));
            return shadowOf(select).peekNextStartedActivity() != null;
        });
        PregnancyActivity pregnancy = open(PregnancyActivity.class, shadowOf(select).getNextStartedActivity());
        Host.tap(pregnancy.findViewById(R.id.tv_menstrualtime));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 11 is December, stored below as LMPDate.
        picker.updateDate(2026, 11, 1);
        Host.tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        idle();
        // the pickers open once the server's defaults are in; their OK keeps the default
        for (int id : new int[]{R.id.tv_averageperiod, R.id.tv_averageduration}) {
            // Tapped again each round until a dialog other than the date picker is the latest one
            // and is showing.
            until("the picker", () -> {
                Host.tap(pregnancy.findViewById(id));
                return ShadowDialog.getLatestDialog() != picker && ShadowDialog.getLatestDialog().isShowing();
            });
            idle();
            Host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        }
        // As asserted, the value shown in tv_averageperiod is saved as AvgContinuedDays and the
        // one in tv_averageduration as AvgCycleDays.
        assertEquals("5", ((TextView) pregnancy.findViewById(R.id.tv_averageperiod)).getText().toString());
        assertEquals("28", ((TextView) pregnancy.findViewById(R.id.tv_averageduration)).getText().toString());
        Host.tap(pregnancy.findViewById(R.id.bt_ok));
        open(MainActivity.class, nextStarted(pregnancy));
        assertEquals("PlanforPregnancy", patient(userId).get("PregnantState"));
        Map<String, Object> setting = null;
        // If the account has several menstrual settings, the last one in the server's list is
        // checked.
        for (Map<String, Object> r : Host.server().records("menstrualSettings")) {
            if (userId.equals(r.get("AccountId"))) setting = r;
        }
        assertEquals("2026-12-01", setting.get("LMPDate"));
        assertEquals(28, setting.get("AvgCycleDays"));
        assertEquals(5, setting.get("AvgContinuedDays"));
    }

    @Test
    public void tabsSwitchAndMessagesAsksForLoginFirst() throws Exception {
        token();
        MainActivity main = main();
        ViewPager pager = main.findViewById(R.id.vg_content);
        RadioGroup tabs = main.findViewById(R.id.rg_home);
        Host.tap(tabs.findViewById(R.id.rb_service));
        assertEquals(1, pager.getCurrentItem());
        Host.tap(((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView().findViewById(R.id.tv_search));
        // The search box on the service page leads to the doctor search screen.
        assertEquals(DoctorAllDataActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        Host.tap(tabs.findViewById(R.id.rb_remind));
        assertEquals(2, pager.getCurrentItem());

        Host.tap(tabs.findViewById(R.id.rb_friends));
        // Signed out, the messages tab starts the login instead of switching; radio and pager stay
        // on the reminders tab.
        Intent toLogin = shadowOf(main).getNextStartedActivity();
        assertEquals(R.id.rb_remind, tabs.getCheckedRadioButtonId());
        assertEquals(2, pager.getCurrentItem());
        LoginActivity login = open(LoginActivity.class, toLogin);
        login(login, "13800000003");
        // Delivering the login's result by hand is what lets the main screen go on to the messages
        // tab.
        shadowOf(main).receiveResult(toLogin, shadowOf(login).getResultCode(), null);
        assertEquals(R.id.rb_friends, tabs.getCheckedRadioButtonId());
        assertEquals(3, pager.getCurrentItem());

        Host.tap(tabs.findViewById(R.id.rb_mine));
        assertEquals(4, pager.getCurrentItem());
        // Now signed in, the messages tab switches at once and asks for no login.
        Host.tap(tabs.findViewById(R.id.rb_friends));
        assertEquals(3, pager.getCurrentItem());
        Host.tap(tabs.findViewById(R.id.rb_home));
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void backPressedTwiceWithinTwoSecondsLeaves() {
        MainActivity main = main();
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertTrue(!main.isFinishing());
        // No clock moves between the two presses, so the second falls inside the two-second
        // window.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void reloginWithTheSavedAccount() throws Exception {
        token();
        LoginActivity login = open(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        login(login, "13800000004");
        String userId = AccountManager.getAccountManager().getAccountId();
        // signed out as the app does it: account kept, token dropped, a new one fetched
        AccountManager.getAccountManager().loginOut(null);
        // The new token request leads the login screen to the screen that offers the saved
        // account.
        TokenUtils.getToken(login);
        LoginActivitV2 again = open(LoginActivitV2.class, nextStarted(login));
        assertTrue(Host.texts(again.getWindow().getDecorView()).contains("13800000004"));
        assertTrue(!AccountManager.getAccountManager().isLogin());
        Host.tap(again.findViewById(R.id.tv_login));
        open(TSelectTypeActivity.class, nextStarted(again));
        assertEquals(200, shadowOf(again).getResultCode());
        assertTrue(AccountManager.getAccountManager().isLogin());
        // The server's record of the app's current token must belong to the same user as before
        // sign-out.
        assertTrue(tokenOf(userId));
    }

    @Test
    public void tokenWithoutLoginShowsTheDialogAndLogsOut() throws Exception {
        token();
        SpUtils.saveString(RuntimeEnvironment.getApplication(), Constanst.SP_NAME_PHONENUM, "13800000005");
        // Marks the app signed in with an account id, so the pages' first requests are made as
        // that account.
        AccountManager.getAccountManager().save(new Gson().fromJson("{\"User\":{\"UserId\":\"u5\"},\"isLogin\":true}", LoginResponse.class));
        // the first frame lays out the pages, which ask the server; the user leaves before the answer is handled
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        opened.add(controller);
        MainActivity main = controller.create().start().postCreate(null).resume().visible().get();
        // Runs one task at a time, moving the clock a frame only when idle, so the loop stops at
        // the frame that first creates the pages, before their answers are handled.
        while (main.getSupportFragmentManager().getFragments().isEmpty()) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) ShadowSystemClock.advanceBy(ShadowChoreographer.getFrameDelay());
            else shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // Saving state before stop means the dialog fragment can't be committed while the screen
        // is away; the flag is stored instead.
        controller.pause().saveInstanceState(new Bundle()).stop();
        until("the answer", () -> Constanst.SP_ISLOGINOUT.equals(SpUtils.getString(main, Constanst.SP_ISLOGINOUT)));
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(TipMsgFragment.class.getSimpleName()) == null);
        // back on the screen, the dialog is there at once, not only after the pages' next answers
        controller.restart().resume();
        // Runs the commit queued on resume, so the dialog is present before any page asks the
        // server again.
        main.getSupportFragmentManager().executePendingTransactions();
        TipMsgFragment tip = (TipMsgFragment) main.getSupportFragmentManager().findFragmentByTag(TipMsgFragment.class.getSimpleName());
        assertTrue("no dialog on return", tip != null);
        List<String> texts = Host.texts(tip.getView());
        assertTrue(texts.toString(), texts.contains("登录已失效，请重新登录"));
        assertEquals(Constanst.SP_ISLOGINOUT, SpUtils.getString(main, Constanst.SP_ISLOGINOUT));
        // Confirming the dialog signs out and starts the saved-account login screen checked next.
        clickText(tip.getView(), "确定");
        assertTrue(!AccountManager.getAccountManager().isLogin());
        open(LoginActivitV2.class, nextStarted(main));
    }

    /** Taps the text, or the view that holds it when the text takes no click itself (a tab's title). */
    private static void clickText(View root, String text) {
        // contentEquals compares the characters of any CharSequence, so styled text matches too;
        // when the text view takes no click, its parent is tapped.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            Host.tap(root.isClickable() ? root : (View) root.getParent());
        } else if (root instanceof ViewGroup) {
            // Depth-first through the whole tree, tapping every match, so duplicate titles are
            // each tapped.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) clickText(((ViewGroup) root).getChildAt(i), text);
        }
    }
}
