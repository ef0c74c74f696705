/*
 * Host activities call these static methods from their own lifecycle callbacks. Each method looks
 * up the plug-in activity for that activity, creating it on first use, and forwards the call. init
 * records the main activity and the host's listener, and must come first. onDestroy forwards the
 * call, forgets the activity and, for the main activity only, lets the plug-in clean up through
 * onDestory.
 */
package com.shjuhe.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;

import com.shjuhe.sdk.config.Configurationer;
import com.shjuhe.sdk.manager.ChannelSdkManager;
import com.shjuhe.sdk.plugin.IPluginActivity;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The host activity's lifecycle, handed to the plug-in activity (the configured class) made for each
 * activity. Calls that IPluginActivity has no method for do nothing.
 */
public class ChannelSdkContext {
    private static final Map<Activity, IPluginActivity> pluginActivities = new WeakHashMap<>();
    private static Activity mainActivity;

    public static void init(Activity activity, ChannelSdkListener listener) {
        // A second init replaces the main activity and the listener. The earlier main activity
        // then no longer triggers the plug-in's onDestory.
        mainActivity = activity;
        ChannelSdkManager.getInstance().setListener(listener);
        ChannelSdkManager.getInstance().setTopContext(activity);
    }

    /**
     * The plugin_activity key names a class with a public constructor taking an Activity. Because
     * creation is lazy, any lifecycle call can be the first one for an activity. A missing key or
     * a bad class throws IllegalStateException from whichever call came first.
     */
    static IPluginActivity pluginActivity(Activity activity) {
        IPluginActivity pluginActivity = pluginActivities.get(activity);
        if (pluginActivity == null) {
            try {
                String name = Configurationer.getChannelConf().getValue("plugin_activity").toString();
                pluginActivity = (IPluginActivity) Class.forName(name).getConstructor(Activity.class).newInstance(activity);
            } catch (Exception e) {
                throw new IllegalStateException("plugin_activity", e);
            }
            pluginActivities.put(activity, pluginActivity);
        }
        return pluginActivity;
    }

    public static void onStart(Activity activity) {
        pluginActivity(activity).onStart();
    }

    public static void onRestart(Activity activity) {
        pluginActivity(activity).onRestart();
    }

    public static void onResume(Activity activity) {
        // Set before forwarding, so the plug-in already sees this activity as the top one during
        // its onResume.
        ChannelSdkManager.getInstance().setTopContext(activity);
        pluginActivity(activity).onResume();
    }

    public static void onPause(Activity activity) {
        pluginActivity(activity).onPause();
    }

    public static void onStop(Activity activity) {
        pluginActivity(activity).onStop();
    }

    public static void onDestroy(Activity activity) {
        // If onDestroy is the first call for an activity, a plug-in activity is created only to be
        // destroyed and removed.
        pluginActivity(activity).onDestroy();
        pluginActivities.remove(activity);
        // Compared by reference with the activity passed to init.
        if (activity == mainActivity) {
            ChannelSdkManager.getInstance().getPlugin().onDestory(activity);
        }
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        pluginActivity(activity).onActivityResult(requestCode, resultCode, data);
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        pluginActivity(activity).onNewIntent(intent);
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        pluginActivity(activity).startActivityForResult(intent, requestCode);
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, Bundle options) {
        pluginActivity(activity).startActivityForResult(intent, requestCode, options);
    }

    public static void startActivity(Activity activity, Intent intent) {
        pluginActivity(activity).startActivity(intent);
    }

    public static void startActivity(Activity activity, Intent intent, Bundle options) {
        pluginActivity(activity).startActivity(intent, options);
    }

    public static void onConfigurationChanged(Activity activity, Configuration newConfig) {
        pluginActivity(activity).onConfigurationChanged(newConfig);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    public static void onWindowFocusChanged(Activity activity, boolean hasFocus) {
    }

    public static void dispatchTouchEvent(Activity activity, MotionEvent ev) {
    }
}
