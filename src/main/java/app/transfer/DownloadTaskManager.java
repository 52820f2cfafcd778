/*
 * Runs file downloads through the queue in MultiTaskManager, with one manager per string key kept
 * in a static map. buildResult turns a download that FileDownloader already knows into a task, and
 * execute starts a download whose result writes the path and uri back onto the task.
 */
package app.transfer;

import com.calsalia.wii.base.file.FileDownloadResult;

import java.util.HashMap;

/**
 * 下载任务队列管理
 */
public class DownloadTaskManager extends MultiTaskManager<DownloadTask> {

    /**
     * getInstance creates a manager the first time a key is requested and returns that same
     * manager for the key afterwards, so getDefault hands every caller one shared manager.
     */
    public static final HashMap<String, DownloadTaskManager> instances = new HashMap<>();

    public static DownloadTaskManager getDefault() {
        return getInstance("default_multi_task_downloader");
    }

    public static DownloadTaskManager getInstance(String key) {
        DownloadTaskManager result = instances.get(key);
        if (result == null) {
            result = new DownloadTaskManager();
            instances.put(key, result);
        }
        return result;
    }

    /**
     * Returns null when FileDownloader.find has no record for the url. Otherwise it copies the
     * image flag, path, uri and file name into a new task.
     */
    public static DownloadTask buildResult(String url) {
        FileDownloadResult fileDownloadResult = FileDownloader.find(url);
        if (fileDownloadResult == null) {
            return null;
        }
        DownloadTask task = new DownloadTask(url);
        task.setImageFile(fileDownloadResult.isImageFile());
        task.setPath(fileDownloadResult.getPath());
        task.setUri(fileDownloadResult.getUri());
        task.setFileName(fileDownloadResult.getFileName());
        return task;
    }

    @Override
    public void execute(DownloadTask task) {
        FileDownloader.download(task.getUrl(), new ResultCallback<FileDownloadResult>(false, false, task) {
            @Override
            public void onResult(FileDownloadResult fileDownloadResult, TransferTask task) {
                task.setPath(fileDownloadResult.getPath());
                task.setUri(fileDownloadResult.getUri());
            }
        });
    }

}
