/*
 * Carries one boolean flag, fixed by the constructor, as an event payload.
 */
package com.sd.parentsofnetwork.event;

public class AddressChangeEvent {
    
    public boolean isChanged;
    
    public AddressChangeEvent(boolean isChanged){
        this.isChanged = isChanged;
    }
    
}
