/*
 * An event that carries an IEventID, an optional payload and a type, view or flag. Unless
 * skipParse is set, a payload other than a Bundle, Intent or HashMap is turned into Gson JSON at
 * construction. getObj rebuilds it from that JSON, so each caller gets a new copy and never sees
 * later changes to the original object.
 */
package com.lanroza.lib_base.eventbus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;

import java.util.HashMap;

public class BusIEvent implements IBus.IEvent {
    private boolean eventBoolean;
    private IEventID eventId;
    private View view;
    private String flag;
    private Object obj;
    /**
     * 为true时跳过gson解析，直接返回原始对象；
     * 否则除Bundle、Intent、HashMap外的对象会先序列化为json，取出时再解析成新对象
     */
    private boolean skipParse;
    private String objectJson;
    private Class cls;
    private int type;
    private int viewId = -1;

    public BusIEvent(IEventID eventId,int type, Object obj) {
        this.type = type;
        initBusEvent(eventId, obj);
    }
    public BusIEvent(IEventID eventId,View view, Object obj) {
        this.view = view;
        initBusEvent(eventId, obj);
    }
    public BusIEvent(IEventID eventId,Object obj) {
        initBusEvent(eventId, obj);
    }
    /**
     * skip 跳过解析
     * */
    public BusIEvent(IEventID eventId, Object obj, boolean skip) {
        // skipParse must be set before initBusEvent, which reads it to decide whether to
        // serialize.
        skipParse = skip;
        initBusEvent(eventId, obj);
    }

    public BusIEvent(IEventID eventId,String flag, Object obj) {
        this.flag = flag;
        initBusEvent(eventId, obj);
    }

    public String getFlag() {
        return flag;
    }

    private void initBusEvent(IEventID eventId, Object obj) {
        this.eventId = eventId;
        this.obj = obj;
        if (!skipParse) {
            if (obj != null) {
                if (obj instanceof Bundle) {

                } else if (obj instanceof Intent) {

                } else if (obj instanceof HashMap) {

                } else {
                    Gson gson = new Gson();
                    objectJson = gson.toJson(obj);
                    // The runtime class is kept because getObj rebuilds the copy with it. Generic
                    // element types are not kept, so the elements of a collection payload come
                    // back as Gson's own map and list types.
                    cls = obj.getClass();
                }
            }
        }
    }

    public IEventID getEventId() {
        return eventId;
    }

    public int getType() {
        return type;
    }

    public View getView() {
        return view;
    }

    public Object getObj() {
        if (!skipParse) {
            if (obj != null) {
                if (obj instanceof Bundle) {
                    return obj;
                } else if (obj instanceof Intent) {
                    return obj;
                } else if (obj instanceof HashMap) {
                    return obj;
                } else {
                    if (cls == null) {
                        return null;
                    }
                    Gson gson = new Gson();
                    // Parses a fresh object on every call; fields that Gson does not serialize may
                    // not match the original.
                    return gson.fromJson(objectJson, cls);
                }
            }
        } else {
            return obj;
        }

        // When parsing is not skipped, a null payload gives null.
        return null;
    }

}
