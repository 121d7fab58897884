/*
 * Reads this app's own PackageInfo from the package manager with no extra flags. It returns the
 * version code or version name from that info. When the package manager can't find the app's
 * package name, the version code falls back to 0 and the version name to "", so callers never see
 * NameNotFoundException.
 */
package com.elvenor.advlib.__remote__.core.proto.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class APKUtils {
    private static PackageInfo getPackageInfo(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }

    /**
     * @return the app's version code, 0 when unknown
     */
    public static int getAppVersionCode(Context context) {
        try {
            return getPackageInfo(context).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * @return the app's version name, "" when unknown
     */
    public static String getAppVersionName(Context context) {
        try {
            return getPackageInfo(context).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
