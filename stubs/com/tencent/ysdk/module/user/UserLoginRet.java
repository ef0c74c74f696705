package com.tencent.ysdk.module.user;

/**
 * Stand-in for YSDK (Tencent's sign-in, billing and anti-addiction service, not rebuilt here):
 * a login record; flag 0 means there is one.
 */
public class UserLoginRet {
    public static final int NO_RECORD = 3000;

    public int flag = NO_RECORD;
    public String msg = "";
    public ePlatform platform;
    public String open_id;
    public String access_token;
    public String pay_token;
    public String refresh_token;
    public String pf;
    public String pf_key;

    public void copyFrom(UserLoginRet other) {
        flag = other.flag;
        msg = other.msg;
        platform = other.platform;
        open_id = other.open_id;
        access_token = other.access_token;
        pay_token = other.pay_token;
        refresh_token = other.refresh_token;
        pf = other.pf;
        pf_key = other.pf_key;
    }
}
