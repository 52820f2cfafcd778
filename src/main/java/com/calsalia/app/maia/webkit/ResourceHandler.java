/*
 * Serves the web page's "photo" bridge requests: it checks the request's query parameters, asks
 * for runtime permissions, and then opens the camera, the album, a multi-image picker, or an audio
 * or video picker, each with its own request code. The host passes the activity result to
 * onResultIntercept. That method picks a branch by request code, which may crop, open an
 * image-editing page, or compress and thumbnail through PictureProvider. It then deletes
 * intermediate files and answers the page with a "javascript:callback('…')" URL built by
 * getLoadUrl. Between the launch and the result, the fields message, imageUri, imageUriCrop and
 * appKey carry the state, so each result is read against the most recent handler call. Results
 * whose codes match no branch are reposted on EventBus.
 */
package com.calsalia.app.maia.webkit;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.calsalia.app.maia.base.biz.service.ImageService;
import com.calsalia.app.maia.base.common.provider.PictureProvider;
import com.calsalia.app.maia.base.common.provider.RouteProvider;
import com.calsalia.app.maia.base.entity.IMaiaWebView;
import com.calsalia.app.maia.base.entity.ResultMessage;
import com.calsalia.app.maia.base.util.ActivityUtils;
import com.calsalia.app.maia.base.util.LogUtils;
import com.calsalia.app.maia.core.util.FileUtils;
import com.calsalia.app.maia.core.util.MainThreadPostUtils;
import com.calsalia.app.maia.core.util.RomUtils;
import com.calsalia.app.maia.core.util.StringUtils;
import com.calsalia.app.maia.webkit.common.TypeStatus;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 获取图片资源处理器
 */
public class ResourceHandler implements IBridgehandler, IBridgehandlerRefresh {
    /**
     * Bridge name for this handler. The path constants below are compared with message.getPath()
     * in requestPermission and getResource. MAX and EDIT are query keys checked in
     * getValidDataStatus.
     */
    public static final String HANDLER_NAME = "photo";
    // 相册
    public static final String ALBUM = "/album";
    // 拍照
    public static final String CAMERA = "/camera";
    // 音频
    public static final String AUDIO = "/audio";
    // 视频
    public static final String VIDEO = "/video";
    // 多图片选择
    public static final String MULTI_PHOTO = "/multiPhoto";
    // 选择最大数
    public static final String MAX = "max";
    // 是否编辑
    public static final String EDIT = "edit";

    /**
     * The request being served, set in handler. getResource, editPicture, resizePicture,
     * getLoadUrl and jsCallBack read it later, so a new request replaces the parameters and
     * callback name that a pending result will use.
     */
    public Message message;

    /**
     * Only one of these two is set, depending on which constructor ran. They are soft references
     * so the handler does not keep its host alive. handler and cropPhoto try the activity first
     * and fall back to the fragment.
     */
    public SoftReference<FragmentActivity> activityReference;
    public SoftReference<Fragment> fragmentReference;
    /**
     * Every entry point returns early without answering the page when this reference is null or
     * cleared.
     */
    public SoftReference<IMaiaWebView> webViewReference;

    /**
     * Written by takePhoto for the camera, replaced by the first picked Uri in album results, or
     * by data.getData() for audio and video. cropPhoto and the result branches read it.
     */
    public Uri imageUri;
    /**
     * The output Uri returned by cropImageUri in cropPhoto. Only the two crop-result branches read
     * it.
     */
    public Uri imageUriCrop;

    /**
     * Selects the per-app photo directory through getOpenResourcesAbsolutePath, both for new file
     * names and for the directory test in getTakePhotoTime. notifyDataSetChanged replaces it.
     */
    public String appKey;

    public static final int REQUEST_CODE = 0x83;
    /**
     * These codes are handed to the camera, picker and crop launchers, and onResultIntercept
     * switches on them. Any other code, on success or failure, goes to EventBus, so the values
     * must not collide with codes other components expect to receive there.
     */
    public static final int TAKE_PHOTO_REQUEST_CODE = 0x84;
    public static final int SELECT_PHOTO_REQUEST_CODE = 0x85;
    public static final int TAKE_CROP_PHOTO_REQUEST_CODE = 0x88;
    public static final int SELECT_CROP_PHOTO_REQUEST_CODE = 0x89;
    public static final int SELECT_AUDIO_REQUEST_CODE = 0x86;
    public static final int SELECT_VIDEO_REQUEST_CODE = 0x87;
    public static final int CROP_PHOTO_REQUEST_CODE = 0x8a;
    public static final int THIRD_LIB_PHOTO_REQUEST_CODE = 0x8b;
    public static final int CROP_SELECT_PHOTO_REQUEST_CODE = 0x8c;

    /**
     * Constructor for a handler hosted directly by an activity. fragmentReference stays null.
     */
    public ResourceHandler(FragmentActivity activity, IMaiaWebView webView, String appKey) {
        this.activityReference = new SoftReference<>(activity);
        this.webViewReference = new SoftReference<>(webView);
        this.appKey = appKey;
    }

    /**
     * Constructor for a handler hosted by a fragment. activityReference stays null, so permission
     * requests and launches go through the fragment.
     */
    public ResourceHandler(@NonNull Fragment fragment, IMaiaWebView webView, String appKey) {
        this.fragmentReference = new SoftReference<>(fragment);
        this.webViewReference = new SoftReference<>(webView);
        this.appKey = appKey;
    }

    /**
     * 图片处理;
     */
    @Override
    public void handler(Message message) {
        // The web view must still be alive. Without it there is no page to answer, so the request
        // is dropped silently.
        IMaiaWebView webView = null;
        if (this.webViewReference == null || (webView = this.webViewReference.get()) == null) {
            return;
        }
        FragmentActivity activity = null;
        // The web view must be a View attached to a live FragmentActivity. That activity is used
        // only for this check; launching uses the stored references below.
        if (!(webView instanceof View) || (activity = ActivityUtils.findActivity((View) webView, FragmentActivity.class)) == null || ActivityUtils.isActivityDestroyed(activity)) {
            return;
        }
        // Stored before validation so that jsCallBack can read the "callback" parameter when
        // reporting a validation error.
        this.message = message;
        if (message == null || message.getQueryMap() == null) {
            return;
        }
        // The first invalid parameter ends the request with its specific status, before any
        // permission prompt. For example, width=300 with no height yields PARAM_HEIGHT_ERROR.
        ResourceStatus.Common dataStatus = getValidDataStatus(message.getQueryMap());
        if (dataStatus != ResourceStatus.Common.SUCCESS) {
            jsCallBack(webView, dataStatus);
            return;
        }
        // The activity reference is preferred, then the fragment. If both are cleared the request
        // ends with no reply to the page.
        Object activityOrFragment = null;
        if (this.activityReference != null) {
            activityOrFragment = this.activityReference.get();
        }
        if (activityOrFragment == null && this.fragmentReference != null) {
            activityOrFragment = this.fragmentReference.get();
        }
        if (activityOrFragment == null) {
            return;
        }
        // 权限申请
        requestPermission(activityOrFragment, webView, message.getQueryMap());
    }

