/*
 * Acts as a single entry point between the game and a channel container, which is loaded by class
 * name when the singleton is first created. Game-facing do* methods validate their input, write
 * debugger and log-trace records, and then forward to the container. Most of them forward by
 * posting to the UI thread of the top activity; lifecycle calls are forwarded directly. The
 * container reports its results back through mContainerCallback, which records each event and
 * hands it to the game listener that doInit stores. Login success and payment also go through HTTP
 * requests on mVolley before the game is answered. getInstance must create the container before
 * any forwarding call, and doPay refuses to run until FYCombineUser reports a logged-in user.
 */
package com.brivania.combine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.brivania.combine.request.LoginRequest;
import com.brivania.combine.request.PayOrderRequest;
import com.brivania.combine.manager.FYCombineConfigManager;
import com.brivania.combine.manager.FYCombineURLManager;
import com.brivania.combine.manager.FYCombineUser;
import com.brivania.combine.model.FYCombineInitInfo;
import com.brivania.combine.model.FYCombinePayInfo;
import com.brivania.combine.model.FYCombineResponse;
import com.brivania.combine.model.FYCombineUserCenterInfo;
import com.brivania.core.base.FYAPP;
import com.brivania.core.manager.FYCoreConfigManager;
import com.brivania.core.trace.FYLogTrace;
import com.brivania.core.trace.FYLogTraceInfo;
import com.brivania.core.utils.FYDeviceInfo;
import com.brivania.core.utils.FYFileUtil;
import com.brivania.core.utils.FYJSONUtils;
import com.brivania.core.utils.FYLog;
import com.brivania.core.utils.FYStorageUtils;
import com.brivania.core.utils.FYStringUtils;
import com.brivania.core.utils.FYTimeUtils;
import com.brivania.core.volley.FYVolley;
import com.brivania.debuger.FYDebugger;
import com.brivania.debuger.model.FYDMethodInfo;
import com.brivania.debuger.model.FYDRegistGameVersionInfo;
import com.brivania.debuger.model.FYDRegistModuleInfo;
import com.brivania.debuger.model.FYDRegistVersionInfo;
import com.brivania.debuger.model.FYDebugerVersionInfo;
import com.brivania.debuger.model.FYDebuggerInfo;
import com.brivania.debuger.model.FYDebuggerLogInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 聚合渠道sdk
 */
public class FYCombine {

    public static final String INTERNAL_VERSION = "10124";
    /**
     * VERSION is stamped on every trace record as the project version and registered with the
     * debugger, both in doInit and in registerDebugerModule.
     */
    public static final String VERSION = "3.3.39";
    /**
     * NAME is the sdk label in logDebugger and the key passed to the debugger's SDK-version calls
     * in sendDebugger; name() returns it.
     */
    public static final String NAME = "FYCombine";

    /**
     * One HTTP client, created in the constructor with a form-urlencoded header, is shared by the
     * login verification request and the order creation request.
     */
    private FYVolley mVolley;
    private FYDebugger mDebugger;
    /**
     * Holds the container built by reflection in the constructor; it stays null if the class
     * cannot be loaded or instantiated, and the forwarding methods below require it to be
     * non-null.
     */
    private FYCombineContainerProtocol mContainer;
    /**
     * Game callback target, assigned only in doInit once a non-null listener is passed; until then
     * container events are still logged and traced but reach no one.
     */
    private FYCombineCallback mListener;
    /**
     * Lazily created by getInstance on its first call and kept for the life of the process.
     */
    private static FYCombine instance;
    /**
     * Written only by setDev and read only by isDev; the same flag is also pushed to the URL
     * manager and the container.
     */
    private boolean isDev;
    /**
     * Stored by setDevURLMap alongside pushing the map to the URL manager and the container.
     */
    private Map devURLMap;
    /**
     * Passed as-is to the debugger's getSDKVersion call inside sendDebugger.
     */
    private List<String> mModules;

