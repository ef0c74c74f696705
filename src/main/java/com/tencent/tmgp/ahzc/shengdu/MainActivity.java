/*
 * Runs the game's single landscape, full-screen activity. It first shows a tappable login
 * background that starts SDK login through SDKUtil. When SDKUtil.enterGame runs after a successful
 * login, the Egret engine view replaces that background. The cutout inset fields are shared state:
 * getCutoutInfor fills them, enterGame reads screenTopMargin into the game URL, and the
 * ReqGetUserName handler sends all four to the game. The order matters: SDKUtil.appActivity is set
 * before SDKUtil.onCreate, getCutoutInfor runs before engine initialize, and setExternalInterfaces
 * runs only after initialize succeeds. The lifecycle callbacks from onStart to onDestroy, and the
 * result, permission, start, configuration, focus and touch events, are all forwarded to
 * ChannelSdkContext.
 */
package com.tencent.tmgp.ahzc.shengdu;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.sh.data.APPConfig;
import com.sh.data.APPVersion;
import com.sh.utils.MessageDialog;
import com.shjuhe.sdk.ChannelSdkContext;

import java.util.List;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;

public class MainActivity extends Activity implements View.OnClickListener {
    public final String TAG = "MainActivity";

    /**
     * Created in onCreate; SDKUtil.enterGame later calls initialize on it and shows its root
     * layout, and exitGame checks it for null.
     */
    public EgretNativeAndroid nativeAndroid;

