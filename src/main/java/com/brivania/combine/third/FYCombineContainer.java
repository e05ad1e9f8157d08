/*
 * Adapts the combine protocol to the sandbox platform. setCallback must come first, since every
 * result goes through mCallback; doInit then hands mPlatformListener to the sandbox. The sandbox's
 * later login, pay and logout events arrive at that listener, are turned into FYCombineResponse
 * objects with combine status codes, and are passed on. Calls with no sandbox counterpart answer
 * at once through the callback, and of the lifecycle hooks only onStart and onStop are forwarded.
 */
package com.brivania.combine.third;

import android.content.Context;
import android.content.Intent;

import com.brivania.combine.FYCombine;
import com.brivania.combine.manager.FYCombineUser;
import com.brivania.combine.model.FYCombineInitInfo;
import com.brivania.combine.model.FYCombinePayInfo;
import com.brivania.combine.model.FYCombineResponse;
import com.brivania.combine.model.FYCombineUserCenterInfo;
import com.obdavex.sandbox.platform.FYSandboxPlatform;
import com.obdavex.sandbox.platform.bean.FYSPInitInfo;
import com.obdavex.sandbox.platform.bean.FYSPLoginCallbackInfo;
import com.obdavex.sandbox.platform.bean.FYSPLoginUserInfo;
import com.obdavex.sandbox.platform.bean.FYSPPayCallbackInfo;
import com.obdavex.sandbox.platform.bean.FYSPPayInfo;
import com.obdavex.sandbox.platform.bean.FYSPUsercenterData;
import com.obdavex.sandbox.platform.listener.FYSPPlatformListener;

import java.util.List;
import java.util.Map;

/**
 * This build's channel, loaded by FYCombine by name: the sandbox platform. Sandbox login 0 goes on with the
 * sandbox user's id and token for the server to verify, a closed login is 10002; pay 0 stays 0, a cancel is 11003.
 */
public class FYCombineContainer implements FYCombine.FYCombineContainerProtocol {
    /**
     * Compared with the statuses the sandbox reports to the listener below; they are the sandbox's
     * codes, not combine ones.
     */
    private static final int SANDBOX_LOGIN_CLOSED = 310202;
    private static final int SANDBOX_PAY_CANCELLED = 310405;

    /**
     * Null until setCallback; init and every listener branch use it without a check.
     */
    private FYCombine.FYCombineContainerCallback mCallback;
    /**
     * Written by doPay and read by payCallback, so each pay result reports the order id from the
     * most recent doPay.
     */
    private String mOrderId;

    private final FYSPPlatformListener mPlatformListener = new FYSPPlatformListener() {
        @Override
        public void loginCallback(FYSPLoginCallbackInfo info) {
            if (info.getStatus() == 0) {
                // The sandbox keeps the logged-in user in its own singleton; its id and token are
                // copied into the keys LoginRequest reads for server verification.
                FYSPLoginUserInfo user = FYSPLoginUserInfo.getInstence();
                FYCombineResponse response = response(0, "");
                response.setDataValue("user_id", user.getUserId());
                response.setDataValue("token", user.getToken());
                response.setDataValue("userName", user.getUserName());
                mCallback.loginCallback(response);
            } else if (info.getStatus() == SANDBOX_LOGIN_CLOSED) {
                mCallback.loginCallback(response(10002, "登录取消"));
            }
            // A failed login (310201) leaves the sandbox's form open for another try: its outcome comes later.
        }

        @Override
        public void payCallback(FYSPPayCallbackInfo info) {
            // Example: 310405 becomes 11003 with 支付取消, 0 stays 0 with an empty message, and any
            // other status is passed on unchanged with 支付失败.
            int status = info.getStatus() == SANDBOX_PAY_CANCELLED ? 11003 : info.getStatus();
            FYCombineResponse response = response(status, status == 0 ? "" : status == 11003 ? "支付取消" : "支付失败");
            response.setDataValue("order_id", mOrderId);
            mCallback.payCallback(response);
        }

        /** Each sandbox logout: the game's, a confirmed switch, or the user centre's switch button. */
        @Override
        public void logoutCallback() {
            // The user is cleared before the callback runs, so the game sees a logged-out state
            // when it handles the event.
            FYCombineUser.getInstance().logout();
            mCallback.logoutCallback(response(0, ""));
        }
    };

