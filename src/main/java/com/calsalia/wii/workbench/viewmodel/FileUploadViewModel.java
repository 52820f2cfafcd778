/*
 * Backs a file-upload screen driven by a scanned QR record. It reads settings such as the allowed
 * extension and the upload types from the record's key/value param list. It turns picked file
 * sources into UploadItem objects and reports finished uploads to the record's callback URL.
 * loadSupportedExtension should run before isSupportedFile, because that check reads the cached
 * supportedExtension field. submitUploadResult toggles the shared loading flag and, on success,
 * sets uploadDone and posts true to uploadDoneLiveData.
 */
package com.calsalia.wii.workbench.viewmodel;

import android.net.Uri;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.calsalia.wii.base.bean.QRCodeParamsBean;
import com.calsalia.wii.base.bean.SimpleQRCodeInfoBean;
import com.calsalia.wii.core.base.BaseViewModel;

import h.app.common.upload.task.UploadItem;
import app.mobile.pms.core.http.RequestFactory;
import com.calsalia.wii.base.net.RequestUtils;
import com.calsalia.wii.base.net.exception.ApiException;
import com.calsalia.wii.base.net.callback.ApiCallback;
import com.app.common.core.util.CollectionUtils;
import com.app.common.core.util.FileUtils;
import h.app.common.workbench.file.FileSources;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import s.f.i.e0;

public class FileUploadViewModel extends BaseViewModel {
    /**
     * Filled by loadSupportedExtension; null means no restriction, so isSupportedFile accepts
     * every path.
     */
    public String supportedExtension;
    public final MutableLiveData<Boolean> uploadDoneLiveData = new MutableLiveData<>();
    /**
     * Set to true in the submit success callback; nothing in this class resets it.
     */
    public boolean uploadDone;

    public void loadSupportedExtension(SimpleQRCodeInfoBean bean) {
        // Overwrites any earlier value, and sets it to null when the record has no
        // supportPathExtension entry.
        supportedExtension = getSupportedPathExtension(bean);
    }

    /**
     * 获取 paramRespList 中 supportPathExtension 字段的值，没有则返回 null
     */
    public String getSupportedPathExtension(SimpleQRCodeInfoBean bean) {
        if (bean != null) {
            List<QRCodeParamsBean> paramRespList = bean.getXdjQrRecordParamRespList();
            if (!CollectionUtils.isEmpty(paramRespList)) {
                // The first entry with this key wins; later entries with the same key are ignored.
                for (QRCodeParamsBean params : paramRespList) {
                    if ("supportPathExtension".equals(params.getParamKey())) {
                        return params.getParamValue();
                    }
                }
            }
        }

        return null;
    }

    public void submitUploadResult(SimpleQRCodeInfoBean bean, List<UploadItem> uploadItems) {
        // A missing record or callback URL ends the call before the loading flag is touched, so no
        // loading state is left switched on.
        if (bean == null) {
            return;
        }

        String callbackUrl = bean.getXdjCallbackUrl();
        if (callbackUrl == null) {
            return;
        }

        // Cleared again in both callbacks below.
        getLoading().setValue(true);

        e0 params = RequestFactory.create(callbackUrl);
        List<QRCodeParamsBean> paramRespList = bean.getXdjQrRecordParamRespList();
        //fileUploadCallBackContentReqList
        JsonArray callbackArray = new JsonArray();
        // With null or empty uploadItems an empty array is still sent.
        if (!CollectionUtils.isEmpty(uploadItems)) {
            for (UploadItem item : uploadItems) {
                JsonObject itemObj = new JsonObject();

                itemObj.addProperty("fileName", item.getFileName());
                itemObj.addProperty("ossUrl", item.getOssUrl());

                callbackArray.add(itemObj);
            }
        }

        // The file array goes to params.a first, then every key/value pair from the QR record's
        // param list, in list order.
        params.a("fileUploadCallBackContentReqList", callbackArray);
        if (!CollectionUtils.isEmpty(paramRespList)) {
            for (QRCodeParamsBean param : paramRespList) {
                params.a(param.getParamKey(), param.getParamValue());
            }
        }

        RequestUtils.execute(this, params, new ApiCallback<String>(true, false) {
            @Override
            public void onFailure(ApiException errorResp) {
                super.onFailure(errorResp);
                getLoading().setValue(false);
            }

            @Override
            public void onSuccess(String data) {
                getLoading().setValue(false);
                // uploadDone is set before uploadDoneLiveData is posted, so its observer already sees
                // it true.
                uploadDone = true;
                getUploadDoneLiveData().postValue(true);
            }
        });
    }

