/*
 * Follows app start from the launcher through the agreement activity. Agreeing leads to
 * SplashActivity and, within a second, to MainActivity on its login background. Disagreeing
 * finishes the activity without starting anything.
 */
package com.tencent.tmgp.ahzc.shengdu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.privevia.sdk.ysdk.GameTestBase;
import com.privevia.sdk.ysdk.YsdkPlugin;
import com.tencent.ysdk.api.YSDKApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class StartTest extends GameTestBase {

    private XieYiActivity launchAgreement() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        Intent launch = pm.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The package's launch intent must resolve to XieYiActivity.
        assertEquals(XieYiActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(XieYiActivity.class, launch).setup().get();
    }

    @Test
    public void agreeLeadsThroughTheSplashToTheLoginBackground() throws Exception {
        assertEquals(MainActivity.class.getName(), YSDKApi.mainActivity);
        XieYiActivity agreement = launchAgreement();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("不同意", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work that the button click posted.
        idleMain(0);
        assertTrue(agreement.isFinishing());

        Intent toSplash = shadowOf(agreement).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), toSplash.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, toSplash).setup().get();
        // On create, the splash records itself as the plugin's first activity.
        assertSame(splash, YsdkPlugin.firstContext);
        // Nothing starts at once; the splash waits on the main looper.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // After 1000 ms the splash has finished and started MainActivity.
        idleMain(1000);
        assertTrue(splash.isFinishing());

        Intent toMain = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        // MainActivity opens on the login background.
        assertNotNull(main.findViewById(R.id.bg));
    }

    @Test
    public void disagreeClosesTheApp() throws Exception {
        XieYiActivity agreement = launchAgreement();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idleMain(0);
        assertTrue(agreement.isFinishing());
        assertNull(shadowOf(agreement).getNextStartedActivity());
    }
}
