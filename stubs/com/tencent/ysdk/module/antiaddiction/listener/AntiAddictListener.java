/*
 * Tests call this on the registered listener directly.
 */
package com.tencent.ysdk.module.antiaddiction.listener;

import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;

/**
 * Stand-in for YSDK (Tencent's sign-in, billing and anti-addiction service, not rebuilt here):
 * told of each anti-addiction instruction.
 */
public interface AntiAddictListener {
    void OnAntiAddictNotify(AntiAddictRet ret);
}
