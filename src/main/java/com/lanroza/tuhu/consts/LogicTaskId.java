package com.lanroza.tuhu.consts;

/**
 * Keys of the running local tasks (RxApiManager), such as the SMS code countdown.
 */
public enum LogicTaskId {
    TASK_ID_COUNT_DOWN,
    TASK_ID_LACATION_REQUEST;
}
