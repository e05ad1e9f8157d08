/*
 * Holds one method's identifier and display name for FYDRegistModuleInfo's method lists. Only
 * setters are shown here.
 */
package com.brivania.debuger.model;

/**
 * 模块的方法或回调
 */
public class FYDMethodInfo {
    private String method;
    private String methodName;

    public void setMethod(String method) {
        this.method = method;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }
}
