/*
 * The game's four result callbacks, each receiving an FYANResponse. The managers call them through
 * FYAntiAddictionListenerHolder whenever a listener is set.
 */
package com.brivania.antiaddiction.listener;

import com.brivania.antiaddiction.model.FYANResponse;

/**
 * 防沉迷回调接口
 */
public interface FYAntiAddictionListener {
    void fyanAntiAddictionCallback(FYANResponse response);

    void fyanTimeOutCallback(FYANResponse response);

    void fyanLimitPayCallback(FYANResponse response);

    void fyanRealNameCallback(FYANResponse response);
}
