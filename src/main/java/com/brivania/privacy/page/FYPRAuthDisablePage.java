/*
 * Shows the dialog for stopping privacy authorization. It picks a portrait or landscape layout
 * from the game orientation and fills two text views with links to each protocol title. Back and
 * outside taps cannot close it, so the user has to leave through one of the two buttons. "返回游戏"
 * only dismisses the dialog. "终止授权" reports a disagreement with the current agreement version
 * through PrivacyAgreeReporter, sends trace event 80004 and then dismisses. Neither button
 * notifies the auth callback holder.
 */
package com.brivania.privacy.page;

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
import android.widget.TextView;

import com.brivania.core.base.FYAPP;
import com.brivania.core.manager.FYCoreConfigManager;
import com.brivania.core.trace.FYLogTrace;
import com.brivania.core.trace.FYLogTraceInfo;
import com.brivania.core.utils.FYDisplayUtil;
import com.brivania.core.utils.FYResUtils;
import com.brivania.privacy.FYPrivacy;
import com.brivania.privacy.bean.FYPRInitInfo;
import com.brivania.privacy.bean.FYPRInitServiceInfo;
import com.brivania.privacy.config.PrivacyUrlConfig;
import com.brivania.privacy.util.PrivacyLinkOpener;
import com.brivania.privacy.net.PrivacyNetwork;
import com.brivania.privacy.report.PrivacyAgreeReporter;

import java.util.ArrayList;

/**
 * 用户协议弹窗-终止授权
 */
public class FYPRAuthDisablePage extends DialogFragment implements View.OnClickListener {

    private TextView titleView;
    private TextView contentView;
    private TextView content2View;
    private Button sureButton;
    private Button cancelButton;
    private String orientation;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        int layoutRes = FYResUtils.getLayoutId("fypr_auth_user_argree");
        // Orientation is kept in a field because onStart reads it again to size the window; "1"
        // selects the portrait layout and portrait sizes.
        orientation = FYCoreConfigManager.getInstance().FY_GAME_ORIENTATION ;
        if ("1".equals(orientation)){
            layoutRes = FYResUtils.getLayoutId("fypr_portrait_auth_user_agree");
        }

        View rootView = inflater.inflate(layoutRes, container, false);

        // Layouts and view ids are looked up by name at run time through FYResUtils.
        titleView = rootView.findViewById(FYResUtils.getId("tv_title"));
        contentView = rootView.findViewById(FYResUtils.getId("tv_content"));
        content2View = rootView.findViewById(FYResUtils.getId("tv_content2"));
        sureButton = rootView.findViewById(FYResUtils.getId("zoom_sure"));
        sureButton.setOnClickListener(this);

        cancelButton = rootView.findViewById(FYResUtils.getId("zoom_cancel"));
        cancelButton.setOnClickListener(this);

        /**
         * 监听cancel键
         */
        cancelButton.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {

                // On key down, the center key clicks the cancel button, while the arrow keys and
                // back are consumed so focus cannot move off it. Key up and all other keys fall
                // through to default handling.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                            cancelButton.performClick();
                            return true;
                        case KeyEvent.KEYCODE_DPAD_UP:
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                        case KeyEvent.KEYCODE_BACK:
                            return true;
                    }
                }

                return false;
            }
        });

        titleView.getPaint().setFakeBoldText(true);

        ArrayList<String> titles = FYPRInitInfo.getInstance().getProtocolTitles();

        // Each title at index i becomes an anchor whose URL is the base URL plus the encoded
        // 1-based index, followed by "、". For titles A and B this gives anchor 1 for 《A》, then
        // "、", then anchor 2 for 《B》, then "、".
        String linkName = "";
        if (titles != null && titles.size() > 0) {
            for (int i = 0; i < titles.size(); i++) {
                String name = titles.get(i);
                String linkUrl = PrivacyUrlConfig.getInstance().getBaseUrl() + "?" + PrivacyNetwork.getInstance().encode(String.valueOf(i + 1));
                String link = "<a href='" + linkUrl + "'> 《" + name + "》 </a>" + "、";
                linkName = linkName + link;
            }
        }

        // Drops the trailing "、" after the last anchor; an empty title list leaves the string
        // empty and skips this step.
        if (linkName.length() > 2) {
            linkName = linkName.substring(0, linkName.length() - 1);
        }

        // The prefix "您需要同意 " is 6 characters, so the link span runs from 6 to the end of
        // linkName; the offsets count the raw anchor markup.
        int len = 6 + linkName.length();
        String clickStr = "您需要同意 "+linkName+"后才能正常游戏。如您终止授权，我们将在下次游戏启动时生效。";
        contentView.setText(clickStr);
        PrivacyLinkOpener.applyLink(clickStr, contentView, 6, len);

        String preText = "您可通过阅读完整的";
        // The span starts after the 9 characters of preText and ends where linkName ends.
        int length = linkName.length() + preText.length();
        String clickStr2 = preText + linkName + "来了解详情。";
        PrivacyLinkOpener.applyLink(clickStr2, content2View, preText.length(), length);

        // Button texts are set in code, so they override whatever the layout holds: cancel stops
        // authorization and sure returns to the game.
        cancelButton.setText("终止授权");
        sureButton.setText("返回游戏");

        return rootView;

    }

    /**
     * Outside touches and the back key on key down are swallowed, so the dialog can only close
     * through its buttons.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Clears the window background so that the layout's own background shows.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        FYAPP.getInstance().getTopActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.gravity = Gravity.CENTER;
        // Portrait uses 335 by 314 dp, otherwise 475 by 274 dp, converted with the top activity
        // and centered on screen.
        if ("1".equals(orientation)){
            int width = FYDisplayUtil.dpToPxInt(FYAPP.getInstance().getTopActivity(),335);
            windowParams.width = width;
            int height = FYDisplayUtil.dpToPxInt(FYAPP.getInstance().getTopActivity(),314);
            windowParams.height = height;
        }else {
            int width = FYDisplayUtil.dpToPxInt(FYAPP.getInstance().getTopActivity(),475);
            windowParams.width = width;
            int height = FYDisplayUtil.dpToPxInt(FYAPP.getInstance().getTopActivity(),274);
            windowParams.height = height;
        }

        window.setAttributes(windowParams);
    }


    @Override
    public void onClick(View view) {

        int id = view.getId();
        // The return button dismisses the dialog without reporting anything.
        if (id == FYResUtils.getId("zoom_sure")) {
            FYPRInitServiceInfo.getInstance().getVersion();
            dismissAllowingStateLoss();

        } else if (id == FYResUtils.getId("zoom_cancel")) {

            // Reports false with the version from FYPRInitServiceInfo, which falls back to stored
            // preferences when nothing was set in this run.
            String version = FYPRInitServiceInfo.getInstance().getVersion();
            PrivacyAgreeReporter.getInstance().report(false, version);
            FYLogTraceInfo traceInfo = new FYLogTraceInfo();
            traceInfo.setProjectVersion(FYPrivacy.VERSION);
            traceInfo.setProject("privacy");
            traceInfo.setLevel("1");
            traceInfo.setDesc("stop_auth");
            traceInfo.setId("80004");
            traceInfo.setExtra("");
            FYLogTrace.getInstance().report(traceInfo);
            dismissAllowingStateLoss();
        }

    }
}
