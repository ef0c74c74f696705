package com.tencent.ysdk.module.antiaddiction.listener;

/**
 * Stand-in for YSDK (Tencent's sign-in, billing and anti-addiction service, not rebuilt here):
 * told when the real-name register window closes.
 */
public interface AntiRegisterWindowCloseListener {
    void onWindowClose();
}
