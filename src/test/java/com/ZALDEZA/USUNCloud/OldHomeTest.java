/*
 * Robolectric tests drive the app's old home, consultation, remind and mine screens against a
 * local server reached through Host, walking from one screen to the next by tapping views and
 * rebuilding each started intent as a new activity. Network answers arrive asynchronously, so each
 * test waits on a condition with Host.until before asserting on window texts, started intents or
 * the server's stored records. The tests share the app's preferences, the device database, the
 * single client behind ApiUtils and a static counter that hands out fresh phone numbers.
 * Multi-screen steps that several tests repeat, such as making a pregnant account or reading the
 * mine tab's mark, live in private static helpers.
 */
package com.ZALDEZA.USUNCloud;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import com.ZALDEZA.USUNCloud.activity.activityinheritance.InheritanceDoctorDetailActivity;
import com.ZALDEZA.USUNCloud.activity.activityinheritance.PatientTalkDoctorDetailActivity;
import com.ZALDEZA.USUNCloud.activity.activitysettings.SettingsBobyActivity;
import com.ZALDEZA.USUNCloud.activity.activitysettings.SettingsHuaiYunActivity;
import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.bean.DoctorInfo;
import com.ZALDEZA.USUNCloud.dao.BabyDao;
import com.ZALDEZA.USUNCloud.dao.DbManager;
import com.google.gson.reflect.TypeToken;
import org.robolectric.shadows.ShadowChoreographer;
import okhttp3.FormBody;
import server.OldConsult;
import server.OldUsers;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicReference;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import com.ZALDEZA.USUNCloud.activity.activityhome.HomeFoodHelpActivity;
import com.ZALDEZA.USUNCloud.activity.activityhome.HomeFoodHelpSearchActivity;
import com.ZALDEZA.USUNCloud.activity.activityhome.HomeFoodHelpSubClsActivity;
import com.ZALDEZA.USUNCloud.activity.activityhome.HomeBreedKonwledgeSearchActivity;
import com.ZALDEZA.USUNCloud.view.HomeGridView;
import com.ZALDEZA.USUNCloud.activity.activityhome.HomeFoodHelpWebActivity;
import com.ZALDEZA.USUNCloud.activity.activityhome.HomeReportConceiveActivity;
import com.ZALDEZA.USUNCloud.activity.activityhome.HomeReportResultActvity;
import com.ZALDEZA.USUNCloud.activity.activityhome.HomeReportSearchActivity;
import com.ZALDEZA.USUNCloud.bean.HomeResportSearchInfo;
import org.robolectric.shadows.ShadowToast;

