/*
 * Shows a dialog that logs in again with the saved account and falls back to the regular login
 * screen if that fails. onCreateView reports a trace record, reads the stored user-info JSON and
 * starts a fast-login request whose result arrives in an FYSPLoginViewControl callback. On status
 * "0" the response fields are copied into FYSPLoginUserInfo and passed to LoginSessionManager. On
 * any other status the dialog closes, LoginFlow.showLogin is scheduled one second later and a
 * failure trace is reported. onCreateDialog removes the title and ignores outside taps and the
 * back key, so only the login result closes the dialog.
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

import com.obdavex.sandbox.platform.FYSandboxPlatform;
import com.obdavex.sandbox.platform.api.ApiClient;
import com.obdavex.sandbox.platform.bean.FYSPLoginUserInfo;
import com.obdavex.sandbox.platform.bean.FYSPResponse;
import com.obdavex.sandbox.platform.data.UserInfoStore;
import com.obdavex.sandbox.platform.flow.LoginFlow;
import com.obdavex.sandbox.platform.listener.FYSPLoginViewControl;
import com.obdavex.sandbox.platform.manager.AccountManager;
import com.obdavex.sandbox.platform.session.LoginSessionManager;
import com.obdavex.sandbox.platform.util.DelayedTask;
import com.brivania.core.trace.FYLogTrace;
import com.brivania.core.trace.FYLogTraceInfo;
import com.brivania.core.utils.FYJSONUtils;
import com.brivania.core.utils.FYResUtils;
import com.brivania.core.utils.FYStringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FYSPAutoLoginDialog extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(FYResUtils.getLayoutId("fysp_auto_login"), container, false);
        FYLogTraceInfo traceInfo = new FYLogTraceInfo();
        traceInfo.setId("13003");
        traceInfo.setProject("sandbox");
        traceInfo.setProjectVersion(FYSandboxPlatform.FYSandboxPlatformVersion);
        traceInfo.setDesc("auto_login");
        traceInfo.setLevel("1");
        FYLogTrace.getInstance().report(traceInfo);
        JSONObject credentials = FYJSONUtils.jsonToJSONObject(UserInfoStore.getInstance().getUserInfoJson());
        credentials.optString("username");
        // The password is taken from the stored JSON and not from the server response, and the
        // callback below copies it into the login info.
        String password = credentials.optString("password");
        AccountManager accountManager = AccountManager.getInstance();
        // Runs when the fast-login request finishes; it captures password from this method and
        // closes this dialog on both paths.
        FYSPLoginViewControl loginViewControl = new FYSPLoginViewControl() {
            @Override
            public void loginCallBack(FYSPResponse response) {
                // The status is compared as text, so only a value whose string form is exactly "0"
                // counts as success, and every other value takes the failure path.
                if ("0".equals(String.valueOf(response.getStatus()))) {
                    String age = String.valueOf(response.getDataValue("age"));
                    String isCertificate = String.valueOf(response.getDataValue("isCertificate"));
                    String idNoUserName = String.valueOf(response.getDataValue("idNoUserName"));
                    String userName = String.valueOf(response.getDataValue("userName"));
                    String userId = String.valueOf(response.getDataValue("user_id"));
                    String token = String.valueOf(response.getDataValue("token"));
                    String userType = String.valueOf(response.getDataValue("user_type"));
                    // Filled field by field from the response; the birthday is set to an empty
                    // string because no birthday is read from the response.
                    FYSPLoginUserInfo mLoginUserInfo = FYSPLoginUserInfo.getInstence();
                    mLoginUserInfo.setUserId(userId);
                    mLoginUserInfo.setPassWord(password);
                    mLoginUserInfo.setUserName(userName);
                    mLoginUserInfo.setIdNoUserName(idNoUserName);
                    mLoginUserInfo.setToken(token);
                    mLoginUserInfo.setIsCertificate(isCertificate);
                    mLoginUserInfo.setBirthday("");
                    //保存用户的身份年龄
                    mLoginUserInfo.setAge(age);
                    mLoginUserInfo.setUserType(userType);
                    // Hands the filled info to the session manager with the flag true, before the
                    // dialog is dismissed.
                    LoginSessionManager.getInstance().setLoginInfo(mLoginUserInfo, true);
                 // dismissAllowingStateLoss is used because the callback may arrive after the
                 // activity has saved its state, where a plain dismiss would throw.
                 dismissAllowingStateLoss();
                } else {
                    dismissAllowingStateLoss();
                    // Run the follow-up route after a 1000 ms delay
                    DelayedTask delayTask = new DelayedTask();
                    // showLogin runs after delayMillis, 1000 ms, once start is called; both fields
                    // must be set before start.
                    delayTask.task = LoginFlow::showLogin;
                    delayTask.delayMillis = 1000L;
                    delayTask.start();
                    // The failure trace uses level 2 and adds a JSON extra that holds a fixed code
                    // "1", a fixed message and the server message passed through
                    // FYStringUtils.clearNull.
                    FYLogTraceInfo traceInfo = new FYLogTraceInfo();
                    traceInfo.setId("13007");
                    traceInfo.setProject("sandbox");
                    traceInfo.setProjectVersion(FYSandboxPlatform.FYSandboxPlatformVersion);
                    traceInfo.setDesc("login_result");

                    Map<String, String> extra = new HashMap<>();
                    extra.put("code", "1");
                    extra.put("message", "登录失败");
                    extra.put("extraMessage", FYStringUtils.clearNull(response.getMessage()));
                    traceInfo.setExtra(FYJSONUtils.jsonObjectToJSON(new JSONObject(extra)));
                    traceInfo.setLevel("2");
                    FYLogTrace.getInstance().report(traceInfo);
                }
            }
        };
        // onCreateView returns the view without waiting for this request, and the outcome is
        // delivered later through loginCallBack by way of AccountManager.FastLoginCallback.
        ApiClient.getInstance().userFastLogin(new AccountManager.FastLoginCallback(accountManager, loginViewControl));
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Eliminate Dialog Title Text
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Click a blank area, Whether to close the dialog
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // Only the ACTION_DOWN of the back key is consumed, which keeps the dialog from
                // starting its back-key cancel; every other key returns false and gets default
                // handling.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Disable return key
                    return true;
                }
                return false;
            }
        });
        return dialog;
    }
}
