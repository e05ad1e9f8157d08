/*
 * Shows a login dialog with no title and a transparent background that neither the back key nor
 * outside taps can close. onCreateView inflates the layout and wires the four clickable views to
 * onClick. It also keeps the register link's visibility in step with the two fields and the server
 * config. onClick branches on the tapped view's id: the login button sends the trimmed credentials
 * through ApiClient and handles the reply in a callback, the close controls dismiss and report the
 * cancel, and the register link dismisses and schedules a LoginDelayedTask. Results go to the
 * listener held by FYSPListenerHolder when one is set, and to FYLogTrace.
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

import com.obdavex.sandbox.platform.FYSandboxPlatform;
import com.obdavex.sandbox.platform.api.ApiClient;
import com.obdavex.sandbox.platform.bean.FYSPInitServerConfig;
import com.obdavex.sandbox.platform.bean.FYSPLoginCallbackInfo;
import com.obdavex.sandbox.platform.bean.FYSPLoginUserInfo;
import com.obdavex.sandbox.platform.bean.FYSPResponse;
import com.obdavex.sandbox.platform.manager.AccountManager;
import com.obdavex.sandbox.platform.control.UserLoginCallback;
import com.obdavex.sandbox.platform.flow.LoginDelayedTask;
import com.obdavex.sandbox.platform.listener.FYSPListenerHolder;
import com.obdavex.sandbox.platform.listener.FYSPLoginViewControl;
import com.obdavex.sandbox.platform.session.LoginSessionManager;
import com.obdavex.sandbox.platform.util.DelayedTask;
import com.brivania.core.trace.FYLogTrace;
import com.brivania.core.trace.FYLogTraceInfo;
import com.brivania.core.utils.FYJSONUtils;
import com.brivania.core.utils.FYResUtils;
import com.brivania.core.utils.FYStringUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class FYSPLoginDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Bound in onCreateView; onClick and both text watchers read these fields, so they are usable
     * only after the view has been created.
     */
    EditText usernameEdit;
    EditText passwordEdit;
    Button loginButton;

    private ImageView closeImage;
    private TextView registerView;

    private RelativeLayout closeLayout;


    @Override
    public void onClick(View v) {
        // Resource ids are looked up by name through FYResUtils on each click, so each branch
        // compares against the id that name has in the inflated layout.
        int id = v.getId();
        if (id == FYResUtils.getId("zoom_login")) {
            // Both values are trimmed, so "  bob " is sent as "bob"; password is final because the
            // reply callback stores it in the user info.
            String username = usernameEdit.getText().toString().trim();
            final String password = passwordEdit.getText().toString().trim();
            // Stays disabled until the reply callback re-enables it, so repeated taps can't start
            // a second request while one is in flight.
            loginButton.setEnabled(false);
            AccountManager accountManager = AccountManager.getInstance();
            // UserLoginCallback wraps the view control; loginCallBack below runs with the server
            // response once the request completes.
            ApiClient.getInstance().userLogin(username, password, new UserLoginCallback(accountManager, new FYSPLoginViewControl() {
                @Override
                public void loginCallBack(FYSPResponse response) {
                    loginButton.setEnabled(true);
                    // Comparing the string form makes status 0 the only success; any other status,
                    // such as 1, takes the else branch and leaves the dialog open for another try.
                    if ("0".equals(String.valueOf(response.getStatus()))) {
                        String user_id = String.valueOf(response.getDataValue("user_id"));
                        String token = String.valueOf(response.getDataValue("token"));
                        String age = String.valueOf(response.getDataValue("age"));
                        String isCertificate = String.valueOf(response.getDataValue("isCertificate"));
                        String idNoUserName = String.valueOf(response.getDataValue("idNoUserName"));
                        String userName = String.valueOf(response.getDataValue("userName"));
                        String user_type = String.valueOf(response.getDataValue("user_type"));
                        // The response fields are copied into the shared FYSPLoginUserInfo
                        // instance; the password comes from the input field, not the response, and
                        // birthday is set to an empty string here.
                        FYSPLoginUserInfo loginUserInfo = FYSPLoginUserInfo.getInstence();
                        loginUserInfo.setUserId(user_id);
                        loginUserInfo.setPassWord(password);
                        loginUserInfo.setUserName(userName);
                        loginUserInfo.setIdNoUserName(idNoUserName);
                        loginUserInfo.setToken(token);
                        loginUserInfo.setIsCertificate(isCertificate);
                        loginUserInfo.setBirthday("");
                        loginUserInfo.setAge(age);
                        loginUserInfo.setUserType(user_type);

                        // The filled user info goes to the session manager before the dialog is
                        // dismissed, so the session holds it by the time the dialog closes.
                        LoginSessionManager.getInstance().setLoginInfo(loginUserInfo, false);
                        dismissAllowingStateLoss();
                    } else {

                        // On a non-zero status the listener, if any, gets status 310201, and then
                        // a level 2 trace carrying the server's message is reported.
                        FYSPLoginCallbackInfo fySoftCallBackInfo = new FYSPLoginCallbackInfo();
                        fySoftCallBackInfo.setStatus(310201);
                        if (FYSPListenerHolder.getInstence().getListener() != null) {
                            FYSPListenerHolder.getInstence().getListener().loginCallback(fySoftCallBackInfo);
                        }

                        FYLogTraceInfo fyLogTraceInfo = new FYLogTraceInfo();
                        fyLogTraceInfo.setId("13007");
                        fyLogTraceInfo.setProject("sandbox");
                        fyLogTraceInfo.setProjectVersion(FYSandboxPlatform.FYSandboxPlatformVersion);
                        fyLogTraceInfo.setDesc("login_result");
                        HashMap hashMap = new HashMap();
                        hashMap.put("code", "1");
                        // clearNull keeps a null server message out of the map before it is turned
                        // into JSON.
                        hashMap.put("message", FYStringUtils.clearNull(response.getMessage()));
                        JSONObject jsonObject = new JSONObject(hashMap);
                        fyLogTraceInfo.setExtra(FYJSONUtils.jsonObjectToJSON(jsonObject));
                        fyLogTraceInfo.setLevel("2");
                        FYLogTrace.getInstance().report(fyLogTraceInfo);
                    }

                }
            }));
        } else if (id == FYResUtils.getId("fysp_frist_close") || id == FYResUtils.getId("fysp_login_close_relayout")) {
            // The close icon and the layout around it share this branch: the dialog goes first,
            // then the listener gets status 310202 and a level 1 trace with a fixed message is
            // sent under the same trace id 13007 as a failed login.
            dismissAllowingStateLoss();

            FYSPLoginCallbackInfo fySoftCallBackInfo = new FYSPLoginCallbackInfo();
            fySoftCallBackInfo.setStatus(310202);
            if (FYSPListenerHolder.getInstence().getListener() != null) {
                FYSPListenerHolder.getInstence().getListener().loginCallback(fySoftCallBackInfo);
            }

            FYLogTraceInfo fyLogTraceInfo = new FYLogTraceInfo();
            fyLogTraceInfo.setId("13007");
            fyLogTraceInfo.setProject("sandbox");
            fyLogTraceInfo.setProjectVersion(FYSandboxPlatform.FYSandboxPlatformVersion);
            fyLogTraceInfo.setDesc("login_result");
            HashMap hashMap = new HashMap();
            hashMap.put("code", "1");
            hashMap.put("message", "登录取消");
            JSONObject jsonObject = new JSONObject(hashMap);
            fyLogTraceInfo.setExtra(FYJSONUtils.jsonObjectToJSON(jsonObject));
            fyLogTraceInfo.setLevel("1");
            FYLogTrace.getInstance().report(fyLogTraceInfo);

        } else if (id == FYResUtils.getId("register")) {

            // The dialog is dismissed before the task is scheduled; DelayedTask runs a
            // LoginDelayedTask with delayMillis set to 200.
            dismissAllowingStateLoss();
            DelayedTask delayedTask = new DelayedTask();
            delayedTask.task = new LoginDelayedTask();
            delayedTask.delayMillis = 200L;
            delayedTask.start();
        }

    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Builds on the default dialog, then removes the title and blocks the two built-in ways of
        // cancelling it: outside touches here and the back key below.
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


                    // Consuming the back key's down event keeps back from cancelling the dialog;
                    // every other key and the up event fall through with false.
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
        // The layout and view ids are resolved by name at runtime through FYResUtils, not through
        // generated resource constants.
        View view = inflater.inflate(FYResUtils.getLayoutId("fysp_phone_login"), container, false);
        usernameEdit = view.findViewById(FYResUtils.getId("et_username"));
        passwordEdit = view.findViewById(FYResUtils.getId("et_password"));
        loginButton = view.findViewById(FYResUtils.getId("zoom_login"));
        closeImage = view.findViewById(FYResUtils.getId("fysp_frist_close"));
        registerView = view.findViewById(FYResUtils.getId("register"));
        // All four clickable views share this fragment as their listener, and onClick tells them
        // apart by id.
        closeImage.setOnClickListener(this);

        closeLayout = view.findViewById(FYResUtils.getId("fysp_login_close_relayout"));

        registerView.setOnClickListener(this);
        loginButton.setOnClickListener(this);

        closeLayout.setOnClickListener(this);

        // The register link is shown, when the server config enables registering, once both
        // fields are empty, and hidden once either has text.
        usernameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each watcher tests its own new text together with the other field's current
                // text. Example with registering enabled: username "a" and an empty password hide
                // the link; deleting the "a" leaves both empty and shows it again.
                String value = s.toString();
                if (FYStringUtils.isEmpty(value) && FYStringUtils.isEmpty(passwordEdit.getText().toString())
                        && "1".equals(FYSPInitServerConfig.getInstance().getEnableRegister())) {
                    registerView.setVisibility(View.VISIBLE);
                } else {
                    registerView.setVisibility(View.GONE);
                }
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
                String value = s.toString();
                if (FYStringUtils.isEmpty(value) && FYStringUtils.isEmpty(usernameEdit.getText().toString())
                        && "1".equals(FYSPInitServerConfig.getInstance().getEnableRegister())) {
                    registerView.setVisibility(View.VISIBLE);
                } else {
                    registerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Before any typing, visibility depends only on the config flag; the watchers take over
        // once either field changes.
        if ("1".equals(FYSPInitServerConfig.getInstance().getEnableRegister())) {
            registerView.setVisibility(View.VISIBLE);
        } else {
            registerView.setVisibility(View.GONE);
        }

        // Reports a level 1 trace with id 13002 each time this view is created.
        FYLogTraceInfo fyLogTraceInfo = new FYLogTraceInfo();
        fyLogTraceInfo.setId("13002");
        fyLogTraceInfo.setProject("sandbox");
        fyLogTraceInfo.setProjectVersion(FYSandboxPlatform.FYSandboxPlatformVersion);
        fyLogTraceInfo.setDesc("show_login");
        fyLogTraceInfo.setLevel("1");
        FYLogTrace.getInstance().report(fyLogTraceInfo);

        return view;
    }
}
