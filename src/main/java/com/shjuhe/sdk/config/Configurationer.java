/*
 * load parses the asset into a static instance that getChannelConf returns; before load that is
 * null. readJsonAsset and readJson also serve other assets and the pay server's replies.
 */
package com.shjuhe.sdk.config;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The channel config, a JSON file in the app's assets, loaded by ChannelSdkApplication.
 */
public class Configurationer {
    public static final String CHANNEL_CONFIG = "channel_config.json";

    private static Configurationer channelConf;

    private final JSONObject values;

    private Configurationer(JSONObject values) {
        this.values = values;
    }

    public static void load(Context context) throws IOException, JSONException {
        // A failed load leaves the previous config, or none, in place.
        channelConf = new Configurationer(readJsonAsset(context, CHANNEL_CONFIG));
    }

    public static Configurationer getChannelConf() {
        return channelConf;
    }

    /** Throws JSONException for a missing key. */
    public Object getValue(String key) throws JSONException {
        return values.get(key);
    }

    public static JSONObject readJsonAsset(Context context, String name) throws IOException, JSONException {
        try (InputStream in = context.getAssets().open(name)) {
            return readJson(in);
        }
    }

    /** Reads a UTF-8 JSON object to the end of the stream. */
    public static JSONObject readJson(InputStream in) throws IOException, JSONException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // read returns -1 at the end of the stream, which ends the loop. All bytes are gathered
        // before decoding, so multi-byte characters split across reads still decode intact.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        // Text that is not one JSON object, such as an array or an empty reply, throws
        // JSONException.
        return new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
    }
}
