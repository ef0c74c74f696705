/*
 * Opens SplashActivity when the inherited base class calls jumpMain, which then leads to
 * MainActivity.
 */
package com.tencent.tmgp.ahzc.shengdu;

import android.content.Intent;

import com.shjuhe.xieyi.FirstActivityBase;

public class XieYiActivity extends FirstActivityBase{

    @Override
    public void jumpMain() {
        startActivity(new Intent(getApplicationContext(), SplashActivity.class));
    }
}
