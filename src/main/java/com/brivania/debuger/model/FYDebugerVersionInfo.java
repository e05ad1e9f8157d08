package com.brivania.debuger.model;

/**
 * 模块版本
 */
public class FYDebugerVersionInfo {
    private String module;
    private String verSion;

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getVerSion() {
        return verSion;
    }

    public void setVerSion(String verSion) {
        this.verSion = verSion;
    }
}
