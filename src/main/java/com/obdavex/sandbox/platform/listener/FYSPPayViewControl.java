/*
 * Implemented by the pay dialog; PayCallback calls it for every reply.
 */
package com.obdavex.sandbox.platform.listener;

import com.obdavex.sandbox.platform.bean.FYSPResponse;

/**
 * A pay reply, handed to the pay dialog.
 */
public interface FYSPPayViewControl {
    void payCallBack(FYSPResponse response);
}
