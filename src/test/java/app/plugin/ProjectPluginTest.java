/*
 * Exercises the Flutter channels set up by AppHost.begin. The project channel stores a project and
 * reads it back, and gives no reply at all to an unknown method. The app-init channel receives the
 * token and host, and the logout channel receives the logout signal. A recording Result keeps
 * every success value, error code or notImplemented call in answers, in arrival order.
 */
package app.plugin;

import com.calsalia.wii.base.service.FlutterServiceImpl;
import com.example.staffapp.host.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.bridge.JsBridge;
import app.user.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Calls from the Flutter side on the channels the app registers at launch. */
@RunWith(RobolectricTestRunner.class)
public class ProjectPluginTest {
    /**
     * Every reply any channel gives, in order; errors are recorded as "error" plus their code.
     */
    final List<Object> answers = new ArrayList<>();
    final JsBridge.Result result = new JsBridge.Result() {
        @Override
        public void success(Object value) {
            answers.add(value);
        }

        @Override
        public void error(String code, String message, Object details) {
            answers.add("error " + code);
        }

        @Override
        public void notImplemented() {
            answers.add("notImplemented");
        }
    };

    @Before
    public void setUp() {
        AppHost.begin();
    }

    /**
     * Looks up a registered channel by its name in the service's static channel map.
     */
    JsBridge channel(String name) {
        return FlutterServiceImpl.channels.get(name);
    }

    @Test
    public void updateProjectStoresTheSpaceAndGetProjectInfoReadsItBack() {
        Map<String, Object> project = new HashMap<>();
        project.put("projectId", "p-7");
        project.put("projectName", "东区");
        // The project arrives as a map; its projectId becomes the session's space id, and the
        // channel answers "ok".
        channel("com.calsalia.wii.in/plugin/project").callMethod("updateProject", project, result);
        assertEquals("p-7", UserSession.getInstance().getSpaceInfo().getSpaceId());
        assertEquals("ok", answers.get(0));

        // Cleared so the next reply is found at index 0.
        answers.clear();
        channel("com.calsalia.wii.in/plugin/project").callMethod("getProjectInfo", null, result);
        // getProjectInfo answers with a map equal to the one sent, with both keys.
        assertEquals(project, answers.get(0));
    }

    @Test
    public void anUnknownMethodGetsNoAnswer() {
        channel("com.calsalia.wii.in/plugin/project").callMethod("deleteProject", null, result);
        // Not even notImplemented is called: an unknown method leaves answers empty.
        assertTrue(answers.isEmpty());
    }

    @Test
    public void loginSendsTheAppInitDataAndLogoutTellsFlutter() {
        UserSession.getInstance().setAccessToken("t-1");
        AppInitPlugin.sendAppInitData();
        // sendAppInitData leaves its map under the appInit key of the channel's values.
        // Authorization is "Bearer " plus the session token, so t-1 gives "Bearer t-1", and
        // currentHost is the configured API base URL.
        Map<?, ?> init = (Map<?, ?>) ((FlutterServiceImpl.Channel) channel("com.calsalia.wii.in/plugin/appInit")).values.get("appInit");
        assertEquals("Bearer t-1", init.get("Authorization"));
        assertEquals(AppHost.app().getString(com.calsalia.wii.pub.R.string.api_base_url), init.get("currentHost"));

        UserSession.getInstance().clearSession();
        // Clearing the session is enough to put an onLogout entry on the logout channel.
        assertTrue(((FlutterServiceImpl.Channel) channel("com.calsalia.wii.in/plugin/logout")).values.containsKey("onLogout"));
    }
}
