/*
 * Carries one real-name submission. AntiAddictionApi.addRealName sends its fields to the server,
 * which decides adulthood. RealNameCallback then keeps only the open id from it, paired with the
 * server's flags.
 */
package com.brivania.antiaddiction.model;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 实名信息：年龄或生日（YYYY-MM-DD）至少一项决定是否成年
 */
public class FYANRealNameInfo {
    private String openId;
    private String unionId;
    /**
     * Age and birthday go through clearNull when sent, so either can be left unset, while the open
     * id, union id and scene are sent as they are.
     */
    private String identityAge;
    private String identityBirthday;
    private String scene;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getIdentityAge() {
        return identityAge;
    }

    public void setIdentityAge(String identityAge) {
        this.identityAge = identityAge;
    }

    public String getIdentityBirthday() {
        return identityBirthday;
    }

    public void setIdentityBirthday(String identityBirthday) {
        this.identityBirthday = identityBirthday;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    /**
     * Used for logging and display; its camelCase keys are not the names the server request uses.
     */
    public String getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("openId", openId);
        params.put("unionId", unionId);
        params.put("identityAge", identityAge);
        params.put("identityBirthday", identityBirthday);
        params.put("scene", scene);
        return new JSONObject(params).toString();
    }
}
