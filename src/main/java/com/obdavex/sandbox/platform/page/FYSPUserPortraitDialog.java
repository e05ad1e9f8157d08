/*
 * Shows the signed-in user's account center as a dialog that back presses and outside touches
 * cannot close. onCreateView binds views by resource name, hides or shows rows from server config
 * flags, fills in version text and the user name, then asks ApiClient for user detail with the
 * stored token. The real-name and age labels are filled only when that callback runs. Clicks are
 * routed by view id: back closes the top activity, switch closes the host and logs out, and the
 * bind rows pass a Bundle with a bindType to BindManager's listener.
 */
package com.obdavex.sandbox.platform.page;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdavex.sandbox.platform.FYSandboxPlatform;
import com.obdavex.sandbox.platform.bean.FYSPInitServerConfig;
import com.obdavex.sandbox.platform.bean.FYSPLoginUserInfo;
import com.obdavex.sandbox.platform.bean.FYSPPlatConfig;
import com.obdavex.sandbox.platform.manager.AccountManager;
import com.obdavex.sandbox.platform.manager.BindManager;
import com.obdavex.sandbox.platform.manager.DetailListener;
import com.obdavex.sandbox.platform.manager.UserDetailCallback;
import com.obdavex.sandbox.platform.api.ApiClient;
import com.brivania.core.base.FYAPP;
import com.brivania.core.utils.FYResUtils;
import com.brivania.core.utils.FYStringUtils;

public class FYSPUserPortraitDialog extends DialogFragment implements View.OnClickListener {

    private TextView switchAccountText;
    private ImageView backButton;
    private RelativeLayout backRelayout;
    private TextView switchButton;
    RelativeLayout ageBindPlatform;
    String realNameStatusCode = "";
    RelativeLayout realnameBindPlatform;
    ImageView realnameBack;
    TextView realnameStatusText;
    TextView ageStatusText;
    private RelativeLayout accountBindPlatform;
    private TextView combineSdkVersionText;
    private TextView sdkVersionText;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Together with the key listener below, this leaves the on-screen controls as the only way
        // out.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true for the back key's down event consumes it, so back never
                // dismisses the dialog.
                return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN;
            }
        });
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Layout and view ids are looked up by name at run time through FYResUtils, so the names
        // here must match the resource names exactly.
        View v = inflater.inflate(FYResUtils.getLayoutId("fysp_usercenter_view"), container, false);
        backButton = v.findViewById(FYResUtils.getId("iv_back"));
        backRelayout = v.findViewById(FYResUtils.getId("iv_back_relayout"));
        switchAccountText = v.findViewById(FYResUtils.getId("tv_switch_account"));
        switchButton = v.findViewById(FYResUtils.getId("swtichBtn"));
        ageBindPlatform = v.findViewById(FYResUtils.getId("age_bind_platform"));
        realnameStatusText = v.findViewById(FYResUtils.getId("realname_status"));
        realnameBindPlatform = v.findViewById(FYResUtils.getId("realname_bind_platform"));
        realnameBack = v.findViewById(FYResUtils.getId("realname_back"));
        accountBindPlatform = v.findViewById(FYResUtils.getId("account_bind_platform"));
        ageStatusText = v.findViewById(FYResUtils.getId("age_status"));
        combineSdkVersionText = v.findViewById(FYResUtils.getId("fysp_combine_sdkversion"));
        sdkVersionText = v.findViewById(FYResUtils.getId("fysp_sdkversion"));
        backButton.setOnClickListener(this);
        backRelayout.setOnClickListener(this);
        switchButton.setOnClickListener(this);
        realnameBindPlatform.setOnClickListener(this);
        accountBindPlatform.setOnClickListener(this);

        // When appIssued is "2", both the age row and the real-name row are hidden; any other
        // value leaves them as the layout sets them.
        if ("2".equals(FYSPInitServerConfig.getInstance().getAppIssued())) {
            ageBindPlatform.setVisibility(View.GONE);
            realnameBindPlatform.setVisibility(View.GONE);
        }
        // The account bind row appears only when enableBindDebug is exactly "1"; null or any other
        // value hides it.
        if ("1".equals(FYSPInitServerConfig.getInstance().getEnableBindDebug())) {
            accountBindPlatform.setVisibility(View.VISIBLE);
        } else {
            accountBindPlatform.setVisibility(View.GONE);
        }
        combineSdkVersionText.setText("聚合渠道模块版本号:" + FYSPPlatConfig.getInstance().getCombineSDKVersion());
        sdkVersionText.setText("母包测试通行证版本号:3.3.29");
        switchAccountText.setText(FYSPLoginUserInfo.getInstence().getUserName());
        String token = FYSPLoginUserInfo.getInstence().getToken();
        AccountManager accountManager = AccountManager.getInstance();
        // The status labels keep their layout text until this callback runs with the reply for the
        // current token.
        ApiClient.getInstance().userDetail(token, new UserDetailCallback(accountManager, new DetailListener() {
            @Override
            public void userDetail(String bindStatus, boolean checkedIdNo) {
                // Example: checkedIdNo true shows "已认证" (verified), false shows "未认证" (not
                // verified).
                if (checkedIdNo) {
                    realnameStatusText.setText("已认证");
                } else {
                    realnameStatusText.setText("未认证");
                }
                // bindStatus "1" shows bound, "2" shows unbound, and null or any other value
                // clears the label.
                if ("1".equals(bindStatus)) {
                    ageStatusText.setText("已绑定");
                } else if ("2".equals(bindStatus)) {
                    ageStatusText.setText("未绑定");
                } else {
                    ageStatusText.setText("");
                }
            }
        }));
        return v;
    }

    @Override
    public void onClick(View v) {
        // Ids are resolved by name on every click. Back finishes FYAPP's current top activity,
        // which need not be the one hosting this dialog.
        if (v.getId() == FYResUtils.getId("iv_back") || v.getId() == FYResUtils.getId("iv_back_relayout")) {
            FYAPP.getInstance().getTopActivity().finish();
        } else if (v.getId() == FYResUtils.getId("swtichBtn")) {
            // The host activity is finished before logout is called.
            getActivity().finish();
            FYSandboxPlatform.getInstance().logout();
        } else if (v.getId() == FYResUtils.getId("realname_bind_platform")) {
            // 未填写身份证信息时进入实名绑定
            if (FYStringUtils.isEmpty(FYSPLoginUserInfo.getInstence().getIdNoUserName()) || "-1".equals(realNameStatusCode)) {
                Bundle mBundle = new Bundle();
                mBundle.putString("bindType", "portraitRealName");
                // bindListener is called without a null check, so it must be set before either
                // bind row is tapped.
                BindManager.getInstance().bindListener.toBind(mBundle);
            }
        } else if (v.getId() == FYResUtils.getId("account_bind_platform")) {
            Bundle mBundle = new Bundle();
            mBundle.putString("bindType", "portraitBind");
            BindManager.getInstance().bindListener.toBind(mBundle);
        }
    }

}
