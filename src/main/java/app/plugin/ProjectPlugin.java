/*
 * Keeps the selected project in step between native code and the Flutter side over one bridge
 * channel. Native changes are pushed out by sendProjectUpdate, while registerProjectHandler
 * answers incoming updateProject and getProjectInfo calls by writing or reading the user service's
 * space info. Both directions use the same two keys, projectId and projectName, mapped to the
 * space id and name.
 */
package app.plugin;

import android.text.TextUtils;

import com.calsalia.wii.base.bean.SpaceInfoBean;

import java.util.HashMap;
import java.util.Map;

import app.bridge.JsBridge;
import app.service.ServiceLocator;

public class ProjectPlugin {
    public static JsBridge projectChannel =
            ServiceLocator.getInstance()
                    .getFlutterService()
                    .createChannel("com.calsalia.wii.in/plugin/project");

    public static void sendProjectUpdate(SpaceInfoBean spaceInfo) {
        // Does nothing when the channel was not created or no space info is given.
        if (projectChannel == null) {
            return;
        }
        if (spaceInfo == null) {
            return;
        }
        String projectId = spaceInfo.getSpaceId();
        String projectName = spaceInfo.getName();
        Map<String, Object> data = new HashMap<>();
        data.put("projectId", projectId);
        data.put("projectName", projectName);
        projectChannel.putValue("updateProject", data);
    }

    public void registerProjectHandler() {
        JsBridge channel = projectChannel;
        if (channel == null) {
            return;
        }
        // Methods other than the two handled here receive no reply.
        channel.addHandler((msg, responder) -> {
            String method = msg.method();
            if (TextUtils.equals("updateProject", method)) {
                Object objData = msg.getRawArguments();
                // Arguments that are not a map are ignored and get no reply; map values are cast
                // to String, so each must be a String or null.
                if (objData instanceof Map) {
                    // noinspection unchecked
                    Map<String, Object> data = (Map<String, Object>) objData;
                    String projectId = (String) data.get("projectId");
                    String projectName = (String) data.get("projectName");
                    SpaceInfoBean spaceInfoBean = new SpaceInfoBean();
                    spaceInfoBean.setName(projectName);
                    spaceInfoBean.setSpaceId(projectId);
                    // The ok reply is sent only after the new space info has been handed to the
                    // user service.
                    ServiceLocator
                            .getInstance()
                            .getUserService()
                            .setSpaceInfo(spaceInfoBean);
                    responder.success("ok");
                }
            } else if (TextUtils.equals("getProjectInfo", method)) {
                // Returns the current space id and name in a map with the same keys that
                // updateProject accepts.
                SpaceInfoBean spaceInfoBean =
                        ServiceLocator
                                .getInstance()
                                .getUserService()
                                .getSpaceInfo();
                String projectId = spaceInfoBean.getSpaceId();
                String projectName = spaceInfoBean.getName();
                Map<String, Object> data = new HashMap<>();
                data.put("projectId", projectId);
                data.put("projectName", projectName);
                responder.success(data);
            }
        });
    }
}
