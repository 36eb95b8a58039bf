/*
 * Lazily creates one shared Retrofit. Its OkHttp client passes every request through an
 * interceptor that may add the Authorization header, and its Gson converter maps request and reply
 * bodies onto the pojo classes.
 */
package com.solnotor.octipay.rest_client;

import android.text.TextUtils;

import com.solnotor.octipay.Utility;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the one Retrofit on OctiAPI.BASE_URL, or on the system property "api.base_url" when set.
 * Every request carries the bearer token while Utility.accessToken is not empty.
 */
public class OctiClient {

    private static Retrofit retrofit;

    /**
     * Synchronized so that two threads calling at the same moment cannot each build an instance.
     * Every later call returns the cached object, so a base URL property set after the first call
     * has no effect.
     */
    public static synchronized Retrofit getInstance() {
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
                @Override
                public okhttp3.Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    // The token is read again for each request rather than when the client is
                    // built, so a token set after login applies to later calls without rebuilding
                    // anything.
                    if (!TextUtils.isEmpty(Utility.accessToken)) {
                        request = request.newBuilder().header("Authorization", "Bearer " + Utility.accessToken).build();
                    }
                    return chain.proceed(request);
                }
            }).build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("api.base_url", OctiAPI.BASE_URL))
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
