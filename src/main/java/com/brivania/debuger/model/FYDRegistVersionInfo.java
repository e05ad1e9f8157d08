package com.brivania.debuger.model;

/**
 * 模块版本
 */
public class FYDRegistVersionInfo {
    private String module;
    private String verSion;
    private String language;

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

    public void setLanguage(String language) {
        this.language = language;
    }
}