    public void onResultIntercept(int requestCode, int resultCode, @Nullable Intent data) {
        // Receives the results of the intents launched by getResource and cropPhoto. It first
        // checks again that the web view and its activity are still alive, because the page may
        // have gone away while the camera or picker was open.
        IMaiaWebView webView = null;
        if (this.webViewReference == null || (webView = this.webViewReference.get()) == null) {
            return;
        }
        // webView and activity are assigned inside conditions, so they are not effectively final.
        // These copies let the anonymous edit and resize callbacks capture them.
        IMaiaWebView finalWebView = webView;
        FragmentActivity activity = null;
        if(!(webView instanceof  View) || ActivityUtils.isActivityDestroyed(activity = ActivityUtils.findActivity((View) webView, FragmentActivity.class))) {
            return;
        }
        FragmentActivity finalActivity = activity;
        // Only RESULT_OK results are dispatched by request code. Any other result goes to the else
        // branch below.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case TAKE_PHOTO_REQUEST_CODE: {
                    LogUtils.e("点击了拍照...");
                    // 照片地址
                    String originPath = BridgeUtil.getPath(activity, imageUri);
                    // The scheme-less camera file path, used later for deletion and for comparison
                    // with the delivered file.
                    String originFilePath = BridgeUtil.getFilePathWithoutScheme(originPath);
                    String url = getLoadUrl(originPath);
                    //照片保存地址
                    String fileSavePath = BridgeUtil.getOpenResourcesAbsolutePath(this.appKey, BridgeDirectoryType.PHOTO)
                            + File.separator + BridgeUtil.getImageFileName(System.currentTimeMillis(), System.currentTimeMillis());
                    // An empty resolved path means the camera file could not be located. The page
                    // gets TAKE_PHOTO_FAIL and the user sees a toast.
                    if (!TextUtils.isEmpty(originPath)) {
                        // 判断是否需要编辑
                        editPicture(activity, originPath, fileSavePath, new EditCallback() {
                            @Override
                            public void success(boolean advanced) {
                                // When the editing page saved a result, the edited copy at
                                // fileSavePath is processed. Otherwise the camera original is.
                                List<String> paths = new ArrayList<>();
                                if (advanced) {
                                    paths.add(fileSavePath);
                                } else {
                                    paths.add(originPath);
                                }
                                // 压缩图片
                                resizePicture(finalActivity, paths, new ResizeCallback() {
                                    @Override
                                    public void complete(List<String> paths) {
                                        // A single photo was put in the list, so only the first
                                        // result matters. It is either the compressed output or
                                        // the input path, if compression was skipped or failed.
                                        String path = paths.get(0);
                                        String filePath = BridgeUtil.getFilePathWithoutScheme(path);
                                        // Cleanup runs only when the delivered file exists. Every
                                        // intermediate except the delivered one is deleted. For
                                        // example, with no editing and no compression the path
                                        // equals originPath, so the original is kept and the
                                        // unused fileSavePath is deleted.
                                        if (FileUtils.isFileExist(filePath)) {
                                            if (!isSameFilePath(originFilePath, filePath)) {
                                                FileUtils.deleteFile(originFilePath);
                                            }
                                            if (!isSameFilePath(fileSavePath, filePath)) {
                                                FileUtils.deleteFile(fileSavePath);
                                            }
                                            // All three paths are handed to the media scanner so
                                            // the gallery learns about the kept file and the
                                            // removed ones.
                                            SingleMediaScanner.refreshGallery(filePath, originFilePath, fileSavePath);
                                        }
                                        // The single-path form of getLoadUrl, so the page receives
                                        // "photo" and possibly "thumb" keys.
                                        jsCallBack(finalWebView, getLoadUrl(path), ResourceStatus.Common.SUCCESS);
                                    }
                                });
                            }

                            @Override
                            public void failed() {
                                // The editing page closed without producing a file, which is
                                // reported to the page as a cancel.
                                jsCallBack(finalWebView, ResourceStatus.Common.CANCEL);
                            }
                        });
                    } else {
                        jsCallBack(webView, ResourceStatus.Camera.TAKE_PHOTO_FAIL);
                        MainThreadPostUtils.toast(ResourceStatus.Camera.TAKE_PHOTO_FAIL.message());
                    }
                    break;
                }
                case SELECT_PHOTO_REQUEST_CODE: {
                    LogUtils.e("选择了一张图片...");
                    // The album picker's result may hold several Uris. Only the first one is used
                    // for this single-photo code.
                    List<Uri> uriPicPhotos = BridgeUtil.getUriPicPhotos(data);
                    if (uriPicPhotos != null && uriPicPhotos.size() > 0) {
                        // Overwrites the Uri left by any earlier request, so the result branch and
                        // any later crop read this picked image.
                        imageUri = uriPicPhotos.get(0);
                        // 照片原始地址
                        String sourcePicture = BridgeUtil.getPath(activity, imageUri);
                        // 照片保存地址
                        String fileSavePath = BridgeUtil.getOpenResourcesAbsolutePath(this.appKey, BridgeDirectoryType.PHOTO)
                                + File.separator + BridgeUtil.getImageFileName(System.currentTimeMillis(), System.currentTimeMillis());
                        // 判断是否需要编辑
                        editPicture(activity, sourcePicture, fileSavePath, new EditCallback() {
                            @Override
                            public void success(boolean advanced) {
                                List<String> paths = new ArrayList<>();
                                if (advanced) {
                                    paths.add(fileSavePath);
                                } else {
                                    paths.add(sourcePicture);
                                }
                                // Unlike the camera branch, the picked original is never deleted
                                // here. Only the edit target is removed when it is not the
                                // delivered file.
                                resizePicture(finalActivity, paths, new ResizeCallback() {
                                    @Override
                                    public void complete(List<String> paths) {
                                        String path = paths.get(0);
                                        String filePath = BridgeUtil.getFilePathWithoutScheme(path);
                                        // 是否相等
                                        if (!isSameFilePath(fileSavePath, filePath)) {
                                            FileUtils.deleteFile(fileSavePath);
                                        }
                                        SingleMediaScanner.refreshGallery(fileSavePath, filePath);
                                        // The list form of getLoadUrl, so the page gets "photos"
                                        // or "details" even though this is a single album pick.
                                        jsCallBack(finalWebView, getLoadUrl(paths), ResourceStatus.Common.SUCCESS);
                                    }
                                });
                            }

                            @Override
                            public void failed() {
                                jsCallBack(finalWebView, ResourceStatus.Common.CANCEL);
                            }
                        });
                    } else {
                        jsCallBack(webView, ResourceStatus.Album.SELECT_PHOTO_FAIL);
                        MainThreadPostUtils.toast(ResourceStatus.Album.SELECT_PHOTO_FAIL.message());
                    }
                    break;
                }
                case SELECT_AUDIO_REQUEST_CODE:
                case SELECT_VIDEO_REQUEST_CODE:
                    // There is no editing or compression for audio and video. If data is null,
                    // imageUri keeps whatever the previous request stored there.
                    if (data != null) {
                        imageUri = data.getData();
                    }
                    jsCallBack(webView, getLoadUrl(BridgeUtil.getPath(activity, imageUri)), ResourceStatus.Common.SUCCESS);
                    break;
                case TAKE_CROP_PHOTO_REQUEST_CODE: {
                    // The camera with edit=1 only starts cropping here. The page is answered when
                    // the CROP_PHOTO_REQUEST_CODE result arrives.
                    cropPhoto(false);
                    break;
                }
                case SELECT_CROP_PHOTO_REQUEST_CODE: {
                    // An album pick with edit=1. The first picked Uri becomes the crop source, and
                    // the answer comes with the CROP_SELECT_PHOTO_REQUEST_CODE result.
                    List<Uri> uriPicPhotos = BridgeUtil.getUriPicPhotos(data);
                    if (uriPicPhotos != null && uriPicPhotos.size() > 0) {
                        imageUri = uriPicPhotos.get(0);
                        cropPhoto(true);
                    } else {
                        jsCallBack(webView, ResourceStatus.Album.SELECT_PHOTO_FAIL);
                        MainThreadPostUtils.toast(ResourceStatus.Album.SELECT_PHOTO_FAIL.message());
                    }
                    break;
                }
                case CROP_PHOTO_REQUEST_CODE: {
                    // The result of a crop that started from a camera photo. imageUri still points
                    // to the camera file, and imageUriCrop points to the crop output.
                    LogUtils.e("拍照且可裁剪...");
                    // 照片原始地址
                    String sourcePicture = BridgeUtil.getFilePathWithoutScheme(BridgeUtil.getPath(activity, imageUri));
                    // 裁剪后的图片
                    String imageUriCropPath = BridgeUtil.getPath(activity, imageUriCrop);
                    // The scheme-less crop output path, used for comparison and deletion.
                    String imageUriCropFilePath = BridgeUtil.getFilePathWithoutScheme(imageUriCropPath);
                    // 保存地址
                    String fileSavePath = BridgeUtil.getOpenResourcesAbsolutePath(this.appKey, BridgeDirectoryType.PHOTO)
                            + File.separator + BridgeUtil.getImageFileName(System.currentTimeMillis(), System.currentTimeMillis());
                    // 判断是否需要编辑
                    editPicture(activity, imageUriCropPath, fileSavePath, new EditCallback() {
                        @Override
                        public void success(boolean advanced) {
                            List<String> paths = new ArrayList<>();
                            if (advanced) {
                                paths.add(fileSavePath);
                            } else {
                                paths.add(imageUriCropPath);
                            }
                            resizePicture(finalActivity, paths, new ResizeCallback() {
                                @Override
                                public void complete(List<String> paths) {
                                    String path = paths.get(0);
                                    String filePath = BridgeUtil.getFilePathWithoutScheme(path);
                                    // Three intermediates may exist here: the camera original, the
                                    // crop output and the edit target. Each is deleted unless it
                                    // is the delivered file, so only one image remains.
                                    if (FileUtils.isFileExist(filePath)) {
                                        if (!isSameFilePath(sourcePicture, filePath)) {
                                            FileUtils.deleteFile(sourcePicture);
                                        }
                                        if (!isSameFilePath(imageUriCropFilePath, filePath)) {
                                            FileUtils.deleteFile(imageUriCropFilePath);
                                        }
                                        if (!isSameFilePath(fileSavePath, filePath)) {
                                            FileUtils.deleteFile(fileSavePath);
                                        }
                                        SingleMediaScanner.refreshGallery(filePath, fileSavePath, imageUriCropFilePath, sourcePicture);
                                    }
                                    jsCallBack(finalWebView, getLoadUrl(path), ResourceStatus.Common.SUCCESS);
                                }
                            });
                        }

                        @Override
                        public void failed() {
                            jsCallBack(finalWebView, ResourceStatus.Common.CANCEL);
                        }
                    });
                    break;
                }
                case THIRD_LIB_PHOTO_REQUEST_CODE: {
                    LogUtils.e("选择多张图片...");
                    // Every picked Uri is resolved and compressed with no edit or crop step. A
                    // null list fails. An empty list passes through resizePicture unchanged, so
                    // the page gets SUCCESS with an empty "photos" array.
                    List<Uri> uriPicPhotos = BridgeUtil.getUriPicPhotos(data);
                    if (uriPicPhotos != null) {
                        List<String> paths = new ArrayList<>();
                        for (Uri mUri : uriPicPhotos) {
                            paths.add(BridgeUtil.getPath(activity, mUri));
                        }
                        resizePicture(activity, paths, new ResizeCallback() {
                            @Override
                            public void complete(List<String> paths) {
                                jsCallBack(finalWebView, getLoadUrl(paths), ResourceStatus.Common.SUCCESS);
                            }
                        });
                    } else {
                        jsCallBack(webView, ResourceStatus.Album.SELECT_PHOTO_FAIL);
                        MainThreadPostUtils.toast(ResourceStatus.Album.SELECT_PHOTO_FAIL.message());
                    }
                    break;
                }
                case CROP_SELECT_PHOTO_REQUEST_CODE: {
                    // The result of a crop that started from an album pick. The picked source is
                    // left in place, and only the crop output is edited and compressed.
                    LogUtils.e("选择一张图片且可裁剪...");
                    // 裁剪后的图片
                    String imageUriCropPath = BridgeUtil.getPath(activity, imageUriCrop);
                    // 保存地址
                    String fileSavePath = BridgeUtil.getOpenResourcesAbsolutePath(this.appKey, BridgeDirectoryType.PHOTO)
                            + File.separator + BridgeUtil.getImageFileName(System.currentTimeMillis(), System.currentTimeMillis());
                    // 判断是否需要编辑
                    editPicture(activity, imageUriCropPath, fileSavePath, new EditCallback() {
                        @Override
                        public void success(boolean advanced) {
                            List<String> paths = new ArrayList<>();
                            if (advanced) {
                                paths.add(fileSavePath);
                            } else {
                                paths.add(imageUriCropPath);
                            }
                            resizePicture(finalActivity, paths, new ResizeCallback() {
                                @Override
                                public void complete(List<String> paths) {
                                    String path = paths.get(0);
                                    String filePath = BridgeUtil.getFilePathWithoutScheme(path);
                                    // 是否相等
                                    if (!isSameFilePath(fileSavePath, filePath)) {
                                        // Only the unused edit target is deleted. The crop output
                                        // is not removed, even when the edited copy is delivered.
                                        FileUtils.deleteFile(fileSavePath);
                                    }
                                    SingleMediaScanner.refreshGallery(fileSavePath, filePath);
                                    jsCallBack(finalWebView, getLoadUrl(paths), ResourceStatus.Common.SUCCESS);
                                }
                            });
                        }

                        @Override
                        public void failed() {
                            jsCallBack(finalWebView, ResourceStatus.Common.CANCEL);
                        }
                    });
                    break;
                }
                default:
                    // 其他请求结果通过事件总线分发
                    LogUtils.d("EventBus.getDefault().post|" + requestCode);
                    // A successful result with a code this handler does not own is reposted as a
                    // ResultMessage for other subscribers, and the page is not answered.
                    EventBus.getDefault().post(ResultMessage.create(requestCode, resultCode, data));
                    break;
            }
        } else {
            // A non-OK result is reposted for every request code. The page of the last message
            // also receives CANCEL, even when this handler did not issue that code.
            EventBus.getDefault().post(ResultMessage.create(requestCode, resultCode, data));
            jsCallBack(webView, ResourceStatus.Common.CANCEL);
        }
    }

    @Override
    public void notifyDataSetChanged(String appKey) {
        // Later file names and the photo-directory test in getTakePhotoTime use the new key.
        // Requests already in flight also switch to it.
        LogUtils.i("appKey : " + this.appKey + " => " + appKey);
        this.appKey = appKey;
    }

    private boolean isSameFilePath(@NonNull String filePathA, @NonNull String filePathB) {
        filePathA = BridgeUtil.getFilePathWithoutScheme(filePathA);
        filePathB = BridgeUtil.getFilePathWithoutScheme(filePathB);
        File fileA = new File(filePathA);
        File fileB = new File(filePathB);
        Uri uriA = Uri.fromFile(fileA);
        Uri uriB = Uri.fromFile(fileB);
        return TextUtils.equals(uriA.toString(), uriB.toString());
    }

    /**
     * 权限申请
     */
    @SuppressLint("CheckResult")
    private void requestPermission(Object object, IMaiaWebView webView, Map<String, String> params) {
        // 运行时权限申请
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Runtime permissions exist only on API 23 and above. Earlier versions go straight to
            // getResource, at the else branch below.
            RxPermissions rxPermissions;
            if (object instanceof FragmentActivity) {
                rxPermissions = new RxPermissions((FragmentActivity) object);
            } else {
                rxPermissions = new RxPermissions((Fragment) object);
            }
            // The permission set follows the request path. Camera and multi-photo also need
            // CAMERA, because the picker may take a photo. Every other path asks for storage read
            // and write only.
            String path = message.getPath();
            String[] permissionArrays = null;
            switch (path) {
                // 相机
                case CAMERA:
                    permissionArrays = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                    break;
                    // 视频
                case VIDEO:
                    permissionArrays = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                    break;
                    // 音频
                case AUDIO:
                    permissionArrays = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                    break;
                    // 多图片选择
                case MULTI_PHOTO:
                    permissionArrays = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                    break;
                    // 单张图片 或 相册
                case ALBUM:
                    permissionArrays = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                    break;
                    // 其他(此部分其实没必要走到，除了上面的以外)
                default:
                    permissionArrays = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                    break;
            }
            // RxPermissions emits one Boolean for the whole array. It is true only when every
            // listed permission is granted, and the resource is launched only then.
            rxPermissions.request(permissionArrays)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            if (aBoolean) {
                                getResource(object);
                            } else {
                                // A denial answers the page directly with NO_PERMISSION, using the
                                // callback named in the same query map, and tells the user to
                                // enable the permission in settings.
                                BridgeUtil.requestJsMethod(webViewReference.get(), params.get("callback"), null, ResourceStatus.Common.NO_PERMISSION.status(), ResourceStatus.Common.NO_PERMISSION.message());
                                MainThreadPostUtils.toast("请前往设置中开启权限");
                            }
                        }
                    });
        } else {
            getResource(object);
        }
    }

    private void jsCallBack(IMaiaWebView webView, String method, TypeStatus status) {
        // Passes null as the data argument, so error replies carry only the status code and
        // message from the TypeStatus.
        BridgeUtil.requestJsMethod(webView, method, null, status.status(), status.message());
    }

    /**
     * get call-back resource
     */
    private void getResource(@NonNull Object object) {
        // Launches the intent for the request path. Each branch picks the request code that later
        // selects the post-processing in onResultIntercept.
        String path = message.getPath();
        switch (path) {
            // 拍照
            case CAMERA: {
                // takePhoto returns the Uri where the camera will write its output. It is stored
                // in imageUri because the result intent is not read for this code.
                try {
                    if (message == null || message.getQueryMap() == null) {
                        imageUri = BridgeUtil.takePhoto(object, appKey, TAKE_PHOTO_REQUEST_CODE);
                        return;
                    }
                    // An absent or empty edit value, or "0", uses the plain camera code. "1" sends
                    // the result through cropping first.
                    String edit = message.getQueryMap().get(EDIT);
                    if (TextUtils.isEmpty(edit)) {
                        imageUri = BridgeUtil.takePhoto(object, appKey, TAKE_PHOTO_REQUEST_CODE);
                        return;
                    }
                    if (TextUtils.equals(edit, String.valueOf(1))) {
                        imageUri = BridgeUtil.takePhoto(object, appKey, TAKE_CROP_PHOTO_REQUEST_CODE);
                    } else {
                        imageUri = BridgeUtil.takePhoto(object, appKey, TAKE_PHOTO_REQUEST_CODE);
                    }
                } catch (IOException e) {
                    // An IOException from preparing the camera file ends the request with
                    // TAKE_PHOTO_FAIL and no camera launch.
                    Logger.e(e);
                    jsCallBack(webViewReference.get(), ResourceStatus.Camera.TAKE_PHOTO_FAIL);
                }
                break;
            }
            // 相册
            case ALBUM: {
                if (message == null || message.getQueryMap() == null) {
                    BridgeUtil.resetMaxPicNum();
                    BridgeUtil.picPhoto(object, SELECT_PHOTO_REQUEST_CODE);
                    return;
                }
                // Integer.valueOf cannot fail here because getValidDataStatus has already required
                // max to be an integer from 1 to 9.
                String max = message.getQueryMap().get(MAX);
                String edit = message.getQueryMap().get(EDIT);
                if (!TextUtils.isEmpty(max)) {
                    int maxNumber = Integer.valueOf(max);
                    // max=1 keeps single selection, where edit=1 means crop. A larger max, such as
                    // 3, sets that limit and opens the multi picker, and edit is then ignored.
                    if (maxNumber == 1) {
                        BridgeUtil.setMaxPicNum(1);
                        if (TextUtils.equals(edit, String.valueOf(1))) {
                            BridgeUtil.picPhoto(object, SELECT_CROP_PHOTO_REQUEST_CODE);
                        } else {
                            BridgeUtil.picPhoto(object, SELECT_PHOTO_REQUEST_CODE);
                        }
                    } else {
                        BridgeUtil.setMaxPicNum(maxNumber);
                        BridgeUtil.picPhotos(object, THIRD_LIB_PHOTO_REQUEST_CODE);
                    }
                } else {
                    // Without max, the picker limit is reset before single selection, so a limit
                    // left by an earlier request does not carry over.
                    BridgeUtil.resetMaxPicNum();
                    if (TextUtils.equals(edit, String.valueOf(1))) {
                        BridgeUtil.picPhoto(object, SELECT_CROP_PHOTO_REQUEST_CODE);
                    } else {
                        BridgeUtil.picPhoto(object, SELECT_PHOTO_REQUEST_CODE);
                    }
                }
                break;
            }
            // 音频
            case AUDIO:
                BridgeUtil.picAudio(object, SELECT_AUDIO_REQUEST_CODE);
                break;
            // 视频
            case VIDEO:
                BridgeUtil.picVideo(object, SELECT_VIDEO_REQUEST_CODE);
                break;
            // 多图片选择
            case MULTI_PHOTO:
                // For multi-photo, 9 is the fallback passed to str2Int when max is absent. Any max
                // that is present was already limited to 1 through 9.
                BridgeUtil.setMaxPicNum(StringUtils.str2Int(message.getQueryMap().get(MAX), 9));
                BridgeUtil.picPhotos(object, THIRD_LIB_PHOTO_REQUEST_CODE);
                break;
            default:
                break;
        }
    }

    /**
     * @param fromSelect 是否是从相册选择；否，则是从拍照添加；
     */
    private void cropPhoto(boolean fromSelect) {
        // The host is found the same way as in handler. When both references are cleared, no crop
        // starts and the page gets no answer.
        Object activityOrFragment = null;
        if (this.activityReference != null) {
            activityOrFragment = this.activityReference.get();
        }
        if (activityOrFragment == null && this.fragmentReference != null) {
            activityOrFragment = this.fragmentReference.get();
        }
        if (activityOrFragment == null) {
            return;
        }
        // The context is needed only to turn imageUri into a file path for the timestamp lookup. A
        // fragment supplies its own context.
        Context context = null;
        if (activityOrFragment instanceof Fragment) {
            context = ((Fragment) activityOrFragment).getContext();
        }
        if (activityOrFragment instanceof FragmentActivity) {
            context = (FragmentActivity) activityOrFragment;
        }
        // The aspect ratio is 1:1 by default. On EMUI ROMs the pair 9998:9999 is passed instead.
        int aspectX = 1;
        int aspectY = 1;
        if (RomUtils.isEmui()) {
            aspectX = 9998;
            aspectY = 9999;
        }
        String sourcePath = BridgeUtil.getPath(context, imageUri);
        // The crop output is 500 by 500. Its name is built from the source's capture time and the
        // current time. fromSelect picks the request code, so the result lands in the album-crop
        // or camera-crop branch.
        imageUriCrop = BridgeUtil.cropImageUri(activityOrFragment, appKey, imageUri, getTakePhotoTime(sourcePath, this.appKey), System.currentTimeMillis(), aspectX, aspectY, 500, 500, fromSelect ? CROP_SELECT_PHOTO_REQUEST_CODE : CROP_PHOTO_REQUEST_CODE);
    }

    /**
     * ***********************************************************************(分享图片压缩)*****************************************************************************
     *********************************************************************************************************************************************************************/

    /**
     * 压缩图片结果回调
     */
    public interface ResizeCallback {
        /**
         * Receives either the caller's list unchanged, when compression is skipped, or one entry
         * per existing input file in input order. Empty or missing input paths are left out of the
         * latter.
         */
        void complete(List<String> paths);
    }

    /**
     * 图片编辑回调
     */
    public interface EditCallback {
        /**
         * advanced is true when the editing page produced a file at the save path, and false when
         * editing was not requested. failed means the page closed without a file.
         */
        void success(boolean advanced);

        void failed();
    }

    /**
     * 压缩图片
     */
    private void resizePicture(FragmentActivity activity, List<String> paths, ResizeCallback callback) {
        // Every early return hands the input list back untouched, so callers always get a complete
        // call even when nothing is compressed.
        if (paths == null || paths.isEmpty()) {
            if (callback != null) {
                callback.complete(paths);
            }
            return;
        }
        if (this.message == null) {
            if (callback != null) {
                callback.complete(paths);
            }
            return;
        }
        Map<String, String> params = this.message.getQueryMap();
        if (params == null || params.isEmpty()) {
            if (callback != null) {
                callback.complete(paths);
            }
            return;
        }
        // 收集存在的图片文件
        List<File> files = new ArrayList<>();
        // Each collected file's absolute path starts as false. A task's callback flips it to true.
        // Every entry is added before any task starts, so completion cannot be detected early.
        Map<String, Boolean> flagStatus = new ArrayMap<>();
        for (String path : paths) {
            if (TextUtils.isEmpty(path)) {
                continue;
            }
            String targetFilePath = BridgeUtil.getFilePathWithoutScheme(path);
            if (TextUtils.isEmpty(targetFilePath)) {
                continue;
            }
            File file = new File(targetFilePath);
            if (!file.exists()) {
                continue;
            }
            files.add(file);
            flagStatus.put(file.getAbsolutePath(), false);
        }
        if (files.isEmpty()) {
            if (callback != null) {
                callback.complete(paths);
            }
            return;
        }
        String quality = params.get("quality");
        String threshold = params.get("threshold");
        String width = params.get("width");
        String height = params.get("height");
        String createThumbnail = params.get("createThumb");
        String thumbWidth = params.get("thumbWidth");
        String thumbHeight = params.get("thumbHeight");
        // Compression runs when a thumbnail is requested or when quality, width or height is
        // given. A threshold alone does not start it: with only threshold=100, the paths come back
        // unchanged.
        if (TextUtils.isEmpty(createThumbnail) || TextUtils.equals(createThumbnail, String.valueOf(0))) {
            if (TextUtils.isEmpty(quality) && TextUtils.isEmpty(width) && TextUtils.isEmpty(height)) {
                if (callback != null) {
                    callback.complete(paths);
                }
                return;
            }
        }
        // Maps each source's absolute path, which is the task flag, to its output path.
        // notifyCompleted reads it to rebuild the list in file order.
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < files.size(); i++) {
            File file = files.get(i);
            // The original dimensions and size are read only for the log line.
            int[] options = FileUtils.getImageOptions(file);
            String resizeBeforeWidth = String.valueOf(options[0]);
            String resizeBeforeHeight = String.valueOf(options[1]);
            String resizeBeforeSize = FileUtils.getFileSize(file.getAbsolutePath(), 2, "K");
            String finalImageFileName = file.getName();
            // The capture time is reused in the output file name so that the name keeps the
            // photo's time. It falls back to now when no time can be found.
            long takePhotoTime = getTakePhotoTime(file.getAbsolutePath(), this.appKey);
            if (takePhotoTime <= 0) {
                takePhotoTime = System.currentTimeMillis();
            }
            LogUtils.e("(" + finalImageFileName + ")压缩前：" + resizeBeforeSize + ", 宽高：" + resizeBeforeWidth + " x " + resizeBeforeHeight);
            // The defaults are quality 1.0, size 0 by 0, threshold 0 and thumbnail 60 by 60.
            // Adding i to the time part gives each file in one batch a distinct name, even within
            // the same millisecond.
            PictureProvider.get(activity, file)
                    .setTargetQuality(StringUtils.str2Float(quality, 1.0f))
                    .setTargetSavePath(BridgeUtil.getOpenResourcesAbsolutePath(appKey, BridgeDirectoryType.PHOTO)
                            + File.separator + BridgeUtil.getImageFileName(takePhotoTime, System.currentTimeMillis() + i))
                    .resize(StringUtils.str2Int(width, 0), StringUtils.str2Int(height, 0))
                    .setCreateThumbnail(createThumbnail)
                    .setThreshold(StringUtils.str2Long(threshold, 0L))
                    .resizeThumbnail(StringUtils.str2Int(thumbWidth, 60), StringUtils.str2Int(thumbHeight, 60))
                    .setBitmapLoadWatcher(new PictureProvider.BitmapLoadCallback(file.getAbsolutePath()) {
                        @Override
                        public void onSuccess(String targetPath) {
                            int[] options = FileUtils.getImageOptions(new File(targetPath));
                            String resizeAfterWidth = String.valueOf(options[0]);
                            String resizeAfterHeight = String.valueOf(options[1]);
                            String resizeAfterSize = FileUtils.getFileSize(targetPath, 2, "K");
                            LogUtils.e("(" + new File(targetPath).getName() + ")压缩后：" + resizeAfterSize + ", 宽高：" + resizeAfterWidth + " x " + resizeAfterHeight);
                            // The callback was created with the file's absolute path, and its flag
                            // is the key for both maps.
                            flagStatus.put(String.valueOf(this.getFlag()), true);
                            map.put(String.valueOf(this.getFlag()), targetPath);
                            if (isComplete()) {
                                notifyCompleted();
                            }
                        }

                        @Override
                        public void onFail(Exception e) {
                            LogUtils.e("(" + finalImageFileName + ")压缩后：压缩失败, " + e.getMessage());
                            flagStatus.put(String.valueOf(this.getFlag()), true);
                            // On failure, the flag value is stored in place of an output path, and
                            // completion is still counted so that the batch can finish.
                            map.put(String.valueOf(this.getFlag()), String.valueOf(this.getFlag()));
                            if (isComplete()) {
                                notifyCompleted();
                            }
                        }

                        /**
                         * 是否全部完成
                         */
                        private boolean isComplete() {
                            // Returns true only when every collected file has reported success or
                            // failure.
                            for (Map.Entry<String, Boolean> entry : flagStatus.entrySet()) {
                                if (!entry.getValue()) {
                                    return false;
                                }
                            }
                            return true;
                        }

                        /**
                         * 通知结果
                         */
                        private void notifyCompleted() {
                            // Builds the result in the order of files, not in the order the tasks
                            // finished.
                            List<String> result = new ArrayList<>();
                            for (File file : files) {
                                result.add(map.get(file.getAbsolutePath()));
                            }
                            if (callback != null) {
                                callback.complete(result);
                            }
                        }
                    }).startTask();
        }
    }

    /**
     * 编辑图片
     */
    private void editPicture(FragmentActivity activity, String imagePath, String savePath, EditCallback callback) {
        // Editing is skipped, with success(false), when there is no image path, no message or
        // parameters, or when advanced is not "1". The caller then continues with the unedited
        // path.
        if (TextUtils.isEmpty(imagePath)) {
            if (callback != null) {
                callback.success(false);
            }
            return;
        }
        if (message == null) {
            if (callback != null) {
                callback.success(false);
            }
            return;
        }
        Map<String, String> params = message.getQueryMap();
        if (params == null || params.isEmpty()) {
            if (callback != null) {
                callback.success(false);
            }
            return;
        }
        String advanced = params.get("advanced");
        if (!TextUtils.equals(advanced, String.valueOf(1))) {
            if (callback != null) {
                callback.success(false);
            }
            return;
        }
        // 启动编辑界面
        ImageService imageService = RouteProvider.getInstance().getService(ImageService.class);
        // The editor receives the source as a file Uri under "image_uri" and a scheme-less output
        // path under "image_save_path".
        Bundle bundle = new Bundle();
        Uri fileUri = Uri.fromFile(new File(BridgeUtil.getFilePathWithoutScheme(imagePath)));
        bundle.putParcelable("image_uri", fileUri);
        bundle.putString("image_save_path", BridgeUtil.getFilePathWithoutScheme(savePath));
        // The callback is registered before openPage so that the close event is caught.
        imageService.registerCallback(new ImageService.ImageCallback() {
            @Override
            public void onPageClosed(File resultFile) {
                if (callback != null) {
                    // Only the existence of resultFile is checked. On success the caller reads its
                    // own savePath, not resultFile.
                    if (resultFile != null && resultFile.exists()) {
                        callback.success(true);
                    } else {
                        callback.failed();
                    }
                }
                LogUtils.e("onPageClosed...");
            }

            @Override
            public void onDoodleModeClick(View v) {
                // The mode-click callbacks only log and have no effect on the flow.
                LogUtils.e("onDoodleModeClick...");
            }

            @Override
            public void onTextModeClick(View v) {
                LogUtils.e("onTextModeClick...");
            }

            @Override
            public void onClipModeClick(View v) {
                LogUtils.e("onClipModeClick...");
            }

            @Override
            public void onMosaicModeClick(View v) {
                LogUtils.e("onMosaicModeClick...");
            }
        });
        imageService.openPage(activity, bundle);
    }

    /**
     * 获取拍照时间；照片目录中按文件名解析时间，否则取文件修改时间；
     */
    private long getTakePhotoTime(String path, String appKey) {
        // Returns 0 for an empty or missing path. Otherwise the base result is the file's
        // last-modified time, never below 0.
        path = BridgeUtil.getFilePathWithoutScheme(path);
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        File file = new File(path);
        if (!file.exists()) {
            return 0;
        }
        long result = file.lastModified();
        if (result <= 0) {
            result = 0;
        }
        // 仅解析照片目录中的文件
        if (!file.getAbsolutePath().startsWith(BridgeUtil.getOpenResourcesAbsolutePath(appKey, BridgeDirectoryType.PHOTO))) {
            // Only files in this app's photo directory have their names parsed, and any other file
            // keeps its modification time.
            return result;
        }
        String fileName = file.getName();
        if (TextUtils.isEmpty(fileName)) {
            return result;
        }
        if (fileName.startsWith("JPEG_") && fileName.endsWith(".jpg")) {
            // A name of the form "JPEG_<date>_<time>_….jpg" splits on underscores. The first two
            // parts are joined and parsed with the pattern yyyyMMdd_HHmmss. "JPEG_x.jpg" gives one
            // part and keeps the modification time.
            String[] arrays = fileName.replace("JPEG_", "").replace(".jpg", "").split("_");
            if (arrays.length < 2) {
                return result;
            }
            try {
                result = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).parse(arrays[0] + "_" + arrays[1]).getTime();
            } catch (Exception e) {
                // A parse failure is logged, and the modification time is returned instead.
                LogUtils.e(e.getMessage());
            }
        }
        return result;
    }

    /**
     * ***********************************************************************(分享图片路径到H5)*****************************************************************************
     *********************************************************************************************************************************************************************/
    private String getLoadUrl(String takePhotoPath) {
        return getLoadUrl(takePhotoPath, null);
    }

    private String getLoadUrl(List<String> paths) {
        return getLoadUrl(null, paths);
    }

    /**
     * Builds the JSON the page receives. A single path gives "photo" and optional "thumb". A list
     * gives "details" or "photos" plus optional "thumbs". If both arguments are null, only a
     * GET_FAIL status is sent.
     */
    private String getLoadUrl(String takePhotoPath, List<String> paths) {
        Map<String, Object> callbackMap = new ArrayMap<>();
        // A non-null empty path still counts as success here, and the JSON then has status and
        // message but no "photo" key.
        if (takePhotoPath != null || paths != null) {

            // 照片
            if (!TextUtils.isEmpty(takePhotoPath)) {
                String filePath = BridgeUtil.getFilePathWithoutScheme(takePhotoPath);
                // 缩略图
                String thumbKey = "thumb";
                String thumbPath = PictureProvider.findThumbnailPath(filePath);
                if (!TextUtils.isEmpty(thumbPath)) {
                    callbackMap.put(thumbKey, BridgeUtil.encodePhotoPath(thumbPath));
                }
                String photoKey = "photo";
                callbackMap.put(photoKey, BridgeUtil.encodePhotoPath(takePhotoPath));
            }
            // 相册;不是裁剪的内容，便是多图选择
            if (paths != null) {
                List<Object> list = new ArrayList<>();
                // Detailed mode sends one object per path with url, created and an optional
                // thumbUrl. Plain mode sends parallel arrays, and "thumbs" leaves out paths
                // without a thumbnail, so its indexes may not match "photos".
                if (isDecodeDetailsPaths()) {
                    for (String other : paths) {
                        Map<String, Object> item = new HashMap<>();
                        item.put("url", BridgeUtil.encodePhotoPath(other));
                        item.put("created", String.valueOf(getTakePhotoTime(other, this.appKey)));
                        String filePath = BridgeUtil.getFilePathWithoutScheme(other);
                        String thumbPath = PictureProvider.findThumbnailPath(filePath);
                        if (!TextUtils.isEmpty(thumbPath)) {
                            item.put("thumbUrl", BridgeUtil.encodePhotoPath(thumbPath));
                        }
                        list.add(item);
                    }
                    callbackMap.put("details", list);
                } else {
                    for (String other : paths) {
                        list.add(BridgeUtil.encodePhotoPath(other));
                    }
                    callbackMap.put("photos", list);
                    List<String> thumbs = new ArrayList<>();
                    for (String other : paths) {
                        String filePath = BridgeUtil.getFilePathWithoutScheme(other);
                        String thumbPath = PictureProvider.findThumbnailPath(filePath);
                        if (!TextUtils.isEmpty(thumbPath)) {
                            thumbs.add(BridgeUtil.encodePhotoPath(thumbPath));
                        }
                    }
                    if (thumbs.size() > 0) {
                        callbackMap.put("thumbs", thumbs);
                    }
                }
            }

            String statusKey = "status";
            callbackMap.put(statusKey, String.valueOf(ResourceStatus.Common.SUCCESS.status()));
            String messageKey = "message";
            callbackMap.put(messageKey, String.valueOf(ResourceStatus.Common.SUCCESS.message()));
        } else {
            String statusKey = "status";
            callbackMap.put(statusKey, String.valueOf(ResourceStatus.Common.GET_FAIL.status()));
            String messageKey = "message";
            callbackMap.put(messageKey, String.valueOf(ResourceStatus.Common.GET_FAIL.message()));
        }
        // Without a "callback" parameter, an empty string is returned instead of a javascript:
        // URL.
        String json = JSON.toJSONString(callbackMap);
        String callbackName = "";
        if (this.message != null && this.message.getQueryMap() != null) {
            callbackName = this.message.getQueryMap().get("callback");
        }
        if (TextUtils.isEmpty(callbackName)) {
            return "";
        }
        // The JSON goes through getH5JSON and is wrapped in single quotes as the one argument to
        // the page's callback function.
        return "javascript:"+callbackName+"('"+BridgeUtil.getH5JSON(json)+"')";
    }

    /**
     * True only for "/album" requests whose parameters include details=1.
     */
    private boolean isDecodeDetailsPaths() {
        if (this.message == null) {
            return false;
        }
        if (!TextUtils.equals(this.message.getPath(), ALBUM)) {
            return false;
        }
        Map<String, String> params = this.message.getQueryMap();
        if (params == null || params.isEmpty()) {
            return false;
        }
        String details = params.get("details");
        if (!TextUtils.equals(details, String.valueOf(1))) {
            return false;
        }
        return true;
    }

    /**
     * ***********************************************************************(验证数据是否有效)*****************************************************************************
     *********************************************************************************************************************************************************************/
    private ResourceStatus.Common getValidDataStatus(@NonNull Map<String, String> params) {
        /*
         * 选择最大数；仅"/album"有效；范围：[1, 9];
         */
        String max = params.get(MAX);
        // Checks run in a fixed order, and the first failure is returned. max must be an integer
        // from 1 to 9; for example, "0" or "10" gives PARAM_MAX_ERROR.
        if (!TextUtils.isEmpty(max)) {
            if (!StringUtils.isIntegerNumber(max)) {
                return ResourceStatus.Common.PARAM_MAX_ERROR;
            }
            int maxNumber = Integer.valueOf(max);
            if (maxNumber <= 0 || maxNumber > 9) {
                return ResourceStatus.Common.PARAM_MAX_ERROR;
            }
        }
        /*
         * 是否编辑; 仅"/album"和"/camera"有效；0：不编辑，默认值，1：编辑；
         */
        String edit = params.get(EDIT);
        // edit accepts only "0" or "1" when present.
        if (!TextUtils.isEmpty(edit)) {
            if (!TextUtils.equals(edit, String.valueOf(0)) && !TextUtils.equals(edit, String.valueOf(1))) {
                return ResourceStatus.Common.PARAM_EDIT_ERROR;
            }
        }
        /*
         * 压缩质量；取值：(0,1]，默认值：1.0；
         */
        String quality = params.get("quality");
        // quality must parse as a float and lie in (0, 1]. For example, "0" and "1.5" are rejected
        // and "0.8" passes.
        if (!TextUtils.isEmpty(quality)) {
            if (!StringUtils.isFloatNumber(quality)) {
                return ResourceStatus.Common.PARAM_QUALITY_ERROR;
            }
            double qualityFlag = Float.valueOf(quality);
            if (StringUtils.compareTo(qualityFlag, 0d) <= 0 || StringUtils.compareTo(qualityFlag, 1d) > 0) {
                return ResourceStatus.Common.PARAM_QUALITY_ERROR;
            }
        }
        /*
         * 压缩临界值；取值：[0,]，默认值：0；
         */
        String threshold = params.get("threshold");
        // threshold must be a long of at least 0.
        if (!TextUtils.isEmpty(threshold)) {
            if (!StringUtils.isLongNumber(threshold)) {
                return ResourceStatus.Common.PARAM_THRESHOLD_ERROR;
            }
            long thresholdFlag = Long.valueOf(threshold);
            if (thresholdFlag < 0) {
                return ResourceStatus.Common.PARAM_THRESHOLD_ERROR;
            }
        }
        /*
         * 宽高；须同时设置且大于0；
         */
        String width = params.get("width");
        String height = params.get("height");
        // Width and height must both be present or both absent. When width is set but height is
        // missing, the height error is reported first. For example, width=abc with height=200
        // gives PARAM_WIDTH_ERROR.
        if (!TextUtils.isEmpty(width)) {
            if (TextUtils.isEmpty(height)) {
                return ResourceStatus.Common.PARAM_HEIGHT_ERROR;
            }
            if (!StringUtils.isIntegerNumber(width)) {
                return ResourceStatus.Common.PARAM_WIDTH_ERROR;
            }
            int widthFlag = Integer.valueOf(width);
            if (widthFlag <= 0) {
                return ResourceStatus.Common.PARAM_WIDTH_ERROR;
            }
        }
        if (!TextUtils.isEmpty(height)) {
            if (TextUtils.isEmpty(width)) {
                return ResourceStatus.Common.PARAM_WIDTH_ERROR;
            }
            if (!StringUtils.isIntegerNumber(height)) {
                return ResourceStatus.Common.PARAM_HEIGHT_ERROR;
            }
            int heightFlag = Integer.valueOf(height);
            if (heightFlag <= 0) {
                return ResourceStatus.Common.PARAM_HEIGHT_ERROR;
            }
        }
        /**
         * 返回的数据格式；默认返回路径信息，1:返回路径、创建时间信息；
         */
        if (TextUtils.equals(this.message.getPath(), ALBUM)) {
            // details is checked only for "/album" and is rejected unless it is "0" or "1".
            // Because the check is against null rather than empty, an empty value fails. handler
            // sets message before calling this method, so reading its path is possible here.
            String details = params.get("details");
            if (details != null) {
                if (!TextUtils.equals(details, String.valueOf(0)) && !TextUtils.equals(details, String.valueOf(1))) {
                    return ResourceStatus.Common.PARAM_DETAILS_ERROR;
                }
            }
        }
        /*
         * 是否生成缩略图
         */
        String createThumbnail = params.get("createThumb");
        // createThumb accepts only "0" or "1".
        if (!TextUtils.isEmpty(createThumbnail)) {
            if (!TextUtils.equals(createThumbnail, String.valueOf(0)) && !TextUtils.equals(createThumbnail, String.valueOf(1))) {
                return ResourceStatus.Common.PARAM_IS_GET_THUMBNAIL_ERROR;
            }
        }
        /*
         * 缩略图宽度
         */
        String thumbWidth = params.get("thumbWidth");
        String thumbHeight = params.get("thumbHeight");
        // Thumbnail width and height follow the same pairing and positive-integer rules as width
        // and height.
        if (!TextUtils.isEmpty(thumbWidth)) {
            if (TextUtils.isEmpty(thumbHeight)) {
                return ResourceStatus.Common.PARAM_THUMB_HEIGHT_ERROR;
            }
            if (!StringUtils.isIntegerNumber(thumbWidth)) {
                return ResourceStatus.Common.PARAM_THUMB_WIDTH_ERROR;
            }
            int tWidth = Integer.valueOf(thumbWidth);
            if (tWidth <= 0) {
                return ResourceStatus.Common.PARAM_THUMB_WIDTH_ERROR;
            }
        }
        /*
         * 缩略图高度
         */
        if (!TextUtils.isEmpty(thumbHeight)) {
            if (TextUtils.isEmpty(thumbWidth)) {
                return ResourceStatus.Common.PARAM_THUMB_WIDTH_ERROR;
            }
            if (!StringUtils.isIntegerNumber(thumbHeight)) {
                return ResourceStatus.Common.PARAM_THUMB_HEIGHT_ERROR;
            }
            int tHeight = Integer.valueOf(thumbHeight);
            if (tHeight <= 0) {
                return ResourceStatus.Common.PARAM_THUMB_HEIGHT_ERROR;
            }
        }
        return ResourceStatus.Common.SUCCESS;
    }

    /**
     * js回调
     */
    private void jsCallBack(IMaiaWebView webView, TypeStatus status) {
        // Without a stored message or parameters there is no callback name, so nothing is sent to
        // the page.
        if (this.message == null || this.message.getQueryMap() == null) {
            return;
        }
        jsCallBack(webView, this.message.getQueryMap().get("callback"), status);
    }

}
