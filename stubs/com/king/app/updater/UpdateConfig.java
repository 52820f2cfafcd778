// Stand-in for the AppUpdater library's UpdateConfig (not served by the registry): the folder a download is saved
// to, read through getPath(); empty unless set.
package com.king.app.updater;

public class UpdateConfig {
    public String path;

    public String getPath() {
        return path;
    }
}
