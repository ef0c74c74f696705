/*
 * Checks what MainActivity does around the game runtime. It covers channel setup in onCreate, the
 * GL ES 1.0 refusal, the screen info the game asks for, the back-key exit dialog, and which
 * lifecycle calls reach the anti-addiction counters and YSDK's result handler. Most tests log in
 * first, then call nativeAndroid.callFromGame and read what nativeAndroid.sentToGame collected.
 */
package com.tencent.tmgp.ahzc.shengdu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Insets;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Process;
import android.view.DisplayCutout;
import android.view.WindowInsets;

import com.privevia.sdk.ysdk.GameTestBase;
import com.privevia.sdk.ysdk.YsdkPlugin;
import com.shjuhe.sdk.manager.ChannelSdkManager;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.user.ePlatform;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class MainActivityTest extends GameTestBase {

    @Test
    public void onCreateSetsUpTheChannel() {
        startMain();
        assertTrue(YSDKApi.inited);
        assertTrue(YsdkPlugin.isInit);
        // onCreate registers main both as the plugin's context and as the channel manager's top
        // context.
        assertSame(main, YsdkPlugin.mainContext);
        assertSame(main, ChannelSdkManager.getInstance().getTopContext());
        assertFalse(main.isFinishing());
    }

    @Test
    public void deviceWithoutGlEs2GetsOnlyTheToast() {
        // 0x10000 is GL ES 1.0. It is set after the base class's 2.0 default and before startMain,
        // so onCreate sees it.
        setGlEs(0x10000);
        startMain();
        assertEquals("This device does not support OpenGL ES 2.0.", ShadowToast.getTextOfLatestToast());
        assertFalse(YsdkPlugin.isInit);
        // preloadPath stays null, which shows the native config was never prepared.
        assertNull(main.nativeAndroid.config.preloadPath);
    }

    @Test
    public void gameAsksForItsScreenInfo() {
        startMain();
        loginThroughDialog(ePlatform.QQ);
        // Gives a display cutout with left 60, top 30, right 20 and bottom 10.
        main.getWindow().getDecorView().dispatchApplyWindowInsets(new WindowInsets.Builder()
                .setDisplayCutout(new DisplayCutout(Insets.of(60, 30, 20, 10), null, new Rect(0, 0, 200, 30), null, null)).build());
        main.nativeAndroid.callFromGame("ReqGetUserName", "");
        Point size = new Point();
        main.getWindowManager().getDefaultDisplay().getRealSize(size);
        // The reply is top:bottom:left:right, with left scaled to a game width of 1136. For
        // example, a 320-pixel-wide display gives 60*1136/320 = 213. Each ReqGetUserName sends
        // this line and then ResHwProtect.
        assertEquals(Arrays.asList("ResSafeInsetTop=30:10:" + 60 * 1136 / size.x + ":20:", "ResHwProtect=0"),
                main.nativeAndroid.sentToGame);

        main.nativeAndroid.sentToGame.clear();
        // -1 is OrientationEventListener's unknown angle. The other angles sit around 80, 100 and
        // 280, and only four of the eleven produce a message, so the expected list pins those
        // range edges.
        for (int angle : new int[]{-1, 5, 80, 81, 99, 100, 180, 261, 279, 280, 355}) {
            main.myOrientation.onOrientationChanged(angle);
        }
        assertEquals(Arrays.asList("ResOrientationChange=90", "ResOrientationChange=90",
                "ResOrientationChange=270", "ResOrientationChange=270"), main.nativeAndroid.sentToGame);
    }

    @Test
    public void huaweiPrivateSpaceOnlyOnAHuaweiInASecondaryUser() {
        startMain();
        loginThroughDialog(ePlatform.QQ);
        List<String> sent = main.nativeAndroid.sentToGame;
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "HUAWEI");
        // An Android uid is userId * 100000 + appId, so this is app 10123 in user 10. 10123 on its
        // own is user 0.
        ShadowProcess.setUid(10 * 100000 + 10123);
        main.nativeAndroid.callFromGame("ReqGetUserName", "");
        ShadowProcess.setUid(10123);
        main.nativeAndroid.callFromGame("ReqGetUserName", "");
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "Xiaomi");
        ShadowProcess.setUid(10 * 100000 + 10123);
        main.nativeAndroid.callFromGame("ReqGetUserName", "");
        // Each request sends two messages, so indexes 1, 3 and 5 are the three ResHwProtect
        // replies. Only HUAWEI in user 10 gives 1.
        assertEquals(Arrays.asList("ResHwProtect=1", "ResHwProtect=0", "ResHwProtect=0"),
                Arrays.asList(sent.get(1), sent.get(3), sent.get(5)));
    }

    @Test
    public void backKeyAsksBeforeEndingTheProcess() {
        startMain();
        loginThroughDialog(ePlatform.QQ);
        main.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定退出游戏吗", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Runs the work that the button click posted before the checks.
        idleMain(0);
        assertFalse(main.isFinishing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        main.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleMain(0);
        // The positive button stops the native runtime, finishes the activity and kills the
        // process.
        assertFalse(main.nativeAndroid.running);
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void lifecycleReachesThePluginActivity() {
        startMain();
        controller.pause();
        controller.resume();
        // Before login, pause and resume leave the anti-addiction counters untouched.
        assertEquals(0, YSDKApi.gameStarts + YSDKApi.gameEnds);
        loginThroughDialog(ePlatform.WX);
        controller.pause().resume();
        assertEquals(1, YSDKApi.gameEnds);
        assertEquals(1, YSDKApi.gameStarts);
        main.startActivityForResult(new android.content.Intent("x"), 42);
        // The result for request code 42 is passed on to YSDKApi.onActivityResult.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), android.app.Activity.RESULT_OK, null);
        assertEquals(Arrays.asList(42), YSDKApi.activityResults);
        controller.pause().stop().destroy();
        // Pause, stop and destroy add two game ends to the one from the earlier pause.
        assertEquals(3, YSDKApi.gameEnds);
    }
}
