/*
 * Turns a pay-limit verdict code into an FYANResponse and hands it to the game's listener.
 */
package com.brivania.antiaddiction.manager;

import com.brivania.antiaddiction.listener.FYAntiAddictionListener;
import com.brivania.antiaddiction.listener.FYAntiAddictionListenerHolder;
import com.brivania.antiaddiction.model.FYANLimitPayInfo;
import com.brivania.antiaddiction.model.FYANResponse;

/**
 * 充值限制：当前玩家与充值限制回调
 */
public class PayLimitManager {
    public static PayLimitManager instance;
    public final FYANUserCache userCache = FYANUserCache.getInstance();

    /** 充值限制回调：code 0 允许充值，其他不允许 */
    public static void limitPayCallback(FYANLimitPayInfo info, int code) {
        FYANResponse response = new FYANResponse();
        response.setStatus(code);
        response.setMessage(code == 0 ? "允许充值" : "不允许充值");
        FYAntiAddictionListener listener = FYAntiAddictionListenerHolder.getInstence().getListener();
        // With no listener set, the verdict is dropped without any notice.
        if (listener != null) {
            listener.fyanLimitPayCallback(response);
        }
    }
}
