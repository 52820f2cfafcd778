/*
 * Receives a url to load along with an isEntry flag.
 */
package com.calsalia.app.maia.base.entity;

public interface IFastAppCallback {
    void doLoadFastApp(String url, boolean isEntry);
}
