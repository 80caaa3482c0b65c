/*
 * Builds one Retrofit client on HOST_URL with Gson bodies and RxJava Observables, and hands out
 * the two API interfaces created from it.
 */
package com.solnelor.cityshopuser.net;

import com.solnelor.cityshopuser.net.api.HomeApi;
import com.solnelor.cityshopuser.net.api.UserApi;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The shop's server: every page and request URL is built on HOST_URL.
 */
public class HttpRequest {

    /**
     * Ends in "/". Set by the system property "cityshop.host".
     */
    public static final String HOST_URL = System.getProperty("cityshop.host", "https://cityshop.example/");
    /**
     * getInstance is synchronized, so two threads calling it first still build only one client.
     */
    private static HttpRequest sInstance;
    private final UserApi mUserApi;
    private final HomeApi mHomeApi;

    private HttpRequest() {
        // HOST_URL is read once, when this class is first loaded, so the "cityshop.host" property
        // must be set before that. Retrofit also needs the base to end in "/" for HomeApi's
        // relative paths to resolve under it.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(HOST_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        mUserApi = retrofit.create(UserApi.class);
        mHomeApi = retrofit.create(HomeApi.class);
    }

    public static synchronized HttpRequest getInstance() {
        if (sInstance == null) {
            sInstance = new HttpRequest();
        }
        return sInstance;
    }

    public UserApi getUserApi() {
        return mUserApi;
    }

    public HomeApi getHomeApi() {
        return mHomeApi;
    }
}
