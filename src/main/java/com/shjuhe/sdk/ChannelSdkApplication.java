/*
 * This runs before any activity. It must succeed so that ChannelSdkManager holds a plug-in by the
 * time activities call getPlugin.
 */
package com.shjuhe.sdk;

import android.app.Application;

import com.shjuhe.sdk.config.Configurationer;
import com.shjuhe.sdk.manager.ChannelSdkManager;
import com.shjuhe.sdk.plugin.PluginProtocol;

/**
 * Loads the channel config, makes the plug-in it names and lets it set up the application.
 */
public class ChannelSdkApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        PluginProtocol plugin;
        try {
            Configurationer.load(this);
            // The plugin key holds a class name. That class needs a public no-argument constructor
            // and must implement PluginProtocol, or start-up fails.
            plugin = (PluginProtocol) Class.forName(Configurationer.getChannelConf().getValue("plugin").toString())
                    .getConstructor().newInstance();
        } catch (Exception e) {
            // Every failure, from a missing asset to a bad class, becomes one unchecked exception
            // naming the config file.
            throw new IllegalStateException(Configurationer.CHANNEL_CONFIG, e);
        }
        ChannelSdkManager.getInstance().setPlugin(plugin);
        plugin.initApplication(this);
    }
}
