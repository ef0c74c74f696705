package com.tencent.ysdk.module.pay;

/**
 * Stand-in for YSDK (Tencent's sign-in, billing and anti-addiction service, not rebuilt here):
 * told of a recharge result.
 */
public interface PayListener {
    void OnPayNotify(PayRet ret);
}
