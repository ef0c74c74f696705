/*
 * A dialog that can't be cancelled opens as soon as the activity is created, so the user must
 * press one of its two buttons.
 */
package com.shjuhe.xieyi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * The agreement screen: agree goes on to jumpMain and closes it, disagree closes the app.
 */
public abstract class FirstActivityBase extends Activity {
    public static final String AGREEMENT = "欢迎进入游戏。请阅读《用户协议》和《隐私政策》：我们仅为登录、支付和防沉迷收集必要的信息。点击同意即表示您已阅读并同意以上协议。";

    public abstract void jumpMain();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AlertDialog.Builder(this).setTitle("用户协议与隐私政策").setMessage(AGREEMENT)
                .setCancelable(false)
                .setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // finishAffinity closes this activity and the ones below it in the task
                        // that share its affinity.
                        finishAffinity();
                    }
                })
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // jumpMain runs before finish, so the subclass can start the next activity
                        // from a context that is still live.
                        jumpMain();
                        finish();
                    }
                }).show();
    }
}
