package com.calsalia.app.maia.webkit;

/**
 * A listener an app may leave in the handler container for its web pages.
 */
public interface WebPageClosedListener {
}
