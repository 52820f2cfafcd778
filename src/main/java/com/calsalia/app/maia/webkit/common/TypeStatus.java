package com.calsalia.app.maia.webkit.common;

/**
 * A status a handler answers a page with: its code and message.
 */
public interface TypeStatus {
    int status();

    String message();
}
