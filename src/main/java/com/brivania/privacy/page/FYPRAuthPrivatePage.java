/*
 * Shows the privacy agreement dialog. It is built like the stop dialog but has its own layouts,
 * sizes and text around the protocol links. Agreeing reports true with the current version, calls
 * PrivacyAgreeReporter.reportAgree, and then either opens FYPRAuthorityPage when permission
 * entries exist or delivers a status 1 response directly through FYPRAuthCallBackListenerHodler.
 * Declining opens FYPRComFigPage. Every click ends by dismissing this dialog, and back or outside
 * taps cannot close it.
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
import com.brivania.core.utils.FYDisplayUtil;
import com.brivania.core.utils.FYLog;
import com.brivania.core.utils.FYResUtils;
import com.brivania.privacy.bean.FYPRInitInfo;
import com.brivania.privacy.bean.FYPRInitServiceInfo;
import com.brivania.privacy.bean.FYPRPermissionInfo;
import com.brivania.privacy.bean.FYPRResponse;
import com.brivania.privacy.config.PrivacyUrlConfig;
import com.brivania.privacy.util.PrivacyLinkOpener;
import com.brivania.privacy.listener.FYPRAuthCallBackListenerHodler;
import com.brivania.privacy.net.PrivacyNetwork;
import com.brivania.privacy.report.PrivacyAgreeReporter;

import java.util.ArrayList;

/**
 * 用户协议弹窗
 */
public class FYPRAuthPrivatePage extends DialogFragment implements View.OnClickListener {

    private TextView titleView;
    private TextView contentView;
    private TextView content2View;
    private Button sureButton;
    private Button cancelButton;
    private String orientation;

    /**
     * The follow-up dialogs are created once per instance of this page and reused on later clicks.
     */
    private FYPRComFigPage comFigPage;
    private FYPRAuthorityPage authorityPage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The landscape layout is the default; orientation "1" switches to the portrait layout
        // and, in onStart, to portrait sizes.
        int layoutRes = FYResUtils.getLayoutId("fypr_user_argree");
        orientation = FYCoreConfigManager.getInstance().FY_GAME_ORIENTATION ;
        if ("1".equals(orientation)){
            layoutRes = FYResUtils.getLayoutId("fypr_portrait_user_agree");
        }

        View rootView = inflater.inflate(layoutRes, container, false);

        titleView = rootView.findViewById(FYResUtils.getId("tv_title"));
        contentView = rootView.findViewById(FYResUtils.getId("tv_content"));
        content2View = rootView.findViewById(FYResUtils.getId("tv_content2"));
        sureButton = rootView.findViewById(FYResUtils.getId("zoom_sure"));
        sureButton.setOnClickListener(this);

        cancelButton = rootView.findViewById(FYResUtils.getId("zoom_cancel"));
        cancelButton.setOnClickListener(this);
        titleView.getPaint().setFakeBoldText(true);
        /**
         * 监听cancel键
         */
        cancelButton.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {

                // On key down the center key clicks cancel, while the arrow keys and back are
                // consumed so focus cannot move off the cancel button.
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

        // Builds one anchor per title with a 1-based encoded index, each followed by " 、". For
        // titles A and B this gives anchor 《A》, " 、", anchor 《B》, " 、".
        String linkName = "";
        ArrayList<String> titles = FYPRInitInfo.getInstance().getProtocolTitles();

        if (titles != null && titles.size() > 0) {
            for (int i = 0; i < titles.size(); i++) {
                String name = titles.get(i);
                String linkUrl = PrivacyUrlConfig.getInstance().getBaseUrl() + "?" + PrivacyNetwork.getInstance().encode(String.valueOf(i + 1));
                String link = "<a href='" + linkUrl + "'> 《" + name + "》 </a> 、";
                linkName = linkName + link;
            }
        }

        // Removing one character strips only the last "、" and leaves the space before it; with no
        // titles the string stays empty.
        if (linkName.length() > 2) {
            linkName = linkName.substring(0, linkName.length() - 1);
        }


        String preText = "在您使用我们的产品和服务前，请您务必审慎阅读、充分理解 ";
        String suffixText = " ， 以帮助您了解我们在收集、使用、存储和共享您个人信息的情况以及您享有的相关权利。";
        // The link span starts at the end of preText and stops at the end of linkName, counted on
        // the raw markup text; suffixText falls outside the span.
        int len = preText.length() + linkName.length();
        String text = preText + linkName + suffixText;
        PrivacyLinkOpener.applyLink(text, contentView, preText.length(), len);

        String preText2 = "如果您同意 ";
        String suffixText2 = "，请点击“同意”开始使用我们的产品和服务。";
        // preText2 is 6 characters long, so the second span runs from 6 to 6 plus the length of
        // linkName.
        int len2 = preText2.length() + linkName.length();
        String text2 = preText2 + linkName + suffixText2;
        PrivacyLinkOpener.applyLink(text2, content2View, preText2.length(), len2);

        return rootView;

    }

