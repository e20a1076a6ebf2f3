/*
 * Wraps xUtils GET, cached GET and multipart upload behind one shared instance, turning each
 * outcome into a single XCallBack call. Every request is built by buildParams or a fresh
 * RequestParams and gets a callback from the same factory, which decides when a cached result is
 * delivered and drops null successes.
 */
package com.dravevel.jingguan.http;

import com.dravevel.jingguan.utils.NetworkUtils;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;
import java.util.Map;

/**
 * xUtils网络请求，结果在主线程回调
 */
public class XutilsHttp {
    private static XutilsHttp instance;

    /**
     * Created lazily on first use; synchronized so concurrent first calls still end up with one
     * instance.
     */
    public static synchronized XutilsHttp getInstance() {
        if (instance == null) {
            instance = new XutilsHttp();
        }
        return instance;
    }

    public interface XCallBack {
        void onResponse(String result);

        void onFail(String result);
    }

    /**
     * Each map entry becomes a query-string parameter; a null map gives a request carrying only
     * the URL.
     */
    private RequestParams buildParams(String url, Map<String, String> map) {
        RequestParams params = new RequestParams(url);
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                params.addQueryStringParameter(entry.getKey(), entry.getValue());
            }
        }
        return params;
    }

    /**
     * 请求的回调：ifCache时无网络就用缓存（只有带缓存的请求会有缓存）
     */
    private Callback.CacheCallback<String> callback(final boolean ifCache, final XCallBack callBack) {
        return new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                // Returns true to accept the cached result only when ifCache is set and there is
                // no connection; otherwise it returns false and the cached text is not passed on.
                boolean useCache = ifCache && !NetworkUtils.isConnected();
                if (useCache) {
                    callBack.onResponse(result);
                }
                return useCache;
            }

            @Override
            public void onSuccess(String result) {
                // A null body is dropped, so the caller then receives neither onResponse nor
                // onFail.
                if (result != null) {
                    callBack.onResponse(result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Only the exception's string form reaches the caller.
                callBack.onFail(ex.toString());
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        };
    }

    public void get(String url, Map<String, String> map, final XCallBack callBack) {
        // Passes ifCache false, so a cached copy is never delivered for a plain GET.
        x.http().get(buildParams(url, map), callback(false, callBack));
    }

    /**
     * 带缓存的请求：结果缓存maxAge毫秒，ifCache时无网络就用缓存
     */
    public void getCache(String url, Map<String, String> map, final boolean ifCache, long maxAge, final XCallBack callBack) {
        RequestParams params = buildParams(url, map);
        params.setCacheMaxAge(maxAge);
        x.http().get(params, callback(ifCache, callBack));
    }

    /**
     * 上传文件，表单字段名file
     */
    public void upLoadFile(String url, File file, final XCallBack callBack) {
        RequestParams params = new RequestParams(url);
        params.setMultipart(true);
        params.addBodyParameter("file", file);
        x.http().post(params, callback(false, callBack));
    }
}
