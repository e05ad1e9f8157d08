/*
 * Shows a consent dialog with agree and refuse buttons, plus a sentence linking to each
 * server-supplied protocol title. onClick reports the choice together with the current service
 * version. On agree it either hands off to FYPRAuthorityPage when permission entries exist or
 * sends status 1 through the shared auth callback holder; on refuse it sends status 2. Outside
 * touches and the back key's down event do not close the dialog, and onStart sizes it from the
 * orientation cached in onCreateView.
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
import android.widget.ImageView;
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
import com.brivania.privacy.listener.FYPRAuthCallBackListenerHodler;
import com.brivania.privacy.net.PrivacyNetwork;
import com.brivania.privacy.report.PrivacyAgreeReporter;
import com.brivania.privacy.util.PrivacyLinkOpener;

import java.util.ArrayList;

public class FYPRComFigPage extends DialogFragment implements View.OnClickListener {

    private String orientation;
    private TextView titleView;
    private TextView contentView;
    private TextView content2View;
    private Button refuseButton;
    private Button agreeButton;
    private ImageView warnIcon;

    /**
     * Created on first use and reused afterwards, so repeated agree taps do not stack new
     * authority pages.
     */
    private FYPRAuthorityPage authorityPage;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // On agree, the dialog closes first and acceptance is reported. When permission entries
        // exist, FYPRAuthorityPage is shown and no callback is sent from here; otherwise status 1
        // goes straight to the callback holder.
        if (id == FYResUtils.getId("zoom_sure")) {
            dismissAllowingStateLoss();
            String version = FYPRInitServiceInfo.getInstance().getVersion();
            PrivacyAgreeReporter.getInstance();
            PrivacyAgreeReporter.getInstance().report(true, version);
            ArrayList<FYPRPermissionInfo> mPermissionInfos = FYPRInitInfo.getInstance().getmPermissionInfos();
            if (mPermissionInfos != null && mPermissionInfos.size() > 0) {
                if (authorityPage == null) {
                    authorityPage = new FYPRAuthorityPage();
                }
                try {
                    if (!authorityPage.isAdded()) {
                        authorityPage.show(FYAPP.getInstance().getTopActivity().getFragmentManager(), "");
                    }
                } catch (IllegalStateException e) {
                    FYLog.d(e.toString());
                    FYPRResponse response = new FYPRResponse();
                    response.setStatus(1);
                    response.setMessage("用户已同意授权");
                    FYPRAuthCallBackListenerHodler.getInstence().setCallBack(response);
                }
            } else {
                FYPRResponse response = new FYPRResponse();
                response.setStatus(1);
                response.setMessage("用户已同意授权");
                FYPRAuthCallBackListenerHodler.getInstence().setCallBack(response);
            }
        } else if (id == FYResUtils.getId("zoom_cancel")) {
            String version = FYPRInitServiceInfo.getInstance().getVersion();
            PrivacyAgreeReporter.getInstance();
            PrivacyAgreeReporter.getInstance().report(false, version);
            FYPRResponse response = new FYPRResponse();
            response.setStatus(2);
            response.setMessage("用户不同意授权");
            FYPRAuthCallBackListenerHodler.getInstence().setCallBack(response);
            dismissAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        int layout = FYResUtils.getLayoutId("fypr_usertwo_argree");
        orientation = FYCoreConfigManager.getInstance().FY_GAME_ORIENTATION;
        if ("1".equals(orientation)) {
            layout = FYResUtils.getLayoutId("fypr_portrait_usertwo_agree");
        }
        View view = inflater.inflate(layout, container, false);
        titleView = view.findViewById(FYResUtils.getId("tv_title"));
        contentView = view.findViewById(FYResUtils.getId("tv_content"));
        content2View = view.findViewById(FYResUtils.getId("tv_content2"));
        agreeButton = view.findViewById(FYResUtils.getId("zoom_sure"));
        warnIcon = view.findViewById(FYResUtils.getId("fypr_iconwarn"));
        agreeButton.setOnClickListener(this);
        refuseButton = view.findViewById(FYResUtils.getId("zoom_cancel"));
        refuseButton.setOnClickListener(this);
        // Only when IS_DEFAULT is "1", pressing K or D-pad right on the refuse button moves focus
        // to the agree button and consumes the key. All other keys, and all keys otherwise, fall
        // through to default handling.
        refuseButton.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ("1".equals(FYCoreConfigManager.getInstance().IS_DEFAULT)) {
                    if (keyCode == KeyEvent.KEYCODE_K || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        agreeButton.requestFocus();
                        return true;
                    }
                    return false;
                }
                return false;
            }
        });
        ArrayList<String> protocolTitles = FYPRInitInfo.getInstance().getProtocolTitles();
        StringBuilder stringBuilder = new StringBuilder();
        // Each title becomes an HTML anchor pointing to base URL + "?" + the encoded 1-based
        // index. The anchor is wrapped in book-title marks and followed by a separator. With no
        // titles the builder stays empty.
        if (protocolTitles != null && protocolTitles.size() > 0) {
            for (int i = 0; i < protocolTitles.size(); i++) {
                String title = protocolTitles.get(i);
                String pUrl = PrivacyUrlConfig.getInstance().getBaseUrl();
                PrivacyNetwork.getInstance();
                int type = i + 1;
                String sign = PrivacyNetwork.getInstance().encode(type + "");
                String url = pUrl + "?" + sign;
                stringBuilder.append("<a href='" + url + "'>" + "  《" + title + "》  " + "</a>" + "、");
            }
        }
        String linkName = stringBuilder.toString();
        // Drops the last character, which is the separator after the final anchor. An empty string
        // has length 0 and is left unchanged.
        if (linkName.length() > 2) {
            linkName = linkName.substring(0, linkName.length() - 1);
        }

        contentView.setText("您需要同意用户协议和隐私政策后才能正常游戏。如您不同意，很遗憾我们将无法为您提供服务。");
        String content = "您可通过阅读完整的" + linkName + "来了解详情。";
        // the links start after the 9-character lead-in text
        int startIndex = 9;
        // endIndex adds the full length of linkName, anchor markup included, to the 9-character
        // offset; for example, a 60-character link string gives the span 9 to 69 of content.
        int endIndex = startIndex + linkName.length();
        FYAPP.getInstance().getApplication();
        // The whole sentence and the computed span are passed together to applyLink along with the
        // target TextView.
        PrivacyLinkOpener.applyLink(content, content2View, startIndex, endIndex);
        refuseButton.setText("不同意并退出");
        agreeButton.setText("同意并继续");
        titleView.setText("隐私授权二次确认");

        titleView.getPaint().setFakeBoldText(true);
        contentView.getPaint().setFakeBoldText(true);
        warnIcon.setVisibility(View.VISIBLE);
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the back key's down event is consumed; other keys and actions return false
                // and get default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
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
        Window window = getDialog().getWindow();
        // A transparent window background means only the inflated layout's own background is
        // drawn.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        FYAPP.getInstance().getTopActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // In portrait, the width is 90% and the height 80% of the screen width, so 1080 px gives
        // 972 × 864 px. Landscape uses a fixed 475 × 264 dp, converted to pixels for the top
        // activity.
        if ("1".equals(orientation)) {
            lp.width = dm.widthPixels * 90 / 100;
            lp.height = dm.widthPixels * 80 / 100;
        } else {
            lp.width = FYDisplayUtil.dpToPxInt(FYAPP.getInstance().getTopActivity(), 475);
            lp.height = FYDisplayUtil.dpToPxInt(FYAPP.getInstance().getTopActivity(), 264);
        }
        window.setAttributes(lp);
    }
}
