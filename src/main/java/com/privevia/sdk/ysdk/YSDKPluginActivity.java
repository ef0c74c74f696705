/*
 * Passes host Activity lifecycle events on to YSDKApi, acting only for the Activity whose toString
 * text matches YsdkPlugin.mainContext. For that activity, while YsdkUserListener.islogin is set,
 * resume starts anti-addiction play-time tracking, and pause and destroy end it. Activity results
 * go to YSDKApi.onActivityResult. In onCreate, once YsdkPlugin.isInit is set, an activity that is
 * neither the main one nor YsdkPlugin.firstContext finishes itself. The remaining overrides do
 * nothing.
 */
package com.privevia.sdk.ysdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.shjuhe.sdk.plugin.IPluginActivity;
import com.tencent.ysdk.api.YSDKApi;

public class  YSDKPluginActivity extends IPluginActivity {

    public YSDKPluginActivity(Activity activity) {
        super(activity);
    }


    @Override
    public void onCreate() {
        // Before initActivity has finished, isInit is false and no activity is closed.
        if (! YsdkPlugin.isInit) {
            return;
        }

        // After init, an activity matching neither the main context nor the one saved by
        // splashAction is finished right away.
        if (!isMain()) {
            if (!isFirst()) {
                getActivity().finish();
                return;
            }
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onResume() {
        if (isMain()) {
            if(YsdkUserListener.islogin)
            {
                // The timer starts only when a user is logged in. Pause and destroy end it under
                // the same check, so only foreground time is counted.
                YSDKApi.setAntiAddictGameStart();
                Log.d("YSDKkkkkkkonResume","开始计时");
            }

        }
    }

    @Override
    public void onPause() {
        if (isMain()) {
            if(YsdkUserListener.islogin)
            {
                YSDKApi.setAntiAddictGameEnd();
                Log.d("YSDKkkkkkkkkonPause","结束计时");
            }

        }
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        if (isMain()) {
            if(YsdkUserListener.islogin)
            {
                YSDKApi.setAntiAddictGameEnd();
                Log.d("YSDKkkkkkonDestroy","结束计时");
            }

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (isMain()) {
            // Only the main activity passes results on, so results that reach other activities
            // never get to YSDKApi.
            YSDKApi.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void finish() {

    }

    @Override
    public void startActivity(Intent intent) {

    }

    @Override
    public void startActivity(Intent intent, Bundle options) {

    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {

    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {

    }

    /**
     * Compares the toString text of the two objects rather than the references. Returns false
     * until initActivity has set mainContext.
     */
    private boolean isMain() {
        if (YsdkPlugin.mainContext != null) {
            String mainName = YsdkPlugin.mainContext.toString();
            String activityName = getActivity().toString();
            if (activityName.equals(mainName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the same text comparison, against the context saved by YsdkPlugin.splashAction.
     */
    private boolean isFirst() {
        String firstName = YsdkPlugin.firstContext.toString();
        String activityName = getActivity().toString();
        if (activityName.equals(firstName)) {
            return true;
        }
        return false;
    }




}
