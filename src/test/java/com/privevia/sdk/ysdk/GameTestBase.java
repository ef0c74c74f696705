/*
 * Resets the static state that YSDKApi, YsdkPlugin, YsdkUserListener and YSDKDemoApi keep between
 * tests, then reports a GL ES 2.0 device before each test. A test calls startMain to build
 * MainActivity and can then use the helpers to log in, read the host's results or advance the main
 * looper. A test that needs another GL ES version calls setGlEs after this reset and before
 * startMain.
 */
package com.privevia.sdk.ysdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.os.Looper;

import com.tencent.tmgp.ahzc.shengdu.MainActivity;
import com.tencent.tmgp.ahzc.shengdu.R;
import com.tencent.tmgp.ahzc.shengdu.SDKUtil;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.user.ePlatform;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app's main activity on a GL ES 2.0 device with the static state of earlier tests cleared.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    protected ActivityController<MainActivity> controller;
    protected MainActivity main;

    @Before
    public void clearState() throws Exception {
        // Static fields keep their values from one test to the next in the same run. Every
        // recorded call and flag is cleared here, or counts and lists from an earlier test would
        // reach the next test's assertions.
        YSDKApi.loginRecord = null;
        YSDKApi.nextPayRet = null;
        YSDKApi.recharges.clear();
        YSDKApi.roleReports.clear();
        YSDKApi.executedInstructions.clear();
        YSDKApi.activityResults.clear();
        YSDKApi.gameStarts = 0;
        YSDKApi.gameEnds = 0;
        YsdkPlugin.isInit = false;
        YsdkPlugin.mainContext = null;
        YsdkUserListener.islogin = false;
        YSDKDemoApi.mAntiAddictExecuteState = false;
        // isRegist is private, so it is set back to false through reflection.
        Field isRegist = YsdkPlugin.class.getDeclaredField("isRegist");
        isRegist.setAccessible(true);
        isRegist.set(null, false);
        // 0x20000 is GL ES 2.0 in ConfigurationInfo's encoding, which puts the major version in
        // the upper 16 bits; the activity needs this level to start the game.
        setGlEs(0x20000);
    }

    protected static void setGlEs(int version) {
        ConfigurationInfo info = new ConfigurationInfo();
        info.reqGlEsVersion = version;
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(info);
    }

    /**
     * Tests must call this before the other helpers, because loginThroughDialog uses main.
     */
    protected MainActivity startMain() {
        // setup() takes the activity through create, start and resume, so the login background is
        // on screen when this returns.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        return main;
    }

    /** Taps the login background and picks the platform in the login dialog. */
    protected void loginThroughDialog(ePlatform platform) {
        main.findViewById(R.id.bg).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Any platform other than QQ taps the WeChat button.
        dialog.findViewById(platform == ePlatform.QQ ? com.jiuwan.sdk.ysdk.R.id.login_qq
                : com.jiuwan.sdk.ysdk.R.id.login_wx).performClick();
    }

    /** What the host's listener in SDKUtil logged, in order. */
    protected static List<String> hostResults() {
        List<String> results = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(SDKUtil.TAG)) {
            // Strips the listener's prefix so results compare as bare texts such as 登陆成功. The list
            // is empty if nothing was logged since ShadowLog was last reset.
            results.add(item.msg.replace("onResult: ", ""));
        }
        return results;
    }

    protected static void idleMain(long millis) {
        // Runs the main-looper tasks due within the next millis; 0 runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
