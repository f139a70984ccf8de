package cn.zendavia.shoukuan;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import cn.zendavia.shoukuan.activity.LoginActivity;
import cn.zendavia.shoukuan.activity.MainActivity;
import cn.zendavia.shoukuan.biz.ActivityJumpControl;
import cn.zendavia.shoukuan.biz.JsObject;
import cn.zendavia.shoukuan.biz.UserBiz;
import cn.zendavia.shoukuan.net.Urls;
import cn.zendavia.shoukuan.storage.PreferencesStore;
import standin.BackendServer;

/** Runs the app under Robolectric against one stand-in server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static String server;

    @Before
    public void pointAppAtServer() throws Exception {
        if (server == null) {
            server = new BackendServer(0).start();
        }
        for (Class<?> singleton : new Class<?>[] {UserBiz.class, JsObject.class, ActivityJumpControl.class}) {
            for (java.lang.reflect.Field field : singleton.getDeclaredFields()) {
                if (field.getType() == singleton) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        PreferencesStore.getInstance().save("test", server);
        Urls.setUrls(server);
    }

    /** Runs the main looper until the condition holds: HTTP callbacks arrive from other threads. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        waitFor(condition, Duration.ZERO);
    }

    /** The same, moving the clock on by step each round, for work that waits on a delay. */
    protected static void waitFor(BooleanSupplier condition, Duration step) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(step);
            Thread.sleep(10);
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /** The text shown by the TextView with the given id. */
    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        return nextController(from, type).get();
    }

    /** Opens the activity that the given one started, checking that it is of the given type. */
    protected static <T extends Activity> ActivityController<T> nextController(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started from " + from, intent);
        assertTrue(intent.getComponent().getClassName(), type.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(type, intent).setup();
    }

    protected static LoginActivity typeLogin(String email, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_usr)).setText(email);
        ((EditText) login.findViewById(R.id.et_pswd)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    /** Logs in through the login screen and returns the main screen it opens. */
    protected static MainActivity login(String email, String password) throws InterruptedException {
        return loginController(email, password).get();
    }

    protected static ActivityController<MainActivity> loginController(String email, String password) throws InterruptedException {
        LoginActivity login = typeLogin(email, password);
        waitFor(login::isFinishing);
        return nextController(login, MainActivity.class);
    }
}
