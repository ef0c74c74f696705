/*
 * Tests payment from the game's ReqPay request. Before each test a local PayServer starts, a QQ
 * login runs, and the log is cleared. YSDKApi.recharge answers through YsdkPayListener, whose
 * PayRet codes become host results and toasts. Orders the server has not confirmed are kept by
 * PayDataManager and checked again by PayIntentService.
 */
package com.tencent.tmgp.ahzc.shengdu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.privevia.sdk.ysdk.GameTestBase;
import com.privevia.sdk.ysdk.YsdkPayListener;
import com.privevia.sdk.ysdk.database.PayDataManager;
import com.privevia.sdk.ysdk.service.PayIntentService;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.ePlatform;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import payserver.PayServer;

public class PayTest extends GameTestBase {
    private final PayServer server = new PayServer();
    private String returnUrl;

    @Before
    public void enterGame() throws Exception {
        returnUrl = server.start();
        startMain();
        loginThroughDialog(ePlatform.QQ);
        // Drops the login's log lines so hostResults holds only pay results.
        ShadowLog.reset();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private void gamePays(String orderNum, String balance) {
        // Every order costs saveValue 600 in zone 1. The return URL points at the local PayServer.
        main.nativeAndroid.callFromGame("ReqPay", "{\"returnUrl\":\"" + returnUrl + "\",\"orderNumber\":\"" + orderNum
                + "\",\"ysdk_ext\":\"ext\",\"balance\":\"" + balance + "\",\"saveValue\":\"600\",\"zoneId\":\"1\"}");
    }

    @Test
    public void unpaidRechargeIsCancelledForTheHost() {
        gamePays("o1", "0");
        // Balance 0 goes straight to recharge, and the default unpaid answer ends as a cancel. The
        // recorded entry is zoneId:saveValue:ysdk_ext.
        assertEquals(Collections.singletonList("1:600:ext"), YSDKApi.recharges);
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList("支付取消"), hostResults());
    }

    @Test
    public void payResultsMapToHostCodes() {
        // Each row holds the three PayRet constructor arguments. With a first value of 0, a second
        // value of 1 cancels, while 2, -1 and 9 fail with different toasts (9 with an empty one).
        // With a first value of 1, 4001 cancels, 1001 fails, and 3100 logs out before failing.
        int[][] rets = {{0, 1, 0}, {0, 2, 0}, {0, -1, 0}, {0, 9, 0}, {1, 0, 4001}, {1, 0, 1001}, {1, 0, 3100}};
        List<String> toasts = new ArrayList<>();
        for (int[] ret : rets) {
            new YsdkPayListener(main, "o").OnPayNotify(new PayRet(ret[0], ret[1], ret[2]));
            toasts.add(ShadowToast.getTextOfLatestToast());
        }
        // There are eight results for seven rows because the 3100 row also reports 登出成功.
        assertEquals(Arrays.asList("支付取消", "支付失败", "支付失败", "支付失败", "支付取消", "支付失败", "登出成功",
                "支付失败"), hostResults());
        assertEquals(Arrays.asList("支付取消", "支付异常，请重试", "支付结果未知", "", "支付取消", "支付异常，请重试",
                "登陆信息失效，请重新登陆后支付"), toasts);
        // The 3100 row clears the login record.
        assertNull(YSDKApi.loginRecord);
    }

    @Test
    public void balanceDecidesBetweenDialogsAndRecharge() {
        // A balance of 500 is below saveValue 600, so a dialog appears first, and its negative
        // button goes on to the recharge.
        gamePays("o1", "500");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getTitle().toString().startsWith("你当前帐户剩余500游戏币"));
        assertTrue(YSDKApi.recharges.isEmpty());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idleMain(0);
        assertEquals(1, YSDKApi.recharges.size());

        // A balance of 600 covers the cost, so the dialog asks to deduct it, and its negative
        // button ends without a recharge.
        gamePays("o2", "600");
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getTitle().toString().endsWith("确定购买需扣除600"));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idleMain(0);
        assertEquals(1, YSDKApi.recharges.size());
    }

    @Test
    public void paidOrdersAreConfirmedByThePayServer() throws Exception {
        // Only paid-1 is known to the server as paid; open-2 stays unconfirmed.
        server.markPaid("paid-1");
        // One recharge consumes nextPayRet, so it is set again before the second order.
        YSDKApi.nextPayRet = new PayRet(0, 0, 0);
        gamePays("paid-1", "0");
        YSDKApi.nextPayRet = new PayRet(0, 0, 0);
        gamePays("open-2", "0");
        assertEquals(Arrays.asList("支付成功", "支付成功"), hostResults());
        // The first service started is the charge for paid-1.
        Intent charge = shadowOf(main).getNextStartedService();
        assertEquals(YsdkPayListener.CHARGE, charge.getIntExtra("type", -1));
        assertEquals("paid-1", charge.getStringExtra("ordernum"));

        // The YSDKPAY broadcast makes the app start a retry service. The loop below keeps the last
        // intent started.
        main.sendBroadcast(new Intent(main.getPackageName() + "YSDKPAY"));
        idleMain(0);
        Intent retry = null;
        for (Intent started; (started = shadowOf(main).getNextStartedService()) != null; ) {
            retry = started;
        }
        assertEquals(YsdkPayListener.RECHARGE, retry.getIntExtra("type", -1));
        ServiceController<PayIntentService> service = Robolectric.buildService(PayIntentService.class, retry).create();
        service.startCommand(0, 1);
        // Only open-2 is still stored, and it has been queried at least once.
        List<PayDataManager.PayInfo> kept = awaitKept(1);
        assertEquals("open-2", kept.get(0).orderNum);
        assertTrue(kept.get(0).count >= 1);

        server.markPaid("open-2");
        // Once the server marks open-2 as paid, a second start empties the store.
        service.startCommand(0, 2);
        awaitKept(0);
    }

    /** Waits until the unconfirmed orders are down to count, each asked about at least once. */
    private static List<PayDataManager.PayInfo> awaitKept(int count) throws InterruptedException {
        // Polls every 20 ms for up to 10 s because the store changes asynchronously. It stops
        // early once the size equals count and, when count is above 0, the first order has been
        // queried.
        long deadline = System.currentTimeMillis() + 10000;
        List<PayDataManager.PayInfo> kept;
        do {
            Thread.sleep(20);
            kept = PayDataManager.getInstance().getInfos();
        } while ((kept.size() != count || count > 0 && kept.get(0).count == 0) && System.currentTimeMillis() < deadline);
        assertEquals(count, kept.size());
        return kept;
    }
}
