/*
 * Gson maps only the module section's common entry; other keys go unread.
 */
package com.elvenor.advlib.__remote__.framework.report.flow;

/**
 * 校验文件：各模块配置的 md5
 */
public class VerificationBean {
    public Module module;

    public static class Module {
        public String common;
    }
}
