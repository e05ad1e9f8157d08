/*
 * One permission entry shown to the player: FYPRAuthorityPage prints each as its type, a
 * full-width colon, then its description.
 */
package com.brivania.privacy.bean;

/**
 * 需要向用户说明的权限：类型与用途说明
 */
public class FYPRPermissionInfo {
    private String type;
    private String desc;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
