/*
 * Robolectric tests drive the messages tab of MainActivity, and the group and detail screens it
 * opens, against the server that Host.server() returns. openTab seeds the preferences and a
 * signed-in account under a new user id, and it asks for a token. It waits until the server knows
 * that token, then builds MainActivity and taps the messages tab. Each test then reads the
 * attached rows of the tab's lists and asserts on their texts, their unread badges and the intents
 * the screens start. Every controller a test builds goes through started(), so that destroy can
 * take it down after the test.
 */
package com.ZALDEZA.USUNCloud;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ZALDEZA.USUNCloud.db.manager.AccountManager;
import com.ZALDEZA.USUNCloud.module.chat.ui.activity.UsunChatActivity;
import com.ZALDEZA.USUNCloud.module.login.api.response.LoginResponse;
import com.ZALDEZA.USUNCloud.module.login.utils.TokenUtils;
import com.ZALDEZA.USUNCloud.module.message.ui.activity.MessageDetailActivity;
import com.ZALDEZA.USUNCloud.module.message.ui.activity.MsgTypeActivity;
import com.ZALDEZA.USUNCloud.module.message.ui.fragment.MessageFragmentV2;
import com.google.gson.Gson;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The messages tab: notification groups, a group's notifications, a notification's detail. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // as StartTest: one sandbox, so one Host and one server on the port
public class MessagesTabTest {
    /** Each test signs in as a new account, so the server gives it a fresh copy of the notifications. */
    private static int accounts;
    /**
     * JUnit makes a new test instance for each test, so this list only ever holds the controllers
     * of the current test, in the order they were built.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @BeforeClass
    public static void startServer() {
        // The returned server is ignored here. The call is made once, before any test, so the
        // server exists before openTab asks it for a token.
        Host.server();
    }

    @After
    public void destroy() {
        // Controllers built with setup() end up resumed, so each one is paused, stopped and
        // destroyed in turn.
        for (ActivityController<?> c : started) c.pause().stop().destroy();
    }

    /** Signed in (as the login leaves it: account, phone, a token bound to the account), the messages tab shown. */
    private MainActivity openTab() throws Exception {
        SpUtils.saveBoolean(RuntimeEnvironment.getApplication(), "SP_CACHE_ISFIRST", true);
        SpUtils.saveString(RuntimeEnvironment.getApplication(), "ShowPregnantState", "备孕中");
        SpUtils.saveString(RuntimeEnvironment.getApplication(), "isAgree", "true");
        SpUtils.saveString(RuntimeEnvironment.getApplication(), Constanst.SP_NAME_PHONENUM, "13800000000");
        // The counter makes each account id different: the first openTab call saves the user id
        // msg1, the next one msg2.
        AccountManager.getAccountManager().save(new Gson().fromJson(
                "{\"User\":{\"UserId\":\"msg" + (++accounts) + "\"},\"isLogin\":true}", LoginResponse.class));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        // The token stored before the request is kept so that the wait below only accepts a newer
        // token. Without it, a token left from an earlier test would pass at once, even if it were
        // bound to another account.
        String before = AccountManager.getAccountManager().getApplyToken();
        TokenUtils.getToken2(controller.get());
        Host.until("a token for the account", () -> {
            String token = AccountManager.getAccountManager().getApplyToken();
            return token != null && !token.equals(before) && Host.server().knowsToken(token);
        });
        // setup() creates, starts and resumes the activity, and started() registers it for
        // destroy.
        MainActivity main = started(controller).setup().get();
        Host.tap(main.findViewById(R.id.rb_friends));
        // The wait ends as soon as the tab's list has at least one attached row.
        Host.until("the groups", () -> rows(tab(main)).size() > 0);
        return main;
    }

    private <T extends ActivityController<?>> T started(T controller) {
        started.add(controller);
        return controller;
    }

