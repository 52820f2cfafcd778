/*
 * Drives clock-in and clock-out from punch parameters, location and location name that the screen
 * sets beforehand. checkPunch loads the punch rule when none is cached and re-enters itself once
 * the rule arrives; it then either posts a confirmation request or calls punch. punch submits only
 * when isInRange passes, then posts the server message and reloads today's records. punchRuleData
 * and punchResults are cached fields that isInRange and isPunchRequired read, and loading,
 * punching and record loading all return early while punchParams is null.
 */
package com.calsalia.wii.workbench.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.calsalia.wii.core.CoreApplication;
import com.calsalia.wii.core.base.BaseViewModel;
import com.calsalia.wii.workbench.bean.ClockInOutParams;
import com.calsalia.wii.workbench.bean.PunchResultBean;
import com.calsalia.wii.workbench.bean.PunchRuleBean;
import com.calsalia.wii.workbench.bean.PunchRuleDataBean;

import app.shared.modules.core.network.ParamFactory;
import com.calsalia.wii.base.net.RequestUtils;
import com.calsalia.wii.base.net.callback.ApiCallback;
import com.calsalia.wii.base.net.exception.ApiException;
import com.app.common.core.util.CollectionUtils;
import com.app.common.core.util.DateUtils;
import com.app.common.base.util.LogUtils;
import app.shared.modules.workbench.Strings;
import lib.shared.common.workbench.api.WorkbenchApi;

import java.util.List;

import net.http.param.RequestParam;

public class ClockInOutViewModel extends BaseViewModel {

    public MutableLiveData<List<PunchResultBean>> punchResultsLiveData = new MutableLiveData<>();
    public MutableLiveData<String> locationErrorLiveData = new MutableLiveData<>();
    public MutableLiveData<String> messageLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> needConfirmLiveData = new MutableLiveData<>();

    /**
     * Set through setPunchParams before any load or punch; it supplies the project, major, duty
     * and schedule detail ids.
     */
    public ClockInOutParams punchParams;
    public String locationName;
    public AMapLocation location;

    /**
     * Cached rule from loadPunchRule; while it is null, checkPunch fetches it and isInRange
     * returns false.
     */
    public PunchRuleDataBean punchRuleData;
    /**
     * Last record list from loadPunchResults; isPunchRequired reads it, so its answer depends on
     * records loaded earlier.
     */
    public List<PunchResultBean> punchResults;

    public MutableLiveData<String> getMessageLiveData() {
        return messageLiveData;
    }

    public MutableLiveData<List<PunchResultBean>> getPunchResultsLiveData() {
        return punchResultsLiveData;
    }

    public MutableLiveData<Boolean> getNeedConfirmLiveData() {
        return needConfirmLiveData;
    }

    public MutableLiveData<String> getLocationErrorLiveData() {
        return locationErrorLiveData;
    }

    /**
     * Splits seconds into hours, minutes and seconds; for 3725, 3725/60 = 62 minutes, 62/60 = 1
     * hour, 62%60 = 2 minutes and 3725%60 = 5 seconds.
     */
    public String formatDuration(long duration) {
        long min = duration / 60;
        long hour = min / 60;
        min = min % 60;
        long sec = duration % 60;
        return hour + "小时" + min + "分" + sec + "秒";
    }

    public void setLocation(AMapLocation location) {
        this.location = location;
    }

