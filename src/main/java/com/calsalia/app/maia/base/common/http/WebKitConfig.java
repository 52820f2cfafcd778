package com.calsalia.app.maia.base.common.http;

import com.calsalia.app.maia.base.entity.FastAppBuildPackageInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * How the web kit is set up: the offline packages built into the app, whether downloads reuse a
 * cached file, the X5 engine, and the link schemes the bridge takes besides its own "longfor".
 */
public class WebKitConfig {
    public List<FastAppBuildPackageInfo> fastAppBuildPackages = new ArrayList<>();
    public boolean isDownloadFileUseCache;
    public boolean useX5Webkit;
    public boolean isUseX5FileBrowse;
    public Set<String> protocols = new HashSet<>();
}
