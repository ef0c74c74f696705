/*
 * Most methods fetch the current plug-in from ChannelSdkManager and forward to it, so they need
 * ChannelSdkApplication to have set one. The two flag methods read booleans from the channel
 * config instead.
 */
package com.shjuhe.sdk;

import android.content.Context;

import com.shjuhe.sdk.callback.ExitListener;
import com.shjuhe.sdk.config.Configurationer;
import com.shjuhe.sdk.manager.ChannelSdkManager;
import com.shjuhe.sdk.plugin.PluginProtocol;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host's calls into the channel plug-in.
 */
public class SdkFunction {
    private static PluginProtocol plugin() {
        return ChannelSdkManager.getInstance().getPlugin();
    }

    public static void login(Context context) {
        plugin().login(context);
    }

    /** uid: the plug-in's openid; token: its accesstoken, as kept at login. */
    public static HashMap<String, Object> getLoginData() {
        HashMap<String, Object> loginData = new HashMap<>();
        // userInfo is null until a successful login, and again after a code 7 result, so the map
        // is then empty.
        JSONObject data = ChannelSdkManager.getInstance().getUserInfo();
        if (data != null) {
            // opt leaves a missing key as a null value stored under uid or token.
            loginData.put("uid", data.opt("openid"));
            loginData.put("token", data.opt("accesstoken"));
        }
        return loginData;
    }

    public static boolean isSupportAccountSwitch() {
        return channelFlag("support_account_switch");
    }

    /** True when the channel shows its own exit dialog. */
    public static boolean isChannelExit() {
        return channelFlag("channel_exit");
    }

    private static boolean channelFlag(String key) {
        try {
            // Only the text true, in any letter case, counts. A missing key gives false through
            // the catch; any other value gives false through parseBoolean.
            return Boolean.parseBoolean(Configurationer.getChannelConf().getValue(key).toString());
        } catch (JSONException e) {
            return false;
        }
    }

    public static void exit(ExitListener listener) {
        plugin().onExit(listener);
    }

    public static void pay(JSONObject order) throws JSONException {
        plugin().pay(order);
    }

    public static void uploadRole(Map role) {
        plugin().uploadRole(role);
    }

    public static void logout() {
        plugin().logout();
    }

    public static void accountSwitch(Context context) {
        plugin().accountSwitch(context);
    }
}
