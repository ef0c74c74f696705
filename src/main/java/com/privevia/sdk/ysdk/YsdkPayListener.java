/*
 * Receives the payment outcome of YSDKApi.recharge and turns it into a result code and a message.
 * The message is shown as a toast on the top context, and the code and message are then passed to
 * ChannelSdkManager.onChannelPay. When ret is 0 the code branches on payState, and otherwise on
 * flag. A payState of 0 also starts order confirmation through YsdkPlugin.sendPayResultBroadcast,
 * using the order number given at construction. The codes set are 1 on success, 2 on error, 3 on
 * cancel (the default) and 4 when the result is unknown.
 */
package com.privevia.sdk.ysdk;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.shjuhe.sdk.manager.ChannelSdkManager;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;

public class YsdkPayListener implements PayListener {
    private Context context;
    private String orderNum;

    /**
     * Passed as the send argument of sendPayResultBroadcast. CHARGE takes the path that records
     * and verifies one order, and RECHARGE takes the path that carries no order data.
     */
    public static final int CHARGE = 0;
    public static final int RECHARGE = 1;


    public YsdkPayListener(Context context, String orderNum) {
        this.context = context;
        this.orderNum = orderNum;
    }


    @Override
    public void OnPayNotify(PayRet payRet) {
        // Cases that override nothing keep these values: payState 1 and flag 4001 both end with
        // result 3 and this message.
        String msg = "支付取消";
        int result = 3;
        if (payRet.ret == 0) {
            switch (payRet.payState) {
                case 0:
                    YsdkPlugin.sendPayResultBroadcast(orderNum, 1, CHARGE);  //支付成功调用，会启动通道服务进行校验
                    msg = "支付成功，正在确认商品购买信息";
                    result = 1;
                    break;
                case 2:
                    msg = "支付异常，请重试";
                    result = 2;
                    Log.d("YsdkPayListener","支付异常，请重试");
                    break;
                case 1:
                    Log.d("YsdkPayListener","支付取消");
                    break;
                case -1:
                    msg = "支付结果未知";
                    result = 4;
                    Log.d("YsdkPayListener","支付结果未知");
                    break;
                // An unlisted payState gives result 2 with an empty message, so the toast shows
                // blank text.
                default:
                    msg = "";
                    result = 2;
                    break;
            }
        } else {
            switch (payRet.flag) {
                case 4001:
                    Log.d("YsdkPayListener","支付取消");
                    break;
                case 3100:
                    // Flag 3100 logs out of YSDKApi and reports onResult(7) to the channel manager
                    // before giving result 2.
                    YSDKApi.logout();
                    ChannelSdkManager.getInstance().onResult(7,null,null);
                    msg = "登陆信息失效，请重新登陆后支付";
                    Log.d("YsdkPayListener","登陆信息失效，请重新登陆后支付");
                    result = 2;
                    break;
                default:
                    Log.d("YsdkPayListener","支付异常，请重试");
                    msg = "支付异常，请重试";
                    result = 2;
                    break;

            }
        }

        // Runs for every outcome, including cancellation.
        Toast.makeText(ChannelSdkManager.getInstance().getTopContext(), msg, Toast.LENGTH_SHORT).show();
        ChannelSdkManager.getInstance().onChannelPay(result, msg, null);
    }

}
