package lib.app.platform.core.concurrent.pool;

import com.calsalia.app.maia.base.util.ExecutorUtils;

/** Another name for {@link ExecutorUtils}: runs work off the main thread. */
public class ThreadHelper {
    public static void execute(Runnable runnable) {
        ExecutorUtils.submit(runnable);
    }
}
