/*
 * SdkFunction.exit passes it on to the plug-in's onExit.
 */
package com.shjuhe.sdk.callback;

/**
 * The answer to a channel's own exit dialog.
 */
public interface ExitListener {
    void onConfirm();

    void onCancel();
}
