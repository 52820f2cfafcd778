package com.calsalia.app.maia.base.entity;

/**
 * The web view client of a bridge web view, system or X5.
 */
public interface IMaiaWebViewClient {
}
