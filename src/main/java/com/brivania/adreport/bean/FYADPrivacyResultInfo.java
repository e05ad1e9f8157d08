/*
 * Holds the privacy-agreement result as one string, which getParams renders as JSON for logging.
 */
package com.brivania.adreport.bean;

import com.google.gson.Gson;

/**
 * 隐私协议同意结果
 */
public class FYADPrivacyResultInfo {
    /**
     * Stored as given, and no values are checked here.
     */
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /** The fields as JSON, for the debugger and the trace. */
    public String getParams() {
        return new Gson().toJson(this);
    }
}
