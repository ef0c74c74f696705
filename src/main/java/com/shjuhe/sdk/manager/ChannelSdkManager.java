/*
 * One shared instance holds the links. ChannelSdkApplication sets the plug-in, and
 * ChannelSdkContext sets the listener and the top activity. The plug-in reports back through
 * onChannelLogined and onChannelPay, which translate its results and call onResult.
 */
package com.shjuhe.sdk.manager;

import android.app.Activity;
import android.content.Context;

import com.shjuhe.sdk.ChannelSdkListener;
import com.shjuhe.sdk.plugin.PluginProtocol;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Joins the host and the channel plug-in: keeps the plug-in, the host's listener, the top activity
 * and the logged-in user, and turns the plug-in's results into the host's codes.
 */
public class ChannelSdkManager {
    private static final ChannelSdkManager instance = new ChannelSdkManager();

    private PluginProtocol plugin;
    private ChannelSdkListener listener;
    /**
     * Set by init and by each onResume, so it holds the last resumed host activity.
     */
    private Activity topContext;
    private JSONObject userInfo;

    public static ChannelSdkManager getInstance() {
        return instance;
    }

    public PluginProtocol getPlugin() {
        return plugin;
    }

    public void setPlugin(PluginProtocol plugin) {
        this.plugin = plugin;
    }

    public void setListener(ChannelSdkListener listener) {
        this.listener = listener;
    }

    public Context getTopContext() {
        return topContext;
    }

    public void setTopContext(Activity topContext) {
        this.topContext = topContext;
    }

    public JSONObject getUserInfo() {
        return userInfo;
    }

    /** Code 1 is a login: the plug-in's login data becomes the user info and the host gets 0; else 1. */
    public void onChannelLogined(int code, String msg, HashMap<String, Object> extras) {
        if (code == 1) {
            // Asks the plug-in for its login data at this moment, so the plug-in must store that
            // data before reporting code 1.
            userInfo = plugin.getLoginData();
            onResult(0, msg, extras);
        } else {
            onResult(1, msg, extras);
        }
    }

    /** Pay results 1 paid, 2 failed, 3 cancelled, 4 unknown give the host 3, 4, 5, 4. */
    public void onChannelPay(int result, String msg, HashMap<String, Object> extras) {
        // Example: result 2, or any value other than 1 or 3, falls to 4.
        onResult(result == 1 ? 3 : result == 3 ? 5 : 4, msg, extras);
    }

    public void onResult(int code, String msg, HashMap<String, Object> extras) {
        // Code 7, a logout, clears the user info before the listener hears of it.
        if (code == 7) {
            userInfo = null;
        }
        // Results that arrive before a listener is set are dropped.
        if (listener != null) {
            listener.onResult(code, msg, extras);
        }
    }
}
