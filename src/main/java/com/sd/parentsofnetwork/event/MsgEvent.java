/*
 * Carries one boolean flag, set at construction, as an event payload.
 */
package com.sd.parentsofnetwork.event;

public class MsgEvent {
	public boolean hasMsg;

	public MsgEvent(boolean hasMsg) {
		this.hasMsg = hasMsg;
	}
}
