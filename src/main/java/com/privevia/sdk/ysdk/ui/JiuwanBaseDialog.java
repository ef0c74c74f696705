/*
 * Shows the jiuwan_login_dialog layout, which back presses and outside taps can't close. Its two
 * buttons call YSDKApi.login with ePlatform.QQ or ePlatform.WX.
 */
package com.privevia.sdk.ysdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.jiuwan.sdk.ysdk.R;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.user.ePlatform;

/**
 * The login dialog: QQ or WeChat.
 */
public class JiuwanBaseDialog extends Dialog {
    /**
     * Private, so instances come only from newInstance.
     */
    private JiuwanBaseDialog(Context context) {
        super(context);
    }

    public static JiuwanBaseDialog newInstance(Context context) {
        return new JiuwanBaseDialog(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("登录");
        setCancelable(false);
        setContentView(R.layout.jiuwan_login_dialog);
        bindLogin(R.id.login_qq, ePlatform.QQ);
        bindLogin(R.id.login_wx, ePlatform.WX);
    }

    private void bindLogin(int id, final ePlatform platform) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before login starts. Pressing one of the two buttons is
                // the only way out of it.
                dismiss();
                YSDKApi.login(platform);
            }
        });
    }
}
