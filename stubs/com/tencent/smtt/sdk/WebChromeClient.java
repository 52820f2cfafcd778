// Stand-in for the Tencent X5 SDK's WebChromeClient (the X5 engine is not here; its web view
// stand-in runs on the system one).
package com.tencent.smtt.sdk;

public class WebChromeClient {
}
