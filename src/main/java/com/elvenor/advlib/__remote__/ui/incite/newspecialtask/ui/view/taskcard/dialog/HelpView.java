/*
 * Returns the app's label, loaded from its ApplicationInfo through the package manager and turned
 * into plain text.
 */
package com.elvenor.advlib.__remote__.ui.incite.newspecialtask.ui.view.taskcard.dialog;

import android.content.Context;

public class HelpView {
    /**
     * @return the app's label
     */
    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
