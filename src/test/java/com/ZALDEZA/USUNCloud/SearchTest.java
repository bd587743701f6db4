package com.ZALDEZA.USUNCloud;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;

import com.ZALDEZA.USUNCloud.db.dao.ManagerFactory;
import com.ZALDEZA.USUNCloud.module.basemodule.ui.bean.SearchTitleBean;
import com.ZALDEZA.USUNCloud.module.encyclopedia.ui.activity.SearchCloumnActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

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
}
