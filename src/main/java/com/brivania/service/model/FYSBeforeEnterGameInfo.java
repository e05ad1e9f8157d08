/*
 * Adds the account's openId to the before-login info; its params() calls the parent's first, so
 * openId follows gameVersion.
 */
package com.brivania.service.model;

import java.util.Map;

/**
 * 进入游戏前（账号已登录、未选角色）打开客服页面的信息
 */
public class FYSBeforeEnterGameInfo extends FYSBeforeLoginInfo {
    private String openId;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    @Override
    protected Map<String, String> params() {
        Map<String, String> params = super.params();
        params.put("openId", openId);
        return params;
    }
}
