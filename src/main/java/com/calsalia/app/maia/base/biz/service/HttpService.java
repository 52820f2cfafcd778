/*
 * ARouter provider contract for HTTP done on behalf of web pages. get, post and put take the
 * calling FragmentActivity with the page's headers and parameters, while upload sends multipart
 * parts and download writes into the given File. Each method takes an HttpResponse callback and an
 * HttpOpt.
 */
package com.calsalia.app.maia.base.biz.service;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.calsalia.app.maia.base.common.http.HttpOpt;
import com.calsalia.app.maia.base.common.http.HttpResponse;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

/**
 * HTTP for web pages: requests with the page's headers and parameters, uploads and downloads.
 */
public interface HttpService extends IProvider {
    void get(FragmentActivity activity, String url, Map<String, Object> headers, Map<String, Object> params, HttpResponse<Object> response, HttpOpt opt);

    void post(FragmentActivity activity, String url, Map<String, Object> headers, Map<String, Object> params, HttpResponse<Object> response, HttpOpt opt);

    void put(FragmentActivity activity, String url, Map<String, Object> headers, Map<String, Object> params, HttpResponse<Object> response, HttpOpt opt);

    void upload(String url, Map<String, Object> headers, Map<String, Object> params, List<MultipartBody.Part> files, HttpResponse<Object> response, HttpOpt opt);

    /**
     * Its response is typed HttpResponse of File, unlike the Object responses of the other calls.
     */
    void download(String url, File file, HttpResponse<File> response, HttpOpt opt);
}
