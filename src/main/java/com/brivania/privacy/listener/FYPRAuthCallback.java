/*
 * Receives the agreement result; FYPRResponse.toJSON gives its JSON form.
 */
package com.brivania.privacy.listener;

import com.brivania.privacy.bean.FYPRResponse;

/**
 * 隐私授权结果回调
 */
public interface FYPRAuthCallback {
    void authCallback(FYPRResponse response);
}
