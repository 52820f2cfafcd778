package app.transfer;

import android.net.Uri;

/**
 * A file moved to or from the server by a MultiTaskManager: its key, local file and remote
 * address, and its status. When it ends, its manager runs the next waiting task.
 */
public class TransferTask {
    public static final int STATUS_WAITING = 1;
    public static final int STATUS_RUNNING = 2;
    public static final int STATUS_FAILED = 3;
    public static final int STATUS_SUCCESS = 4;
    public static final int STATUS_CANCELLED = 5;

    public String key;
    public String path;
    public Uri uri;
    public String remoteUrl;
    public int status;
    public MultiTaskManager manager;

    public String getKey() {
        return key;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void attach(MultiTaskManager manager) {
        this.manager = manager;
    }

    public void cancel() {
        status = STATUS_CANCELLED;
    }

    /** Ends the task with the status, tells its manager's watchers and starts the next waiting task. */
    @SuppressWarnings("unchecked")
    public void finish(int status) {
        if (this.status == STATUS_CANCELLED) {
            return;
        }
        this.status = status;
        if (manager == null) {
            return;
        }
        manager.runningTasks.remove(this);
        manager.publish(this);
        Object next = manager.pendingTasks.poll();
        if (next != null) {
            manager.tasks.remove(next);
            manager.start((TransferTask) next);
        }
    }
}
