/*
 * One row of the protocol list as handed to PrivacyAuthListAdapter: a display title, the page url
 * and a type string.
 */
package com.brivania.privacy.bean;

/**
 * 协议列表的一行：type "1" 为协议链接，"2" 为取消授权入口
 */
public class FYPRTitleInfo {
    private String title;
    private String url;
    private String type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
