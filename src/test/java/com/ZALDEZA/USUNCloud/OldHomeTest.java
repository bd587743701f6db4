package com.ZALDEZA.USUNCloud;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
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

/** The old generation's home: the portal and the knowledge it leads to. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OldHomeTest {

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
        Host.until("the earlier tests' requests answered",
                () -> com.ZALDEZA.USUNCloud.api.ApiUtils.getClient().dispatcher().runningCallsCount() == 0);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Preparing for pregnancy: the portal lists that stage's knowledge; a tap opens the article. */
    @Test
    public void portalShowsKnowledgeThatOpens() throws Exception {
        SharedPrefUtils.putInt2(RuntimeEnvironment.getApplication(), "user_type", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeListView knowledge = main.findViewById(R.id.home_listView);
        Host.until("the portal's knowledge", () -> knowledge.getAdapter() != null && knowledge.getAdapter().getCount() > 0);
        List<String> texts = Host.texts(main.getWindow().getDecorView());
        System.out.println("Home texts: " + texts);
        Host.savePng(main, new File("target/old-home.png"));
        assertTrue(texts.toString(), texts.contains("备孕前要做哪些检查"));
        assertTrue(texts.toString(), !texts.contains("孕早期饮食注意什么"));

        Host.tapItem(knowledge, 0);
        Intent article = Host.nextStarted(main);
        assertEquals(HomeBreedKnowledgeWebActivity.class.getName(), article.getComponent().getClassName());
        HomeBreedKnowledgeWebActivity web = Robolectric.buildActivity(HomeBreedKnowledgeWebActivity.class, article).setup().get();
        idle();
        List<String> webTexts = Host.texts(web.getWindow().getDecorView());
        System.out.println("Article texts: " + webTexts);
        String loaded = shadowOf((android.webkit.WebView) web.findViewById(R.id.home_knowledge)).getLastLoadedUrl();
        assertTrue(loaded, loaded.endsWith("issue/100.html"));
    }

    /** The article page hands its pictures over the bridge; the uploaded ones open in the zoom viewer. */
    @Test
    public void articlePicturesOpenInTheZoomViewer() throws Exception {
        HomeKnowledgeInfo.DataBean article = new HomeKnowledgeInfo.DataBean();
        article.Url = RuntimeEnvironment.getApplication().getString(R.string.api_base_url) + "issue/100.html";
        article.Title = "备孕前要做哪些检查";
        HomeBreedKnowledgeWebActivity web = Robolectric.buildActivity(HomeBreedKnowledgeWebActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeBreedKnowledgeWebActivity.class).putExtra("knowledgeBean", article)).setup().get();
        Object page = shadowOf((android.webkit.WebView) web.findViewById(R.id.home_knowledge)).getJavascriptInterface("JsBridgeNative");
        java.lang.reflect.Method send = page.getClass().getMethod("send", String.class, String.class, String.class);
        send.setAccessible(true);
        send.invoke(page, "getAllImages",
                "{\"list\":[\"http://elsewhere/a.png\",\"/upload/a.jpg\",\"/upload/b.jpg\"],\"index\":2}", "");
        idle();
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
        SharedPrefUtils.putInt2(RuntimeEnvironment.getApplication(), "user_type", 2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeListView knowledge = main.findViewById(R.id.home_listView);
        Host.until("the portal's knowledge", () -> knowledge.getAdapter() != null && knowledge.getAdapter().getCount() > 0);
        Host.tap(main.findViewById(R.id.home_breed_knowledge));
        Intent next = Host.nextStarted(main);
        HomeBreedKnowledgeActivity screen = Robolectric.buildActivity(HomeBreedKnowledgeActivity.class, next).setup().get();
        Host.until("the first tab's list", () -> Host.texts(screen.getWindow().getDecorView()).contains("如何推算排卵日"));
        List<String> texts = Host.texts(screen.getWindow().getDecorView());
        System.out.println("Knowledge texts: " + texts);
        assertTrue(texts.toString(), texts.contains("孕期管理"));
    }

    /** Food safety: the categories show; a search for a food lists it, and it opens. */
    @Test
    public void foodSearchFindsAMatchingFood() throws Exception {
        HomeFoodHelpActivity food = Robolectric.buildActivity(HomeFoodHelpActivity.class).setup().get();
        Host.until("the categories", () -> Host.texts(food.getWindow().getDecorView()).contains("水产"));
        Host.tap(food.findViewById(R.id.home_foodhelp_search));
        HomeFoodHelpSearchActivity search = Robolectric.buildActivity(HomeFoodHelpSearchActivity.class, Host.nextStarted(food)).setup().get();
        EditText key = search.findViewById(R.id.title_edittext);
        key.setText("蟹");
        key.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        Host.until("the found food", () -> Host.texts(search.getWindow().getDecorView()).contains("螃蟹"));
        List<String> texts = Host.texts(search.getWindow().getDecorView());
        System.out.println("Food search texts: " + texts);
        assertTrue(texts.toString(), !texts.contains("苹果"));

        ListView list = search.findViewById(R.id.xListView);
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
        Host.until("the categories", () -> grid.getAdapter() != null && grid.getChildCount() == 3);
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
        assertTrue(!Host.texts(search.getWindow().getDecorView()).contains("如何推算排卵日"));
    }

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
        HomeResportSearchInfo report = (HomeResportSearchInfo) result.getSerializableExtra("resportSearchs");
        assertEquals("孕中期唐氏筛查", report.ItemName);
        assertTrue(report.PicUrl, report.PicUrl.endsWith("upload/report/SC0001.png"));
        HomeReportResultActvity shown = Robolectric.buildActivity(HomeReportResultActvity.class, result).setup().get();
        Host.until("the report picture", () -> ((ImageView) shown.findViewById(R.id.home_search_result)).getDrawable() != null);
    }

    @Test
    public void reportLookupWithAnotherNameFindsNothing() throws Exception {
        HomeReportConceiveActivity form = reportForm("SC0001", "李娜");
        Host.until("the answer", () -> "未查询到结果".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(null, shadowOf(form).getNextStartedActivity());
    }

    /** Daily sign-in: the button shows until today's points are taken, once a day. */
    @Test
    public void dailySignInTakesTodaysPointsOnce() throws Exception {
        OldToolsTest.login("13800006666");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View signIn = main.findViewById(R.id.home_qiandao);
        idle();
        assertEquals(View.VISIBLE, signIn.getVisibility());
        Host.tap(signIn);
        Host.until("the points taken", () -> signIn.getVisibility() == View.GONE);

        // the next opening asks the server for today's record and hides the button
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.until("today's record", () -> again.findViewById(R.id.home_qiandao).getVisibility() == View.GONE);
    }
}
