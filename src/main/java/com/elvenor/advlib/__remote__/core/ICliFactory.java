/*
 * The interface's field is a constant, so it is implicitly public, static and final.
 */
package com.elvenor.advlib.__remote__.core;

public interface ICliFactory {
    /**
     * 缺陷上报地址
     */
    String urlBugManReportHttps = "https://bugman.example/report";
}
