package com.elvenor.advlib.__remote__.core.proto.utils;

public class StringUtils {
    /**
     * Keeps the first dot of a version only, so that Double.valueOf reads it: "3.4.9.0" gives
     * "3.490".
     */
    public static String TrimVersion(String version) {
        int dot = version.indexOf('.');
        if (dot < 0) {
            return version;
        }
        return version.substring(0, dot + 1) + version.substring(dot + 1).replace(".", "");
    }
}