    /** The messages tab's view in the main screen (other tabs hold lists of the same id). */
    private static View tab(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // The first MessageFragmentV2 among the fragments gives the view. If there is none,
            // the AssertionError fails the test.
            if (f instanceof MessageFragmentV2) return f.getView();
        }
        throw new AssertionError("no messages tab");
    }

    /** The rows shown by the list under root. */
    private static List<View> rows(View root) {
        RecyclerView list = root.findViewById(R.id.recyclerview);
        List<View> out = new ArrayList<>();
        // Only the children the RecyclerView has laid out are collected, not every adapter item.
        // So a page or a deleted row shows up here only once the list has drawn it.
        for (int i = 0; i < list.getChildCount(); i++) out.add(list.getChildAt(i));
        return out;
    }

    private static View row(View root, String text) {
        // Host.texts returns a list, so contains matches a whole text, not a substring. The error
        // message lists every text on screen to show what was there instead.
        for (View row : rows(root)) if (Host.texts(row).contains(text)) return row;
        throw new AssertionError("no row with " + text + " in " + texts(root));
    }

    private static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        for (View row : rows(root)) out.addAll(Host.texts(row));
        return out;
    }

    /** Group name and its unread badge ("" when the badge is hidden), row by row. */
    private static List<String> badges(MainActivity main) {
        List<String> out = new ArrayList<>();
        for (View row : rows(tab(main))) {
            TextView name = row.findViewById(R.id.tv_type);
            TextView num = row.findViewById(R.id.tv_num);
            // Each entry reads name:count, for example 系统消息:7. The part after the colon is empty
            // when tv_num is not VISIBLE.
            out.add(name.getText() + ":" + (num.getVisibility() == View.VISIBLE ? num.getText() : ""));
        }
        return out;
    }

    private static View content(android.app.Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    private static View withText(View root, String text) {
        // The search goes depth first and returns the first TextView whose whole text equals the
        // given one, or null when none matches.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Opens a group from the tab as a tap on its row does. */
    private MsgTypeActivity openGroup(MainActivity main, String name) throws Exception {
        Host.tap(row(tab(main), name).findViewById(R.id.rl_msggroup));
        // Robolectric only records the intent of a started activity, so the test builds the group
        // screen from that intent itself.
        Intent intent = Host.nextStarted(main);
        MsgTypeActivity group = started(Robolectric.buildActivity(MsgTypeActivity.class, intent)).setup().get();
        // The wait ends once the group screen's content shows at least one row.
        Host.until("the group's notifications", () -> rows(content(group)).size() > 0);
        return group;
    }

    @Test
    public void tabListsGroupsWithUnreadCountsAndMarkAllReadClearsThem() throws Exception {
        MainActivity main = openTab();
        // The order is the row order from top to bottom, with the count that each visible badge
        // shows.
        assertEquals(Arrays.asList("系统消息:7", "咨询消息:1", "活动通知:1"), badges(main));
        // each group shows its newest notification
        assertTrue(texts(tab(main)).contains("本周六凌晨 2:00 系统维护一小时"));

        Host.tap(tab(main).findViewById(R.id.tv_all_read));
        // After tv_all_read is tapped, every badge is expected to be hidden, which leaves each
        // entry ending in a bare colon.
        Host.until("cleared counts", () -> badges(main).equals(Arrays.asList("系统消息:", "咨询消息:", "活动通知:")));
    }

    /** While the server fails the group list, the tab shows the error view and asks again only when the view is tapped. */
    @Test
    @SuppressWarnings("unchecked")
    public void failedGroupListIsAskedAgainOnATap() throws Exception {
        MainActivity main = openTab();
        Field field = StandInServer.class.getDeclaredField("newApi");
        field.setAccessible(true);
        // The server's private handler map is read by reflection, so the group-list handler can be
        // swapped for one that fails. The original handler is kept so it can be put back.
        Map<String, StandInServer.Handler> api = (Map<String, StandInServer.Handler>) field.get(Host.server());
        StandInServer.Handler groups = api.get("Notification/GetNotificationGroupList");
        AtomicInteger asked = new AtomicInteger();
        // Each request for the group list is counted, then refused with API error -99.
        api.put("Notification/GetNotificationGroupList", req -> { // the server fails the list for a while
            asked.incrementAndGet();
            throw new StandInServer.ApiError(-99, "服务器繁忙");
        });
        try {
            // the tab shown again asks for the groups
            Host.tap(main.findViewById(R.id.rb_home));
            Host.tap(main.findViewById(R.id.rb_friends));
            Host.until("the error view", () -> Host.texts(tab(main)).contains("网络异常，点击重试"));
            // Ten rounds of 30 ms sleeps, each followed by a main-looper idle, give about 300 ms
            // for any automatic retry to happen. The count must still be 1, which shows that only
            // the tap retries.
            for (int i = 0; i < 10; i++) {
                Thread.sleep(30);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(1, asked.get());
        } finally {
            // The server is shared by every test in the class, so the real handler goes back in
            // even when an assertion fails. It must also be back before the tap below, so that the
            // retry succeeds.
            api.put("Notification/GetNotificationGroupList", groups);
        }
        Host.tap(withText(tab(main), "网络异常，点击重试"));
        Host.until("the groups again", () -> !Host.texts(tab(main)).contains("网络异常，点击重试") && texts(tab(main)).contains("系统消息"));
    }

    @Test
    public void swipeMenuDeletesAGroup() throws Exception {
        MainActivity main = openTab();
        // the row swiped left shows its menu; the menu item's title sits in the view that takes the click
        View row = row(tab(main), "活动通知");
        // The title text sits inside the menu view that takes the click, so its parent is the view
        // to tap.
        View delete = (View) withText(row, "删除").getParent();
        // A negative dx swipes left. The distance equals the menu's width, so the menu opens fully
        // before it is tapped.
        Host.swipe(row, -delete.getWidth(), 0);
        Host.tap(delete);
        Host.until("the group gone", () -> !texts(tab(main)).contains("活动通知"));
        // Only the two remaining groups are listed, with their counts unchanged.
        assertEquals(Arrays.asList("系统消息:7", "咨询消息:1"), badges(main));
        // the system group may not be deleted: its row doesn't swipe
        assertFalse(((SwipeRecyclerView) tab(main).findViewById(R.id.recyclerview)).isSwipeItemMenuEnabled(0));
    }

    @Test
    public void groupPagesAndOpenedNotificationShowsAndLowersTheCount() throws Exception {
        MainActivity main = openTab();
        MsgTypeActivity group = openGroup(main, "系统消息");
        assertEquals("系统消息", ((TextView) withText(group.findViewById(R.id.titleview), "系统消息")).getText().toString());
        // six a page, newest first
        assertEquals(6, rows(content(group)).size());
        assertFalse(texts(content(group)).contains("欢迎使用"));
        // dragging the list up to its end loads the next page
        View list = content(group).findViewById(R.id.recyclerview);
        // The list is dragged up by half its height each time the condition is checked, until the
        // second page's text shows.
        Host.until("the second page", () -> {
            Host.swipe(list, 0, -list.getHeight() / 2);
            return texts(content(group)).contains("欢迎使用");
        });

        Host.tap(row(content(group), "版本更新"));
        Intent intent = Host.nextStarted(group);
        // The detail screen is built from the intent that the tap on the 版本更新 row started.
        MessageDetailActivity detail = started(Robolectric.buildActivity(MessageDetailActivity.class, intent)).setup().get();
        Host.until("the detail", () -> Host.texts(detail.getWindow().getDecorView()).contains("新版本已发布，经期记录更方便"));
        assertTrue(Host.texts(detail.getWindow().getDecorView()).containsAll(Arrays.asList("版本更新", "2026-11-02 09:00")));
        // Opening one unread notification lowers the system group's badge from 7 to 6.
        Host.until("a lower count", () -> badges(main).get(0).equals("系统消息:6"));
    }

    @Test
    public void groupMarkedReadLosesItsUnreadDots() throws Exception {
        MsgTypeActivity group = openGroup(openTab(), "系统消息");
        // A ● text marks each unread notification in the group's list.
        assertTrue(texts(content(group)).contains("●"));
        TextView isRead = group.findViewById(R.id.tv_isread);
        Host.tap(isRead);
        Host.until("the dots gone", () -> !texts(content(group)).contains("●"));
        // After the tap, the tv_isread label itself changes to 已读.
        assertEquals("已读", isRead.getText().toString());
    }

    @Test
    public void consultationNotificationOpensTheChat() throws Exception {
        MainActivity main = openTab();
        MsgTypeActivity group = openGroup(main, "咨询消息");
        Host.tap(row(content(group), "医生已回复"));
        Intent chat = Host.nextStarted(group);
        assertEquals(UsunChatActivity.class.getName(), chat.getComponent().getClassName());
        // The extra keys are read as the chat screen's intent carries them.
        assertEquals("1", chat.getStringExtra("CosultOrderId"));
        assertEquals("张医生 主任医师", chat.getStringExtra("CosultOrderTitle"));
        // The consultation group's single unread notification is opened, so its badge is hidden
        // and the entry ends in a bare colon.
        Host.until("the consultation read", () -> badges(main).get(1).equals("咨询消息:"));
    }

    @Test
    public void longPressDeletesANotification() throws Exception {
        MainActivity main = openTab();
        MsgTypeActivity group = openGroup(main, "系统消息");
        // The wait ends once a dialog exists. The check below then makes sure the long press did
        // not also open the notification.
        Host.longPress(row(content(group), "孕检提醒"));
        Host.until("the confirmation", () -> ShadowDialog.getLatestDialog() != null);
        // lifting the finger does not also tap the row, which would open it and close the list
        assertTrue("the row opened as well", !group.isFinishing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Tapping 确定 in the confirmation dialog deletes the notification.
        Host.tap(withText(dialog.getWindow().getDecorView(), "确定"));
        Host.until("the notification gone", () -> !texts(content(group)).contains("孕检提醒"));
        // The toast text is the one shown after the deletion succeeds.
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
        // the next one moved up onto the first page
        assertTrue(texts(content(group)).contains("欢迎使用"));
    }
}
