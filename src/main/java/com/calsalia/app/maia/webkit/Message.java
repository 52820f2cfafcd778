/*
 * Holds the parts of one bridge call URL, filled in through setters, with a query map that starts
 * empty and stays non-null.
 */
package com.calsalia.app.maia.webkit;

import java.util.HashMap;
import java.util.Map;

/**
 * One bridge call from a page, read from its URL scheme://handler/path?query#fragment; the query
 * map is never null and may be added to.
 */
public class Message {
    private String url;
    private String messageID;
    private String protocol;
    private String host;
    private String path;
    private String fragment;
    /**
     * Starts as an empty map, so getQueryMap never returns null for a fresh message.
     */
    private Map<String, String> queryMap = new HashMap<>();

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMessageID() {
        return messageID;
    }

    public void setMessageID(String messageID) {
        this.messageID = messageID;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFragment() {
        return fragment;
    }

    public void setFragment(String fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns the live map, so entries a caller puts in are seen by later readers of this message.
     */
    public Map<String, String> getQueryMap() {
        return queryMap;
    }

    public void setQueryMap(Map<String, String> queryMap) {
        // Copies the given map, so later changes to the caller's map do not reach this message; a
        // null argument throws.
        this.queryMap = new HashMap<>(queryMap);
    }
}
