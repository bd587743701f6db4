package com.ZALDEZA.USUNCloud;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.ZALDEZA.USUNCloud.db.dao.ManagerFactory;
import com.ZALDEZA.USUNCloud.module.basemodule.ui.bean.SearchTitleBean;
import com.ZALDEZA.USUNCloud.module.encyclopedia.ui.activity.SearchCloumnActivity;
import com.ZALDEZA.USUNCloud.module.genetic.api.utils.GetDoctorSearchDicdUtils;
import com.ZALDEZA.USUNCloud.module.genetic.ui.activity.DoctorAllDataActivity;
import com.ZALDEZA.USUNCloud.net.HttpManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.ZALDEZA.USUNCloud.EncyclopediaTest.withText;
import static com.ZALDEZA.USUNCloud.HomeTabTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Searching articles from the encyclopedia tab, and the search history. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchTest {

    @BeforeClass
    public static void startServer() {
        Host.server();
    }

    static List<String> history() {
        List<String> titles = new ArrayList<>();
        for (SearchTitleBean bean : ManagerFactory.getInstance().getSearchTitleDbManager().queryAll()) titles.add(bean.getSearchTitle());
        return titles;
    }

    static void search(Activity activity, String text) {
        EditText edit = activity.findViewById(R.id.edit_search);
        edit.setText(text);
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void searchShowsMatchesAndIsKeptInTheHistoryUntilCleared() throws Exception {
        HomeTabTest.signIn("u-searcher", "备孕中");
        ManagerFactory.getInstance().getSearchTitleDbManager().deleteAll();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.tap(main.findViewById(R.id.rb_remind));
        shadowOf(Looper.getMainLooper()).idle();
        Host.tap(main.findViewById(R.id.ll_tosearch));
        Intent next = Host.nextStarted(main);
        assertEquals(SearchCloumnActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<SearchCloumnActivity> first = Robolectric.buildActivity(SearchCloumnActivity.class, next).setup();
        search(first.get(), "吃");
        Host.until("the matching articles", () -> texts(first.get()).contains("备孕吃什么水果好"));
        List<String> texts = texts(first.get());
        System.out.println("Search texts: " + texts);
        Host.savePng(first.get(), new java.io.File("target/search.png"));
        assertTrue(texts.contains("饮食营养"));
        assertTrue(texts.contains("辅食添加"));
        assertFalse(texts.contains("备孕女性每天该喝多少水"));
        // each category's tab lists its own matches
        assertFalse(texts.contains("宝宝第一口辅食吃什么"));
        Host.tap(row(first.get().getWindow().getDecorView(), "辅食添加"));
        Host.until("the other category's match", () -> texts(first.get()).contains("宝宝第一口辅食吃什么"));
        assertEquals(java.util.Collections.singletonList("吃"), history());

        // the screen opened again lists the search in its history
        first.pause().stop().destroy();
        Activity again = Robolectric.buildActivity(SearchCloumnActivity.class, next).setup().get();
        assertTrue(texts(again).contains("吃"));

        Host.tap(again.findViewById(R.id.iv_delete));
        shadowOf(Looper.getMainLooper()).idle();
        Host.tap(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(history().isEmpty());
        assertFalse(texts(again).contains("吃"));
    }

    /** An empty search isn't kept in the history; it lists every article, by category. */
    @Test
    public void emptySearchListsAllArticlesAndIsNotKept() throws Exception {
        HomeTabTest.signIn("u-browser", "备孕中");
        ManagerFactory.getInstance().getSearchTitleDbManager().deleteAll();
        Activity search = Robolectric.buildActivity(SearchCloumnActivity.class).setup().get();
        search(search, "");
        Host.until("all categories", () -> texts(search).contains("新生儿护理") && texts(search).contains("孕前检查"));
        assertTrue(history().isEmpty());
    }

    /** A second search in the same screen lists its own articles under its own categories. */
    @Test
    public void aSecondSearchShowsItsOwnArticles() throws Exception {
        HomeTabTest.signIn("u-researcher", "备孕中");
        Activity search = Robolectric.buildActivity(SearchCloumnActivity.class).setup().get();
        search(search, "吃");
        Host.until("the first search's articles", () -> texts(search).contains("备孕吃什么水果好"));
        search(search, "检查");
        Host.until("the second search's articles", () -> texts(search).contains("孕前检查都查什么"));
        List<String> texts = texts(search);
        assertTrue(texts.toString(), texts.contains("孕前检查") && !texts.contains("饮食营养") && !texts.contains("备孕吃什么水果好"));
        // the soft keyboard's search key (no key event) searches too, and keeps the word
        EditText edit = search.findViewById(R.id.edit_search);
        edit.setText("水");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Host.until("the keyboard search's articles", () -> texts(search).contains("备孕女性每天该喝多少水"));
        assertTrue(history().toString(), history().contains("水"));
    }

    /** A category paged on, left for a tab two away and shown again, lists its first page, not its second alone. */
    @Test
    public void aCategoryShownAgainStartsAtItsFirstPage() throws Exception {
        HomeTabTest.signIn("u-pager", "备孕中");
        Activity search = Robolectric.buildActivity(SearchCloumnActivity.class).setup().get();
        search(search, "");
        // every answer in, so a late first page can't replace the next one
        Host.until("the first category's first page", () -> firstTab(search) != null && rowCount(firstTab(search)) == 10
                && HttpManager.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        View tab = firstTab(search);
        ((RecyclerView) tab.findViewById(R.id.recyclerview)).scrollBy(0, 100000);
        EncyclopediaTest.pullUp(tab.findViewById(R.id.refreshLayout));
        Host.until("its next page", () -> rowCount(tab) == 12);

        Host.tap(row(search.getWindow().getDecorView(), "孕期不适"));
        Host.settle(search.getWindow().getDecorView()); // the pager scrolls to the tapped tab's page
        assertEquals(null, firstTab(search)); // two tabs away, the first category's view is let go
        Host.tap(row(search.getWindow().getDecorView(), "饮食营养"));
        Host.settle(search.getWindow().getDecorView());
        Host.until("the first category's first page again", () -> firstTab(search) != null && rowCount(firstTab(search)) == 10);
    }

    /** The first category's page of the results, while there are results and it has a view. */
    static View firstTab(Activity search) {
        ViewPager pager = search.findViewById(R.id.viewpager);
        return pager.getAdapter().getCount() == 0 ? null : ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
    }

    static int rowCount(View tab) {
        return ((RecyclerView) tab.findViewById(R.id.recyclerview)).getAdapter().getItemCount();
    }

    /** The view a finger on the text lands on: the text's nearest clickable parent. */
    static View row(View root, String text) {
        View row = EncyclopediaTest.withText(root, text);
        while (!row.isClickable()) row = (View) row.getParent();
        return row;
    }

    /** Typing in the doctor search box suggests names from the search dictionary; a tapped one lists its doctors. */
    @Test
    public void aTappedSuggestionListsItsDoctors() throws Exception {
        HomeTabTest.signIn("u-seeker", "备孕中");
        ManagerFactory.getInstance().getSearchTitleDbManager().deleteAll();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.tap(main.findViewById(R.id.rb_service));
        ViewPager pager = main.findViewById(R.id.vg_content);
        Host.tap(((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView().findViewById(R.id.tv_search));
        Intent next = Host.nextStarted(main);
        // the first visit brings the dictionary that the suggestions come from
        ActivityController<DoctorAllDataActivity> first = Robolectric.buildActivity(DoctorAllDataActivity.class, next).setup();
        Host.until("the search dictionary", () -> GetDoctorSearchDicdUtils.getGetDoctorSearchDicdUtils().getSearchTitles().contains("广州妇幼保健院"));
        first.pause().stop().destroy();

        Activity search = Robolectric.buildActivity(DoctorAllDataActivity.class, next).setup().get();
        ((TextView) search.findViewById(R.id.at_search)).setText("妇幼");
        Host.until("the suggestions", () -> texts(search).contains("深圳市妇幼保健院"));
        Host.savePng(search, new java.io.File("target/doctor-search.png"));
        assertFalse(texts(search).contains("中山大学附属第一医院"));
        Host.tap(row(search.getWindow().getDecorView(), "广州妇幼保健院"));
        // the doctor list opens with all doctors, and searches a second later
        Host.until("the doctor list", () -> texts(search).contains("张伟"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Host.until("the hospital's doctors", () -> !texts(search).contains("张伟"));
        List<String> texts = texts(search);
        assertTrue(texts.toString(), texts.contains("李明") && !texts.contains("张伟") && !texts.contains("陈静"));
        assertEquals("广州妇幼保健院", ((TextView) search.findViewById(R.id.at_search)).getText().toString());
        assertEquals(java.util.Collections.singletonList("广州妇幼保健院"), history());
    }
}
