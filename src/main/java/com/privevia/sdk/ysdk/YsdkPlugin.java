/*
 * Connects YSDKApi to the channel PluginProtocol. It sets up YSDKApi and its listeners, chooses
 * between auto-login and a login dialog, reports role info, exposes login and pay tokens, and runs
 * payment. initApplication sets the main activity name first. initActivity then saves mainContext,
 * registers the listeners and the result receiver, and sets isInit last, which YSDKPluginActivity
 * reads; splashAction saves firstContext. pay either calls YSDKApi.recharge, whose YsdkPayListener
 * later calls sendPayResultBroadcast, or sends the order to PayIntentService directly when the
 * balance equals the price. The static fields mainContext and returnUrl are shared with those
 * other classes.
 */
package com.privevia.sdk.ysdk;

import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;

import com.privevia.sdk.ysdk.database.PayDataManager;
import com.privevia.sdk.ysdk.service.PayIntentService;
import com.privevia.sdk.ysdk.ui.JiuwanBaseDialog;
import com.privevia.sdk.ysdk.utils.WanGameSdkEngine;
import com.shjuhe.sdk.callback.ExitListener;
import com.shjuhe.sdk.callback.RealNameCallBack;
import com.shjuhe.sdk.config.Configurationer;
import com.shjuhe.sdk.manager.ChannelSdkManager;
import com.shjuhe.sdk.plugin.PluginProtocol;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class YsdkPlugin implements PluginProtocol {

    private static boolean isFirstLogin = true;

    /**
     * Read by YSDKPluginActivity.onCreate and set true only at the end of initActivity.
     */
    public static boolean isInit = false;
    private boolean isStart = false;

    /**
     * Set by initActivity. It is the context for the pay dialogs, the service intent and the
     * receiver, and it is what YSDKPluginActivity compares against to find the main activity.
     */
    public static Context mainContext;
    public static Context firstContext;

    /**
     * Static, so the receiver is registered at most once per process even if initActivity runs
     * again.
     */
    private static boolean isRegist = false;
    private StartServiceReceiver mStartServiceReceiver;

    private String gameRoleId;
    private String gameRoleName;
    private String gameRoleGrade;
    private String roleServiceID;
    private String roleServiceName;

    private String level;


    /**
     * Overwritten by each pay call and read later by sendPayResultBroadcast and the
     * balance-purchase button, so it holds the value from the most recent pay request.
     */
    static public String returnUrl;

    public static boolean isSameContext;

    private AlertDialog dialog;
    @Override
    public void initApplication(Context self) {
        // self must be an Application for this cast to succeed.
        WanGameSdkEngine.getEngineInstance().initEngine((Application)self);
        try { //设置mainActivity
            // Reads "mainactivity" from the channel config. A JSONException is only printed, and
            // the main activity is left unset.
            YSDKApi.setMainActivity(Configurationer.getChannelConf().getValue("mainactivity").toString());
            Log.d("initApplication", "setMainActivity"+Configurationer.getChannelConf().getValue("mainactivity").toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void initActivity(Context self) {
        mainContext = self;
        YSDKApi.init(true);
        BuglyListener buglyListener = new BuglyListener() {
            @Override
            public String OnCrashExtMessageNotify() {
                return null;
            }

            @Override
            public byte[] OnCrashExtDataNotify() {
                // The crash extra data is a text line ending in the local time formatted as
                // yyyy-MM-dd HH:mm:ss, encoded with the platform default charset. The extra
                // message is null.
                Date date = new Date();
                SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String time = timeFormat.format(date);
                String result = "new " + "Upload extra crashing message for bugly on " + time;
                return result.getBytes();
            }
        };
        YSDKApi.setBuglyListener(buglyListener);
        // Three separate YsdkUserListener instances, all built with the same context, serve as the
        // user, anti-addiction and register-window-close listeners.
        YSDKApi.setUserListener(new YsdkUserListener(self));

        YSDKApi.setAntiAddictListener(new YsdkUserListener(self));
        YSDKApi.setAntiRegisterWindowCloseListener(new YsdkUserListener(self));

        YSDKApi.setAntiAddictLogEnable(false); //是否开启日志

        // Initialised here so that sendPayResultBroadcast can store orders through PayDataManager
        // later.
        PayDataManager.getInstance().init(self.getApplicationContext());
        registResultReceiver();

        // Set last, so YSDKPluginActivity starts closing other activities only once all setup
        // above is done.
        isInit = true;

    }

    @Override
    public void splashAction(Context self) {
        YsdkPlugin.firstContext = self;
    }


    @Override
    public void verifyRealName(RealNameCallBack realNameCallBack) {

    }

    @Override
    public void login(Context self) {
        // With a usable login record, login success is reported to the channel manager after 1500
        // ms. Otherwise the login dialog is shown.
        if(isautoLogin())
        {
            com.tencent.mm.opensdk.utils.Log.d("autoLoginisautoLogin","autoLogin");
            Handler handler = new Handler();

            handler.postDelayed(new Runnable() {
                public void run() {
                    ChannelSdkManager.getInstance().onChannelLogined(1, "login success", null);   //回调登陆成功
                }}, 1500);
        }else {
            JiuwanBaseDialog dialog = JiuwanBaseDialog.newInstance(self);
            dialog.show();
        }
    }
    private boolean isautoLogin() {

        // getLoginRecord fills the passed object, and only flag 0 counts as a record that allows
        // auto-login.
        UserLoginRet ret = new UserLoginRet();
        YSDKApi.getLoginRecord(ret);

        if (ret.flag == 0) {
            return true;

        } else {
            System.out.println("登录用户不存在");

        }

        return false;
    }

    @Override
    public void onDestory(Context self) {
        unregistResultReceiver();
    }

    @Override
    public void loginDataCallback(JSONObject loginCallBacks) {

    }

    @Override
    public void accountSwitch(Context self) {
        Log.d("YSDKonWindowClose", "accountSwitch");
        Log.d("YSDKonWindowClose", Thread.currentThread().toString());
        Log.d("YSDKonWindowClose", self.getMainLooper().toString());
        // logout also reports onResult(7). The same login dialog as a fresh login is shown
        // afterwards.
        logout();

        JiuwanBaseDialog dialog = JiuwanBaseDialog.newInstance(self);
        dialog.show();
    }

    @Override
    public void pay(final JSONObject callBacks) throws JSONException {
        // JSONObject.get throws JSONException for a missing key, and pay passes that to its
        // caller, so every key read here must be present.
        returnUrl = callBacks.get("returnUrl").toString();
        final String orderNum = callBacks.get("orderNumber").toString();
        // The ysdk_ext value is passed as the app id argument of recharge.
        String appId = callBacks.get("ysdk_ext").toString();
        final String balance = callBacks.get("balance").toString();//用户当前可用游戏币
        final String saveValue = callBacks.get("saveValue").toString();//当前商品价格
        Log.d("YsdkPluginbalance",balance);
        Log.d("YsdkPluginsaveValue",saveValue);
        InputStream is = null;
        // The sample_yuanbao.png asset is decoded and re-encoded as PNG bytes, which recharge
        // receives as appResData.
        try {
            is = ChannelSdkManager.getInstance().getTopContext().getAssets().open("sample_yuanbao.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
        Bitmap bmp = BitmapFactory.decodeStream(is);
        try {
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] appResData = baos.toByteArray();
        ///只有大于0的时候才会弹出，不同
        if ((Integer.parseInt(balance)>0)&&(!(balance.equals(saveValue)))) {
            // In this dialog the negative button recharges the full price. The positive button
            // only closes the dialog and starts no payment.
            dialog = new AlertDialog.Builder(mainContext)
                    .setTitle("你当前帐户剩余"+balance+"游戏币(100游戏币=1￥),可直接购买同档位游戏币使用余额支付")
                    .setNegativeButton("继续购买当前商品", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                YSDKApi.recharge(callBacks.get("zoneId").toString(), callBacks.get("saveValue").toString(), false,
                                        appResData, appId, new YsdkPayListener(ChannelSdkManager.getInstance().getTopContext(), orderNum));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    })
                    .setPositiveButton("我已知道", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    })
                    .setCancelable(false)

                    .show();
        }
        else if ((Integer.parseInt(balance)>0)&&(balance.equals(saveValue))){
            // When the balance equals the price, the buy button skips recharge and sends the order
            // to PayIntentService with result 0 and the current returnUrl.
            dialog = new AlertDialog.Builder(mainContext)
                    .setTitle("你当前帐户剩余"+balance+"游戏币(100游戏币=1￥),确定购买需扣除"+balance)
                    .setNegativeButton("购买", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                PayIntentService.sendRequest(orderNum,0,returnUrl);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    })
                    .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    })
                    .setCancelable(false)

                    .show();
        }
        else {
            // Without a positive balance, recharge runs at once for saveValue in zoneId.
            YSDKApi.recharge(callBacks.get("zoneId").toString(), callBacks.get("saveValue").toString(), false,
                    appResData, appId, new YsdkPayListener(ChannelSdkManager.getInstance().getTopContext(), orderNum));
        }
    }

    @Override
    public void passPayInfo(Map map) {

    }

    @Override
    public void uploadRole(Map uploadRoleMessage) {
        // Each value is read with toString, so every one of these keys must be present in the map.
        gameRoleId = uploadRoleMessage.get("role_id").toString();
        gameRoleName = uploadRoleMessage.get("role_name").toString();
        gameRoleGrade = uploadRoleMessage.get("level").toString();
        roleServiceID = uploadRoleMessage.get("server_id").toString();
        roleServiceName = uploadRoleMessage.get("server_name").toString();

        String type = uploadRoleMessage.get("type").toString();//create  start  upgrade
        level = uploadRoleMessage.get("level").toString();
        Log.e("uploadRole", "gameRoleId" + gameRoleId);
        Log.e("uploadRole", "gameRoleName" + gameRoleName);
        Log.e("uploadRole", "gameRoleGrade" + gameRoleGrade);
        Log.e("uploadRole", "roleServiceID" + roleServiceID);
        Log.e("uploadRole", "roleServiceName" + roleServiceName);

        // All three types send the same report, and any other type sends none. level must parse as
        // a long, or Long.parseLong throws NumberFormatException.
        if (type.equals("create")) {
            YSDKApi.reportGameRoleInfo(roleServiceID, roleServiceName, gameRoleId, gameRoleName, System.currentTimeMillis(), Long.parseLong(level), -1, null);
        }
        if (type.equals("upgrade")) {
            YSDKApi.reportGameRoleInfo(roleServiceID, roleServiceName, gameRoleId, gameRoleName, System.currentTimeMillis(), Long.parseLong(level), -1, null);

        }
        if (type.equals("start")) {
            YSDKApi.reportGameRoleInfo(roleServiceID, roleServiceName, gameRoleId, gameRoleName, System.currentTimeMillis(), Long.parseLong(level), -1, null);

        }
    }

    @Override
    public boolean isLogined() {
        // Login state comes from the channel manager's user info, not from YSDKApi.
        return ChannelSdkManager.getInstance().getUserInfo() != null;
    }

    @Override
    public void ownLogined(JSONObject userinfo) {
    }

    @Override
    public HashMap<String, Object> getLoginExt() {
        HashMap<String, Object> module = new HashMap<>();

        try {
            module.put("channel_sdk_version", Configurationer.getChannelConf().getValue("channel_sdk_version").toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return module;

    }

    @Override
    public HashMap<String, Object> getPayExt() {
        HashMap<String, Object> module = new HashMap<>();

        try {
            module.put("channel_sdk_version", Configurationer.getChannelConf().getValue("channel_sdk_version").toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return module;
    }

    @Override
    public HashMap<String, Object> getLoginResult() {
        return null;
    }

    @Override
    public HashMap<String, Object> geyPayResult() {
        return null;
    }

    @Override
    public JSONObject getLoginData() {
        JSONObject data = new JSONObject();
        try {
            // A JSONException makes the method return null rather than partial data; getPayData
            // does the same.
            data.put("openid", YsdkData.getInstance().getOpenid());
            data.put("accesstoken", YsdkData.getInstance().getAccessToken());
            data.put("login_type", YsdkUserListener.getLogin_type());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return data;
    }

    @Override
    public JSONObject getPayData() {
        JSONObject data = new JSONObject();

        try {
            data.put("openid", YsdkData.getInstance().getOpenid());
            data.put("pay_token", YsdkData.getInstance().getPayToken());
            data.put("access_token", YsdkData.getInstance().getAccessToken());
            data.put("type", YsdkUserListener.getLogin_type());
            data.put("pf", YsdkData.getInstance().getPf());
            data.put("pfkey", YsdkData.getInstance().getPfkey());
            // The refresh token is added only when the login type is "wx".
            if (YsdkUserListener.getLogin_type().equals("wx")){
                data.put("refreshToken", YsdkData.getInstance().getRefreshToken());
            }

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return data;
    }

    @Override
    public void logout() {
        Log.d("YSDKonWindowClose", "logout");
        YSDKApi.logout();

        // onResult(7) tells the channel manager about the logout, and YsdkPayListener sends the
        // same call on flag 3100.
        ChannelSdkManager.getInstance().onResult(7,null,null);
    }

    @Override
    public void onExit(ExitListener callBack) {

    }

    /**
     * YsdkPayListener calls this with CHARGE on success, and the receiver calls it with RECHARGE.
     * For CHARGE it sends the request to PayIntentService, records the order in PayDataManager and
     * starts the service with type, order, result and returnUrl extras. For RECHARGE only the type
     * extra is set before the service starts.
     */
    public static void sendPayResultBroadcast(String orderNum, int result, int send) {


        // mainContext must already be set by initActivity before this runs.
        Intent intent = new Intent(mainContext, PayIntentService.class);
        if (send != YsdkPayListener.CHARGE) {
            intent.putExtra("type", YsdkPayListener.RECHARGE);
        } else {
            intent.putExtra("type", YsdkPayListener.CHARGE);
            intent.putExtra("ordernum", orderNum);
            intent.putExtra("result", result);
            intent.putExtra("clinetid", returnUrl);
            PayIntentService.sendRequest(orderNum,0,returnUrl);
            PayDataManager.getInstance().addInfo(orderNum, 0, returnUrl);


        }
        mainContext.startService(intent);
    }

    private void registResultReceiver() {
        if (isRegist) {
            return;
        }
        isRegist = true;

        // The action is the package name followed by "YSDKPAY"; for example, package
        // com.example.game gives "com.example.gameYSDKPAY".
        String filterName = mainContext.getPackageName() + "YSDKPAY";
        IntentFilter mFilter = new IntentFilter(filterName);

        mStartServiceReceiver = new StartServiceReceiver();
        mainContext.registerReceiver(mStartServiceReceiver, mFilter);

    }

    private void unregistResultReceiver() {
        try {
            // unregisterReceiver throws if the receiver is not registered. Any exception is
            // printed and ignored.
            mainContext.unregisterReceiver(mStartServiceReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Static nested, so it holds no reference to a plugin instance. When the matching action
     * arrives, it starts the service in RECHARGE mode with no order data.
     */
    public static class StartServiceReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String type = intent.getAction();

            String filterName = context.getPackageName() + "YSDKPAY";

            // Checks the action against the same package-derived name used at registration.
            if (type.equals(filterName)) {

                sendPayResultBroadcast(null,0,YsdkPayListener.RECHARGE);
            }

        }
    }

}
