package com.tencent.ysdk.module.bugly;

/**
 * Stand-in for YSDK (Tencent's sign-in, billing and anti-addiction service, not rebuilt here):
 * the crash report hooks that the plug-in hands in.
 */
public interface BuglyListener {
    String OnCrashExtMessageNotify();

    byte[] OnCrashExtDataNotify();
}
