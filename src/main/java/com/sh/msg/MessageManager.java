/*
 * Registers four named callbacks on the activity's nativeAndroid, so the game running in the Egret
 * player can call them with a string parameter. Each callback hands its request to SdkFunction and
 * from there to the channel plug-in. nativeAndroid must already exist when initMsgs is called.
 */
package com.sh.msg;

import android.util.Log;

import com.shjuhe.sdk.SdkFunction;
import com.tencent.tmgp.ahzc.shengdu.MainActivity;

import java.util.HashMap;
import java.util.Iterator;

import org.egret.runtime.launcherInterface.INativePlayer;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game's SDK requests: pay, role report, logout and account switch. A request whose JSON does
 * not parse, or an order that lacks a key, is logged and dropped.
 */
public class MessageManager {
    public static final MessageManager ins = new MessageManager();
    private static final String TAG = "MessageManager";

    public void initMsgs(final MainActivity activity) {
        activity.nativeAndroid.setExternalInterface("ReqPay", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String param) {
                try {
                    // The whole order JSON goes to the plug-in unchanged. A JSONException thrown
                    // inside the plug-in's pay is also caught and logged here.
                    SdkFunction.pay(new JSONObject(param));
                } catch (JSONException e) {
                    Log.e(TAG, "ReqPay: " + param, e);
                }
            }
        });
        activity.nativeAndroid.setExternalInterface("ReqUploadRole", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String param) {
                // Copies the JSON object into a flat map. Nested objects and arrays stay as
                // JSONObject or JSONArray values.
                HashMap<String, Object> role = new HashMap<>();
                try {
                    JSONObject json = new JSONObject(param);
                    for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        role.put(key, json.get(key));
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "ReqUploadRole: " + param, e);
                    // Returns, so a role from JSON that doesn't parse is never uploaded.
                    return;
                }
                SdkFunction.uploadRole(role);
            }
        });
        activity.nativeAndroid.setExternalInterface("ReqLogout", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String param) {
                // The logout and switch handlers ignore param.
                SdkFunction.logout();
            }
        });
        activity.nativeAndroid.setExternalInterface("ReqSwitchAccount", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String param) {
                // Passes the activity given to initMsgs as the context for the switch.
                SdkFunction.accountSwitch(activity);
            }
        });
    }
}
