/*
 * One recorded SDK call. FYDebugger.send stores it in the call list that getCalls copies, and logs
 * its module, method, status and message. sdk, url and statusText have only setters and simply
 * travel with the record.
 */
package com.brivania.debuger.model;

/**
 * 一次调用记录
 */
public class FYDebuggerInfo {
    private String sdk;
    private String module;
    private String method;
    private String params;
    private String url;
    private String message;
    /**
     * Status and message are free text that FYDebugger prints as given; a null prints as "null".
     */
    private String status;
    private String statusText;

    public void setSdk(String sdk) {
        this.sdk = sdk;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }
}
