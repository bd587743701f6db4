/*
 * Drives the encyclopedia screens through Robolectric against the server that Host.server() starts
 * once for the class. The first test signs in, switches the main screen to the encyclopedia tab
 * and taps a category, then follows the Intent to SecondaryActivity and pulls past the end of its
 * list to load more. The second test opens SecondaryActivity directly for a category that has no
 * articles. The two static helpers, withText and pullUp, find a view by its exact text and fake an
 * upward drag; they are package-visible so other tests can use them.
 */
package com.ZALDEZA.USUNCloud;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ZALDEZA.USUNCloud.module.encyclopedia.ui.activity.SecondaryActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import static com.ZALDEZA.USUNCloud.HomeTabTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The encyclopedia tab: the category tree, a category's article list and its pages. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EncyclopediaTest {

    @BeforeClass
    public static void startServer() {
        Host.server();
    }

    /** The view under a parent whose text is the given one. */
    static View withText(View root, String text) {
        // Depth-first search in child order. The root itself is checked first, so the first match
        // in a pre-order walk wins. Null comes back when no TextView's text equals the given
        // string exactly.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = withText(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A finger pulling up across the view. */
    static void pullUp(View view) {
        // The drag runs down the horizontal middle of the view. For a height of 1000 px it touches
        // down at y 900, moves through 750, 600, 450, 300 and 150, and lifts at 150, which is 0.75
        // of the height above where it started.
        float x = view.getWidth() / 2f;
        float from = view.getHeight() * 0.9f;
        // One uptime base is shared by every event, and each later event is offset from it, so the
        // gesture reads as a single continuous touch.
        long t = android.os.SystemClock.uptimeMillis();
        Host.reach(view);
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10 * i, android.view.MotionEvent.ACTION_MOVE, x, from - i * view.getHeight() * 0.15f, 0));
        }
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 60, android.view.MotionEvent.ACTION_UP, x, from - view.getHeight() * 0.75f, 0));
    }

    @Test
    public void categoryOpensItsArticlesAndTheirNextPage() throws Exception {
        HomeTabTest.signIn("u-reader", "备孕中");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.tap(main.findViewById(R.id.rb_remind));
        // The tab fills in asynchronously from the server, so the test polls until two known
        // categories are on screen rather than asserting at once.
        Host.until("the categories", () -> texts(main).contains("育儿") && texts(main).contains("饮食营养"));
        System.out.println("Encyclopedia texts: " + texts(main));
        Host.savePng(main, new java.io.File("target/encyclopedia.png"));
        assertTrue(texts(main).contains("孕前检查"));

        Host.tap(withText(main.getWindow().getDecorView(), "饮食营养"));
        // The tap only requests the new screen; the Intent it started is taken here and used to
        // build SecondaryActivity by hand.
        Intent next = Host.nextStarted(main);
        assertEquals(SecondaryActivity.class.getName(), next.getComponent().getClassName());
        Activity secondary = Robolectric.buildActivity(SecondaryActivity.class, next).setup().get();
        RecyclerView list = secondary.findViewById(R.id.recyclerview);
        // The first page holds exactly 10 articles. Polling for that count also waits for the
        // adapter, which is null until the screen has loaded.
        Host.until("the first page", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        List<String> texts = texts(secondary);
        System.out.println("Category texts: " + texts);
        assertTrue(texts.contains("饮食营养"));
        assertTrue(texts.contains("备孕期间喝牛奶的讲究"));

        // at the end of the list, pulling up loads the next page
        list.scrollBy(0, 100000);
        // The list was first scrolled far past its end so the refresh layout treats this drag as a
        // load-more rather than a refresh.
        pullUp(secondary.findViewById(R.id.refreshLayout));
        // Twelve items means the next page's 2 articles were appended to the first 10.
        Host.until("the next page", () -> list.getAdapter().getItemCount() == 12);
        list.scrollBy(0, 100000);
        // Flushes the main looper so the rows scrolled into view are bound before their texts are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(secondary).contains("备孕期间怎样补充叶酸"));
    }

    /** A category without articles shows the empty view instead of a list. */
    @Test
    public void categoryWithoutArticlesShowsItIsEmpty() throws Exception {
        HomeTabTest.signIn("u-reader2", "备孕中");
        // The Intent comes from SecondaryActivity.getIntent with a category id that has no
        // articles, so no tap on the main screen is needed.
        Activity secondary = Robolectric.buildActivity(SecondaryActivity.class,
                SecondaryActivity.getIntent(org.robolectric.RuntimeEnvironment.getApplication(), "c1-none", "没有文章")).setup().get();
        Host.until("the empty view", () -> texts(secondary).contains("暂无数据"));
        // Besides the empty view's text, the adapter must hold zero items.
        assertEquals(0, ((RecyclerView) secondary.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
    }
}
