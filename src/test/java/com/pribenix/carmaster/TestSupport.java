/*
 * Holds the helpers shared by the Robolectric tests. They cover a stub server started once when
 * the class loads and a polling loop that alternates idling the main looper with short sleeps.
 * There is also a login that fetches a token from the stub, plus small wrappers that start
 * activities, read text and click. The host property is set in the static block after SERVER is
 * created, so test code must touch this class before the app reads that property.
 */
package com.pribenix.carmaster;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.pribenix.carmaster.storage.SharedPreferencesUtil;
import com.pribenix.carmaster.utils.Config;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/** Starts the stub server once, before the app's HttpUrls is read, and waits for answers. */
public final class TestSupport {
    public static final StubServer SERVER = StubServer.start(0);
    /**
     * The login name, in phone-number form. Tests also use it as valid contact input.
     */
    public static final String TECH = "13800138000";

    static {
        // Runs after SERVER's initializer, so baseUrl is ready when the property is set.
        System.setProperty("carmaster.host", SERVER.baseUrl());
    }

    private TestSupport() {
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void waitFor(Callable<Boolean> condition) {
        // A 10-second wall-clock deadline, checked after each failed attempt.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                // Runs queued main-looper tasks, such as answers posted back from network threads,
                // before the condition is checked.
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                // Gives background threads real time to progress between polls.
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            // The timeout and assertion failures from the condition are rethrown as they are.
            // Other exceptions are wrapped in RuntimeException.
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void waitForToast(final String text) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Logs the technician in through the login endpoint, as LoginActivity stores it. */
    public static void loginTechnician() {
        // Resets the stub before logging in, so each test logs in against the stub's reset state.
        SERVER.reset();
        String token;
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(SERVER.baseUrl() + "/user/account/login").openConnection();
            c.setDoOutput(true);
            // Posts the login as a form body, then reads the "token" field from the JSON answer. A
            // non-JSON answer or a missing field ends as a RuntimeException.
            c.getOutputStream().write(("clientVersion=1.0.0&name=" + TECH + "&password=123456").getBytes("UTF-8"));
            token = new JsonParser().parse(new InputStreamReader(c.getInputStream(), "UTF-8")).getAsJsonObject().get("token").getAsString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // Stores the token and the logged-in flag under the app's own Config keys, so screens
        // start already logged in.
        SharedPreferencesUtil.setParam(RuntimeEnvironment.getApplication(), Config.TOKEN, token);
        SharedPreferencesUtil.setParam(RuntimeEnvironment.getApplication(), Config.ISLOGIN, true);
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The next screen the activity starts, once the answer that starts it has come. */
    public static Intent waitForNext(final Activity activity) {
        // A one-element array lets the anonymous Callable hand back the intent it found.
        final Intent[] started = new Intent[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                started[0] = next(activity);
                return started[0] != null;
            }
        });
        return started[0];
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        // Idles the looper so work posted by the click has run before this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
