package com.tencent.ysdk.module.user;

/**
 * Stand-in for YSDK (Tencent's sign-in, billing and anti-addiction service, not rebuilt here):
 * told of every login.
 */
public interface UserListener {
    void OnLoginNotify(UserLoginRet ret);
}
