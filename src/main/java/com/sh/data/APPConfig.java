/*
 * One shared JSON object backs everything. load replaces it with the parsed asset, and the getters
 * read string keys from it. putString adds or overwrites keys in memory only, as HWPrivateCheck
 * does.
 */
package com.sh.data;

import android.content.Context;

import com.shjuhe.sdk.config.Configurationer;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The shell's settings (app_config.json in the assets), loaded by APPVersion.init.
 */
public class APPConfig {
    public static final APPConfig ins = new APPConfig();
    public static final String APP_CONFIG = "app_config.json";

    /**
     * Starts empty, so reads before load give empty strings instead of failing.
     */
    private JSONObject values = new JSONObject();

    public void load(Context context) {
        try {
            values = Configurationer.readJsonAsset(context, APP_CONFIG);
        } catch (IOException | JSONException e) {
            // An asset that can't be read or parsed stops start-up with an unchecked exception
            // naming the file.
            throw new IllegalStateException(APP_CONFIG, e);
        }
    }

    public String getAPP_gameUrl() {
        return getString("gameUrl");
    }

    public String getAPP_preloadPath() {
        return getString("preloadPath");
    }

    public String getString(String key) {
        return values.optString(key);
    }

    public void putString(String key, String value) {
        try {
            values.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(key, e);
        }
    }
}
