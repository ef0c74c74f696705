/*
 * Shows anti-addiction instructions from YSDKApi and reports each one shown back through
 * reportAntiAddictExecute. Types 1 and 2 open a blocking alert dialog that logs the user out and
 * ends the process. Type 3 opens a popup whose WebView loads the instruction's URL. The static
 * flag mAntiAddictExecuteState lets only one instruction UI be open at a time: it is set when a UI
 * is shown and cleared through changeExecuteState when the user closes it. The Activity from the
 * latest call is kept in sActivity for the delayed finish.
 */
package com.privevia.sdk.ysdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.jiuwan.sdk.ysdk.R;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;

class YSDKDemoApi {
    public static final String TAG = "YSDK_DEMO:";

    /**
     * Static across calls and true while a dialog or popup is on screen. An instruction that
     * arrives in that time is dropped without being shown or reported.
     */
    public static boolean mAntiAddictExecuteState = false;
    /**
     * Lets the anonymous click listeners clear the flag once the user closes the UI.
     */
    private static void changeExecuteState(boolean val) {
        mAntiAddictExecuteState = val;
    }
    /**
     * The delayed exit reads this field when its Runnable runs, so it finishes whichever Activity
     * the most recent executeInstruction call passed in.
     */
    private static Activity sActivity;


    public static void userLogout() {
        YSDKApi.logout();
    }

    /**
     * 处理防沉迷指令
     * @param ret
     */
    public static void executeInstruction(AntiAddictRet ret, Context context) {
        final int modal = ret.modal;//0弹窗关闭游戏可以继续游戏  1弹窗关闭游戏需要退出游戏
        // context must be an Activity, because the cast throws ClassCastException otherwise.
        sActivity = (Activity) context;
        switch (ret.type) {
            case 1:
            case 2:
                if (!mAntiAddictExecuteState) {
                    mAntiAddictExecuteState = true;
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(ret.title);
                    builder.setMessage(ret.content);
                    // The single button ignores modal: it logs out, clears the flag, shows a long
                    // toast, then finishes sActivity and calls System.exit(0) after 1500 ms.
                    builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, int which) {
                                YSDKApi.logout();
                                changeExecuteState(false);  //修改指令状态
                                Log.d("YSDKDemoApi","未成年登陆");
                                Toast.makeText(context,"您当前是未成年账号登陆，请重新登陆游戏",Toast.LENGTH_LONG).show();
                                // System.exit ends the whole process, so the 1500 ms delay is the
                                // only time the toast gets on screen.
                                new Handler().postDelayed(new Runnable(){
                                    public void run() {
                                        sActivity.finish();
                                        System.exit(0);
                                    }
                                }, 1500);
                        }
                    });
                    // With cancel disabled, back and outside touches cannot close the dialog, so
                    // the flag stays set until the button is pressed.
                    builder.setCancelable(false);
                    builder.show();
                    // Reported right after showing, stamped with the current wall-clock time in
                    // milliseconds.
                    YSDKApi.reportAntiAddictExecute(ret,System.currentTimeMillis());
                }
                break;
            case 3://自定义链接弹窗

                if (!mAntiAddictExecuteState) {
                mAntiAddictExecuteState = true;
                View view = View.inflate(context, R.layout.pop_window_web_layout, null);
                WebView webView = view.findViewById(R.id.pop_window_webview);
                Button button = view.findViewById(R.id.pop_window_close);
                // JavaScript is enabled, and a plain WebViewClient keeps page navigation inside
                // this WebView instead of passing it to another app.
                webView.getSettings().setJavaScriptEnabled(true);
                webView.setWebViewClient(new WebViewClient());
                webView.loadUrl(ret.url);
                // Fixed size of 1000 by 1000 pixels, shown centred by showAtLocation below.
                final PopupWindow popupWindow = new PopupWindow(view, 1000, 1000);
                popupWindow.setTouchable(true);
                // Outside touches do not dismiss the popup, so the close button is the only path
                // that clears the flag.
                popupWindow.setOutsideTouchable(false);
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            // modal 1 logs the user out before closing. Any other value just
                            // closes, and play continues.
                            if(modal == 1){
                                userLogout();
                            }
                            popupWindow.dismiss();
                            changeExecuteState(false);
                    }
                });
                popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);


                YSDKApi.reportAntiAddictExecute(ret,System.currentTimeMillis());
                }
                break;
            default:
                break;
        }
    }


}
