package com.elvenor.advlib.__remote__.core.coreutils;

/**
 * Ids of the device and the user, set by the host app.
 */
public class CoreConstant {
    public static String QUKANTKID = "";
    public static String DEVIMEI = "";
    public static String QKDTUID = "";
    public static String QUKANTUID = "";
}
