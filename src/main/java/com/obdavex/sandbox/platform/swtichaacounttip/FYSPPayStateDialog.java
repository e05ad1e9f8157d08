/*
 * Shows a payment-state prompt whose title, content, confirm label and cancel visibility come from
 * its arguments. Confirm dismisses the dialog and then reports a pay callback with status 0 to the
 * listener held in FYSPListenerHolder, if one is registered; cancel only dismisses. The back key
 * and outside touches cannot close it.
 */
package com.obdavex.sandbox.platform.swtichaacounttip;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.obdavex.sandbox.platform.bean.FYSPPayCallbackInfo;
import com.obdavex.sandbox.platform.listener.FYSPListenerHolder;
import com.brivania.core.utils.FYResUtils;
import com.brivania.core.utils.FYStringUtils;

public class FYSPPayStateDialog extends DialogFragment implements View.OnClickListener {

    private TextView titleText;
    private TextView contentText;
    private Button cancelButton;
    private Button sureButton;

    @Override
    public void onClick(View v) {
        // Ids are looked up by name, matching the names bound in onCreateView.
        if (v.getId() == FYResUtils.getId("zoom_sure")) {
            if (listener != null) {
                listener.onConfirm();
            }
            // dismissAllowingStateLoss avoids an exception when the host's state has already been
            // saved.
            dismissAllowingStateLoss();
            // Each confirm tap builds and sends one new callback object with status 0.
            FYSPPayCallbackInfo payCallbackInfo = new FYSPPayCallbackInfo();
            payCallbackInfo.setStatus(0);
            // Like the pay page, it answers only a registered listener.
            if (FYSPListenerHolder.getInstence().getListener() != null) {
                FYSPListenerHolder.getInstence().getListener().payCallback(payCallbackInfo);
            }
        } else if (v.getId() == FYResUtils.getId("zoom_cancel")) {
            dismissAllowingStateLoss();
        }
    }

    private FYSPSwitchAccountTip.OnConfirmListener listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the layout's own shape show without the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consuming the back key's down event keeps back presses from closing the dialog.
                return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN;
            }
        });
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(FYResUtils.getLayoutId("fy_paysuccess_dialog"), container, false);
        titleText = v.findViewById(FYResUtils.getId("tv_title"));
        contentText = v.findViewById(FYResUtils.getId("tv_content"));
        cancelButton = v.findViewById(FYResUtils.getId("zoom_cancel"));
        sureButton = v.findViewById(FYResUtils.getId("zoom_sure"));
        sureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // getArguments is used without a null check, so the dialog must be given a Bundle before
        // it is shown.
        String title = getArguments().getString("title");
        // A missing title keeps the layout text, while an empty string clears it; the button label
        // below uses isEmpty, so an empty label is ignored.
        if (title != null) {
            titleText.setText(title);
        }
        String msg = getArguments().getString("content");
        if (msg != null) {
            contentText.setText(msg);
        }
        String buttonOption = getArguments().getString("btntitle");
        if (!FYStringUtils.isEmpty(buttonOption)) {
            sureButton.setText(buttonOption);
        }
        // The variable is reused for a second key: only "0" hides cancel, and a missing, empty or
        // any other value leaves it visible.
        buttonOption = getArguments().getString("isShowBtn");
        if (!FYStringUtils.isEmpty(buttonOption)) {
            if ("0".equals(buttonOption)) {
                cancelButton.setVisibility(View.GONE);
            }
        }
        return v;
    }
}