import com.ZALDEZA.USUNCloud.activity.activitybase.ImageWatchZoomAllActivity;
import com.ZALDEZA.USUNCloud.activity.activitybase.MainActivity;
import com.ZALDEZA.USUNCloud.bean.HomeKnowledgeInfo;
import com.ZALDEZA.USUNCloud.activity.activityhome.HomeBreedKnowledgeActivity;
import com.ZALDEZA.USUNCloud.activity.activityhome.HomeBreedKnowledgeWebActivity;
import com.ZALDEZA.USUNCloud.utils.SharedPrefUtils;
import com.ZALDEZA.USUNCloud.view.HomeListView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The old generation's home: its header, the portal and the knowledge it leads to; the consultation tab's doctors and the mine tab's mark of unread replies. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OldHomeTest {

    /**
     * Host.server() is called once before any test of the class; the tests later reach the
     * server's stored records through the same accessor.
     */
    @BeforeClass
    public static void startServer() {
        Host.server();
    }

    /**
     * The old home screen asks for today's points at its start; without a session that answer (-10) clears the login
     * state of whatever application is current when it lands. An answer still on its way from an earlier test would
     * clear this test's login, so the test begins once the old generation's client has no call running.
     */
    @Before
    public void earlierRequestsAnswered() throws Exception {
        // runningCallsCount counts the calls currently executing on the shared OkHttp client, so
        // the wait ends only after every earlier response has come back and can no longer land
        // during this test.
        Host.until("the earlier tests' requests answered",
                () -> com.ZALDEZA.USUNCloud.api.ApiUtils.getClient().dispatcher().runningCallsCount() == 0);
    }

    /**
     * Runs every task already due on the paused main looper without moving the clock, so callbacks
     * that a response or a tap has posted are delivered before the next check.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Preparing for pregnancy: the portal lists that stage's knowledge; a tap opens the article. */
    @Test
    public void portalShowsKnowledgeThatOpens() throws Exception {
        // The stored user_type picks the stage whose knowledge the portal asks for; it must be
        // written before MainActivity is built, which reads it while setting up.
        SharedPrefUtils.putInt2(RuntimeEnvironment.getApplication(), "user_type", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeListView knowledge = main.findViewById(R.id.home_listView);
        // The knowledge list fills only after the server answers, so the wait needs both an
        // adapter and at least one row.
        Host.until("the portal's knowledge", () -> knowledge.getAdapter() != null && knowledge.getAdapter().getCount() > 0);
        List<String> texts = Host.texts(main.getWindow().getDecorView());
        System.out.println("Home texts: " + texts);
        // The printed texts and the saved picture in target/old-home.png are there for reading
        // when an assertion fails; they do not affect the outcome.
        Host.savePng(main, new File("target/old-home.png"));
        assertTrue(texts.toString(), texts.contains("备孕前要做哪些检查"));
        // A pregnancy-stage title being absent proves that the list is filtered by the stored
        // stage rather than showing every article.
        assertTrue(texts.toString(), !texts.contains("孕早期饮食注意什么"));

        Host.tapItem(knowledge, 0);
        // Host.nextStarted reads the intent that the tap started from main; rebuilding it as a new
        // activity is how the test follows the navigation.
        Intent article = Host.nextStarted(main);
        assertEquals(HomeBreedKnowledgeWebActivity.class.getName(), article.getComponent().getClassName());
        HomeBreedKnowledgeWebActivity web = Robolectric.buildActivity(HomeBreedKnowledgeWebActivity.class, article).setup().get();
        idle();
        List<String> webTexts = Host.texts(web.getWindow().getDecorView());
        System.out.println("Article texts: " + webTexts);
        String loaded = shadowOf((android.webkit.WebView) web.findViewById(R.id.home_knowledge)).getLastLoadedUrl();
        // The article's web view must have loaded the page of the first row, which the server
        // stores at issue/100.html.
        assertTrue(loaded, loaded.endsWith("issue/100.html"));
    }

    /** The article page hands its pictures over the bridge; the uploaded ones open in the zoom viewer. */
    @Test
    public void articlePicturesOpenInTheZoomViewer() throws Exception {
        HomeKnowledgeInfo.DataBean article = new HomeKnowledgeInfo.DataBean();
        // The URL is built the way the portal builds it, from the api_base_url resource plus the
        // article's path, so the web activity sees the same bean it would get from a tap.
        article.Url = RuntimeEnvironment.getApplication().getString(R.string.api_base_url) + "issue/100.html";
        article.Title = "备孕前要做哪些检查";
        HomeBreedKnowledgeWebActivity web = Robolectric.buildActivity(HomeBreedKnowledgeWebActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeBreedKnowledgeWebActivity.class).putExtra("knowledgeBean", article)).setup().get();
        // The shadow web view keeps every object added as a JavaScript interface, so the test can
        // fetch the one registered as JsBridgeNative and call it as the page's script would.
        Object page = shadowOf((android.webkit.WebView) web.findViewById(R.id.home_knowledge)).getJavascriptInterface("JsBridgeNative");
        // The bridge's send method is looked up by reflection, so the test needs no compile-time
        // type for the bridge object, and it is made accessible before invoking.
        java.lang.reflect.Method send = page.getClass().getMethod("send", String.class, String.class, String.class);
        send.setAccessible(true);
        // Of the three pictures, only the two under /upload/ are expected in the viewer. Index 2
        // points at /upload/b.jpg, which is position 1 among those two, and that is why the pager
        // must hold 2 pages and open on item 1.
        send.invoke(page, "getAllImages",
                "{\"list\":[\"http://elsewhere/a.png\",\"/upload/a.jpg\",\"/upload/b.jpg\"],\"index\":2}", "");
        idle();
        // The start is taken from the application's record of started activities rather than from
        // the web activity's.
        Intent zoom = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ImageWatchZoomAllActivity.class.getName(), zoom.getComponent().getClassName());
        ImageWatchZoomAllActivity viewer = Robolectric.buildActivity(ImageWatchZoomAllActivity.class, zoom).setup().get();
        ViewPager pager = viewer.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    /** The knowledge screen has a tab per category of the portal; each tab lists its articles. */
    @Test
    public void knowledgeTabsListTheirArticles() throws Exception {
        // A different stored stage than the portal test, so this test's portal and knowledge tabs
        // come from another set of server data.
        SharedPrefUtils.putInt2(RuntimeEnvironment.getApplication(), "user_type", 2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeListView knowledge = main.findViewById(R.id.home_listView);
        Host.until("the portal's knowledge", () -> knowledge.getAdapter() != null && knowledge.getAdapter().getCount() > 0);
        Host.tap(main.findViewById(R.id.home_breed_knowledge));
        Intent next = Host.nextStarted(main);
        HomeBreedKnowledgeActivity screen = Robolectric.buildActivity(HomeBreedKnowledgeActivity.class, next).setup().get();
        // Tabs are built from the portal's categories, and the first tab's list loads by its own
        // request, so the wait is on an article title of that tab.
        Host.until("the first tab's list", () -> Host.texts(screen.getWindow().getDecorView()).contains("如何推算排卵日"));
        List<String> texts = Host.texts(screen.getWindow().getDecorView());
        System.out.println("Knowledge texts: " + texts);
        assertTrue(texts.toString(), texts.contains("孕期管理"));
    }

    /** Food safety: the categories show; a search for a food lists it, and it opens. */
    @Test
    public void foodSearchFindsAMatchingFood() throws Exception {
        HomeFoodHelpActivity food = Robolectric.buildActivity(HomeFoodHelpActivity.class).setup().get();
        // The categories arrive from the server; 水产 showing means the screen has finished its
        // first load.
        Host.until("the categories", () -> Host.texts(food.getWindow().getDecorView()).contains("水产"));
        Host.tap(food.findViewById(R.id.home_foodhelp_search));
        HomeFoodHelpSearchActivity search = Robolectric.buildActivity(HomeFoodHelpSearchActivity.class, Host.nextStarted(food)).setup().get();
        EditText key = search.findViewById(R.id.title_edittext);
        key.setText("蟹");
        // An Enter key down on the search field is what submits the query; setting the text alone
        // sends nothing.
        key.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        Host.until("the found food", () -> Host.texts(search.getWindow().getDecorView()).contains("螃蟹"));
        List<String> texts = Host.texts(search.getWindow().getDecorView());
        System.out.println("Food search texts: " + texts);
        // 苹果 being absent proves the result list holds only foods matching 蟹, not the whole
        // catalogue.
        assertTrue(texts.toString(), !texts.contains("苹果"));

        ListView list = search.findViewById(R.id.xListView);
        // Position 1 is tapped; it must lead to the food page stored at food/202.html, which the
        // assertion below checks.
        Host.tapItem(list, 1);
        Intent next = Host.nextStarted(search);
        assertEquals(HomeFoodHelpWebActivity.class.getName(), next.getComponent().getClassName());
        HomeFoodHelpWebActivity page = Robolectric.buildActivity(HomeFoodHelpWebActivity.class, next).setup().get();
        String loaded = shadowOf((android.webkit.WebView) page.findViewById(R.id.home_foodhelp_webview)).getLastLoadedUrl();
        assertTrue(loaded, loaded.endsWith("food/202.html"));
    }

    /** A food category lists its own foods. */
    @Test
    public void foodCategoryListsItsFoods() throws Exception {
        HomeFoodHelpActivity food = Robolectric.buildActivity(HomeFoodHelpActivity.class).setup().get();
        HomeGridView grid = food.findViewById(R.id.home_foodhelp_gridview_gg);
        // Waiting for three laid-out children, not only an adapter, ensures a view exists at
        // position 1 before it is tapped.
        Host.until("the categories", () -> grid.getAdapter() != null && grid.getChildCount() == 3);
        // Position 1 is the 水产 category; its screen must list 三文鱼 and 螃蟹 and leave out 苹果 from
        // another category.
        Host.tapItem(grid, 1);
        HomeFoodHelpSubClsActivity category = Robolectric.buildActivity(HomeFoodHelpSubClsActivity.class, Host.nextStarted(food)).setup().get();
        Host.until("the category's foods", () -> Host.texts(category.getWindow().getDecorView()).contains("三文鱼"));
        List<String> texts = Host.texts(category.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("水产") && texts.contains("螃蟹") && !texts.contains("苹果"));
    }

    /** Knowledge search finds articles of every stage by a word of their text. */
    @Test
    public void knowledgeSearchFindsArticles() throws Exception {
        HomeBreedKonwledgeSearchActivity search = Robolectric.buildActivity(HomeBreedKonwledgeSearchActivity.class).setup().get();
        EditText key = search.findViewById(R.id.title_edittext);
        key.setText("叶酸");
        key.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        Host.until("the found article", () -> Host.texts(search.getWindow().getDecorView()).contains("叶酸该从什么时候开始吃"));
        // The query 叶酸 must not match the ovulation article, so the results are filtered by the
        // word and not a full list.
        assertTrue(!Host.texts(search.getWindow().getDecorView()).contains("如何推算排卵日"));
    }

    /**
     * Sets is_login to true in preferences, opens the report choice screen, follows its search
     * entry to the form, fills the barcode and name, and taps search. The caller reads the
     * outcome, either a started result screen or a toast.
     */
    private static HomeReportConceiveActivity reportForm(String barcode, String name) {
        SharedPrefUtils.putBoolean2(RuntimeEnvironment.getApplication(), "is_login", true);
        HomeReportSearchActivity choice = Robolectric.buildActivity(HomeReportSearchActivity.class).setup().get();
        Host.tap(choice.findViewById(R.id.home_conceive_search));
        HomeReportConceiveActivity form = Robolectric.buildActivity(HomeReportConceiveActivity.class, Host.nextStarted(choice)).setup().get();
        ((EditText) form.findViewById(R.id.home_conceice_numbers)).setText(barcode);
        ((EditText) form.findViewById(R.id.home_conceice_name)).setText(name);
        Host.tap(form.findViewById(R.id.home_search_button));
        return form;
    }

    /** Screening report lookup: barcode and name find the stored report, whose picture the result shows. */
    @Test
    public void reportLookupShowsTheStoredReport() throws Exception {
        HomeReportConceiveActivity form = reportForm("SC0001", "王丽");
        Intent result = Host.nextStarted(form);
        assertEquals(HomeReportResultActvity.class.getName(), result.getComponent().getClassName());
        // The found report travels to the result screen as a serialized extra named
        // resportSearchs; its item name and picture path come from the server's stored record for
        // SC0001.
        HomeResportSearchInfo report = (HomeResportSearchInfo) result.getSerializableExtra("resportSearchs");
        assertEquals("孕中期唐氏筛查", report.ItemName);
        assertTrue(report.PicUrl, report.PicUrl.endsWith("upload/report/SC0001.png"));
        HomeReportResultActvity shown = Robolectric.buildActivity(HomeReportResultActvity.class, result).setup().get();
        // The picture is fetched asynchronously, so the result screen is done once its image view
        // has a drawable.
        Host.until("the report picture", () -> ((ImageView) shown.findViewById(R.id.home_search_result)).getDrawable() != null);
    }

    /**
     * The same barcode with a name that does not match the stored report gives no result: the form
     * shows the 未查询到结果 toast and starts no screen.
     */
    @Test
    public void reportLookupWithAnotherNameFindsNothing() throws Exception {
        HomeReportConceiveActivity form = reportForm("SC0001", "李娜");
        Host.until("the answer", () -> "未查询到结果".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // Read only after the toast has appeared, so a result screen started by a late answer
        // would still be caught here.
        assertEquals(null, shadowOf(form).getNextStartedActivity());
    }

    /** The consultation tab lists the doctors the server recommends; a doctor opens his page. */
    @Test
    public void consultationTabListsTheRecommendedDoctors() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tapping the consultation radio button switches tabs; idling lets the tab's fragment be
        // attached before its list is looked up.
        Host.tap(main.findViewById(R.id.rb_service));
        shadowOf(Looper.getMainLooper()).idle();
        HomeListView doctors = main.findViewById(R.id.xListView);
        Host.until("the doctors", () -> doctors.getAdapter().getCount() == 3);
        List<String> texts = Host.texts(doctors);
        // The texts cover each doctor's name and hospital and the three price states: a fee shown
        // as ¥50.00, 免费, and 未开通.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("陈建华", "广州妇幼保健院", "¥50.00", "免费", "林晓梅", "未开通", "赵文")));
        Host.tapItem(doctors, 1);
        Intent doctor = Host.nextStarted(main);
        assertEquals(InheritanceDoctorDetailActivity.class.getName(), doctor.getComponent().getClassName());
        // The tapped row's doctor goes to the detail screen as the doctorList extra; position 1
        // holds the second doctor, 林晓梅.
        assertEquals("林晓梅", ((DoctorInfo.DoctorListBean) doctor.getSerializableExtra("doctorList")).UserName);
    }

    /**
     * Shared by every test of the class in this process and never reset, so each call to newPhone
     * yields a number not used before in the run.
     */
    private static int accounts;

    /** A phone of its own for each run of a test (a run again after a failure starts as a new account too). */
    private static String newPhone() {
        // The counter is padded to two digits, so the first call gives 13800008100 and the next
        // 13800008101. The fixed numbers other tests use, 13800008004 and 13800006666, fall
        // outside this range.
        return "138000081" + String.format("%02d", accounts++);
    }

    /** A new account chooses 怀孕中 with her due date some days ahead. */
    private static void pregnantWithDueDateIn(String phone, int days) throws Exception {
        // Logs the new phone in, then sets the due date to today plus days on the pregnancy state
        // screen and saves it.
        OldToolsTest.login(phone);
        Calendar due = Calendar.getInstance();
        due.add(Calendar.DAY_OF_YEAR, days);
        ShadowChoreographer.setPaused(true); // the state screen's buttons pulse without end
        try {
            SettingsHuaiYunActivity state = Robolectric.buildActivity(SettingsHuaiYunActivity.class).setup().get();
            // The clock moves a fixed 100 ms instead of idling until empty, so the screen's posted
            // startup work runs while frames stay paused.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The date is chosen in a dialog confirmed by the button labeled with the save string.
            OldToolsTest.pickDate(state.getWindow().getDecorView(), due, state.getString(R.string.save));
            Host.tap(state.findViewById(R.id.save_sure_ding));
            // Consumes the intent started by saving, so a later nextStarted call does not read it.
            Host.nextStarted(state);
        } finally {
            // Restored in finally so that a failure inside does not leave frames paused for the
            // tests that follow.
            ShadowChoreographer.setPaused(false);
        }
        // Saving is done once the health record with a due date is in the device database, which
        // the home header reads.
        Host.until("her due date on the device", () -> DbManager.getFirstHealthInfo() != null && DbManager.getFirstHealthInfo().DueDate != null);
    }

    /** Pregnant: the header opens on today's day of the pregnancy with the baby's size and the day's text. */
    @Test
    public void pregnancyHeaderShowsTheDaysSizeAndText() throws Exception {
        pregnantWithDueDateIn(newPhone(), 180);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager days = main.findViewById(R.id.view_pager);
        // One page per day of a 280-day pregnancy; the count reaching 280 means the header has its
        // data.
        Host.until("today's page", () -> days.getAdapter() != null && days.getAdapter().getCount() == 280);
        List<String> texts = Host.texts(shownPage(days));
        // With the due date 180 days ahead, today is day 280 - 180 = 100, and 100 = 14 × 7 + 2, so
        // the page reads 孕14周2天. The size and text are the server's values for that week.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("孕14周2天", "距离预产期还有180天", "身长 61mm", "体重 14g", "胎儿像一个柠檬，已能做吸吮动作")));
    }

    /** With a baby: the header opens on the baby's day with that month's height and weight. */
    @Test
    public void babyHeaderShowsTheDaysHeightAndWeight() throws Exception {
        OldToolsTest.login(newPhone());
        Calendar born = Calendar.getInstance();
        // The birthday is 45 days ago; the header's height and weight ranges are the ones stored
        // for that age.
        born.add(Calendar.DAY_OF_YEAR, -45);
        ShadowChoreographer.setPaused(true); // the state screen's buttons pulse without end
        try {
            SettingsBobyActivity baby = Robolectric.buildActivity(SettingsBobyActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            ((EditText) baby.findViewById(R.id.setting_boby_name)).setText("小米");
            OldBaseTest.pickDay(baby.findViewById(R.id.setting_boby_birthday), born);
            Host.tap(baby.findViewById(R.id.setting_boby_girl));
            // This button saves the baby; the started intent is consumed so that a later
            // nextStarted call reads a fresh one.
            Host.tap(baby.findViewById(R.id.home_breed_tools_jisuan));
            Host.nextStarted(baby);
        } finally {
            ShadowChoreographer.setPaused(false);
        }
        // Saving is done once the baby is in the device database, which the home header reads.
        Host.until("her baby on the device", () -> BabyDao.getFirstBaby() != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager days = main.findViewById(R.id.view_pager);
        // A baby's pager has more than 300 pages, which tells it apart from a pregnancy pager of
        // 280.
        Host.until("the baby's days", () -> days.getAdapter() != null && days.getAdapter().getCount() > 300);
        List<String> texts = Host.texts(shownPage(days));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("身长", "49.1-55.1cm", "体重", "3.3-4.4kg")));
    }

    /**
     * The portal follows what is stored: the reminder she switched on in the remind tab, her next prenatal check by her
     * due date, and the circle's latest posts, hers first, under 今日热帖.
     */
    @Test
    public void portalFollowsHerRemindersChecksAndTheCircle() throws Exception {
        String phone = newPhone();
        // Day 100 of the pregnancy, so the next prenatal check on the portal is the second, at
        // 孕16周.
        pregnantWithDueDateIn(phone, 180);
        AtomicReference<String> posted = new AtomicReference<>();
        // The post goes through the app's own client as the logged-in user, so the circle lists it
        // as hers.
        ApiUtils.post(RuntimeEnvironment.getApplication(), "addUserIssue", new FormBody.Builder().add("isPublic", "1").add("cls", "share")
                .add("subCls", "yqq").add("title", "孕中期可以游泳吗").add("detail", "想问问大家的经验").build(), false,
                new ApiCallback<String>(new TypeToken<ApiResult<String>>() {
                }.getType()) {
                    @Override
                    protected void onSuccess(int ret, String msg, String data) {
                        posted.set("posted");
                    }

                    // Failures are ignored here; nothing is set, so the wait for her post below
                    // does not pass.
                    @Override
                    protected void onFail(int ret, String msg) {
                    }
                });
        Host.until("her post", () -> posted.get() != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.tap(main.findViewById(R.id.rb_remind));
        shadowOf(Looper.getMainLooper()).idle();
        ListView reminds = main.findViewById(R.id.listview);
        Host.until("her reminders", () -> Host.texts(reminds).contains("喝水"));
        // Switches on the row at child position 1 of the reminder list; the home below must then
        // show 喝水 and not 运动提醒, so that row is the water reminder.
        Host.tap(reminds.getChildAt(1).findViewById(R.id.remind_switch));
        Object userId = OldUsers.userByMobile(Host.server(), phone).get("Id");
        // The switch only counts once the server has stored the reminder as enabled for her user
        // id, so the home's next request sees it.
        Host.until("the reminder on", () -> Host.server().records("remindUsers").stream()
                .anyMatch(r -> userId.equals(r.get("UserId")) && Integer.valueOf(1).equals(r.get("Enableds"))));

        // Returning to the home tab makes the portal ask again, now with the reminder on.
        Host.tap(main.findViewById(R.id.rb_home));
        shadowOf(Looper.getMainLooper()).idle();
        View reminders = main.findViewById(R.id.remind_listview);
        Host.until("her reminder on the home", () -> Host.texts(reminders).contains("每天八杯水"));
        List<String> cards = Host.texts(reminders);
        assertTrue(cards.toString(), cards.containsAll(Arrays.asList("喝水", "产检提醒", "第2次产检", "孕16周")) && !cards.contains("运动提醒"));
        List<String> posts = Host.texts(main.findViewById(R.id.home_listview_friends));
        // Her post comes first in the circle list, sent with subCls yqq and shown under 孕期圈; the
        // first three texts are its title, detail and circle.
        assertEquals(posts.toString(), Arrays.asList("孕中期可以游泳吗", "想问问大家的经验", "孕期圈"), posts.subList(0, 3));
    }

    /** The mine tab marks 遗传咨询 while a doctor's reply is unread; reading the conversation clears the mark. */
    @Test
    public void mineTabMarksTheDoctorsUnreadReply() throws Exception {
        // A fixed phone outside the range newPhone hands out, so this account cannot collide with
        // the other tests' accounts.
        OldToolsTest.login("13800008004");
        AtomicReference<String> asked = new AtomicReference<>();
        ApiUtils.post(RuntimeEnvironment.getApplication(), "addDisConsultedInfo", new FormBody.Builder().add("DoctorID", "31")
                .add("IsFree", "1").add("Titles", "无创DNA").add("Contents", "孕16周可以做无创DNA吗？").build(), false,
                new ApiCallback<String>(new TypeToken<ApiResult<String>>() {
                }.getType()) {
                    @Override
                    protected void onSuccess(int ret, String msg, String data) {
                        // The answer's data is the new question's id, used below to reply to it
                        // and to open the conversation.
                        asked.set(data);
                    }

                    @Override
                    protected void onFail(int ret, String msg) {
                    }
                });
        Host.until("the question asked", () -> asked.get() != null);
        assertEquals(View.GONE, mineTabMark());
        // The server stores the doctor's reply for that question id; the mark read next must then
        // be visible.
        OldConsult.reply(Host.server(), Long.valueOf(asked.get()), "可以，孕12周以后都能做。");
        assertEquals(View.VISIBLE, mineTabMark());

        // the conversation opens as the list of her questions opens it
        Robolectric.buildActivity(PatientTalkDoctorDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PatientTalkDoctorDetailActivity.class).putExtra("inhertance_disconsultedid", asked.get())).setup();
        // Opening the conversation must make the server set LastReadTm on the question; only after
        // that can the next mine tab show no mark.
        Host.until("the reply read", () -> OldConsult.question(Host.server(), Long.valueOf(asked.get())).get("LastReadTm") != null);
        assertEquals(View.GONE, mineTabMark());
    }

    /** The page of the pager that lies in the window, as the user sees it. */
    private static View shownPage(ViewPager pager) {
        // The looper is idled first so the pager has laid out its pages before their positions are
        // compared.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // A page whose left edge equals the pager's horizontal scroll is aligned with the
            // window; adjacent pages kept off screen fail this test.
            if (page.getLeft() == pager.getScrollX()) {
                Host.reach(page);
                return page;
            }
        }
        // Reached when no page lines up with the scroll, for example before the pager has any
        // children.
        throw new AssertionError("no page shown");
    }

    /** The mark beside 遗传咨询 on a newly opened mine tab, once the server answered. */
    private static int mineTabMark() throws Exception {
        // A new MainActivity on each call makes the mine tab ask the server again, so the mark
        // follows the server's current state.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.tap(main.findViewById(R.id.rb_mine));
        // Waits until no call is executing on the shared client, then idles so that callbacks
        // posted to the main thread have updated the view.
        Host.until("the mine tab's answers", () -> ApiUtils.getClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        return main.findViewById(R.id.mine_my_inhertance_red).getVisibility();
    }

    /** Daily sign-in: the button shows until today's points are taken, once a day. */
    @Test
    public void dailySignInTakesTodaysPointsOnce() throws Exception {
        // A fixed phone whose sign-in state for today is kept by the server, so the first opening
        // shows the button.
        OldToolsTest.login("13800006666");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View signIn = main.findViewById(R.id.home_qiandao);
        idle();
        assertEquals(View.VISIBLE, signIn.getVisibility());
        Host.tap(signIn);
        // The button hides once the server has accepted the sign-in and the answer has been
        // handled on the main thread.
        Host.until("the points taken", () -> signIn.getVisibility() == View.GONE);

        // the next opening asks the server for today's record and hides the button
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A second activity cannot use the first one's view state, so the button can only
        // disappear here through the server's answer for today.
        Host.until("today's record", () -> again.findViewById(R.id.home_qiandao).getVisibility() == View.GONE);
    }
}
