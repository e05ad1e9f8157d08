/*
 * Shows a registration dialog with no title that neither back nor outside taps can close. onClick
 * checks the length of the trimmed password, then sends the credentials through
 * ApiClient.userRegister and waits for the reply. Status 0 goes back to the login screen via
 * LoginFlow.showLogin; any other status reports 310201 to the listener in FYSPListenerHolder, if
 * one is set. The close controls and the back-to-login link also dismiss and call
 * LoginFlow.showLogin.
 */
package com.obdavex.sandbox.platform.page;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdavex.sandbox.platform.api.ApiClient;
import com.obdavex.sandbox.platform.bean.FYSPLoginCallbackInfo;
import com.obdavex.sandbox.platform.bean.FYSPResponse;
import com.obdavex.sandbox.platform.manager.AccountManager;
import com.obdavex.sandbox.platform.control.UserRegisterCallback;
import com.obdavex.sandbox.platform.flow.LoginFlow;
import com.obdavex.sandbox.platform.listener.FYSPListenerHolder;
import com.obdavex.sandbox.platform.listener.FYSPLoginViewControl;
import com.obdavex.sandbox.platform.util.ToastUtil;
import com.brivania.core.utils.FYResUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FYSPRegisterDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Bound in onCreateView and read by onClick; loginButton is the register button, found under
     * the id zoom_login.
     */
    EditText usernameEdit;
    EditText passwordEdit;
    Button loginButton;

    private ImageView closeImage;
    private TextView loginBackView;

    private RelativeLayout closeLayout;


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == FYResUtils.getId("zoom_login")) {
            String username = usernameEdit.getText().toString().trim();
            final String password = passwordEdit.getText().toString().trim();

            // The check uses the trimmed length, 8 to 16 inclusive: "  abcdefgh  " trims to 8
            // characters and passes, while 7 or 17 characters show the toast and send no request.
            if (password.length() < 8 || password.length() > 16) {
                ToastUtil.show("密码要求为8~16位同时包含字母、数字和特殊符号的字符串，请重输");
            } else {
                // Disabled while the request is pending and re-enabled when the reply arrives.
                loginButton.setEnabled(false);
                AccountManager accountManager = AccountManager.getInstance();
                ApiClient.getInstance().userRegister(username, password, new UserRegisterCallback(accountManager, new FYSPLoginViewControl() {
                    @Override
                    public void loginCallBack(FYSPResponse response) {
                        loginButton.setEnabled(true);
                        // On success the login dialog is requested before this one is dismissed;
                        // on failure this dialog stays open so the user can try again.
                        if ("0".equals(String.valueOf(response.getStatus()))) {
                            LoginFlow.showLogin();
                            dismissAllowingStateLoss();
                        } else {

                            FYSPLoginCallbackInfo fySoftCallBackInfo = new FYSPLoginCallbackInfo();
                            // Uses the same status 310201 that the login dialog reports for a
                            // failed login.
                            fySoftCallBackInfo.setStatus(310201);
                            if (FYSPListenerHolder.getInstence().getListener() != null) {
                                FYSPListenerHolder.getInstence().getListener().loginCallback(fySoftCallBackInfo);
                            }


                        }

                    }
                }));
            }
        } else if (id == FYResUtils.getId("fysp_frist_close") || id == FYResUtils.getId("fysp_login_close_relayout")) {
            // Closing registration returns to the login flow instead of ending it.
            dismissAllowingStateLoss();
            LoginFlow.showLogin();

        } else if (id == FYResUtils.getId("loginBack")) {
            dismissAllowingStateLoss();
            LoginFlow.showLogin();
        }

    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The window setup matches the other dialogs here: no title, a transparent background,
        // outside taps ignored and the back key's down event consumed.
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


                    // Consuming the down event keeps back from cancelling the dialog; the up event
                    // and other keys return false.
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
        // The back-to-login link, the close icon, the close layout and the register button all
        // route their taps to onClick.
        View view = inflater.inflate(FYResUtils.getLayoutId("fysp_phone_register"), container, false);
        usernameEdit = view.findViewById(FYResUtils.getId("et_username"));
        passwordEdit = view.findViewById(FYResUtils.getId("et_password"));
        loginButton = view.findViewById(FYResUtils.getId("zoom_login"));
        closeImage = view.findViewById(FYResUtils.getId("fysp_frist_close"));
        loginBackView = view.findViewById(FYResUtils.getId("loginBack"));
        loginBackView.setOnClickListener(this);
        closeImage.setOnClickListener(this);

        closeLayout = view.findViewById(FYResUtils.getId("fysp_login_close_relayout"));

        loginButton.setOnClickListener(this);


        closeLayout.setOnClickListener(this);

        usernameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        return view;
    }

    /**
     * Keeps only ASCII letters and digits by deleting every other character: "a-b_1" becomes
     * "ab1", and accented or CJK letters are removed too. The pattern is compiled again on each
     * call.
     */
    public static String removeNonAlphanumeric(String text) {
        Pattern pattern = Pattern.compile("[^a-zA-Z0-9]");
        Matcher matcher = pattern.matcher(text);
        return matcher.replaceAll("");
    }
}