    /**
     * 回调分发
     */
    private FYCombineContainerCallback mContainerCallback = new FYCombineContainerCallback() {
        @Override
        public void initCallback(FYCombineResponse response) {
            // Status 0 is traced at level 1 with code "0"; any other status is traced at level 2
            // with code "1" and the container's message run through clearNull.
            FYLogTraceInfo traceInfo = new FYLogTraceInfo();
            traceInfo.setProjectVersion(VERSION);
            traceInfo.setProject("combine");
            traceInfo.setDesc("init_callback");
            if (response.getStatus() == 0) {
                traceInfo.setLevel("1");
                Map traceMap = new HashMap();
                traceMap.put("code", "0");
                traceMap.put("message", "combine初始化成功");
                traceInfo.setExtra(FYJSONUtils.jsonObjectToJSON(new JSONObject(traceMap)));
            } else {
                traceInfo.setLevel("2");
                Map traceMap = new HashMap();
                traceMap.put("code", "1");
                traceMap.put("extraMessage", "combine初始化失败");
                traceMap.put("message", FYStringUtils.clearNull(response.getMessage()));
                traceInfo.setExtra(FYJSONUtils.jsonObjectToJSON(new JSONObject(traceMap)));
            }
            traceInfo.setId("10004");
            FYLogTrace.getInstance().report(traceInfo);
            logDebugger("FYCombineInitCallback", FYStringUtils.clearNull(response.toJSON()), response.getMessage(), response.getMessage());
            sendDebugger("FYCombineInitCallback", FYStringUtils.clearNull(response.toJSON()), response.getMessage(), "success", response.getMessage());
            // The game is told last, so the trace and debugger records exist even when no listener
            // has been registered.
            if (mListener != null) {
                mListener.initCallback(response);
            }
        }

        @Override
        public void loginCallback(final FYCombineResponse loginResponse) {
            final FYLogTraceInfo logTraceInfo = new FYLogTraceInfo();
            logTraceInfo.setId("10003");
            logTraceInfo.setProject("combine");
            logTraceInfo.setProjectVersion(VERSION);
            logTraceInfo.setDesc("login_callback");
            FYCombineResponse combineResponse;
            // In the null case the synthesized response goes to the listener, the trace is
            // reported at level 2, and the method returns early, so no server request is made.
            if (loginResponse == null) {
                combineResponse = new FYCombineResponse();
                combineResponse.setStatus(10001);
                combineResponse.setMessage("loginResp null");
                logTraceInfo.setLevel("2");
                logDebugger("FYCombineLoginCallback", FYStringUtils.clearNull(combineResponse.toJSON()), combineResponse.getMessage(), String.valueOf(combineResponse.getMessage()));
                if (mListener != null) {
                    mListener.loginCallback(combineResponse);
                }
                Map traceMap = new HashMap();
                traceMap.put("code", combineResponse.getStatus());
                traceMap.put("message", FYStringUtils.clearNull(combineResponse.getMessage()));
                logTraceInfo.setExtra(FYJSONUtils.jsonObjectToJSON(new JSONObject(traceMap)));
                FYLogTrace.getInstance().report(logTraceInfo);
                sendDebugger("FYCombineLoginCallback", FYStringUtils.clearNull(combineResponse.toJSON()), combineResponse.getMessage(), "success", combineResponse.getMessage());
                return;
            }
            // A status of 0 from the channel is not yet the final answer; the game only receives
            // the result of the server round-trip below.
            if (loginResponse.getStatus() == 0) {
                //第三渠道登录成功
                final LoginRequest loginRequest = new LoginRequest();
                String url = loginRequest.getUrl();
                // The request parameters combine the channel's login response with the container's
                // channel-specific parameter string.
                Map params = loginRequest.buildParams(loginResponse, mContainer.getLoginSpecialParams());

                mVolley.request(url, params, new FYVolley.FYVolleyResponse() {
                    @Override
                    public void onResponse(boolean success, String responseString, Map exHeaders) {
                        // 登录请求响应回调
                        FYCombineResponse loginResp = loginRequest.parseResponse(success, responseString, loginResponse);
                        // The container may substitute its own response through
                        // handleLoginResponse, where a null return keeps loginResp. The same
                        // chosen response goes to the listener and then to checkLoginCallback.
                        // When mListener is null, neither container hook runs.
                        if (mListener != null) {
                            FYCombineResponse handleResp = mContainer.handleLoginResponse(loginResp);
                            if (handleResp != null) {
                                logDebugger("FYCombineLoginCallback", FYStringUtils.clearNull(handleResp.toJSON()), handleResp.getMessage(), String.valueOf(handleResp.getMessage()));
                                mListener.loginCallback(handleResp);
                                mContainer.checkLoginCallback(handleResp);
                            } else {
                                logDebugger("FYCombineLoginCallback", loginResp.toJSON(), loginResp.getMessage(), String.valueOf(loginResp.getMessage()));
                                mListener.loginCallback(loginResp);
                                mContainer.checkLoginCallback(loginResp);
                            }
                        }

                        // The trace is built from loginResp, not handleResp, so it reflects the
                        // parsed server result even when the container substituted a different
                        // response.
                        FYLogTraceInfo traceInfo = new FYLogTraceInfo();
                        traceInfo.setId("10003");
                        traceInfo.setProject("combine");
                        traceInfo.setProjectVersion(VERSION);
                        traceInfo.setDesc("login_callback");
                        // Status 0 records level 1 with the raw body and the openId read from
                        // FYCombineUser at this point, which is after the listener and
                        // checkLoginCallback have already run.
                        if (loginResp.getStatus() == 0) {
                            Map traceMap = new HashMap();
                            traceMap.put("code", "0");
                            traceMap.put("message", "combine登录成功");
                            traceMap.put("extraMessage", FYStringUtils.clearNull(responseString));
                            traceInfo.setExtra(FYJSONUtils.jsonObjectToJSON(new JSONObject(traceMap)));
                            traceInfo.setLevel("1");
                            traceInfo.setOpenId(FYCombineUser.getInstance().getOpenId());
                            FYLogTrace.getInstance().report(traceInfo);
                            sendDebugger("FYCombineLoginCallback", FYStringUtils.clearNull(loginResp.toJSON()), loginResp.getMessage(), "success", loginResp.getMessage());
                        } else if (loginResp.getStatus() == 10002) {
                            Map traceMap = new HashMap();
                            traceMap.put("code", "2");
                            traceMap.put("meassage", "combine登录取消");
                            traceInfo.setExtra(FYJSONUtils.jsonObjectToJSON(new JSONObject(traceMap)));
                            traceInfo.setLevel("1");
                            FYLogTrace.getInstance().report(traceInfo);
                            sendDebugger("FYCombineLoginCallback", FYStringUtils.clearNull(loginResp.toJSON()), loginResp.getMessage(), "success", loginResp.getMessage());
                        } else {
                            traceInfo.setLevel("2");
                            Map traceMap = new HashMap();
                            traceMap.put("code", "0");
                            traceMap.put("meassage", "combine登录失败");
                            traceMap.put("extraMessage", FYStringUtils.clearNull(responseString));
                            traceInfo.setExtra(FYJSONUtils.jsonObjectToJSON(new JSONObject(traceMap)));
                            FYLogTrace.getInstance().report(traceInfo);
                            sendDebugger("FYCombineLoginCallback", FYStringUtils.clearNull(loginResp.toJSON()), loginResp.getMessage(), "success", loginResp.getMessage());
                        }
                    }
                });

            } else {
                //第三渠道登录
                logDebugger("FYCombineLoginCallback", FYStringUtils.clearNull(loginResponse.toJSON()), loginResponse.getMessage(), String.valueOf(loginResponse.getMessage()));
                sendDebugger("FYCombineLoginCallback", FYStringUtils.clearNull(loginResponse.toJSON()), loginResponse.getMessage(), "success", loginResponse.getMessage());
                if (mListener != null) {
                    mListener.loginCallback(loginResponse);
                }
                if (loginResponse.getStatus() == 10002) {
                    //登录取消
                    Map traceMap = new HashMap();
                    // Here the status goes into the trace map as an integer, while the other
                    // branches put string codes.
                    traceMap.put("code", loginResponse.getStatus());
                    traceMap.put("message", "登录取消");
                    JSONObject extraJSONObj = new JSONObject(traceMap);
                    logTraceInfo.setLevel("1");
                    logTraceInfo.setExtra(FYJSONUtils.jsonObjectToJSON(extraJSONObj));
                } else {
                    Map traceMap = new HashMap();
                    traceMap.put("code", loginResponse.getStatus());
                    traceMap.put("message", loginResponse.getMessage());
                    JSONObject extraJSONObj = new JSONObject(traceMap);
                    logTraceInfo.setLevel("2");
                    logTraceInfo.setExtra(FYJSONUtils.jsonObjectToJSON(extraJSONObj));
                }
                FYLogTrace.getInstance().report(logTraceInfo);
            }
        }

        @Override
        public void logoutCallback(FYCombineResponse response) {
            logDebugger("FYCombineLogoutCallback", FYStringUtils.clearNull(response.toJSON()), response.getMessage(), String.valueOf(response.getMessage()));
            sendDebugger("FYCombineLogoutCallback", FYStringUtils.clearNull(response.toJSON()), response.getMessage(), "success", response.getMessage());
            if (mListener != null) {
                mListener.logoutCallback(response);
            }
        }

        @Override
        public void payCallback(FYCombineResponse response) {
            // The order id is turned into text with String.valueOf, so if getDataValue yields null
            // the message carries the text "null" instead of throwing.
            String orderId = String.valueOf(response.getDataValue("order_id"));
            //日志
            FYLogTraceInfo info = new FYLogTraceInfo();
            info.setId("10010");
            info.setProject("combine");
            info.setProjectVersion(VERSION);
            info.setDesc("pay_callback");
            // This preset level is overwritten in each of the branches below.
            info.setLevel("1");

            // Status 0 is a success, 11003 a cancellation traced at level 1, and anything else a
            // failure traced at level 2. For example, status 11003 with order_id "A1" gives the
            // message "支付取消,订单号:A1".
            if (response.getStatus() == 0) {
                Map traceMap = new HashMap();
                traceMap.put("code", "0");
                traceMap.put("message", FYStringUtils.clearNull(response.toJSON()));
                JSONObject extraJSONObj = new JSONObject(traceMap);
                info.setExtra(FYJSONUtils.jsonObjectToJSON(extraJSONObj));
                info.setLevel("1");

            } else if (11003 == response.getStatus()) {
                Map traceMap = new HashMap();
                traceMap.put("code", response.getStatus());
                traceMap.put("message", "支付取消,订单号:" + orderId);
                JSONObject extraJSONObj = new JSONObject(traceMap);
                info.setExtra(FYJSONUtils.jsonObjectToJSON(extraJSONObj));
                info.setLevel("1");

            } else {
                Map traceMap = new HashMap();
                traceMap.put("code", response.getStatus());
                traceMap.put("message", "支付失败:" + response.getMessage() + ",订单号:" + orderId);
                JSONObject extraJSONObj = new JSONObject(traceMap);
                info.setExtra(FYJSONUtils.jsonObjectToJSON(extraJSONObj));
                info.setLevel("2");
            }
            // The trace is reported before the game listener runs, so a listener that throws
            // cannot suppress it.
            FYLogTrace.getInstance().report(info);
            //debugger
            logDebugger("FYCombinePayCallback", FYStringUtils.clearNull(response.toJSON()), response.getMessage(), String.valueOf(response.getMessage()));
            sendDebugger("FYCombinePayCallback", FYStringUtils.clearNull(response.toJSON()), response.getMessage(), "success", response.getMessage());
            if (mListener != null) {
                mListener.payCallback(response);
            }
        }

        @Override
        public void exitGameCallback(FYCombineResponse response) {
            logDebugger("FYCombineExitGameCallback", FYStringUtils.clearNull(response.toJSON()), response.getMessage(), String.valueOf(response.getMessage()));
            sendDebugger("FYCombineExitGameCallback", FYStringUtils.clearNull(response.toJSON()), response.getMessage(), "success", response.getMessage());
            if (mListener != null) {
                mListener.exitGameCallback(response);
            }
        }

        // The container's pauseCallback maps to the listener's pausePageCallback, with no debugger
        // or trace output.
        @Override
        public void pauseCallback(FYCombineResponse response) {
            if (mListener != null) {
                mListener.pausePageCallback(response);
            }
        }

        @Override
        public void realNameCallback(FYCombineResponse response) {
            logDebugger("FYCombineRealNameCallback", FYStringUtils.clearNull(response.toJSON()), response.getMessage(), String.valueOf(response.getMessage()));
            sendDebugger("FYCombineRealNameCallback", FYStringUtils.clearNull(response.toJSON()), response.getMessage(), "success", response.getMessage());
            if (mListener != null) {
                mListener.realNameCallback(response);
            }
        }

        @Override
        public void queryLocalProductsCallback(FYCombineResponse response) {
            logDebugger("FYCombineQueryLocalProductsCallback", FYStringUtils.clearNull(response.toJSON()), response.getMessage(), String.valueOf(response.getMessage()));
            sendDebugger("FYCombineQueryLocalProductsCallback", FYStringUtils.clearNull(response.toJSON()), response.getMessage(), "success", response.getMessage());

            // The trace id and desc are fixed; success stores the whole response JSON, and failure
            // stores only the cleaned message at level 2.
            FYLogTraceInfo traceInfo = new FYLogTraceInfo();
            traceInfo.setId("10037");
            traceInfo.setProject("combine");
            traceInfo.setProjectVersion(VERSION);
            traceInfo.setDesc("query_local_products_callback");
            if (response.getStatus() == 0) {
                Map traceMap = new HashMap();
                traceMap.put("code", "0");
                traceMap.put("message", FYStringUtils.clearNull(response.toJSON()));
                JSONObject extraJSONObj = new JSONObject(traceMap);
                traceInfo.setExtra(FYJSONUtils.jsonObjectToJSON(extraJSONObj));
                traceInfo.setLevel("1");
            } else {
                traceInfo.setLevel("2");
                Map traceMap = new HashMap();
                traceMap.put("code", response.getStatus());
                traceMap.put("message", FYStringUtils.clearNull(response.getMessage()));
                JSONObject extraJSONObj = new JSONObject(traceMap);
                traceInfo.setExtra(FYJSONUtils.jsonObjectToJSON(extraJSONObj));
            }
            FYLogTrace.getInstance().report(traceInfo);
            if (mListener != null) {
                mListener.queryLocalProductsCallback(response);
            }
        }

        @Override
        public void bindCallback(FYCombineResponse response) {
            logDebugger("FYCombineBindCallback", FYStringUtils.clearNull(response.toJSON()), response.getMessage(), String.valueOf(response.getMessage()));
            sendDebugger("FYCombineBindCallback", FYStringUtils.clearNull(response.toJSON()), response.getMessage(), "success", response.getMessage());
            // Unlike the pay and query handlers, this one notifies the listener before building
            // and reporting its trace.
            if (mListener != null) {
                mListener.bindCallback(response);
            }

            FYLogTraceInfo traceInfo = new FYLogTraceInfo();
            traceInfo.setId("10038");
            traceInfo.setProject("combine");
            traceInfo.setProjectVersion(VERSION);
            traceInfo.setDesc("bind_callback");
            if (response.getStatus() == 0) {
                traceInfo.setLevel("1");
                Map traceMap = new HashMap();
                traceMap.put("code", "0");
                traceMap.put("message", FYStringUtils.clearNull(response.toJSON()));
                JSONObject extraJSONObj = new JSONObject(traceMap);
                traceInfo.setExtra(FYJSONUtils.jsonObjectToJSON(extraJSONObj));
            } else {
                traceInfo.setLevel("2");
                Map traceMap = new HashMap();
                traceMap.put("code", response.getStatus());
                traceMap.put("message", FYStringUtils.clearNull(response.toJSON()));
                JSONObject extraJSONObj = new JSONObject(traceMap);
                traceInfo.setExtra(FYJSONUtils.jsonObjectToJSON(extraJSONObj));
            }
            FYLogTrace.getInstance().report(traceInfo);
        }
    };

    /**
     * 聚合sdk初始化
     */
    private FYCombine() {
        // The container is resolved by its fully qualified name at runtime, which needs a public
        // no-argument constructor. A missing class or a failed instantiation is caught and logged,
        // and mContainer is left null.
        try {
            Class mContainerClass = Class.forName("com.brivania.combine.third.FYCombineContainer");
            if (mContainerClass == null) {
                FYLog.e("FYCombineContainer not found");
            } else {
                //实例化容器
                mContainer = (FYCombineContainerProtocol) mContainerClass.newInstance();
            }
        } catch (Exception e) {
            FYLog.e("FYCombineContainer not found");
            e.printStackTrace();
        }
        // The container's results can only reach the game after setCallback links it to
        // mContainerCallback; without a container nothing is linked.
        if (mContainer == null) {
            FYLog.e("FYCombineContainer init fail");
        } else {
            //设置回调
            mContainer.setCallback(mContainerCallback);
        }
        // The header map is set once here and applies to every request made through this client.
        mVolley = new FYVolley(1);
        Map<String, String> requestHeader = new HashMap<>();
        requestHeader.put("Content-Type", "application/x-www-form-urlencoded");
        mVolley.setHeaders(requestHeader);
        mDebugger = FYDebugger.getInstance();

        // The debugger learns the method and callback names at construction, before doInit can be
        // called.
        registerDebugerModule();
    }

    public static FYCombine getInstance() {
        // The first call runs the constructor, which loads the container, creates the HTTP client
        // and registers with the debugger; later calls return the same object.
        if (instance == null) {
            instance = new FYCombine();
        }
        return instance;
    }

