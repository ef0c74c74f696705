/*
 * Subclasses supply onJHSplashFinish, which runs just before the activity closes. The splash needs
 * ChannelSdkApplication to have set a plug-in in ChannelSdkManager first, because getPlugin is
 * called at once in onCreate.
 */
package com.privevia;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.jiuwan.sdk.ysdk.R;
import com.shjuhe.sdk.manager.ChannelSdkManager;

/**
 * A plain splash: the channel's splashAction, then after SPLASH_MILLIS onJHSplashFinish, and it closes.
 */
public abstract class JHSplashActivity extends Activity {
    public static final long SPLASH_MILLIS = 1000;

    public abstract void onJHSplashFinish();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView splash = new ImageView(this);
        splash.setImageResource(R.drawable.icon);
        setContentView(splash);
        ChannelSdkManager.getInstance().getPlugin().splashAction(this);
        // The Runnable runs on the main thread. onJHSplashFinish is called before finish, so the
        // subclass acts while this activity is still alive.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                onJHSplashFinish();
                finish();
            }
        }, SPLASH_MILLIS);
    }
}
