package com.lanroza.tuhu.network.controller.retrofit;

/**
 * 网络请求基类
 */
public class BaseNetClient {
}
