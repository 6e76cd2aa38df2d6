/*
 * Exception carrying a mutable numeric code alongside its message; code defaults to 0.
 */
package com.lanroza.tuhu.common.rxjava

class ServerException(var code: Int = 0, message: String = "") : Exception(message)
