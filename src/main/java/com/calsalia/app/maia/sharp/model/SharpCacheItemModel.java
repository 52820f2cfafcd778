/*
 * Plain event record that SharpCache stores as Gson JSON, keyed by eventTime, with eventMapping
 * holding the event's payload.
 */
package com.calsalia.app.maia.sharp.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SharpCacheItemModel implements Serializable {

    public long eventTime;     // 事件时间点
    public String userId;      // 用户userId
    public String eventName;   // 事件 Key
    public Map<String, Object> eventMapping;   // 事件 内容


    public long getEventTime() {
        return eventTime;
    }

    public void setEventTime(long eventTime) {
        this.eventTime = eventTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    /**
     * Creates and keeps an empty map on first call, so the result is never null and entries added
     * to it stay with the model.
     */
    public Map<String, Object> getEventMapping() {
        if (eventMapping == null) {
            eventMapping = new HashMap<>();
        }
        return eventMapping;
    }

    public void setEventMapping(Map<String, Object> eventMapping) {
        this.eventMapping = eventMapping;
    }
}
