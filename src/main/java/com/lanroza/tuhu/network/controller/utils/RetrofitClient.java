/*
 * Exposes one Retrofit instance that sends through the shared OkHttpClient and resolves paths
 * against BASE_URL.
 */
package com.lanroza.tuhu.network.controller.utils;

import com.lanroza.tuhu.http.manage.StringConverter;
import com.lanroza.tuhu.network.controller.Interface.ApiContants;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Implementing ApiContants lets BASE_URL be used here without a qualifier.
 */
public enum RetrofitClient implements ApiContants {

    INSTANCE;
    /**
     * Building this first touches OKHttpFactory.INSTANCE, so it needs everything that initializer
     * needs, AppApplication.getInstance() included.
     */
    private final Retrofit retrofit = new Retrofit.Builder()
            .client(OKHttpFactory.INSTANCE.getOkHttpClient())
            .baseUrl(BASE_URL)
            .addConverterFactory(StringConverter.create())   //先尝试String转换器，再交由Gson解析
            .addConverterFactory(GsonConverterFactory.create())
            .build();

    public Retrofit getRetrofit() {
        return retrofit;
    }
}
