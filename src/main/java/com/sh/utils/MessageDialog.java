/*
 * A single shared instance whose context field init sets, each call replacing the last value.
 */
package com.sh.utils;

import android.content.Context;

/**
 * Keeps the application context for the shell's messages.
 */
public class MessageDialog {
    public static final MessageDialog ins = new MessageDialog();

    private Context context;

    public void init(Context context) {
        this.context = context;
    }
}
