/*
 * Static glue between MainActivity and the channel SDK. It holds the login result (userid, token)
 * and the platform parameters read from APPConfig. onCreate starts the SDK with a listener: code 0
 * stores the login data and calls enterGame, and code 7 brings back the login screen and reopens
 * login. enterGame builds the game URL, initializes the engine and then swaps in its view.
 * exitGame confirms with the user and then kills the process. appActivity must be set before any
 * method here runs, because every method uses it.
 */
package com.tencent.tmgp.ahzc.shengdu;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.sh.data.APPConfig;
import com.sh.data.APPVersion;
import com.sh.msg.MessageManager;
import com.shjuhe.sdk.ChannelSdk;
import com.shjuhe.sdk.ChannelSdkContext;
import com.shjuhe.sdk.ChannelSdkListener;
import com.shjuhe.sdk.SdkFunction;
import com.shjuhe.sdk.callback.ExitListener;

import java.util.HashMap;

public class SDKUtil{
    /**
     * Set by MainActivity.onCreate. Every method dereferences it, so calling one earlier throws a
     * NullPointerException.
     */
    static MainActivity appActivity;

    /**
     * Static initializers run when the class is first used (the appActivity assignment in
     * onCreate), so APPConfig.ins must already be able to return these keys then.
     */
    static String platformId = APPConfig.ins.getString("platform");    //平台ID
    static String qudao = APPConfig.ins.getString("qudao");    //渠道号
    static String channel = APPConfig.ins.getString("channel");    //SDK渠道号
    /**
     * Sent in the URL as debug=0 and, below, is_adult=false.
     */
    static String debug = "0";    //Debug模式
    static boolean is_adult = false;//用户是否成年
    /**
     * Empty until login code 0. exitGame treats an empty userid as "not in game" and skips the
     * engine exit.
     */
    public static String userid = "";
    public static String token = "";

    public static String TAG = "---------------------->>:";
    public static void onCreate(Bundle savedInstanceState) {
        ChannelSdkContext.init(appActivity, new ChannelSdkListener() {
            @Override
            public void onResult(int code, String msg, HashMap<String, Object> extras) {
                // Only codes 0 and 7 act; the other listed codes just log, and unlisted codes are
                // ignored.
                switch (code) {
                    case 0:
                        Log.i(TAG, "onResult: 登陆成功");
                        // The cast fails with ClassCastException if the value is not a String; a
                        // missing key gives null, which appears as "null" in the URL.
                        token = (String) SdkFunction.getLoginData().get("token");
                        userid = (String) SdkFunction.getLoginData().get("uid");
                        SDKUtil.enterGame();
                        break;
                    case 7:
                        Log.i(TAG, "onResult: 登出成功");
                        // Logout swaps the engine view back to the login layout and reopens login
                        // at once; a later code 0 runs enterGame again.
                        appActivity.showLoginBg();
                        SDKUtil.loginSdk();
                        break;
                    case 3:
                        Log.i(TAG, "onResult: 支付成功");
                        break;
                    case 1:
                        Log.i(TAG, "onResult: 登录失败");
                        break;
                    case 2:
                        Log.i(TAG, "onResult: 登录取消");
                        break;
                    case 4:
                        Log.i(TAG, "onResult: 支付失败");
                        break;
                    case 5:
                        Log.i(TAG, "onResult: 支付取消");
                        break;
                    case 10:
                        Log.i(TAG, "onResult: 登出成功");
                        break;
                    case 998:
                        Log.i(TAG, "onResult: 未满15天登录，本次注销取消！");
                        break;
                    case 999:
                        Log.i(TAG, "onResult: 账号已注销");
                        break;
                }
            }
        });
        // Runs after ChannelSdkContext.init, so the listener is registered before the main
        // activity is handed to the SDK.
        ChannelSdk.getInstance().initMainActivity(appActivity);
    }

    /*
     * 登录SDK
     * */
    public static void loginSdk(){
        // The login result arrives asynchronously through the onCreate listener, not as a return
        // value.
        Toast.makeText(appActivity, "正在拉起登陆界面请稍后。。。", Toast.LENGTH_SHORT).show();
        SdkFunction.login(appActivity);
    }

    //SDK登陆后进入游戏
    public static void enterGame() {
        String canChangeId = SdkFunction.isSupportAccountSwitch() ? "1" : "0";

        // Called before the URL is built so safeTop can be read. On API 28+ the listener may not
        // have run yet, and then the value is still whatever it was before.
        appActivity.getCutoutInfor();

        // For example:
        // gameUrl?userid=42&safeTop=0&platformId=...&canChangeId=1&debug=0&ingameVersion=...&is_adult=false.
        // The values are joined as they are.
        if (appActivity.nativeAndroid.initialize(APPConfig.ins.getAPP_gameUrl()
                + "?userid=" + userid
                + "&safeTop=" + appActivity.screenTopMargin
                + "&platformId=" + platformId
                + "&qudao=" + qudao
                + "&channel=" + channel
                + "&Token=" + token
                + "&canChangeId=" + canChangeId
                + "&debug=" + debug
                + "&ingameVersion=" + APPVersion.ins.getIngameVersion()
                + "&is_adult=" + is_adult)) {
            // Registered only after initialize succeeds, and before the engine view is shown.
            appActivity.setExternalInterfaces();

            //处理SDK消息
            MessageManager.ins.initMsgs(appActivity);

            // Replaces the login background; on failure the background stays and can be tapped
            // again.
            appActivity.setContentView(appActivity.nativeAndroid.getRootFrameLayout());
        } else {
            Toast.makeText(appActivity, "Initialize native failed.", Toast.LENGTH_LONG).show();
        }
    }


    public static void exitGame(){

        // The channel's own exit UI is used when it has one; otherwise a local confirmation dialog
        // is shown.
        if (SdkFunction.isChannelExit()) {
            SdkFunction.exit(new ExitListener() {
                @Override
                public void onConfirm() {

                    // The engine is shut down and the activity finished only after a login; the
                    // process is killed in every confirm path.
                    if (appActivity.nativeAndroid != null && !"".equals(userid)) {
                        appActivity.nativeAndroid.exitGame();
                        appActivity.finish();
                    }
                    android.os.Process.killProcess(android.os.Process.myPid());

                }

                @Override
                public void onCancel() {
                }
            });
        } else {
            new AlertDialog.Builder(appActivity).setMessage("确定退出游戏吗")
                    .setNegativeButton("                 取消                 ", null)
                    .setPositiveButton("                 确认                 ", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            if (appActivity.nativeAndroid != null && !"".equals(userid)) {
                                appActivity.nativeAndroid.exitGame();
                                appActivity.finish();
                            }
                            android.os.Process.killProcess(android.os.Process.myPid());

                        }
                    }).show();
        }
    }
}
