package com.calsalia.app.maia.base.entity;

/**
 * The chrome client of a bridge web view, system or X5.
 */
public interface IMaiaWebChromeClient {
}
