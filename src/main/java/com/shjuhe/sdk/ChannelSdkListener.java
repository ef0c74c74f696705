/*
 * ChannelSdkManager calls it from onResult. extras can be null, which the YSDK login results pass.
 */
package com.shjuhe.sdk;

import java.util.HashMap;

/**
 * The host's listener. Codes: 0 login, 1 login failed, 3 paid, 4 pay failed, 5 pay cancelled, 7 logged out.
 */
public interface ChannelSdkListener {
    void onResult(int code, String msg, HashMap<String, Object> extras);
}
