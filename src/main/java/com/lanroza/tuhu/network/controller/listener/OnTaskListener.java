package com.lanroza.tuhu.network.controller.listener;

/**
 * 子线程网络任务回调
 */
public interface OnTaskListener {
    /**
     * 任务执行完成回调
     * @param resultCode 任务状态码
     * @param msg 错误消息
     */
    public void taskRunFinish(int resultCode, String msg);
}