    /**
     * Outside-touch cancel is off and back on key down is swallowed, so the user must choose with
     * the buttons.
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
    public void onCreate(Bundle savedInstanceState) {
        // Passing 0 as the theme keeps the default theme for the no-title style.
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        FYAPP.getInstance().getTopActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.gravity = Gravity.CENTER;
        // Portrait is 335 by 316 dp, otherwise 475 by 275 dp, centered on screen.
        if ("1".equals(orientation)){
            int width = FYDisplayUtil.dpToPxInt(FYAPP.getInstance().getTopActivity(),335);
            windowParams.width = width;
            int height = FYDisplayUtil.dpToPxInt(FYAPP.getInstance().getTopActivity(),316);
            windowParams.height = height;
        }else {
            int width = FYDisplayUtil.dpToPxInt(FYAPP.getInstance().getTopActivity(),475);
            windowParams.width = width;
            int height = FYDisplayUtil.dpToPxInt(FYAPP.getInstance().getTopActivity(),275);
            windowParams.height = height;
        }


        window.setAttributes(windowParams);
    }


    @Override
    public void onClick(View view) {

        int id = view.getId();
        if (id == FYResUtils.getId("zoom_sure")) {

            // Agreement is reported with the version before any follow-up dialog is shown.
            String version = FYPRInitServiceInfo.getInstance().getVersion();
            PrivacyAgreeReporter.getInstance().report(true, version);
            PrivacyAgreeReporter.reportAgree();

            ArrayList<FYPRPermissionInfo> permissionInfos = FYPRInitInfo.getInstance().getmPermissionInfos();
            // With permission entries, the authority page takes over. Without them, the agreement
            // is final here and the status 1 response goes straight to the callback holder.
            if (permissionInfos != null && permissionInfos.size() > 0) {
                if (authorityPage == null) {
                    authorityPage = new FYPRAuthorityPage();
                }

                try {
                    // The isAdded check keeps the reused page from being shown a second time.
                    if (!authorityPage.isAdded()) {
                        authorityPage.show(FYAPP.getInstance().getTopActivity().getFragmentManager(), "");
                    }
                } catch (IllegalStateException e) {
                    FYLog.d(e.toString());
                    FYPRResponse fyResponse = new FYPRResponse();
                    fyResponse.setStatus(1);
                    fyResponse.setMessage("用户已同意授权");
                    FYPRAuthCallBackListenerHodler.getInstence().setCallBack(fyResponse);
                }
            } else {
                FYPRResponse fyResponse = new FYPRResponse();
                fyResponse.setStatus(1);
                fyResponse.setMessage("用户已同意授权");
                FYPRAuthCallBackListenerHodler.getInstence().setCallBack(fyResponse);
            }

            dismissAllowingStateLoss();

        } else if (id == FYResUtils.getId("zoom_cancel")) {

            // Declining reports nothing here; it only opens FYPRComFigPage.
            if (comFigPage == null) {
                comFigPage = new FYPRComFigPage();
            }

            try {
                if (!comFigPage.isAdded()) {
                    comFigPage.show(FYAPP.getInstance().getTopActivity().getFragmentManager(), "");
                }
            } catch (IllegalStateException e) {
                // A failed show is only logged, and this dialog is still dismissed below.
                FYLog.d(e.toString());
            }

        }
        // This runs for both buttons, so after agreeing it follows the dismiss above, and on
        // decline the confirm page takes this dialog's place.
        dismissAllowingStateLoss();
    }


}
