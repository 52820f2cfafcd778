/*
 * Collects analytics events, both one-off and timed, and uploads them to a server in
 * gzip-compressed batches. Timed events wait in an in-memory map from begin to end. Every finished
 * event goes to the pre-submit cache in SharpCacheTypeOfEvent, and then reportEvent decides
 * whether to send. reportEvent is reached after each saved event and from a minute-tick receiver
 * that the singleton's constructor registers. It sends at once when asked to, or when the cached
 * size or the time since the last request reaches its configured threshold. Sent events are
 * deleted from the cache only when the server answers code "0", and the reporting flag stops a
 * second upload from starting while one is pending.
 */
package com.calsalia.app.maia.sharp.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.collection.ArrayMap;

import com.calsalia.app.maia.sharp.cache.SharpCacheTypeOfEvent;
import com.calsalia.app.maia.sharp.cache.SharpCacheTypeOfRequest;
import com.calsalia.app.maia.sharp.config.SharpGlobalConfig;
import com.calsalia.app.maia.sharp.env.SharpEnvironmentType;
import com.calsalia.app.maia.sharp.model.SharpCacheEventModel;
import com.calsalia.app.maia.sharp.model.SharpReportResultModel;
import com.calsalia.app.maia.sharp.util.JsonUtils;
import com.calsalia.app.maia.sharp.util.SharpAppUtils;
import com.calsalia.app.maia.sharp.util.SharpExecutorUtils;
import com.calsalia.app.maia.sharp.util.SharpGZIPUtils;
import com.calsalia.app.maia.sharp.util.SharpNetRequestUtils;
import com.calsalia.app.maia.sharp.util.SharpPhoneUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Single process-wide instance reached through getInstance; its constructor registers the tick
 * receiver, so SharpGlobalConfig must already hold the application context when getInstance is
 * first called.
 */
@NBSInstrumented
public final class SharpManager {

    private static final String TAG = "SharpManager";

    /**
     * Outcome of one upload attempt; request carries the uncompressed body on network or server
     * failures and is null when nothing was sent, as with an empty list or empty compressed body.
     */
    public interface ReportEventCallback {
        void onReportEventFail(String request, String errorMsg);
        void onReportEventSuccess();
    }

    /**
     * Timed events begun but not yet ended, keyed by each model's own id, so several events with
     * the same name can be open at once; ArrayMap has no synchronization of its own.
     */
    private Map<String, SharpCacheEventModel> eventDurationsCache;
    /** True while an upload is in flight: its events stay cached until it ends, so none is sent twice. */
    private volatile boolean reporting;

    /**
     * Holder idiom: the JVM builds MANAGER once, lazily, the first time getInstance touches this
     * class, without explicit locking.
     */
    public static class SharpManagerHolder {
        private static final SharpManager MANAGER = new SharpManager();

        private SharpManagerHolder() {}
    }

    /**
     * Built on first use and reused for UV requests and as the base that each upload client is
     * derived from.
     */
    private OkHttpClient mOkHttpClient;

    private OkHttpClient getDefaultHttpClient() {
        if (mOkHttpClient == null) {
            // The client comes from the instrumentation library's factory rather than a plain
            // OkHttpClient constructor.
            mOkHttpClient = NBSOkHttp3Instrumentation.init();
        }

        return mOkHttpClient;
    }

    public static SharpManager getInstance() {
        return SharpManagerHolder.MANAGER;
    }

    private SharpManager() {
        eventDurationsCache = new ArrayMap<>();
        // 注册定时广播
        registerTimeTickReceiver();
    }

