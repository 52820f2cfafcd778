package com.calsalia.app.maia.base.entity;

/**
 * Decides on a page's downloads; the container keeps one if the app sets it.
 */
public interface DownloadDecider {
}
