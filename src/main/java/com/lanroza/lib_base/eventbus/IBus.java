/*
 * An abstraction over a publish-subscribe bus that also handles sticky events; IEvent marks the
 * objects that can be posted.
 */
package com.lanroza.lib_base.eventbus;

public interface IBus {
    void register(Object subscriber);

    void unregister(Object subscriber);

    void post(IEvent event);

    void postSticky(IEvent event);

    void removeStickyEvent(IEvent event);

    void removeStickyEvent(Class eventType);

    interface IEvent {

    }
}
