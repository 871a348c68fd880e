/*
 * Carries one boolean flag as an event payload, stored in isChange.
 */
package com.sd.parentsofnetwork.event;

public class LoginEvent {
	public boolean isChange;

	public LoginEvent(boolean isChanged) {
		this.isChange = isChanged;
	}

}
