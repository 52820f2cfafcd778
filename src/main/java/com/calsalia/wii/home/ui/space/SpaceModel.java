/*
 * Holds the space screen's state as LiveData and fills it from the network. loadSpaceInfo resolves
 * the current space from the user-service cache or, failing that, from the city and department
 * list, and saves the result back to the cache. loadSpaceConfig fetches a config. When that config
 * carries a specialty and a space tree, it chains loadSpaceDetail with the same parameter map, so
 * the loading flag raised by the first call is cleared by whichever request ends the chain.
 * loadSpaceList is independent and posts its result to spaceData, and failures of the config and
 * list requests set errorState.
 */
package com.calsalia.wii.home.ui.space;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calsalia.wii.base.bean.SpaceInfoBean;
import com.calsalia.wii.base.net.HttpHelper;
import com.calsalia.wii.base.net.ParamFactory;
import com.calsalia.wii.base.net.callback.ApiCallback;
import com.calsalia.wii.base.net.exception.ApiException;
import com.calsalia.wii.base.service.IUserService;
import com.calsalia.wii.base.utils.ListUtils;
import com.calsalia.wii.common.api.ApiUrls;
import com.calsalia.wii.core.base.BaseViewModel;
import com.calsalia.wii.home.bean.CityDeptBean;
import com.calsalia.wii.home.bean.DeptBean;
import com.calsalia.wii.home.ui.space.bean.SpaceBean;
import com.calsalia.wii.home.ui.space.bean.SpaceConfigBean;
import com.calsalia.wii.home.ui.space.bean.SpaceFilterItemBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import s.f.i.c0;
import s.f.i.z;

public class SpaceModel extends BaseViewModel {

    /**
     * Looked up through ARouter at construction and may be null, in which case loadSpaceInfo does
     * nothing at all.
     */
    public IUserService userService;
    /**
     * Fixed filter entries built in the constructor with codes "1" and "2"; getFilterItems returns
     * this same list, so changes a caller makes show up here too.
     */
    public ArrayList<SpaceFilterItemBean> filterItems = new ArrayList<>();
    /**
     * Set to true when the config or list request fails; nothing in this class ever sets it back
     * to false.
     */
    public MutableLiveData<Boolean> errorState = new MutableLiveData<>();
    public MutableLiveData<SpaceInfoBean> spaceInfo = new MutableLiveData<>();
    public MutableLiveData<SpaceConfigBean> spaceConfig = new MutableLiveData<>();
    public MutableLiveData<SpaceBean> spaceData = new MutableLiveData<>();

    public SpaceModel() {
        userService = ARouter.getInstance().navigation(IUserService.class);
        filterItems.add(new SpaceFilterItemBean("房间", "1"));
        filterItems.add(new SpaceFilterItemBean("车位", "2"));
    }

    public void loadSpaceInfo() {
        if (userService == null) {
            return;
        }
        // A cached space wins and is posted straight away, with no request made.
        SpaceInfoBean spaceBean = userService.getCachedSpaceInfo();
        if (spaceBean != null) {
            spaceInfo.setValue(spaceBean);
            return;
        }
        // No cached space: fall back to the first department of the first city
        HttpHelper.request(this, ApiUrls.cityDeptList, new ApiCallback<List<CityDeptBean>>() {
            @Override
            public void onSuccess(List<CityDeptBean> data) {
                // If there is no first city, or it has no first department, nothing is saved or
                // posted and spaceInfo keeps its previous value.
                CityDeptBean cityItem = ListUtils.getOrNull(data, 0);
                if (cityItem == null) {
                    return;
                }
                DeptBean deptItem = ListUtils.getOrNull(cityItem.getDeptList(), 0);
                if (deptItem == null) {
                    return;
                }
                SpaceInfoBean deptSpace = new SpaceInfoBean();
                deptSpace.setName(deptItem.getName());
                deptSpace.setSpaceId(deptItem.getSpaceId());
                // Saved before posting so that the next loadSpaceInfo call takes the cache branch.
                userService.saveSpaceInfo(deptSpace);
                spaceInfo.setValue(deptSpace);
            }
        });
    }

    public List<SpaceFilterItemBean> getFilterItems() {
        return filterItems;
    }

    public void loadSpaceConfig(String dataType, String projectId) {
        // Missing arguments return before the loading flag is raised, so no spinner is left
        // showing.
        if (TextUtils.isEmpty(dataType) || TextUtils.isEmpty(projectId)) {
            return;
        }
        getLoading().setValue(true);
        // This map is also passed to loadSpaceDetail, which adds specialtyId to it in place.
        HashMap<String, String> params = new HashMap<>();
        params.put("dataType", dataType);
        params.put("projectId", projectId);
        z request = ParamFactory.create(ApiUrls.spaceConfig);
        request.a(params);
        HttpHelper.request(this, (c0) request, new ApiCallback<SpaceConfigBean>(false, false) {
            @Override
            public void onSuccess(SpaceConfigBean data) {
                // The detail request is only made when a specialty and a space tree are present
                if (data == null || TextUtils.isEmpty(data.specialtyId) || data.fttSpaceTreeItemDtos == null || data.fttSpaceTreeItemDtos.isEmpty()) {
                    getLoading().setValue(false);
                    spaceConfig.setValue(data);
                } else {
                    // Loading stays true here; the detail request's callbacks are the ones that
                    // clear it and post spaceConfig.
                    loadSpaceDetail(params, data);
                }
            }

            @Override
            public void onError(ApiException error) {
                getLoading().setValue(false);
                errorState.setValue(true);
            }
        });
    }

    /**
     * Mutates params by adding specialtyId. Copies three fields from the condition response, when it
     * has a body, onto config, then posts config.
     */
    public void loadSpaceDetail(HashMap<String, String> params, SpaceConfigBean config) {
        // From loadSpaceConfig this check always passes, since both fields were already tested
        // there; when the method is called directly and returns here, the loading flag is left
        // untouched.
        if (config == null || TextUtils.isEmpty(config.specialtyId)) {
            return;
        }
        params.put("specialtyId", config.specialtyId);
        z request = ParamFactory.create(ApiUrls.spaceCondition);
        request.a(params);
        HttpHelper.request(this, (c0) request, new ApiCallback<SpaceConfigBean>(false, false) {
            @Override
            public void onSuccess(SpaceConfigBean data) {
                if (data != null) {
                    config.isAllowDetail = data.isAllowDetail;
                    config.spaceState = data.spaceState;
                    config.conditionAssembleDtos = data.conditionAssembleDtos;
                }
                spaceConfig.setValue(config);
                getLoading().setValue(false);
            }

            @Override
            public void onError(ApiException error) {
                // A failed condition request only clears loading: spaceConfig is not posted and
                // errorState is not set, unlike a failed config request.
                getLoading().setValue(false);
            }
        });
    }

    public void loadSpaceList(HashMap<String, Object> filterParams) {
        // Null or empty filters return before loading is raised.
        if (filterParams == null || filterParams.isEmpty()) {
            return;
        }
        getLoading().setValue(true);
        z request = ParamFactory.create(ApiUrls.spaceList);
        request.a(filterParams);
        HttpHelper.request(this, (c0) request, new ApiCallback<SpaceBean>(false, false) {
            @Override
            public void onSuccess(SpaceBean data) {
                getLoading().setValue(false);
                // Posted as received, including a null body.
                spaceData.setValue(data);
            }

            @Override
            public void onError(ApiException error) {
                getLoading().setValue(false);
                errorState.setValue(true);
            }
        });
    }
}
