/*
 * Sends the door-access app's requests to two remote back ends as form-encoded HTTP POSTs and
 * hands each parsed reply to a typed callback. Every endpoint method takes the same steps: it
 * builds an absolute URL from one of two base addresses, serializes the request object to JSON,
 * wraps that JSON in a single form field named "body", and queues the call on the shared
 * OkHttpManager client. The reply runs through the adapter from createCallback, which parses the
 * body against the expected result class and ends in either onSuccess with the data or onFailure
 * with a numeric code and message. All calls are asynchronous, and each method returns before any
 * callback runs.
 */
package com.welvetec.opendoor.network.http.api;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.welvetec.opendoor.Logdeal;
import com.welvetec.opendoor.network.http.client.OkHttpManager;
import com.welvetec.opendoor.network.http.api.request.v2.AppUserIdRequest;
import com.welvetec.opendoor.network.http.api.request.v2.OpenTimeRecordsRequest;
import com.welvetec.opendoor.network.http.api.request.v2.RfCardListRequest;
import com.welvetec.opendoor.network.http.api.request.v2.RfCardSyncRequest;
import com.welvetec.opendoor.network.http.api.request.v2.UserDoorInfoRequest;
import com.welvetec.opendoor.network.http.api.request.v2.UserPassLogListRequest;
import com.welvetec.opendoor.network.http.api.request.v2.VisitorPasswordRequest;
import com.welvetec.opendoor.network.http.api.request.v4.InnerUserIdRequest;
import com.welvetec.opendoor.network.http.api.request.v4.OpenDoorListRequest;
import com.welvetec.opendoor.network.http.api.request.v4.OpenTimeRecordsV4Request;
import com.welvetec.opendoor.network.http.api.request.v4.ProjectTypeRequest;
import com.welvetec.opendoor.network.http.api.request.v4.QrCodeOpenDoorRequest;
import com.welvetec.opendoor.network.http.api.request.v4.UserPassListRequest;
import com.welvetec.opendoor.network.http.api.request.v4.VisitorInfoRequest;
import com.welvetec.opendoor.network.http.api.request.v4.VisitorLinkRequest;
import com.welvetec.opendoor.network.http.api.response.BaseResponse;
import com.welvetec.opendoor.network.http.api.response.CommonResult;
import com.welvetec.opendoor.network.http.api.response.v2.AppUserIdResult;
import com.welvetec.opendoor.network.http.api.response.v2.RfCardListResult;
import com.welvetec.opendoor.network.http.api.response.v2.UserDoorInfoResult;
import com.welvetec.opendoor.network.http.api.response.v2.VisitorPasswordResult;
import com.welvetec.opendoor.network.http.api.response.v4.InnerUserIdResult;
import com.welvetec.opendoor.network.http.api.response.v4.OpenDoorListResult;
import com.welvetec.opendoor.network.http.api.response.v4.ProjectTypeResult;
import com.welvetec.opendoor.network.http.api.response.v4.QrCodeOpenDoorResult;
import com.welvetec.opendoor.network.http.api.response.v4.VisitorInfoResult;
import com.welvetec.opendoor.network.http.api.response.v4.VisitorLinkResult;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 具体的接口实现类
 */
@NBSInstrumented
public class ApiClient extends BaseApiClient implements ApiService {

    /**
     * Plain concatenation with no separator added, so each path supplies its own leading slash;
     * the base address is fetched from ApiHost on every call rather than cached here.
     */
    private String buildUrl(String path) {
        return ApiHost.getBaseUrl() + path;
    }

    /**
     * Same as buildUrl but against the second base address; exactly the methods whose names end in
     * V4 use this one, and all others use buildUrl.
     */
    private String buildUrlV4(String path) {
        return ApiHost.getBaseUrlV4() + path;
    }

