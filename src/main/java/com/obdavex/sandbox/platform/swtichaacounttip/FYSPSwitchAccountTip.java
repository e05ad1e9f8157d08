/*
 * A confirm/cancel dialog whose title, content, confirm label and cancel visibility come from its
 * arguments. Confirm calls the public listener if it is set and then dismisses; cancel only
 * dismisses. Its OnConfirmListener type is also the listener type declared in FYSPPayStateDialog.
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

import com.brivania.core.utils.FYResUtils;
import com.brivania.core.utils.FYStringUtils;

public class FYSPSwitchAccountTip extends DialogFragment implements View.OnClickListener {
    public interface OnConfirmListener {
        void onConfirm();
    }
    /**
     * Callers assign this after creating the dialog and before the user confirms; when it is null,
     * confirm just dismisses.
     */
    public OnConfirmListener listener;
    private TextView titleText;
    private TextView contentText;
    private Button cancelButton;
    private Button sureButton;

    @Override
    public void onClick(View v) {
        if (v.getId() == FYResUtils.getId("zoom_sure")) {
            if (listener != null) {
                // The listener runs before dismissal, while the dialog is still attached.
                listener.onConfirm();
            }
            dismissAllowingStateLoss();
        } else if (v.getId() == FYResUtils.getId("zoom_cancel")) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back-key down events are consumed, so only the two buttons close the dialog.
                return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN;
            }
        });
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Same argument keys as the pay-state dialog, but it inflates a different layout.
        View v = inflater.inflate(FYResUtils.getLayoutId("fysp_usercenter_swtich"), container, false);
        titleText = v.findViewById(FYResUtils.getId("tv_title"));
        contentText = v.findViewById(FYResUtils.getId("tv_content"));
        cancelButton = v.findViewById(FYResUtils.getId("zoom_cancel"));
        sureButton = v.findViewById(FYResUtils.getId("zoom_sure"));
        sureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // Arguments must be set before showing, since they are read without a null check.
        String title = getArguments().getString("title");
        if (title != null) {
            titleText.setText(title);
        }
        String msg = getArguments().getString("content");
        if (msg != null) {
            contentText.setText(msg);
        }
        String buttonOption = getArguments().getString("btntitle");
        // A null or empty btntitle keeps the layout's confirm label.
        if (!FYStringUtils.isEmpty(buttonOption)) {
            sureButton.setText(buttonOption);
        }
        buttonOption = getArguments().getString("isShowBtn");
        if (!FYStringUtils.isEmpty(buttonOption)) {
            // "0" hides cancel and leaves confirm as the only button; any other value keeps both.
            if ("0".equals(buttonOption)) {
                cancelButton.setVisibility(View.GONE);
            }
        }
        return v;
    }
}
