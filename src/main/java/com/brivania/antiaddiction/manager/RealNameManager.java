/*
 * Keeps the current real-name submission and reports real-name results to the game's listener. It
 * shares the user cache that RealNameCallback fills.
 */
package com.brivania.antiaddiction.manager;

import com.brivania.antiaddiction.listener.FYAntiAddictionListener;
import com.brivania.antiaddiction.listener.FYAntiAddictionListenerHolder;
import com.brivania.antiaddiction.model.FYANRealNameInfo;
import com.brivania.antiaddiction.model.FYANResponse;
import com.brivania.core.utils.FYLog;
import com.brivania.core.utils.FYStringUtils;

/**
 * 实名：当前实名信息、实名后的玩家与实名回调
 */
public class RealNameManager {
    public FYANRealNameInfo realNameInfo;
    public final FYANUserCache userCache = FYANUserCache.getInstance();

    /** 实名回调：成功 status 0，失败 -1，message 为原因 */
    public void notifyResult(boolean ok, String msg) {
        FYANResponse response = new FYANResponse();
        response.setStatus(ok ? 0 : -1);
        response.setMessage(FYStringUtils.clearNull(msg));
        // The open id part is blank while realNameInfo is null.
        FYLog.d("实名回调 " + (realNameInfo == null ? "" : realNameInfo.getOpenId()) + " " + response.toJSON());
        FYAntiAddictionListener listener = FYAntiAddictionListenerHolder.getInstence().getListener();
        // Without a listener, the result is only logged.
        if (listener != null) {
            listener.fyanRealNameCallback(response);
        }
    }
}
