package app.transfer;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import com.app.common.base.util.LogUtils;

/**
 * 任务队列管理
 */
public abstract class MultiTaskManager<T extends TransferTask> {

    //任务队列事件
    public final MutableLiveData<T> taskLiveData = new MutableLiveData<>();

    //所有任务
    public final ArrayList<T> tasks = new ArrayList<>();

    //等待队列
    public final LinkedList<T> pendingTasks = new LinkedList<>();

    //正在执行的任务
    public final LinkedList<T> runningTasks = new LinkedList<>();

    //取消所有任务
    public void cancelAll() {
        // Lists are cleared before each task is cancelled. Unlike cancel(T), nothing is published
        // here.
        runningTasks.clear();
        pendingTasks.clear();
        for (T task : tasks) {
            task.cancel();
        }
        tasks.clear();
    }

    //取消单个任务
    public void cancel(T task) {
        if (task == null) {
            return;
        }
        runningTasks.remove(task);
        pendingTasks.remove(task);
        tasks.remove(task);
        task.cancel();
        //推送取消信息
        publish(task);
    }

    //获取所有任务
    public List<T> getTasks() {
        return tasks;
    }

    //获取任务事件对象
    public MutableLiveData<T> getLiveData() {
        return taskLiveData;
    }

    //提交单个任务
    public void submit(T task) {
        if (task == null) {
            return;
        }
        // Tasks that succeeded are never resubmitted.
        if (task.getStatus() == TransferTask.STATUS_SUCCESS) {
            return;
        }
        start(task);
    }

    //提交多个任务
    public void submitAll(List<T> tasks) {
        if (tasks == null) {
            return;
        }
        for (T task : tasks) {
            submit(task);
        }
    }

    /**
     * At most 1000 tasks run at once. Past that, a task gets STATUS_WAITING and waits in pendingTasks.
     * Otherwise it gets STATUS_RUNNING and is published.
     */
    public final void start(T task) {
        LogUtils.debugWithTag("MultiTaskManager", "upload begin : " + task);
        if (task == null) {
            LogUtils.debugWithTag("MultiTaskManager", "task is null ");
            return;
        }
        // Attached before queuing, so the task knows its manager whether it waits or runs.
        task.attach(this);
        //判断正在执行的任务数
        if (runningTasks.size() >= 1000) {
            //将任务加入等待队列
            task.setStatus(TransferTask.STATUS_WAITING);

            pendingTasks.offer(task);
            tasks.add(task);
            return;
        }
        // execute runs before the task is marked running and added to runningTasks. A result that
        // arrives synchronously sees the task not yet running.
        execute(task);
        task.setStatus(TransferTask.STATUS_RUNNING);
        publish(task);
        runningTasks.add(task);
        tasks.add(task);
    }

    public void publish(T task) {
        taskLiveData.setValue(task);
    }

    public abstract void execute(T task);
}
