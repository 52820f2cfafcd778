/*
 * Reports the limit exceeded once the directory at path holds maxFileCount or more entries, so 30
 * entries already count.
 */
package app.util;

import java.io.File;

public final class FileCountCheck extends CheckBase {

    public String path;

    public int maxFileCount = 30;

    public FileCountCheck(String path, CheckBase inner) {
        super(inner);
        this.path = path;
    }

    @Override
    public final boolean exceedsLimit() {
        int count = countFiles(path);
        return count >= maxFileCount;
    }

    /**
     * 获取文件夹下的文件数量
     *
     * @param path 文件夹路径
     * @return 文件数量，路径不存在或出错时为0
     */
    public static int countFiles(String path) {
        try {
            File file = new File(path);

            if (!file.exists()) {
                return 0;
            }

            // list counts subdirectories too and returns null for a non-directory path; that
            // exception is logged and yields 0.
            return file.list().length;
        } catch (Throwable t) {
            ErrorLogger.log(t, "fus", "gfn");
        }
        return 0;
    }
}
