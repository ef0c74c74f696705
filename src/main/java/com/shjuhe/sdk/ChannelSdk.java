/*
 * initMainActivity first lets the plug-in set up the activity. Then, through ChannelSdkContext, it
 * creates the configured plug-in activity for it and calls that object's onCreate.
 */
package com.shjuhe.sdk;

import android.app.Activity;

import com.shjuhe.sdk.manager.ChannelSdkManager;

/**
 * Sets the channel up on the host's main activity.
 */
public class ChannelSdk {
    private static final ChannelSdk instance = new ChannelSdk();

    public static ChannelSdk getInstance() {
        return instance;
    }

    public void initMainActivity(Activity activity) {
        ChannelSdkManager.getInstance().getPlugin().initActivity(activity);
        ChannelSdkContext.pluginActivity(activity).onCreate();
    }
}
