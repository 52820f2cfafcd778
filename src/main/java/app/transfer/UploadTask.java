/*
 * Describes an upload task whose equality and hash depend only on getKey, so lists and maps treat
 * two tasks with the same key as one. Its remote url defaults to one built from that key.
 */
package app.transfer;

import common.util.UrlUtils;

/**
 * 任务
 */
public class UploadTask extends TransferTask {

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || UploadTask.class != o.getClass()) {
            return false;
        }

        UploadTask that = (UploadTask) o;

        String key = getKey();
        // A task with a null key equals only itself.
        return key != null && key.equals(that.getKey());

    }

    @Override
    public int hashCode() {
        String key = getKey();
        return key != null ? key.hashCode() : 0;
    }

    public String getRemoteUrl() {
        if (remoteUrl == null) {
            remoteUrl = UrlUtils.build(getKey());
        }
        return remoteUrl;
    }

}
