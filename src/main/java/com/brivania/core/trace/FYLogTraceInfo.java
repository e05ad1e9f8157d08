/*
 * Plain holder for one trace, filled by the caller and read by FYLogTrace.report, which sends each
 * field through FYStringUtils.clearNull; nothing is checked here, and every field starts null.
 */
package com.brivania.core.trace;

/**
 * 一条日志追踪
 */
public class FYLogTraceInfo {
    private String id;
    private String project;
    private String projectVersion;
    private String desc;
    /**
     * Decides filtering in report: exactly "1" is a normal trace, and any other value, null
     * included, is treated as an error trace.
     */
    private String level;
    private String extra;
    /**
     * Taken as given: report does not fill it from FYCombineUser.
     */
    private String openId;
    private String playerId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public String getProjectVersion() {
        return projectVersion;
    }

    public void setProjectVersion(String projectVersion) {
        this.projectVersion = projectVersion;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getPlayerId() {
        return playerId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }
}
