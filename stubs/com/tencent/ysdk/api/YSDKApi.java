/*
 * Every call is kept in public static fields, and nothing here resets them.
 */
package com.tencent.ysdk.api;

import android.content.Intent;

import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.listener.AntiRegisterWindowCloseListener;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.ePlatform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for YSDK (Tencent's sign-in, billing and anti-addiction service, not rebuilt here).
 * Login makes a record for the platform with random tokens; recharge answers unpaid unless a
 * test has set {@link #nextPayRet}. What the app reports is kept in these public static fields,
 * so a test or a try can read it and call the registered listeners as YSDK would.
 */
public class YSDKApi {
    public static String mainActivity;
    public static boolean inited;
    public static BuglyListener buglyListener;
    public static UserListener userListener;
    public static AntiAddictListener antiAddictListener;
    public static AntiRegisterWindowCloseListener antiRegisterWindowCloseListener;
    public static UserLoginRet loginRecord;
    /** The answer to the next recharge; null answers unpaid. Only a test sets it. */
    public static PayRet nextPayRet;
    /** "zoneId:saveValue:appId" of each recharge. */
    public static final List<String> recharges = new ArrayList<>();
    /** "serverId:serverName:roleId:roleName:level" of each role report. */
    public static final List<String> roleReports = new ArrayList<>();
    public static final List<AntiAddictRet> executedInstructions = new ArrayList<>();
    public static final List<Integer> activityResults = new ArrayList<>();
    public static int gameStarts;
    public static int gameEnds;

    public static void setMainActivity(String name) {
        mainActivity = name;
    }

    /**
     * autoLogin is ignored; only the flag is set.
     */
    public static void init(boolean autoLogin) {
        inited = true;
    }

    public static void setBuglyListener(BuglyListener listener) {
        buglyListener = listener;
    }

    public static void setUserListener(UserListener listener) {
        userListener = listener;
    }

    public static void setAntiAddictListener(AntiAddictListener listener) {
        antiAddictListener = listener;
    }

    public static void setAntiRegisterWindowCloseListener(AntiRegisterWindowCloseListener listener) {
        antiRegisterWindowCloseListener = listener;
    }

    public static void setAntiAddictLogEnable(boolean enable) {
    }

    /**
     * Unlike YSDK, which hands off to the QQ or WeChat client and answers later, this builds the
     * record at once and calls the listener before returning.
     */
    public static void login(ePlatform platform) {
        UserLoginRet ret = new UserLoginRet();
        ret.flag = 0;
        ret.platform = platform;
        ret.open_id = platform.name().toLowerCase() + "_openid";
        ret.access_token = UUID.randomUUID().toString();
        ret.pay_token = UUID.randomUUID().toString();
        ret.refresh_token = platform == ePlatform.WX ? UUID.randomUUID().toString() : "";
        ret.pf = "desktop_m_" + platform.name().toLowerCase();
        ret.pf_key = UUID.randomUUID().toString();
        loginRecord = ret;
        if (userListener != null) {
            userListener.OnLoginNotify(ret);
        }
    }

    public static int getLoginRecord(UserLoginRet ret) {
        if (loginRecord == null) {
            ret.flag = UserLoginRet.NO_RECORD;
        } else {
            ret.copyFrom(loginRecord);
        }
        return ret.flag;
    }

    public static void logout() {
        loginRecord = null;
    }

    /**
     * No payment screen appears: the listener is called before returning, and isCanChange and
     * resData are ignored.
     */
    public static void recharge(String zoneId, String saveValue, boolean isCanChange, byte[] resData,
                                String ysdkExt, PayListener listener) {
        recharges.add(zoneId + ":" + saveValue + ":" + ysdkExt);
        PayRet ret = nextPayRet != null ? nextPayRet : new PayRet(0, 1, 0);
        nextPayRet = null;
        listener.OnPayNotify(ret);
    }

    public static void reportGameRoleInfo(String serverId, String serverName, String roleId, String roleName,
                                          long createTime, long level, int balance, HashMap<String, String> ext) {
        roleReports.add(serverId + ":" + serverName + ":" + roleId + ":" + roleName + ":" + level);
    }

    public static void setAntiAddictGameStart() {
        gameStarts++;
    }

    public static void setAntiAddictGameEnd() {
        gameEnds++;
    }

    public static void reportAntiAddictExecute(AntiAddictRet ret, long time) {
        executedInstructions.add(ret);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        activityResults.add(requestCode);
    }
}
