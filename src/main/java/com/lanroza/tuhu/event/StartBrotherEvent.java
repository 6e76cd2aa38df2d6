/*
 * Event object that carries a SupportFragment in a public field, set once by the constructor.
 */
package com.lanroza.tuhu.event;

import me.yokeyword.fragmentation.SupportFragment;

public class StartBrotherEvent {
    public SupportFragment targetFragment;

    public StartBrotherEvent(SupportFragment targetFragment) {
        this.targetFragment = targetFragment;
    }
}
