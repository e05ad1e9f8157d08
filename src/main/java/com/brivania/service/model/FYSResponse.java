/*
 * A result with status, message and extra message; status and message can only be set, while the
 * extra message can be set and read.
 */
package com.brivania.service.model;

/**
 * 结果：状态、信息和附加信息
 */
public class FYSResponse {
    private int status;
    private String message;
    private String extraMessage;

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getExtraMessage() {
        return extraMessage;
    }

    public void setExtraMessage(String extraMessage) {
        this.extraMessage = extraMessage;
    }
}