    /**
     * The check is a plain substring test on the whole configured string, without splitting it:
     * with "pdf,jpg" configured, the extension "pdf" passes. When a restriction is configured, a
     * path whose extension FileUtils cannot find is rejected.
     */
    public boolean isSupportedFile(String filePath) {
        if (supportedExtension == null) {
            return true;
        }
        String extension = FileUtils.getExtension(filePath);
        if (extension == null) {
            return false;
        }
        return supportedExtension.contains(extension);
    }

    public List<QRCodeParamsBean> getContentParams(SimpleQRCodeInfoBean bean) {

        // Collects, in list order, every entry keyed "content". A null or empty param list gives
        // an empty list, never null.
        List<QRCodeParamsBean> contentParams = new ArrayList<>();
        // bean must be non-null here, since it is dereferenced without a check.
        List<QRCodeParamsBean> paramRespList = bean.getXdjQrRecordParamRespList();
        if (!CollectionUtils.isEmpty(paramRespList)) {
            for (QRCodeParamsBean params : paramRespList) {
                if ("businessId".equals(params.getParamKey())) {
                    continue;
                } else if ("content".equals(params.getParamKey())) {
                    contentParams.add(params);
                }
            }
        }

        return contentParams;
    }

    /**
     * 读取 key 为 fileUploadType 的值，按逗号拆分
     */
    public List<String> getFileUploadTypes(SimpleQRCodeInfoBean bean) {
        List<QRCodeParamsBean> paramRespList = bean.getXdjQrRecordParamRespList();

        if (!CollectionUtils.isEmpty(paramRespList)) {
            for (QRCodeParamsBean params : paramRespList) {
                // Entries with this key but a null value are passed over and the search goes on,
                // so the first entry that has a value wins. For example, "image,video" gives
                // ["image","video"]; pieces are not trimmed, so "a, b" gives "a" and " b".
                if ("fileUploadType".equals(params.getParamKey())) {
                    String value = params.getParamValue();
                    if (value != null) {
                        String[] valArr = value.split(",");
                        if (valArr != null) {
                            // Wrapped in a new ArrayList so the caller gets a resizable list
                            // instead of the fixed-size Arrays.asList view.
                            return new ArrayList<>(Arrays.asList(valArr));
                        }
                    }
                }
            }
        }

        // Also returned when no entry carries the key; bean itself must be non-null.
        return null;
    }

    public List<UploadItem> createUploadItems(List<FileSources.Source> files) {
        // Passing null leaves each item's flag at whatever UploadItem sets by default.
        return buildUploadItems(files, null);
    }

    public List<UploadItem> createFlaggedUploadItems(List<FileSources.Source> files) {
        return buildUploadItems(files, true);
    }

    public final List<UploadItem> buildUploadItems(List<FileSources.Source> files, Boolean flagged) {
        // Null or empty input gives null, not an empty list, so callers must check for null.
        if (CollectionUtils.isEmpty(files)) {
            return null;
        }
        List<UploadItem> uploadItems = new ArrayList<>();
        for (FileSources.Source file : files) {
            UploadItem item = createUploadItem(file.getName(), file.getUri());

            // Only a non-null flag is applied; createFlaggedUploadItems passes true.
            if (flagged != null) {
                item.setFlagged(flagged);
            }
            uploadItems.add(item);
        }
        return uploadItems;
    }

    /**
     * 创建一个上传项
     *
     * @param fileName 文件名
     * @param fileUri  文件的 Uri 地址
     */
    public UploadItem createUploadItem(String fileName, Uri fileUri) {
        UploadItem item = new UploadItem();
        item.setUri(fileUri);
        item.setFileName(fileName);

        return item;
    }


    public MutableLiveData<Boolean> getUploadDoneLiveData() {
        return uploadDoneLiveData;
    }
}
