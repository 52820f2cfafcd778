package lib.app.platform.core.util;

import com.calsalia.wii.core.CoreApplication;

/** Another name for {@link shared.platform.mobile.core.util.DisplayUtils}, on the app's resources. */
public class DisplayUtils {
    public static int dp2px(float dp) {
        return shared.platform.mobile.core.util.DisplayUtils.dp2px(CoreApplication.getInstance(), dp);
    }
}
