/*
 * Stores strings in the "uni_bundle" SharedPreferences of the Application that ContextUtils finds,
 * so no Context is passed. putString uses apply, which updates the in-memory values at once, so a
 * getString right after it sees the new value.
 */
package com.elvenor.advlib.__remote__.framework;

import android.content.Context;
import android.content.SharedPreferences;

import com.elvenor.advlib.__remote__.core.proto.utils.ContextUtils;

/**
 * Key-value storage in the app's SharedPreferences.
 */
public class UniBundle {
    private static SharedPreferences preferences() {
        return ContextUtils.getAppContext().getSharedPreferences("uni_bundle", Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return preferences().getString(key, defValue);
    }
}
