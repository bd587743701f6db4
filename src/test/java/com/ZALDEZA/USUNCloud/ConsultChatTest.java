/*
 * Drives the consultation, follow-up and payment screens in Robolectric against the server from
 * Host.server(). Each test signs in a new account, opens screens through open so that close can
 * tear them down, seeds or reads server state through the Chat helpers, and checks both what a
 * screen shows and what the server stored. Waiting is done by polling with until, without moving
 * the clock, and started hands back the next intent an activity launched. ask and payAndOpenChat
 * lead into a chat in two ways: a free question from the ask screen, and a paid order taken
 * through the payment screen.
 */
package com.ZALDEZA.USUNCloud;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.EditText;

import com.ZALDEZA.USUNCloud.db.manager.AccountManager;
import com.ZALDEZA.USUNCloud.module.chat.bean.msgtype.ImageMsgBody;
import com.ZALDEZA.USUNCloud.module.chat.bean.persontype.Sender;
import com.ZALDEZA.USUNCloud.module.chat.ui.activity.ImageLoadActivity;
import com.ZALDEZA.USUNCloud.module.chat.ui.adapter.ChatAdapter;
import com.ZALDEZA.USUNCloud.module.chat.ui.activity.UsunChatActivity;
import com.ZALDEZA.USUNCloud.module.chat.ui.activity.PictrueLookActivity;
import com.ZALDEZA.USUNCloud.module.genetic.ui.activity.ContinuousActivity;
import com.ZALDEZA.USUNCloud.module.genetic.ui.activity.ImageLookActivity;
import com.ZALDEZA.USUNCloud.module.genetic.ui.activity.RFreeConsultationActivity;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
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
    /**
     * The user id for the test. It also owns the orders the tests seed and the consultee record
     * used by ask.
     */
    private String account;
    /**
     * Every controller a test opened, in the order opened; close runs each one down after the
     * test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private StandInServer server;

    /**
     * Calls Host.server() once before any test runs; signIn asks for it again for each test.
     */
    @BeforeClass
    public static void startServer() {
        Host.server();
    }

    /** A signed-in user with a token the server issued for her account. */
    @Before
    public void signIn() throws Exception {
        server = Host.server();
        // Granted on the application, so screens that check the microphone, camera, phone state or
        // storage carry on without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // each test is a fresh start of the app: the chat's sender singleton (and the cache it keeps) starts anew
        Sender.sender = null;
        // a new account each test: her questions to a doctor are her own
        account = "chat-" + System.nanoTime();
        // Saves a logged-in response for the new account through the app's own account manager, so
        // the screens and the token request read this user id.
        AccountManager.getAccountManager().save(new Gson().fromJson(
                "{\"User\":{\"UserId\":\"" + account + "\"},\"isLogin\":true}", LoginResponse.class));
        // a token an earlier start asked for (with no account) may still land: ask until ours stays
        for (String token = null; token == null || !token.equals(AccountManager.getAccountManager().getApplyToken()); ) {
            // Taken before the request, so the wait below accepts only a new token, and only one
            // the server knows.
            String before = AccountManager.getAccountManager().getApplyToken();
            // A bare Activity that has not been set up serves as the context for the request.
            TokenUtils.getToken2(Robolectric.buildActivity(Activity.class).get());
            until("a token for the account", () -> {
                String now = AccountManager.getAccountManager().getApplyToken();
                return now != null && !now.equals(before) && server.knowsToken(now);
            });
            token = AccountManager.getAccountManager().getApplyToken();
            // Pauses about a second by polling, so a late token has time to overwrite this one
            // before the loop's check.
            long end = System.currentTimeMillis() + 1000;
            until("a moment", () -> System.currentTimeMillis() > end);
        }
    }

    @After
    public void close() {
        // Each controller goes through pause, stop and destroy, in the order the tests opened
        // them.
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
    }

    /**
     * setup drives the activity through create, start and resume and makes it visible before the
     * test touches it.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    private UsunChatActivity openChat(String orderId) {
        return open(UsunChatActivity.class, UsunChatActivity.getIntent(RuntimeEnvironment.getApplication(), orderId));
    }

    /**
     * Host.until with more time (the machine is shared, a request can take seconds); a push SDK connection made
     * during the application's start, before its name was set, fails once and is passed over.
     */
    private static void until(String what, java.util.concurrent.Callable<Boolean> condition) throws Exception {
        // Retries Host.until in a loop. An AssertionError is rethrown once i reaches 5, a
        // NullPointerException raised from the push SDK's package is passed over, and any other
        // NullPointerException propagates at once.
        for (int i = 0; ; i++) {
            try {
                Host.until(what, condition);
                return;
            } catch (AssertionError e) {
                if (i == 5) throw e;
            } catch (NullPointerException e) {
                // Only the top frame of the stack is checked, so an exception that merely passes
                // through the push SDK is rethrown.
                if (!String.valueOf(e.getStackTrace()[0]).contains("com.taobao.accs")) throw e;
            }
        }
    }

    /** The next activity the given one starts, waiting without moving the clock (the push SDK's delayed bind stays off). */
    private static Intent started(Activity a) throws Exception {
        // The one-element array lets the lambda hand the intent out, since a captured local must
        // be effectively final.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each call to started uses up
        // one launch and the next call waits for a later one.
        until("an activity started by " + a.getClass().getSimpleName(), () -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The first shown view under root whose text is the given one. */
    private static View withText(View root, String text) {
        // Depth first, children in index order. contentEquals compares against whatever
        // CharSequence the TextView holds, spanned or not.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static List<String> texts(Activity a) {
        return Host.texts(a.getWindow().getDecorView());
    }

    /**
     * Asks 李明 a free question for her own record, on the ask screen his page opens (with a photo from the
     * gallery when asked to); returns the chat the screen starts.
     */
    private Intent ask(String question, boolean photo) throws Exception {
        // The account's own record must exist before the ask screen loads it as the consultee.
        GeneticConsultTest.addSelf(account);
        // The doctor id and the title extra are the ones a doctor's page would pass to this
        // screen.
        RFreeConsultationActivity ask = open(RFreeConsultationActivity.class,
                new Intent().putExtra("doctorId", "doc1").putExtra("CHAT_TITLE", "李明 主任医师"));
        // The name field fills only once the record has loaded; the question is entered after
        // that.
        until("her record as the consultee", () -> ((TextView) ask.findViewById(R.id.home_inheritance_name)).getText().length() > 0);
        if (photo) {
            RecyclerView grid = ask.findViewById(R.id.recycler);
            GeneticConsultTest.pickPhoto(ask, grid);
            // The grid is expected to hold two children once the uploaded photo is in.
            until("the uploaded photo in the grid", () -> grid.getChildCount() == 2);
        }
        ((TextView) ask.findViewById(R.id.home_inheritance_des)).setText(question);
        Host.tap(ask.findViewById(R.id.home_inheritance_btn));
        // The launched intent is taken here, so the chat activity itself is not created; callers
        // open it from the returned intent when they need it.
        Intent chat = started(ask);
        assertEquals(UsunChatActivity.class.getName(), chat.getComponent().getClassName());
        return chat;
    }

    @Test
    public void chatShowsTheAskedQuestionAndTheDoctorsReply() throws Exception {
        // The CosultOrderId extra of the chat intent is the order id that the server helpers take.
        Intent asked = ask("孕早期的检查指标怎么看？", true);
        String id = asked.getStringExtra("CosultOrderId");
        // The reply is stored on the server before the chat opens, so it has to arrive through the
        // screen's own loading.
        Chat.doctorReplies(server, id, "请把检查单拍照发给我。");
        UsunChatActivity chat = open(UsunChatActivity.class, asked);
        until("the doctor's reply", () -> texts(chat).contains("请把检查单拍照发给我。"));
        List<String> texts = texts(chat);
        System.out.println("Screen: UsunChatActivity\nTexts: " + texts);
        Host.savePng(chat, new File("target/chat.png"));
        // The photo picked in ask shows up as a one-picture count next to the question.
        assertTrue(texts.toString(), texts.contains("孕早期的检查指标怎么看？") && texts.contains("共1张"));
        // The consultee line is matched as name, sex and an age in digits, so the test does not
        // depend on today's date.
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.matches("小红-女-\\d+岁")));
        assertTrue(texts.contains("剩余3次对话"));
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.endsWith("小时") || t.contains("后结束")));
        // the read mark reached the server
        until("the reply marked read", () -> Boolean.TRUE.equals(Chat.messages(server, id).get(0).get("IsRead")));
    }

    /** A photo of the question opens in the photo list, and from there in the big viewer. */
    @Test
    public void questionPhotoOpensInTheViewers() throws Exception {
        UsunChatActivity chat = open(UsunChatActivity.class, ask("孕早期的检查指标怎么看？", true));
        // A holder so the lambda can return the thumbnail it found.
        View[] thumbnail = new View[1];
        until("the question's photo", () -> {
            // The strip may not exist until the question has been bound, so a missing strip or
            // child only means waiting longer.
            View strip = chat.findViewById(R.id.ll_hsimagelist);
            return strip != null && (thumbnail[0] = ((ViewGroup) strip).getChildAt(0)) != null;
        });
        Host.tap(thumbnail[0]);
        Intent look = started(chat);
        assertEquals(ImageLookActivity.class.getName(), look.getComponent().getClassName());
        String url = look.getStringArrayListExtra("paths").get(0);
        // The photo is served from the local server's address, not from a device path.
        assertTrue(url, url.startsWith("http://127.0.0.1:") && url.endsWith(".jpg"));
        ImageLookActivity photos = open(ImageLookActivity.class, look);
        assertTrue(texts(photos).toString(), texts(photos).contains("共1张图片"));
        RecyclerView grid = photos.findViewById(R.id.recyclerView);
        // Running the main looper lets the RecyclerView lay out its rows before the first child is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Host.tap(grid.getChildAt(0).findViewById(R.id.ll_iconl));
        Intent big = started(photos);
        assertEquals(PictrueLookActivity.class.getName(), big.getComponent().getClassName());
        PictrueLookActivity viewer = open(PictrueLookActivity.class, big);
        // The big viewer receives the same single URL the photo list was given.
        assertEquals(java.util.Collections.singletonList(url), big.getStringArrayListExtra("paths"));
        assertTrue(texts(viewer).toString(), texts(viewer).containsAll(java.util.Arrays.asList("1", "/")));
    }

    @Test
    public void sentTextIsStoredAndListed() throws Exception {
        Intent asked = ask("月经推迟一周正常吗？", false);
        String id = asked.getStringExtra("CosultOrderId");
        UsunChatActivity chat = open(UsunChatActivity.class, asked);
        until("the question", () -> texts(chat).contains("月经推迟一周正常吗？"));
        ((EditText) chat.findViewById(R.id.et_content)).setText("最近没有服药。");
        Host.tap(chat.findViewById(R.id.btn_send));
        // The asked question is not among the stored messages, so the first text sent makes the
        // count one.
        until("the message stored", () -> Chat.messages(server, id).size() == 1);
        Map<String, Object> sent = Chat.messages(server, id).get(0);
        assertEquals("最近没有服药。", sent.get("MsgBody"));
        // Message types as these tests see them: 0 for text, 1 for a picture, 2 for voice.
        assertEquals(0, sent.get("MsgType"));
        // Exactly one row, so the sent text must not be listed twice.
        until("the message listed once", () -> texts(chat).stream().filter("最近没有服药。"::equals).count() == 1);
        // After the user writes, the order waits for the doctor.
        assertEquals("WaitingForReply", Chat.orderField(server, id, "ConsultOrderStatus"));
    }

    @Test
    public void finishedOrderHidesInputAndOffersToContinue() throws Exception {
        // Seeds the order directly on the server and skips the ask screen.
        String id = Chat.storeOrder(server, account, "doc1", true, "备孕需要补叶酸吗？", "张丽");
        Chat.doctorReplies(server, id, "需要，每天0.4毫克。");
        Chat.finish(server, id);
        UsunChatActivity chat = openChat(id);
        until("the end shown", () -> texts(chat).contains("已结束"));
        // An ended order hides the input panel and shows the continue action in its place.
        assertEquals(View.GONE, chat.findViewById(R.id.ll_menuview).getVisibility());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.tv_continuous).getVisibility());
        Host.tap(chat.findViewById(R.id.tv_continuous));
        Intent next = started(chat);
        assertEquals(ContinuousActivity.class.getName(), next.getComponent().getClassName());
        // The follow-up screen receives the ended order's id.
        assertEquals(id, next.getStringExtra("CosultOrderId"));
    }

    @Test
    public void pickedPictureIsUploadedSentAndListed() throws Exception {
        Intent asked = ask("B超单上的孕囊大小正常吗？", false);
        String id = asked.getStringExtra("CosultOrderId");
        UsunChatActivity chat = open(UsunChatActivity.class, asked);
        until("the question", () -> texts(chat).contains("B超单上的孕囊大小正常吗？"));
        Host.tap(chat.findViewById(R.id.tv_add));
        Host.tap(withText(chat.getWindow().getDecorView(), "图片"));
        // Runs pending work so the picture menu fragment is committed and can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment menu = chat.getSupportFragmentManager().findFragmentByTag("PictureManager");
        // The menu's first child is taken to be the list of picture sources.
        ListView items = (ListView) ((ViewGroup) menu.getView()).getChildAt(0);
        View gallery = withText(items, "从相册选择");
        Host.tapItem(items, items.getPositionForView(gallery));
        // The gallery pick is launched for a result, and it is read from the shadow here rather
        // than through started.
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // the gallery hands back a photo
        File photo = new File(chat.getCacheDir(), "scan.jpg");
        // A small blue JPEG in the app's cache plays the picture the gallery returns.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Delivers RESULT_OK with the file's Uri to the chat's result handling, as a gallery
        // would.
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        until("the picture message stored", () -> Chat.messages(server, id).size() == 1);
        Map<String, Object> sent = Chat.messages(server, id).get(0);
        assertEquals(1, sent.get("MsgType"));
        String url = (String) sent.get("MediaUrl");
        assertTrue(url, url.startsWith("http://127.0.0.1:") && url.contains("consult"));
        // listed as a picture row, which opens the picture viewer
        RecyclerView list = chat.findViewById(R.id.rv_chat_list);
        ChatAdapter adapter = (ChatAdapter) list.getAdapter();
        // Waits until the row for the stored message id carries the server's URL as its thumbnail
        // path.
        until("the server's copy listed", () -> url.equals(((ImageMsgBody) adapter.getChatData((String) sent.get("Id")).getMessage()).getThumbPath()));
        shadowOf(Looper.getMainLooper()).idle();
        // The last row is the picture just sent; its icon opens the viewer.
        Host.tap(list.getLayoutManager().findViewByPosition(list.getAdapter().getItemCount() - 1).findViewById(R.id.iv_messageicon));
        Intent viewer = started(chat);
        assertEquals(ImageLoadActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(url, viewer.getStringExtra("imageUrl"));
    }

    @Test
    public void recordedVoiceIsConvertedSentListedAndPlayed() throws Exception {
        Intent asked = ask("孕期可以每天喝咖啡吗？", false);
        String id = asked.getStringExtra("CosultOrderId");
        UsunChatActivity chat = open(UsunChatActivity.class, asked);
        until("the question", () -> texts(chat).contains("孕期可以每天喝咖啡吗？"));
        // Switches the input to the hold-to-record button, which must then be shown.
        Host.tap(chat.findViewById(R.id.tv_voice));
        View button = chat.findViewById(R.id.btn_audio);
        assertEquals(View.VISIBLE, button.getVisibility());
        // hold the button over a second, the least it sends (the recorder is the framework's shadow)
        Host.reach(button);
        // The touch events carry times 0 and 2500 ms, and the thread also sleeps 2.5 s, so the
        // hold is long both by event time and by wall time.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        Thread.sleep(2500);
        button.dispatchTouchEvent(MotionEvent.obtain(0, 2500, MotionEvent.ACTION_UP, 10, 10, 0));
        until("the voice message stored", () -> Chat.messages(server, id).size() == 1);
        Map<String, Object> sent = Chat.messages(server, id).get(0);
        assertEquals(2, sent.get("MsgType"));
        String seconds = (String) sent.get("MediaDurationSeconds");
        // The duration is stored as a string and must parse to at least one second.
        assertTrue(seconds, Integer.parseInt(seconds) >= 1);
        assertTrue((String) sent.get("MediaUrl"), ((String) sent.get("MediaUrl")).endsWith(".mp3"));
        // A voice row shows its seconds followed by two apostrophes.
        until("the voice listed", () -> texts(chat).contains(seconds + "''"));
        // the listed voice is downloaded, then a tap plays it
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        RecyclerView list = chat.findViewById(R.id.rv_chat_list);
        View[] row = new View[1];
        // Each poll finds the last row again and taps its bubble. It succeeds once the bubble's
        // first child has an AnimationDrawable background, so repeated taps are expected while the
        // voice is still downloading.
        until("the voice downloaded and played", () -> {
            row[0] = list.getLayoutManager().findViewByPosition(list.getAdapter().getItemCount() - 1);
            ViewGroup bubble = row[0].findViewById(R.id.rlAudio);
            Host.tap(bubble);
            // the icon's id is its row position while bound: it is the bubble's first child
            return bubble.getChildAt(0).getBackground() instanceof AnimationDrawable;
        });
    }

    /** A paid question she asked, answered and ended: its details show again, and continuing it makes an unpaid follow-up. */
    @Test
    public void continuingAnEndedQuestionCreatesAnUnpaidOrderAndOpensPayment() throws Exception {
        // askPaid leads to the payment screen, and its intent carries the new order's id.
        Intent pay = started(GeneticConsultTest.askPaid("NT值偏高，需要做羊水穿刺吗？", GeneticConsultTest.addSelf(account)));
        String id = pay.getStringExtra("CosultOrderId");
        // The chat is opened through payment, as a paid order reaches it.
        open(UsunChatActivity.class, payAndOpenChat(id));
        Chat.doctorReplies(server, id, "建议先做无创DNA。");
        Chat.finish(server, id);
        // Opens the follow-up screen for the ended order.
        ContinuousActivity next = open(ContinuousActivity.class, ContinuousActivity.getIntent(RuntimeEnvironment.getApplication(), id));
        until("the question", () -> texts(next).contains("NT值偏高，需要做羊水穿刺吗？"));
        List<String> texts = texts(next);
        System.out.println("Screen: ContinuousActivity\nTexts: " + texts);
        Host.savePng(next, new File("target/continuous.png"));
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.matches("小红-女-\\d+岁")));
        assertTrue(texts.toString(), texts.contains("一个月内") && texts.contains("是"));
        Host.tap(next.findViewById(R.id.tv_goask));
        Intent again = started(next);
        assertEquals(PaymentActivity.class.getName(), again.getComponent().getClassName());
        String created = again.getStringExtra("CosultOrderId");
        // The follow-up is a new order, unpaid and linked back to the ended one through
        // PrevConsultOrderId.
        assertEquals("WaitingForPay", Chat.orderField(server, created, "ConsultOrderStatus"));
        assertEquals(id, Chat.orderField(server, created, "PrevConsultOrderId"));
    }

    /** Continuing an ended question while its follow-up is still open offers that follow-up instead of a second one. */
    @Test
    public void continuingAgainOffersTheOpenFollowUp() throws Exception {
        String id = Chat.storeOrder(server, account, "doc1", true, "NT值偏高怎么办？", "张丽");
        Chat.finish(server, id);
        ContinuousActivity first = open(ContinuousActivity.class, ContinuousActivity.getIntent(RuntimeEnvironment.getApplication(), id));
        until("the question", () -> texts(first).contains("NT值偏高怎么办？"));
        Host.tap(first.findViewById(R.id.tv_goask));
        // The first tap creates the follow-up; its id is kept for the check at the end.
        String followUp = started(first).getStringExtra("CosultOrderId");

        ContinuousActivity second = open(ContinuousActivity.class, ContinuousActivity.getIntent(RuntimeEnvironment.getApplication(), id));
        until("the question", () -> texts(second).contains("NT值偏高怎么办？"));
        Host.tap(second.findViewById(R.id.tv_goask));
        // The second tap shows a tip fragment instead of creating another order.
        until("the open follow-up's tip", () -> second.getSupportFragmentManager().findFragmentByTag("TipMsgFragmentV2") != null);
        View tip = second.getSupportFragmentManager().findFragmentByTag("TipMsgFragmentV2").getView();
        assertTrue(Host.texts(tip).toString(), Host.texts(tip).contains("您与该医生有未结束的咨询，是否查看？"));
        Host.tap(withText(tip, "确定"));
        Intent chat = started(second);
        assertEquals(UsunChatActivity.class.getName(), chat.getComponent().getClassName());
        // Confirming the tip opens the open follow-up, not a new one.
        assertEquals(followUp, chat.getStringExtra("CosultOrderId"));
    }

    /** Pays through the payment screen once the test marks the order paid; returns the chat it opens. */
    private Intent payAndOpenChat(String id) throws Exception {
        // The screen is built by hand so that its controller stays at hand for the pause and
        // resume below.
        ActivityController<PaymentActivity> c = Robolectric.buildActivity(PaymentActivity.class,
                PaymentActivity.getIntent(RuntimeEnvironment.getApplication(), id)).setup();
        opened.add(c);
        // The order is marked paid on the server before the pause and resume, so the screen finds
        // it paid when it returns to the front.
        Chat.markPaid(server, id);
        c.pause().resume();
        return started(c.get());
    }

    @Test
    public void unpaidOrderStaysOnPaymentUntilMarkedPaid() throws Exception {
        // This local opened hides the field of the same name inside this test.
        Intent opened = started(GeneticConsultTest.askPaid("胎停后再次备孕要做哪些检查？", GeneticConsultTest.addSelf(account)));
        String id = opened.getStringExtra("CosultOrderId");
        PaymentActivity pay = open(PaymentActivity.class, opened);
        // Waits on a text that belongs to the loaded order before reading the whole screen.
        until("the order", () -> texts(pay).contains("陈静"));
        List<String> texts = texts(pay);
        System.out.println("Screen: PaymentActivity\nTexts: " + texts);
        Host.savePng(pay, new File("target/payment.png"));
        assertTrue(texts.contains("胎停后再次备孕要做哪些检查？"));
        // The price shows with the yuan sign, and the order number must match the one the server
        // holds.
        assertTrue(texts.toString(), texts.contains("¥30.00") && texts.contains(Chat.orderField(server, id, "OrderNo")));
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.matches("小红 +女 +\\d+岁")));
        // back on the screen the app asked the server about the payment: still unpaid, nothing opens
        long end = System.currentTimeMillis() + 1500;
        // Gives the screen about 1.5 s to ask the server about the payment.
        until("a moment", () -> System.currentTimeMillis() > end);
        // While the order is unpaid, nothing is launched.
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertEquals("WaitingForPay", Chat.orderField(server, id, "ConsultOrderStatus"));

        Intent next = payAndOpenChat(id);
        assertEquals(UsunChatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getStringExtra("CosultOrderId"));
        // Once paid and opened, the order stands as asked.
        assertEquals("Asked", Chat.orderField(server, id, "ConsultOrderStatus"));
    }

    @Test
    public void refundFromTheChatRefundsTheOrder() throws Exception {
        // Seeds an order on the server and enters its chat through payment.
        String id = Chat.storeOrder(server, account, "doc1", false, "孕酮偏低需要保胎吗？", "张丽");
        UsunChatActivity chat = open(UsunChatActivity.class, payAndOpenChat(id));
        // The refund view is fetched once, and the same view is checked again after the refund.
        View refund = chat.findViewById(R.id.tv_refund);
        until("the question", () -> texts(chat).contains("孕酮偏低需要保胎吗？"));
        assertEquals(View.VISIBLE, refund.getVisibility());
        Host.tap(refund);
        // The refund must reach the server's order status before the screen checks below.
        until("the order refunded", () -> "Refunded".equals(Chat.orderField(server, id, "ConsultOrderStatus")));
        until("the input hidden", () -> chat.findViewById(R.id.ll_menuview).getVisibility() == View.GONE);
        assertTrue(texts(chat).contains("已退款"));
        // After the refund, the refund action is no longer shown.
        assertFalse(refund.getVisibility() == View.VISIBLE);
    }
}
