/*
 * A health notice whose title and text are set in public fields before it is shown, and applied
 * when the view is built. The window has no title bar and a transparent background, so the layout
 * draws its own frame. The exit button runs the exit callback, if one is set, and then dismisses
 * the dialog.
 */
package com.brivania.antiaddiction.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.brivania.core.utils.FYResUtils;

/**
 * 健康提示：标题、提示内容和退出按钮。只能由退出按钮关闭（返回键与点外部无效）
 */
public class FYANAntiTimeDialog extends DialogFragment implements View.OnClickListener {
    public interface ExitCallback {
        void onExit();
    }

    public String title;
    public String content;
    public ExitCallback exitCallback;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Without this, back or a tap outside the dialog would dismiss it without calling
        // exitCallback.
        setCancelable(false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(FYResUtils.getLayoutId("fyan_anti_time_dialog"), container, false);
        ((TextView) view.findViewById(FYResUtils.getId("tv_title"))).setText(title);
        ((TextView) view.findViewById(FYResUtils.getId("tv_content"))).setText(content);
        view.findViewById(FYResUtils.getId("btn_exit")).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (exitCallback != null) {
            exitCallback.onExit();
        }
        // Dismisses even after the activity has saved its state, where a plain dismiss would
        // throw.
        dismissAllowingStateLoss();
    }
}