    /**
     * 注册动态广播
     * <p>
     * ACTION_TIME_TICK：当前时间改变的广播，系统每分钟都会发送
     */
    private void registerTimeTickReceiver() {
        // ACTION_TIME_TICK is only delivered to receivers registered in code, so it is registered
        // here on the application context rather than declared elsewhere.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        SharpGlobalConfig.getApplicationContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) { // 每分钟上报检测
                    Log.i(TAG, "定时触发上报事件逻辑|reportEvent()");

                    // false lets the size and interval thresholds decide, so a tick uploads only
                    // when enough data or time has built up.
                    reportEvent(false);
                }
            }
        }, filter);
    }

    /**
     * Opens a timed event with a fresh id and the start time; nothing reaches the upload cache
     * until a matching endEventDuration call.
     */
    public void beginEventDuration(String eventName) {
        if (eventDurationsCache == null) {
            eventDurationsCache = new ArrayMap<>();
        }

        SharpCacheEventModel eventModel = SharpCacheEventModel.create();
        eventModel.setEventName(eventName);
        eventModel.setStartTime(System.currentTimeMillis());

        // 添加item到内存上
        eventDurationsCache.put(eventModel.getId(), eventModel);
    }

    /**
     * These overloads leave sourceTag and componentVersion null; the Immediately form passes true
     * so the ended event is uploaded without the threshold checks.
     */
    public void endEventDuration(String eventName, Map<String, Object> eventMapping) {
        endEventDuration(eventName, null, null, eventMapping);
    }

    public void endEventDuration(String eventName, String sourceTag, String componentVersion, Map<String, Object> eventMapping) {
        endEventDuration(eventName, sourceTag, componentVersion, eventMapping, false);
    }

    public void endEventDurationImmediately(String eventName, String sourceTag, String componentVersion, Map<String, Object> eventMapping) {
        endEventDuration(eventName, sourceTag, componentVersion, eventMapping, true);
    }

    /**
     * 注意：该方法的eventName【必须】与beginEventDuration中的eventName完全一致。
     *
     * 如果多个事件的eventName一致，那么每次都会取遍历到的第一个来匹配。
     */
    private void endEventDuration(String eventName, String sourceTag, String componentVersion, Map<String, Object> eventMapping, boolean saveImmediately) {
        // Blank names are ignored, and a name never begun finds no match, so nothing is recorded
        // for it.
        if (eventDurationsCache == null || eventDurationsCache.isEmpty() || TextUtils.isEmpty(eventName.trim())) {
            return;
        }

        // Matching is by name only; with duplicates the first one in ArrayMap iteration order is
        // ended, which is not necessarily the one that began first.
        for (SharpCacheEventModel item : eventDurationsCache.values()) {
            if (TextUtils.equals(item.getEventName(), eventName)) {
                long endTime = System.currentTimeMillis();

                item.setEventName(eventName);
                item.setEventTime(System.currentTimeMillis());
                // Duration is in wall-clock milliseconds, e.g. start 1000 and end 4500 give 3500;
                // eventTime is read by a separate clock call and can differ slightly from endTime.
                item.setDurations(endTime - item.getStartTime());

                item.setSourceTag(sourceTag);
                item.setComponentVersion(componentVersion);
                item.setEventMapping(eventMapping);

                // The event is handed to the upload cache before it is taken out of the in-memory
                // map.
                saveDateAndReport(item, saveImmediately);

                // remove 匹配上的item
                eventDurationsCache.remove(item.getId());

                // Stops the loop right after removing from the map being iterated, and ensures
                // each call ends at most one event.
                break;
            }
        }
    }

    /**
     * 非计时型 Event 事件
     */
    public void writeEvent(String eventName, long durations, String extKey, String otherExtKey, Map<String, Object> eventMapping) {
        // A durations of 0 leaves the field unset, because the private writeEvent stores it only
        // when nonzero.
        writeEvent(eventName, durations, null, null, extKey, otherExtKey, eventMapping);
    }

    public void writeEvent(String eventName, long durations, String sourceTag, String componentVersion, String extKey, String otherExtKey, Map<String, Object> eventMapping) {
        // Argument order changes here: the private writeEvent takes sourceTag and componentVersion
        // first and durations after the two keys.
        writeEvent(sourceTag, componentVersion, eventName, extKey, otherExtKey, durations, eventMapping, false);
    }

    public void writeEventImmediately(String eventName, String extKey, String otherExtKey, Map<String, Object> eventMapping) {
        // Immediate one-off events carry no duration, so 0 is passed and the field stays unset.
        writeEventImmediately(null, null, eventName, extKey, otherExtKey, 0, eventMapping);
    }

    public void writeEventImmediately(String sourceTag, String eventName, String extKey, String otherExtKey, Map<String, Object> eventMapping) {
        writeEventImmediately(sourceTag, null, eventName, extKey, otherExtKey, 0, eventMapping);
    }

    public void writeEventImmediately(String sourceTag, String componentVersion, String eventName, String extKey, String otherExtKey, long durations, Map<String, Object> eventMapping) {
        writeEvent(sourceTag, componentVersion, eventName, extKey, otherExtKey, durations, eventMapping, true);
    }

    /**
     * UV 统计
     *
     * @param appId
     * @param deviceId
     * @param userId
     */
    public void writeUVEvent(String appId, String deviceId, String userId) {
        // A blank UV address from the current environment makes the call a no-op.
        String requestUrl = SharpEnvironmentType.get().getUVStatisticsUri();
        if (TextUtils.isEmpty(requestUrl)) {
            return;
        }

        // The three ids go into the query string of a GET request, each added through
        // appendQueryParameter.
        Uri.Builder builder = Uri.parse(requestUrl).buildUpon();
        builder.appendQueryParameter("appId", appId);
        builder.appendQueryParameter("deviceId", deviceId);
        builder.appendQueryParameter("userId", userId);

        Request request = new Request.Builder()
                .url(builder.build().toString())
                .addHeader("apiKey", SharpEnvironmentType.get().getUVStatisticsApiKey())
                .addHeader("Origin", "origin.example")
                .get()
                .build();

        // Fire-and-forget: the outcome is only logged and nothing is cached or retried; the
        // response is closed so its connection is released.
        getDefaultHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "UV上报失败, " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                Log.i(TAG, "UV上报成功," + response.message());
                response.close();
            }
        });
    }

    /**
     * 组装上报逻辑
     *
     * 1.判断网络是否连接
     * 2.判断上报前的数据是否达到阈值和间隔时间
     * 3.检测是否启动上报事件
     */
    public void reportEvent(boolean askImmediately) {
        Log.i(TAG, "触发上报事件逻辑|立即上传|" + askImmediately);

        // 网络没有链接的时候，直接返回。
        if (!SharpPhoneUtils.isNetworkConnected()) {
            Log.i(TAG, "触发上报事件逻辑|立即上传|" + askImmediately + "|当前网络未连接");
            return;
        }

        // The immediate path skips both thresholds and does not stamp the request time, so it
        // never postpones the next interval-based upload.
        if (askImmediately) { // 立即上传
            Log.i(TAG, "触发上报事件逻辑|立即上传|" + askImmediately + "|大小|" + SharpCacheTypeOfEvent.getPreSummitDataContentLength());

            doReportEvent(true);
        } else { // 达到大小或时间阈值时才上传
            // Example: with a threshold of 10240 and 12000 bytes pending, isContentLength is true
            // and an upload starts even if the interval has not passed.
            boolean isContentLength = SharpCacheTypeOfEvent.getPreSummitDataContentLength() >= SharpGlobalConfig.getThresholdOfContentLength();
            // The interval is measured in milliseconds from the stored last request time, e.g.
            // 60000 elapsed against a threshold of 300000 gives false.
            boolean isInterval = (System.currentTimeMillis() - SharpCacheTypeOfRequest.getLastRequestTime()) >= SharpGlobalConfig.getThresholdOfInterval();

            Log.i(TAG, "触发上报事件逻辑|立即上传|" + askImmediately
                    + "|大小|" + SharpCacheTypeOfEvent.getPreSummitDataContentLength()
                    + "|" + SharpGlobalConfig.getThresholdOfContentLength()
                    + "|是否触发上传|" + isContentLength);

            Log.i(TAG, "触发上报事件逻辑|立即上传|" + askImmediately
                    + "|时间|" + (System.currentTimeMillis() - SharpCacheTypeOfRequest.getLastRequestTime())
                    + "|" + SharpGlobalConfig.getThresholdOfInterval()
                    + "|是否触发上传|" + isInterval);

            // The time is stamped whenever an upload is attempted, even if doReportEvent then
            // returns early because the cache is empty or an upload is pending, so the interval
            // restarts either way.
            if (isContentLength || isInterval) {
                doReportEvent(false);

                // 记录发送过一次请求的时间
                SharpCacheTypeOfRequest.updateRequestTime(System.currentTimeMillis());
            }
        }
    }

    /**
     * 获取缓存最新一段日志上报
     *
     */
    private void doReportEvent(boolean saveImmediately) {
        Log.i(TAG, "上报事件|开始|数据条数：" + SharpCacheTypeOfEvent.getPreSummitDataList().size() + "条|数据内容：" + JsonUtils.toJson(SharpCacheTypeOfEvent.getPreSummitDataList()));

        // The same list object is later passed to deletePreSummitData on success, so deletion
        // targets the events that were sent.
        final List<SharpCacheEventModel> list = SharpCacheTypeOfEvent.getPreSummitDataList();
        if (list.isEmpty()) { // 数据为空直接返回
            Log.i(TAG, "上报事件|数据为空不执行");
            return;
        }
        // The flag is checked only after the empty test; it is volatile so a reset made on the
        // HTTP callback or executor thread is seen here.
        if (reporting) {
            return;
        }
        reporting = true;

        // saveImmediately is passed down but the request built below does not read it.
        startReportEvent(list, saveImmediately, new ReportEventCallback() {
            @Override
            public void onReportEventSuccess() {
                // 上传成功后，异步删除本地缓存
                SharpExecutorUtils.submit(new Runnable() {
                    @Override
                    public void run() {
                        Log.i(TAG, "上报事件|成功|删除缓存|删除前|" + SharpCacheTypeOfEvent.getPreSummitDataList().size() + "|" + JsonUtils.toJson(SharpCacheTypeOfEvent.getPreSummitDataList()));
                        // The flag is cleared only after deletion, so a tick arriving in between
                        // cannot resend the same events.
                        SharpCacheTypeOfEvent.deletePreSummitData(list);
                        reporting = false;
                        Log.i(TAG, "上报事件|成功|删除缓存|删除后|" + SharpCacheTypeOfEvent.getPreSummitDataList().size() + "|" + JsonUtils.toJson(SharpCacheTypeOfEvent.getPreSummitDataList()));
                    }
                });
            }

            @Override
            public void onReportEventFail(String request, String errorMsg) { // 上传失败后只记录日志，缓存保留
                // On failure the flag is cleared at once and the cached events stay for the next
                // tick or threshold.
                reporting = false;
                SharpExecutorUtils.submit(new Runnable() {
                    @Override
                    public void run() {
                        Log.i(TAG, "上传数据|失败|" + JsonUtils.toJson(list));
                        Log.i(TAG, "上传数据|失败|缓存数据|" + SharpCacheTypeOfEvent.getPreSummitDataList().size() + "|" + JsonUtils.toJson(SharpCacheTypeOfEvent.getPreSummitDataList()));
                    }
                });
            }
        });
    }

    /**
     * 开始请求，上报请求操作
     *
     * @param list            待压缩的数据
     * @param saveImmediately 是否立即上传
     * @param callback        回调
     */
    private void startReportEvent(List<SharpCacheEventModel> list, boolean saveImmediately, ReportEventCallback callback) {
        // An empty list fails through the callback, which is what clears the reporting flag.
        if (list == null || list.isEmpty()) {
            if (callback != null) {
                callback.onReportEventFail(null, "The parameter of list is empty");
            }

            return;
        }

        // The events are serialized and gzip-compressed into the body before the byte overload
        // builds the request.
        startReportEvent(SharpNetRequestUtils.buildCompressedRequestBody(list), saveImmediately, callback);
    }

    /**
     * 开始请求，上报请求操作
     *
     * @param gzipBytes       被压缩的数据
     * @param saveImmediately 是否立即上传
     * @param callback        回调
     */
    private void startReportEvent(final byte[] gzipBytes, boolean saveImmediately, final ReportEventCallback callback) {
        String requestUrl = SharpEnvironmentType.get().getDataUploadUri();
        // No upload address: no callback will fire, so the flag is cleared here directly and the
        // events stay cached.
        if (TextUtils.isEmpty(requestUrl)) {
            reporting = false;
            return;
        }

        // An empty compressed body fails through the callback so the reporting flag is cleared.
        if (gzipBytes == null || gzipBytes.length <= 0) {
            if (callback != null) {
                callback.onReportEventFail(null, "The parameter of gzipBytes is empty");
            }

            return;
        }

        // 请求构造
        Request.Builder requestBuilder = new Request.Builder()
                .url(requestUrl) // 请求URL
                .addHeader(SharpNetRequestUtils.PARAM_MAIA_PLATFORM, SharpNetRequestUtils.PARAM_MAIA_ANDROID) // android
                .addHeader(SharpNetRequestUtils.PARAM_MAIA_APP_KEY, SharpGlobalConfig.getAppKey()) // APPKEY
                .addHeader(SharpNetRequestUtils.PARAM_MAIA_APP_VERSION, SharpAppUtils.getVersionName(SharpGlobalConfig.getApplicationContext())) // 宿主APP版本号
                .addHeader(SharpNetRequestUtils.PARAM_MAIA_APP_BUILD_VERSION, String.valueOf(SharpAppUtils.getVersionCode(SharpGlobalConfig.getApplicationContext()))) // 宿主APP BUILD号
                .addHeader(SharpNetRequestUtils.PARAM_MAIA_DEVICE_ID, SharpPhoneUtils.getDeviceId(SharpGlobalConfig.getApplicationContext())) // 移动设备标识
                .addHeader(SharpNetRequestUtils.PARAM_MAIA_BRAND, Build.BRAND) // 品牌 手机品牌
                .addHeader(SharpNetRequestUtils.PARAM_MAIA_MODEL, Build.MODEL) // 型号 手机型号
                .addHeader(SharpNetRequestUtils.PARAM_MAIA_SCREEN_SIZE, SharpPhoneUtils.getScreenHeightPixels(SharpGlobalConfig.getApplicationContext()) + "*" + SharpPhoneUtils.getScreenWidthPixels(SharpGlobalConfig.getApplicationContext())) // 分辨率
                .addHeader(SharpNetRequestUtils.PARAM_MAIA_OS_VERSION, Build.VERSION.RELEASE) // 移动设备的OS操作系统版本
                .addHeader(SharpNetRequestUtils.PARAM_MAIA_SDK_VERSION, "3.0.0.1") // 数据监测SDK的版本号
                .addHeader(SharpNetRequestUtils.PARAM_MAIA_ACCEPT_ENCODING, "gzip") // 压缩格式
                .addHeader(SharpNetRequestUtils.PARAM_MAIA_CONTENT_ENCODING, "gzip") // 读取格式
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gzipBytes));

        // 添加APIKEY
        String apiKey = SharpEnvironmentType.get().getApiKey();
        // The API key header is sent only when the current environment provides one.
        if (!TextUtils.isEmpty(apiKey))
            requestBuilder.addHeader(SharpNetRequestUtils.PARAM_MAIA_X_GAIA_API_KEY, apiKey); // 请求API KEY

        // 异步请求结果回调
        Callback responseCallback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    // The body is decompressed back to text so the failure callback receives what
                    // was sent.
                    callback.onReportEventFail(SharpGZIPUtils.uncompressToString(gzipBytes), e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // 得到返回数据信息
                    String result = SharpGZIPUtils.uncompressResponseBody(response.body().byteStream());

                    // 返回结果DataModel收集
                    SharpReportResultModel model = JsonUtils.fromJson(result, SharpReportResultModel.class);

                    // 得到返回结果检测
                    if (TextUtils.equals(model.getCode(), String.valueOf(0))) {
                        if (callback != null) {
                            callback.onReportEventSuccess();
                        }
                    } else {
                        if (callback != null) {
                            callback.onReportEventFail(SharpGZIPUtils.uncompressToString(gzipBytes), model.getMessage());
                        }
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onReportEventFail(SharpGZIPUtils.uncompressToString(gzipBytes), e.getMessage());
                    }
                }
            }
        };

        // 基于默认HttpClient设置超时后发起异步请求
        OkHttpClient client = getDefaultHttpClient();
        // newBuilder derives from the default client but applies 60-second connect, read and write
        // timeouts to this upload only; the builder is completed by the instrumentation library
        // rather than build().
        NBSOkHttp3Instrumentation.builderInit(client.newBuilder().connectTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS))
                .newCall(requestBuilder.build())
                .enqueue(responseCallback);
    }

    /**
     * Zero or negative sizes are ignored and the current threshold stays.
     */
    public void setThresholdOfContentLength(long contentLength) {
        if (contentLength <= 0) {
            return;
        }

        SharpGlobalConfig.setThresholdOfContentLength(contentLength);
    }

    /**
     * The interval is compared with a difference of currentTimeMillis values, so it is in
     * milliseconds; zero or negative values are ignored.
     */
    public void setThresholdOfInterval(long interval) {
        if (interval <= 0) {
            return;
        }

        SharpGlobalConfig.setThresholdOfInterval(interval);
    }

    /**
     * 组装Event事件
     *
     * @param sourceTag
     * @param componentVersion
     * @param eventName
     * @param extKey
     * @param otherExtKey
     * @param durations
     * @param eventMapping
     * @param askImmediately
     */
    private void writeEvent(String sourceTag, String componentVersion, String eventName, String extKey, String otherExtKey, long durations, Map<String, Object> eventMapping, boolean askImmediately) {
        // Blank names are dropped before any model is created or cached.
        if (TextUtils.isEmpty(eventName.trim())) {
            return;
        }

        SharpCacheEventModel eventModel = SharpCacheEventModel.create();
        eventModel.setEventName(eventName);
        eventModel.setEventMapping(eventMapping);
        eventModel.setEventTime(System.currentTimeMillis());
        eventModel.setExtKey(extKey);
        eventModel.setOtherExtKey(otherExtKey);
        eventModel.setSourceTag(sourceTag);
        eventModel.setComponentVersion(componentVersion);

        // Zero means no duration: the field keeps whatever create() gave it.
        if (durations != 0) {
            eventModel.setDurations(durations);
        }

        saveDateAndReport(eventModel, askImmediately);
    }

    /**
     * Every event, timed or not, passes through here: it is saved first, then reportEvent may
     * upload the whole cache, not just this event.
     */
    private void saveDateAndReport(SharpCacheEventModel eventModel, boolean askImmediately) {
        // The save itself happens inside the string built for the next Log call, so that Log line
        // cannot be removed without losing events.
        Log.i(TAG, "saveDateAndReport|新增普通事件|" + eventModel.getEventName() + "|" + JsonUtils.toJson(eventModel));

        // 扔回缓存中
        Log.i(TAG, "saveDateAndReport|将数据保存到缓存|是否成功|" + SharpCacheTypeOfEvent.savePreSummitData(eventModel));
        Log.i(TAG, "saveDateAndReport|将数据保存到缓存|缓存数据|" + SharpCacheTypeOfEvent.getPreSummitDataList().size() + "|" + JsonUtils.toJson(SharpCacheTypeOfEvent.getPreSummitDataList()));

        // 组装上报事件
        reportEvent(askImmediately);
    }
}
