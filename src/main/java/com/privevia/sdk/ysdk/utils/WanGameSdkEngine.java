/*
 * A single shared instance whose application field initEngine sets, each call replacing the last
 * value.
 */
package com.privevia.sdk.ysdk.utils;

import android.app.Application;

/**
 * Keeps the application for the plug-in.
 */
public class WanGameSdkEngine {
    private static final WanGameSdkEngine engine = new WanGameSdkEngine();

    private Application application;

    public static WanGameSdkEngine getEngineInstance() {
        return engine;
    }

    public void initEngine(Application application) {
        this.application = application;
    }
}
