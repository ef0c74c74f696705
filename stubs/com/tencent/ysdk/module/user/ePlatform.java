package com.tencent.ysdk.module.user;

/**
 * Stand-in for YSDK (Tencent's sign-in, billing and anti-addiction service, not rebuilt here):
 * the platforms a user signs in with.
 */
public enum ePlatform {
    QQ, WX
}
