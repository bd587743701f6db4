/*
 * End-to-end Robolectric tests of the older mine tab, profile, feedback, messages, settings,
 * circle posts, points, doctors, WeChat binding and deep links. Each test that needs a user logs
 * in through OldBaseTest.login with its own phone number, so records on the shared server do not
 * mix between tests. Screens are driven by tapping views and by building the activity each
 * previous screen queued. Asynchronous answers are awaited with Host.until, then checked both on
 * screen and in the server's records, read through OldUsers, OldCircle and Host.server().records.
 * Static helpers such as clickText, mineTab, shownRow and rows handle dialogs, the mine tab and
 * list rows.
 */
package com.ZALDEZA.USUNCloud;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ZALDEZA.USUNCloud.activity.activitybase.MainActivity;
import com.ZALDEZA.USUNCloud.activity.activityfriends.FriendsShareActivity;
import com.ZALDEZA.USUNCloud.activity.activitylevel.MineMyLevelActivity;
import com.ZALDEZA.USUNCloud.service.PushService;
import com.ZALDEZA.USUNCloud.activity.activitymessage.MessageCenterActivity;
import com.ZALDEZA.USUNCloud.activity.activitymessage.MessageNoticeActivity;
import com.ZALDEZA.USUNCloud.activity.activitymine.FansAndLoveActicity;
import com.ZALDEZA.USUNCloud.activity.activitymine.MineLoginActivity;
import com.ZALDEZA.USUNCloud.activity.activitymine.MineMyFriendsActivity;
import com.ZALDEZA.USUNCloud.activity.activitymine.MineQuestCommintActivity;
import com.ZALDEZA.USUNCloud.activity.activitymine.MineSelfInfosActivity;
import com.ZALDEZA.USUNCloud.activity.activitymine.MineSettingsActivity;
import com.ZALDEZA.USUNCloud.activity.activitymine.MineUserNameActivity;
import com.ZALDEZA.USUNCloud.activity.activityinheritance.InheritanceFreeActivity;
import com.ZALDEZA.USUNCloud.activity.activityinheritance.InheritanceUpadataSelfActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.OldCircle;
import server.OldUsers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The old generation's mine tab, profile, feedback and settings. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OldMineTest {

    @BeforeClass
    public static void startServer() {
        // The server is reached through Host.server() once before any test, and later calls read
        // its records.
        Host.server();
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Signs in with the code the server sent, as the login screen does. */
    static void login(String phone) throws Exception {
        // Delegates to OldBaseTest.login, so both classes sign in the same way.
        OldBaseTest.login(phone);
    }

    static void clickText(Dialog dialog, String text) {
        // The looper is drained first so the dialog's views exist before they are searched.
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> found = new ArrayList<>();
        // The search matches the views showing the given text; if none match, found.get(0) throws
        // and the test fails at this step.
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        Host.tap(found.get(0));
        // Draining again lets the click's handlers and any dialog dismissal run before the caller
        // goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static MainActivity mineTab() {
        // A fresh main screen is built, and rb_mine switches it to the mine tab.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.tap(main.findViewById(R.id.rb_mine));
        // The idle lets the mine fragment attach and lay out before its views are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** From the mine tab's avatar: a gender is chosen, a name typed, and both come back from the server. */
    @Test
    public void profileNameIsSavedAndShownBack() throws Exception {
        login("13800016001");
        MainActivity main = mineTab();
        // The default name ends in the last four digits of the phone number: 13800016001 shows
        // 6001.
        assertTrue(Host.texts(main.findViewById(R.id.fl_content)).contains("用户6001"));
        Host.tap(main.findViewById(R.id.mine_icon_image));
        Intent open = Host.nextStarted(main);
        MineSelfInfosActivity self = Robolectric.buildActivity(MineSelfInfosActivity.class, open).setup().get();
        // The gender row opens a dialog, and the option is chosen by its text.
        Host.tap(self.findViewById(R.id.setting_user_gender));
        clickText(ShadowDialog.getLatestDialog(), "女");

        Host.tap(self.findViewById(R.id.setting_user_name));
        Intent edit = Host.nextStarted(self);
        MineUserNameActivity name = Robolectric.buildActivity(MineUserNameActivity.class, edit).setup().get();
        ((EditText) name.findViewById(R.id.mine_username_et)).setText("王小丽");
        Host.tap(name.findViewById(R.id.mine_username_save));
        // A name that passes the check finishes the editor at once.
        assertTrue(name.isFinishing());
        // Robolectric does not hand a finished activity's result back by itself, so the editor's
        // code and intent are passed to the profile screen by hand.
        shadowOf(self).receiveResult(edit, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        // The save is asynchronous, so the server's user record is polled for the new name.
        Host.until("the name saved", () -> "王小丽".equals(OldUsers.userByMobile(Host.server(), "13800016001").get("UserName")));
        Map<String, Object> user = OldUsers.userByMobile(Host.server(), "13800016001");
        assertEquals("女", user.get("Gender"));
        // The app also keeps a local copy of the user, and that copy has to catch up too.
        Host.until("the name in the DB", () -> "王小丽".equals(com.ZALDEZA.USUNCloud.dao.UserInfoDao.getFirstUserInfo().UserName));

        // A new profile screen shows the saved name, read back without the editor.
        MineSelfInfosActivity again = Robolectric.buildActivity(MineSelfInfosActivity.class).setup().get();
        assertEquals("王小丽", ((TextView) again.findViewById(R.id.setting_user_name_text)).getText().toString());
    }

    @Test
    public void shortNameIsRefused() {
        MineUserNameActivity name = Robolectric.buildActivity(MineUserNameActivity.class).setup().get();
        ((EditText) name.findViewById(R.id.mine_username_et)).setText("王");
        Host.tap(name.findViewById(R.id.mine_username_save));
        shadowOf(Looper.getMainLooper()).idle();
        // The refused save leaves the editor open and shows the rule in a dialog instead.
        assertTrue(!name.isFinishing());
        assertTrue(Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请输入2~6位的中文字符"));
    }

    /** Feedback text is stored for the user and the screen opens the conversation of it. */
    @Test
    public void feedbackIsSent() throws Exception {
        login("13800016002");
        MineQuestCommintActivity quest = Robolectric.buildActivity(MineQuestCommintActivity.class).setup().get();
        ((EditText) quest.findViewById(R.id.quest_inputtext)).setText("希望增加夜间模式");
        Host.tap(quest.findViewById(R.id.comit));
        Intent detail = Host.nextStarted(quest);
        // The opened conversation gets the stored feedback as a serialized bean, and its Contents
        // match the typed text.
        assertEquals("希望增加夜间模式", ((com.ZALDEZA.USUNCloud.bean.MineQuestInfo.DataBean) detail.getSerializableExtra("IS_USUN")).Contents);
    }

    /** A system notice in the message center is marked read when tapped, then deleted by a long press. */
    @Test
    public void messageIsReadAndDeleted() throws Exception {
        login("13800016003");
        MainActivity main = mineTab();
        Host.tap(main.findViewById(R.id.mine_message));
        MessageCenterActivity center = Robolectric.buildActivity(MessageCenterActivity.class, Host.nextStarted(main)).setup().get();
        ListView categories = center.findViewById(R.id.xListView);
        // The center is ready once its adapter holds three categories.
        Host.until("the categories", () -> categories.getAdapter() != null && categories.getAdapter().getCount() == 3);
        // The first category opens the system notices, as the asserted title shows.
        Host.tapItem(categories, 0);
        MessageNoticeActivity notice = Robolectric.buildActivity(MessageNoticeActivity.class, Host.nextStarted(center)).setup().get();
        ListView list = notice.findViewById(R.id.xListView);
        Host.until("the notices", () -> Host.texts(list).contains("每天签到可获得5积分"));
        assertEquals("系统通知", ((TextView) notice.findViewById(R.id.title)).getText().toString());
        Map<String, Object> user = OldUsers.userByMobile(Host.server(), "13800016003");
        // Index 1 of the user's stored messages is the daily sign-in notice, which is also row 1
        // of the list.
        List<Map<String, Object>> stored = OldCircle.messages(Host.server(), user.get("Id"));
        assertEquals("每日签到", stored.get(1).get("Title"));
        // Tapping the row is what asks the server to mark it read.
        Host.tapItem(list, 1);
        Host.until("marked read", () -> ((Number) stored.get(1).get("IsReaded")).intValue() == 1);
        // the list reloads after the mark: its row shows no unread dot
        Host.until("shown read", () -> list.getAdapter().getView(1, null, list).findViewById(R.id.message_notice_red).getVisibility() == View.GONE);
        // Only the tapped message changes, and message 0 stays unread.
        assertEquals(0, ((Number) stored.get(0).get("IsReaded")).intValue());

        // The long press goes to the row as shown on screen, scrolled into view if needed, and
        // opens the delete confirmation.
        Host.longPress(shownRow(list, 1));
        clickText(ShadowDialog.getLatestDialog(), notice.getString(R.string.save_sure_ding));
        // The server keeps one message once the other has been deleted.
        Host.until("deleted", () -> OldCircle.messages(Host.server(), user.get("Id")).size() == 1);
        // the reloaded list is laid out in the next frame: let time pass for it
        Host.until("gone from the list", () -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            return !Host.texts(list).contains("每天签到可获得5积分");
        });
        // The message that was not deleted is still listed.
        assertTrue(Host.texts(list).contains("欢迎使用，完善资料可获得积分"));
    }

    /** Settings: the version check offers the newer version of the stand-in, downloads it and hands it to the installer. */
    @Test
    public void versionCheckDownloadsTheNewerVersion() throws Exception {
        login("13800016004");
        MainActivity main = mineTab();
        Host.tap(main.findViewById(R.id.mine_setting));
        MineSettingsActivity settings = Robolectric.buildActivity(MineSettingsActivity.class, Host.nextStarted(main)).setup().get();
        Host.tap(settings.findViewById(R.id.mine_verson_check));
        // The offer dialog appears after the check's answer, so the latest dialog is polled until
        // it names version 1.1.
        Host.until("the update offer", () -> ShadowDialog.getLatestDialog() != null
                && Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("是否要更新1.1版本?"));
        assertTrue(Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("新增消息中心与积分等级"));
        // Confirming downloads the package and then starts the installer.
        clickText(ShadowDialog.getLatestDialog(), settings.getString(R.string.save_sure_ding));
        Intent install = Host.nextStarted(settings);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The installer intent is ACTION_VIEW on the downloaded file, whose path comes from the
        // intent's data.
        File apk = new File(install.getData().getPath());
        // The file holds exactly the bytes the server served for version 1.1.
        assertEquals("package of version 1.1", new String(java.nio.file.Files.readAllBytes(apk.toPath()), "UTF-8"));
    }

    /** Settings: logout clears the session and the mine tab shows the signed-out header. */
    @Test
    public void logoutReturnsToSignedOutMineTab() throws Exception {
        login("13800016005");
        MineSettingsActivity settings = Robolectric.buildActivity(MineSettingsActivity.class).setup().get();
        // When signed in, the row's label reads as logout.
        assertEquals("退出登录", ((TextView) settings.findViewById(R.id.mine_text_login)).getText().toString());
        Host.tap(settings.findViewById(R.id.mine_text_login));
        clickText(ShadowDialog.getLatestDialog(), settings.getString(R.string.save_sure_ding));
        // Confirming the logout sends the user to the login screen.
        assertEquals(MineLoginActivity.class.getName(), Host.nextStarted(settings).getComponent().getClassName());
        Object userId = OldUsers.userByMobile(Host.server(), "13800016005").get("UserId");
        // Every one of the user's sessions on the server must be gone, not only the newest.
        Host.until("the session ended", () -> Host.server().records("sessions").stream().noneMatch(r -> userId.equals(r.get("UserId"))));
        MainActivity main = mineTab();
        // A new main screen shows the signed-out header: its login prompt is visible and the
        // user's name is gone.
        assertEquals(View.VISIBLE, main.findViewById(R.id.mine_login_no).getVisibility());
        assertTrue(Host.texts(main.findViewById(R.id.fl_content)).contains(main.getString(R.string.mine_login)));
        assertTrue(!Host.texts(main.findViewById(R.id.fl_content)).contains("用户6005"));
    }

    /** The main screen starts the push service; its daily sign-in adds points, which the level screen shows. */
    @Test
    public void dailySignInAddsPointsShownOnLevelScreen() throws Exception {
        login("13800016006");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Building the main screen starts several services, and the loop skips them until
        // PushService's intent turns up.
        Intent push = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!PushService.class.getName().equals(push.getComponent().getClassName())) {
            push = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        // The running-task list is set so that MainActivity is the top activity when the service
        // asks the ActivityManager.
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(app(), MainActivity.class);
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(java.util.Collections.singletonList(top));
        // The service is created from the intent the main screen sent, as the system would.
        Robolectric.buildService(PushService.class, push).create();
        Object userId = OldUsers.userByMobile(Host.server(), "13800016006").get("Id");
        // The sign-in is done once a point record for this user appears on the server.
        Host.until("the sign-in points", () -> Host.server().records("pointRecords").stream().anyMatch(r -> userId.equals(r.get("UserId"))));
        Host.until("the points toast", () -> "每日登录，积分+5".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));

        Host.tap(main.findViewById(R.id.rb_mine));
        shadowOf(Looper.getMainLooper()).idle();
        Host.tap(main.findViewById(R.id.mine_my_level));
        MineMyLevelActivity level = Robolectric.buildActivity(MineMyLevelActivity.class, Host.nextStarted(main)).setup().get();
        TextView points = level.findViewById(R.id.mine_my_level_num);
        // The 5 points from the daily login show on the level screen, and that total is level 1.
        Host.until("the points shown", () -> "5".equals(points.getText().toString()));
        assertEquals("Lv.1", ((TextView) level.findViewById(R.id.mine_my_level_text)).getText().toString());
    }

    /** The circle tab lists the posts of its first category from the stand-in. */
    @Test
    public void circleListsPosts() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.tap(main.findViewById(R.id.rb_friends));
        // The first category's posts come from the server, so the test waits for a known title and
        // then checks its writer.
        Host.until("the posts", () -> Host.texts(main.findViewById(R.id.fl_content)).contains("备孕三个月的心得"));
        assertTrue(Host.texts(main.findViewById(R.id.fl_content)).contains("小雨"));
    }

    /** Following a user from his profile: the server keeps it, the button shows it and he is in the follows. */
    @Test
    public void followedUserIsInTheFollows() throws Exception {
        // The user to follow signs in first so that he exists on the server; the follower signs in
        // last and stays signed in.
        login("13800016008");
        Object him = OldUsers.userByMobile(Host.server(), "13800016008").get("Id");
        login("13800016007");
        Object me = OldUsers.userByMobile(Host.server(), "13800016007").get("Id");
        MineMyFriendsActivity profile = Robolectric.buildActivity(MineMyFriendsActivity.class,
                new Intent(app(), MineMyFriendsActivity.class).putExtra("user_Id", him + "")).setup().get();
        TextView follow = profile.findViewById(R.id.doctor_detail_btn_guanzhu);
        // The button shows the follow label only after the profile has loaded, which also shows
        // that he is not followed yet.
        Host.until("the profile", () -> "+ 关注".equals(follow.getText().toString()));
        Host.tap(follow);
        Host.until("followed", () -> "已关注".equals(follow.getText().toString()));
        // The follow is stored with the follower as UserId and the followed user as ConcernUserId.
        assertTrue(Host.server().records("follows").stream().anyMatch(f -> me.equals(f.get("UserId")) && him.equals(f.get("ConcernUserId"))));

        FansAndLoveActicity follows = Robolectric.buildActivity(FansAndLoveActicity.class, new Intent(app(), FansAndLoveActicity.class)
                .putExtra("user_Id", me + "").putExtra("Share_Type", 1)).setup().get();
        Host.until("him in the follows", () -> Host.texts(follows.getWindow().getDecorView()).contains("用户6008"));
    }

    /** A new post without content is refused on the screen and nothing is stored. */
    @Test
    public void emptyPostIsRefused() throws Exception {
        login("13800016009");
        FriendsShareActivity share = Robolectric.buildActivity(FriendsShareActivity.class,
                new Intent(app(), FriendsShareActivity.class).putExtra("id", -1)).setup().get();
        ((EditText) share.findViewById(R.id.friends_share_title)).setText("只有标题");
        Host.tap(share.findViewById(R.id.friends_share_send));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请输入内容"));
        // The refusal happens on the device, so no issue with this title reaches the server.
        assertTrue(Host.server().records("issues").stream().noneMatch(p -> "只有标题".equals(p.get("Title"))));
    }

    /** A new post with a camera photo: the photo is uploaded, the post stored with it and listed with its picture. */
    @Test
    public void postWithAPhotoIsListed() throws Exception {
        login("13800016010");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.tap(main.findViewById(R.id.rb_friends));
        Host.until("the circle", () -> Host.texts(main.findViewById(R.id.fl_content)).contains("备孕三个月的心得"));
        Host.tap(main.findViewById(R.id.imagebutton));
        org.robolectric.android.controller.ActivityController<FriendsShareActivity> controller =
                Robolectric.buildActivity(FriendsShareActivity.class, Host.nextStarted(main)).setup();
        FriendsShareActivity share = controller.get();
        android.widget.Spinner spinner = share.findViewById(R.id.spinner);
        // The categories load from the server, and the test waits until the spinner holds both.
        Host.until("the categories", () -> spinner.getAdapter().getCount() == 2);

        // The camera path needs these permissions, a media provider under MediaStore's authority
        // and mounted external storage, so all three are prepared before the photo cell is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(OldConsultTest.MediaScanner.class, android.provider.MediaStore.AUTHORITY);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        android.widget.GridView grid = share.findViewById(R.id.gridview);
        // The first cell of the picture grid opens the source dialog.
        Host.tapItem(grid, 0);
        clickText(ShadowDialog.getLatestDialog(), share.getString(R.string.take_photo));
        // The camera request is taken from the for-result queue so it can be answered later.
        Intent camera = shadowOf(share).getNextStartedActivityForResult().intent;
        android.graphics.Bitmap photo = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
        photo.eraseColor(android.graphics.Color.MAGENTA);
        // A 40 by 30 magenta JPEG is written to the path the activity gave the camera, which is
        // what a real camera would do.
        try (java.io.FileOutputStream file = new java.io.FileOutputStream(FriendsShareActivity.imagePath)) {
            photo.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, file);
        }
        // The result carries no data, so the activity has to read the photo from imagePath.
        shadowOf(share).receiveResult(camera, Activity.RESULT_OK, null);
        // Pausing and resuming gets the screen to refresh its grid, which then holds 2 cells.
        controller.pause().resume();
        assertEquals(2, grid.getAdapter().getCount());

        ((EditText) share.findViewById(R.id.friends_share_title)).setText("晒晒我的叶酸");
        ((EditText) share.findViewById(R.id.friends_share_inputtext)).setText("每天一粒，坚持三个月");
        Host.tap(share.findViewById(R.id.friends_share_send));
        Host.until("the post stored", () -> !Host.server().records("issues").isEmpty());
        // The stored post names its uploaded picture, which ends in .jpg.
        assertTrue(String.valueOf(Host.server().records("issues").get(0).get("Imgs")).endsWith(".jpg"));
        Host.until("the screen closed", share::isFinishing);
        // The toast shows the 2 points a post earns, and the next line checks that they were
        // stored.
        Host.until("the points toast", () -> "发帖成功，积分+2".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        Object writer = OldUsers.userByMobile(Host.server(), "13800016010").get("Id");
        assertTrue(Host.server().records("pointRecords").stream().anyMatch(r -> writer.equals(r.get("UserId")) && ((Number) r.get("PointNum")).intValue() == 2));
        // the circle reloads and shows the post with its photo, fetched from the server
        Host.until("listed with its photo", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // the image loader delivers in batches
            ArrayList<View> rows = new ArrayList<>();
            main.findViewById(R.id.fl_content).findViewsWithText(rows, "晒晒我的叶酸", View.FIND_VIEWS_WITH_TEXT);
            if (rows.isEmpty()) return false;
            android.graphics.drawable.Drawable picture = ((android.widget.ImageView) ((View) rows.get(0).getParent())
                    .findViewById(R.id.friends_circle_image)).getDrawable();
            if (!(picture instanceof android.graphics.drawable.BitmapDrawable)) return false;
            // The pixel at (20, 15) is the centre of the 40 by 30 photo.
            int pixel = ((android.graphics.drawable.BitmapDrawable) picture).getBitmap().getPixel(20, 15);
            // JPEG shifts the colours slightly, so the check allows a margin: red above 200 and
            // green below 50 hold for magenta.
            return android.graphics.Color.red(pixel) > 200 && android.graphics.Color.green(pixel) < 50; // the magenta photo (JPEG), not the placeholder
        });
    }

    /** The row of the list at the position as the screen shows it, scrolled to as the user would. */
    static View shownRow(ListView list, int position) {
        // The idle first lets any pending layout settle, so the visible range is up to date.
        shadowOf(Looper.getMainLooper()).idle();
        if (position < list.getFirstVisiblePosition() || position > list.getLastVisiblePosition()) {
            // setSelection scrolls a row outside the visible range into view, and the idle lays it
            // out.
            list.setSelection(position);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Children are counted from the first visible row: position 5 with row 3 first visible is
        // child 2. getChildAt returns null if the row is still not shown.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** The texts of every row a list's adapter holds, shown on screen or not. */
    static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        // A list with no adapter yet gives an empty result instead of failing.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // Each row is built with getView(i, null, list) without being attached, so rows off
            // the screen are counted too.
            out.addAll(Host.texts(list.getAdapter().getView(i, null, list)));
        }
        return out;
    }

    /** A post opened from the circle: a reply is listed and deleted, then the writer deletes the post. */
    @Test
    public void postDetailCommentAndDelete() throws Exception {
        login("13800016011");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.tap(main.findViewById(R.id.rb_friends));
        shadowOf(Looper.getMainLooper()).idle();
        Host.tap(main.findViewById(R.id.imagebutton));
        FriendsShareActivity write = Robolectric.buildActivity(FriendsShareActivity.class, Host.nextStarted(main)).setup().get();
        // Sending waits on the categories, so the spinner has to hold both of them first.
        Host.until("the categories", () -> ((android.widget.Spinner) write.findViewById(R.id.spinner)).getAdapter().getCount() == 2);
        ((EditText) write.findViewById(R.id.friends_share_title)).setText("求推荐孕妇枕");
        ((EditText) write.findViewById(R.id.friends_share_inputtext)).setText("侧睡总是腰酸");
        Host.tap(write.findViewById(R.id.friends_share_send));
        ListView circle = main.findViewById(R.id.techan_xListView);
        // rows reads the whole adapter, so the new post is found even if it is not on the screen.
        Host.until("listed", () -> rows(circle).contains("求推荐孕妇枕"));

        Host.tapItem(circle, 1); // the newest post, under the list's pull header
        org.robolectric.android.controller.ActivityController<com.ZALDEZA.USUNCloud.activity.activityfriends.FriendsCommentDetailsActivity> opened =
                Robolectric.buildActivity(com.ZALDEZA.USUNCloud.activity.activityfriends.FriendsCommentDetailsActivity.class,
                        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        com.ZALDEZA.USUNCloud.activity.activityfriends.FriendsCommentDetailsActivity detail = opened.get();
        ListView list = detail.findViewById(R.id.xListView);
        Host.until("the post", () -> rows(list).contains("侧睡总是腰酸"));
        // A post without replies shows the no-comment placeholder.
        assertTrue(rows(list).contains(detail.getString(R.string.circle_no_comment)));

        Host.tap(detail.findViewById(R.id.friends_comment_comment));
        // The reply button opens the share screen in reply mode, which its title confirms.
        FriendsShareActivity reply = Robolectric.buildActivity(FriendsShareActivity.class, Host.nextStarted(detail)).setup().get();
        assertEquals("回帖", ((TextView) reply.findViewById(R.id.title)).getText().toString());
        ((EditText) reply.findViewById(R.id.friends_share_inputtext)).setText("试试U型枕");
        Host.tap(reply.findViewById(R.id.friends_share_send));
        Host.until("the reply listed", () -> rows(list).contains("试试U型枕"));
        // The reply count is shown in brackets, here (1).
        assertTrue(rows(list).contains("(1)"));
        // Exactly one stored comment has this text, so the reply was sent only once.
        assertEquals(1, Host.server().records("issueComments").stream().filter(c -> "试试U型枕".equals(c.get("Detail"))).count());
        // the writer's page, from the post's header, lists his post and his reply
        Host.tap(shownRow(list, 1).findViewById(R.id.friends_details_rl));
        Activity page = Robolectric.buildActivity(MineMyFriendsActivity.class, Host.nextStarted(detail)).setup().get();
        Host.until("his post and reply", () -> Host.texts(page.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("求推荐孕妇枕", "试试U型枕")));

        // Row 2 is the reply, whose delete control opens a confirmation.
        Host.tap(shownRow(list, 2).findViewById(R.id.friends_details_delete));
        clickText(ShadowDialog.getLatestDialog(), detail.getString(R.string.save_sure_ding));
        Host.until("the reply deleted", () -> !rows(list).contains("试试U型枕"));
        assertTrue(Host.server().records("issueComments").stream().noneMatch(c -> "试试U型枕".equals(c.get("Detail"))));

        Host.tap(detail.findViewById(R.id.friends_comment_delete_image));
        clickText(ShadowDialog.getLatestDialog(), detail.getString(R.string.save_sure_ding));
        // Deleting the post closes the detail screen.
        Host.until("the post deleted", detail::isFinishing);
        assertTrue(Host.server().records("issues").stream().noneMatch(p -> "求推荐孕妇枕".equals(p.get("Title"))));
        // The circle reloads, and the deleted post leaves the list.
        Host.until("gone from the circle", () -> !rows(circle).contains("求推荐孕妇枕"));
    }

    /** A MobLink link with a doctor path, opening the main screen as the manifest routes it, opens that doctor. */
    @Test
    public void deepLinkOpensTheDoctor() throws Exception {
        // MobLink and the jump helper keep what they first met in the process: here that is this test's application
        for (String[] f : new String[][]{{"com.mob.link.MobLink", "core"}, {"com.ZALDEZA.USUNCloud.utils.JumpHelper", "instance"}}) {
            // Both are private static fields, cleared by reflection so the next use initialises
            // them with this test's application.
            java.lang.reflect.Field field = Class.forName(f[0]).getDeclaredField(f[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        // The first main screen starts MobLink, which fetches the app's link scheme.
        Robolectric.buildActivity(MainActivity.class).setup();
        Host.until("the link scheme from the MobLink server", () -> "usunlink://".equals(com.mob.link.cache.LinkCache.getInstance().getScheme()));
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("usunlink://link/doctorDesc?data="
                + android.util.Base64.encodeToString("{\"DoctorId\":\"32\"}".getBytes("UTF-8"), android.util.Base64.NO_WRAP)));
        // The manifest's intent filters must route this link to MainActivity.
        assertEquals(MainActivity.class.getName(), app().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        Robolectric.buildActivity(MainActivity.class, link).setup();
        // The queue is peeked without taking anything, so the doctor's intent is still there to be
        // taken below.
        Host.until("the doctor opened", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                && com.ZALDEZA.USUNCloud.activity.activityinheritance.InheritanceDoctorDetailActivity.class.getName().equals(
                        shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getComponent().getClassName()));
        Activity doctor = Robolectric.buildActivity(com.ZALDEZA.USUNCloud.activity.activityinheritance.InheritanceDoctorDetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // The doctor's page loads from the server, and the test waits for his name to show.
        Host.until("the doctor shown", () -> Host.texts(doctor.getWindow().getDecorView()).contains("林晓梅"));
    }

    /** A post shared through the share panel: the share sheet gets its page, and the share earns the points the toast shows. */
    @Test
    public void sharedPostEarnsPoints() throws Exception {
        login("13800016012");
        com.ZALDEZA.USUNCloud.activity.activityfriends.FriendsCommentDetailsActivity detail = Robolectric.buildActivity(
                com.ZALDEZA.USUNCloud.activity.activityfriends.FriendsCommentDetailsActivity.class,
                new Intent(app(), com.ZALDEZA.USUNCloud.activity.activityfriends.FriendsCommentDetailsActivity.class).putExtra("commentId", 9001)).setup().get();
        Host.until("the post", () -> rows(detail.findViewById(R.id.xListView)).contains("备孕三个月的心得"));
        Host.tap(detail.findViewById(R.id.share));
        Dialog panel = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        // The share panel offers QQ, WeChat and a way back to the home screen.
        assertTrue(Host.texts(panel.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("QQ", "微信", "返回首页")));
        Host.tapItem((android.widget.GridView) panel.findViewById(R.id.home_gridview), 2); // 微信
        org.robolectric.shadows.ShadowActivity.IntentForResult sheet;
        // Earlier screens started for a result sit ahead in the queue, and the loop skips them
        // until the chooser is reached.
        do {
            sheet = shadowOf(detail).getNextStartedActivityForResult(); // after the state choice the sign-in opened
        } while (!Intent.ACTION_CHOOSER.equals(sheet.intent.getAction()));
        // The intent wrapped inside the chooser shares the post's page, whose address ends in the
        // post id: /share/9001.html.
        assertTrue(((Intent) sheet.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).endsWith("/share/9001.html"));
        // Answering the chooser with RESULT_OK counts as a finished share and asks for the points.
        shadowOf(detail).receiveResult(sheet.intent, Activity.RESULT_OK, null);
        Host.until("the points toast", () -> "帖子分享成功，积分+1".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        Object userId = OldUsers.userByMobile(Host.server(), "13800016012").get("Id");
        // The share's point record has PointType 5.
        assertTrue(Host.server().records("pointRecords").stream().anyMatch(r -> userId.equals(r.get("UserId")) && ((Number) r.get("PointType")).intValue() == 5));
    }

    /** The level screen's daily tasks lead to the sign-in calendar; signing in marks today, adds the points and completes the task. */
    @Test
    public void dailyTaskSignInMarksTodayAndAddsPoints() throws Exception {
        login("13800016013");
        org.robolectric.android.controller.ActivityController<MineMyLevelActivity> opened = Robolectric.buildActivity(MineMyLevelActivity.class).setup();
        MineMyLevelActivity level = opened.get();
        ListView tasks = level.findViewById(R.id.home_listView);
        Host.until("the tasks", () -> rows(tasks).contains("每日签到得2积分，每日上限2积分"));
        // At the start the post task shows progress 0 of 5, and the sign-in task offers to sign
        // in.
        assertTrue(rows(tasks).containsAll(java.util.Arrays.asList("发布帖子得2积分，每日上限10积分", "进度(0/5)", "去签到")));
        int signIn = 0;
        while (!Host.texts(tasks.getAdapter().getView(signIn, null, tasks)).contains("去签到")) signIn++;
        Host.tapItem(tasks, signIn);
        com.ZALDEZA.USUNCloud.activity.activitylevel.MineMyLevelLoginActivity calendar = Robolectric.buildActivity(
                com.ZALDEZA.USUNCloud.activity.activitylevel.MineMyLevelLoginActivity.class, Host.nextStarted(level)).setup().get();
        TextView button = calendar.findViewById(R.id.mine_my_level_login);
        Host.until("not signed yet", () -> "签到".equals(button.getText().toString()));
        java.util.Calendar today = java.util.Calendar.getInstance();
        android.widget.GridView days = calendar.findViewById(R.id.home_gridview);
        // The calendar has one cell per day of the current month, for example 28 in a February
        // that is not a leap year.
        assertEquals(today.getActualMaximum(java.util.Calendar.DAY_OF_MONTH), days.getAdapter().getCount());
        // Calendar.MONTH counts from 0, hence the + 1, and %02d pads the month, so month index 2
        // reads as 03.
        assertEquals(String.format("%d年%02d月", today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH) + 1),
                ((TextView) calendar.findViewById(R.id.mine_my_level_time)).getText().toString());

        Host.tap(button);
        TextView total = calendar.findViewById(R.id.home_qiandao_all_jifen);
        Host.until("the points", () -> "2".equals(total.getText().toString()));
        // The grid starts at day 1, so today's cell is item DAY_OF_MONTH - 1, and its bean's
        // isHavePoint turns true after signing in.
        Host.until("today marked", () -> ((com.ZALDEZA.USUNCloud.bean.MineMyIntegrationPoint.PointrecordListBean) days.getAdapter()
                .getItem(today.get(java.util.Calendar.DAY_OF_MONTH) - 1)).isHavePoint);
        assertEquals("已签到", button.getText().toString());
        Host.tap(button); // signed already: nothing more is asked
        Object userId = OldUsers.userByMobile(Host.server(), "13800016013").get("Id");
        // After the second tap there is still exactly one point record for the user, so a sign-in
        // is stored at most once a day.
        Host.until("one sign-in stored", () -> Host.server().records("pointRecords").stream().filter(r -> userId.equals(r.get("UserId"))).count() == 1);

        // Pausing and resuming the level screen reloads its tasks, its total and the list of point
        // records.
        opened.pause().resume();
        Host.until("the task done", () -> rows(level.findViewById(R.id.home_listView)).contains("已完成"));
        Host.until("the level points", () -> "2".equals(((TextView) level.findViewById(R.id.mine_my_level_num)).getText().toString()));
        // The points list shows the sign-in entry and its +2.
        Host.until("the points detail", () -> rows(level.findViewById(R.id.techan_xListView)).containsAll(java.util.Arrays.asList("签到", "+2")));
    }

    /** My doctors from the mine tab: the doctor of the user's question is listed and opens his page; a long press takes him off. */
    @Test
    public void myDoctorsListsTheDoctorAskedAndRemovesHim() throws Exception {
        login("13800016014");
        // The question is posted straight to the API with DoctorID 31 and IsFree 1, the fields the
        // free consultation screen sends; both callbacks are left empty because the test waits on
        // the server record instead.
        com.ZALDEZA.USUNCloud.api.ApiUtils.post(app(), "addDisConsultedInfo", new okhttp3.FormBody.Builder().add("Contents", "想咨询染色体检查")
                .add("DoctorID", "31").add("IsFree", "1").build(), true, new com.ZALDEZA.USUNCloud.api.ApiCallback<String>(
                new com.google.gson.reflect.TypeToken<com.ZALDEZA.USUNCloud.api.ApiResult<String>>() { }.getType()) {
            @Override protected void onSuccess(int ret, String msg, String data) { }
            @Override protected void onFail(int resultCode, String msg) { }
        }); // the question the free consultation screen sends
        Object me = OldUsers.userByMobile(Host.server(), "13800016014").get("Id");
        Host.until("the question", () -> Host.server().records("questions").stream().anyMatch(q -> me.equals(q.get("UserId"))));
        MainActivity main = mineTab();
        Host.tap(main.findViewById(R.id.mine_my_doctor));
        Activity doctors = Robolectric.buildActivity(com.ZALDEZA.USUNCloud.activity.activitymine.MineMyDoctorActivity.class, Host.nextStarted(main)).setup().get();
        ListView list = doctors.findViewById(R.id.xListView);
        Host.until("the doctor", () -> rows(list).contains("陈建华"));
        // Row 1 is the first doctor, placed after the list's header.
        Host.tapItem(list, 1);
        Intent page = Host.nextStarted(doctors);
        // The doctor page gets the listed doctor as a serialized bean, and its DoctorId is the 31
        // that was asked.
        assertEquals(31, ((com.ZALDEZA.USUNCloud.bean.DoctorInfo.DoctorListBean) page.getSerializableExtra("doctorList")).DoctorId);

        // A long press on the shown row opens the confirmation that takes the doctor off the list.
        Host.longPress(shownRow(list, 1));
        clickText(ShadowDialog.getLatestDialog(), doctors.getString(R.string.save_sure_ding));
        Host.until("taken off", () -> !rows(list).contains("陈建华"));
        Activity again = Robolectric.buildActivity(com.ZALDEZA.USUNCloud.activity.activitymine.MineMyDoctorActivity.class).setup().get();
        // A new screen shows the empty-list text, so the removal was kept on the server.
        Host.until("the empty list", () -> Host.texts(again.getWindow().getDecorView()).contains("还没有咨询过的医生"));
    }

    /** Settings: the cache size counts the app's cached pictures, and clearing it deletes them. */
    @Test
    public void clearCacheEmptiesTheCacheFolders() throws Exception {
        File picture = new File(com.ZALDEZA.USUNCloud.utils.StorageDirs.getImageDir(), "cached.jpg");
        // The file holds 300 × 1000 bytes, which is 300 kB in decimal units.
        java.nio.file.Files.write(picture.toPath(), new byte[300 * 1000]);
        MineSettingsActivity settings = Robolectric.buildActivity(MineSettingsActivity.class).setup().get();
        TextView size = settings.findViewById(R.id.cache);
        // The shown size has to be between 300 and 399 kB, leaving room for other cached files
        // besides the picture.
        assertTrue(size.getText().toString(), size.getText().toString().matches("3\\d\\d kB")); // the picture and what else is cached
        Host.tap(settings.findViewById(R.id.mine_clear_cache));
        clickText(ShadowDialog.getLatestDialog(), settings.getString(R.string.save_sure_ding));
        assertTrue(!picture.exists());
        // After clearing, the size is shown again and starts with 0.
        assertTrue(size.getText().toString(), size.getText().toString().startsWith("0"));
    }

    /** Account binding from settings: WeChat's answer to the sign-in request binds the account; the binding screen shows it and unbinds it. */
    @Test
    public void weChatIsBoundAndUnbound() throws Exception {
        login("13800016015");
        MineSettingsActivity settings = Robolectric.buildActivity(MineSettingsActivity.class).setup().get();
        Host.tap(settings.findViewById(R.id.mine_settings_bind));
        org.robolectric.android.controller.ActivityController<com.ZALDEZA.USUNCloud.activity.activitymine.MineWxPhoneBindActivity> opened =
                Robolectric.buildActivity(com.ZALDEZA.USUNCloud.activity.activitymine.MineWxPhoneBindActivity.class, Host.nextStarted(settings)).setup();
        Activity bind = opened.get();
        // The binding screen shows the signed-in phone number, and WeChat is not bound yet.
        assertEquals("13800016015", ((TextView) bind.findViewById(R.id.health_phone_edit)).getText().toString());
        TextView weChat = bind.findViewById(R.id.bind_wx_edit);
        assertEquals("未绑定", weChat.getText().toString());

        com.ZALDEZA.USUNCloud.wxapi.WXEntryActivity entry = Robolectric.buildActivity(com.ZALDEZA.USUNCloud.wxapi.WXEntryActivity.class).setup().get();
        com.tencent.mm.opensdk.modelmsg.SendAuth.Resp resp = new com.tencent.mm.opensdk.modelmsg.SendAuth.Resp();
        // errCode 0 is a successful answer in WeChat's SDK, and the state is the one sent with the
        // app's sign-in request, so the entry activity treats this answer as a bind.
        resp.errCode = 0;
        resp.code = "bind16";
        resp.state = "diandi_wx_login";
        entry.onResp(resp); // what WeChat hands back to the app
        Host.until("bound", () -> "微信绑定成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // The OpenId the server stores is wx followed by the code: bind16 becomes wxbind16.
        assertEquals("wxbind16", OldUsers.userByMobile(Host.server(), "13800016015").get("OpenId"));
        // The entry activity closes once it has handled the answer.
        assertTrue(entry.isFinishing());

        // back on the binding screen after WeChat's screen has waited its second, in which the app fetched its copy of the user again
        Host.until("the app's copy of the user", () -> com.ZALDEZA.USUNCloud.dao.UserInfoDao.getFirstUserInfo() != null);
        // Only when the local copy is back does resuming the binding screen show the bound
        // account.
        opened.pause().resume();
        // The shown WeChat name ends in the same code.
        Host.until("the WeChat account", () -> "微信用户bind16".equals(weChat.getText().toString()));
        // Tapping the WeChat row and confirming unbinds it; the label goes back to not bound and
        // the OpenId becomes null.
        Host.tap(bind.findViewById(R.id.health_wx_rl));
        clickText(ShadowDialog.getLatestDialog(), bind.getString(R.string.save_sure_ding));
        Host.until("unbound", () -> "未绑定".equals(weChat.getText().toString()));
        assertTrue(OldUsers.userByMobile(Host.server(), "13800016015").get("OpenId") == null);
    }

    /** The consultation tab's 问诊医生 opens the free question; without a birthday, asking opens the profile form. */
    private static Intent askWithoutABirthday(String phone) throws Exception {
        login(phone);
        InheritanceFreeActivity ask = Robolectric.buildActivity(InheritanceFreeActivity.class,
                new Intent(app(), InheritanceFreeActivity.class)).setup().get();
        ((EditText) ask.findViewById(R.id.home_inheritance_input)).setText("孕前需要做哪些遗传检查？");
        Host.tap(ask.findViewById(R.id.home_inheritance_btn));
        // The refusal's toast is shown at once, without waiting for the server.
        assertEquals("请完善个人基本信息", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        Intent form = Host.nextStarted(ask);
        // Other starts, such as one made at login, come first in the queue, and the loop skips
        // them until the profile form is reached.
        while (!InheritanceUpadataSelfActivity.class.getName().equals(form.getComponent().getClassName())) {
            form = Host.nextStarted(ask); // the state choice the login opened
        }
        return form;
    }

    /** A new user has no birthday: the free question opens, and asking leads her to complete her profile. */
    @Test
    public void askingWithoutABirthdayOpensTheProfileForm() throws Exception {
        askWithoutABirthday("13800016016");
        // Being sent to the form instead means nothing reaches the server's questions.
        assertTrue(Host.server().records("questions").stream().noneMatch(q -> "孕前需要做哪些遗传检查？".equals(q.get("Contents"))));
    }

    /** The profile completed from the question is what the app then knows of her: asking goes through, and saving again keeps her nickname. */
    @Test
    public void completedProfileLetsHerAsk() throws Exception {
        // The form is built from the intent the refused question started.
        InheritanceUpadataSelfActivity form = Robolectric.buildActivity(InheritanceUpadataSelfActivity.class, askWithoutABirthday("13800016017")).setup().get();
        Host.tap(form.findViewById(R.id.setting_user_name));
        Intent edit = Host.nextStarted(form);
        MineUserNameActivity name = Robolectric.buildActivity(MineUserNameActivity.class, edit).setup().get();
        ((EditText) name.findViewById(R.id.mine_username_et)).setText("李娜");
        Host.tap(name.findViewById(R.id.mine_username_save));
        // The name editor's result is forwarded by hand, since Robolectric does not deliver it.
        shadowOf(form).receiveResult(edit, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        Host.tap(form.findViewById(R.id.setting_user_gender));
        clickText(ShadowDialog.getLatestDialog(), form.getString(R.string.woman));
        Host.tap(form.findViewById(R.id.setting_user_birthday));
        // The birthday is confirmed at the date the picker shows initially.
        clickText(ShadowDialog.getLatestDialog(), form.getString(R.string.save_sure_ding));
        Host.tap(form.findViewById(R.id.mine_selfinfo_save));
        // Saving closes the form, and the server then has the new name.
        Host.until("the profile saved", form::isFinishing);
        Map<String, Object> user = OldUsers.userByMobile(Host.server(), "13800016017");
        assertEquals("李娜", user.get("UserName"));

        // she comes back to ask once the app has fetched her saved profile
        Host.until("the app's copy of her profile", () -> com.ZALDEZA.USUNCloud.dao.UserInfoDao.getFirstUserInfo() != null
                && com.ZALDEZA.USUNCloud.dao.UserInfoDao.getFirstUserInfo().Birthday != null);
        InheritanceFreeActivity ask = Robolectric.buildActivity(InheritanceFreeActivity.class,
                new Intent(app(), InheritanceFreeActivity.class)).setup().get();
        // The question screen's header now shows the saved name and gender.
        assertTrue(Host.texts(ask.getWindow().getDecorView()).contains("李娜 女 0"));
        ((EditText) ask.findViewById(R.id.home_inheritance_input)).setText("孕前需要做哪些遗传检查？");
        Host.tap(ask.findViewById(R.id.home_inheritance_btn));
        // With a birthday known, the same question now reaches the server.
        Host.until("the question stored", () -> Host.server().records("questions").stream().anyMatch(q -> "孕前需要做哪些遗传检查？".equals(q.get("Contents"))));

        InheritanceUpadataSelfActivity again = Robolectric.buildActivity(InheritanceUpadataSelfActivity.class,
                new Intent(app(), InheritanceUpadataSelfActivity.class)).setup().get();
        // Saving the form again without editing it must leave the stored profile as it was.
        Host.tap(again.findViewById(R.id.mine_selfinfo_save));
        Host.until("saved again", again::isFinishing);
        // The nickname stays the default built from the phone number's last four digits, here
        // 6017.
        assertEquals("用户6017", user.get("NickName"));
    }
}
