/*
 * Drives a duty-schedule calendar screen. It requests duty entries for a month or a selected date
 * range, turns them into calendar-library Calendar objects in a lookup map, and formats dates,
 * work areas and shift times for display. loadWorkArea stores the day's work area in workArea and
 * then chains loadPunchRecords, which builds its request from that stored value through
 * buildClockInParams. Results go out through three LiveData fields. The router and user services
 * are looked up lazily through ARouter and cached.
 */
package com.calsalia.wii.workbench.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.calsalia.wii.base.bean.SpaceInfoBean;
import com.calsalia.wii.base.service.IRouterService;
import com.calsalia.wii.base.service.IUserService;
import com.calsalia.wii.core.base.BaseViewModel;
import com.calsalia.wii.workbench.bean.ClockInOutParams;
import com.calsalia.wii.workbench.bean.DutyBean;
import com.calsalia.wii.workbench.bean.PunchResultBean;
import com.calsalia.wii.workbench.bean.WorkAreaBean;

import app.mobile.pms.core.http.RequestFactory;
import com.calsalia.wii.base.net.RequestUtils;
import com.calsalia.wii.base.net.exception.ApiException;
import com.calsalia.wii.base.net.callback.ApiCallback;
import com.app.common.core.util.CollectionUtils;
import com.app.common.core.util.DateUtils;
import com.app.common.base.util.LogUtils;
import h.app.common.workbench.api.ApiUrls;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import s.f.i.z;

public class ScheduleViewModel extends BaseViewModel {
    public MutableLiveData<List<DutyBean>> dutyList = new MutableLiveData<>();
    public MutableLiveData<WorkAreaBean> workAreaLiveData = new MutableLiveData<>();
    public MutableLiveData<List<PunchResultBean>> punchResults = new MutableLiveData<>();
    /**
     * Set by loadWorkArea's success callback and null until then; while it is null,
     * buildClockInParams returns null and no punch records load.
     */
    public WorkAreaBean workArea;
    public IRouterService routerService;
    public IUserService userService;
    /**
     * Cached by getSpaceInfo once a non-null value has been obtained.
     */
    public SpaceInfoBean spaceInfo;

