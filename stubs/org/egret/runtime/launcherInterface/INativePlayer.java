package org.egret.runtime.launcherInterface;

/**
 * Stand-in for the Egret native runtime's player interface (the engine is not rebuilt here):
 * only the handler type that the game's messages are delivered to.
 */
public interface INativePlayer {
    interface INativeInterface {
        void callback(String param);
    }
}
