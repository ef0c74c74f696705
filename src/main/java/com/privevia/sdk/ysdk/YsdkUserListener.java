/*
 * A zero flag stores the login in YsdkData, records the platform and reports code 1 to
 * ChannelSdkManager. Any other flag reports code 2 with YSDK's message. Anti-addiction notices use
 * the context given at construction, and closing the register window logs out through the
 * plug-in's logout.
 */
package com.privevia.sdk.ysdk;

import android.content.Context;

import com.shjuhe.sdk.SdkFunction;
import com.shjuhe.sdk.manager.ChannelSdkManager;
import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.listener.AntiRegisterWindowCloseListener;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.ePlatform;

/**
 * YSDK's login notices, anti-addiction instructions and register window closing.
 */
public class YsdkUserListener implements UserListener, AntiAddictListener, AntiRegisterWindowCloseListener {
    /**
     * Static, so every listener instance shares it. Only a successful login sets it, and nothing
     * in this class clears it.
     */
    public static boolean islogin = false;
    private static String login_type = "";

    private final Context context;

    public YsdkUserListener(Context context) {
        this.context = context;
    }

    /** "qq" or "wx" after a login. */
    public static String getLogin_type() {
        return login_type;
    }

    @Override
    public void OnLoginNotify(UserLoginRet ret) {
        if (ret.flag != 0) {
            // onChannelLogined maps every code other than 1 to the host's code 1, a failed login.
            ChannelSdkManager.getInstance().onChannelLogined(2, ret.msg, null);
            return;
        }
        YsdkData.getInstance().update(ret);
        // Any platform other than ePlatform.QQ is recorded as wx.
        login_type = ret.platform == ePlatform.QQ ? "qq" : "wx";
        islogin = true;
        ChannelSdkManager.getInstance().onChannelLogined(1, "login success", null);
    }

    @Override
    public void OnAntiAddictNotify(AntiAddictRet ret) {
        YSDKDemoApi.executeInstruction(ret, context);
    }

    @Override
    public void onWindowClose() {
        SdkFunction.logout();
    }
}
