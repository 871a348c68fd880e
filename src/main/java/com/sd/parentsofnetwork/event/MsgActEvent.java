/*
 * Carries one boolean flag, set at construction, as an event payload.
 */
package com.sd.parentsofnetwork.event;

public class MsgActEvent {
    public boolean hasMsg;

    public MsgActEvent(boolean hasMsg) {
        this.hasMsg = hasMsg;
    }
}
