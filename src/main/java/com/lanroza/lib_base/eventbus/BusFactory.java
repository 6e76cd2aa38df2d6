/*
 * Hands out one shared IBus whose methods all forward to EventBus's default instance. Subscribers
 * therefore register, post and receive on that single bus, whoever calls getBus.
 */
package com.lanroza.lib_base.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event bus, on greenrobot EventBus. Registering twice or unregistering a stranger is
 * ignored.
 */
public class BusFactory {

    private static final IBus BUS = new IBus() {
        @Override
        public void register(Object subscriber) {
            // EventBus throws if a subscriber registers twice, so the check turns a repeated
            // register into a no-op.
            if (!EventBus.getDefault().isRegistered(subscriber)) {
                EventBus.getDefault().register(subscriber);
            }
        }

        @Override
        public void unregister(Object subscriber) {
            if (EventBus.getDefault().isRegistered(subscriber)) {
                EventBus.getDefault().unregister(subscriber);
            }
        }

        @Override
        public void post(IEvent event) {
            EventBus.getDefault().post(event);
        }

        @Override
        public void postSticky(IEvent event) {
            EventBus.getDefault().postSticky(event);
        }

        @Override
        public void removeStickyEvent(IEvent event) {
            // Removes the sticky event only if it equals the one currently stored for its class.
            // The overload below removes whatever is stored for that type.
            EventBus.getDefault().removeStickyEvent(event);
        }

        @Override
        public void removeStickyEvent(Class eventType) {
            EventBus.getDefault().removeStickyEvent(eventType);
        }
    };

    public static IBus getBus() {
        return BUS;
    }
}
