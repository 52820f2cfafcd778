/*
 * Backs a workbench screen by fetching index data, pending-item counts, task statistics and the
 * day's work area through RequestUtils, and publishing each result into its own MutableLiveData
 * for observers. The constructor looks up the user service through ARouter and caches the user id,
 * and the router service is looked up on first use. A successful work-area load is also kept in
 * the public workArea field, which buildClockInOutParams reads, so clock parameters stay null
 * until that load has succeeded. Function permissions decide the task-board flag, and
 * formatWorkTimes turns the duty times into display text.
 */
package com.calsalia.wii.workbench.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.calsalia.wii.base.bean.SpaceInfoBean;
import com.calsalia.wii.base.service.IFunctionService;
import com.calsalia.wii.base.service.IRouterService;
import com.calsalia.wii.base.service.IUserService;
import com.calsalia.wii.core.CoreApplication;
import com.calsalia.wii.core.base.BaseViewModel;
import com.calsalia.wii.workbench.bean.BacklogNumBean;
import com.calsalia.wii.workbench.bean.ClockInOutParams;
import com.calsalia.wii.workbench.bean.TaskStatsBean;
import com.calsalia.wii.workbench.bean.WorkAreaBean;
import com.calsalia.wii.workbench.bean.WorkbenchIndexBean;

import com.alibaba.android.arouter.launcher.ARouter;
import lib.shared.common.core.config.AppConfig;
import app.common.lib.base.net.RequestParamsFactory;
import com.calsalia.wii.base.net.RequestUtils;
import com.calsalia.wii.base.net.callback.ApiCallback;
import com.calsalia.wii.base.net.exception.ApiException;
import com.app.common.core.util.CollectionUtils;
import com.app.common.core.util.DateUtils;
import com.app.common.base.util.LogUtils;
import h.app.common.workbench.api.ApiUrls;

import java.util.List;

import s.f.i.z;

public class WorkbenchViewModel extends BaseViewModel {

    /**
     * Null when ARouter finds no implementation, in which case userId stays null and getSpaceInfo
     * returns null.
     */
    private IUserService userService;
    private String userId;
    /**
     * Resolved lazily by getRouterService, not in the constructor.
     */
    private IRouterService routerService;

    private MutableLiveData<WorkbenchIndexBean> indexLiveData = new MutableLiveData<>();
    private MutableLiveData<BacklogNumBean> backlogNumLiveData = new MutableLiveData<>();
    private MutableLiveData<WorkAreaBean> workAreaLiveData = new MutableLiveData<>();
    private MutableLiveData<TaskStatsBean> taskStatsLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> taskBoardLiveData = new MutableLiveData<>();

    public MutableLiveData<BacklogNumBean> getBacklogNumLiveData() {
        return backlogNumLiveData;
    }

    /**
     * Set only by a successful loadWorkArea and never cleared, so it holds the last loaded value.
     */
    public WorkAreaBean workArea;
    /**
     * Time in milliseconds of the last accepted loadBacklogNum call; it starts at 0, so the first
     * call always goes through.
     */
    private long lastClickTime;

    public WorkbenchViewModel() {
        //初始化用户相关服务
        userService = ARouter.getInstance().navigation(IUserService.class);
        if (userService != null) {
            userService.init(CoreApplication.getInstance());
            userId = String.valueOf(userService.getUserId());
        }
    }

    /**
     * 获取登录用户空间信息
     */
    public SpaceInfoBean getSpaceInfo() {
        return userService == null ? null : userService.getSpaceInfo();
    }

    public MutableLiveData<TaskStatsBean> getTaskStatsLiveData() {
        return taskStatsLiveData;
    }

    public String getUserId() {
        return userId;
    }

    public MutableLiveData<Boolean> getTaskBoardLiveData() {
        return taskBoardLiveData;
    }

    public MutableLiveData<WorkAreaBean> getWorkAreaLiveData() {
        return workAreaLiveData;
    }

    public MutableLiveData<WorkbenchIndexBean> getIndexLiveData() {
        return indexLiveData;
    }

    /**
     * loading 页面数据
     */
    public void loadWorkbenchIndex() {
        // Both callbacks clear this flag, so the loading state ends on success and on failure.
        getLoading().setValue(true);
        RequestUtils.request(this, ApiUrls.WORKBENCH_INDEX, new ApiCallback<WorkbenchIndexBean>(true, false) {

            @Override
            public void onSuccess(WorkbenchIndexBean data) {
                getLoading().setValue(false);
                // postValue hands the value to the main thread, and if several posts arrive before
                // dispatch, observers see only the latest one.
                indexLiveData.postValue(data);
            }

            @Override
            public void onError(ApiException t) {
                // Keeps the base callback's error handling before adding the local reset and log.
                super.onError(t);
                getLoading().setValue(false);
                LogUtils.log("获取工作台数据失败");
            }
        });
    }

