/*
 * ChannelSdkContext builds subclasses through a public constructor taking an Activity, one per
 * host activity, and forwards that activity's lifecycle calls to them. getActivity gives the host
 * activity each one was made for.
 */
package com.shjuhe.sdk.plugin;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * A plug-in's side of one host activity: ChannelSdkContext hands it that activity's lifecycle.
 */
public abstract class IPluginActivity {
    /**
     * Final, so a plug-in activity stays tied to the one activity it was made for.
     */
    private final Activity activity;

    public IPluginActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * ChannelSdk.initMainActivity calls it right after the plug-in's initActivity.
     */
    public abstract void onCreate();

    public abstract void onStart();

    public abstract void onRestart();

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onStop();

    public abstract void onDestroy();

    public abstract void onConfigurationChanged(Configuration newConfig);

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void onNewIntent(Intent intent);

    public abstract void finish();

    public abstract void startActivity(Intent intent);

    public abstract void startActivity(Intent intent, Bundle options);

    public abstract void startActivityForResult(Intent intent, int requestCode);

    public abstract void startActivityForResult(Intent intent, int requestCode, Bundle options);
}
