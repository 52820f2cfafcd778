/*
 * Queues uploads on MultiTaskManager, with one manager per string key in a static map that creates
 * a manager on the first request for that key. execute sends the task's uri through
 * FileUploader.uploadFile and stores the returned url on the task as its remote url.
 */
package app.transfer;

import com.calsalia.wii.base.file.FileUploadBean;

import java.util.HashMap;

/**
 * 上传任务队列管理
 */
public class UploadTaskManager extends MultiTaskManager<UploadTask> {

    public static final HashMap<String, UploadTaskManager> instances = new HashMap<>();

    public static UploadTaskManager getInstance(String key) {
        UploadTaskManager result = instances.get(key);
        if (result == null) {
            result = new UploadTaskManager();
            instances.put(key, result);
        }
        return result;
    }

    @Override
    public void execute(UploadTask task) {
        FileUploader.uploadFile(task.getUri(), new ResultCallback<FileUploadBean>(false, false, task) {
            @Override
            public void onResult(FileUploadBean fileUploadBean, TransferTask task) {
                task.setRemoteUrl(fileUploadBean.getUrl());
            }
        });
    }

}
