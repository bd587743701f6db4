package com.ZALDEZA.USUNCloud;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.ZALDEZA.USUNCloud.activity.activityinheritance.InheritanceDoctorDetailActivity;
import com.ZALDEZA.USUNCloud.activity.activityinheritance.InheritanceSearchDoctorActivity;
import com.ZALDEZA.USUNCloud.activity.activitymine.MineLoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;
import java.util.Map;

import server.OldUsers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The old generation's genetic consultation: doctors, questions, chat and payment. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OldConsultTest {

    @BeforeClass
    public static void startServer() {
        Host.server();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The texts of every row the list's adapter holds, shown on screen or not. */
    private static List<String> rows(ListView list) {
        List<String> out = new java.util.ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            out.addAll(Host.texts(list.getAdapter().getView(i, null, list)));
        }
        return out;
    }

    /** A user with a complete profile (the free question asks for name, gender and birthday) signs in by SMS. */
    private static void signIn(String phone) throws Exception {
        Map<String, Object> user = OldUsers.userByMobile(Host.server(), phone);
        if (user == null) {
            user = new java.util.LinkedHashMap<>();
            long id = 9000 + Host.server().records("users").size();
            user.put("Id", id);
            user.put("UserId", id);
            user.put("Mobile", phone);
            user.put("UserName", "王丽");
            user.put("NickName", "丽丽");
            user.put("Gender", "女");
            user.put("Birthday", "1992-03-04");
            user.put("Pregnancy", 1);
            Host.server().records("users").add(user);
        }
        MineLoginActivity login = Robolectric.buildActivity(MineLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.mine_login_numbers)).setText(phone);
        login.findViewById(R.id.btn_getnumber).performClick();
        Host.until("the SMS code", () -> OldUsers.smsCode(Host.server(), phone) != null);
        ((EditText) login.findViewById(R.id.mine_login_password)).setText(OldUsers.smsCode(Host.server(), phone));
        login.findViewById(R.id.mine_login_button).performClick();
        Host.until("the session", () -> OldUsers.smsCode(Host.server(), phone) == null
                && com.ZALDEZA.USUNCloud.dao.UserInfoDao.getFirstUserInfo() != null);
    }

    @Test
    public void searchADoctorAndOpenHim() throws Exception {
        InheritanceSearchDoctorActivity search = start(InheritanceSearchDoctorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InheritanceSearchDoctorActivity.class));
        ListView list = search.findViewById(R.id.xListView);
        Host.until("the doctors", () -> rows(list).contains("林晓梅"));
        EditText box = search.findViewById(R.id.title_edittext);
        box.setText("遗传咨询");
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        Host.until("the found doctors", () -> !rows(list).contains("林晓梅") && rows(list).contains("陈建华"));
        assertTrue(rows(list).contains("赵文"));
        int row = rows(list).indexOf("陈建华") < rows(list).indexOf("赵文") ? 1 : 2;
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        Intent open = Host.nextStarted(search);
        assertEquals(InheritanceDoctorDetailActivity.class.getName(), open.getComponent().getClassName());
        InheritanceDoctorDetailActivity detail = start(InheritanceDoctorDetailActivity.class, open);
        Host.until("the face-to-face hospital", () -> Host.texts(detail.getWindow().getDecorView()).contains("广州妇幼保健院"));
        List<String> texts = Host.texts(detail.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("陈建华"));
    }
}
