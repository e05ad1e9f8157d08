/*
 * Implements the platform calls by storing init state, requesting the server config and opening
 * dialogs through LoginFlow, which holds them back while the game is stopped. The login state
 * lives in FYSPLoginUserInfo and the kept credentials in UserInfoStore; logout clears both and
 * tells the listener stored at doInit. The user centre runs in its own activity, whose creation
 * calls showUserCenter, and BindManager's callbacks move the user between the centre and the bind
 * page.
 */
package com.obdavex.sandbox.platform.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obdavex.sandbox.platform.api.ApiClient;
import com.obdavex.sandbox.platform.api.IFYSPAction;
import com.obdavex.sandbox.platform.bean.FYSPInitInfo;
import com.obdavex.sandbox.platform.bean.FYSPInitServerConfig;
import com.obdavex.sandbox.platform.bean.FYSPLoginUserInfo;
import com.obdavex.sandbox.platform.bean.FYSPPayInfo;
import com.obdavex.sandbox.platform.bean.FYSPPlatConfig;
import com.obdavex.sandbox.platform.bean.FYSPResponse;
import com.obdavex.sandbox.platform.bean.FYSPUsercenterData;
import com.obdavex.sandbox.platform.data.UserInfoStore;
import com.obdavex.sandbox.platform.flow.LoginFlow;
import com.obdavex.sandbox.platform.listener.FYSPListenerHolder;
import com.obdavex.sandbox.platform.listener.FYSPPlatformListener;
import com.obdavex.sandbox.platform.page.FYSPAutoLoginDialog;
import com.obdavex.sandbox.platform.page.FYSPBindDialog;
import com.obdavex.sandbox.platform.page.FYSPPayDialog;
import com.obdavex.sandbox.platform.page.FYSPRealNameTip;
import com.obdavex.sandbox.platform.page.FYSPUserCenterActivity;
import com.obdavex.sandbox.platform.page.FYSPUserPortraitDialog;
import com.obdavex.sandbox.platform.swtichaacounttip.FYSPSwitchAccountTip;
import com.brivania.core.base.FYAPP;
import com.brivania.core.utils.FYStringUtils;

/**
 * The sandbox platform's work: the server config at init, and the dialogs of each job.
 */
public class SandboxAction implements IFYSPAction {

    @Override
    public void doInit(FYSPInitInfo initInfo, FYSPPlatformListener listener) {
        // Stored first, so any later login, logout or pay report finds it.
        FYSPListenerHolder.getInstence().setListener(listener);
        FYSPPlatConfig.getInstance().setCombineSDKVersion(initInfo.getCombineSDKVersion());
        // The reply arrives later. A failed request still updates the config, but from an empty
        // data object, so every switch reads "". Until the reply arrives, the getters return null.
        ApiClient.getInstance().initConfig((isSuccess, response, responseheaders) ->
                FYSPInitServerConfig.getInstance().update(new FYSPResponse(isSuccess, response).getData()));
    }

    /** With kept credentials the auto-login, else the login form. */
    @Override
    public void login() {
        // An empty stored value, which logout writes, sends the user to the login form.
        if (FYStringUtils.isEmpty(UserInfoStore.getInstance().getUserInfoJson())) {
            LoginFlow.showLogin();
        } else {
            LoginFlow.show(new FYSPAutoLoginDialog());
        }
    }

    /** Forgets the user and the kept credentials, and tells the listener. */
    @Override
    public void logout() {
        // Drops the in-memory user, so isRealName is false until the certificate field is set
        // again.
        FYSPLoginUserInfo.clear();
        UserInfoStore.getInstance().setUserInfoJson("");
        FYSPPlatformListener listener = FYSPListenerHolder.getInstence().getListener();
        // The listener is null if doInit never ran.
        if (listener != null) {
            listener.logoutCallback();
        }
    }

    @Override
    public void switchAccount() {
        Bundle arguments = new Bundle();
        arguments.putString("title", "切换账号");
        arguments.putString("content", "确定退出当前账号并登录其他账号吗？");
        FYSPSwitchAccountTip tip = new FYSPSwitchAccountTip();
        tip.setArguments(arguments);
        // Logout runs first, so the game hears of it and the kept credentials are gone before the
        // login form opens.
        tip.listener = () -> {
            logout();
            LoginFlow.showLogin();
        };
        LoginFlow.show(tip);
    }

    @Override
    public void pay(FYSPPayInfo payInfo) {
        // Values go in unchanged, nulls included; the pay dialog reads them by these keys.
        Bundle arguments = new Bundle();
        arguments.putString("amount", payInfo.getAmount());
        arguments.putString("productName", payInfo.getProductName());
        arguments.putString("productId", payInfo.getProductId());
        arguments.putString("orderId", payInfo.getOrderId());
        arguments.putString("notifyUrl", payInfo.getNotifyUrl());
        FYSPPayDialog dialog = new FYSPPayDialog();
        dialog.setArguments(arguments);
        LoginFlow.show(dialog);
    }

    /** The user centre opens on its own host activity, which its back and switch buttons finish. */
    @Override
    public void userCenter(FYSPUsercenterData data) {
        // A non-null top activity is needed to start from.
        Activity top = FYAPP.getInstance().getTopActivity();
        top.startActivity(new Intent(top, FYSPUserCenterActivity.class));
    }

    /** The user centre page; its account-bind row swaps it for the bind page, whose back opens it again. */
    public static void showUserCenter() {
        FYSPUserPortraitDialog center = new FYSPUserPortraitDialog();
        // Replaced on every call, so the handler always refers to the centre made just above.
        BindManager.getInstance().bindListener = bundle -> {
            // Any bindType other than "portraitBind", null included, opens the real-name tip and
            // leaves the centre showing.
            if (!"portraitBind".equals(bundle.getString("bindType"))) {
                LoginFlow.show(new FYSPRealNameTip());
                return;
            }
            // dismissAllowingStateLoss avoids the exception that a plain dismiss throws after the
            // activity's state has been saved.
            center.dismissAllowingStateLoss();
            FYSPBindDialog bindDialog = new FYSPBindDialog();
            // Set before the bind dialog opens, so its result always reaches this handler. The
            // handler closes the dialog and builds a fresh centre with a fresh bindListener.
            BindManager.getInstance().resultCallback = result -> {
                bindDialog.dismissAllowingStateLoss();
                showUserCenter();
            };
            LoginFlow.show(bindDialog);
        };
        LoginFlow.show(center);
    }

    @Override
    public void realName() {
        LoginFlow.show(new FYSPRealNameTip());
    }

    @Override
    public boolean isRealName() {
        // Putting the literal first makes a null field return false.
        return "1".equals(FYSPLoginUserInfo.getInstence().getIsCertificate());
    }
}
