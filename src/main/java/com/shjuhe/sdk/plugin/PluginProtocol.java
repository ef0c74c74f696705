/*
 * ChannelSdkApplication creates the implementation and calls initApplication. ChannelSdk calls
 * initActivity, and JHSplashActivity calls splashAction. SdkFunction makes the login, pay, role,
 * logout, switch and exit calls. ChannelSdkManager calls getLoginData when a login succeeds.
 */
package com.shjuhe.sdk.plugin;

import android.content.Context;

import com.shjuhe.sdk.callback.ExitListener;
import com.shjuhe.sdk.callback.RealNameCallBack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What a channel plug-in does for the host; the class is named in the channel config.
 */
public interface PluginProtocol {
    void initApplication(Context self);

    void initActivity(Context self);

    void splashAction(Context self);

    void verifyRealName(RealNameCallBack realNameCallBack);

    void login(Context self);

    /**
     * ChannelSdkContext calls this when the main activity is destroyed.
     */
    void onDestory(Context self);

    void loginDataCallback(JSONObject loginCallBacks);

    void accountSwitch(Context self);

    /**
     * Receives the game's order JSON as MessageManager parsed it.
     */
    void pay(JSONObject callBacks) throws JSONException;

    void passPayInfo(Map map);

    void uploadRole(Map uploadRoleMessage);

    boolean isLogined();

    void ownLogined(JSONObject userinfo);

    HashMap<String, Object> getLoginExt();

    HashMap<String, Object> getPayExt();

    HashMap<String, Object> getLoginResult();

    HashMap<String, Object> geyPayResult();

    JSONObject getLoginData();

    JSONObject getPayData();

    void logout();

    void onExit(ExitListener callBack);
}
