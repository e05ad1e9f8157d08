/*
 * Raw-typed holder for a custom event: eventId names the report type and params is passed on
 * without conversion.
 */
package com.brivania.gamereport2.bean;

import java.util.Map;

/**
 * 通用事件：eventId is the report type, params go into the report as they are.
 */
public class FYGCommonEventInfo {
    private String eventId;
    /**
     * Raw Map, so nothing here checks key or value types or copies the caller's map.
     */
    private Map params;

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public Map getParams() {
        return params;
    }

    public void setParams(Map params) {
        this.params = params;
    }
}
