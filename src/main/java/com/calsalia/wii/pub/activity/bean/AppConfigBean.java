/*
 * Wraps the config's version block as one nested AppConfigVersionBean; @Keep keeps it intact under
 * code shrinking.
 */
package com.calsalia.wii.pub.activity.bean;

import androidx.annotation.Keep;

@Keep
public class AppConfigBean {
    public AppConfigVersionBean version;

    public AppConfigVersionBean getVersion() {
        return version;
    }

    public void setVersion(AppConfigVersionBean version) {
        this.version = version;
    }
}