    private RelativeLayout btnLogin;
    /**
     * Public because SDKUtil.enterGame puts it into the game URL as safeTop. On API 28+ it is
     * filled only when the insets listener runs; below that, it is filled at once from the status
     * bar height.
     */
    public int screenTopMargin = 0; //手机刘海屏的顶部高度
    private int screenBottomMargin = 0;//手机刘海屏的底部高度
    private int screenleftMargin = 0;//手机刘海屏的左边距
    private int screenrightMargin = 0;//手机刘海屏的右边距

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //锁定活动方向
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        //全屏显示
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE);

        // Shown before the GL check, so the tappable background appears even when engine setup is
        // skipped below.
        showLoginBg();

        // Both singletons are set up before anything later uses them: enterGame reads
        // APPVersion.ins.getIngameVersion into the URL.
        APPVersion.ins.init(MainActivity.this);
        MessageDialog.ins.init(getApplicationContext());

        nativeAndroid = new EgretNativeAndroid(this);
        // This must be set before SDKUtil.onCreate, which passes it to ChannelSdkContext.init and
        // initMainActivity. It is set before the GL check, so the login background and back key
        // still have it on devices without GLES 2.0, where engine config and SDK setup are skipped.
        SDKUtil.appActivity = this;
        // Returning here skips the engine config and SDKUtil.onCreate, so ChannelSdkContext.init
        // is not called on such devices.
        if (!nativeAndroid.checkGlEsVersion()) {
            Toast.makeText(this, "This device does not support OpenGL ES 2.0.", Toast.LENGTH_LONG).show();
            return;
        }

        /**
         * 引擎配置
         */
        nativeAndroid.config.showFPS = false;
        nativeAndroid.config.fpsLogTime = 60;
        nativeAndroid.config.disableNativeRender = false;
        nativeAndroid.config.clearCache = false;
        nativeAndroid.config.loadingTimeout = 0;
        /**
         * 是否启用沉浸式模式
         */
        nativeAndroid.config.immersiveMode = true;
        /**
         * 是否开启自适应刘海屏
         */
        nativeAndroid.config.useCutout = true;

        nativeAndroid.config.preloadPath = APPConfig.ins.getAPP_preloadPath();

        // Registers the SDK result listener. Result code 0 leads to SDKUtil.enterGame, which is
        // what actually starts the engine.
        SDKUtil.onCreate(savedInstanceState);

    }

    /**
     * 显示登录背景页面
     */
    public void showLoginBg() {
        // Also called on SDK logout (code 7), where it replaces the engine view. btnLogin is
        // rebound each time because setContentView inflates fresh views.
        setContentView(R.layout.activity_launcher);

        btnLogin = findViewById(R.id.bg);
        btnLogin.setOnClickListener(this);
    }

    /**
     * 登录按钮的监听
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bg) {
            SDKUtil.loginSdk();
        }
    }

    /**
     * 获取刘海屏的高度
     */
    public void getCutoutInfor() {
        // On API 28+ the values are recorded whenever insets are dispatched, and they change only
        // when the cutout has at least one bounding rect; otherwise the earlier values stay. Below
        // 28, the top is the status bar height, the bottom is 0, and left and right keep their 0
        // defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().getDecorView().setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    if (insets != null) {
                        DisplayCutout displayCutout = insets.getDisplayCutout();
                        if (displayCutout == null) {
                            Log.e("notch","无刘海");
                            // The insets are returned unchanged so the view's normal inset
                            // handling still runs.
                            return insets;
                        }
                        List<Rect> rects = displayCutout.getBoundingRects();
                        if (rects == null || rects.size() <= 0) {
                            return insets;
                        }
                        Log.e(" ","该手机有刘海");
                        // Safe insets are in pixels; only the left one is later scaled to game
                        // coordinates.
                        screenleftMargin = displayCutout.getSafeInsetLeft();
                        screenBottomMargin = displayCutout.getSafeInsetBottom();
                        screenTopMargin = displayCutout.getSafeInsetTop();
                        screenrightMargin = displayCutout.getSafeInsetRight();
                    }


                    return insets;
                }
            });
        } else {
            screenTopMargin = getStatusBarHeight(getResources());
            screenBottomMargin = 0;
        }
    }

    /**
     * 退出键监听
     */
    @Override
    public void onBackPressed() {
        // super is not called, so the back key never finishes the activity directly;
        // SDKUtil.exitGame shows either the channel's exit flow or its own confirmation dialog.
        SDKUtil.exitGame();
    }


    /**
     * Created on the first ReqGetUserName and left enabled until onDestroy. The null check keeps
     * repeated requests from adding a second listener.
     */
    public OrientationEventListener myOrientation;

    /**
     * Called by SDKUtil.enterGame once the engine is initialized, so nativeAndroid is ready when
     * the game sends ReqGetUserName.
     */
    public void setExternalInterfaces() {
        /**
         * 添加ReqGetUserName消息监听
         */
        nativeAndroid.setExternalInterface("ReqGetUserName", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String param) {
                Point size = new Point();
                // getRealSize includes system bar areas; in landscape, x is the long side, which
                // matches the 1136-wide game frame.
                getWindowManager().getDefaultDisplay().getRealSize(size);
                int real_screenWidth = size.x;

                // 左侧安全边距换算到 1136 宽的游戏坐标
                int selfheight_safeInsetLeft = screenleftMargin * 1136 / real_screenWidth;

                Log.e("进入游戏,刘海高：",""+selfheight_safeInsetLeft);

                // Sent with a trailing colon, as in "0:0:37:0:" for top 0, bottom 0, scaled left
                // 37 and right 0.
                String str = screenTopMargin + ":" + screenBottomMargin + ":" + selfheight_safeInsetLeft+ ":" + screenrightMargin + ":";
                nativeAndroid.callExternalInterface("ResSafeInsetTop", str);

                //判断华为手机是否处于隐私状态
                APPVersion.ins.HWPrivateCheck("1");

                Log.e("进入游戏，华为隐私状态：",""+APPConfig.ins.getString("hwPrivateCheck"));
                nativeAndroid.callExternalInterface("ResHwProtect", APPConfig.ins.getString("hwPrivateCheck"));

                if(myOrientation == null){
                    myOrientation = new OrientationEventListener(MainActivity.this) {
                        @Override
                        public void onOrientationChanged(int i) {
                            // ORIENTATION_UNKNOWN is reported when the device lies close to flat,
                            // so those events are ignored.
                            if (i == OrientationEventListener.ORIENTATION_UNKNOWN) {
                                // 屏幕方向未知.
                                return;
                            }

                            // Only angles from 81 to 99 send "90", and 261 to 279 send "270"; 171
                            // to 189 match but send nothing. The listener fires on each sensor
                            // change, so the game can get the same message many times while the
                            // device stays in a band.
                            if ((i <= 350) && (i >= 10)) {
                                if((i > 80) && (i < 100)){

                                    // 手机右翻到数值是 90 时监听到信号
                                    nativeAndroid.callExternalInterface("ResOrientationChange", "90");

                                } else if ((i > 170) && (i < 190)) {

                                    // 手机倒置 数值是 180 时监听到信号

                                } else if ((i > 260) && (i < 280)) {

                                    // 手机左翻到数值是 270 时监听到信号

                                    nativeAndroid.callExternalInterface("ResOrientationChange", "270");

                                }
                            }
                        }
                    };
                    myOrientation.enable();
                }


            }
        });
    }


    /**
     * The argument is always discarded, so every call, including the one in onCreate, requests
     * SENSOR_LANDSCAPE, which allows either landscape side.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        //锁定屏幕方向
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        super.setRequestedOrientation(requestedOrientation);
    }

    /**
     * If the system has no status_bar_height dimen, resourceId is 0 and getDimensionPixelSize
     * throws Resources.NotFoundException.
     */
    public static int getStatusBarHeight(Resources resources) {
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    /**
     * 联运SDK生命周期回调
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Each forwarded callback runs after the superclass call, so the SDK sees the activity
        // state that is already updated.
        ChannelSdkContext.onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ChannelSdkContext.onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ChannelSdkContext.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ChannelSdkContext.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ChannelSdkContext.onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (myOrientation != null) {
            // Null when ReqGetUserName never arrived; disabling it stops sensor callbacks that
            // would otherwise keep calling the engine after destroy.
            myOrientation.disable();
        }
        ChannelSdkContext.onDestroy(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ChannelSdkContext.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ChannelSdkContext.onNewIntent(this, intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        ChannelSdkContext.startActivityForResult(this, intent, requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
        ChannelSdkContext.startActivityForResult(this, intent, requestCode, options);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        ChannelSdkContext.startActivity(this, intent);
    }

    @Override
    public void startActivity(Intent intent, Bundle options) {
        super.startActivity(intent, options);
        ChannelSdkContext.startActivity(this, intent, options);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ChannelSdkContext.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ChannelSdkContext.onConfigurationChanged(this, newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        ChannelSdkContext.onWindowFocusChanged(this, hasFocus);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        /**
         * 联运SDK触摸事件回调
         */
        ChannelSdkContext.dispatchTouchEvent(this, ev);

        return super.dispatchTouchEvent(ev);
    }
}
