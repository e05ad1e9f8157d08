/*
 * Module and version pair that FYDebugger.registVersion and logVersion read through getModule and
 * getVerSion. It is also the base of FYDebugerVersionInfo, and language is stored but never read
 * here.
 */
package com.brivania.debuger.model;

/**
 * 模块版本
 */
public class FYDRegistVersionInfo {
    private String module;
    private String version;
    private String language;

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getVerSion() {
        return version;
    }

    public void setVerSion(String version) {
        this.version = version;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
