package com.lanroza.tuhu.network.controller.listener;

/**
 * 订阅消息
 */
public interface OnSubscribeMessageListener {
    /**
     * 返回消息信息
     * @param message
     */
    public void haveMessageDelivery(String message);
}
