/*
 * Drives the app's pregnancy and health tool screens under Robolectric as a user would: tapping
 * views, turning wheel pickers inside dialogs and reading the texts those dialogs show. The static
 * helpers share one pattern. A tap posts work to the main looper, idle runs it, and only then is
 * the latest dialog read, which is why dialogRoot idles before it looks. Calculator tests check
 * on-device results against numbers worked out in the test. The reminder and page tests first sign
 * in through login, then wait on the server for what it stored or served.
 */
package com.ZALDEZA.USUNCloud;

import android.app.Activity;
import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ZALDEZA.USUNCloud.activity.activityTools.HomeBreedToolsYuchanActivity;
import com.ZALDEZA.USUNCloud.activity.activityTools.ToolsBMIActivity;
import com.ZALDEZA.USUNCloud.activity.activityTools.ToolsBloodGroupActivity;
import com.ZALDEZA.USUNCloud.activity.activityTools.ToolsAllActivity;
import com.ZALDEZA.USUNCloud.activity.activityTools.ToolsReadBchaoActivity;
import com.ZALDEZA.USUNCloud.activity.activitybobyfoetus.BobyFoetusActivity;
import com.ZALDEZA.USUNCloud.activity.activitybobyfoetus.BobyFoetusExplainActivity;
import com.ZALDEZA.USUNCloud.activity.activitybobyfoetus.BobyFoetusRemindActivity;
import com.ZALDEZA.USUNCloud.activity.activityhome.HomeBreedToolsChildActivity;
import com.ZALDEZA.USUNCloud.activity.activityhome.HomeBreedToolsTimeActivity;
import com.ZALDEZA.USUNCloud.activity.activityhome.HomeBreedToolsTimeWebActivity;
import com.ZALDEZA.USUNCloud.activity.activityhome.HomeBreedToolsYimiaoHelpActivity;
import com.ZALDEZA.USUNCloud.activity.activityhome.HomeBreedToolsYimiaoWebActivity;
import com.ZALDEZA.USUNCloud.activity.activitymine.MineLoginActivity;
import com.ZALDEZA.USUNCloud.utils.SharedPrefUtils;
import com.ZALDEZA.USUNCloud.view.CycleWheelView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import server.OldUsers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The old generation's local tools: each computes its result on the device. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OldToolsTest {

    /**
     * Calls Host.server() once before any test runs, ahead of the logins, record lookups and page
     * fetches that also go through Host.server().
     */
    @BeforeClass
    public static void startServer() {
        Host.server();
    }

    /**
     * Runs the tasks queued on the main looper that are due, so work a tap posted has happened
     * before the next check, such as showing a dialog or a wheel reporting its row.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View dialogRoot() {
        idle();
        // Reads the most recently shown dialog, so the caller must first make the tap that shows
        // the wanted one; its decor view is the window's root, so searches from it reach every
        // view of the dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.getWindow().getDecorView();
    }

    /**
     * Tests check this list with contains, so an element must equal the expected string exactly,
     * such as "22.0".
     */
    private static List<String> dialogTexts() {
        return Host.texts(dialogRoot());
    }

    /** Taps the shown view that carries this text. */
    private static void tap(View root, String text) {
        // The search is depth-first in child order, so if two visible views show the same text,
        // the first one reached is tapped.
        View found = find(root, text);
        assertTrue("no view shows " + text, found != null);
        Host.tap(found);
        // Idles after the tap so whatever the tap posted, such as a dialog opening or closing, is
        // settled before the caller's next step.
        idle();
    }

    private static View find(View v, String text) {
        // A view that is not VISIBLE stops the search there, so texts inside a hidden or gone
        // parent are never matched, even when the children themselves are visible.
        if (v.getVisibility() != View.VISIBLE) return null;
        // contentEquals compares the characters of any CharSequence, so styled text still matches
        // the plain string, and so do Buttons and EditTexts because they extend TextView.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Sets the row by index, not by value, so callers convert: a height of 165 is row 135 because
     * the test treats row 0 as 30, and a date's year is its value minus 1900.
     */
    private static void turn(View dialog, int wheelId, int index) {
        ((CycleWheelView) dialog.findViewById(wheelId)).setSelection(index);
        // the wheel reports its new row from the main looper, as after a fling
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * 60 kg at 1.65 m gives 60 / 2.7225 = 22.04, which the result dialog must show as 22.0. Weight
     * is picked as the whole part on the first wheel and the tenth on the second, so rows 60 and 0
     * give 60.0.
     */
    @Test
    public void bmiOf60kgAt165cmIsNormal() {
        ToolsBMIActivity bmi = Robolectric.buildActivity(ToolsBMIActivity.class).setup().get();
        Host.tap(bmi.findViewById(R.id.tools_bmi_height_text));
        View picker = dialogRoot();
        turn(picker, R.id.cycleWheelView2, 165 - 30);
        tap(picker, bmi.getString(R.string.save_sure_ding));
        Host.tap(bmi.findViewById(R.id.tools_bmi_weight_text));
        picker = dialogRoot();
        turn(picker, R.id.cycleWheelView1, 60);
        turn(picker, R.id.cycleWheelView2, 0);
        tap(picker, bmi.getString(R.string.save_sure_ding));
        // Checks the weight field before calculating, so a wrong pick fails here rather than
        // showing up as a wrong BMI.
        assertEquals("60.0", ((TextView) bmi.findViewById(R.id.tools_bmi_weight_text)).getText().toString());

        Host.tap(bmi.findViewById(R.id.tools_bmi_jisuan));
        List<String> result = dialogTexts();
        assertTrue(result.toString(), result.contains("22.0"));
        // the band shows as the circle's colour: 18.5 to 23.9 is the normal one
        View circle = dialogRoot().findViewById(R.id.tools_dialog_btn);
        // getCreatedFromResId reports which drawable resource the background was made from, so the
        // band is read without comparing pixels.
        assertEquals(R.mipmap.circle_zheng, shadowOf(circle.getBackground()).getCreatedFromResId());
    }

    /**
     * Only the weight is filled in, typed straight into its field without the picker, so the
     * calculation must stop at the prompt asking for height or weight instead of showing a result.
     */
    @Test
    public void bmiRefusesAMissingHeight() {
        ToolsBMIActivity bmi = Robolectric.buildActivity(ToolsBMIActivity.class).setup().get();
        ((TextView) bmi.findViewById(R.id.tools_bmi_weight_text)).setText("60.0");
        Host.tap(bmi.findViewById(R.id.tools_bmi_jisuan));
        assertTrue(dialogTexts().contains("请输入身高或者体重"));
    }

    /**
     * Row 0 of the mother's wheel and row 1 of the father's stand for A and B here. After both
     * picks, the child's row must be VISIBLE and list all four groups as one text.
     */
    @Test
    public void bloodGroupsAAndBGiveAllFour() {
        ToolsBloodGroupActivity blood = Robolectric.buildActivity(ToolsBloodGroupActivity.class).setup().get();
        Host.tap(blood.findViewById(R.id.tools_blood_mom));
        View picker = dialogRoot();
        turn(picker, R.id.cycleWheelView2, 0);
        tap(picker, blood.getString(R.string.save_sure_ding));
        Host.tap(blood.findViewById(R.id.tools_blood_father));
        picker = dialogRoot();
        turn(picker, R.id.cycleWheelView2, 1);
        tap(picker, blood.getString(R.string.save_sure_ding));
        assertEquals(View.VISIBLE, blood.findViewById(R.id.tools_blood_baby_ll).getVisibility());
        assertEquals("A型,B型,O型或AB型", ((TextView) blood.findViewById(R.id.tools_blood_baby_text)).getText().toString());
    }

    /** Picks a date on the page's date field through its wheel dialog. */
    static void pickDate(View page, Calendar date, String save) {
        Host.tap(page.findViewById(R.id.edit_input));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // the dialog's first frames show its wheels
        View picker = dialogRoot();
        // Wheel rows count from zero. The year row is the year minus 1900, the Calendar month is
        // used as it is because it already counts from 0, and the day row is the day minus 1. So
        // the 5th of the third month gives rows year-1900, 2 and 4.
        turn(picker, R.id.year, date.get(Calendar.YEAR) - 1900);
        turn(picker, R.id.month, date.get(Calendar.MONTH));
        turn(picker, R.id.day, date.get(Calendar.DAY_OF_MONTH) - 1);
        tap(picker, save);
    }

    /** Taps the calculator's tab and lets its page slide in, drawing the window's frames as a display does. */
    private static void tapTab(Activity tool, String title) {
        // The title is searched for only inside the tab strip, so the tab must be visible there
        // for the tap to find it.
        tap(tool.findViewById(R.id.indicator), title);
        Host.settle(tool.getWindow().getDecorView());
    }

    @Test
    public void dueDateToolsComputeFromAGivenDate() {
        HomeBreedToolsYuchanActivity yuchan = Robolectric.buildActivity(HomeBreedToolsYuchanActivity.class).setup().get();
        ViewPager pager = yuchan.findViewById(R.id.home_vp_breed);
        String save = yuchan.getString(R.string.save);
        Calendar lastPeriod = Calendar.getInstance();
        // 70 days before today is exactly 10 weeks and 0 days, which is the pregnancy week the
        // first result dialog must show.
        lastPeriod.add(Calendar.DAY_OF_MONTH, -70);
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd");

        // last menstruation: + 9 months + 7 days (months of 30 days)
        View page = pager.getChildAt(0);
        // Calculating before any date is picked must bring up the prompt for missing data, not a
        // result.
        Host.tap(page.findViewById(R.id.home_breed_tools_jisuan));
        assertTrue(dialogTexts().contains(yuchan.getString(R.string.home_breed_tools_shuju)));
        pickDate(page, lastPeriod, save);
        // The field shows yyyy-MM-dd with leading zeros, but the result is matched below as
        // year-month-day without them.
        assertEquals(iso.format(lastPeriod.getTime()), ((EditText) page.findViewById(R.id.edit_input)).getText().toString());
        Host.tap(page.findViewById(R.id.home_breed_tools_jisuan));
        // Repeats the tool's rule with 30-day months. A period on day 28 of month 11 gives month
        // 20 and day 35. The month wraps to 8 of the next year, then the day wraps to 5 and moves
        // the month to 9. That second month step can pass 12 again, hence the inner check.
        int month = lastPeriod.get(Calendar.MONTH) + 1 + 9, year = lastPeriod.get(Calendar.YEAR), day = lastPeriod.get(Calendar.DAY_OF_MONTH) + 7;
        if (month > 12) { month -= 12; year++; }
        if (day > 30) { day -= 30; month++; if (month > 12) { month -= 12; year++; } }
        List<String> result = dialogTexts();
        assertTrue(result.toString(), result.contains(year + "-" + month + "-" + day));
        assertTrue(result.toString(), result.contains("孕周：孕10周+0天"));

        // ultrasound: CRL 40 mm -> sqrt(41 * 67.234) + 23.73 = 76 days at the scan
        tapTab(yuchan, yuchan.getString(R.string.b_chao_jicuan));
        page = pager.getChildAt(1);
        Calendar scan = Calendar.getInstance();
        scan.add(Calendar.DAY_OF_MONTH, -7);
        // Picks a scan date a week ago on the second page, which has its own date field and
        // calculate button.
        pickDate(page, scan, save);
        ((EditText) page.findViewById(R.id.home_breed_tools_crl)).setText("40");
        Host.tap(page.findViewById(R.id.home_breed_tools_jisuan));
        // 76 days had already passed at the scan, so the due date is the scan date plus 280 - 76 =
        // 204 days.
        Calendar due = (Calendar) scan.clone();
        due.add(Calendar.DAY_OF_MONTH, 280 - 76);
        assertTrue(dialogTexts().toString(), dialogTexts().contains(iso.format(due.getTime())));
        ((EditText) page.findViewById(R.id.home_breed_tools_crl)).setText("70");
        Host.tap(page.findViewById(R.id.home_breed_tools_jisuan));
        assertTrue(dialogTexts().contains("请输入正确CRL值"));

        // IVF: the transfer day is day 17, the due date 263 days after it
        tapTab(yuchan, yuchan.getString(R.string.ivf_jisuan));
        page = pager.getChildAt(2);
        // Reuses the scan date as the transfer date; 17 + 263 = 280, the same full term the other
        // two pages count to.
        pickDate(page, scan, save);
        Host.tap(page.findViewById(R.id.home_breed_tools_jisuan));
        due = (Calendar) scan.clone();
        due.add(Calendar.DAY_OF_MONTH, 263);
        List<String> ivf = dialogTexts();
        assertTrue(ivf.toString(), ivf.contains(iso.format(due.getTime())));
    }

    /**
     * BPD 90 and AC 300 alone are not enough, and the tool asks for data. Once FL is 70, it shows
     * 5.34 斤, about 2.67 kg.
     */
    @Test
    public void fetalWeightFromBpdAcFl() {
        HomeBreedToolsChildActivity child = Robolectric.buildActivity(HomeBreedToolsChildActivity.class).setup().get();
        ((EditText) child.findViewById(R.id.home_breed_child_bpd)).setText("90");
        ((EditText) child.findViewById(R.id.home_breed_child_ac)).setText("300");
        Host.tap(child.findViewById(R.id.home_breed_child_btn));
        assertTrue(dialogTexts().contains(child.getString(R.string.home_breed_tools_shuju)));
        ((EditText) child.findViewById(R.id.home_breed_child_fl)).setText("70");
        Host.tap(child.findViewById(R.id.home_breed_child_btn));
        assertTrue(dialogTexts().toString(), dialogTexts().contains("胎儿体重约为5.34斤"));
    }

    /** Signs in with the SMS code the server sent, as the login screen does, until the login screen closes. */
    static void login(String phone) throws Exception {
        // Permissions are granted before the screen is built, so they are already held when its
        // setup runs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        MineLoginActivity login = Robolectric.buildActivity(MineLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.mine_login_numbers)).setText(phone);
        Host.tap(login.findViewById(R.id.btn_getnumber));
        // The tap only starts the request, so the code is polled for on the server by phone number
        // before being typed in.
        Host.until("the SMS code", () -> OldUsers.smsCode(Host.server(), phone) != null);
        ((EditText) login.findViewById(R.id.mine_login_password)).setText(OldUsers.smsCode(Host.server(), phone));
        Host.tap(login.findViewById(R.id.mine_login_button));
        // Waiting on both the screen finishing and the stored is_login flag ties the end of the
        // wait to a completed sign-in.
        Host.until("the login", () -> login.isFinishing() && SharedPrefUtils.getBoolean2(RuntimeEnvironment.getApplication(), "is_login"));
        // the app then fetches its copies of the user and her health; what she does next reads them
        Host.until("the app's copy of the user", () -> com.ZALDEZA.USUNCloud.dao.UserInfoDao.getFirstUserInfo() != null
                && phone.equals(com.ZALDEZA.USUNCloud.dao.UserInfoDao.getFirstUserInfo().Mobile)
                && com.ZALDEZA.USUNCloud.dao.DbManager.getFirstHealthInfo() != null
                && com.ZALDEZA.USUNCloud.api.ApiUtils.getClient().dispatcher().runningCallsCount() == 0);
    }

    /**
     * Builds a fresh screen on each call, so callers can reread the list; the wait for the second
     * check's title covers the list loading from the server.
     */
    private static HomeBreedToolsTimeActivity prenatalChecks() throws Exception {
        HomeBreedToolsTimeActivity times = Robolectric.buildActivity(HomeBreedToolsTimeActivity.class).setup().get();
        Host.until("the checks", () -> Host.texts(times.getWindow().getDecorView()).contains("第2次产检"));
        return times;
    }

    /** Prenatal-check times: a reminder ticked is kept by the server; a check opens its page. */
    @Test
    public void prenatalCheckReminderIsKeptAndACheckOpens() throws Exception {
        login("13800005555");
        HomeBreedToolsTimeActivity times = prenatalChecks();
        ListView list = times.findViewById(R.id.home_breed_time_listview);
        // Row 1's reminder must start unticked, so the later check proves the tap ticked it rather
        // than leftover state.
        CheckBox remind = list.getChildAt(1).findViewById(R.id.home_breed_time_checkbox);
        assertTrue(!remind.isChecked());
        Host.tap(remind);
        idle();
        // Each attempt builds a new screen, so a ticked box here can only come from what the
        // server kept, not from the box tapped above.
        Host.until("the reminder kept", () -> {
            ListView again = prenatalChecks().findViewById(R.id.home_breed_time_listview);
            return ((CheckBox) again.getChildAt(1).findViewById(R.id.home_breed_time_checkbox)).isChecked();
        });

        // The tap goes to the list as it was before the rebuilds; its row 1 must open the page
        // ending in inspection/301.html.
        Host.tapItem(list, 1);
        Intent next = Host.nextStarted(times);
        // The started intent is fed to a newly built activity, since Robolectric records the start
        // but does not run it.
        HomeBreedToolsTimeWebActivity page = Robolectric.buildActivity(HomeBreedToolsTimeWebActivity.class, next).setup().get();
        String url = shadowOf((WebView) page.findViewById(R.id.home_breed_time_web)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("inspection/301.html"));
    }

    /**
     * Like prenatalChecks, builds a new screen each call and waits for the first vaccine's name to
     * arrive.
     */
    private static HomeBreedToolsYimiaoHelpActivity vaccines() throws Exception {
        HomeBreedToolsYimiaoHelpActivity list = Robolectric.buildActivity(HomeBreedToolsYimiaoHelpActivity.class).setup().get();
        Host.until("the vaccines", () -> Host.texts(list.getWindow().getDecorView()).contains("卡介苗"));
        return list;
    }

    /** Vaccines: grouped by age, a ticked reminder is kept by the server; a vaccine opens its page. */
    @Test
    public void vaccineReminderIsKeptAndAVaccineOpens() throws Exception {
        login("13800007777");
        HomeBreedToolsYimiaoHelpActivity help = vaccines();
        List<String> texts = Host.texts(help.getWindow().getDecorView());
        // The first vaccine's age, what it prevents and its cost line must each appear as a
        // separate text.
        assertTrue(texts.toString(), texts.contains("出生24小时内") && texts.contains("预防：结核病") && texts.contains("免费  必须接种项目"));
        ListView list = help.findViewById(R.id.home_breed_help_listview);
        Host.tap(((CheckBox) list.getChildAt(2).findViewById(R.id.home_breed_time_checkbox)));
        // Row 1 staying unticked shows that only the tapped row 2 changed.
        Host.until("the reminder kept", () -> {
            ListView again = vaccines().findViewById(R.id.home_breed_help_listview);
            return ((CheckBox) again.getChildAt(2).findViewById(R.id.home_breed_time_checkbox)).isChecked()
                    && !((CheckBox) again.getChildAt(1).findViewById(R.id.home_breed_time_checkbox)).isChecked();
        });
        Host.tapItem(list, 1);
        HomeBreedToolsYimiaoWebActivity page = Robolectric.buildActivity(HomeBreedToolsYimiaoWebActivity.class, Host.nextStarted(help)).setup().get();
        String url = shadowOf((WebView) page.findViewById(R.id.home_breed_time_web)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("vaccine/401.html"));
    }

    /** The all-tools page, opened from the home's 孕育工具, opens each of its tools; the first two ask a signed-out user to sign in. */
    @Test
    public void allToolsPageOpensEachTool() throws Exception {
        com.ZALDEZA.USUNCloud.activity.activitybase.MainActivity main =
                Robolectric.buildActivity(com.ZALDEZA.USUNCloud.activity.activitybase.MainActivity.class).setup().get();
        // No sign-in happens in this test, so the first two rows, which need a user, must open the
        // login screen.
        Host.tap(main.findViewById(R.id.home_breed_tools));
        ToolsAllActivity tools = Robolectric.buildActivity(ToolsAllActivity.class, Host.nextStarted(main)).setup().get();
        // rows and opened are parallel: the tool titled by rows[i] must start opened[i], so both
        // arrays need the same order and length.
        int[] rows = {R.string.home_breed_tools_time, R.string.home_breed_tools_help, R.string.home_yuchan_time, R.string.home_child_weight,
                R.string.home_B_chao, R.string.home_blood_group, R.string.tools_bmi, R.string.tools_foetus};
        Class<?>[] opened = {MineLoginActivity.class, MineLoginActivity.class, HomeBreedToolsYuchanActivity.class,
                HomeBreedToolsChildActivity.class, ToolsReadBchaoActivity.class, ToolsBloodGroupActivity.class, ToolsBMIActivity.class,
                BobyFoetusActivity.class};
        for (int i = 0; i < rows.length; i++) {
            tap(tools.getWindow().getDecorView(), tools.getString(rows[i]));
            // Only the class of the started intent is compared; none of the tools is built.
            assertEquals(opened[i].getName(), Host.nextStarted(tools).getComponent().getClassName());
        }
    }

    /** The fetal-movement counter's 提醒设置 opens her reminder; a time switched on is kept with the day's three times. */
    @Test
    public void fetalMovementReminderKeepsATimeSwitchedOn() throws Exception {
        login("13800009001");
        // The user's server Id links the reminder records checked below to her.
        Object userId = OldUsers.userByMobile(Host.server(), "13800009001").get("Id");
        BobyFoetusActivity counter = Robolectric.buildActivity(BobyFoetusActivity.class).setup().get();
        // Waits until no request is in flight, so the counter's reminder data has arrived before
        // its button is tapped.
        Host.until("her reminder", () -> com.ZALDEZA.USUNCloud.api.ApiUtils.getClient().dispatcher().runningCallsCount() == 0);
        Host.tap(counter.findViewById(R.id.boby_foetus_remind));
        Intent next = Host.nextStarted(counter);
        java.util.Map<String, Object> mine = Host.server().records("remindUsers").stream().filter(r -> userId.equals(r.get("UserId"))).findFirst().get();
        // The reminder screen gets the Remind_UserId the server holds for her, passed as the
        // remind_userId extra.
        assertEquals(String.valueOf(mine.get("Remind_UserId")), next.getStringExtra("remind_userId"));

        BobyFoetusRemindActivity remind = Robolectric.buildActivity(BobyFoetusRemindActivity.class, next).setup().get();
        ListView times = remind.findViewById(R.id.home_listView);
        Host.until("the three times", () -> Host.texts(times).containsAll(java.util.Arrays.asList("09:00", "15:00", "19:00")));
        // Switches on row 1, the 15:00 time; the server must store it with TimesSort 2, counting
        // from 1, and Enableds 1.
        Host.tap(times.getChildAt(1).findViewById(R.id.boby_foetus_remind_switch_time));
        Host.until("the time kept", () -> Host.server().records("remindUserTimes").stream().anyMatch(r -> userId.equals(r.get("UserId"))
                && Integer.valueOf(2).equals(r.get("TimesSort")) && Integer.valueOf(1).equals(r.get("Enableds")) && "15:00".equals(r.get("Timestamps"))));
        // The reminder keeps all three times joined by semicolons, whichever of them are switched
        // on.
        assertEquals("09:00;15:00;19:00", Host.server().records("remindUsers").stream()
                .filter(r -> mine.get("Remind_UserId").equals(r.get("Remind_UserId"))).findFirst().get().get("Timestamps"));

        // Building from the same intent again shows what was stored: three rows, with the tapped
        // one on and row 0 still off.
        BobyFoetusRemindActivity again = Robolectric.buildActivity(BobyFoetusRemindActivity.class, next).setup().get();
        ListView shown = again.findViewById(R.id.home_listView);
        Host.until("the time switched on", () -> shown.getChildCount() == 3
                && ((CompoundButton) shown.getChildAt(1).findViewById(R.id.boby_foetus_remind_switch_time)).isChecked()
                && !((CompoundButton) shown.getChildAt(0).findViewById(R.id.boby_foetus_remind_switch_time)).isChecked());
    }

    /** 胎动说明 opens the server's page of the counter. */
    @Test
    public void fetalMovementExplanationOpensTheServersPage() throws Exception {
        BobyFoetusActivity counter = Robolectric.buildActivity(BobyFoetusActivity.class).setup().get();
        Host.tap(counter.findViewById(R.id.boby_foetus_info));
        BobyFoetusExplainActivity explain = Robolectric.buildActivity(BobyFoetusExplainActivity.class, Host.nextStarted(counter)).setup().get();
        String url = shadowOf((WebView) explain.findViewById(R.id.mine_about_ous_web)).getLastLoadedUrl();
        // The URL is the configured base plus a fixed path, so it follows the api_base_url
        // setting.
        assertEquals(explain.getString(R.string.api_base_url) + "upload/webHtml/taidong.html", url);
        // Fetches the page over the network; the \\A delimiter makes next() return the whole
        // stream as one token.
        try (java.util.Scanner page = new java.util.Scanner(new java.net.URL(url).openStream(), "UTF-8")) {
            assertTrue(page.useDelimiter("\\A").next().contains("<h1>胎动说明</h1>"));
        }
    }

    /** B-scan reading: the page of the week comes from the server the setting names. */
    @Test
    public void bScanReadingOpensTheWeeksPageOfTheServer() throws Exception {
        ToolsReadBchaoActivity read = Robolectric.buildActivity(ToolsReadBchaoActivity.class).setup().get();
        String url = shadowOf((WebView) read.findViewById(R.id.web)).getLastLoadedUrl();
        // The reader opens at week 1, passed as the WeekNum query parameter.
        assertEquals(read.getString(R.string.api_base_url) + "BUltrasonicRead/BUltrasonicReadDetail?WeekNum=1", url);
        // Fetches the page as the explanation test does and checks it carries the week-1 heading.
        try (java.util.Scanner page = new java.util.Scanner(new java.net.URL(url).openStream(), "UTF-8")) {
            assertTrue(page.useDelimiter("\\A").next().contains("孕1周 孕早期B超"));
        }
    }
}
