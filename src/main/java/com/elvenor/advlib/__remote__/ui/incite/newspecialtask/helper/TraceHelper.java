/*
 * Logs keep-install trace messages at info level under the tag "inciteKeepInstall".
 */
package com.elvenor.advlib.__remote__.ui.incite.newspecialtask.helper;

import com.elvenor.advlib.__remote__.utils.LogMan;

public class TraceHelper {
    public static void inciteKeepInstallLogTrace(String msg) {
        LogMan.i("inciteKeepInstall", msg);
    }
}
