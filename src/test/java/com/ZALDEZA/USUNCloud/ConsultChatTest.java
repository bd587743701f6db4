package com.ZALDEZA.USUNCloud;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ZALDEZA.USUNCloud.db.manager.AccountManager;
import com.ZALDEZA.USUNCloud.module.chat.ui.activity.UsunChatActivity;
import com.ZALDEZA.USUNCloud.module.genetic.ui.activity.ContinuousActivity;
import com.ZALDEZA.USUNCloud.module.login.api.response.LoginResponse;
import com.ZALDEZA.USUNCloud.module.login.utils.TokenUtils;
import com.ZALDEZA.USUNCloud.module.pay.ui.activity.PaymentActivity;
import com.google.gson.Gson;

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

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.Chat;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The consultation chat and its payment, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConsultChatTest {
    private static final String ACCOUNT = "chat-user";
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private StandInServer server;

    @BeforeClass
    public static void startServer() {
        Host.server();
    }

    /** A signed-in user with a token the server issued for her account. */
    @Before
    public void signIn() throws Exception {
        server = Host.server();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        AccountManager.getAccountManager().save(new Gson().fromJson(
                "{\"User\":{\"UserId\":\"" + ACCOUNT + "\"},\"isLogin\":true}", LoginResponse.class));
        TokenUtils.getToken2(Robolectric.buildActivity(Activity.class).get());
        until("a token for the account", () -> server.knowsToken(AccountManager.getAccountManager().getApplyToken()));
    }

    @After
    public void close() {
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    private UsunChatActivity openChat(String orderId) {
        return open(UsunChatActivity.class, UsunChatActivity.getIntent(RuntimeEnvironment.getApplication(), orderId));
    }

    /** Host.until with more time: the machine is shared, a request can take seconds. */
    private static void until(String what, java.util.concurrent.Callable<Boolean> condition) throws Exception {
        for (int i = 0; ; i++) {
            try {
                Host.until(what, condition);
                return;
            } catch (AssertionError e) {
                if (i == 3) throw e;
            }
        }
    }

    /** The next activity the given one starts, waiting without moving the clock (the push SDK's delayed bind stays off). */
    private static Intent started(Activity a) throws Exception {
        Intent[] next = new Intent[1];
        until("an activity started by " + a.getClass().getSimpleName(), () -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    private static List<String> texts(Activity a) {
        return Host.texts(a.getWindow().getDecorView());
    }

    @Test
    public void chatShowsTheQuestionAndTheDoctorsReply() throws Exception {
        String id = Chat.storeOrder(server, ACCOUNT, "d1", true, "孕早期的检查指标怎么看？", "张丽");
        Chat.doctorReplies(server, id, "请把检查单拍照发给我。");
        UsunChatActivity chat = openChat(id);
        until("the doctor's reply", () -> texts(chat).contains("请把检查单拍照发给我。"));
        List<String> texts = texts(chat);
        System.out.println("Screen: UsunChatActivity\nTexts: " + texts);
        Host.savePng(chat, new File("target/chat.png"));
        assertTrue(texts.contains("孕早期的检查指标怎么看？"));
        assertTrue(texts.contains("剩余3次对话"));
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.endsWith("小时") || t.contains("后结束")));
        // the read mark reached the server
        until("the reply marked read", () -> Boolean.TRUE.equals(Chat.messages(server, id).get(0).get("IsRead")));
    }

    @Test
    public void sentTextIsStoredAndListed() throws Exception {
        String id = Chat.storeOrder(server, ACCOUNT, "d1", true, "月经推迟一周正常吗？", "张丽");
        UsunChatActivity chat = openChat(id);
        until("the question", () -> texts(chat).contains("月经推迟一周正常吗？"));
        ((EditText) chat.findViewById(R.id.et_content)).setText("最近没有服药。");
        chat.findViewById(R.id.btn_send).performClick();
        until("the message stored", () -> Chat.messages(server, id).size() == 1);
        Map<String, Object> sent = Chat.messages(server, id).get(0);
        assertEquals("最近没有服药。", sent.get("MsgBody"));
        assertEquals(0, sent.get("MsgType"));
        until("the message listed once", () -> texts(chat).stream().filter("最近没有服药。"::equals).count() == 1);
        assertEquals("WaitingForReply", Chat.orderField(server, id, "OrderStatus"));
    }

    @Test
    public void finishedOrderHidesInputAndOffersToContinue() throws Exception {
        String id = Chat.storeOrder(server, ACCOUNT, "d1", true, "备孕需要补叶酸吗？", "张丽");
        Chat.doctorReplies(server, id, "需要，每天0.4毫克。");
        Chat.finish(server, id);
        UsunChatActivity chat = openChat(id);
        until("the end shown", () -> texts(chat).contains("已结束"));
        assertEquals(View.GONE, chat.findViewById(R.id.ll_menuview).getVisibility());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.tv_continuous).getVisibility());
        chat.findViewById(R.id.tv_continuous).performClick();
        Intent next = started(chat);
        assertEquals(ContinuousActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getStringExtra("CosultOrderId"));
    }

    /** Pays through the payment screen once the test marks the order paid; returns the chat it opens. */
    private Intent payAndOpenChat(String id) throws Exception {
        ActivityController<PaymentActivity> c = Robolectric.buildActivity(PaymentActivity.class,
                PaymentActivity.getIntent(RuntimeEnvironment.getApplication(), id)).setup();
        opened.add(c);
        Chat.markPaid(server, id);
        c.pause().resume();
        return started(c.get());
    }

    @Test
    public void unpaidOrderStaysOnPaymentUntilMarkedPaid() throws Exception {
        String id = Chat.storeOrder(server, ACCOUNT, "d1", false, "胎停后再次备孕要做哪些检查？", "张丽");
        PaymentActivity pay = open(PaymentActivity.class, PaymentActivity.getIntent(RuntimeEnvironment.getApplication(), id));
        until("the order", () -> texts(pay).contains("李明"));
        List<String> texts = texts(pay);
        System.out.println("Screen: PaymentActivity\nTexts: " + texts);
        Host.savePng(pay, new File("target/payment.png"));
        assertTrue(texts.contains("胎停后再次备孕要做哪些检查？"));
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains("50")));
        // back on the screen the app asked the server about the payment: still unpaid, nothing opens
        long end = System.currentTimeMillis() + 1500;
        until("a moment", () -> System.currentTimeMillis() > end);
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertEquals("WaitingForPay", Chat.orderField(server, id, "OrderStatus"));

        Intent next = payAndOpenChat(id);
        assertEquals(UsunChatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getStringExtra("CosultOrderId"));
        assertEquals("Asked", Chat.orderField(server, id, "OrderStatus"));
    }

    @Test
    public void refundFromTheChatRefundsTheOrder() throws Exception {
        String id = Chat.storeOrder(server, ACCOUNT, "d1", false, "孕酮偏低需要保胎吗？", "张丽");
        UsunChatActivity chat = open(UsunChatActivity.class, payAndOpenChat(id));
        View refund = chat.findViewById(R.id.tv_refund);
        until("the question", () -> texts(chat).contains("孕酮偏低需要保胎吗？"));
        assertEquals(View.VISIBLE, refund.getVisibility());
        refund.performClick();
        until("the order refunded", () -> "Refunded".equals(Chat.orderField(server, id, "OrderStatus")));
        until("the input hidden", () -> chat.findViewById(R.id.ll_menuview).getVisibility() == View.GONE);
        assertTrue(texts(chat).contains("已退款"));
        assertFalse(refund.getVisibility() == View.VISIBLE);
    }
}