    public void loadBacklogNum() {
        long curTime = System.currentTimeMillis();
        // Calls within 500 ms of the last accepted call are dropped; with the last call at 10000
        // ms, a call at 10300 is skipped and one at 10600 proceeds.
        if (curTime - lastClickTime < 500) {
            return;
        }
        // The time is stored before the request, so a request that later fails still blocks
        // repeats for 500 ms.
        lastClickTime = curTime;
        // The channel code goes into the URL as a query parameter exactly as returned, without
        // encoding.
        RequestUtils.request(this, ApiUrls.BACKLOG_NUM + "?channelCode=" + AppConfig.getInstance().getChannelCode(), new ApiCallback<BacklogNumBean>(false, false) {
            @Override
            public void onSuccess(BacklogNumBean data) {
                backlogNumLiveData.postValue(data);
            }

            @Override
            public void onError(ApiException t) {
                super.onError(t);
                LogUtils.log("获取待办待阅数量失败");
            }
        });
    }

    public void loadTaskStats() {
        z taskStatsParam = RequestParamsFactory.create(ApiUrls.TASK_STATS);
        taskStatsParam.a("a", "a");
        RequestUtils.request(this, taskStatsParam, new ApiCallback<TaskStatsBean>(true, false) {
            @Override
            public void onSuccess(TaskStatsBean data) {
                taskStatsLiveData.postValue(data);
            }

            @Override
            public void onError(ApiException t) {
                super.onError(t);
                LogUtils.log("loadTaskStats");
            }
        });
    }

    public void loadWorkArea() {
        String currentDate = DateUtils.getCurrentDate();
        z workAreaParam = RequestParamsFactory.create(ApiUrls.WORK_AREA);
        // Today's date from DateUtils selects the schedule, so the result reflects the current
        // day.
        workAreaParam.a("scheduleDate", currentDate);
        RequestUtils.request(this, workAreaParam, new ApiCallback<WorkAreaBean>(true, false) {
            @Override
            public void onSuccess(WorkAreaBean data) {
                // Stored before posting so that buildClockInOutParams sees the same data observers
                // receive.
                workArea = data;
                workAreaLiveData.postValue(data);
            }

            @Override
            public void onError(ApiException t) {
                super.onError(t);
                LogUtils.log("获取loadWorkarea数据失败");
            }
        });
    }

    private void updateTaskBoardVisibility(List<?> permissions) {
        // A null list hides the board; otherwise the board shows only when the list holds an
        // element equal to that string.
        boolean visible = permissions != null && permissions.contains("attendanceTaskBoard");
        taskBoardLiveData.postValue(visible);
    }

    public void loadFunctionPermissions() {
        IFunctionService functionService = ARouter.getInstance().navigation(IFunctionService.class);
        if (functionService == null) {
            return;
        }
        // When the service is missing, the method returns early and the task-board value is never
        // set.
        functionService.loadPermissions(this::updateTaskBoardVisibility);
    }

    public String formatWorkTimes(WorkAreaBean bean) {
        if (bean == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        List<WorkAreaBean.WorkDutyTimesBean> times = bean.getWorkDutyTimes();
        if (CollectionUtils.isEmpty(times)) {
            return builder.toString();
        }
        int index = 0;
        // Null entries are skipped without advancing index, so they affect neither commas nor the
        // line break.
        for (WorkAreaBean.WorkDutyTimesBean item : times) {
            if (item == null) {
                continue;
            }
            if (index > 0) {
                builder.append(",");
                // The break comes only before the third entry; for three entries the output is
                // "08:00-12:00,13:00-17:00,\n18:00-20:00", and later entries get only commas.
                if (index == 2) {
                    builder.append("\n");
                }
            }
            String start = item.getWorkTimeStart();
            if (start != null) {
                builder.append(start);
            }
            // The dash is always written, so a missing start or end leaves an empty side such as
            // "-17:00".
            builder.append("-");
            String end = item.getWorkTimeEnd();
            if (end != null) {
                builder.append(end);
            }
            index++;
        }
        return builder.toString();
    }

    public ClockInOutParams buildClockInOutParams() {
        // Returns null until loadWorkArea has succeeded at least once.
        if (workArea == null) {
            return null;
        }
        ClockInOutParams clockInOutParams = new ClockInOutParams();
        clockInOutParams.setMajorId(workArea.getMajorId());
        WorkAreaBean.WorkAreasBean workAreasBean =
                CollectionUtils.get(workArea.getWorkAreas(), 0);
        if (workAreasBean != null) {
            clockInOutParams.setProjectId(workAreasBean.getProjectId());
        }
        WorkAreaBean.WorkDutyTimesBean workTimesBean =
                CollectionUtils.get(workArea.getWorkDutyTimes(), 0);
        if (workTimesBean != null) {
            clockInOutParams.setWorkDutyId(workTimesBean.getWorkDutyId());
        }
        clockInOutParams.setWorkScheduleDetailId(workArea.getWorkScheduleDetailId());
        return clockInOutParams;
    }

    public IRouterService getRouterService() {
        // A null lookup is not cached as a result, so the next call tries ARouter again.
        if (routerService == null) {
            routerService = ARouter.getInstance().navigation(IRouterService.class);
        }
        return routerService;
    }
}
