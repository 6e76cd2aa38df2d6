package com.lanroza.lib_base.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * The Gson that reads the server's answers: nulls kept out of requests, HTML characters as they are.
 */
object CustomGson {
    fun buildGson(): Gson = GsonBuilder().disableHtmlEscaping().create()
}
