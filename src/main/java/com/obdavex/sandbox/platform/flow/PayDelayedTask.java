/*
 * Builds the pay-result dialog's arguments and opens the dialog through LoginFlow, so it waits
 * while the game is stopped.
 */
package com.obdavex.sandbox.platform.flow;

import android.os.Bundle;

import com.obdavex.sandbox.platform.swtichaacounttip.FYSPPayStateDialog;

/**
 * After a successful sandbox pay: the pay-state dialog, whose confirm reports the pay to the game.
 */
public class PayDelayedTask implements Runnable {
    @Override
    public void run() {
        // The dialog reads title, content and isShowBtn from these string arguments.
        Bundle arguments = new Bundle();
        arguments.putString("title", "支付结果");
        arguments.putString("content", "支付成功");
        // its cancel reports nothing, so only confirm is offered
        arguments.putString("isShowBtn", "0");
        FYSPPayStateDialog dialog = new FYSPPayStateDialog();
        dialog.setArguments(arguments);
        LoginFlow.show(dialog);
    }
}
