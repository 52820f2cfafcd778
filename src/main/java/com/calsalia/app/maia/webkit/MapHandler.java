/*
 * Answers the /gps bridge path with the device location. handler reads an optional maxWaitTime and
 * the callback name from the query, and startGetGpsInfo asks MaiaLocationManager for a location
 * with that timeout. On result code 0 the page receives latitude and longitude as strings under
 * "data" with status 0. Any other result forwards the location's own code and message. The web
 * view is held through a SoftReference and fetched only when the result arrives.
 */
package com.calsalia.app.maia.webkit;

import android.text.TextUtils;

import com.calsalia.app.maia.base.common.location.MaiaLocation;
import com.calsalia.app.maia.base.common.location.MaiaLocationManager;
import com.calsalia.app.maia.base.entity.IMaiaWebView;
import com.calsalia.app.maia.base.util.LogUtils;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class MapHandler implements IBridgehandler {

    public static final String HANDLER_NAME = "map";
    public static final String GPS = "/gps";
    public SoftReference<IMaiaWebView> webViewReference;

    public MapHandler(IMaiaWebView webView){
        webViewReference = new SoftReference<>(webView);
    }

    private void startGetGpsInfo(long timeout,String callback){
        // The page is called from inside onResult, so the reply goes out whenever the location
        // manager delivers, not when handler returns.
        MaiaLocationManager.getInstance().getLocationSync(timeout, new MaiaLocationManager.Callback() {
            @Override
            public void onResult(MaiaLocation maiaLocation) {
                // 返回结果为回调
                if (maiaLocation != null && maiaLocation.getCode() == 0){
                    LogUtils.e("latitude ：" +  maiaLocation.getLatitude() + " ；longitude = " +  maiaLocation.getLongitude());
                    Map<String, String> locationMap = new HashMap<>();
                    locationMap.put("latitude", String.valueOf(maiaLocation.getLatitude()));
                    locationMap.put("longitude", String.valueOf(maiaLocation.getLongitude()));
                    Map<String, Object> jsonData = new HashMap<>();
                    // The payload sent to the page is {"data": {"latitude": "...", "longitude":
                    // "..."}}, with both numbers converted to strings.
                    jsonData.put("data", locationMap);
                    BridgeUtil.requestJsMethod(webViewReference.get(), callback, jsonData, 0, "成功");
                }else{
                    BridgeUtil.requestJsMethod(webViewReference.get(), callback, null, maiaLocation.getCode(), maiaLocation.getMessage());
                }
            }
        });
    }

    @Override
    public void handler(Message message) {
        switch (message.getPath()){
            case GPS:
                String maxWaitTimeParam = "maxWaitTime";
                // Stays 30000 when maxWaitTime is missing, empty or not a number, because the
                // parse exception is caught; for example, "maxWaitTime=abc" keeps 30000.
                long timeout = 30000;
                try {
                    Map<String,String> map = message.getQueryMap();
                    String timeoutStr = map.get(maxWaitTimeParam);
                    if (!TextUtils.isEmpty(timeoutStr)){
                        timeout = Long.parseLong(timeoutStr);
                    }
                } catch (Exception ignored) {
                }

                // Passed through unchecked; the same name is used for both the success and the
                // failure reply.
                String callback = message.getQueryMap().get("callback");
                startGetGpsInfo(timeout,callback);
                break;
        }
    }
}
