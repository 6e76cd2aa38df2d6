/*
 * Tracks the RxJava Disposables of running work in two concurrent maps, one keyed by HttpTaskId
 * and one by LogicTaskId, so callers can cancel by id. get returns one lazily created shared
 * instance. Adding under an id whose entry is still live disposes that entry first, so each id
 * keeps only its latest task. The cancel methods dispose live entries and drop them, while remove
 * and removeAll only forget entries without disposing them.
 */
package com.lanroza.tuhu.http.manage;

import com.lanroza.tuhu.consts.HttpTaskId;
import com.lanroza.tuhu.consts.LogicTaskId;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.ConcurrentHashMap;

public class RxApiManager {
    private static volatile RxApiManager sInstance;

    public static RxApiManager get(){
        if(sInstance == null){
            synchronized (RxApiManager.class){
                if(sInstance==null){
                    sInstance = new RxApiManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Network request disposables per HttpTaskId. ConcurrentHashMap rejects null keys, hence the
     * null-id guards below.
     */
    private ConcurrentHashMap<HttpTaskId, Disposable> maps = new ConcurrentHashMap<>();
    /**
     * Same bookkeeping for logic tasks, kept apart so cancelAll leaves these running and
     * cancelLogicAll leaves network ones.
     */
    private ConcurrentHashMap<LogicTaskId, Disposable> logicMaps = new ConcurrentHashMap<>();

    /**
     * 通过 HttpTaskId 判断网络请求任务在不在
     */
    public boolean hasHttpTaskById(HttpTaskId id) {
        if (id == null) {
            return false;
        }
        if (maps.containsKey(id)) {
            return true;
        } else {
            return false;
        }
    }


    public void add(HttpTaskId id, Disposable disposable) {
        if (id == null) {
            return;
        }
        //设置相同id时，把旧任务记录的id重置
        if (maps.containsKey(id)) {
            Disposable value = maps.get(id);
            // A null or already disposed old entry is simply overwritten by the put below.
            if (value == null || value.isDisposed()) {
                //do nothing
            } else {
                value.dispose();
                maps.remove(id);
            }
        }
        maps.put(id, disposable);
    }

    /**
     * 获取当前正在使用返回任务的所有请求id队列
     */
    public ConcurrentHashMap<HttpTaskId, Disposable> getMap() {
        // Returns the live map, not a copy, so changes a caller makes alter what the cancel
        // methods see.
        return maps;
    }

    public void add(LogicTaskId id, Disposable disposable) {
        if (id == null) {
            return;
        }
        //设置相同id时，把旧任务记录的id重置
        if (logicMaps.containsKey(id)) {
            Disposable value = logicMaps.get(id);
            if (value == null || value.isDisposed()) {
                //do nothing
            } else {
                value.dispose();
                logicMaps.remove(id);
            }
        }
        logicMaps.put(id, disposable);
    }


    /**
     * 主动移除某个HttpTaskId
     */
    public void remove(HttpTaskId id) {
        // Drops the entry without disposing it, so the task keeps running; cancel is what stops
        // it.
        if (!maps.isEmpty()) {
            maps.remove(id);
        }
    }


    /**
     * 移除所有id
     */
    public void removeAll() {
        // Forgets both maps without disposing anything.
        maps.clear();
        logicMaps.clear();
    }

    /**
     * 取消请求的方法
     */
    public void cancel(HttpTaskId id) {
        if (id == null) {
            return;
        }
        // 集合为空返回
        if (maps.isEmpty()) {
            return;
        }

        Disposable value = maps.get(id);
        // An already disposed entry stays in the map; only a live one is disposed and removed.
        if (value == null || value.isDisposed()) {

        } else {
            value.dispose();
            maps.remove(id);
        }
    }


    /**
     * 取消逻辑业务的请求的方法
     */
    public void cancel(LogicTaskId id) {
        if (id == null) {
            return;
        }
        // 集合为空返回
        if (logicMaps.isEmpty()) {
            return;
        }

        Disposable value = logicMaps.get(id);
        if (value == null || value.isDisposed()) {

        } else {
            value.dispose();
            logicMaps.remove(id);
        }

    }

    /**
     * 取消多个请求的方法
     */
    public void cancel(HttpTaskId... tIds) {
        if (tIds == null) {
            return;
        }
        // 集合为空返回
        if (maps.isEmpty()) {
            return;
        }
        Disposable value;
        // Each id is handled as in cancel(HttpTaskId), and ids without a live entry are skipped.
        for (HttpTaskId k : tIds) {
            value = maps.get(k);
            if (value == null || value.isDisposed()) {
                //do nothing
            } else {
                value.dispose();
                maps.remove(k);
            }
        }
    }

    /**
     * 取消所有请求的方法
     */
    public void cancelAll() {
        // 集合为空返回
        if (maps.isEmpty()) {
            return;
        }
        Disposable value;
        // ConcurrentHashMap iteration is weakly consistent, so disposing while iterating throws no
        // ConcurrentModificationException.
        for (HttpTaskId key : maps.keySet()) {
            value = maps.get(key);
            if (value == null || value.isDisposed()) {
                //do nothing
            } else {
                value.dispose();
            }
        }
        // Clearing after the loop also removes entries that were already disposed.
        maps.clear();
    }

    /**
     * 取消逻辑业务所有请求的方法
     */
    public void cancelLogicAll() {
        // 集合为空返回
        if (logicMaps.isEmpty()) {
            return;
        }
        Disposable value;
        for (LogicTaskId key : logicMaps.keySet()) {
            value = logicMaps.get(key);
            if (value == null || value.isDisposed()) {
                //do nothing
            } else {
                // Disposes only live entries; the clear below then empties the map.
                value.dispose();
            }
        }
        logicMaps.clear();
    }


}
