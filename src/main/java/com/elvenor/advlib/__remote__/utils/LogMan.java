/*
 * Thin wrappers over android.util.Log.i; wqculog always logs under its own fixed tag.
 */
package com.elvenor.advlib.__remote__.utils;

import android.util.Log;

public class LogMan {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void wqculog(String msg) {
        Log.i("wqculog", msg);
    }
}
