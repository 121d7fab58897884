/*
 * Reaches the running Application by reflection on ActivityThread, so callers need no Context; any
 * reflective failure becomes an IllegalStateException.
 */
package com.elvenor.advlib.__remote__.core.proto.utils;

import android.content.Context;

public class ContextUtils {
    /**
     * @return the application, from ActivityThread.currentApplication()
     */
    public static Context getAppContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
