package org.egret.egretnativeandroid;

import android.app.ActivityManager;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.egret.runtime.launcherInterface.INativePlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Egret native runtime (a game engine and renderer, not rebuilt here). It keeps
 * the game url, shows it in a plain root view, keeps the handlers the app registers, records in
 * order what the app sends to the game, and lets the game side call a handler through
 * {@link #callFromGame}.
 */
public class EgretNativeAndroid {
    public static class Config {
        public boolean showFPS;
        public int fpsLogTime;
        public boolean disableNativeRender;
        public boolean clearCache;
        public long loadingTimeout;
        public boolean immersiveMode;
        public boolean useCutout;
        public String preloadPath;
    }

    public final Config config = new Config();
    /** What the app sent to the game, in order, as "name=value". */
    public final List<String> sentToGame = new ArrayList<>();
    public String url;
    public boolean running;

    private final Context context;
    private final Map<String, INativePlayer.INativeInterface> handlers = new HashMap<>();
    private FrameLayout rootFrameLayout;

    public EgretNativeAndroid(Context context) {
        this.context = context;
    }

    public boolean checkGlEsVersion() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return am.getDeviceConfigurationInfo().reqGlEsVersion >= 0x20000;
    }

    /**
     * Puts the url as text into a plain view rather than loading and running the game as the Egret
     * runtime does.
     */
    public boolean initialize(String url) {
        this.url = url;
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return false;
        }
        rootFrameLayout = new FrameLayout(context);
        TextView view = new TextView(context);
        view.setText(url);
        rootFrameLayout.addView(view);
        running = true;
        return true;
    }

    public FrameLayout getRootFrameLayout() {
        return rootFrameLayout;
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface handler) {
        handlers.put(name, handler);
    }

    /**
     * Only records the message in sentToGame; the Egret runtime delivers it to the game's script
     * side.
     */
    public void callExternalInterface(String name, String value) {
        sentToGame.add(name + "=" + value);
    }

    /** The game side: calls the handler registered under name; false when there is none. */
    public boolean callFromGame(String name, String param) {
        INativePlayer.INativeInterface handler = handlers.get(name);
        if (handler == null) {
            return false;
        }
        handler.callback(param);
        return true;
    }

    public void exitGame() {
        running = false;
    }
}