    /**
     * Adapts one HTTP exchange to a ResultCallback, and clazz tells BaseResponse.fromJson which
     * type the data field holds. Failure codes are -99 for a transport failure, -98 for an
     * exception while reading or handling a 2xx body, the HTTP status for a non-2xx reply, and the
     * server's own code when the JSON reports failure. callback may be null, in which case the
     * request still runs and its outcome is dropped.
     */
    private <T> Callback createCallback(Class<T> clazz, final ResultCallback<T> callback) {
        return new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Reached for connection errors, timeouts and cancellation, and also called
                // directly by OkHttpManager.enqueue with a null Call when the client could not be
                // built; the exception message becomes the failure text.
                onError(-99, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // isSuccessful covers statuses 200 to 299 only; a 2xx reply can still carry a
                // business failure, which is checked below.
                if (response.isSuccessful()) {
                    try {
                        // string() reads the whole body into memory and closes it, so this path
                        // needs no separate close; the full body is also written to the debug log.
                        String bodyStr = response.body().string();
                        Logdeal.D("QdingDoorRequest", "request:" + call.request().url() +
                                ", body:" + bodyStr);
                        // Any exception thrown while parsing lands in the catch below and is
                        // reported with code -98.
                        BaseResponse result = BaseResponse.fromJson(bodyStr, clazz);
                        if (result.isSuccess()) {
                            ResultCallback resultCallback = callback;
                            if (resultCallback != null) {
                                // onSuccess runs inside the try, so an exception thrown by the
                                // caller's own handler is also caught and reported through
                                // onFailure with -98; one request can therefore produce onSuccess
                                // followed by onFailure.
                                resultCallback.onSuccess(result.getData());
                            }
                        } else {
                            // The HTTP exchange worked but the server refused the request; its
                            // code and msg are passed on unchanged.
                            onError(result.getCode(), result.getMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Every exception caught here gets code -98, and the text starts with the
                        // exception's toString, which names its class.
                        onError(-98, "IOException " + e.toString());
                    }
                } else {
                    // The body is not read on this path, so it is closed here to release the
                    // connection; status code and reason phrase come from the status line and stay
                    // readable after the close. For example, a 502 with reason Bad Gateway yields
                    // onFailure(502, "服务器异常:502,Bad Gateway").
                    response.close();
                    onError(response.code(), "服务器异常:" + response.code() + "," + response.message());
                }
            }

            // Single exit for all failure paths, so the null check on callback is written once.
            private void onError(int code, String msg) {
                if (callback != null) {
                    callback.onFailure(code, msg);
                }
            }
        };
    }


    @Override
    public void submitUserPassLogList(UserPassLogListRequest request, ResultCallback<CommonResult> callback) {
        // Each endpoint method repeats this shape and differs only in result class, base address,
        // path and log label; the generics of createCallback tie the class literal to the
        // callback's type, so a mismatch fails to compile.
        okhttp3.Callback okCallback = createCallback(CommonResult.class, callback);
        String url = buildUrl("/qdh-sentry-v2/appapi/brake_api/Brake_Pass_Api/set_user_pass_list/");
        // Serialized with a fresh default Gson instance on each call, so the request's fields
        // become JSON keys under Gson's default naming.
        String content = NBSGsonInstrumentation.toJson(new Gson(),request);
        Logdeal.D("QdingDoorRequest", "submitUserPassLogList...url:" + url + "\ndata:" + content);
        // The server receives application/x-www-form-urlencoded data with one field, body, holding
        // the URL-encoded JSON; OkHttpManager hands the same field name to the interceptor it
        // installs.
        FormBody new_body = new FormBody.Builder().add("body", content).build();
        Request okRequest = new Request.Builder()
                .url(url)
                .post(new_body).build();
        // Returns at once. The adapter runs later on an OkHttp worker thread, or right away on the
        // calling thread if the client could not be built, so callbacks that touch the UI must
        // switch threads themselves.
        OkHttpManager.getInstance().enqueue(okRequest, okCallback);
    }


    @Override
    public void getTransformedAppUserId(AppUserIdRequest request, ResultCallback<AppUserIdResult> callback) {
        // On success the callback receives the AppUserIdResult parsed from the envelope's data
        // field.
        okhttp3.Callback okCallback = createCallback(AppUserIdResult.class, callback);
        String url = buildUrl("/qdh-sentry-v2/appapi/basedata_api/Basedata_Bj_App_User_Api/get_app_user_id/");
        String content = NBSGsonInstrumentation.toJson(new Gson(),request);
        Logdeal.D("QdingDoorRequest", "getTransformedAppUserId...url:" + url + "\n,data:" + content);
        FormBody new_body = new FormBody.Builder().add("body", content).build();
        Request okRequest = new Request.Builder()
                .url(url)
                .post(new_body).build();
        OkHttpManager.getInstance().enqueue(okRequest, okCallback);
    }

    @Override
    public void getUserDoorInfoByAppUserId(UserDoorInfoRequest request, ResultCallback<UserDoorInfoResult> callback) {
        // Same flow; the reply's data is parsed as UserDoorInfoResult.
        okhttp3.Callback okCallback = createCallback(UserDoorInfoResult.class, callback);
        String url = buildUrl("/qdh-sentry-v2/appapi/basedata_api/Basedata_Bj_App_User_Api/get_app_user_can_open_door_list/");
        String content = NBSGsonInstrumentation.toJson(new Gson(),request);
        Logdeal.D("QdingDoorRequest", "getUserDoorInfoByAppUserId...url:" + url + "\n,data:" + content);
        FormBody new_body = new FormBody.Builder().add("body", content).build();
        Request okRequest = new Request.Builder()
                .url(url)
                .post(new_body).build();
        OkHttpManager.getInstance().enqueue(okRequest, okCallback);
    }

    @Override
    public void getUserOpendoorRFCardsList(RfCardListRequest request, ResultCallback<RfCardListResult> callback) {
        // Reads a card list from the server, while syncRFCardStateOfList below posts card state
        // back; both go to the first base address.
        okhttp3.Callback okCallback = createCallback(RfCardListResult.class, callback);
        String url = buildUrl("/qdh-sentry-v2/appapi/brake_api/Brake_Card_Api/get_black_and_white_list/");
        String content = NBSGsonInstrumentation.toJson(new Gson(),request);
        Logdeal.D("QdingDoorRequest", "getUserOpendoorRFCardsList...url:" + url + ",\ndata:" + content);
        FormBody new_body = new FormBody.Builder().add("body", content).build();
        Request okRequest = new Request.Builder()
                .url(url)
                .post(new_body).build();
        OkHttpManager.getInstance().enqueue(okRequest, okCallback);
    }

    @Override
    public void syncRFCardStateOfList(RfCardSyncRequest request, ResultCallback<CommonResult> callback) {
        // Replies only with the generic CommonResult, so success is known only from the envelope's
        // status.
        okhttp3.Callback okCallback = createCallback(CommonResult.class, callback);
        String url = buildUrl("/qdh-sentry-v2/appapi/brake_api/Brake_Card_Api/clear_or_add_open_door_list/");
        String content = NBSGsonInstrumentation.toJson(new Gson(),request);
        Logdeal.D("QdingDoorRequest", "syncRFCardStateOfList...url:" + url + "\ndata:" + content);
        FormBody new_body = new FormBody.Builder().add("body", content).build();
        Request okRequest = new Request.Builder()
                .url(url)
                .post(new_body).build();
        OkHttpManager.getInstance().enqueue(okRequest, okCallback);
    }

    @Override
    public void uploadOpenTimeRecordsV2(OpenTimeRecordsRequest request, final ResultCallback<CommonResult> callback) {
        // Counterpart of uploadOpenTimeRecordsV4 on the first base address; the two take different
        // request classes, so the records must be built for the endpoint chosen.
        okhttp3.Callback okCallback = createCallback(CommonResult.class, callback);
        String url = buildUrl("/qdh-sentry-v2/appapi/brake_api/Brake_Open_Time_Api/uploads/");
        String content = NBSGsonInstrumentation.toJson(new Gson(),request);
        Logdeal.D("QdingDoorRequest", "uploadOpenTimeRecordsV2...url:" + url + "\n,data:" + content);
        FormBody new_body = new FormBody.Builder().add("body", content).build();
        Request okRequest = new Request.Builder()
                .url(url)
                .post(new_body).build();
        OkHttpManager.getInstance().enqueue(okRequest, okCallback);
    }

    @Override
    public void getVisitorPassword(VisitorPasswordRequest request, final ResultCallback<VisitorPasswordResult> callback) {
        okhttp3.Callback okCallback = createCallback(VisitorPasswordResult.class, callback);
        String url = buildUrl("/qdh-sentry-v2/appapi/brake_api/Brake_Password_Api/add_password/");
        String content = NBSGsonInstrumentation.toJson(new Gson(),request);
        // Unlike the other methods, this log line carries only the URL, so the request JSON is not
        // written to the log.
        Logdeal.D("QdingDoorRequest", "getVisitorPassword...url:" + url);
        FormBody new_body = new FormBody.Builder().add("body", content).build();
        Request okRequest = new Request.Builder()
                .url(url)
                .post(new_body).build();
        OkHttpManager.getInstance().enqueue(okRequest, okCallback);
    }

    @Override
    public void getProjectTypeV4(ProjectTypeRequest request, final ResultCallback<ProjectTypeResult> callback) {
        okhttp3.Callback okCallback = createCallback(ProjectTypeResult.class, callback);
        // From here on every method uses buildUrlV4. Some paths have no trailing slash and some
        // do, and each is sent exactly as written.
        String url = buildUrlV4("/qdh-cloud-api/api/json/projectV2Api/getProjectType");
        String content = NBSGsonInstrumentation.toJson(new Gson(),request);
        Logdeal.D("QdingDoorRequest", "getProjectTypeV4...url:" + url + "\n,data:" + content);
        FormBody new_body = new FormBody.Builder().add("body", content).build();
        Request okRequest = new Request.Builder()
                .url(url)
                .post(new_body).build();
        OkHttpManager.getInstance().enqueue(okRequest, okCallback);
    }

    @Override
    public void getInnerUserIdV4(InnerUserIdRequest request, final ResultCallback<InnerUserIdResult> callback) {
        okhttp3.Callback okCallback = createCallback(InnerUserIdResult.class, callback);
        String url = buildUrlV4("/qdh-cloud-api/api/json/userV2Api/getInnerUserId");
        String content = NBSGsonInstrumentation.toJson(new Gson(),request);
        Logdeal.D("QdingDoorRequest", "getInnerUserIdV4...url:" + url + "\n,data:" + content);
        FormBody new_body = new FormBody.Builder().add("body", content).build();
        Request okRequest = new Request.Builder()
                .url(url)
                .post(new_body).build();
        OkHttpManager.getInstance().enqueue(okRequest, okCallback);
    }

    @Override
    public void getOpenDoorListV4(OpenDoorListRequest request, final ResultCallback<OpenDoorListResult> callback) {
        // Parses the reply as OpenDoorListResult, a different type from the UserDoorInfoResult
        // that getUserDoorInfoByAppUserId returns.
        okhttp3.Callback okCallback = createCallback(OpenDoorListResult.class, callback);
        String url = buildUrlV4("/qdh-sentry/appapi/appuser/AppUserApi/get_app_user_can_open_door_list/");
        String content = NBSGsonInstrumentation.toJson(new Gson(),request);
        Logdeal.D("QdingDoorRequest", "getOpenDoorListV4...url:" + url + "\n,data:" + content);
        FormBody new_body = new FormBody.Builder().add("body", content).build();
        Request okRequest = new Request.Builder()
                .url(url)
                .post(new_body).build();
        OkHttpManager.getInstance().enqueue(okRequest, okCallback);
    }

    @Override
    public void openDoorByQrCodeV4(QrCodeOpenDoorRequest request, final ResultCallback<QrCodeOpenDoorResult> callback) {
        // A refused QR code reaches the caller as onFailure carrying the server's code and msg,
        // not as onSuccess.
        okhttp3.Callback okCallback = createCallback(QrCodeOpenDoorResult.class, callback);
        String url = buildUrlV4("/qdh-sentry/appapi/appuser/AppUserApi/open_door_by_qrcode/");
        String content = NBSGsonInstrumentation.toJson(new Gson(),request);
        Logdeal.D("QdingDoorRequest", "openDoorByQrCodeV4...url:" + url + "\n,data:" + content);
        FormBody new_body = new FormBody.Builder().add("body", content).build();
        Request okRequest = new Request.Builder()
                .url(url)
                .post(new_body).build();
        OkHttpManager.getInstance().enqueue(okRequest, okCallback);
    }

    @Override
    public void uploadUserPassListV4(UserPassListRequest request, ResultCallback<CommonResult> callback) {
        // Uses CommonResult like submitUserPassLogList, but with its own request class and the
        // second base address.
        okhttp3.Callback okCallback = createCallback(CommonResult.class, callback);
        String url = buildUrlV4("/qdh-sentry/appapi/brake/BrakePassApi/set_user_pass_list/");
        String content = NBSGsonInstrumentation.toJson(new Gson(),request);
        Logdeal.D("QdingDoorRequest", "uploadUserPassListV4...url:" + url + "\n,data:" + content);
        FormBody new_body = new FormBody.Builder().add("body", content).build();
        Request okRequest = new Request.Builder()
                .url(url)
                .post(new_body).build();
        OkHttpManager.getInstance().enqueue(okRequest, okCallback);
    }

    @Override
    public void getVisitorLinkUrlV4(VisitorLinkRequest request, ResultCallback<VisitorLinkResult> callback) {
        okhttp3.Callback okCallback = createCallback(VisitorLinkResult.class, callback);
        String url = buildUrlV4("/qdh-sentry/appapi/visitor/VisitorApi/get_visit_code/");
        String content = NBSGsonInstrumentation.toJson(new Gson(),request);
        Logdeal.D("QdingDoorRequest", "getVisitorLinkUrlV4...url:" + url + "\n,data:" + content);
        FormBody new_body = new FormBody.Builder().add("body", content).build();
        Request okRequest = new Request.Builder()
                .url(url)
                .post(new_body).build();
        OkHttpManager.getInstance().enqueue(okRequest, okCallback);
    }

    @Override
    public void uploadOpenTimeRecordsV4(OpenTimeRecordsV4Request request, final ResultCallback<CommonResult> callback) {
        // Reply type is CommonResult, so callers learn only whether the upload was accepted.
        okhttp3.Callback okCallback = createCallback(CommonResult.class, callback);
        String url = buildUrlV4("/qdh-sentry/appapi/brake/BrakeOpenTimeApi/set_brake_open_time_list/");
        String content = NBSGsonInstrumentation.toJson(new Gson(),request);
        Logdeal.D("QdingDoorRequest", "uploadOpenTimeRecordsV4...url:" + url + "\n,data:" + content);
        FormBody new_body = new FormBody.Builder().add("body", content).build();
        Request okRequest = new Request.Builder()
                .url(url)
                .post(new_body).build();
        OkHttpManager.getInstance().enqueue(okRequest, okCallback);
    }

    @Override
    public void getVisitorInfoV4(VisitorInfoRequest request, ResultCallback<VisitorInfoResult> callback) {
        // As in every method, the VisitorInfoResult reaches callback only when the envelope
        // reports success; otherwise onFailure carries the server's code and msg.
        okhttp3.Callback okCallback = createCallback(VisitorInfoResult.class, callback);
        String url = buildUrlV4("/qdh-sentry/appapi/visitor/VisitorApi/get_union_visit_password/");
        String content = NBSGsonInstrumentation.toJson(new Gson(),request);
        Logdeal.D("QdingDoorRequest", "getVisitorInfoV4...url:" + url + "\n,data:" + content);
        FormBody new_body = new FormBody.Builder().add("body", content).build();
        Request okRequest = new Request.Builder()
                .url(url)
                .post(new_body).build();
        OkHttpManager.getInstance().enqueue(okRequest, okCallback);
    }
}