    /**
     * 聚合渠道初始化
     *
     * @param info     info初始化信息
     * @param listener 初始化回调
     */
    public void doInit(final FYCombineInitInfo info, FYCombineCallback listener) {
        FYCombineResponse resp;
        // A null listener is rejected first and only traced, because no one could receive a
        // failure callback; mListener keeps its previous value.
        if (listener == null) {
            resp = createResponse(12001, "listener 不能为空");
            sendDebugger("doInit", "", resp.getExtraMessage(), "false", "失败");
            logDebugger("doInit", FYStringUtils.clearNull(resp.toJSON()), resp.getExtraMessage(), "失败");
            //日志
            FYLogTraceInfo traceInfo = new FYLogTraceInfo();
            traceInfo.setProjectVersion(VERSION);
            traceInfo.setProject("combine");
            traceInfo.setExtra("doInit");
            traceInfo.setLevel("2");
            traceInfo.setDesc("init");
            traceInfo.setId("10001");
            Map traceMap = new HashMap();
            traceMap.put("message", "初始化失败");
            traceMap.put("errorMessage", "listener 不能为空");
            traceMap.put("code", "1");
            JSONObject extraJSONObj = new JSONObject(traceMap);
            traceInfo.setExtra(FYJSONUtils.jsonObjectToJSON(extraJSONObj));
            FYLogTrace.getInstance().report(traceInfo);
            return;
        }
        // The listener is stored before info is validated, so even a failed init leaves it
        // registered for later container events.
        mListener = listener;
        // The checks run in this order: listener, info, gameVersion. Each failure uses status
        // 12001 with a "[combine]"-prefixed message and is traced at level 2 with code "1".
        if (null == info) {
            resp = createResponse(12001, "initInfo 不能为空");

            sendDebugger("doInit", "", resp.getExtraMessage(), "false", "失败");
            logDebugger("doInit", FYStringUtils.clearNull(resp.toJSON()), resp.getExtraMessage(), "失败");
            if (mListener != null) {
                mListener.initCallback(resp);
            }

            //日志
            FYLogTraceInfo traceInfo = new FYLogTraceInfo();
            traceInfo.setProjectVersion(VERSION);
            traceInfo.setProject("combine");
            traceInfo.setExtra("doInit");
            traceInfo.setLevel("2");
            traceInfo.setDesc("init");
            traceInfo.setId("10001");
            Map traceMap = new HashMap();
            traceMap.put("message", "初始化失败");
            traceMap.put("errorMessage", "initInfo 不能为空");
            traceMap.put("code", "1");
            JSONObject extraJSONObj = new JSONObject(traceMap);
            traceInfo.setExtra(FYJSONUtils.jsonObjectToJSON(extraJSONObj));
            FYLogTrace.getInstance().report(traceInfo);
            return;
        }

        // An empty gameVersion string is rejected the same way as a missing one, because isEmpty
        // decides both.
        if (FYStringUtils.isEmpty(info.getGameVersion())) {
            resp = createResponse(12001, "gameVersion 不能为空");

            sendDebugger("doInit", info.getParams(), resp.getExtraMessage(), "false", "失败");
            logDebugger("doInit", FYStringUtils.clearNull(resp.toJSON()), resp.getExtraMessage(), "失败");
            if (mListener != null) {
                mListener.initCallback(resp);
            }

            //日志
            FYLogTraceInfo traceInfo = new FYLogTraceInfo();
            traceInfo.setProjectVersion(VERSION);
            traceInfo.setProject("combine");
            traceInfo.setExtra("doInit");
            traceInfo.setLevel("2");
            traceInfo.setDesc("init");
            traceInfo.setId("10001");
            Map traceMap = new HashMap();
            traceMap.put("message", "初始化失败");
            traceMap.put("errorMessage", "gameVersion 不能为空");
            traceMap.put("code", "1");
            JSONObject extraJSONObj = new JSONObject(traceMap);
            traceInfo.setExtra(FYJSONUtils.jsonObjectToJSON(extraJSONObj));
            FYLogTrace.getInstance().report(traceInfo);
            return;
        }
        sendDebugger("doInit", info.getParams(), "", "success", "成功");
        logDebugger("doInit", info.getParams(), "", "成功");
        // The game version is stored in the user singleton and registered with the debugger before
        // the container's own init begins.
        FYCombineUser.getInstance().setGameVersion(info.getGameVersion());
        //debugger
        FYDRegistGameVersionInfo versionInfo = new FYDRegistGameVersionInfo();
        versionInfo.setGameVersion(info.getGameVersion());
        FYDebugger.getInstance().registGameVersion(versionInfo);
        //日志
        FYLogTraceInfo traceInfo = new FYLogTraceInfo();
        traceInfo.setProjectVersion(VERSION);
        traceInfo.setProject("combine");
        traceInfo.setExtra("doInit");
        traceInfo.setLevel("1");
        traceInfo.setDesc("init");
        traceInfo.setId("10001");
        FYLogTrace.getInstance().report(traceInfo);
        // The combine module's version and language are registered with the debugger on each
        // successful doInit call.
        FYDRegistVersionInfo version = new FYDRegistVersionInfo();
        version.setModule("combine");
        version.setVerSion(VERSION);
        version.setLanguage("Android(Java)");
        FYDebugger.getInstance().registVersion(version);
        // The container's init runs later on the UI thread, so doInit returns first and the
        // outcome arrives through initCallback.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mContainer.doInit(info);
            }
        });
    }

    /**
     * 登录接口
     */
    public void doLogin() {
        sendDebugger("doLogin", "", "", "success", "成功");
        logDebugger("doLogin", "", "", "成功");
        FYLogTraceInfo traceInfo = new FYLogTraceInfo();
        traceInfo.setProjectVersion(VERSION);
        traceInfo.setProject("combine");
        traceInfo.setExtra("doLogin");
        traceInfo.setLevel("1");
        traceInfo.setDesc("login");
        traceInfo.setId("10002");
        FYLogTrace.getInstance().report(traceInfo);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The combine extra "type" selects the login mode; only the exact value "single"
                // avoids the container.
                String type = FYCombineConfigManager.getInstance().getCombineExtra("type");
                if ("single".equals(type)) {
                    // In single mode no channel login or server request happens. A persistent
                    // device uuid is returned with status 0 directly to mListener, bypassing
                    // mContainerCallback, so no login callback trace or debugger record is
                    // produced.
                    String uuid = singleLogin();
                    FYCombineResponse combineResponse = createResponse(0, "");
                    combineResponse.setDataValue("uuid", uuid);
                    if (mListener != null) {
                        mListener.loginCallback(combineResponse);
                    }
                } else {
                    mContainer.doLogin();
                }
            }
        });
    }

    /**
     * 登出接口
     */
    public void doLogout() {
        sendDebugger("doLogout", "", "", "success", "成功");
        logDebugger("doLogout", "", "", "成功");
        FYLogTraceInfo traceInfo = new FYLogTraceInfo();
        traceInfo.setProjectVersion(VERSION);
        traceInfo.setProject("combine");
        traceInfo.setLevel("1");
        traceInfo.setDesc("logout");
        traceInfo.setId("10006");
        FYLogTrace.getInstance().report(traceInfo);
        // Logout is traced before the container is asked, so the trace records the request, not
        // its outcome.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mContainer.doLogout();
            }
        });
    }

    /**
     * 切换账号
     */
    public void doSwitchAccount() {
        sendDebugger("doSwitchAccount", "", "", "success", "成功");
        logDebugger("doSwitchAccount", "", "", "成功");
        FYLogTraceInfo traceInfo = new FYLogTraceInfo();
        traceInfo.setProjectVersion(VERSION);
        traceInfo.setProject("combine");
        traceInfo.setLevel("1");
        traceInfo.setDesc("switch");
        traceInfo.setId("10007");
        FYLogTrace.getInstance().report(traceInfo);
        // The switch request is forwarded without any state change here; results come back through
        // the container's callbacks.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mContainer.doSwitchAccount();
            }
        });
    }

    /**
     * 发起支付
     *
     * @param payInfo payInfo支付信息
     */
    public void doPay(final FYCombinePayInfo payInfo) {
        FYCombineResponse resp;
        // The checks run in a fixed order and the first failure wins: payInfo, playerId,
        // playerName, playerLevel, serverId, goodsId, goodsName, payAmount, gameOrderId, vipLevel,
        // paySignType, then login state. Each failure answers the listener synchronously and
        // traces at level 2.
        if (payInfo == null) {
            resp = createResponse(9001, "payInfo 不能为空");
            sendDebugger("doPay", "", resp.getExtraMessage(), "false", "失败");
            logDebugger("doPay", resp.toJSON(), resp.getExtraMessage(), "失败");
            if (mListener != null) {
                mListener.payCallback(resp);
            }
            FYLogTraceInfo traceInfo = new FYLogTraceInfo();
            traceInfo.setProjectVersion(VERSION);
            traceInfo.setProject("combine");
            traceInfo.setLevel("2");
            traceInfo.setDesc("pay");
            traceInfo.setId("10008");
            traceInfo.setOpenId(FYCombineUser.getInstance().getOpenId());
            Map traceMap = new HashMap();
            traceMap.put("message", "支付失败");
            traceMap.put("errorMessage", "payInfo 不能为空");
            traceMap.put("code", "1");
            JSONObject extraJSONObj = new JSONObject(traceMap);
            traceInfo.setExtra(FYJSONUtils.jsonObjectToJSON(extraJSONObj));
            FYLogTrace.getInstance().report(traceInfo);
            return;
        }

        // For example, a payInfo with every field set except goodsName passes the earlier checks
        // and fails at goodsName with status 9001 and the message "[combine]goodsName不能为空".
        if (FYStringUtils.isEmpty(payInfo.getPlayerId())) {
            resp = createResponse(9001, "PlayerId 不能为空");
            sendDebugger("doPay", payInfo.getParams(), resp.getExtraMessage(), "false", "失败");
            logDebugger("doPay", FYStringUtils.clearNull(payInfo.getParams()), resp.getExtraMessage(), "失败");
            if (mListener != null) {
                mListener.payCallback(resp);
            }
            FYLogTraceInfo traceInfo = new FYLogTraceInfo();
            traceInfo.setProjectVersion(VERSION);
            traceInfo.setProject("combine");
            traceInfo.setLevel("2");
            traceInfo.setDesc("pay");
            traceInfo.setId("10008");
            traceInfo.setOpenId(FYCombineUser.getInstance().getOpenId());
            traceInfo.setPlayerId(payInfo.getPlayerId());
            Map traceMap = new HashMap();
            traceMap.put("message", "支付失败");
            traceMap.put("errorMessage", "PlayerId 不能为空");
            traceMap.put("code", "1");
            JSONObject extraJSONObj = new JSONObject(traceMap);
            traceInfo.setExtra(FYJSONUtils.jsonObjectToJSON(extraJSONObj));
            FYLogTrace.getInstance().report(traceInfo);
            return;
        }

        if (FYStringUtils.isEmpty(payInfo.getPlayerName())) {
            resp = createResponse(9001, "PlayerName不能为空");
            sendDebugger("doPay", payInfo.getParams(), resp.getExtraMessage(), "false", "失败");
            logDebugger("doPay", FYStringUtils.clearNull(payInfo.getParams()), resp.getExtraMessage(), "失败");
            if (mListener != null) {
                mListener.payCallback(resp);
            }
            FYLogTraceInfo traceInfo = new FYLogTraceInfo();
            traceInfo.setProjectVersion(VERSION);
            traceInfo.setProject("combine");
            traceInfo.setLevel("2");
            traceInfo.setDesc("pay");
            traceInfo.setId("10008");
            traceInfo.setOpenId(FYCombineUser.getInstance().getOpenId());
            traceInfo.setPlayerId(payInfo.getPlayerId());
            Map traceMap = new HashMap();
            traceMap.put("message", "支付失败");
            traceMap.put("errorMessage", "PlayerName不能为空");
            traceMap.put("code", "1");
            JSONObject extraJSONObj = new JSONObject(traceMap);
            traceInfo.setExtra(FYJSONUtils.jsonObjectToJSON(extraJSONObj));
            FYLogTrace.getInstance().report(traceInfo);
            return;
        }

        if (FYStringUtils.isEmpty(payInfo.getPlayerLevel())) {
            resp = createResponse(9001, "PlayerLevel不能为空");
            sendDebugger("doPay", payInfo.getParams(), resp.getExtraMessage(), "false", "失败");
            logDebugger("doPay", FYStringUtils.clearNull(payInfo.getParams()), resp.getExtraMessage(), "失败");
            if (mListener != null) {
                mListener.payCallback(resp);
            }
            FYLogTraceInfo traceInfo = new FYLogTraceInfo();
            traceInfo.setProjectVersion(VERSION);
            traceInfo.setProject("combine");
            traceInfo.setLevel("2");
            traceInfo.setDesc("pay");
            traceInfo.setId("10008");
            traceInfo.setOpenId(FYCombineUser.getInstance().getOpenId());
            traceInfo.setPlayerId(payInfo.getPlayerId());
            Map traceMap = new HashMap();
            traceMap.put("message", "支付失败");
            traceMap.put("errorMessage", "PlayerLevel不能为空");
            traceMap.put("code", "1");
            JSONObject extraJSONObj = new JSONObject(traceMap);
            traceInfo.setExtra(FYJSONUtils.jsonObjectToJSON(extraJSONObj));
            FYLogTrace.getInstance().report(traceInfo);
            return;
        }

        if (FYStringUtils.isEmpty(payInfo.getServerId())) {
            resp = createResponse(9001, "ServerId不能为空");
            sendDebugger("doPay", payInfo.getParams(), resp.getExtraMessage(), "false", "失败");
            logDebugger("doPay", FYStringUtils.clearNull(payInfo.getParams()), resp.getExtraMessage(), "失败");
            if (mListener != null) {
                mListener.payCallback(resp);
            }
            FYLogTraceInfo traceInfo = new FYLogTraceInfo();
            traceInfo.setProjectVersion(VERSION);
            traceInfo.setProject("combine");
            traceInfo.setLevel("2");
            traceInfo.setDesc("pay");
            traceInfo.setId("10008");
            traceInfo.setOpenId(FYCombineUser.getInstance().getOpenId());
            traceInfo.setPlayerId(payInfo.getPlayerId());
            Map traceMap = new HashMap();
            traceMap.put("message", "支付失败");
            traceMap.put("errorMessage", "ServerId不能为空");
            traceMap.put("code", "1");
            JSONObject extraJSONObj = new JSONObject(traceMap);
            traceInfo.setExtra(FYJSONUtils.jsonObjectToJSON(extraJSONObj));
            FYLogTrace.getInstance().report(traceInfo);
            return;
        }

        if (FYStringUtils.isEmpty(payInfo.getGoodsId())) {
            resp = createResponse(9001, "goodsId不能为空");
            sendDebugger("doPay", payInfo.getParams(), resp.getExtraMessage(), "false", "失败");
            logDebugger("doPay", FYStringUtils.clearNull(payInfo.getParams()), resp.getExtraMessage(), "失败");
            if (mListener != null) {
                mListener.payCallback(resp);
            }
            FYLogTraceInfo traceInfo = new FYLogTraceInfo();
            traceInfo.setProjectVersion(VERSION);
            traceInfo.setProject("combine");
            traceInfo.setLevel("2");
            traceInfo.setDesc("pay");
            traceInfo.setId("10008");
            traceInfo.setOpenId(FYCombineUser.getInstance().getOpenId());
            traceInfo.setPlayerId(payInfo.getPlayerId());
            Map traceMap = new HashMap();
            traceMap.put("message", "支付失败");
            traceMap.put("errorMessage", "goodsId不能为空");
            traceMap.put("code", "1");
            JSONObject extraJSONObj = new JSONObject(traceMap);
            traceInfo.setExtra(FYJSONUtils.jsonObjectToJSON(extraJSONObj));
            FYLogTrace.getInstance().report(traceInfo);
            return;
        }

        if (FYStringUtils.isEmpty(payInfo.getGoodsName())) {
            resp = createResponse(9001, "goodsName不能为空");
            sendDebugger("doPay", payInfo.getParams(), resp.getExtraMessage(), "false", "失败");
            logDebugger("doPay", FYStringUtils.clearNull(payInfo.getParams()), resp.getExtraMessage(), "失败");
            if (mListener != null) {
                mListener.payCallback(resp);
            }
            FYLogTraceInfo traceInfo = new FYLogTraceInfo();
            traceInfo.setProjectVersion(VERSION);
            traceInfo.setProject("combine");
            traceInfo.setLevel("2");
            traceInfo.setDesc("pay");
            traceInfo.setId("10008");
            traceInfo.setOpenId(FYCombineUser.getInstance().getOpenId());
            traceInfo.setPlayerId(payInfo.getPlayerId());
            Map traceMap = new HashMap();
            traceMap.put("message", "支付失败");
            traceMap.put("errorMessage", "goodsName不能为空");
            traceMap.put("code", "1");
            JSONObject extraJSONObj = new JSONObject(traceMap);
            traceInfo.setExtra(FYJSONUtils.jsonObjectToJSON(extraJSONObj));
            FYLogTrace.getInstance().report(traceInfo);
            return;
        }

        if (FYStringUtils.isEmpty(payInfo.getPayAmount())) {
            resp = createResponse(9001, "payAmount不能为空");
            sendDebugger("doPay", payInfo.getParams(), resp.getExtraMessage(), "false", "失败");
            logDebugger("doPay", FYStringUtils.clearNull(payInfo.getParams()), resp.getExtraMessage(), "失败");
            if (mListener != null) {
                mListener.payCallback(resp);
            }
            FYLogTraceInfo traceInfo = new FYLogTraceInfo();
            traceInfo.setProjectVersion(VERSION);
            traceInfo.setProject("combine");
            traceInfo.setLevel("2");
            traceInfo.setDesc("pay");
            traceInfo.setId("10008");
            traceInfo.setOpenId(FYCombineUser.getInstance().getOpenId());
            traceInfo.setPlayerId(payInfo.getPlayerId());
            Map traceMap = new HashMap();
            traceMap.put("message", "支付失败");
            traceMap.put("errorMessage", "payAmount不能为空");
            traceMap.put("code", "1");
            JSONObject extraJSONObj = new JSONObject(traceMap);
            traceInfo.setExtra(FYJSONUtils.jsonObjectToJSON(extraJSONObj));
            FYLogTrace.getInstance().report(traceInfo);
            return;
        }

        if (FYStringUtils.isEmpty(payInfo.getGameOrderId())) {
            resp = createResponse(9001, "gameOrderId不能为空");
            sendDebugger("doPay", payInfo.getParams(), resp.getExtraMessage(), "false", "失败");
            logDebugger("doPay", FYStringUtils.clearNull(payInfo.getParams()), resp.getExtraMessage(), "失败");
            if (mListener != null) {
                mListener.payCallback(resp);
            }
            FYLogTraceInfo traceInfo = new FYLogTraceInfo();
            traceInfo.setProjectVersion(VERSION);
            traceInfo.setProject("combine");
            traceInfo.setLevel("2");
            traceInfo.setDesc("pay");
            traceInfo.setId("10008");
            traceInfo.setOpenId(FYCombineUser.getInstance().getOpenId());
            traceInfo.setPlayerId(payInfo.getPlayerId());
            Map traceMap = new HashMap();
            traceMap.put("message", "支付失败");
            traceMap.put("errorMessage", "gameOrderId不能为空");
            traceMap.put("code", "1");
            JSONObject extraJSONObj = new JSONObject(traceMap);
            traceInfo.setExtra(FYJSONUtils.jsonObjectToJSON(extraJSONObj));
            FYLogTrace.getInstance().report(traceInfo);
            return;
        }

        if (FYStringUtils.isEmpty(payInfo.getVipLevel())) {
            resp = createResponse(9001, "vipLevel不能为空");
            sendDebugger("doPay", payInfo.getParams(), resp.getExtraMessage(), "false", "失败");
            logDebugger("doPay", FYStringUtils.clearNull(payInfo.getParams()), resp.getExtraMessage(), "失败");
            if (mListener != null) {
                mListener.payCallback(resp);
            }
            FYLogTraceInfo traceInfo = new FYLogTraceInfo();
            traceInfo.setProjectVersion(VERSION);
            traceInfo.setProject("combine");
            traceInfo.setLevel("2");
            traceInfo.setDesc("pay");
            traceInfo.setId("10008");
            traceInfo.setOpenId(FYCombineUser.getInstance().getOpenId());
            traceInfo.setPlayerId(payInfo.getPlayerId());
            Map traceMap = new HashMap();
            traceMap.put("message", "支付失败");
            traceMap.put("errorMessage", "vipLevel不能为空");
            traceMap.put("code", "1");
            JSONObject extraJSONObj = new JSONObject(traceMap);
            traceInfo.setExtra(FYJSONUtils.jsonObjectToJSON(extraJSONObj));
            FYLogTrace.getInstance().report(traceInfo);
            return;
        }

        if (FYStringUtils.isEmpty(payInfo.getPaySignType())) {
            resp = createResponse(9001, "paySigntype不能为空");
            sendDebugger("doPay", payInfo.getParams(), resp.getExtraMessage(), "false", "失败");
            logDebugger("doPay", FYStringUtils.clearNull(payInfo.getParams()), resp.getExtraMessage(), "失败");
            if (mListener != null) {
                mListener.payCallback(resp);
            }
            FYLogTraceInfo traceInfo = new FYLogTraceInfo();
            traceInfo.setProjectVersion(VERSION);
            traceInfo.setProject("combine");
            traceInfo.setLevel("2");
            traceInfo.setDesc("pay");
            traceInfo.setId("10008");
            traceInfo.setOpenId(FYCombineUser.getInstance().getOpenId());
            traceInfo.setPlayerId(payInfo.getPlayerId());
            Map traceMap = new HashMap();
            traceMap.put("message", "支付失败");
            traceMap.put("errorMessage", "paySigntype不能为空");
            traceMap.put("code", "1");
            JSONObject extraJSONObj = new JSONObject(traceMap);
            traceInfo.setExtra(FYJSONUtils.jsonObjectToJSON(extraJSONObj));
            FYLogTrace.getInstance().report(traceInfo);
            return;
        }

        // Login state is checked only after all field checks pass, and a failure uses status 11001
        // instead of 9001.
        if (!FYCombineUser.getInstance().isLogin()) {
            resp = createResponse(11001, "未登录");
            sendDebugger("doPay", payInfo.getParams(), resp.getExtraMessage(), "false", "失败");
            logDebugger("doPay", FYStringUtils.clearNull(payInfo.getParams()), resp.getExtraMessage(), "失败");
            if (mListener != null) {
                mListener.payCallback(resp);
            }
            FYLogTraceInfo traceInfo = new FYLogTraceInfo();
            traceInfo.setProjectVersion(VERSION);
            traceInfo.setProject("combine");
            traceInfo.setLevel("2");
            traceInfo.setDesc("pay");
            traceInfo.setId("10008");
            traceInfo.setOpenId(FYCombineUser.getInstance().getOpenId());
            traceInfo.setPlayerId(payInfo.getPlayerId());
            Map traceMap = new HashMap();
            traceMap.put("message", "支付失败");
            traceMap.put("errorMessage", "未登录");
            traceMap.put("code", "1");
            JSONObject extraJSONObj = new JSONObject(traceMap);
            traceInfo.setExtra(FYJSONUtils.jsonObjectToJSON(extraJSONObj));
            FYLogTrace.getInstance().report(traceInfo);
            return;
        }
        sendDebugger("doPay", payInfo.getParams(), "", "success", "成功");
        logDebugger("doPay", FYStringUtils.clearNull(payInfo.getParams()), "", "成功");
        final PayOrderRequest orderRequest = new PayOrderRequest();
        String url = orderRequest.getUrl();
        // The container contributes a channel-specific parameter string for this payInfo, which
        // goes into the order request along with the payInfo fields.
        Map params = orderRequest.buildParams(payInfo, mContainer.getPaySpecialParams(payInfo));

        // An order must be created on the server before the channel is asked to pay; the container
        // is only called once that request succeeds.
        mVolley.request(url, params, new FYVolley.FYVolleyResponse() {
            @Override
            public void onResponse(boolean success, String responseString, Map exHeaders) {
                // 创建订单请求响应回调
                FYLogTraceInfo traceInfo = new FYLogTraceInfo();
                traceInfo.setProjectVersion(VERSION);
                traceInfo.setProject("combine");
                traceInfo.setDesc("create_order");
                traceInfo.setId("10009");
                traceInfo.setOpenId(FYCombineUser.getInstance().getOpenId());
                traceInfo.setPlayerId(payInfo.getPlayerId());

                // parseResponse turns the transport result and body into a status; 0 means the
                // order exists and its data carries order_id.
                FYCombineResponse orderResp = orderRequest.parseResponse(success, responseString);
                if (orderResp.getStatus() == 0) {
                    // The container's pay is invoked directly from this response callback, without
                    // the runOnUiThread hop that other container calls use; the payment result
                    // arrives later through payCallback.
                    mContainer.doPay(payInfo, orderResp);
                    String orderId = String.valueOf(orderResp.getDataValue("order_id"));
                    traceInfo.setLevel("1");
                    Map traceMap = new HashMap();
                    traceMap.put("code", "0");
                    traceMap.put("message", "创建订单成功");
                    traceMap.put("extraMessage", responseString);
                    traceMap.put("orderId", orderId);
                    JSONObject extraJSONObj = new JSONObject(traceMap);
                    traceInfo.setExtra(FYJSONUtils.jsonObjectToJSON(extraJSONObj));
                } else {
                    traceInfo.setLevel("2");

                    sendDebugger("doPay", payInfo.getParams(), orderResp.getExtraMessage(), "false", "失败");
                    logDebugger("doPay", orderResp.toJSON(), orderResp.getExtraMessage(), String.valueOf(orderResp.getMessage()));

                    Map traceMap = new HashMap();
                    traceMap.put("code", "0");
                    traceMap.put("message", "创建订单失败");
                    traceMap.put("extraMessage", FYStringUtils.clearNull(responseString));
                    JSONObject extraJSONObj = new JSONObject(traceMap);
                    traceInfo.setExtra(FYJSONUtils.jsonObjectToJSON(extraJSONObj));
                    //支付失败
                    if (mListener != null) {
                        mListener.payCallback(orderResp);
                    }
                }
                FYLogTrace.getInstance().report(traceInfo);
            }
        });
        // This level 1 record with the raw pay params is reported as soon as the request is
        // queued, independent of the order outcome.
        FYLogTraceInfo info = new FYLogTraceInfo();
        info.setProjectVersion(VERSION);
        info.setProject("combine");
        info.setLevel("1");
        info.setDesc("pay");
        info.setId("10008");
        info.setOpenId(FYCombineUser.getInstance().getOpenId());
        info.setPlayerId(payInfo.getPlayerId());
        info.setExtra(payInfo.getParams());
        FYLogTrace.getInstance().report(info);
    }

    /**
     * 暂停接口
     */
    public void doPause() {
        sendDebugger("doPause", "", "", "success", "成功");
        logDebugger("doPause", "", "", "成功");
        // The pause request is only logged to the debugger; unlike most actions, no trace record
        // is written.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mContainer.doPause();
            }
        });
    }

    /**
     * 退出游戏
     */
    public void doExitGame() {
        sendDebugger("doExitGame", "", "", "success", "成功");
        logDebugger("doExitGame", "", "", "成功");
        FYLogTraceInfo traceInfo = new FYLogTraceInfo();
        traceInfo.setProjectVersion(VERSION);
        traceInfo.setProject("combine");
        traceInfo.setLevel("1");
        traceInfo.setDesc("exit");
        traceInfo.setId("10015");
        FYLogTrace.getInstance().report(traceInfo);
        // The exit request is traced here, and the container's answer comes back through
        // exitGameCallback.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mContainer.doExitGame();
            }
        });
    }

    /**
     * 设置接口
     *
     * @param show true显示控制界面，false不显示
     */
    public void doSetting(final boolean show) {
        sendDebugger("doSetting", "", "", "success", "成功");
        logDebugger("doSetting", "", "", "成功");
        // show is final so the posted Runnable can capture it.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mContainer.doSetting(show);
            }
        });
    }

    /**
     * 进入用户中心接口
     *
     * @param userCenterInfo userCenterInfo用户中心信息
     */
    public void doUserCenter(final FYCombineUserCenterInfo userCenterInfo) {
        // A null userCenterInfo is logged and traced but produces no listener callback, even
        // though an error response is built for its message.
        if (null == userCenterInfo) {
            FYCombineResponse resp = createResponse(9001, "userCenterInfo 不能为空");
            sendDebugger("doUserCenter", "", resp.getExtraMessage(), "false", "失败");
            logDebugger("doUserCenter", "", resp.getExtraMessage(), "失败");
            //日志
            FYLogTraceInfo traceInfo = new FYLogTraceInfo();
            traceInfo.setProjectVersion(VERSION);
            traceInfo.setProject("combine");
            traceInfo.setLevel("2");
            traceInfo.setDesc("usercenter");
            traceInfo.setId("10013");
            Map traceMap = new HashMap();
            traceMap.put("message", "用户中心打开失败");
            traceMap.put("errorMessage", "userCenterInfo 不能为空");
            traceMap.put("code", "1");
            JSONObject extraJSONObj = new JSONObject(traceMap);
            traceInfo.setExtra(FYJSONUtils.jsonObjectToJSON(extraJSONObj));
            FYLogTrace.getInstance().report(traceInfo);
            return;
        }
        sendDebugger("doUserCenter", userCenterInfo.getParams(), "", "success", "成功");
        logDebugger("doUserCenter", userCenterInfo.getParams(), "", "成功");
        FYLogTraceInfo traceInfo = new FYLogTraceInfo();
        traceInfo.setProjectVersion(VERSION);
        traceInfo.setProject("combine");
        traceInfo.setLevel("1");
        traceInfo.setDesc("usercenter");
        traceInfo.setId("10013");
        FYLogTrace.getInstance().report(traceInfo);
        // The container receives the same userCenterInfo object that the debugger records were
        // built from.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mContainer.doUserCenter(userCenterInfo);
            }
        });
    }

    /**
     * 第三方渠道数据收集接口
     *
     * @param infoMap infoMap收集信息
     */
    public void doCollectInfo(final Map infoMap) {
        // A null map returns after debugger output only, with no trace and no callback.
        if (null == infoMap) {
            FYCombineResponse resp = createResponse(9001, "infoMap 不能为空");
            sendDebugger("doCollectInfo", "", resp.getExtraMessage(), "false", "失败");
            logDebugger("doCollectInfo", "", resp.getExtraMessage(), "失败");
            return;
        }
        // The JSON text is used only for the debugger records; the container receives the original
        // map object.
        String param = FYJSONUtils.mapToJSON(infoMap);
        sendDebugger("doCollectInfo", param, "", "success", "成功");
        logDebugger("doCollectInfo", param, "", "成功");
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mContainer.doCollectInfo(infoMap);
            }
        });
    }

    /**
     * 查询商品信息
     *
     * @param productIds productIds商品id列表
     */
    public void queryLocalProducts(final List<String> productIds) {
        // Both a null list and an empty list are rejected with a level 1 trace carrying code "1",
        // and no callback reaches the listener.
        if (productIds == null || productIds.size() == 0) {
            sendDebugger("queryLocalProducts", "", "list为空", "false", "失败");
            logDebugger("queryLocalProducts", "list为空", "", "失败");
            FYLogTraceInfo traceInfo = new FYLogTraceInfo();
            traceInfo.setProjectVersion(VERSION);
            traceInfo.setProject("combine");
            traceInfo.setLevel("1");
            traceInfo.setDesc("query_local_products");
            traceInfo.setId("10036");
            Map traceMap = new HashMap();
            traceMap.put("message", "商品信息查询失败");
            traceMap.put("errorMessage", "list为空");
            traceMap.put("code", "1");
            JSONObject extraJSONObj = new JSONObject(traceMap);
            traceInfo.setExtra(FYJSONUtils.jsonObjectToJSON(extraJSONObj));
            FYLogTrace.getInstance().report(traceInfo);
            return;
        }
        // The ids are serialized for logging; for example, ["a","b"] becomes the text ["a","b"].
        JSONArray array = new JSONArray(productIds);
        String extraInfo = array.toString();
        sendDebugger("queryLocalProducts", extraInfo, "", "success", "成功");
        logDebugger("queryLocalProducts", extraInfo, "", "成功");
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mContainer.queryLocalProducts(productIds);
            }
        });
        // This trace is reported right after posting the query, so it does not wait for
        // queryLocalProductsCallback.
        FYLogTraceInfo traceInfo = new FYLogTraceInfo();
        traceInfo.setProjectVersion(VERSION);
        traceInfo.setProject("combine");
        traceInfo.setLevel("1");
        traceInfo.setDesc("query_local_products");
        traceInfo.setId("10036");
        Map traceMap = new HashMap();
        traceMap.put("message", "商品信息查询");
        traceMap.put("extraMessage", extraInfo);
        traceMap.put("code", "1");
        JSONObject extraJSONObj = new JSONObject(traceMap);
        traceInfo.setExtra(FYJSONUtils.jsonObjectToJSON(extraJSONObj));
        FYLogTrace.getInstance().report(traceInfo);
    }

    /**
     * 获取app id
     *
     * @return appId fyAPPId
     */
    public String getAppId() {
        // The value is read directly from the core config field at call time.
        return FYCoreConfigManager.getInstance().FY_GAME_APPID;
    }

    /**
     * 获取设备id
     *
     * @return deviceId 设备ID
     */
    public String getDeviceId() {
        return FYDeviceInfo.getDeviceUUID();
    }

    /**
     * 获取应用渠道号
     *
     * @return channelId 渠道ID
     */
    public String getChannelId() {
        return FYCoreConfigManager.getInstance().FY_GAME_CHANNELID;
    }

    /**
     * 获取登录渠道标识
     *
     * @return platformName 登录渠道标识
     */
    @Deprecated
    public String getPlatformName() {
        // This returns the same "passport_code" extra as getPassportCode.
        return FYCombineConfigManager.getInstance().getCombineExtra("passport_code");
    }

    /**
     * 获取登录渠道标识
     *
     * @return PassportCode 登录渠道标识
     */
    public String getPassportCode() {
        return FYCombineConfigManager.getInstance().getCombineExtra("passport_code");
    }

    /**
     * 支付渠道标识
     *
     * @return payType 支付渠道标识
     */
    public String getPaymentCode() {
        // This reads the "payment_code" combine extra from the config manager.
        return FYCombineConfigManager.getInstance().getCombineExtra("payment_code");
    }

    /**
     * onCreate生命周期执行
     */
    public void onCreate() {
        // Lifecycle calls run synchronously on the caller's thread, with no UI-thread hop; the
        // container goes first, then the debugger log.
        mContainer.onCreate();
        logDebugger("onCreate", "", "", "成功");
    }

    /**
     * onRestart生命周期执行
     */
    public void onRestart() {
        mContainer.onRestart();
        logDebugger("onRestart", "", "", "成功");
    }

    /**
     * onStart生命周期执行
     */
    public void onStart() {
        mContainer.onStart();
        logDebugger("onStart", "", "", "成功");
    }

    /**
     * onResumed周期执行
     */
    public void onResumed() {
        mContainer.onResumed();
        logDebugger("onResumed", "", "", "成功");
    }

    /**
     * onPaused生命周期执行
     */
    public void onPaused() {
        mContainer.onPaused();
        logDebugger("onPaused", "", "", "成功");
    }

    /**
     * onStop生命周期执行
     */
    public void onStop() {
        // onStop, onDestroy, onActivityResult, onNewIntent and onRequestPermissionsResult also
        // report a level 1 trace, each with its own desc and id.
        mContainer.onStop();
        logDebugger("onStop", "", "", "成功");
        //日志
        FYLogTraceInfo traceInfo = new FYLogTraceInfo();
        traceInfo.setProjectVersion(VERSION);
        traceInfo.setProject("combine");
        traceInfo.setLevel("1");
        traceInfo.setDesc("on_stop");
        traceInfo.setId("10031");
        FYLogTrace.getInstance().report(traceInfo);
    }

    /**
     * onDestroy生命周期执行
     */
    public void onDestroy() {
        mContainer.onDestroy();
        logDebugger("onDestroy", "", "", "成功");
        //日志
        FYLogTraceInfo traceInfo = new FYLogTraceInfo();
        traceInfo.setProjectVersion(VERSION);
        traceInfo.setProject("combine");
        traceInfo.setLevel("1");
        traceInfo.setDesc("on_destroy");
        traceInfo.setId("10032");
        FYLogTrace.getInstance().report(traceInfo);
    }

    /**
     * onActivityResult生命周期执行
     *
     * @param requestCode requestCode请求代码
     * @param resultCode  resultCode结果代码
     * @param data        data数据
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code, result code and data pass through unchanged; this class does not
        // inspect them.
        mContainer.onActivityResult(requestCode, resultCode, data);
        logDebugger("onActivityResult", "", "", "成功");
        //日志
        FYLogTraceInfo traceInfo = new FYLogTraceInfo();
        traceInfo.setProjectVersion(VERSION);
        traceInfo.setProject("combine");
        traceInfo.setLevel("1");
        traceInfo.setDesc("on_activity_result");
        traceInfo.setId("10033");
        FYLogTrace.getInstance().report(traceInfo);
    }

    /**
     * onNewIntent生命周期执行
     *
     * @param intent intent意图
     */
    public void onNewIntent(Intent intent) {
        mContainer.onNewIntent(intent);
        logDebugger("onNewIntent", "", "", "成功");
        //日志
        FYLogTraceInfo traceInfo = new FYLogTraceInfo();
        traceInfo.setProjectVersion(VERSION);
        traceInfo.setProject("combine");
        traceInfo.setLevel("1");
        traceInfo.setDesc("on_new_intent");
        traceInfo.setId("10034");
        FYLogTrace.getInstance().report(traceInfo);
    }

    /**
     * onRequestPermissionsResult生命周期执行
     *
     * @param requestCode  requestCode请求代码
     * @param permissions  permissions权限
     * @param grantResults grantResults结果
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The permission arrays are handed over as received, with no length or content checks
        // here.
        mContainer.onRequestPermissionsResult(requestCode, permissions, grantResults);
        logDebugger("onRequestPermissionsResult", "", "", "成功");
        //日志
        FYLogTraceInfo traceInfo = new FYLogTraceInfo();
        traceInfo.setProjectVersion(VERSION);
        traceInfo.setProject("combine");
        traceInfo.setLevel("1");
        traceInfo.setDesc("on_permissions");
        traceInfo.setId("10035");
        FYLogTrace.getInstance().report(traceInfo);
    }

    /**
     * There is no logging or tracing here; calling this through getInstance is what first builds
     * the singleton and loads the container.
     */
    public void doApplicationOnCreate() {
        mContainer.doApplicationOnCreate();
    }

    /**
     * The base context is forwarded unchanged to the container.
     */
    public void doApplicationAttachBaseContext(Context base) {
        mContainer.doApplicationAttachBaseContext(base);
    }

    // ============= unity融合方式调用 ---start

    /**
     * bridgeCallFunc 适用于unity等非native平台混合集成使用
     *
     * @param funcName funcName方法名
     * @param infoJson infoJson数据
     * @return json json数据
     */
    public String bridgeCallFunc(String funcName, String infoJson) {
        // An empty funcName returns "" after a log line. Action names return "" once the call is
        // dispatched, getters return their value, and unknown names are logged and return "".
        if (FYStringUtils.isEmpty(funcName)) {
            logDebuggerUnity("bridgeCallFunc", "funcName 不能为空", "");
            return "";
        }
        // Init is not dispatched here; it needs a callback object, which only bridgeDoInit can
        // accept.
        if ("doInit".equals(funcName)) {
            logDebuggerUnity("bridgeCallFunc", "funcName:" + funcName + ">>use bridgeDoInit", "");

        } else if ("doLogin".equals(funcName)) {
            // getInstance() returns this same singleton, so these calls are equivalent to calling
            // the methods directly.
            getInstance().doLogin();

        } else if ("doLogout".equals(funcName)) {
            getInstance().doLogout();

        } else if ("doSwitchAccount".equals(funcName)) {
            getInstance().doSwitchAccount();

        } else if ("doPay".equals(funcName)) {
            // getBridgeInfo returns null for empty or unparsable JSON, and the call is abandoned
            // with "".
            JSONObject object = getBridgeInfo(funcName, infoJson);
            if (object == null) {
                return "";
            }
            // Every field uses optString with "" as the default, so a missing key becomes an empty
            // string that doPay's checks then reject; for example, JSON without "goodsId" yields
            // status 9001. serverId and vipLevel are each assigned twice from the same key.
            FYCombinePayInfo info = new FYCombinePayInfo();
            info.setRoleId(object.optString("roleId", ""));
            info.setRoleName(object.optString("roleName", ""));
            info.setRoleLevel(object.optString("roleLevel", ""));
            info.setServerId(object.optString("serverId", ""));
            info.setServerName(object.optString("serverName", ""));
            info.setProductId(object.optString("productId", ""));
            info.setProductName(object.optString("productName", ""));
            info.setAmount(object.optString("amount", ""));
            info.setOrderId(object.optString("orderId", ""));
            info.setNotifyURL(object.optString("notifyURL", ""));
            info.setVipLevel(object.optString("vipLevel", ""));
            info.setCoinType(object.optString("coinType", ""));
            info.setExtra(object.optString("extra", ""));
            info.setPlayerId(object.optString("playerId", ""));
            info.setPlayerName(object.optString("playerName", ""));
            info.setPlayerLevel(object.optString("playerLevel", ""));
            info.setServerId(object.optString("serverId", ""));
            info.setGoodsId(object.optString("goodsId", ""));
            info.setGoodsName(object.optString("goodsName", ""));
            info.setPayAmount(object.optString("payAmount", ""));
            info.setGameOrderId(object.optString("gameOrderId", ""));
            info.setVipLevel(object.optString("vipLevel", ""));
            info.setNotifyExt(object.optString("notifyExt", ""));
            info.setPaySignType(object.optString("paySignType", ""));

            getInstance().doPay(info);

        } else if ("doPause".equals(funcName)) {
            getInstance().doPause();

        } else if ("doSetting".equals(funcName)) {
            JSONObject object = getBridgeInfo(funcName, infoJson);
            if (object == null) {
                return "";
            }
            // Only the exact text "1" means show; "true", "0" or a missing key all pass false.
            String visible = object.optString("visible", "");
            getInstance().doSetting("1".equals(visible));

        } else if ("doUserCenter".equals(funcName)) {
            JSONObject object = getBridgeInfo(funcName, infoJson);
            if (object == null) {
                return "";
            }
            FYCombineUserCenterInfo info = new FYCombineUserCenterInfo();
            info.setRoleId(object.optString("roleId", ""));
            info.setRoleName(object.optString("roleName", ""));
            info.setRoleLevel(object.optString("roleLevel", ""));
            info.setPlayerId(object.optString("playerId", ""));
            info.setPlayerName(object.optString("playerName", ""));
            info.setVipLevel(object.optString("vipLevel", ""));
            info.setServerId(object.optString("serverId", ""));
            info.setServerName(object.optString("serverName", ""));
            info.setVipLevel(object.optString("vipLevel", ""));
            getInstance().doUserCenter(info);

        } else if ("doCollectInfo".equals(funcName)) {
            JSONObject object = getBridgeInfo(funcName, infoJson);
            if (object == null) {
                return "";
            }
            // The parsed object serves only as a format check, and the map is built by parsing
            // infoJson a second time.
            Map info = FYJSONUtils.jsonToMap(infoJson);
            getInstance().doCollectInfo(info);

        } else if ("doExitGame".equals(funcName)) {
            getInstance().doExitGame();

        } else if ("getDeviceId".equals(funcName)) {
            return getInstance().getDeviceId();

        } else if ("getChannelId".equals(funcName)) {
            return getInstance().getChannelId();

        } else if ("getPlatformName".equals(funcName)) {
            return getInstance().getPlatformName();

        } else if ("getAppId".equals(funcName)) {
            return getInstance().getAppId();

        } else if ("getPassportCode".equals(funcName)) {
            return getInstance().getPassportCode();

        } else if ("getPaymentCode".equals(funcName)) {
            return getInstance().getPaymentCode();

        } else if ("queryLocalProducts".equals(funcName)) {
            JSONObject object = getBridgeInfo(funcName, infoJson);
            if (object == null) {
                return "";
            }
            // The comma-separated "products" string is split, so "a,b" gives [a, b]. A missing key
            // gives [""], a one-element list that passes queryLocalProducts' size check.
            // Arrays.asList returns a fixed-size list.
            List<String> productIds = Arrays.asList(object.optString("products").split(","));
            getInstance().queryLocalProducts(productIds);
        } else if ("registVersion".equals(funcName)) {
            // registVersion defaults the module to "combine" when it is empty, while version and
            // language are passed on even if empty.
            if (FYStringUtils.isEmpty(infoJson)) {
                logDebuggerUnity("registVersion", "infoJson 不能为空", "");
                return "";
            }
            JSONObject jsonObject = FYJSONUtils.jsonToJSONObject(infoJson);
            if (jsonObject == null) {
                logDebuggerUnity("registVersion", "infoJson 格式错误", "");
                return "";
            }
            String module = jsonObject.optString("module");
            if (FYStringUtils.isEmpty(module)) {
                module = "combine";
            }
            String version = jsonObject.optString("version");
            String language = jsonObject.optString("language");
            FYDRegistVersionInfo versionInfo = new FYDRegistVersionInfo();
            versionInfo.setModule(module);
            versionInfo.setVerSion(version);
            versionInfo.setLanguage(language);
            FYDebugger.getInstance().registVersion(versionInfo);
        } else {
            logDebuggerUnity("bridgeCallFunc", "func not exist:" + funcName, "");
        }
        return "";
    }

    /**
     * bridgeDoInit 适用于unity等非native平台混合集成使用
     *
     * @param infoJson       infoJson数据
     * @param bridgeCallback 回调
     * @return json json数据
     */
    public String bridgeDoInit(String infoJson, final FYCombineBridgeCallback bridgeCallback) {
        // A missing callback or empty or unparsable JSON returns "" without calling doInit, so no
        // listener is stored.
        if (bridgeCallback == null) {
            logDebuggerUnity("bridgeDoInit", "bridgeCallback 不能为空", "");
            return "";
        }
        if (FYStringUtils.isEmpty(infoJson)) {
            logDebuggerUnity("bridgeDoInit", "infoJson 不能为空", "");
            return "";
        }
        JSONObject jsonObject = FYJSONUtils.jsonToJSONObject(infoJson);
        if (jsonObject == null) {
            logDebuggerUnity("bridgeDoInit", "infoJson 格式错误", "");
            return "";
        }
        FYCombineInitInfo info = new FYCombineInitInfo();
        // Only gameVersion is read; a missing key becomes "", so doInit answers through this
        // bridge with status 12001.
        info.setGameVersion(jsonObject.optString("gameVersion", ""));

        // Each game callback is flattened to a name and the response JSON. The names match those
        // used in the debugger records, so the bridge side can route on them.
        FYCombine.getInstance().doInit(info, new FYCombineCallback() {
            @Override
            public void initCallback(FYCombineResponse response) {
                bridgeCallback.callback("FYCombineInitCallback", response.toJSON());
            }

            @Override
            public void loginCallback(FYCombineResponse response) {
                bridgeCallback.callback("FYCombineLoginCallback", response.toJSON());
            }

            @Override
            public void logoutCallback(FYCombineResponse response) {
                bridgeCallback.callback("FYCombineLogoutCallback", response.toJSON());
            }

            @Override
            public void payCallback(FYCombineResponse response) {
                bridgeCallback.callback("FYCombinePayCallback", response.toJSON());
            }

            @Override
            public void pausePageCallback(FYCombineResponse response) {
                bridgeCallback.callback("FYCombinePausePageCallback", response.toJSON());
            }

            @Override
            public void exitGameCallback(FYCombineResponse response) {
                bridgeCallback.callback("FYCombineExitGameCallback", response.toJSON());
            }

            @Override
            public void realNameCallback(FYCombineResponse response) {
                bridgeCallback.callback("FYCombineRealNameCallback", response.toJSON());
            }

            @Override
            public void queryLocalProductsCallback(FYCombineResponse response) {
                bridgeCallback.callback("FYCombineQueryLocalProductsCallback", response.toJSON());
            }

            @Override
            public void bindCallback(FYCombineResponse response) {
                bridgeCallback.callback("FYCombineBindCallback", response.toJSON());
            }
        });
        return "";
    }

    /**
     * 混合开发回调接口
     */
    public interface FYCombineBridgeCallback {

        /**
         * methodName is one of the fixed callback names passed in bridgeDoInit, and json is the
         * response's toJSON output.
         */
        void callback(String methodName, String json);

    }
    // ============= unity融合方式调用 ---end

    /**
     * 构造返回
     *
     * @param status   status状态
     * @param errorMsg errorMsg错误信息
     * @return resp 返回
     */
    private FYCombineResponse createResponse(int status, String errorMsg) {
        // Both messages get the same "[combine]" prefix; for example, createResponse(9001,
        // "goodsId不能为空") yields the message "[combine]goodsId不能为空".
        FYCombineResponse resp = new FYCombineResponse();
        resp.setStatus(status);
        resp.setExtraMessage("[combine]" + FYStringUtils.clearNull(errorMsg));
        resp.setMessage("[combine]" + FYStringUtils.clearNull(errorMsg));
        return resp;
    }

    /**
     * 获取当前Activity
     *
     * @return activity activity
     */
    private Activity getActivity() {
        // Every runOnUiThread hop above goes through the activity returned here, so container
        // calls need a top activity to exist.
        return FYAPP.getInstance().getTopActivity();
    }

    /**
     * These are the results a container reports back; mContainerCallback implements them and
     * relays each one to the game's FYCombineCallback.
     */
    public interface FYCombineContainerCallback {
        void initCallback(FYCombineResponse response);

        void loginCallback(FYCombineResponse response);

        void logoutCallback(FYCombineResponse response);

        void payCallback(FYCombineResponse response);

        void exitGameCallback(FYCombineResponse response);

        void pauseCallback(FYCombineResponse response);

        void realNameCallback(FYCombineResponse response);

        void queryLocalProductsCallback(FYCombineResponse response);

        void bindCallback(FYCombineResponse response);
    }

    /**
     * The class loaded by name in the constructor must implement this interface and have a public
     * no-argument constructor.
     */
    public interface FYCombineContainerProtocol {
        void doInit(FYCombineInitInfo initInfo);

        void doLogin();

        void doSwitchAccount();

        void doLogout();

        void doPause();

        void doPay(FYCombinePayInfo payInfo, FYCombineResponse orderResp);

        void doUserCenter(FYCombineUserCenterInfo userCenterInfo);

        void doCollectInfo(Map eventDatas);

        void doExitGame();

        String getLoginSpecialParams();

        String getPaySpecialParams(FYCombinePayInfo info);

        void doSetting(boolean isShow);

        void queryLocalProducts(List<String> list);

        void doApplicationOnCreate();

        void doApplicationAttachBaseContext(Context context);

        void onCreate();

        void onRestart();

        void onStart();

        void onResumed();

        void onPaused();

        void onStop();

        void onDestroy();

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void onNewIntent(Intent intent);

        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

        void setCallback(FYCombineContainerCallback callback);

        void setDev(boolean isDev);

        void setDevURLMap(Map map);

        /**
         * This hook receives the final login response after the listener has been called, in the
         * status 0 path only.
         */
        void checkLoginCallback(FYCombineResponse response);

        /**
         * Returning null keeps the parsed server response, and a non-null return replaces it for
         * both the listener and checkLoginCallback.
         */
        FYCombineResponse handleLoginResponse(FYCombineResponse response);
    }

    /**
     * The game implements this interface; doInit stores it, and bridgeDoInit supplies one that
     * forwards to a bridge callback.
     */
    public interface FYCombineCallback {

        void initCallback(FYCombineResponse response);

        void loginCallback(FYCombineResponse response);

        void payCallback(FYCombineResponse response);

        void logoutCallback(FYCombineResponse response);

        void pausePageCallback(FYCombineResponse response);

        void exitGameCallback(FYCombineResponse response);

        void realNameCallback(FYCombineResponse response);

        void queryLocalProductsCallback(FYCombineResponse response);

        void bindCallback(FYCombineResponse response);

    }

    private String singleLogin() {
        // For example, app id "100" and passport "abc" give the key "fy_100_abc" and the cache
        // file "fy_100_abc.txt".
        String passportCode = FYCombineConfigManager.getInstance().getCombineExtra("passport_code");
        String fileName = "fy_" + FYCoreConfigManager.getInstance().FY_GAME_APPID + "_" + passportCode;
        String fileNameCache = fileName + ".txt";
        String mUUID = null;
        // The file cache is checked first, then key-value storage, and only when both are empty is
        // a new random UUID made and written to both, so later calls return the same value.
        if (FYFileUtil.isExist(fileNameCache, getActivity())) {
            mUUID = FYFileUtil.read(fileNameCache, getActivity());
        }
        FYStorageUtils storageUtils = new FYStorageUtils();
        if (FYStringUtils.isEmpty(mUUID)) {
            mUUID = storageUtils.getString(fileName);
        }
        if (FYStringUtils.isEmpty(mUUID)) {
            mUUID = FYStringUtils.getRandomUUID();
            FYFileUtil.writeExteralFile(fileNameCache, mUUID);
            storageUtils.setString(fileName, mUUID);
        }
        return mUUID;
    }

    /**
     * Besides sending the record, each call also looks up the SDK version for NAME and reports and
     * logs it to the debugger.
     */
    private void sendDebugger(String method, String params, String message, String status,
                              String statusText) {
        FYDebuggerInfo debuggerInfo = new FYDebuggerInfo();
        debuggerInfo.setSdk("combine");
        debuggerInfo.setModule("combine");
        debuggerInfo.setMethod(method);
        debuggerInfo.setParams(params);
        debuggerInfo.setUrl("");
        debuggerInfo.setMessage(message);
        debuggerInfo.setStatusText(statusText);
        debuggerInfo.setStatus(status);
        mDebugger.send(debuggerInfo);
        String version = mDebugger.getSDKVersion(FYCombine.NAME, mModules);
        mDebugger.reportSDKVersion(FYCombine.NAME, version);
        mDebugger.logSDKVersion(FYCombine.NAME, version);
    }

    private void sendVersionDebugger(String modulueName, String versionName) {
        FYDebugerVersionInfo mVersionInfo = new FYDebugerVersionInfo();
        mVersionInfo.setModule(modulueName);
        mVersionInfo.setVerSion(versionName);
        mDebugger.sendVersion(mVersionInfo);
    }

    /**
     * Each log record is timestamped at creation and also echoed to FYLog.d with the method and
     * message.
     */
    private void logDebugger(String method, String params, String message, String status) {
        FYDebuggerLogInfo debuggerLogInfo = new FYDebuggerLogInfo();
        debuggerLogInfo.setSdk(FYCombine.NAME);
        debuggerLogInfo.setModule("combine");
        debuggerLogInfo.setMethod(method);
        debuggerLogInfo.setMessage(message);
        debuggerLogInfo.setStatus(status);
        debuggerLogInfo.setParams(params);
        debuggerLogInfo.setTime(FYTimeUtils.getDate());
        mDebugger.log(debuggerLogInfo);
        FYLog.d("SDK:" + FYCombine.NAME + ">>combine " + ">>method:" + method + ">>message:" + message);
    }

    /**
     * This logs only to FYLog.d and creates no debugger record, unlike logDebugger.
     */
    private void logDebuggerUnity(String method, String message, String params) {
        String methodName = FYStringUtils.isEmpty(method) ? "" : method;
        String methodMessage = FYStringUtils.isEmpty(message) ? "" : message;
        String methodParams = FYStringUtils.isEmpty(params) ? "" : params;
        FYLog.d("#SDK:" + FYCombine.NAME + ">>combine " + ">>method:" + methodName + ">>message:" + methodMessage + "extra:");
    }

    /**
     * It returns null for empty input or input that jsonToJSONObject cannot parse, logging a
     * "false" debugger entry either way.
     */
    private JSONObject getBridgeInfo(String funcName, String infoJson) {
        if (FYStringUtils.isEmpty(infoJson)) {
            logDebugger("bridgeCallFunc", "funcName:" + funcName + ">>infoJson 不能为空", "", "false");
            return null;
        }
        JSONObject jsonObject = FYJSONUtils.jsonToJSONObject(infoJson);
        if (jsonObject == null) {
            logDebugger("bridgeCallFunc", "funcName:" + funcName + ">>infoJson 格式错误", "", "false");
            return null;
        }
        return jsonObject;
    }

    /**
     * 获取是否为开发环境
     *
     * @return isDev 是否为开发环境
     */
    @Deprecated
    public boolean isDev() {
        return isDev;
    }

    /**
     * 设置是否为开发环境
     *
     * @param flag 是否为开发环境
     */
    @Deprecated
    public void setDev(boolean flag) {
        // The flag is propagated to the URL manager and the container, so mContainer must be
        // non-null.
        this.isDev = flag;
        FYCombineURLManager.getInstance().setIsDev(flag);
        mContainer.setDev(flag);
    }

    /**
     * 设置开发地址
     *
     * @param map Map参数
     */
    @Deprecated
    public void setDevURLMap(Map map) {
        // The map is stored and handed to the URL manager and the container as the same reference.
        this.devURLMap = map;
        FYCombineURLManager.getInstance().setDevURLMap(map);
        mContainer.setDevURLMap(map);
    }

    /**
     * 注册SDK方法
     */
    private void registerDebugerModule() {
        // Registers the method and callback names that sendDebugger and logDebugger use as their
        // method labels. All lifecycle methods share the display name "生命周期".
        FYDRegistModuleInfo mRegistModuleInfo = new FYDRegistModuleInfo();
        mRegistModuleInfo.setModule("combine");
        mRegistModuleInfo.setVersion(VERSION);
        mRegistModuleInfo.setModuleName("聚合渠道SDK");
        ArrayList<FYDMethodInfo> dMethods = new ArrayList<>();

        //接口
        FYDMethodInfo doInit = new FYDMethodInfo();
        doInit.setMethod("doInit");
        doInit.setMethodName("初始化");
        dMethods.add(doInit);
        FYDMethodInfo doLogin = new FYDMethodInfo();
        doLogin.setMethod("doLogin");
        doLogin.setMethodName("登录");
        dMethods.add(doLogin);
        FYDMethodInfo doLogout = new FYDMethodInfo();
        doLogout.setMethod("doLogout");
        doLogout.setMethodName("登出");
        dMethods.add(doLogout);
        FYDMethodInfo doSwitchAccount = new FYDMethodInfo();
        doSwitchAccount.setMethod("doSwitchAccount");
        doSwitchAccount.setMethodName("切换用户");
        dMethods.add(doSwitchAccount);
        FYDMethodInfo doPay = new FYDMethodInfo();
        doPay.setMethod("doPay");
        doPay.setMethodName("支付");
        dMethods.add(doPay);
        FYDMethodInfo doUserCenter = new FYDMethodInfo();
        doUserCenter.setMethod("doUserCenter");
        doUserCenter.setMethodName("用户中心");
        dMethods.add(doUserCenter);
        FYDMethodInfo doCollectInfo = new FYDMethodInfo();
        doCollectInfo.setMethod("doCollectInfo");
        doCollectInfo.setMethodName("第三方收集信息");
        dMethods.add(doCollectInfo);
        FYDMethodInfo doExitGame = new FYDMethodInfo();
        doExitGame.setMethod("doExitGame");
        doExitGame.setMethodName("游戏退出");
        dMethods.add(doExitGame);
        FYDMethodInfo onCreate = new FYDMethodInfo();
        onCreate.setMethod("onCreate");
        onCreate.setMethodName("生命周期");
        dMethods.add(onCreate);
        FYDMethodInfo onActivityResult = new FYDMethodInfo();
        onActivityResult.setMethod("onActivityResult");
        onActivityResult.setMethodName("生命周期");
        dMethods.add(onActivityResult);
        FYDMethodInfo onStart = new FYDMethodInfo();
        onStart.setMethod("onStart");
        onStart.setMethodName("生命周期");
        dMethods.add(onStart);
        FYDMethodInfo onStop = new FYDMethodInfo();
        onStop.setMethod("onStop");
        onStop.setMethodName("生命周期");
        dMethods.add(onStop);
        FYDMethodInfo onNewIntent = new FYDMethodInfo();
        onNewIntent.setMethod("onNewIntent");
        onNewIntent.setMethodName("生命周期");
        dMethods.add(onNewIntent);
        FYDMethodInfo onResumed = new FYDMethodInfo();
        onResumed.setMethod("onResumed");
        onResumed.setMethodName("生命周期");
        dMethods.add(onResumed);
        FYDMethodInfo onRestart = new FYDMethodInfo();
        onRestart.setMethod("onRestart");
        onRestart.setMethodName("生命周期");
        dMethods.add(onRestart);
        FYDMethodInfo onPaused = new FYDMethodInfo();
        onPaused.setMethod("onPaused");
        onPaused.setMethodName("生命周期");
        dMethods.add(onPaused);
        FYDMethodInfo onRequestPermissionsResult = new FYDMethodInfo();
        onRequestPermissionsResult.setMethod("onRequestPermissionsResult");
        onRequestPermissionsResult.setMethodName("生命周期");
        dMethods.add(onRequestPermissionsResult);

        FYDMethodInfo queryLocalProducts = new FYDMethodInfo();
        queryLocalProducts.setMethod("queryLocalProducts");
        queryLocalProducts.setMethodName("获取本地化商品信息");
        dMethods.add(queryLocalProducts);
        mRegistModuleInfo.setMethods(dMethods);

        //注册回调
        dMethods = new ArrayList<>();
        FYDMethodInfo initCallback = new FYDMethodInfo();
        initCallback.setMethod("FYCombineInitCallback");
        initCallback.setMethodName("初始化回调");
        dMethods.add(initCallback);
        FYDMethodInfo loginCallback = new FYDMethodInfo();
        loginCallback.setMethod("FYCombineLoginCallback");
        loginCallback.setMethodName("登录回调");
        dMethods.add(loginCallback);
        FYDMethodInfo payCallback = new FYDMethodInfo();
        payCallback.setMethod("FYCombinePayCallback");
        payCallback.setMethodName("支付回调");
        dMethods.add(payCallback);
        FYDMethodInfo logoutCallback = new FYDMethodInfo();
        logoutCallback.setMethod("FYCombineLogoutCallback");
        logoutCallback.setMethodName("登出回调");
        dMethods.add(logoutCallback);
        FYDMethodInfo realNameCallback = new FYDMethodInfo();
        realNameCallback.setMethod("FYCombineRealNameCallback");
        realNameCallback.setMethodName("实名认证回调");
        dMethods.add(realNameCallback);
        mRegistModuleInfo.setCallbackMethods(dMethods);
        FYDMethodInfo exitGameCallback = new FYDMethodInfo();
        exitGameCallback.setMethod("FYCombineExitGameCallback");
        exitGameCallback.setMethodName("退出游戏回调");
        dMethods.add(exitGameCallback);
        FYDMethodInfo queryLocalProductsCallback = new FYDMethodInfo();
        queryLocalProductsCallback.setMethod("FYCombineQueryLocalProductsCallback");
        queryLocalProductsCallback.setMethodName("商品信息回调");
        dMethods.add(queryLocalProductsCallback);
        FYDMethodInfo bindCallback = new FYDMethodInfo();
        bindCallback.setMethod("FYCombineBindCallback");
        bindCallback.setMethodName("账号绑定回调");
        dMethods.add(bindCallback);
        mRegistModuleInfo.setCallbackMethods(dMethods);

        // Registration happens once, from the constructor, after both lists are attached.
        mDebugger.registModule(mRegistModuleInfo);
    }

    /**
     * This returns the NAME constant, the same label used for the debugger's SDK-version calls.
     */
    public String name() {
        return NAME;
    }

    /**
     * This returns the VERSION constant that is stamped on every trace record.
     */
    public String version() {
        return VERSION;
    }

}
