/*
 * sendRequest runs one confirm on a new plain thread. onHandleIntent runs confirm for each stored
 * order in turn on the IntentService worker thread. Every confirm ends by either deleting the row
 * or writing count + 1 back.
 */
package com.privevia.sdk.ysdk.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.privevia.sdk.ysdk.database.PayDataManager;
import com.shjuhe.sdk.config.Configurationer;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;

/**
 * Asks the pay server (the order's returnUrl) whether a paid order is confirmed: a confirmed order
 * is removed from PayDataManager, an unconfirmed one stays with its count raised. Started with
 * either type, it asks again for every order still kept.
 */
public class PayIntentService extends IntentService {
    private static final String TAG = "PayIntentService";

    public PayIntentService() {
        super(TAG);
    }

    public static void sendRequest(final String orderNum, final int count, final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                confirm(orderNum, count, url);
            }
        }).start();
    }

    static void confirm(String orderNum, int count, String url) {
        boolean paid = false;
        try {
            // Example: url cb?x=1 and order A&B give cb?x=1&ordernum=A%26B; url cb gives
            // cb?ordernum=A%26B.
            HttpURLConnection connection = (HttpURLConnection) new URL(url + (url.contains("?") ? "&" : "?")
                    + "ordernum=" + URLEncoder.encode(orderNum, "UTF-8")).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try (InputStream in = connection.getInputStream()) {
                // optBoolean gives false when paid is missing or can't be read as a boolean, so
                // such a reply counts as unpaid.
                paid = Configurationer.readJson(in).optBoolean("paid");
            } finally {
                connection.disconnect();
            }
        } catch (IOException | JSONException e) {
            Log.e(TAG, "confirm " + orderNum, e);
        }
        if (paid) {
            PayDataManager.getInstance().removeInfo(orderNum);
        } else {
            PayDataManager.getInstance().setCount(orderNum, count + 1);
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        for (PayDataManager.PayInfo info : PayDataManager.getInstance().getInfos()) {
            confirm(info.orderNum, info.count, info.url);
        }
    }
}
