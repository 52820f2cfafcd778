package com.calsalia.app.maia.webkit;

/**
 * Handles the bridge calls a page makes to one handler name.
 */
public interface IBridgehandler {
    void handler(Message message);
}
