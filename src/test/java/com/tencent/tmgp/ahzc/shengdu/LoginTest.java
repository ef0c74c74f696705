/*
 * Drives MainActivity's login flow with YSDKApi and checks three outcomes: what the host listener
 * logs, the game URL handed to the native runtime, and whether the login background stays. It also
 * sends game requests through nativeAndroid.callFromGame to check role reports, the pay-input
 * checks, logout and account switching.
 */
package com.tencent.tmgp.ahzc.shengdu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.privevia.sdk.ysdk.GameTestBase;
import com.privevia.sdk.ysdk.ui.JiuwanBaseDialog;
import com.shjuhe.sdk.manager.ChannelSdkManager;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.ePlatform;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends GameTestBase {

    @Test
    public void loginThroughTheDialogEntersTheGame() {
        startMain();
        loginThroughDialog(ePlatform.QQ);
        assertEquals("正在拉起登陆界面请稍后。。。", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(Collections.singletonList("登陆成功"), hostResults());
        String url = main.nativeAndroid.url;
        // The token is random for each login, so it is read from loginRecord. The rest of the URL
        // must match exactly, so changing any query parameter or its order breaks this test.
        assertEquals("https://game.example.com/index.html?userid=qq_openid&safeTop=0&platformId=1001&qudao=2001"
                + "&channel=ysdk&Token=" + YSDKApi.loginRecord.access_token
                + "&canChangeId=1&debug=0&ingameVersion=1.0.0&is_adult=false", url);
        // A successful start removes the background view from the layout.
        assertNull(main.findViewById(R.id.bg));
        assertTrue(ChannelSdkManager.getInstance().getPlugin().isLogined());
    }

    @Test
    public void failedLoginTellsTheHostAndStaysOnTheBackground() {
        startMain();
        main.findViewById(R.id.bg).performClick();
        UserLoginRet failed = new UserLoginRet();
        failed.flag = 1002;
        // Calls the registered listener directly, as YSDK would after a failed login, so no record
        // is stored.
        YSDKApi.userListener.OnLoginNotify(failed);
        assertEquals(Collections.singletonList("登录失败"), hostResults());
        assertNotNull(main.findViewById(R.id.bg));
        assertNull(main.nativeAndroid.url);
    }

    @Test
    public void storedLoginSucceedsAfterADelayWithoutTheDialog() {
        startMain();
        // A stored record with flag 0 makes the tap skip the login dialog.
        YSDKApi.loginRecord = new UserLoginRet();
        YSDKApi.loginRecord.flag = 0;
        main.findViewById(R.id.bg).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        // The result comes between 1400 and 1500 ms after the tap: nothing at 1400, then the
        // success after another 100.
        idleMain(1400);
        assertTrue(hostResults().isEmpty());
        idleMain(100);
        assertEquals(Collections.singletonList("登陆成功"), hostResults());
    }

    @Test
    public void failingRuntimeStartShowsAToast() {
        startMain();
        // Pointing the game at a local asset makes the runtime fail to start.
        com.sh.data.APPConfig.ins.putString("gameUrl", "file:///android_asset/index.html");
        loginThroughDialog(ePlatform.QQ);
        assertEquals("Initialize native failed.", ShadowToast.getTextOfLatestToast());
        assertNotNull(main.findViewById(R.id.bg));
    }

    @Test
    public void gameRequestsReachThePlugin() {
        startMain();
        loginThroughDialog(ePlatform.QQ);
        main.nativeAndroid.callFromGame("ReqUploadRole", role("create"));
        main.nativeAndroid.callFromGame("ReqUploadRole", role("upgrade"));
        main.nativeAndroid.callFromGame("ReqUploadRole", role("start"));
        main.nativeAndroid.callFromGame("ReqUploadRole", role("delete"));
        // A malformed role JSON, a non-JSON pay request and an order without the other pay fields
        // end with no report, no recharge and no extra host result.
        main.nativeAndroid.callFromGame("ReqUploadRole", "{role_id:");
        main.nativeAndroid.callFromGame("ReqPay", "not json");
        main.nativeAndroid.callFromGame("ReqPay", "{\"orderNumber\":\"o1\"}");
        // Only create, upgrade and start are reported, so there are three reports and delete adds
        // none. Each entry has the form serverId:serverName:roleId:roleName:level.
        assertEquals(Collections.nCopies(3, "s1:一区:r1:小明:12"), YSDKApi.roleReports);
        assertTrue(YSDKApi.recharges.isEmpty());
        assertEquals(Collections.singletonList("登陆成功"), hostResults());
    }

    @Test
    public void logoutReturnsToTheLoginBackgroundAndLogsInAgain() {
        startMain();
        loginThroughDialog(ePlatform.QQ);
        main.nativeAndroid.callFromGame("ReqLogout", "");
        assertEquals(Arrays.asList("登陆成功", "登出成功"), hostResults());
        assertNull(YSDKApi.loginRecord);
        assertFalse(ChannelSdkManager.getInstance().getPlugin().isLogined());
        assertNotNull(main.findViewById(R.id.bg));
        // After logout the login dialog opens again without a tap.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void switchAccountLogsOutThenShowsTheLoginDialog() {
        startMain();
        loginThroughDialog(ePlatform.QQ);
        Dialog first = ShadowDialog.getLatestDialog();
        main.nativeAndroid.callFromGame("ReqSwitchAccount", "");
        assertEquals(Arrays.asList("登陆成功", "登出成功"), hostResults());
        assertTrue(ShadowDialog.getShownDialogs().size() >= 3);
        Dialog latest = ShadowDialog.getLatestDialog();
        // The new login dialog is a fresh JiuwanBaseDialog, not the first one shown again.
        assertTrue(latest instanceof JiuwanBaseDialog && latest != first && latest.isShowing());
        loginThroughDialog(ePlatform.WX);
        assertEquals("wx_openid", YSDKApi.loginRecord.open_id);
    }

    private static String role(String type) {
        return "{\"role_id\":\"r1\",\"role_name\":\"小明\",\"level\":\"12\",\"server_id\":\"s1\","
                + "\"server_name\":\"一区\",\"type\":\"" + type + "\"}";
    }
}
