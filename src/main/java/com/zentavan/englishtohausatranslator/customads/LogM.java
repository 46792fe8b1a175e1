/*
 * Passes error messages and their tag unchanged to the platform's Log.e.
 */
package com.zentavan.englishtohausatranslator.customads;

import android.util.Log;

public final class LogM {
    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
