/*
 * Implemented by login dialogs. Every reply arrives, with status -1 on network failure.
 */
package com.obdavex.sandbox.platform.listener;

import com.obdavex.sandbox.platform.bean.FYSPResponse;

/**
 * A login, fast-login or register reply, handed to the dialog that asked.
 */
public interface FYSPLoginViewControl {
    void loginCallBack(FYSPResponse response);
}
