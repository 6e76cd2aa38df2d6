/*
 * Logs each call only after it has run, because proceed is called first and the logging works from
 * its result. For most endpoints it logs the URL, the request body and the response body. File
 * upload and delete endpoints log only the URL.
 */
package com.lanroza.tuhu.http.interceptor

import com.lanroza.lib_base.utils.MyLog
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.RequestBody
import okio.Buffer

/**
 * OkHttp 网络请求日志拦截器
 */

class LoggingInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        var response = chain.proceed(request)
        var url = request.url()
        var requestBody = ""
        if (request.body() != null) {
            // The body is serialized through writeTo into a buffer, even for upload requests whose
            // body is never logged.
            requestBody = requestBodyToString(request.body()!!)
        }
        if (url.toString().contains("admin/sys-file/oss/file")
            || url.toString().contains("admin/sys-file/upload")
            || url.toString().contains("admin/sys-file/batchUpload")
        ) {
            MyLog.d(request.url())
        } else if (url.toString().contains("admin/sys-file/img/del")) {
            MyLog.d(request.url())
        } else {
            // peekBody reads at most 1,048,576 bytes without consuming the real body, so the
            // caller still gets the full response and longer bodies are cut off only in the log.
            var responseBody = response.peekBody(1024 * 1024)
            var rb = responseBody.string()
            MyLog.net(url, requestBody, rb)
            MyLog.d(rb)

        }
        return response!!
    }

    private fun requestBodyToString(requestBody: RequestBody): String {
        var buffer = Buffer()
        requestBody.writeTo(buffer)
        return buffer.readUtf8()
    }
}
