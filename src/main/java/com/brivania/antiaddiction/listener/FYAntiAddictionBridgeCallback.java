/*
 * One method through which a bridge receives a callback name and its JSON answer.
 */
package com.brivania.antiaddiction.listener;

/**
 * Unity 桥接回调：回调名与应答 JSON
 */
public interface FYAntiAddictionBridgeCallback {
    void callback(String methodName, String json);
}
