/*
 * One process-wide UserLoginRet backs every getter, and YsdkUserListener swaps it on each
 * successful login. Each getter reads a field of whichever object is current, so the values change
 * as soon as update runs.
 */
package com.privevia.sdk.ysdk;

import com.tencent.ysdk.module.user.UserLoginRet;

/**
 * The logged-in YSDK user's ids and tokens.
 */
public class YsdkData {
    private static final YsdkData instance = new YsdkData();

    private UserLoginRet login = new UserLoginRet();

    public static YsdkData getInstance() {
        return instance;
    }

    /**
     * Keeps the reference itself, so later changes to ret show through the getters.
     */
    public void update(UserLoginRet ret) {
        login = ret;
    }

    public String getOpenid() {
        return login.open_id;
    }

    public String getAccessToken() {
        return login.access_token;
    }

    public String getPayToken() {
        return login.pay_token;
    }

    public String getPf() {
        return login.pf;
    }

    public String getPfkey() {
        return login.pf_key;
    }

    public String getRefreshToken() {
        return login.refresh_token;
    }
}
