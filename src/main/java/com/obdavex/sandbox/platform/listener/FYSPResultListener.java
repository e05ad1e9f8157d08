/*
 * A generic callback that splits a reply into success data or a status code with its message.
 */
package com.obdavex.sandbox.platform.listener;

/**
 * Success with the reply, or the server's status and message.
 */
public interface FYSPResultListener<T> {
    void onSuc(T data);

    void onErr(int code, String err);
}
