// Replacement for OkGo on the served okhttp3 (OkGo is not served): only the members this app calls.
package com.lzy.okgo.request.base;

import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;

/** A request on OkGo's OkHttpClient; R is the concrete request type the chain returns. */
public abstract class Request<T, R extends Request> {
    protected final String url;
    protected final HttpParams params = new HttpParams();
    private Object tag;

    protected Request(String url) {
        this.url = url;
    }

    /** The okhttp request (method, url, body) built from url and params. */
    protected abstract okhttp3.Request.Builder generateRequest();

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, int value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(HttpParams params) {
        this.params.urlParamsMap.putAll(params.urlParamsMap);
        return (R) this;
    }

    /** NO_CACHE is the only mode. */
    @SuppressWarnings("unchecked")
    public R cacheMode(CacheMode cacheMode) {
        return (R) this;
    }

    /**
     * onStart on the main thread, then the call runs on okhttp's threads, convertResponse there,
     * then onSuccess or onError and onFinish on the main thread. A cancelled call reports nothing.
     */
    public void execute(final Callback<T> callback) {
        final OkGo okGo = OkGo.getInstance();
        Runnable start = () -> {
            callback.onStart(this);
            Call call;
            try {
                call = okGo.getOkHttpClient().newCall(generateRequest().tag(tag).build());
            } catch (Throwable e) {
                deliver(callback, null, e);
                return;
            }
            send(call, callback, 0);
        };
        if (Looper.myLooper() == Looper.getMainLooper()) start.run();
        else okGo.getDelivery().post(start);
    }

    private void send(Call call, final Callback<T> callback, final int retried) {
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (call.isCanceled()) return;
                if (retried < OkGo.getInstance().getRetryCount()) send(call.clone(), callback, retried + 1);
                else deliver(callback, null, e);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                if (response.code() == 404 || response.code() >= 500) {
                    response.close();
                    deliver(callback, null, new HttpException("HTTP " + response.code() + " " + response.message()));
                    return;
                }
                T body;
                try {
                    body = callback.convertResponse(response);
                } catch (Throwable e) {
                    deliver(callback, null, e);
                    return;
                }
                deliver(callback, body, null);
            }
        });
    }

    private void deliver(final Callback<T> callback, final T body, final Throwable e) {
        OkGo.getInstance().getDelivery().post(() -> {
            if (e == null) callback.onSuccess(new Response<>(body, null));
            else callback.onError(new Response<>(null, e));
            callback.onFinish();
        });
    }
}
