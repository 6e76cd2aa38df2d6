/*
 * Lazily asks the shared Retrofit instance to implement the Request interface, then caches that
 * implementation in a static field for later calls.
 */
package com.lanroza.tuhu.network.controller.Interface;

import com.lanroza.tuhu.network.controller.utils.RetrofitClient;

/**
 * 接口工厂
 */
public enum  ApiFactory {
    INSTANCE;
    private static Request request;
    public static Request getRequest(){
        if(request == null){
            request = RetrofitClient.INSTANCE.getRetrofit().create(Request.class);
        }
        return request;
    }
}