    /**
     * 通过反射读取 CalendarLayout 的 mContentViewTranslateY，失败时返回 0
     */
    public int getContentTranslateY(CalendarLayout view) {
        if (view == null) return 0;
        int y = 0;
        try {
            // getDeclaredField looks only at the exact runtime class, so a CalendarLayout subclass
            // that does not declare this field throws here and 0 is returned.
            Field field = view.getClass().getDeclaredField("mContentViewTranslateY");
            field.setAccessible(true);
            // The cast unboxes the field value; any reflection or cast failure is caught and
            // printed, and y stays 0.
            y = (int) field.get(view);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return y;
    }

    /**
     * 转换为日历日期，scheme 为班次名称
     */
    public final Calendar toCalendarDate(DutyBean duty) {
        if (duty == null) {
            return null;
        }
        String dutyDate = duty.getScheduleDate();
        if (TextUtils.isEmpty(dutyDate)) {
            return null;
        }

        // Expects three dash-separated numbers with the year first; fewer parts or a non-number
        // makes the array index or parseInt throw out of this method. A month part "03" parses to
        // 3.
        String[] dateArray = dutyDate.split("-");
        Calendar dutyCalendar = new Calendar();
        dutyCalendar.setYear(Integer.parseInt(dateArray[0]));
        dutyCalendar.setMonth(Integer.parseInt(dateArray[1]));
        dutyCalendar.setDay(Integer.parseInt(dateArray[2]));
        dutyCalendar.setScheme(duty.getDutyName());

        return dutyCalendar;
    }

    /**
     * 获取当月排班数据
     */
    public void loadMonth(int year, int month) {
        String firstDay = formatFirstDayOfMonth(year, month);
        // month is 1-based here, since formatFirstDayOfMonth pads 1 to 9 with a leading zero.
        String lastDay = DateUtils.getLastDayOfMonth(year, month);

        loadDuty(firstDay, lastDay);
    }

    /**
     * Zero-pads the month only: year Y with month 3 gives "Y-03-01", and with month 11 gives
     * "Y-11-01".
     */
    public static String formatFirstDayOfMonth(int year, int month) {
        StringBuilder builder = new StringBuilder();
        builder.append(year).append("-");
        if (month < 10) {
            builder.append("0");
        }
        builder.append(month).append("-").append("01");
        return builder.toString();
    }

    /**
     * 创建打卡请求参数
     */
    public final ClockInOutParams buildClockInParams() {
        if (workArea == null) {
            return null;
        }

        ClockInOutParams params = new ClockInOutParams();

        params.setMajorId(workArea.getMajorId());

        //取第一个项目
        WorkAreaBean.WorkAreasBean area = CollectionUtils.getOrNull(workArea.getWorkAreas(), 0);
        if (area != null) {
            params.setProjectId(area.getProjectId());
        }

        //取第一个班次
        WorkAreaBean.WorkDutyTimesBean dutyTime = CollectionUtils.getOrNull(workArea.getWorkDutyTimes(), 0);
        if (dutyTime != null) {
            params.setWorkDutyId(dutyTime.getWorkDutyId());

        }

        params.setWorkScheduleDetailId(workArea.getWorkScheduleDetailId());

        return params;
    }

    /**
     * 获取当前选择日期打卡记录
     */
    public void loadPunchRecords(String localDate) {
        ClockInOutParams params = buildClockInParams();
        if (params == null) {
            return;
        }

        // With no project id, or with workDutyId 0, no request is sent and punchResults keeps its
        // previous value.
        String projectId = params.getProjectId();
        if (TextUtils.isEmpty(projectId)) {
            return;
        }
        int workDutyId = params.getWorkDutyId();
        if (workDutyId == 0) {
            return;
        }

        z punchParam = RequestFactory.create(ApiUrls.PUNCH_RECORDS);
        punchParam.a("localDate", localDate);
        punchParam.a("majorId", params.getMajorId());
        punchParam.a("projectId", params.getProjectId());
        punchParam.a("workDutyId", params.getWorkDutyId());
        punchParam.a("workScheduleDetailId", params.getWorkScheduleDetailId());

        RequestUtils.execute(this, punchParam, new ApiCallback<List<PunchResultBean>>(true, false) {
            @Override
            public void onFailure(ApiException errorResp) {
                super.onFailure(errorResp);
                getLoading().setValue(false);
                LogUtils.error("\u83b7\u53d6 \u6253\u5361 \u6570\u636e\u5931\u8d25");
            }

            @Override
            public void onSuccess(List<PunchResultBean> data) {
                getLoading().setValue(false);
                getPunchResults().postValue(data);
            }
        });
    }

    public void loadDuty(String start, String end) {
        // Cleared in both callbacks; dutyList is updated only on success.
        getLoading().setValue(true);

        z params = RequestFactory.create(ApiUrls.DUTY_LIST);
        params.a("scheduleStartDate", start);
        params.a("scheduleEndDate", end);

        RequestUtils.execute(this, params, new ApiCallback<List<DutyBean>>(true, false) {
            @Override
            public void onFailure(ApiException errorResp) {
                super.onFailure(errorResp);
                getLoading().setValue(false);
                LogUtils.error("\u83b7\u53d6 loadDuty \u6570\u636e\u5931\u8d25");
            }

            @Override
            public void onSuccess(List<DutyBean> data) {
                getLoading().setValue(false);
                getDutyList().postValue(data);
            }
        });
    }


    public void loadWorkArea(String scheduleDate) {
        DateUtils.resetCache();
        z params = RequestFactory.create(ApiUrls.WORK_AREA);
        params.a("scheduleDate", scheduleDate);

        RequestUtils.execute(this, params, new ApiCallback<WorkAreaBean>(true, false) {
            @Override
            public void onFailure(ApiException errorResp) {
                super.onFailure(errorResp);
                LogUtils.error("\u83b7\u53d6loadWorkarea\u6570\u636e\u5931\u8d25");
            }

            @Override
            public void onSuccess(WorkAreaBean data) {
                // Stored before loadPunchRecords runs because buildClockInParams reads workArea;
                // reversing the order would build the punch query from the previous area, or from
                // none.
                workArea = data;
                getWorkAreaLiveData().postValue(data);

                // The same scheduleDate string is sent as the punch query's localDate.
                loadPunchRecords(scheduleDate);
            }
        });
    }

    /**
     * 根据首尾日期生成日期范围描述
     */
    public String formatDateRange(List<Calendar> range) {
        // range must be non-empty, because only its first and last elements are read; a
        // one-element range formats that single day on both sides of the separator.
        Calendar start = range.get(0);
        Calendar end = range.get(range.size() - 1);

        String startStr = formatDate(start);
        String endStr = formatDate(end);

        return String.format(Locale.getDefault(), "%s \u81f3 %s", startStr, endStr);
    }

    /**
     * Zero-pads month and day, so month 3 and day 7 give "Y-03-07" for year Y; a null date gives
     * an empty string.
     */
    public String formatDate(Calendar date) {
        if (date == null) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        builder.append(date.getYear()).append("-");
        if (date.getMonth() < 10) {
            builder.append("0");
        }
        builder.append(date.getMonth()).append("-");
        if (date.getDay() < 10) {
            builder.append("0");
        }
        builder.append(date.getDay());

        return builder.toString();
    }

    /**
     * Uses the same first/last rule as formatDateRange: the list must hold at least one element,
     * and its first element is sent as the start and its last as the end.
     */
    public void loadDutyRange(List<Calendar> range) {
        Calendar start = range.get(0);
        Calendar end = range.get(range.size() - 1);

        String startStr = formatDate(start);
        String endStr = formatDate(end);

        loadDuty(startStr, endStr);
    }

    /**
     * 格式化-工作区域
     * 按，拼接多个区域名称
     */
    public String formatAreaNames(WorkAreaBean bean) {
        if (bean == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        List<WorkAreaBean.WorkAreasBean> list = bean.getWorkAreas();
        if (!CollectionUtils.isEmpty(list)) {
            // index counts only non-null entries, so null entries add no comma, while an entry
            // with an empty name still does: [A, null, B] gives "A,B" and [A, "", B] gives "A,,B".
            int index = 0;
            for (WorkAreaBean.WorkAreasBean area : list) {
                if (area == null) {
                    continue;
                }
                if (index > 0) {
                    sb.append(",");
                }
                String areaName = area.getAreaName();
                if (!TextUtils.isEmpty(areaName)) {
                    sb.append(areaName);
                }

                index++;
            }
        }
        return sb.toString();
    }

    /**
     * 格式化-工作时间-即班次时间
     */
    public String formatWorkTimes(WorkAreaBean bean) {
        if (bean == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        List<WorkAreaBean.WorkDutyTimesBean> list = bean.getWorkDutyTimes();
        if (!CollectionUtils.isEmpty(list)) {
            int index = 0;
            for (WorkAreaBean.WorkDutyTimesBean time : list) {
                if (time == null) {
                    continue;
                }
                if (index > 0) {
                    sb.append(",");
                }
                String start = time.getWorkTimeStart();
                if (start != null) {
                    sb.append(start);
                }
                // The dash is written even when a bound is null, so a start of "08:00" with no end
                // gives "08:00-"; two shifts give "08:00-12:00,13:00-17:00".
                sb.append("-");
                String end = time.getWorkTimeEnd();
                if (end != null) {
                    sb.append(end);
                }

                index++;
            }
        }
        return sb.toString();
    }

    public Map<String, Calendar> buildDutyMap(List<DutyBean> list) {
        Map<String, Calendar> map = new HashMap<>();

        if (!CollectionUtils.isEmpty(list)) {
            for (DutyBean duty : list) {
                Calendar target = toCalendarDate(duty);
                if (target != null) {
                    // Keyed by Calendar.toString(), so when two duties produce the same key only
                    // the later one remains; a null or empty list gives an empty map.
                    map.put(target.toString(), target);
                }
            }
        }

        return map;
    }

    public MutableLiveData<List<DutyBean>> getDutyList() {
        return dutyList;
    }

    public MutableLiveData<WorkAreaBean> getWorkAreaLiveData() {
        return workAreaLiveData;
    }

    public MutableLiveData<List<PunchResultBean>> getPunchResults() {
        return punchResults;
    }

    public IRouterService getRouterService() {
        // A null lookup result is not cached, so the next call tries again.
        if (routerService == null) {
            routerService = ARouter.getInstance().navigation(IRouterService.class);
        }
        return routerService;
    }

    public SpaceInfoBean getSpaceInfo() {
        // spaceInfo is cached once it is non-null; while the user service or its space info is
        // missing, each call retries the lookup.
        if (spaceInfo == null) {
            if (userService == null) {
                userService = ARouter.getInstance().navigation(IUserService.class);
            }
            if (userService != null) {
                spaceInfo = userService.getSpaceInfo();
            }
        }
        return spaceInfo;
    }
}
