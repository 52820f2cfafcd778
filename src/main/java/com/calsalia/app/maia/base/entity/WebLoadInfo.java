package com.calsalia.app.maia.base.entity;

/**
 * The load state a web view carries as its tag.
 */
public class WebLoadInfo {
}
