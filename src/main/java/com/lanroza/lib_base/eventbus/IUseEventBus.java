/*
 * Lets an object report, through useEventBus(), whether it uses the event bus.
 */
package com.lanroza.lib_base.eventbus;

/**
 * IUseEventBus
 */

public interface IUseEventBus {
    boolean useEventBus();
}
