/*
 * Starts MainActivity once the inherited splash flow calls onJHSplashFinish.
 */
package com.tencent.tmgp.ahzc.shengdu;

import android.content.Intent;

import com.privevia.JHSplashActivity;

public class SplashActivity extends JHSplashActivity{
    @Override
    public void onJHSplashFinish(){
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
    }
}
