/*
 * Robolectric tests that drive the menstrual calendar, its record panel, charts, lists, diary and
 * definitions screens against the shared StandInServer. Each test first signs in a fresh account
 * and waits for a gateway token the server knows, so one test's records never show in another's.
 * The helpers wait on the HTTP dispatcher and the main looper (settle), read a day's colour from a
 * bitmap of the drawn month page, and turn taps and drags into touch events. Tests that swap a
 * handler in the server's newApi map put the old one back in a finally block, since every later
 * test uses the same server.
 */
package com.ZALDEZA.USUNCloud;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ZALDEZA.USUNCloud.db.manager.AccountManager;
import com.ZALDEZA.USUNCloud.module.login.api.response.LoginResponse;
import com.ZALDEZA.USUNCloud.module.login.utils.TokenUtils;
import com.ZALDEZA.USUNCloud.module.menstrualculation.api.actionentity.SaveTemperatureAction;
import com.ZALDEZA.USUNCloud.module.menstrualculation.ui.activity.CalendarmenstruationActivity;
import com.ZALDEZA.USUNCloud.module.menstrualculation.ui.activity.CalendarmentDiaryActivity;
import com.ZALDEZA.USUNCloud.module.menstrualculation.ui.activity.MyDiaryActivity;
import com.ZALDEZA.USUNCloud.module.menstrualculation.ui.activity.ExplainActivity;
import com.ZALDEZA.USUNCloud.module.menstrualculation.ui.activity.LineChartActivity;
import com.ZALDEZA.USUNCloud.module.menstrualculation.ui.activity.TempWeightDetailActivity;
import com.ZALDEZA.USUNCloud.module.mine.api.GetPregnantApi;
import com.ZALDEZA.USUNCloud.module.mine.api.actionentity.UpdatePatientMenstrualSettingAciton;
import com.ZALDEZA.USUNCloud.module.mine.ui.activity.PregnancyActivity;
import com.ZALDEZA.USUNCloud.net.HttpManager;
import com.ZALDEZA.USUNCloud.net.callback.BaseCallBack;
import com.google.gson.Gson;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.haibin.calendarview.CalendarView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Menstrual calendar, everyday records, charts, diary and definitions against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenstrualTest {
    /**
     * dayColor masks the alpha off each pixel, so these are plain RGB values; they are the tops of
     * a predicted-period day and a fertile day, as the tests compare them.
     */
    private static final int PREDICTED = 0xFFBFBF;
    private static final int OVULATION = 0xFFE6BF;
    /**
     * Static, so it keeps rising over the whole class run; with System.nanoTime it keeps each
     * test's user id distinct.
     */
    private static int accounts;
    /**
     * This test's user id, used later to pick its own row out of the server's menstrualSettings
     * records, which hold every test's rows.
     */
    private String account;

    @BeforeClass
    public static void startServer() {
        // Every test and helper below uses this one server instance, so a handler swapped into it
        // stays swapped for later tests unless it is put back.
        Host.server();
    }

    /** A signed-in account of its own for each test, with a gateway token that names it. */
    @Before
    public void signIn() throws Exception {
        // For example, the third test gets an id like menstrual-3-<nanoTime>; the counter alone
        // could repeat if the class is loaded again, and the time part keeps the ids apart.
        String userId = account = "menstrual-" + (++accounts) + "-" + System.nanoTime();
        // The saved login holds only the user id and the signed-in flag, parsed from JSON the same
        // way a login response is.
        AccountManager.getAccountManager().save(new Gson().fromJson("{\"User\":{\"UserId\":\"" + userId + "\"},\"isLogin\":true}", LoginResponse.class));
        // Robolectric keeps static state between tests, so the previous test's token can still be
        // stored here; the wait below needs a value that differs from it.
        String before = AccountManager.getAccountManager().getApplyToken();
        // getToken2 needs an activity, so a bare Activity is built and set up just to pass in.
        TokenUtils.getToken2(Robolectric.buildActivity(Activity.class).setup().get());
        // a token of this account, not one left from an earlier test
        Host.until("token", () -> AccountManager.getAccountManager().getApplyToken() != null
                && !AccountManager.getAccountManager().getApplyToken().equals(before)
                && Host.server().knowsToken(AccountManager.getAccountManager().getApplyToken()));
    }

    /** Saves the menstrual setting the way PregnancyActivity sends it. */
    private static void saveSetting(LocalDate lastPeriod, int cycleDays, int durationDays) throws Exception {
        // The three values go as strings, the form the action takes; the date is ISO yyyy-MM-dd.
        UpdatePatientMenstrualSettingAciton action = new UpdatePatientMenstrualSettingAciton();
        action.setLMPDate(lastPeriod.toString());
        action.setAvgCycleDays(String.valueOf(cycleDays));
        action.setAvgContinuedDays(String.valueOf(durationDays));
        // Set on the callback's thread and read by the polling wait, so it is an AtomicBoolean.
        AtomicBoolean saved = new AtomicBoolean();
        HttpManager.getInstance().asyncPost(null, action, new BaseCallBack<Object>() {
            @Override
            public void onResult(Object o, String msg, int code) {
                // Set on any call of onResult, whatever code it gets, so the wait proves an answer
                // came, not that it was accepted.
                saved.set(true);
            }
        });
        Host.until("setting saved", saved::get);
    }

    /** The stand-in's handlers of the new API, by name. */
    @SuppressWarnings("unchecked")
    private static Map<String, StandInServer.Handler> newApi() throws Exception {
        // newApi is private to StandInServer and is read by reflection; the map is the live one,
        // so a put on it changes how the running server answers.
        Field field = StandInServer.class.getDeclaredField("newApi");
        field.setAccessible(true);
        return (Map<String, StandInServer.Handler>) field.get(Host.server());
    }

    /** The colour drawn at the top of a day's mark on the shown month page (Sunday first, six weeks). */
    private static int dayColor(CalendarView calendar, LocalDate day) {
        // A day on its own month's page, so the page begins on that month's first day.
        return dayColor(calendar, day.withDayOfMonth(1), day);
    }

    /** The same, for a day shown on the page of the month that begins on first (a grey day of a neighbouring month). */
    private static int dayColor(CalendarView calendar, LocalDate first, LocalDate day) {
        // Child 1 is taken as the page in view; it is drawn at its laid-out size, so it must
        // already have a width and height above zero.
        View page = calendar.getChildAt(1);
        Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
        page.draw(new Canvas(bitmap));
        // The grid starts on the Sunday on or before the first: getValue() is 1 for Monday to 7
        // for Sunday, and % 7 turns Sunday into 0. For a month beginning on a Wednesday (3), its
        // 10th is index 3 + 9 = 12, which is row 1, column 5.
        int index = (int) ChronoUnit.DAYS.between(first.minusDays(first.getDayOfWeek().getValue() % 7), day);
        int width = page.getWidth() / 7;
        int height = page.getHeight() / 6;
        // Integer steps: a 100 by 80 cell gives 80 / 5 = 16, times 2 = 32.
        int radius = Math.min(width, height) / 5 * 2;
        // The sample sits radius × 7 / 10 above the cell centre, 22 pixels for a radius of 32, so
        // it reads the top of the mark rather than the day number at its centre.
        return bitmap.getPixel(index % 7 * width + width / 2, index / 7 * height + height / 2 - radius * 7 / 10) & 0xFFFFFF;
    }

    /** Waits until the app's requests are answered and their answers handled. */
    private static void settle() throws Exception {
        // The count is read from the live dispatcher on every check, covering calls both running
        // and queued.
        okhttp3.Dispatcher requests = HttpManager.getInstance().getOkHttpClient().dispatcher();
        // Handling one answer on the main looper can send another request, so the loop repeats
        // until idling the looper leaves nothing in flight.
        do {
            Host.until("requests answered", () -> requests.runningCallsCount() + requests.queuedCallsCount() == 0);
            shadowOf(Looper.getMainLooper()).idle();
        } while (requests.runningCallsCount() + requests.queuedCallsCount() > 0);
    }

    /** Turns the calendar to the day's month (selecting another day of it) and waits for the day's colour. */
    private static void expectColor(CalendarView calendar, LocalDate day, int color) throws Exception {
        settle();
        // Selects day 2 when the checked day is the 1st and day 1 otherwise, so the selected day
        // is never the one being checked.
        calendar.scrollToCalendar(day.getYear(), day.getMonthValue(), day.getDayOfMonth() == 1 ? 2 : 1);
        // Polled, since the month's data comes by request and the page is redrawn only once its
        // answer is handled.
        Host.until(day + " coloured " + Integer.toHexString(color), () -> dayColor(calendar, day) == color);
    }

    private static int imageOf(Activity activity, int id) {
        // The drawable's source resource id, so a switch image can be compared with R.mipmap ids
        // instead of pixels.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static void clickText(View root, String text) {
        // A match is tapped and not searched below; the walk goes on through its siblings, so
        // every TextView with exactly this text is tapped, not only the first.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            Host.tap(root);
            return;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) clickText(((ViewGroup) root).getChildAt(i), text);
        }
    }

    /** Drags a ruler sideways by the given number of its ticks (leftwards raises the value). */
    private static void dragRuler(View ruler, int ticks) {
        // One tick is taken as 8 dp in pixels; at density 2.0 that is 16 px.
        float step = 8 * ruler.getResources().getDisplayMetrics().density;
        Host.reach(ruler);
        // A positive ticks value moves the finger left: 3 ticks at density 2.0 end at x = 200 − 48
        // = 152; a negative value moves it right.
        ruler.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 200 - ticks * step, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 200 - ticks * step, 10, 0));
    }

    /** Opens a ruler sheet from the record panel, drags it and saves. */
    private static void record(Activity calendar, int open, int ruler, int ticks, int save) {
        Host.tap(calendar.findViewById(open));
        // The sheet is taken as the latest dialog, so the tap on open must already have shown it.
        Dialog sheet = ShadowDialog.getLatestDialog();
        dragRuler(sheet.findViewById(ruler), ticks);
        Host.tap(sheet.findViewById(save));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void markingAPeriodMovesThePrediction() throws Exception {
        LocalDate today = LocalDate.now();
        // With the last period ten days back and a 28-day cycle, the next one is predicted at
        // today + 18.
        saveSetting(today.minusDays(10), 28, 5);
        Activity activity = Robolectric.buildActivity(CalendarmenstruationActivity.class).setup().get();
        CalendarView calendar = activity.findViewById(R.id.calendarView);
        // from the setting, the next period is predicted 28 days after the last one
        expectColor(calendar, today.plusDays(18), PREDICTED);

        TextView tip = activity.findViewById(R.id.tv_pregnantStateTip);
        // today's day number in a later month is not today: the today button shows, and brings today back
        LocalDate sameDay = today.plusMonths(today.plusMonths(1).getDayOfMonth() == today.getDayOfMonth() ? 1 : 2);
        // Tapping that day moves the selection away from today's month, which is what makes the
        // today button appear.
        tapDay(calendar, sameDay);
        View todayButton = activity.findViewById(R.id.iv_today);
        assertEquals("the today button shown", View.VISIBLE, todayButton.getVisibility());
        Host.tap(todayButton);
        settle();
        // The header text is the year, 年, the month number and 月, so finding today's pair proves
        // the calendar turned back.
        assertTrue(Host.texts(activity.getWindow().getDecorView()).contains(today.getYear() + "年" + today.getMonthValue() + "月"));
        assertEquals(View.GONE, todayButton.getVisibility());
        // back on today's month, a tap on today opens its record
        tapDay(calendar, today);
        // Today's record panel has loaded once its occurrence label shows the period-start text.
        Host.until("today's record", () -> "大姨妈来了".equals(((TextView) activity.findViewById(R.id.tv_OccurType)).getText().toString()));
        // Switching on the period for today makes it the start of a new cycle.
        Host.tap(activity.findViewById(R.id.aunt));
        Host.until("today in a period", () -> "今天是经期".equals(tip.getText().toString()));
        // a period starting today moves the next one to 28 days from now; day 18 falls in the fertile days
        expectColor(calendar, today.plusDays(18), OVULATION);
        // Today + 18 is ten days before the next period at today + 28, which the assertion above
        // expects to fall among the fertile days.
        expectColor(calendar, today.plusDays(28), PREDICTED);

        // switching it off deletes the record and brings the first prediction back
        tapDay(calendar, today);
        // Before the switch is turned off, its image must be the open one, showing that today is
        // still marked.
        assertEquals(R.mipmap.switch_open, imageOf(activity, R.id.aunt));
        Host.tap(activity.findViewById(R.id.aunt));
        // With today's mark gone, the period ten days back is the last one again, and today is
        // expected to fall in its fertile days.
        Host.until("today fertile again", () -> tip.getText().toString().startsWith("今天是排卵期"));
        expectColor(calendar, today.plusDays(18), PREDICTED);
    }

    /** Turns the calendar to the day and taps it, as a finger on its cell. */
    private static void tapDay(CalendarView calendar, LocalDate day) throws Exception {
        calendar.scrollToCalendar(day.getYear(), day.getMonthValue(), day.getDayOfMonth());
        settle();
        View page = calendar.getChildAt(1);
        LocalDate first = day.withDayOfMonth(1);
        int index = (int) ChronoUnit.DAYS.between(first.minusDays(first.getDayOfWeek().getValue() % 7), day);
        float x = index % 7 * (page.getWidth() / 7) + page.getWidth() / 14f;
        float y = index / 7 * (page.getHeight() / 6) + page.getHeight() / 12f;
        Host.reach(page);
        page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** A month the server has no days for shows none of the marks of the month shown before it. */
    @Test
    @SuppressWarnings("unchecked")
    public void aMonthWithoutDaysKeepsNoMarksOfTheMonthBefore() throws Exception {
        LocalDate first = LocalDate.now().withDayOfMonth(1);
        // A period 28 days before this month's first day, with a 28-day cycle, predicts the next
        // period from this month's first day.
        saveSetting(first.minusDays(28), 28, 5);
        Map<String, StandInServer.Handler> api = newApi();
        StandInServer.Handler cycle = api.get("PregnantCalendar/GetMenstrualCycleData");
        // the server has no days for the month before this one
        api.put("PregnantCalendar/GetMenstrualCycleData", req -> {
            Map<String, Object> data = (Map<String, Object>) cycle.handle(req);
            // Only the month number is compared, not the year; in January the month before is 12.
            if (req.intParam("month", 0) == first.minusMonths(1).getMonthValue()) {
                ((Map<String, Object>) data.get("PregnantCalendarData")).put("DataItemList", new ArrayList<>());
            }
            return data;
        });
        try {
            Activity activity = Robolectric.buildActivity(CalendarmenstruationActivity.class).setup().get();
            CalendarView calendar = activity.findViewById(R.id.calendarView);
            // this month's predicted period begins on its first day
            expectColor(calendar, first.plusDays(2), PREDICTED);
            settle(); // this month's answer has landed before the page turns
            View page = calendar.getChildAt(1);
            // A swipe of half the page width to the right turns back one month.
            Host.swipe(page, page.getWidth() / 2, 0);
            settle();
            LocalDate before = first.minusMonths(1);
            assertTrue(Host.texts(activity.getWindow().getDecorView()).contains(before.getYear() + "年" + before.getMonthValue() + "月"));
            // this month's first days, grey at the end of that page, are marked no more
            assertEquals(dayColor(calendar, before, before.plusDays(10)), dayColor(calendar, before, first.plusDays(2)));
        } finally {
            // Put back even when an assertion fails, since the server is shared with the tests
            // that follow.
            api.put("PregnantCalendar/GetMenstrualCycleData", cycle);
        }
    }

    @Test
    public void aPeriodRunsFromItsMarkedFirstDayToItsMarkedLastDay() throws Exception {
        LocalDate today = LocalDate.now();
        // The setting's last period is 30 days back; the test marks a new start two days ago.
        saveSetting(today.minusDays(30), 28, 5);
        Activity activity = Robolectric.buildActivity(CalendarmenstruationActivity.class).setup().get();
        CalendarView calendar = activity.findViewById(R.id.calendarView);
        settle();
        tapDay(calendar, today.minusDays(2));
        assertEquals("大姨妈来了", text(activity, R.id.tv_OccurType));
        Host.tap(activity.findViewById(R.id.aunt));
        // until its last day is marked, the period lasts the five days of the setting
        expectColor(calendar, today.plusDays(1), 0xFFFFFF);

        tapDay(calendar, today);
        assertEquals("大姨妈走了", text(activity, R.id.tv_OccurType));
        Host.tap(activity.findViewById(R.id.aunt));
        // Marking today as the last day ends the period there, and today + 1 is expected to change
        // to a different colour.
        expectColor(calendar, today.plusDays(1), 0);
    }

    @Test
    public void aPregnancyShowsItsWeeksAndThePregnancyTerms() throws Exception {
        // 200 days to the due date and a 280-day term put the last period 80 days back; 80 days is
        // 11 weeks and 3 days, inside week 12.
        LocalDate due = LocalDate.now().plusDays(200);
        AtomicBoolean saved = new AtomicBoolean();
        GetPregnantApi.AUpdatePatientPregnantState(due.toString(), new GetPregnantApi.GetPregnantApiListener() {
            @Override
            public void onSuccess(Object data, String msg, int count) {
                saved.set(true);
            }

            @Override
            public void onError(Object data, String msg) {
            }
        });
        // Nothing in onError sets the flag, so a refused save ends this wait without success.
        Host.until("due date saved", saved::get);
        Activity calendar = Robolectric.buildActivity(CalendarmenstruationActivity.class).setup().get();
        settle();
        // 80 days after the last period: week 12, the end of the early stage; the mid stage starts in 4 days
        assertEquals("今天是孕12周", text(calendar, R.id.tv_pregnantStateTip));
        assertEquals(due.toString(), text(calendar, R.id.tv_menstrualtime));
        // due − 190 is today + 10, a day checked for the colour the calendar gives a pregnancy
        // day.
        expectColor(calendar.findViewById(R.id.calendarView), due.minusDays(190), 0xA1D8FF);

        Host.tap(calendar.findViewById(R.id.pregantview));
        // Robolectric records a started activity without launching it, so the intent the calendar
        // sent is taken and built into a real ExplainActivity.
        Activity explain = Robolectric.buildActivity(ExplainActivity.class, Host.nextStarted(calendar)).setup().get();
        settle();
        assertTrue(Host.texts(explain.getWindow().getDecorView()).contains("孕中期"));
    }

    @Test
    public void withoutSettingTheCalendarAsksForItAndPredictsFromIt() throws Exception {
        Activity activity = Robolectric.buildActivity(CalendarmenstruationActivity.class).setup().get();
        // The prompt is a dialog fragment found by its tag, and only once the calendar has learned
        // that no setting is saved.
        Host.until("prompt", () -> ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("PlanforPregnancy") != null);
        DialogFragment prompt = (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("PlanforPregnancy");
        // Idling runs the posted fragment work, so the dialog exists before getDialog() is read.
        shadowOf(Looper.getMainLooper()).idle();
        View box = prompt.getDialog().getWindow().getDecorView();
        assertTrue(Host.texts(box).contains("是否设置经期信息"));
        clickText(box, "确定");
        Intent next = Host.nextStarted(activity);
        assertEquals(PregnancyActivity.class.getName(), next.getComponent().getClassName());
        // Confirming both starts the setting screen and finishes the calendar.
        assertTrue(activity.isFinishing());

        // her last period began ten days ago; the pickers' OK keeps the server's defaults
        LocalDate lastPeriod = LocalDate.now().minusDays(10);
        Activity setting = Robolectric.buildActivity(PregnancyActivity.class, next).setup().get();
        Host.tap(setting.findViewById(R.id.tv_menstrualtime));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so March (3) is passed as 2.
        picker.updateDate(lastPeriod.getYear(), lastPeriod.getMonthValue() - 1, lastPeriod.getDayOfMonth());
        Host.tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        settle();
        // Each picker's OK is tapped without a change, so both fields keep the defaults the screen
        // was given.
        for (int id : new int[]{R.id.tv_averageperiod, R.id.tv_averageduration}) {
            Host.tap(setting.findViewById(id));
            Host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        }
        assertEquals("5", text(setting, R.id.tv_averageperiod));
        // These pin which field shows 5 and which shows 28; the stored record below must hold the
        // same numbers.
        assertEquals("28", text(setting, R.id.tv_averageduration));
        Host.tap(setting.findViewById(R.id.bt_ok));
        Host.until("saved", setting::isFinishing);
        Map<String, Object> stored = null;
        // The record list holds every test's rows; the last one for this account is kept.
        for (Map<String, Object> r : Host.server().records("menstrualSettings")) {
            if (account.equals(r.get("AccountId"))) stored = r;
        }
        assertEquals(lastPeriod.toString(), stored.get("LMPDate"));
        // Compared with an Integer, so the server keeps these counts as numbers and not as the
        // strings they were sent as.
        assertEquals(28, stored.get("AvgCycleDays"));
        assertEquals(5, stored.get("AvgContinuedDays"));

        // the calendar then shows her fertile days and her next period 28 days after the last
        CalendarView calendar = Robolectric.buildActivity(CalendarmenstruationActivity.class).setup().get().findViewById(R.id.calendarView);
        // Fourteen days after the last period, in a 28-day cycle, is among the fertile days the
        // calendar is expected to draw.
        expectColor(calendar, lastPeriod.plusDays(14), OVULATION);
        expectColor(calendar, lastPeriod.plusDays(28), PREDICTED);
    }

    @Test
    public void aSettingTheServerRefusesStopsWaitingAndStaysOpen() throws Exception {
        Activity activity = Robolectric.buildActivity(CalendarmenstruationActivity.class).setup().get();
        Host.until("prompt", () -> ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("PlanforPregnancy") != null);
        shadowOf(Looper.getMainLooper()).idle();
        clickText(((DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("PlanforPregnancy"))
                .getDialog().getWindow().getDecorView(), "确定");
        Activity setting = Robolectric.buildActivity(PregnancyActivity.class, Host.nextStarted(activity)).setup().get();
        // Settling first lets the screen's earlier requests be answered before each picker opens.
        for (int id : new int[]{R.id.tv_menstrualtime, R.id.tv_averageperiod, R.id.tv_averageduration}) {
            settle();
            Host.tap(setting.findViewById(id));
            Dialog picker = ShadowDialog.getLatestDialog();
            // The date field opens a DatePickerDialog with a standard OK button; the two counts
            // open a custom sheet whose OK is tv_ok.
            Host.tap(picker instanceof DatePickerDialog ? ((DatePickerDialog) picker).getButton(DialogInterface.BUTTON_POSITIVE) : picker.findViewById(R.id.tv_ok));
        }
        Map<String, StandInServer.Handler> api = newApi();
        StandInServer.Handler save = api.get("MenstrualSetting/UpdatePatientMenstrualSetting");
        // Every save is now refused with code −99 and this message, so the screen's error path
        // runs.
        api.put("MenstrualSetting/UpdatePatientMenstrualSetting", req -> {
            throw new StandInServer.ApiError(-99, "服务器繁忙");
        });
        try {
            Host.tap(setting.findViewById(R.id.bt_ok));
            // Taken right after the tap, so it is the waiting dialog the save opened, before the
            // answer can come.
            Dialog waiting = ShadowDialog.getLatestDialog();
            assertTrue(waiting.isShowing());
            settle();
            assertFalse("the waiting dialog closed", waiting.isShowing());
            assertEquals("服务器繁忙", ShadowToast.getTextOfLatestToast());
            // After a refusal the screen must stay open for another try, unlike the success path,
            // which finishes it.
            assertFalse(setting.isFinishing());
        } finally {
            api.put("MenstrualSetting/UpdatePatientMenstrualSetting", save);
        }
    }

    @Test
    public void definitionsComeFromTheServer() throws Exception {
        saveSetting(LocalDate.now().minusDays(3), 28, 5);
        Activity calendar = Robolectric.buildActivity(CalendarmenstruationActivity.class).setup().get();
        Host.tap(calendar.findViewById(R.id.layout));
        Intent next = Host.nextStarted(calendar);
        // The extra names the definition the screen opens on.
        assertEquals("经期", next.getStringExtra("explain"));
        Activity explain = Robolectric.buildActivity(ExplainActivity.class, next).setup().get();
        RecyclerView list = explain.findViewById(R.id.recycler);
        // Polled, since the definitions arrive by request; four items are expected.
        Host.until("definitions", () -> list.getAdapter().getItemCount() == 4);
        List<String> texts = Host.texts(explain.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("排卵期") && texts.contains("排卵日及其前5天和后4天，共10天，容易受孕。"));
    }

    @Test
    public void aDaysTemperatureWeightAndIntercourseAreKept() throws Exception {
        saveSetting(LocalDate.now().minusDays(3), 28, 5);
        Activity calendar = Robolectric.buildActivity(CalendarmenstruationActivity.class).setup().get();
        settle();
        assertEquals("点击记录", text(calendar, R.id.tv_temperature));
        // The assertions below expect 3 ticks to give 36.8℃ and 25 ticks 52.5KG, so each tick adds
        // 0.1 to a start of 36.5 and 50.0.
        record(calendar, R.id.tv_temperature, R.id.ruler_heightTemp, 3, R.id.tv_saveTemp);
        record(calendar, R.id.tv_weight, R.id.ruler_heightKg, 25, R.id.tv_saveKg);
        // Toggles the day's intercourse switch, which a fresh screen must then show as open.
        Host.tap(calendar.findViewById(R.id.switchs));
        settle();

        // A new activity reloads the day from the server, so the values below prove they were
        // saved, not just shown.
        Activity again = Robolectric.buildActivity(CalendarmenstruationActivity.class).setup().get();
        settle();
        assertEquals("36.8℃", text(again, R.id.tv_temperature));
        assertEquals("52.5KG", text(again, R.id.tv_weight));
        assertEquals(R.mipmap.switch_open, imageOf(again, R.id.switchs));

        // Turning the switch off must be saved too, as the third screen shows.
        Host.tap(again.findViewById(R.id.switchs));
        settle();
        Activity third = Robolectric.buildActivity(CalendarmenstruationActivity.class).setup().get();
        settle();
        assertEquals(R.mipmap.switch_close, imageOf(third, R.id.switchs));
    }

    /** From the calendar's chart button: the chart's points of the last 32 days. */
    private static Activity chart(Activity calendar, int row) throws Exception {
        Host.tap(calendar.findViewById(R.id.iv_chart));
        // The chart choice opens in a popup window, which the application's shadow keeps as the
        // latest one.
        Host.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(row));
        Activity chart = Robolectric.buildActivity(LineChartActivity.class, Host.nextStarted(calendar)).setup().get();
        settle();
        return chart;
    }

    private static List<Entry> points(Activity chart) {
        // Only the first data set is read; the tests put one series in each chart.
        return ((LineChart) chart.findViewById(R.id.chart1)).getData().getDataSets().get(0).getEntries();
    }

    /** The chart's detail list. */
    private static Activity list(Activity chart) throws Exception {
        Host.tap(chart.findViewById(R.id.tv_details));
        Activity list = Robolectric.buildActivity(TempWeightDetailActivity.class, Host.nextStarted(chart)).setup().get();
        settle();
        return list;
    }

    private static List<String> rows(Activity list) {
        // Each row gives its date and then its value, so one row is two strings in this flat list.
        return Host.texts(list.findViewById(R.id.recyclerview));
    }

    @Test
    public void savedValuesShowInTheChartsAndLists() throws Exception {
        saveSetting(LocalDate.now().minusDays(3), 28, 5);
        Activity calendar = Robolectric.buildActivity(CalendarmenstruationActivity.class).setup().get();
        settle();
        // −2 ticks move the ruler right, lowering the temperature from 36.5 to the 36.3 checked
        // below.
        record(calendar, R.id.tv_temperature, R.id.ruler_heightTemp, -2, R.id.tv_saveTemp);
        record(calendar, R.id.tv_weight, R.id.ruler_heightKg, 12, R.id.tv_saveKg);
        settle();
        String today = LocalDate.now().toString();
        // the temperature chart starts at today; the weight chart's first place is left empty
        Activity temperatures = chart(calendar, R.id.ll_temp);
        assertEquals(1, points(temperatures).size());
        // Today's temperature is the chart's first place, x = 0.
        assertEquals(0, points(temperatures).get(0).getX(), 0.001);
        assertEquals(36.3, points(temperatures).get(0).getY(), 0.001);
        assertEquals(Arrays.asList(today, "36.3℃"), rows(list(temperatures)));
        Activity weights = chart(calendar, R.id.ll_kg);
        // The weight chart leaves x = 0 empty, so today's weight is at x = 1.
        assertEquals(1, points(weights).get(0).getX(), 0.001);
        assertEquals(51.2, points(weights).get(0).getY(), 0.001);
        Activity weightList = list(weights);
        assertEquals(Arrays.asList(today, "51.2KG"), rows(weightList));

        // a long press on the row deletes the weight: gone from the list, the chart and the day
        Host.longPress(((RecyclerView) weightList.findViewById(R.id.recyclerview)).getChildAt(0));
        shadowOf(Looper.getMainLooper()).idle();
        // The long press opens a confirm dialog fragment with the tag delete.
        DialogFragment ask = (DialogFragment) ((FragmentActivity) weightList).getSupportFragmentManager().findFragmentByTag("delete");
        clickText(ask.getDialog().getWindow().getDecorView(), "确定");
        settle();
        assertEquals(Arrays.asList(), rows(weightList));
        // A freshly opened weight chart must have no points left.
        assertEquals(0, points(chart(calendar, R.id.ll_kg)).size());
        Activity again = Robolectric.buildActivity(CalendarmenstruationActivity.class).setup().get();
        settle();
        assertEquals("点击记录", text(again, R.id.tv_weight));
        // Deleting the weight must leave the same day's temperature in place.
        assertEquals("36.3℃", text(again, R.id.tv_temperature));
    }

    @Test
    public void theChartKeepsTheLast32DaysAndTheListPagesByEight() throws Exception {
        saveSetting(LocalDate.now().minusDays(3), 28, 5);
        LocalDate today = LocalDate.now();
        // Days 0 to 7 lie inside the last 32 days and day 40 lies outside, so the chart and the
        // list can be told apart.
        for (int daysAgo : new int[]{0, 1, 2, 3, 4, 5, 6, 7, 40}) {
            SaveTemperatureAction action = new SaveTemperatureAction();
            action.setDate(today.minusDays(daysAgo).toString());
            // For example daysAgo 7 gives 36.7 and daysAgo 40 gives 40 % 10 = 0, so 36.0.
            action.setTemperature("36." + daysAgo % 10);
            HttpManager.getInstance().asyncPost(null, action, new BaseCallBack<Object>() {
                @Override
                public void onResult(Object o, String msg, int code) {
                }
            });
            // Each save is answered before the next is sent.
            settle();
        }
        Activity calendar = Robolectric.buildActivity(CalendarmenstruationActivity.class).setup().get();
        settle();
        Activity chart = chart(calendar, R.id.ll_temp);
        // Eight points: days 0 to 7; day 40 is older than the chart's 32 days.
        assertEquals(8, points(chart).size());
        Activity list = list(chart);
        // Sixteen strings are eight rows of two, the first page of eight.
        assertEquals(16, rows(list).size());
        // dragging the list up loads the next page under the first
        View refresh = list.findViewById(R.id.refreshLayout);
        Host.reach(refresh);
        // The finger goes down at y = 300 and moves up to y = 0, a drag up that asks for the next
        // page.
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 300, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 0, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, 0, 0));
        settle();
        List<String> rows = rows(list);
        // Eighteen strings are nine rows: the next page holds the one remaining day.
        assertEquals(18, rows.size());
        // The list is newest first, and 36.0 is shown as 36℃ for both today and day 40.
        assertEquals(Arrays.asList(today.toString(), "36℃"), rows.subList(0, 2));
        assertEquals(Arrays.asList(today.minusDays(40).toString(), "36℃"), rows.subList(16, 18));
    }

    /** A JPEG the system picker hands back. */
    private static Uri picture() throws Exception {
        // A new file name each call, so pictures from earlier calls or tests are never reused.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked" + System.nanoTime() + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void aDiaryEntryWithAPictureShowsInTheDiary() throws Exception {
        // Permissions the picture and diary screens may ask for are granted up front, so no
        // permission request is shown during the test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        saveSetting(LocalDate.now().minusDays(3), 28, 5);
        Activity calendar = Robolectric.buildActivity(CalendarmenstruationActivity.class).setup().get();
        settle();
        Host.tap(calendar.findViewById(R.id.rl_diary));
        // The controller is kept so the list can be paused and resumed later to reload it.
        ActivityController<MyDiaryActivity> diaries = Robolectric.buildActivity(MyDiaryActivity.class, Host.nextStarted(calendar)).setup();
        settle();
        // The empty diary list shows this placeholder text.
        assertTrue(Host.texts(diaries.get().getWindow().getDecorView()).contains("暂无数据"));

        Host.tap(diaries.get().findViewById(R.id.iv_add));
        FragmentActivity write = Robolectric.buildActivity(CalendarmentDiaryActivity.class, Host.nextStarted(diaries.get())).setup().get();
        RecyclerView grid = write.findViewById(R.id.recycler);
        settle();
        // the grid's add cell, then "从相册选择" in the picture menu, then the system picker's answer
        Host.tap(grid.getChildAt(grid.getChildCount() - 1));
        shadowOf(Looper.getMainLooper()).idle();
        // The picture menu's ListView is the first child of the PictureManager fragment's view.
        ListView items = (ListView) ((ViewGroup) ((DialogFragment) write.getSupportFragmentManager().findFragmentByTag("PictureManager")).getView()).getChildAt(0);
        // Item 1 is the choose-from-album entry, which starts the system picker.
        Host.tapItem(items, 1);
        // The picker's activity is never run, so its answer is handed back straight to the screen
        // as a result carrying the file's Uri.
        shadowOf(write).receiveResult(Host.nextStarted(write), Activity.RESULT_OK, new Intent().setData(picture()));
        // Two items once the picture has been uploaded: the picture and the add cell.
        Host.until("the uploaded picture in the grid", () -> grid.getAdapter().getItemCount() == 2);
        ((TextView) write.findViewById(R.id.et_notice)).setText("今天去公园散步了");
        Host.tap(write.findViewById(R.id.tv_save));
        Host.until("saved", write::isFinishing);

        // Pausing and resuming the list makes it load again, so the new entry appears.
        diaries.pause().resume();
        settle();
        List<String> texts = Host.texts(diaries.get().findViewById(R.id.recyclerview));
        assertTrue(texts.toString(), texts.contains("今天去公园散步了"));
        RecyclerView pictures = diaries.get().findViewById(R.id.rv_image);
        // The entry's picture list holds the one picture that was uploaded.
        assertEquals(1, pictures.getAdapter().getItemCount());

        // the entry opens for editing: drop its picture and change its text
        Host.tap(diaries.get().findViewById(R.id.layout));
        FragmentActivity edit = Robolectric.buildActivity(CalendarmentDiaryActivity.class, Host.nextStarted(diaries.get())).setup().get();
        settle();
        TextView body = edit.findViewById(R.id.et_notice);
        assertEquals("今天去公园散步了", body.getText().toString());
        ViewGroup cell = (ViewGroup) ((RecyclerView) edit.findViewById(R.id.recycler)).getChildAt(0);
        // Each visible TextView in the picture's cell is tapped; this is how the test drops the
        // picture from the entry.
        for (int i = 0; i < cell.getChildCount(); i++) {
            if (cell.getChildAt(i) instanceof TextView && cell.getChildAt(i).getVisibility() == View.VISIBLE) Host.tap(cell.getChildAt(i));
        }
        settle();
        body.setText("下午又去了一次");
        Host.tap(edit.findViewById(R.id.tv_save));
        Host.until("saved", edit::isFinishing);
        diaries.pause().resume();
        settle();
        texts = Host.texts(diaries.get().findViewById(R.id.recyclerview));
        assertTrue(texts.toString(), texts.contains("下午又去了一次") && !texts.contains("今天去公园散步了"));
        // With no picture left, the entry's picture list is hidden, not shown empty.
        assertEquals(View.GONE, diaries.get().findViewById(R.id.rv_image).getVisibility());
    }
}
