/*
 * Decides by body and code. A missing body, which Retrofit gives for non-2xx replies, fails with a
 * fixed message plus the HTTP status (a 404 is appended as 404). Code 200 succeeds, and any other
 * code fails with res.msg, which may be null.
 */
package com.garnolin.lexunuser.base.net;

import com.garnolin.lexunuser.net.BaseRes;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback that splits an answer into success (code 200) and fail with the server's
 * message as it is. NetBuild delivers it on the main thread.
 */
public abstract class BaseCallBack<T> implements Callback<BaseRes<T>> {

    public abstract void success(BaseRes<T> res);

    public abstract void fail(String msg);

    @Override
    public void onResponse(Call<BaseRes<T>> call, Response<BaseRes<T>> response) {
        BaseRes<T> res = response.body();
        if (res == null) {
            fail("服务器错误" + response.code());
        } else if (res.code == 200) {
            success(res);
        } else {
            fail(res.msg);
        }
    }

    @Override
    public void onFailure(Call<BaseRes<T>> call, Throwable t) {
        // Transport errors and JSON that Gson cannot parse both end up here; the Throwable is
        // dropped, so every such case shows the same message.
        fail("网络错误，请稍后重试");
    }
}
