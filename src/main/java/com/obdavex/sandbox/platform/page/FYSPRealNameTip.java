/*
 * Shows a fixed-size real-name prompt that can't be closed by back or by outside taps, only by its
 * own controls. The layout and the window size follow FYSPPlatConfig's orientation value, where
 * "1" picks the portrait layout and sizing. Tapping the confirm button or either close control
 * calls the optional RealNameCallback and then dismisses the dialog.
 */
package com.obdavex.sandbox.platform.page;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obdavex.sandbox.platform.bean.FYSPPlatConfig;
import com.brivania.core.base.FYAPP;
import com.brivania.core.utils.FYDisplayUtil;
import com.brivania.core.utils.FYResUtils;

public class FYSPRealNameTip extends DialogFragment implements View.OnClickListener {

    private ImageView closeImage;

    private Button sureButton;

    private RelativeLayout closeLayout;

    private String orientation;

    /**
     * Set by the caller before showing; it may stay null, in which case taps only dismiss.
     */
    public RealNameCallback callback;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // In both branches the callback is invoked before the dialog is dismissed.
        if (id == FYResUtils.getId("zoom_sure")) {
            if (callback != null) {
                callback.onSure();
            }
            dismissAllowingStateLoss();
        } else if (id == FYResUtils.getId("fysp_frist_close") || id == FYResUtils.getId("fysp_login_close_relayout")) {
            if (callback != null) {
                callback.onClose();
            }
            dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //使背景透明，去除白色边角
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);

        //去除默认的返回键
        //需要自己捕获返回事件
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog,
                                 int keyCode, KeyEvent event) {
                // 只处理返回键和ACTION_DOWN事件
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_DOWN) {


                    return true;
                } else {
                    return false;
                }
            }
        });
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int id = FYResUtils.getLayoutId("fysp_realname_tip");
        if ("1".equals(FYSPPlatConfig.getInstance().getOrientation())) {
            id = FYResUtils.getLayoutId("fysp_portrait_realname_tip");
        }
        View view = inflater.inflate(id, container, false);

        // Saved so that onStart, which runs after the view is created, sizes the window for the
        // same orientation the layout was chosen for.
        orientation = FYSPPlatConfig.getInstance().getOrientation();
        closeImage = view.findViewById(FYResUtils.getId("fysp_frist_close"));
        closeImage.setOnClickListener(this);

        closeLayout = view.findViewById(FYResUtils.getId("fysp_login_close_relayout"));
        closeLayout.setOnClickListener(this);

        sureButton = view.findViewById(FYResUtils.getId("zoom_sure"));
        sureButton.setOnClickListener(this);


        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The size is set in onStart, once the dialog's window exists; the transparent background
        // is applied again here.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // 设置窗口大小和对齐方式。
        DisplayMetrics dm = new DisplayMetrics();
        // Screen metrics come from the app's current top activity, not from this fragment's own
        // activity.
        FYAPP.getInstance().getTopActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;

        if ("1".equals(orientation)) {
            // Portrait width is 90% of the screen width in integer math, e.g. 1080 px gives 1080 *
            // 90 / 100 = 972 px; height is 415 dp converted through FYDisplayUtil. In any other
            // orientation the window is 480 by 321 dp.
            params.width = dm.widthPixels * 90 / 100;
            params.height = FYDisplayUtil.dpToPxInt(FYAPP.getInstance().getTopActivity(), 415);
        } else {
            // 设置窗口的大小
            params.width = FYDisplayUtil.dpToPxInt(FYAPP.getInstance().getTopActivity(), 480);
            params.height = FYDisplayUtil.dpToPxInt(FYAPP.getInstance().getTopActivity(), 321);
        }

        window.setAttributes(params);
    }

    /**
     * 关闭或者点击了确定
     */
    public interface RealNameCallback {

        /**
         * Called when the confirm button is tapped, before the dialog is dismissed.
         */
        void onSure();

        /**
         * Called when either close control is tapped, before the dialog is dismissed.
         */
        void onClose();

    }

}
