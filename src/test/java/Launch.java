/*
 * Each start resolves the intent's component class and runs it to resumed through Robolectric's
 * activity controller. The main looper is idled after the click so the next started activity is
 * recorded. The final check looks for a bg view to decide which screen to name.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the app under Robolectric, its Android host here: the launcher activity, agree, the
 * splash, and prints which activity and which screen are showing. Not a test; the README runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConfigurationInfo gl = new ConfigurationInfo();
        // reqGlEsVersion holds the major version in its upper 16 bits, so 0x20000 reports GL ES
        // 2.0 to the shadow ActivityManager.
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);

        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = start(intent);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity = start(shadowOf(activity).getNextStartedActivity());
        // Two seconds of looper time covers the one-second SPLASH_MILLIS delay, after which the
        // splash's next activity is recorded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        activity = start(shadowOf(activity).getNextStartedActivity());

        // A view with the bg id in the final activity is taken to mean the login background is
        // showing.
        int bg = app.getResources().getIdentifier("bg", "id", app.getPackageName());
        System.out.println("showing: " + activity.getClass().getName() + ", screen: "
                + (activity.findViewById(bg) != null ? "login background (bg)" : "game view"));
    }

    private static Activity start(Intent intent) throws Exception {
        // The component must name an Activity subclass; otherwise asSubclass throws
        // ClassCastException.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
