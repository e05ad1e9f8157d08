/*
 * Exposes the sandbox platform's entry points through one lazily created instance that forwards
 * every IFYSPAction call to a SandboxAction delegate. The init, account-switch and user-center
 * calls also send a trace record after the delegate returns, tagged with the project name and the
 * version() string. onStart and onStop flip the isStopped flags of the session and task state
 * managers together, so the host is expected to call them from its own lifecycle.
 */
package com.obdavex.sandbox.platform;

import com.obdavex.sandbox.platform.api.IFYSPAction;
import com.obdavex.sandbox.platform.bean.FYSPInitInfo;
import com.obdavex.sandbox.platform.bean.FYSPPayInfo;
import com.obdavex.sandbox.platform.bean.FYSPUsercenterData;
import com.obdavex.sandbox.platform.listener.FYSPPlatformListener;
import com.obdavex.sandbox.platform.manager.SandboxAction;
import com.obdavex.sandbox.platform.manager.SessionStateManager;
import com.obdavex.sandbox.platform.manager.TaskStateManager;
import com.brivania.core.trace.FYLogTrace;
import com.brivania.core.trace.FYLogTraceInfo;

import java.util.Map;

public class FYSandboxPlatform implements IFYSPAction {

    public static final String FYSandboxPlatformName = "FYSandboxPlatform";
    public static final String FYSandboxPlatformVersion = "3.3.29";
    public static final String INTERNAL_VERSION = "10124";
    /**
     * Created on the first getInstance call and reused for every call after that; the private
     * constructor means getInstance is the only way to obtain it.
     */
    private static FYSandboxPlatform instance;
    private IFYSPAction mAction;
    private FYSandboxPlatform() {
        // In a freshly built object mAction is still null here, so the delegate is always a new
        // SandboxAction.
        if (null == mAction) {
            mAction = new SandboxAction();
        }
    }

    public static FYSandboxPlatform getInstance() {
        if (null == instance) {
            instance = new FYSandboxPlatform();
        }
        return instance;
    }

    @Override
    public void doInit(FYSPInitInfo initInfo, FYSPPlatformListener coreInitListener) {
        // The delegate runs first, so the init trace is reported only if doInit returns without
        // throwing; the same order holds in switchAccount and userCenter.
        mAction.doInit(initInfo, coreInitListener);
        FYLogTraceInfo traceInfo = new FYLogTraceInfo();
        traceInfo.setId("13001");
        traceInfo.setProject("sandbox");
        traceInfo.setProjectVersion(version());
        traceInfo.setDesc("init");
        traceInfo.setLevel("1");
        FYLogTrace.getInstance().report(traceInfo);
    }

    @Override
    public void login() {
        mAction.login();
    }

    @Override
    public void logout() {
        mAction.logout();
    }

    @Override
    public void switchAccount() {
        mAction.switchAccount();
        FYLogTraceInfo traceInfo = new FYLogTraceInfo();
        traceInfo.setId("13006");
        traceInfo.setProject("sandbox");
        traceInfo.setProjectVersion(version());
        traceInfo.setDesc("switch");
        traceInfo.setLevel("1");
        FYLogTrace.getInstance().report(traceInfo);
    }

    @Override
    public void pay(FYSPPayInfo payInfo) {
        mAction.pay(payInfo);
    }

    @Override
    public void userCenter(FYSPUsercenterData data) {
        mAction.userCenter(data);
        FYLogTraceInfo traceInfo = new FYLogTraceInfo();
        traceInfo.setId("13005");
        traceInfo.setProject("sandbox");
        traceInfo.setProjectVersion(version());
        traceInfo.setDesc("usercenter");
        traceInfo.setLevel("1");
        FYLogTrace.getInstance().report(traceInfo);
    }

    @Override
    public void realName() {
        mAction.realName();
    }

    @Override
    public boolean isRealName() {
        return mAction.isRealName();
    }

    @Deprecated
    public void setDev(boolean isDev) {

    }

    @Deprecated
    public void setDevURLMap(Map<String, String> urlMap) {

    }

    public void onStart() {
        // Clears both managers' flags together, undoing exactly what onStop sets.
        SessionStateManager.getInstance().isStopped = false;
        TaskStateManager.getInstance().isStopped = false;
    }

    public void onStop() {
        // Marks both managers as stopped; onStart is the only method here that clears these flags
        // again.
        SessionStateManager.getInstance().isStopped = true;
        TaskStateManager.getInstance().isStopped = true;
    }

    public String name() {
        return FYSandboxPlatformName;
    }

    public String version() {
        // Returns the same constant that each trace record above sends as its projectVersion.
        return FYSandboxPlatformVersion;
    }

}
