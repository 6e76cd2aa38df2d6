/*
 * Shared state for network tasks: a list query position, a result code and error message, a
 * completion listener and a running flag. The fields are protected and start at zero, empty or
 * false. The class itself only exposes the running flag and stores the listener.
 */
package com.lanroza.tuhu.network.controller.NetTask;

import com.lanroza.tuhu.network.controller.listener.OnTaskListener;

/**
 * 网络执行基类
 */
public class BaseNetTask {
    /**
     * List-page query position, starting at 0.
     */
    protected int mLastIndex = 0;   //列表页查询记录
    protected int resultCode = 0;
    protected String erroMsg = "";
    /**
     * Stays null until setOnTaskListener is called.
     */
    protected OnTaskListener mOnTaskListener = null;

    protected boolean isRunning = false;

    public boolean isRunning() {
        return isRunning;
    }

    public void setOnTaskListener(OnTaskListener onTaskListener){
        this.mOnTaskListener = onTaskListener;
    }
}
