/*
 * Carries one boolean flag, set at construction, as an event payload.
 */
package com.sd.parentsofnetwork.event;

public class PayOkEvent {
    public boolean isPay;

    public PayOkEvent(boolean isPay){
        this.isPay = isPay;
    }

}