    @Override
    public void setCallback(FYCombine.FYCombineContainerCallback callback) {
        mCallback = callback;
    }

    /** The sandbox's init gives no result of its own (its server settings only shape its pages). */
    @Override
    public void doInit(FYCombineInitInfo initInfo) {
        FYSPInitInfo info = new FYSPInitInfo();
        info.setCombineSDKVersion(FYCombine.VERSION);
        // This is where mPlatformListener is given to the sandbox.
        FYSandboxPlatform.getInstance().doInit(info, mPlatformListener);
        // Reported as success as soon as the sandbox's doInit returns.
        mCallback.initCallback(response(0, ""));
    }

    @Override
    public void doLogin() {
        FYSandboxPlatform.getInstance().login();
    }

    @Override
    public void doSwitchAccount() {
        FYSandboxPlatform.getInstance().switchAccount();
    }

    @Override
    public void doLogout() {
        FYSandboxPlatform.getInstance().logout();
    }

    /** The sandbox has no pause page: the game goes on at once. */
    @Override
    public void doPause() {
        mCallback.pauseCallback(response(0, ""));
    }

    @Override
    public void doPay(FYCombinePayInfo payInfo, FYCombineResponse orderResp) {
        // A missing order_id becomes the text "null", which is then both sent to the sandbox and
        // echoed in the pay result.
        mOrderId = String.valueOf(orderResp.getDataValue("order_id"));
        FYSPPayInfo info = new FYSPPayInfo();
        // The sandbox gets payAmount and the goods fields; the amount and product fields of the
        // pay info are not passed.
        info.setAmount(payInfo.getPayAmount());
        info.setProductName(payInfo.getGoodsName());
        info.setProductId(payInfo.getGoodsId());
        info.setOrderId(mOrderId);
        info.setNotifyUrl(payInfo.getNotifyURL());
        FYSandboxPlatform.getInstance().pay(info);
    }

    @Override
    public void doUserCenter(FYCombineUserCenterInfo userCenterInfo) {
        FYSandboxPlatform.getInstance().userCenter(new FYSPUsercenterData());
    }

    /** The sandbox collects nothing. */
    @Override
    public void doCollectInfo(Map eventDatas) {
    }

    /** The sandbox has no exit dialog: the game may exit at once. */
    @Override
    public void doExitGame() {
        mCallback.exitGameCallback(response(0, ""));
    }

    /** The user id and token go in the login response, so nothing more. */
    @Override
    public String getLoginSpecialParams() {
        return "";
    }

    @Override
    public String getPaySpecialParams(FYCombinePayInfo info) {
        return "";
    }

    /** The sandbox has no floating settings. */
    @Override
    public void doSetting(boolean isShow) {
    }

    @Override
    public void queryLocalProducts(List<String> list) {
        // Always status -1: the sandbox has no local product lookup.
        mCallback.queryLocalProductsCallback(response(-1, "渠道不支持查询本地化商品"));
    }

    @Override
    public void doApplicationOnCreate() {
    }

    @Override
    public void doApplicationAttachBaseContext(Context context) {
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onStart() {
        // Only start and stop reach the sandbox; the other lifecycle hooks here do nothing.
        FYSandboxPlatform.getInstance().onStart();
    }

    @Override
    public void onResumed() {
    }

    @Override
    public void onPaused() {
    }

    @Override
    public void onStop() {
        FYSandboxPlatform.getInstance().onStop();
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void setDev(boolean isDev) {
        // Sets only the sandbox's own dev flag and URL map; FYCombineURLManager has its own
        // setters for these.
        FYSandboxPlatform.getInstance().setDev(isDev);
    }

    @Override
    public void setDevURLMap(Map map) {
        FYSandboxPlatform.getInstance().setDevURLMap(map);
    }

    /** The sandbox asks for real names in its user centre. */
    @Override
    public void checkLoginCallback(FYCombineResponse response) {
    }

    @Override
    public FYCombineResponse handleLoginResponse(FYCombineResponse response) {
        return null;
    }

    private static FYCombineResponse response(int status, String message) {
        // Responses built here carry no data entries unless the caller adds them.
        FYCombineResponse response = new FYCombineResponse();
        response.setStatus(status);
        response.setMessage(message);
        return response;
    }
}
