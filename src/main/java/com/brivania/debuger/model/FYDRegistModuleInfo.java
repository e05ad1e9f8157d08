/*
 * Module description passed to FYDebugger.registModule. registModule keys it by getModule and
 * records getVersion as that module's version; the display name and method lists are only stored.
 */
package com.brivania.debuger.model;

import java.util.ArrayList;

/**
 * 注册的模块：名字、版本、方法与回调
 */
public class FYDRegistModuleInfo {
    private String module;
    private String version;
    private String moduleName;
    /**
     * The setters keep the caller's lists by reference, so later changes to those lists show up
     * here.
     */
    private ArrayList<FYDMethodInfo> methods;
    private ArrayList<FYDMethodInfo> callbackMethods;

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setMethods(ArrayList<FYDMethodInfo> methods) {
        this.methods = methods;
    }

    public void setCallbackMethods(ArrayList<FYDMethodInfo> callbackMethods) {
        this.callbackMethods = callbackMethods;
    }
}
