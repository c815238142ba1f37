/*
 * Builds the client lazily, once, under the class lock, so concurrent first callers share one
 * instance and later changes to lexun.api are never read.
 */
package com.garnolin.lexunuser.base.net;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the one Retrofit service. The backend address is the system property "lexun.api"; by
 * default the stub backend on this machine.
 */
public class NetBuild {
    private static ApiService service;

    public static synchronized ApiService service() {
        if (service == null) {
            Handler main = new Handler(Looper.getMainLooper());
            service = new Retrofit.Builder()
                    .baseUrl(System.getProperty("lexun.api", "http://127.0.0.1:8089/api/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(main::post)
                    .build()
                    .create(ApiService.class);
        }
        return service;
    }
}
