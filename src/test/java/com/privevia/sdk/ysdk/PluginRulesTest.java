/*
 * Checks rules the YSDK plugin applies on its own by calling YSDKApi's registered listeners and
 * the plugin objects directly. The rules covered are which anti-addiction instructions are shown
 * and reported, which activities are finished, where anti-addiction timing starts, and which
 * fields the pay data carries.
 */
package com.privevia.sdk.ysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.PopupWindow;

import com.shjuhe.sdk.manager.ChannelSdkManager;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.user.ePlatform;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class PluginRulesTest extends GameTestBase {

    /**
     * Title, content and url are fixed; tests vary only type and modal.
     */
    private static AntiAddictRet instruction(int type, int modal) {
        AntiAddictRet ret = new AntiAddictRet();
        ret.type = type;
        ret.modal = modal;
        ret.title = "健康游戏提示";
        ret.content = "您今日游戏时间已达上限";
        ret.url = "https://example.com/notice";
        return ret;
    }

    @Test
    public void instructionShowsItsDialogAndDropsOthersMeanwhile() {
        startMain();
        loginThroughDialog(ePlatform.QQ);
        AntiAddictRet dialogInstruction = instruction(1, 1);
        YSDKApi.antiAddictListener.OnAntiAddictNotify(dialogInstruction);
        // This type-3 instruction arrives while the type-1 dialog is still up. The assertions show
        // it is dropped: it is neither displayed nor reported as executed.
        YSDKApi.antiAddictListener.OnAntiAddictNotify(instruction(3, 0));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("您今日游戏时间已达上限", shadowOf(dialog).getMessage().toString());
        assertEquals(Collections.singletonList(dialogInstruction), YSDKApi.executedInstructions);
    }

    @Test
    public void webPopupClosesAndModalOneLogsOut() {
        startMain();
        loginThroughDialog(ePlatform.QQ);
        // Modal 0 must come first, because closing a modal-1 popup logs out. The reverse order
        // would leave loginRecord null at the modal-0 check.
        for (int modal : new int[]{0, 1}) {
            YSDKApi.antiAddictListener.OnAntiAddictNotify(instruction(3, modal));
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(popup.isShowing());
            popup.getContentView().findViewById(com.jiuwan.sdk.ysdk.R.id.pop_window_close).performClick();
            assertFalse(popup.isShowing());
            assertEquals(modal == 0, YSDKApi.loginRecord != null);
        }
        // Each closed web popup is reported as executed once.
        assertEquals(2, YSDKApi.executedInstructions.size());
    }

    @Test
    public void pluginActivityClosesSecondaryActivitiesAndTimesOnlyTheMainOne() {
        startMain();
        Activity splash = Robolectric.buildActivity(Activity.class).setup().get();
        // The activity recorded as firstContext is the one the plugin leaves open.
        YsdkPlugin.firstContext = splash;
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        // Sets the login flag directly instead of logging in through the dialog.
        YsdkUserListener.islogin = true;
        new YSDKPluginActivity(splash).onCreate();
        new YSDKPluginActivity(other).onCreate();
        new YSDKPluginActivity(other).onResume();
        // other is neither the first activity nor main. It is therefore finished, and its resume
        // does not reach setAntiAddictGameStart.
        assertFalse(splash.isFinishing());
        assertTrue(other.isFinishing());
        assertEquals(0, YSDKApi.gameStarts);
        // Only MainActivity's resume starts the anti-addiction clock.
        new YSDKPluginActivity(main).onResume();
        assertEquals(1, YSDKApi.gameStarts);
    }

    @Test
    public void payDataSendsTheRefreshTokenOnlyForWeChat() throws Exception {
        startMain();
        YsdkPlugin plugin = (YsdkPlugin) ChannelSdkManager.getInstance().getPlugin();
        loginThroughDialog(ePlatform.QQ);
        JSONObject qq = plugin.getPayData();
        assertEquals("qq", qq.getString("type"));
        // YSDKApi.login gives QQ an empty refresh_token and WeChat a random one, so whether the
        // key is present shows the platform rule.
        assertFalse(qq.has("refreshToken"));
        plugin.logout();
        loginThroughDialog(ePlatform.WX);
        // getPayData reads the current login, so this call reflects the WeChat record.
        JSONObject wx = plugin.getPayData();
        assertEquals("wx_openid", wx.getString("openid"));
        assertNotNull(wx.getString("refreshToken"));
    }
}