    public void setPunchParams(ClockInOutParams punchParams) {
        this.punchParams = punchParams;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    /**
     * 是否在班次考勤范围内
     */
    public boolean isInRange() {
        // With no location or no loaded rule the user counts as out of range, while a rule with no
        // punch points allows punching anywhere.
        if (location == null) {
            return false;
        }
        if (punchRuleData == null) {
            return false;
        }
        List<PunchRuleBean> punchRuleBeans = punchRuleData.getPunchRules();
        if (CollectionUtils.isEmpty(punchRuleBeans)) {
            return true;
        }
        LatLng myLocation = new LatLng(location.getLatitude(), location.getLongitude());
        LogUtils.debug("ClockInOutViewModel", "myLocation : " + myLocation.toString());
        float distance;
        LatLng punchRuleLocation;
        // One point within its own range is enough, and null entries are skipped; the
        // straight-line distance is in meters, so 180 against a range of 200 passes.
        for (PunchRuleBean punchRuleBean : punchRuleBeans) {
            if (null != punchRuleBean) {
                punchRuleLocation = new LatLng(punchRuleBean.getLatitude(), punchRuleBean.getLongitude());
                LogUtils.debug("ClockInOutViewModel", "punchRuleLocation : " + punchRuleLocation.toString());
                distance = AMapUtils.calculateLineDistance(myLocation, punchRuleLocation);
                LogUtils.debug("ClockInOutViewModel", "distance : " + distance);
                LogUtils.debug("ClockInOutViewModel", "punchRuleBean.getPunchRange() : " + punchRuleBean.getPunchRange());
                if (distance <= punchRuleBean.getPunchRange()) {
                    return true;
                }
            }
        }
        return false;
    }

    public void loadPunchRule() {
        if (punchParams == null) {
            return;
        }
        getLoading().setValue(true);

        // The rule URL is the endpoint followed by the project id and the major id as path
        // segments.
        StringBuilder url = new StringBuilder(WorkbenchApi.PUNCH_RULE);
        url.append("/").append(punchParams.getProjectId())
                .append("/").append(punchParams.getMajorId());
        RequestUtils.requestUrl(this, url.toString(), new ApiCallback<PunchRuleDataBean>(true, false) {
            @Override
            public void onSuccess(PunchRuleDataBean json) {
                getLoading().setValue(false);
                // A null body leaves punchRuleData null and stops the flow; otherwise checkPunch
                // runs again with the rule now cached.
                if (json != null) {
                    punchRuleData = json;
                    checkPunch();
                }
            }

            @Override
            public void onError(ApiException t) {
                super.onError(t);
                getLoading().setValue(false);
                LogUtils.log("获取 loadPunchRule 数据失败");
            }
        });
    }

    /**
     * 没有打卡规则时先加载规则，需要确认时通知界面，否则直接打卡
     */
    public void checkPunch() {
        if (punchRuleData == null) {
            loadPunchRule();
            return;
        }
        // When confirmation is needed nothing is submitted here, and punch must be called
        // separately.
        if (isPunchRequired()) {
            needConfirmLiveData.postValue(true);
        } else {
            punch();
        }
    }


    /**
     * 在打卡范围内时提交打卡，成功后刷新打卡记录
     */
    public void punch() {
        if (punchParams == null) {
            return;
        }
        // An out-of-range location posts the localized location error and submits nothing.
        if (!isInRange()) {
            String locationError = CoreApplication.getInstance().getString(Strings.location_invalid);
            getLoading().setValue(false);
            locationErrorLiveData.postValue(locationError);
            return;
        }
        getLoading().setValue(true);

        RequestParam request = ParamFactory.create(WorkbenchApi.PUNCH)
                .add("locationName", locationName)
                .add("projectId", punchParams.getProjectId())
                .add("workDutyId", punchParams.getWorkDutyId());
        RequestUtils.request(this, request, new ApiCallback<String>(true, false) {
            @Override
            public void onError(ApiException t) {
                super.onError(t);
                getLoading().setValue(false);
                LogUtils.log("punch 数据失败");
            }

            @Override
            public void onSuccess(String message) {
                getLoading().setValue(false);
                messageLiveData.postValue(message);
                // Records reload without the indicator, and the new list replaces punchResults for
                // the next isPunchRequired check.
                loadPunchResults(false);
            }
        });
    }

    public void loadPunchResults(boolean showLoading) {
        if (punchParams == null) {
            return;
        }
        if (showLoading) {
            getLoading().setValue(true);
        }
        // Records are requested for the current date from DateUtils together with the four ids.
        String localDate = DateUtils.getCurrentDate();
        RequestParam request = ParamFactory.create(WorkbenchApi.PUNCH_RECORDS)
                .add("localDate", localDate)
                .add("majorId", punchParams.getMajorId())
                .add("projectId", punchParams.getProjectId())
                .add("workDutyId", punchParams.getWorkDutyId())
                .add("workScheduleDetailId", punchParams.getWorkScheduleDetailId());
        RequestUtils.request(this, request, new ApiCallback<List<PunchResultBean>>(true, false) {
            @Override
            public void onError(ApiException t) {
                super.onError(t);
                getLoading().setValue(false);
                LogUtils.log("获取 打卡 数据失败");
            }

            @Override
            public void onSuccess(List<PunchResultBean> json) {
                getLoading().setValue(false);
                punchResults = json;
                punchResultsLiveData.postValue(json);
            }
        });
    }

    /**
     * Returns true when a punch now falls outside the expected window and so needs confirmation;
     * an empty record list gives false. Rule minutes are turned into milliseconds, and times are
     * parsed with the pattern "yyyy-MM-dd HH:mm:ss".
     */
    public boolean isPunchRequired() {
        if (CollectionUtils.isEmpty(punchResults)) {
            return false;
        }
        //当前时间
        long currentTime = System.currentTimeMillis();
        boolean hasOff = false;
        String workOffTime = "";
        int workOffType = 0;
        int workOffIndex = -1;

        //查找第一条 status 为 2 的记录
        if (!CollectionUtils.isEmpty(punchResults)) {
            int index = 0;
            for (PunchResultBean punchResult : punchResults) {
                if (punchResult.getStatus() == 2) {
                    hasOff = true;
                    workOffIndex = index;
                    workOffTime = punchResult.getWorkTime();
                    workOffType = punchResult.getWorkType();
                    break;
                }
                index++;
            }
        }

        long beforePunchTime = 0;
        long afterPunchTime = 0;
        // Without a loaded rule both offsets stay 0, so the record times themselves become the
        // limits.
        if (punchRuleData != null) {
            afterPunchTime = punchRuleData.getAfterPunchTime() * 60 * 1000;
            beforePunchTime = punchRuleData.getBeforePunchTime() * 60 * 1000;
        }
        if (!hasOff) {
            // With no status-2 record, the last record's time minus the before offset is the
            // limit; a last time of 18:00 with 30 minutes gives 17:30, so punching at 17:00
            // returns true.
            long signOffTime = DateUtils.parseToMillis(punchResults.get(punchResults.size() - 1).getWorkTime(), "yyyy-MM-dd HH:mm:ss");
            long offStart = signOffTime - beforePunchTime;

            if (currentTime < offStart) {
                return true;
            }
        } else {
            if (workOffType == 2) {
                // When the status-2 record has no preceding record, getOrNull returns null and the
                // result is false.
                PunchResultBean punchResult = CollectionUtils.getOrNull(punchResults, workOffIndex - 1);
                if (punchResult == null) {
                    return false;
                }
                String workOnTime = punchResult.getWorkTime();

                long signOffTime = DateUtils.parseToMillis(workOffTime, "yyyy-MM-dd HH:mm:ss");
                long offStart = signOffTime - beforePunchTime;

                long signOnTime = DateUtils.parseToMillis(workOnTime, "yyyy-MM-dd HH:mm:ss");
                long onEnd = signOnTime + afterPunchTime;
                // For type 2 the window lies between the preceding time plus the after offset and
                // the status-2 time minus the before offset; 09:00 + 30 min = 09:30 and 18:00 − 30
                // min = 17:30, so punching at 12:00 returns true.
                if (currentTime < offStart && currentTime > onEnd) {
                    return true;
                }
            } else {
                PunchResultBean punchResult = CollectionUtils.getOrNull(punchResults, workOffIndex - 1);
                if (punchResult == null) {
                    return false;
                }
                String workOnTime = punchResult.getWorkTime();

                long signOnTime = DateUtils.parseToMillis(workOnTime, "yyyy-MM-dd HH:mm:ss");
                // For any other type, punching before the preceding record's time minus the before
                // offset returns true.
                long onEnd = signOnTime - beforePunchTime;
                if (currentTime < onEnd) {
                    return true;
                }
            }
        }
        return false;
    }
}
