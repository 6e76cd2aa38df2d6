/*
 * Creates Retrofit service proxies from the Retrofit instance of the client held by HttpCall.
 */
package com.lanroza.tuhu.http.manage

open class BaseApi {
    companion object {

    }

    private val client: HttpClient = HttpCall.getInstance().client

    fun <T> getApiService(apiService: Class<T>): T {
        return client.getRetrofit().create(apiService)
    }
}
