/*
 * Shows a dialog that lists the game's permission entries with one continue button. onCreateView
 * picks the layout by orientation, fills the title and body and hides the second text and the
 * cancel button; onStart sizes the window; onClick dismisses and hands a status 1 FYPRResponse to
 * FYPRAuthCallBackListenerHodler. The entries come from FYPRInitInfo, so that list must be set
 * before the dialog is shown.
 */
package com.brivania.privacy.page;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.brivania.core.manager.FYCoreConfigManager;
import com.brivania.core.utils.FYDisplayUtil;
import com.brivania.core.utils.FYResUtils;
import com.brivania.privacy.bean.FYPRInitInfo;
import com.brivania.privacy.bean.FYPRPermissionInfo;
import com.brivania.privacy.bean.FYPRResponse;
import com.brivania.privacy.listener.FYPRAuthCallBackListenerHodler;

/**
 * 权限说明弹窗: shown after the player agrees when the game lists permissions (type and use). Going
 * on sends the status 1 result that the consent pages leave to this page. It cannot be cancelled.
 */
public class FYPRAuthorityPage extends DialogFragment implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With cancelling off, neither the back key nor a touch outside closes the dialog, leaving
        // the continue button as the only way out.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature has to be dropped before the dialog's content is set, which is why it
        // is done first in view creation.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        boolean portrait = "1".equals(FYCoreConfigManager.getInstance().FY_GAME_ORIENTATION);
        // FY_GAME_ORIENTATION "1" selects the portrait layout; any other value, null included,
        // selects the other one, since equals is called on the literal.
        View view = inflater.inflate(FYResUtils.getLayoutId(portrait ? "fypr_portrait_user_agree" : "fypr_user_argree"), container, false);
        StringBuilder permissions = new StringBuilder();
        for (FYPRPermissionInfo info : FYPRInitInfo.getInstance().getmPermissionInfos()) {
            // Each entry becomes one line and trim then drops the last line break, so entries A/x
            // and B/y give "A：x", a line break, then "B：y".
            permissions.append(info.getType()).append("：").append(info.getDesc()).append('\n');
        }
        ((TextView) view.findViewById(FYResUtils.getId("tv_title"))).setText("权限说明");
        ((TextView) view.findViewById(FYResUtils.getId("tv_content"))).setText(permissions.toString().trim());
        view.findViewById(FYResUtils.getId("tv_content2")).setVisibility(View.GONE);
        // Hiding the cancel button matches setCancelable(false), so the dialog offers no way to
        // decline.
        view.findViewById(FYResUtils.getId("zoom_cancel")).setVisibility(View.GONE);
        Button goOnButton = view.findViewById(FYResUtils.getId("zoom_sure"));
        goOnButton.setText("继续");
        goOnButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // A transparent window background lets only the inflated layout show, without the dialog's
        // default frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 335 dp is converted to pixels for the device's density and the height wraps the content;
        // the window is sized here, once the dialog exists.
        window.setLayout(FYDisplayUtil.dpToPxInt(getActivity(), 335), WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View view) {
        // dismissAllowingStateLoss avoids the IllegalStateException a plain dismiss throws once
        // the activity has saved its state; the result is sent after the dialog is dismissed.
        dismissAllowingStateLoss();
        FYPRResponse response = new FYPRResponse();
        response.setStatus(1);
        response.setMessage("用户已同意授权");
        FYPRAuthCallBackListenerHodler.getInstence().setCallBack(response);
    }
}
